/*
 * Lists Content rows for a RecyclerView. Each row shows a title, an optional description, a long
 * text cut to 40 characters behind a bold toggle, a tick whose look follows content.isFlag(), and
 * the image of the first "generic" media, whose load time is reported through
 * Utility.reportLoadEvent. Row taps go to the OnboardingInnerCircleListener given to setListener;
 * if none is set, the resulting exception is caught and printed. The contents list is held as
 * passed in, and getItemCount reads its size.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnboardingInnerCircleListener;
import news.circle.circle.repository.networking.model.pagination.Media;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Content;
import news.circle.circle.utils.Utility;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ChannelInnerListAdapter extends RecyclerView.Adapter<ChannelInnerListAdapter.ViewHolder> {

    public OnboardingInnerCircleListener listener;
    public List<Content> contents;
    public Context context;

    public ChannelInnerListAdapter(List<Content> contents, Context context) {
        this.contents = contents;
        this.context = context;
    }

    /**
     * Static accessor that the anonymous Glide listener uses to reach the context.
     */
    public static Context getContext(ChannelInnerListAdapter adapter) {
        return adapter.context;
    }

    /**
     * A listener must be set before row taps can do anything; until then, notifyItemClicked only
     * prints the null dereference.
     */
    public void setListener(OnboardingInnerCircleListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_inner_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            final Content content = contents.get(position);
            // Final so the anonymous listener can capture the URL it reports.
            final String imgUrl;
            holder.titleView.setText(content.getTitle());

            if (!TextUtils.isEmpty(content.getDescription())) {
                holder.descriptionView.setVisibility(View.VISIBLE);
                holder.descriptionView.setText(content.getDescription());
            } else {
                holder.descriptionView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(content.getLongText())) {
                holder.extraInfoView.setVisibility(View.VISIBLE);
                // Example: a 55-character text shows its first 40 characters, then "...", then the
                // bold see-more label, and taps toggle it. A text of 40 characters or fewer is
                // shown plain, and its click listener is cleared so a recycled row does not keep
                // an old toggle.
                if (content.getLongText().length() > 40) {
                    // A one-element array serves as a mutable flag captured by the lambda, with
                    // true meaning collapsed. It is created on every bind, so each bind starts
                    // collapsed.
                    final boolean[] flag = {true};
                    String item = content.getLongText().substring(0, 40);

                    String word = "<b>" + Utility.getLocalizedString(context, "label_see_more", R.string.label_see_more) + "</b>";
                    item = item.concat("...").concat(word);
                    // Html.fromHtml(String, int) exists only from API 24 (N); older devices use
                    // the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        holder.extraInfoView.setText(Html.fromHtml(item, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        holder.extraInfoView.setText(Html.fromHtml(item));
                    }
                    holder.extraInfoView.setOnClickListener(v -> toggleDescription(flag, content, holder, v));
                } else {
                    holder.extraInfoView.setText(content.getLongText());
                    holder.extraInfoView.setOnClickListener(null);
                }
            } else {
                holder.extraInfoView.setVisibility(View.GONE);
            }

            // Both states keep the tick visible; only its background and icon change.
            if (content.isFlag()) {
                // selected
                holder.tickView.setVisibility(View.VISIBLE);
                holder.tickView.setBackgroundResource(R.drawable.tick_bg_selected);
                holder.tickView.setImageResource(R.drawable.green_tick_icon);
            } else {
                // unselected
                holder.tickView.setVisibility(View.VISIBLE);
                holder.tickView.setBackgroundResource(R.drawable.tick_bg_unselected);
                holder.tickView.setImageResource(R.drawable.grey_tick_icon);
            }

            if (content.getMedia() != null && content.getMedia().size() > 0) {
                // first "generic" media decides the image
                String genericUrl = "";
                for (Media media : content.getMedia()) {
                    if (TextUtils.equals(media.getType(), "generic")) {
                        genericUrl = media.getImgUrl();
                        break;
                    }
                }
                imgUrl = genericUrl;
                if (!TextUtils.isEmpty(imgUrl)) {
                    final long startTime = System.currentTimeMillis();
                    // ALL keeps both the source and the transformed image in the disk cache. HIGH
                    // priority and centerCrop fill the row's image slot.
                    Glide.with(context)
                            .load(imgUrl)
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    long time = System.currentTimeMillis();
                                    Utility.reportLoadEvent(getContext(ChannelInnerListAdapter.this), imgUrl,
                                            time - startTime, "success", null);
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    long time = System.currentTimeMillis();
                                    if (exception != null) {
                                        Utility.reportLoadEvent(getContext(ChannelInnerListAdapter.this), imgUrl,
                                                time - startTime, "failure", exception);
                                    } else {
                                        Utility.reportLoadEvent(getContext(ChannelInnerListAdapter.this), imgUrl,
                                                time - startTime, "failure", null);
                                    }
                                    // Blanks the image after a failure. Since no error drawable is
                                    // set, the row stays empty.
                                    holder.imageView.setImageDrawable(null);
                                    return false;
                                }
                            }).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .centerCrop()
                            .into(holder.imageView);
                } else {
                    // Clearing cancels any request still pending on this recycled holder, so an
                    // earlier row's image cannot land here later.
                    Glide.with(context).clear(holder.imageView);
                    holder.imageView.setImageDrawable(null);
                }
            } else {
                Glide.with(context).clear(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }

            // Passes the adapter position as it was at bind time.
            holder.baseLayout.setOnClickListener(v -> notifyItemClicked(content, position, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag flips before the text changes. Expanding shows the full long text, then a space and
     * the bold "less" label, and counts the expansion. Collapsing rebuilds the 40-character
     * preview. This method is only wired up for texts longer than 40 characters, which keeps
     * substring(0, 40) in range.
     */
    private void toggleDescription(boolean[] flag, Content content, ViewHolder holder, View v) {
        try {
            if (flag[0]) {
                flag[0] = false;
                String str = content.getLongText();

                String word = "<b>" + Utility.getLocalizedString(context, "str_less", R.string.str_less) + "</b>";
                str = str.concat(" ").concat(word);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.extraInfoView.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.extraInfoView.setText(Html.fromHtml(str));
                }
                // Only expansions are counted; collapsing leaves the count unchanged.
                content.setDescriptionOpenCount(content.getDescriptionOpenCount() + 1);
            } else {
                flag[0] = true;
                String item = content.getLongText().substring(0, 40);

                String word = "<b>" + Utility.getLocalizedString(context, "label_see_more", R.string.label_see_more) + "</b>";
                item = item.concat("...").concat(word);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.extraInfoView.setText(Html.fromHtml(item, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.extraInfoView.setText(Html.fromHtml(item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the tapped content and its position; any exception from the listener, including a
     * missing listener, is printed.
     */
    private void notifyItemClicked(Content content, int position, View v) {
        try {
            listener.onInnerCircleClick(content, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    /**
     * Looks up the row's views from channel_inner_list_item once per holder, so binding does not
     * repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView imageView;
        public AppCompatTextView titleView, descriptionView, extraInfoView;
        public AppCompatImageView tickView;
        public LinearLayoutCompat baseLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.description);
            extraInfoView = itemView.findViewById(R.id.extra_info);
            tickView = itemView.findViewById(R.id.tick);
            baseLayout = itemView.findViewById(R.id.base_layout);
        }
    }

}
