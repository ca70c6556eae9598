/*
 * Shows each NewLocality as a text row with a radio button checked from isSelectedByUser, and
 * forwards a tap on either the button or the row to the LocalityClickListener with the locality
 * and its bound position. This adapter only reads the selection state and never changes it, so the
 * owner must update the items and notify the adapter before the checks move.
 */
package news.circle.circle.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.LocalityClickListener;
import news.circle.circle.repository.networking.locality.NewLocality;

public class LocalityListAdapter extends RecyclerView.Adapter<LocalityListAdapter.ViewHolder> {

    /**
     * Must be assigned before the adapter is attached, since getItemCount calls size on it with no
     * null check.
     */
    public List<NewLocality> localities;
    public LocalityClickListener clickListener;

    @Override
    public LocalityListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.post_option_select_item_layout, parent, false);
        return new LocalityListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocalityListAdapter.ViewHolder holder, int position) {
        NewLocality locality = localities.get(position);

        holder.textView.setText(locality.getDisplay());
        // Both states are set explicitly because recycled rows keep their previous checked state.
        if (locality.isSelectedByUser()) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        holder.radioButton.setOnClickListener(v -> onCheckClicked(locality, position, v));
        holder.baseLayout.setOnClickListener(v -> onRowClicked(locality, position, v));
    }

    /**
     * Does nothing when clickListener is null.
     */
    private void onRowClicked(NewLocality locality, int position, View v) {
        if (clickListener != null) {
            clickListener.onLocalityItemClick(locality, position);
        }
    }

    private void onCheckClicked(NewLocality locality, int position, View v) {
        if (clickListener != null) {
            clickListener.onLocalityItemClick(locality, position);
        }
    }

    @Override
    public int getItemCount() {
        return localities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout baseLayout;
        public AppCompatTextView textView;
        public RadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);

            baseLayout = itemView.findViewById(R.id.base);
            textView = itemView.findViewById(R.id.text);
            radioButton = itemView.findViewById(R.id.radio);
        }
    }
}
