/*
 * Binds a list of Content items to profile rows in a RecyclerView, and hands row taps to a
 * CircleListListener. For each row it sets the title and description and loads the first media
 * item whose type is "generic" with Glide, reporting the load time through
 * Utility.reportLoadEvent. It then shows either a tick with an optional Admin or Owner badge, or a
 * join card, depending on isContentFlag. There is no constructor, so contentList, context and
 * listener must be assigned before the adapter is attached and bound.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.CircleListListener;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.utils.Utility;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ProfileCircleListAdapter extends RecyclerView.Adapter<ProfileCircleListAdapter.ViewHolder> {
    /**
     * Read with no null check by getItemCount and onBindViewHolder, so it must be set before the
     * RecyclerView asks for a count.
     */
    public List<Content> contentList;
    /**
     * Used for Glide requests, localized strings and load reporting, so it must be set before the
     * first bind.
     */
    public Context context;
    /**
     * Gets each row tap; if it is null, the resulting exception is caught and printed in
     * onItemClick.
     */
    public CircleListListener listener;

    public static Context getContext(ProfileCircleListAdapter adapter) {
        return adapter.context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself; parent is
        // passed only so the layout params resolve.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_circle_inner_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception while binding is printed and the rest of that row's binding is skipped.
        try {
            Content content = contentList.get(position);
            holder.titleView.setText(content.getTitle());
            holder.descriptionView.setText(content.getDescription());
            // Stays empty when the media list is null or has no "generic" item; for [other,
            // generic(A), generic(B)] the loop breaks at A.
            String imageUrl = "";
            if (content.getMediaList() != null) {
                for (Media media : content.getMediaList()) {
                    if (TextUtils.equals(media.getItemType(), "generic")) {
                        imageUrl = media.getImgUrl();
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                // Taken before the request starts, so each callback reports the time from request
                // to completion in milliseconds, e.g. 1000 to 1340 reports 340.
                long startTime = System.currentTimeMillis();
                // The anonymous listener needs an effectively final copy, because imageUrl is
                // reassigned inside the loop.
                String finalImageUrl = imageUrl;
                // Caches all disk variants, asks for high priority, and center-crops into the
                // row's image view.
                Glide.with(context).load(finalImageUrl).
                        addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                if (e != null) {
                                    Utility.reportLoadEvent(context, finalImageUrl, (endTime - startTime), "failure", e);
                                } else {
                                    Utility.reportLoadEvent(context, finalImageUrl, (endTime - startTime), "failure", null);
                                }
                                // Blanks the image on failure so the row does not keep a drawable
                                // from a previous item.
                                holder.imageView.setImageDrawable(null);
                                // Returning false lets Glide go on with its own handling of the
                                // target instead of treating the event as consumed.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(context, finalImageUrl, (endTime - startTime), "success", null);
                                // False here too, so Glide still sets the loaded drawable on the
                                // image view.
                                return false;
                            }
                        }).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).centerCrop().into(holder.imageView);
            } else {
                // Holders are recycled, so a pending request from the row's earlier item is
                // cancelled here; otherwise it could finish later and put the wrong image on this
                // row.
                Glide.with(context).clear(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }
            // Flagged rows hide the join card, show the tick, and take their badge from longText.
            if (content.isContentFlag()) {
                holder.joinCard.setVisibility(View.GONE);
                holder.tickView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(content.getLongText())) {
                    // The match is exact and case-sensitive; any other non-empty value hides the
                    // badge.
                    if (content.getLongText().equals("admin")) {
                        holder.badgeLayout.setVisibility(View.VISIBLE);
                        holder.badgeView.setText("Admin");
                        holder.badgeView.setTextColor(Color.parseColor("#388E3C"));
                        holder.badgeView.setBackgroundResource(R.drawable.profile_admin_bg);
                    } else if (content.getLongText().equals("owner")) {
                        holder.badgeLayout.setVisibility(View.VISIBLE);
                        holder.badgeView.setText("Owner");
                        holder.badgeView.setTextColor(Color.parseColor("#FF6F00"));
                        holder.badgeView.setBackgroundResource(R.drawable.profile_owner_bg);
                    } else {
                        holder.badgeLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A null or empty longText also hides the badge, so a recycled row does not
                    // keep an earlier badge.
                    holder.badgeLayout.setVisibility(View.GONE);
                }
            } else {
                // Unflagged rows reset the badge and tick, and show the join card with its
                // localized label.
                holder.badgeLayout.setVisibility(View.GONE);
                holder.joinCard.setVisibility(View.VISIBLE);
                holder.tickView.setVisibility(View.GONE);
                holder.joinCardText.setText(Utility.getLocalizedString(context, "str_join_channel", R.string.str_join_channel));
            }
            // The listener gets the position captured at bind time, not the holder's current
            // adapter position.
            holder.baseLayout.setOnClickListener(v -> onItemClick(content, position, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemClick(Content content, int position, View view) {
        try {
            // Wrapped in try so a null listener or a failure inside the callback only prints a
            // stack trace.
            listener.onCircleAction(content, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Throws if contentList is null; this call sits outside any try.
        return contentList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binds reuse the references instead of
     * calling findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView titleView;

        public AppCompatTextView descriptionView;

        public LinearLayoutCompat baseLayout;

        public AppCompatImageView imageView;

        public LinearLayoutCompat badgeLayout;

        public AppCompatTextView badgeView;

        public AppCompatImageView tickView;

        public AppCompatTextView joinCardText;

        public CardView joinCard;

        /**
         * If the layout lacks any of these ids the field stays null, and the bind that touches it
         * fails inside its try.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            baseLayout = itemView.findViewById(R.id.base_layout);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.description);
            badgeLayout = itemView.findViewById(R.id.badgeLayout);
            tickView = itemView.findViewById(R.id.tick);
            joinCardText = itemView.findViewById(R.id.join_card_text);
            badgeView = itemView.findViewById(R.id.badge);
            joinCard = itemView.findViewById(R.id.join_card);
        }
    }

}
