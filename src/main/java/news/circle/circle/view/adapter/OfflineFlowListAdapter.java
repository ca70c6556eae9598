/*
 * Shows each string of the given list as one text row, in list order. The list is held by
 * reference and never changed here, so after the caller edits it the adapter must be notified
 * before it redraws.
 */
package news.circle.circle.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;

public class OfflineFlowListAdapter extends RecyclerView.Adapter<OfflineFlowListAdapter.ViewHolder> {

    public List<String> items;

    /**
     * items must be non-null, because getItemCount calls size on it.
     */
    public OfflineFlowListAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_flow_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = items.get(position);
        holder.textView.setText(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView textView;

        public ViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.text);
        }
    }
}
