/*
 * Shows Content items as tappable city cards that switch between two looks according to each
 * item's content flag. A flagged item gets blue text, a blue-tinted card and a blue icon turned 45
 * degrees; an unflagged one gets dark text, a grey card and a grey icon with no rotation. Taps
 * pass the item and its position to the listener set through setClickListener, if there is one.
 * Exceptions while binding are caught and printed.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.view.viewholder.OtherCitiesViewHolder;

public class OtherCitiesListAdapter extends RecyclerView.Adapter<OtherCitiesListAdapter.ViewHolder> {

    /**
     * The list is kept as passed in and must not be null, because getItemCount reads its size.
     */
    public List<Content> contents;
    public OtherCitiesViewHolder.onClickListener clickListener;

    public OtherCitiesListAdapter(List<Content> contents, Context context) {
        this.contents = contents;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.other_cities_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            Content content = contents.get(position);
            holder.cityName.setText(content.getTitle());
            // Both branches set the colour, background, icon and rotation. Recycled holders keep
            // their last style, so any property left unset would show the previous item's look.
            if (content.isContentFlag()) {
                holder.cityName.setTextColor(Color.parseColor("#0536BD"));
                holder.card.setCardBackgroundColor(Color.parseColor("#EBF0FE"));
                holder.icon.setImageResource(R.drawable.icon_close_blue);
                holder.icon.setRotation(45);
            } else {
                holder.cityName.setTextColor(Color.parseColor("#212121"));
                holder.card.setCardBackgroundColor(Color.parseColor("#F5F5F5"));
                holder.icon.setImageResource(R.drawable.icon_close_grey);
                holder.icon.setRotation(0);
            }
            // The content and position are captured when the row is bound.
            holder.card.setOnClickListener(v -> onItemClick(content, position, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemClick(Content content, int position, View v) {
        // Taps are ignored until setClickListener supplies a listener.
        if (clickListener != null)
            clickListener.onItemClick(content, position);

    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public AppCompatImageView icon;
        public AppCompatTextView cityName;

        public ViewHolder(View itemView) {
            super(itemView);
            // These IDs come from other_cities_single_item, the only layout this adapter inflates.
            card = itemView.findViewById(R.id.city_card);
            icon = itemView.findViewById(R.id.icon);
            cityName = itemView.findViewById(R.id.city_name);
        }
    }

    public void setClickListener(OtherCitiesViewHolder.onClickListener listener) {
        clickListener = listener;
    }
}
