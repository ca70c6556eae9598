/*
 * Binds a list of NewLocality entries in one of three layouts, picked by the viewType string
 * passed to the constructor: "grid", "top_tab_state", or any other value. The shown name is the
 * formatted locality name when the saved language code is en_IN, and the display text otherwise.
 * The grid and top-tab layouts load the item's idle image with Glide, while the third layout shows
 * the name's first letter. Every click path calls the LangStateListener with an empty first
 * argument and the tapped locality. setListener has to be called before taps, otherwise the call
 * throws and is only printed.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.LangStateListener;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class LangStateInnerGridAdapter extends RecyclerView.Adapter<LangStateInnerGridAdapter.ViewHolder> {
    public LangStateListener listener;
    public List<NewLocality> localities;
    public Context context;
    /**
     * This is the adapter's own layout mode. The int viewType that RecyclerView passes to
     * onCreateViewHolder is not used.
     */
    public String viewType;

    public LangStateInnerGridAdapter(List<NewLocality> localities, Context context, String viewType) {
        this.localities = localities;
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public LangStateInnerGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.viewType.equals("grid"))
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_state_inner_item, parent, false));
        else if (this.viewType.equals("top_tab_state"))
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.top_tap_state_item, parent, false));
        else
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.state_select_item, parent, false));
    }


    @Override
    public void onBindViewHolder(final LangStateInnerGridAdapter.ViewHolder holder, final int position) {
        try {
            final NewLocality item = localities.get(position);

            String text = "";
            // Any language code other than en_IN, and an empty one, falls through to the display
            // text.
            if (!TextUtils.isEmpty(PreferenceManager.getLanguageCode()) && "en_IN".equals(PreferenceManager.getLanguageCode()))
                text = Utility.formatLocalityName(item.getName());
            else
                text = item.getDisplay();

            holder.stateName.setText(text);

            if (viewType.equals("grid")) {
                if (item.getImage() != null && !TextUtils.isEmpty(item.getImage().getIdle()))
                    Glide.with(context).load(item.getImage().getIdle()).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.stateIcon);
                else {
                    // Cancels any earlier load into this recycled view and blanks it, so an item
                    // without an image does not keep the previous item's picture.
                    Glide.with(context).clear(holder.stateIcon);
                    holder.stateIcon.setImageDrawable(null);
                }

                holder.stateCard.setOnClickListener(v -> onGridItemClick(item, v));
            } else
            if (viewType.equals("top_tab_state")) {
                if (item.getImage() != null && !TextUtils.isEmpty(item.getImage().getIdle()))
                    Glide.with(context).load(item.getImage().getIdle()).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.stateIcon);
                else {
                    Glide.with(context).clear(holder.stateIcon);
                    holder.stateIcon.setImageDrawable(null);
                }

                holder.stateCard.setOnClickListener(v -> onTopTabClick(item, v));
            } else {
                // Example: "kerala" shows "K". Empty text shows nothing instead of failing on
                // substring.
                if (!TextUtils.isEmpty(text))
                    holder.firstLetter.setText(text.substring(0, 1).toUpperCase());
                else
                    holder.firstLetter.setText("");

                holder.baseLayout.setOnClickListener(v -> onStateClick(item, v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return localities.size();
    }

    private void onGridItemClick(NewLocality item, View view) {
        try {
            // The three click handlers send the same call, so the listener cannot tell which
            // layout was tapped.
            listener.onLanguageStateChanged("", item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTopTabClick(NewLocality item, View view) {
        try {
            listener.onLanguageStateChanged("", item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onStateClick(NewLocality item, View view) {
        try {
            listener.onLanguageStateChanged("", item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setListener(LangStateListener listener) {
        this.listener = listener;
    }


    /**
     * Looks up every view id. An id missing from the inflated layout is left null: grid and
     * top-tab rows use stateCard and stateIcon, the third layout uses firstLetter and baseLayout,
     * and all use stateName.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView stateName, firstLetter;

        public AppCompatImageView stateIcon;

        public CardView stateCard;

        public LinearLayoutCompat baseLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            stateName = itemView.findViewById(R.id.state_name);
            stateIcon = itemView.findViewById(R.id.state_icon);
            stateCard = itemView.findViewById(R.id.state_card);
            firstLetter = itemView.findViewById(R.id.first_letter);
            baseLayout = itemView.findViewById(R.id.base_layout);
        }

    }
}
