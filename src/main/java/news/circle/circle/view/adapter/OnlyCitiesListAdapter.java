/*
 * Shows a list of cities, each with its name, an uppercase initial, and a divider that is hidden
 * on the last row. Names are formatted when the language code is en_IN; otherwise the display text
 * is used. A tap passes the locality to the LangStateListener given through setListener, with an
 * empty string as the first argument. Any exception while binding or clicking is caught and
 * printed, so it does not propagate.
 */
package news.circle.circle.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.LangStateListener;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

public class OnlyCitiesListAdapter extends RecyclerView.Adapter<OnlyCitiesListAdapter.ViewHolder> {

    public List<NewLocality> localities;
    public LangStateListener listener;

    /**
     * The list reference is kept as given and must not be null, since getItemCount calls size() on
     * it.
     */
    public OnlyCitiesListAdapter(List<NewLocality> localities) {
        this.localities = localities;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.city_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            final NewLocality locality = localities.get(position);
            String text = locality.getDisplay();
            // The language code is checked for emptiness first. The en_IN comparison then decides
            // between the formatted name and the display text.
            if (!TextUtils.isEmpty(PreferenceManager.getLanguageCode()) && "en_IN".equals(PreferenceManager.getLanguageCode())) {
                text = Utility.formatLocalityName(locality.getName());
            }
            holder.cityName.setText(text);
            // The initial is the first character in upper case. For example, "pune" shows "P", and
            // empty text clears the letter so a recycled row does not keep an old one.
            if (!TextUtils.isEmpty(text))
                holder.firstLetter.setText(text.substring(0, 1).toUpperCase());
            else
                holder.firstLetter.setText("");

            // The divider is hidden only after the last city.
            if (position == localities.size() - 1) {
                holder.border.setVisibility(View.GONE);
            } else {
                holder.border.setVisibility(View.VISIBLE);
            }
            holder.baseLayout.setOnClickListener(v -> onItemClick(locality, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemClick(NewLocality locality, View v) {
        try {
            // If setListener was never called, the resulting NullPointerException is caught just
            // below and printed, so the tap does nothing.
            listener.onLanguageStateChanged("", locality);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return localities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView cityName;
        public AppCompatTextView border;
        public AppCompatTextView firstLetter;
        public LinearLayoutCompat baseLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            cityName = itemView.findViewById(R.id.city_name);
            border = itemView.findViewById(R.id.border);
            firstLetter = itemView.findViewById(R.id.first_letter);
            baseLayout = itemView.findViewById(R.id.base_layout);
        }
    }

    public void setListener(LangStateListener listener) {
        this.listener = listener;
    }
}
