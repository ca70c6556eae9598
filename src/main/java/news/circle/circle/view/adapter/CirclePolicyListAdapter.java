/*
 * Shows a list of policy strings as a numbered list, one string per row with its number beside it.
 */
package news.circle.circle.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;

public class CirclePolicyListAdapter  extends RecyclerView.Adapter<CirclePolicyListAdapter.ViewHolder> {
    public List<String> policies;

    /**
     * The given list is stored as is, not copied, and getItemCount reads its size directly, so it
     * has to be non-null.
     */
    public CirclePolicyListAdapter(List<String> policies) {
        this.policies = policies;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {
            String policy = policies.get(position);
            holder.text.setText(policy);
            // Numbers start at 1, so position 0 shows "1." and position 4 shows "5."; the number
            // always follows the adapter position, not anything inside the string.
            holder.count.setText((position+1)+".");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_policy_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return policies.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView text, count;

        public ViewHolder(View v) {
            super(v);
            text = v.findViewById(R.id.text);
            count = v.findViewById(R.id.count);
        }
    }
}
