/*
 * Shows the chosen localities as removable chips. Each row shows the locality's formatted name
 * when the saved language code is "en_IN", and its display text otherwise. Rows carry their
 * position as a tag and share the adapter as one click handler, which reports a removal through
 * clickListener only while clickEnabled is true. There is no constructor, so context, localities
 * and clickListener are public fields that have to be assigned before the list is shown.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnBoardingClickInterface;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

public class CitySelectionUpperAdapter extends RecyclerView.Adapter<CitySelectionUpperAdapter.ViewHolder> implements View.OnClickListener {
    public Context context;
    public List<NewLocality> localities;
    public boolean clickEnabled;
    public OnBoardingClickInterface clickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_upper_recycler_city_selection, parent, false)));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Nothing is bound when the list is empty; in that case getItemCount returns 0 anyway.
        if (localities.size() > 0) {
            String name1 = "en_IN".equals(PreferenceManager.getLanguageCode()) ? Utility.formatLocalityName(localities.get(position).getName()) : localities.get(position).getDisplay();
            holder.text.setText(name1);
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.first_item));
            switch (position) {
                case 0:
                    holder.text.setTextColor(Color.parseColor("#000000"));
                    break;

                case 1:
                    holder.text.setTextColor(Color.parseColor("#000000"));
                    break;
                case 2:
                    holder.text.setTextColor(Color.parseColor("#000000"));
                    break;
                default:
                    holder.text.setTextColor(Color.parseColor("#000000"));
            }
        }

        // Storing the position as the tag lets the single shared onClick find the tapped locality;
        // it is read back below with an int cast.
        holder.layout.setTag(position);
        holder.layout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return localities.size();
    }

    @Override
    public void onClick(View v) {
        // The id check counts only taps on the row layout, and clickEnabled lets the owner switch
        // removal off. The first argument passed on is always null.
        if (v.getId() == R.id.layout && clickEnabled) {
            int position = (int) v.getTag();
            clickListener.onOnboardingItemRemove(null, localities.get(position), position);
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public LinearLayoutCompat layout;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            layout = itemView.findViewById(R.id.layout);
        }

    }
}
