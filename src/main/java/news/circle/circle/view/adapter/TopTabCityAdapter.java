/*
 * Lists localities as rows showing a display name, a one-letter badge and a checkbox that reflects
 * each locality's isSelectedByUser flag. Tapping either the row or the checkbox sends the locality
 * to the LangStateListener through onLanguageStateChanged. The adapter itself never writes the
 * selection flag, so what the checkbox shows after the next rebind depends on what the listener
 * does with the locality.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.LangStateListener;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.utils.Utility;

public class TopTabCityAdapter extends RecyclerView.Adapter<TopTabCityAdapter.ViewHolder> {
    public List<NewLocality> localities;

    public LangStateListener langListener;

    public TopTabCityAdapter(List<NewLocality> localities, Context context) {
        this.localities = localities;
    }

    private void onLocalityClick(NewLocality locality, View view) {
        if (langListener != null)
            langListener.onLanguageStateChanged("", locality);
    }

    /**
     * Same call with the same arguments as onLocalityClick, so the listener handles a checkbox tap
     * and a row tap the same way.
     */
    private void onCheckClick(NewLocality locality, View view) {
        if (langListener != null)
            langListener.onLanguageStateChanged("", locality);
    }

    @Override
    public int getItemCount() {
        return localities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Errors during binding are printed and skipped, leaving the row partly bound.
        try {
            NewLocality locality = localities.get(i);
            // The name comes from Utility.getLocalityDisplayName and may be null or empty; the
            // badge logic below handles both.
            String name = Utility.getLocalityDisplayName(locality);
            viewHolder.cityName.setText(name);
            // The badge is the first character upper-cased, so "pune" gives "P". A null or empty
            // name clears the badge instead of reaching substring.
            if (name != null && name.length() > 0) {
                viewHolder.firstLetter.setText(name.substring(0, 1).toUpperCase());
            } else {
                viewHolder.firstLetter.setText("");
            }
            viewHolder.checkbox.setChecked(locality.isSelectedByUser());

            viewHolder.baseLayout.setOnClickListener(view -> onLocalityClick(locality, view));
            viewHolder.checkbox.setOnClickListener(view -> onCheckClick(locality, view));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.top_tap_city_item, viewGroup, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout baseLayout;
        public CheckBox checkbox;
        public AppCompatTextView cityName, firstLetter;

        public ViewHolder(View view) {
            super(view);

            baseLayout = view.findViewById(R.id.base_layout);
            checkbox = view.findViewById(R.id.checkbox);
            cityName = view.findViewById(R.id.city_name);
            firstLetter = view.findViewById(R.id.first_letter);
        }
    }

    /**
     * Read at tap time, so it can be set after rows are bound.
     */
    public void setLangListener(LangStateListener langListener) {
        this.langListener = langListener;
    }
}
