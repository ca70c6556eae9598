/*
 * Shows a list of localities and chooses a row layout per item. Because the view type is the
 * position, onCreateViewHolder looks at the item itself and picks state_item for a state with a
 * non-empty idle image or for any city, and city_item otherwise. It sets stateMode just before
 * building the ViewHolder, whose constructor reads that flag to decide whether to look up the
 * image views. Binding fills in the title, then either loads the idle image with Glide and reports
 * how long the load took, or draws a round placeholder with the city's first letter. Taps go to
 * the click interface as an edit when viewMode is 1, or as a plain click otherwise.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnBoardingClickInterface;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

public class OnBoardingLowerAdapter extends RecyclerView.Adapter<OnBoardingLowerAdapter.ViewHolder> {

    public List<NewLocality> localities;
    public OnBoardingClickInterface clickListener;
    /**
     * In viewMode 1, taps are sent as edits instead of clicks, and modes 1 to 4 force the title
     * text to black.
     */
    public int viewMode;
    public Context context;
    /**
     * Shared between onCreateViewHolder, which writes it, and the ViewHolder constructor, which
     * reads it. It holds only the choice made for the most recent holder created.
     */
    public boolean stateMode = false;


    public OnBoardingLowerAdapter(Context context, int viewMode, OnBoardingClickInterface clickListener) {
        this.context = context;
        this.viewMode = viewMode;
        this.clickListener = clickListener;
        localities = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the position, so this is the item being created. For example, a state whose
        // idle image is "" gets city_item, and a city with no image still gets state_item.
        NewLocality locality = localities.get(viewType);
        if ((TextUtils.equals(locality.getType(), "state") && locality.getImage() != null && locality.getImage().getIdle() != null && locality.getImage().getIdle().length() != 0)
                || TextUtils.equals(locality.getType(), "city")) {
            // This must be set before the ViewHolder is built, because the constructor reads it to
            // decide whether to find the image and thumbnailLabel views.
            stateMode = true;
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.state_item, parent, false));
        } else {
            stateMode = false;
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item, parent, false));
        }
    }

    // The view type is the position, so onCreateViewHolder can pick the layout for each item.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NewLocality locality = localities.get(position);
        String text = locality.getDisplay();
        // For en_IN, the formatted name replaces the display text. That text is also the source of
        // the placeholder letter further down.
        if ("en_IN".equals(PreferenceManager.getLanguageCode()))
            text = Utility.formatLocalityName(locality.getName());
        holder.titleView.setText(text);
        // The image is loaded only into holders that have an imageView, which are state_item rows,
        // and only when the idle URL is non-empty.
        if (locality.getImage() != null && holder.imageView != null && !TextUtils.isEmpty(locality.getImage().getIdle()) && locality.getImage().getIdle().length() != 0) {
            // The start time is taken once per bind. Each listener subtracts it from the end time
            // and reports the elapsed milliseconds along with "success" or "failure".
            long startTime = System.currentTimeMillis();
            Glide.with(context).load(locality.getImage().getIdle())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if (e != null) {
                                Utility.reportLoadEvent(context, locality.getImage().getIdle(), endTime - startTime, "failure", e);
                            } else {
                                Utility.reportLoadEvent(context, locality.getImage().getIdle(), endTime - startTime, "failure", null);
                            }
                            // Returning false lets Glide go on with its usual handling of the
                            // target. The listener only records the timing.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(context, locality.getImage().getIdle(), endTime - startTime, "success", null);
                            return false;
                        }
                    }).into(holder.imageView);
        } else {
            // A city with no image gets a light oval and the first character of its title in place
            // of a picture. Its state_item layout supplies the imageView and thumbnailLabel.
            if (TextUtils.equals(locality.getType(), "city") && holder.imageView != null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setStroke(1, Color.parseColor("#F5F8FF"));
                gradientDrawable.setColor(Color.parseColor("#F5F8FF"));
                holder.imageView.setImageDrawable(gradientDrawable);
                holder.thumbnailLabel.setText(String.valueOf(text.charAt(0)));
            }
        }
        // The divider is hidden on the last row only. Visibility is set on both branches because
        // recycled holders keep whatever they had before.
        if (position == localities.size() - 1) {
            holder.border.setVisibility(View.GONE);
        } else {
            holder.border.setVisibility(View.VISIBLE);
        }

        if (viewMode == 1 || viewMode == 2 || viewMode == 3 || viewMode == 4)
            holder.titleView.setTextColor(Color.parseColor("#000000"));

        // The lambda captures the position and locality at bind time.
        holder.layout.setOnClickListener(view -> {
            if (viewMode == 1) {
                clickListener.onOnboardingItemEdit(holder, locality, position);
            } else {
                clickListener.onOnboardingItemClick(holder, viewMode, locality, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return localities.size();
    }

    /**
     * The adapter keeps the given list object itself, so any later changes to that list are seen
     * here. Every row is then redrawn.
     */
    public void setLocalities(List<NewLocality> localities) {
        this.localities = localities;
        notifyDataSetChanged();
    }

    public List<NewLocality> getLocalities(){
        return localities;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, thumbnailLabel;
        public RelativeLayout layout;
        public ImageView imageView;
        public View border;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
            layout = itemView.findViewById(R.id.layout);
            border = itemView.findViewById(R.id.border);
            // For city_item holders, imageView and thumbnailLabel stay null. This is why
            // onBindViewHolder checks imageView before using it.
            if (stateMode) {
                imageView = itemView.findViewById(R.id.image);
                thumbnailLabel = itemView.findViewById(R.id.thumbnailLabel);
            }
        }
    }
}
