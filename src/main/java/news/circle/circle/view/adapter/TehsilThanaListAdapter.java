/*
 * Lists localities by name and passes a tapped locality and its position to a
 * TehsilThanaClickListener. When feedType is "tehsil_feed", both the row layout and the clickable
 * view change: the whole row responds to taps. For any other feedType only the text view does.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.TehsilThanaClickListener;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

public class TehsilThanaListAdapter extends RecyclerView.Adapter<TehsilThanaListAdapter.ViewHolder> {

    public List<NewLocality> localities;
    public TehsilThanaClickListener clickListener;
    public String feedType;

    public TehsilThanaListAdapter(List<NewLocality> localities, Context context, String feedType) {
        this.localities = localities;
        this.feedType = feedType;
    }



    /**
     * Ignores the tap when no listener has been set.
     */
    private void onLocalityClick(NewLocality locality, int position, View v) {
        if (clickListener != null) {
            clickListener.onTehsilThanaClick(locality, position);
        }
    }

    /**
     * Forwards exactly like onLocalityClick; the two differ only in which view they are attached
     * to.
     */
    private void onFeedItemClick(NewLocality locality, int position, View v) {
        if (clickListener != null) {
            clickListener.onTehsilThanaClick(locality, position);
        }
    }



    @Override
    public int getItemCount() {
        return localities.size();
    }

    @Override
    public void onBindViewHolder(TehsilThanaListAdapter.ViewHolder holder, int position) {
        NewLocality locality = localities.get(position);
        // Only the English (India) language code with a non-empty name shows the formatted name.
        // Every other case shows the display string. For example, a Hindi user always sees
        // getDisplay().
        String value;
        if ("en_IN".equals(PreferenceManager.getLanguageCode())) {
            if (!TextUtils.isEmpty(locality.getName())){
                value = Utility.formatLocalityName(locality.getName());
            }else {
                value = locality.getDisplay();
            }
        }else {
            value = locality.getDisplay();
        }
        holder.nameText.setText(value);
        // Must agree with the layout choice in onCreateViewHolder, which uses the same feedType
        // test, so the listener lands on a view the inflated layout has.
        if (!TextUtils.isEmpty(feedType) && feedType.equals("tehsil_feed")) {
            holder.baseLayout.setOnClickListener(v -> onFeedItemClick(locality, position, v));
        } else {
            holder.nameText.setOnClickListener(v -> onLocalityClick(locality, position, v));
        }
    }

    @Override
    public TehsilThanaListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (!TextUtils.isEmpty(feedType) && feedType.equals("tehsil_feed")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tehsil_list_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_location_dialog_item, parent, false);
        }
        return new ViewHolder(view);
    }

    public TehsilThanaClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(TehsilThanaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nameText;
        public LinearLayoutCompat baseLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text);
            baseLayout = itemView.findViewById(R.id.base_layout);
        }
    }
}
