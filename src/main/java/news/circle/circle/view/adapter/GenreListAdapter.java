/*
 * Shows genre options as rows of a title and a radio button, checking the button from each
 * GenreData's selected flag. Taps on either the row or the radio pass the genre and its bound
 * position to clickListener. The adapter never changes the selected flags itself, so a changed
 * choice shows only after rows are bound again.
 */
package news.circle.circle.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.GenreClickListener;
import news.circle.circle.repository.networking.model.creation.genre.GenreData;

public class GenreListAdapter extends RecyclerView.Adapter<GenreListAdapter.ViewHolder> {

    /**
     * Must be set before the list is shown, since getItemCount reads its size directly.
     */
    public List<GenreData> items;
    public GenreClickListener clickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.post_option_select_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        GenreData data = items.get(position);

        // The localized title is used when it is not empty; otherwise the plain title is shown.
        if (!TextUtils.isEmpty(data.getLocalizedTitle())) {
            holder.titleView.setText(data.getLocalizedTitle());
        } else {
            holder.titleView.setText(data.getTitle());
        }

        // A tap on the radio checks it on screen through the widget's own behaviour, but the flag
        // is read only here, so a rebind brings the radio back in line with isSelected.
        if (data.isSelected()) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        // Listeners are set again on each bind and capture that bind's position, so a row reports
        // the index it had when it was last bound.
        holder.radioButton.setOnClickListener(view -> onRadioClicked(data,position, view));
        holder.container.setOnClickListener(view -> onRowClicked(data,position,view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onRowClicked(GenreData data, int position, View view) {
        // With no listener set, taps do nothing.
        if (clickListener != null){
            clickListener.onGenreClick(data,position);
        }
    }

    /**
     * Does the same as onRowClicked, so a tap on the radio and a tap on the row report the same
     * event.
     */
    private void onRadioClicked(GenreData data, int position, View view) {
        if (clickListener != null){
            clickListener.onGenreClick(data,position);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public AppCompatTextView titleView;
        public RadioButton radioButton;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.base);
            titleView = view.findViewById(R.id.text);
            radioButton = view.findViewById(R.id.radio);
        }
    }
}
