/*
 * Lists content items as cards with a title, an optional description, an image loaded with Glide
 * and a button whose label depends on the item. Taps on the card go to the listener's
 * onCircleAction and taps on the button go to onCircleClick, both with the bound item and
 * position. Each image load reports its outcome and elapsed time through Utility.reportLoadEvent.
 * Items whose action has a deeplink route get a join label and no progress bar. Other items show a
 * followed or follow label from their content flag, and show a progress bar while their loading
 * value is true.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class CirclesListAdapter extends RecyclerView.Adapter<CirclesListAdapter.ViewHolder> {
    public List<Content> contents;
    public Context context;
    public CircleListListener listener;

    public CirclesListAdapter(List<Content> contents, Context context) {
        this.contents = contents;
        this.context = context;
    }

    /**
     * Card tap handler. Any exception from the listener, including the one raised when no listener
     * was set, is printed instead of passed on.
     */
    private void onJoinClicked(Content content, int position, View v) {
        try {
            listener.onCircleAction(content, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Button tap handler forwarding to onCircleClick. Like the card handler, it swallows
     * exceptions thrown by the listener.
     */
    private void onFollowClicked(Content content, int position, View v) {
        try {
            listener.onCircleClick(content, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            Content content = contents.get(position);
            // The title is set unconditionally, unlike the description, which is hidden when
            // empty.
            holder.title.setText(content.getTitle());

            if (!TextUtils.isEmpty(content.getDescription())) {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(content.getDescription());
            } else {
                holder.description.setVisibility(View.GONE);
            }

            // Uses the first media item whose type is "generic". If none matches, imgUrl stays
            // empty and the image is cleared below. A null media list is treated the same way.
            String imgUrl = "";
            if (content.getMediaList() != null) {
                for (Media media: content.getMediaList()) {
                    if (TextUtils.equals(media.getItemType(), "generic")) {
                        imgUrl = media.getImgUrl();
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                // startTime is taken before the request, so both callbacks measure from here until
                // the load ends; a start at 1000 ms and a callback at 1250 ms reports 250.
                // finalImgUrl exists because the anonymous listener can only capture effectively
                // final locals, and imgUrl is reassigned in the loop above.
                long startTime = System.currentTimeMillis();
                String finalImgUrl = imgUrl;
                // Caches both the source and the transformed image on disk, loads at high priority
                // and center-crops into the row's image view.
                Glide.with(context)
                        .load(imgUrl)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e,
                                                        Object model,
                                                        Target<Drawable> target,
                                                        boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                // The failure report passes the Glide exception when there is one
                                // and null otherwise. The image is then emptied so a recycled
                                // holder does not keep an earlier picture.
                                if (e != null) {
                                    Utility.reportLoadEvent(context, finalImgUrl, (endTime - startTime),"failure", e);
                                } else {
                                    Utility.reportLoadEvent(context, finalImgUrl, (endTime - startTime),"failure", null);
                                }
                                holder.image.setImageDrawable(null);
                                // Returning false from both callbacks lets Glide go on with its
                                // normal handling of the target after the report.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource,
                                                           Object model,
                                                           Target<Drawable> target,
                                                           DataSource dataSource,
                                                           boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(context, finalImgUrl, (endTime - startTime),"success", null);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .centerCrop()
                        .into(holder.image);
            } else {
                // Clearing cancels any request still pending on this recycled view, so an earlier
                // item's image cannot arrive later and replace the empty state.
                Glide.with(context).clear(holder.image);
                holder.image.setImageDrawable(null);
            }

            // The button mode depends on a route in the action's deeplink. Each link in the chain
            // is null-checked, so an item with no action or no deeplink falls through to the
            // follow branch.
            if (content.getAction() != null && content.getAction().getDeeplink() != null &&
                    !TextUtils.isEmpty(content.getAction().getDeeplink().getRoute())) {
                holder.buttonText.setText(Utility.getLocalizedString(context, "str_join_channel", R.string.str_join_channel));
                holder.progressBar.setVisibility(View.GONE);
            } else {
                if (content.isContentFlag()) {
                    holder.buttonText.setText(Utility.getLocalizedString(context, "label_followed", R.string.label_followed));
                } else {
                    holder.buttonText.setText(Utility.getLocalizedString(context, "label_follow", R.string.label_follow));
                }
                // getLoading returns a boxed Boolean, so it is null-checked before unboxing, and
                // null counts as not loading.
                if (content.getLoading() != null && content.getLoading()) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                }
            }

            // The click lambdas capture the item and position at bind time, so they are replaced
            // on every bind to match the item now shown.
            holder.baseLayout.setOnClickListener(v -> onJoinClicked(content, position, v));
            holder.buttonCard.setOnClickListener(v -> onFollowClicked(content, position, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(CircleListListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up each card view once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView title, description, buttonText;
        public AppCompatImageView image;
        public LinearLayoutCompat baseLayout;
        public CardView buttonCard;
        public ProgressBar progressBar;

        public ViewHolder(View v) {
            super(v);
            baseLayout = v.findViewById(R.id.base_layout);
            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            description = v.findViewById(R.id.description);
            buttonText = v.findViewById(R.id.button_text);
            buttonCard = v.findViewById(R.id.button_card);
            progressBar = v.findViewById(R.id.progress_bar);
        }
    }
}
