/*
 * Renders NewLocality entries as radio buttons and keeps at most one of them marked, through
 * selectedLocality compared with NewLocality.equals. Each button carries its locality as its tag.
 * When a button is checked or unchecked, onCheckedChanged reads the tag back, tells the
 * TehsilThanaClickListener, and then refreshes the old and new rows so that binding redraws the
 * checks.
 */
package news.circle.circle.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.TehsilThanaClickListener;
import news.circle.circle.repository.networking.locality.NewLocality;

public class LocationSelectionAdapter extends RecyclerView.Adapter<LocationSelectionAdapter.LocationViewHolder>
        implements CompoundButton.OnCheckedChangeListener {

    public List<NewLocality> locations;
    public TehsilThanaClickListener clickListener;
    public NewLocality selectedLocality;

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_location_dialog, viewGroup, false);
        return new LocationSelectionAdapter.LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder tehsilThanaViewHolder, int i) {
        NewLocality loc = locations.get(i);
        // The tag is how onCheckedChanged recovers which locality a shared listener callback
        // belongs to.
        tehsilThanaViewHolder.radioButton.setTag(loc);
        tehsilThanaViewHolder.radioButton.setText(loc.getDisplay());
        // detached so that restoring the checked state does not count as a selection
        tehsilThanaViewHolder.radioButton.setOnCheckedChangeListener(null);

        if (loc.equals(selectedLocality)) {
            tehsilThanaViewHolder.radioButton.setChecked(true);
        } else {
            tehsilThanaViewHolder.radioButton.setChecked(false);
        }
        tehsilThanaViewHolder.radioButton.setOnCheckedChangeListener(this);
    }

    public final int indexOfLocality(NewLocality locality) {
        return locations.indexOf(locality);
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The id matches the button that LocationViewHolder finds by R.id.text, so only these row
        // buttons are handled.
        if (compoundButton.getId() == R.id.text) {
            // Without a listener the tap is not stored in selectedLocality, so the next bind of
            // that row restores its earlier checked state.
            if (clickListener != null) {

                NewLocality locality = (NewLocality) compoundButton.getTag();
                int index = indexOfLocality(locality);

                clickListener.onTehsilThanaClick(locality, index);

                // notifyItemChanged only schedules a rebind. By the time the old row is redrawn,
                // selectedLocality already holds the new choice, so that row is drawn unchecked.
                if (selectedLocality != null) {
                    notifyItemChanged(indexOfLocality(selectedLocality));
                    selectedLocality = null;
                }

                selectedLocality = locality;
                notifyItemChanged(index);
            }
        }
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {
        public AppCompatRadioButton radioButton;

        public LocationViewHolder(View view) {
            super(view);
            radioButton = view.findViewById(R.id.text);
        }
    }
}
