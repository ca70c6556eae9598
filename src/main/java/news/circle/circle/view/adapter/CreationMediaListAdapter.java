/*
 * Shows a creation screen's media slots in a RecyclerView, choosing for each item one of four
 * looks from its type string: an add-image tile, an add-video tile, a thumbnail of attached media
 * with edit and remove buttons, or a preview image. The owner passes in the list with
 * setMediaComponents and a MediaComponentClickListener with setClickListener. onBindViewHolder
 * reads both, loads thumbnails through GlideApp, and sends each tap through a private handler that
 * forwards the item and its bound position to the listener. Loads from the blur URL or the remote
 * URL report their timing and outcome through Utility.reportLoadEvent.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestListener;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.interfaces.MediaComponentClickListener;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.utils.Utility;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CreationMediaListAdapter extends RecyclerView.Adapter<CreationMediaListAdapter.ViewHolder> {
    /**
     * Backing list, empty until setMediaComponents replaces it, so getItemCount is 0 at first; the
     * adapter holds the caller's list itself, so later changes to it show only after a notify
     * call.
     */
    public List<BaseMediaComponent> mediaComponents = new ArrayList<>();
    /**
     * May stay null; every handler checks it and then drops the tap.
     */
    public MediaComponentClickListener clickListener;
    /**
     * Used for localized strings, for GlideApp.with and for load reports, and held for the
     * adapter's whole lifetime.
     */
    public Context context;

    public CreationMediaListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the view groups for every item type in one inflated layout; binding shows one of
     * addImageLayout, addVideoLayout, mediaLayout and previewLayout and hides the rest.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayoutCompat addImageLayout, addVideoLayout, previewLayout;
        public FrameLayout mediaLayout;
        public AppCompatImageView mediaImage, previewImage, playIcon, previewPlayIcon;
        public FrameLayout editButton, removeButton;
        public AppCompatTextView addImageText, addVideoText;

        public ViewHolder(View mediaView) {
            super(mediaView);
            addImageLayout = mediaView.findViewById(R.id.add_media_image_layout);
            addVideoLayout = mediaView.findViewById(R.id.add_media_video_layout);
            previewLayout = mediaView.findViewById(R.id.preview_layout);
            mediaLayout = mediaView.findViewById(R.id.media_layout);
            previewImage = mediaView.findViewById(R.id.preview_image);
            mediaImage = mediaView.findViewById(R.id.media_image);
            removeButton = mediaView.findViewById(R.id.remove_button);
            editButton = mediaView.findViewById(R.id.edit_button);
            playIcon = mediaView.findViewById(R.id.play_icon);
            previewPlayIcon = mediaView.findViewById(R.id.preview_play_icon);
            addImageText = mediaView.findViewById(R.id.tvAttachImage);
            addVideoText = mediaView.findViewById(R.id.tvAttachVideo);
        }
    }

    /**
     * Tapping the add-image tile reports a move, not an edit, with the item and the position
     * captured at bind time; the view argument is not used.
     */
    private void onImageClick(BaseMediaComponent mediaComponent, int adapterPos, View view) {
        if(clickListener != null) {
            clickListener.onMediaComponentMove(mediaComponent, adapterPos);
        }
    }

    /**
     * Same as onImageClick but for the add-video tile: it also reports onMediaComponentMove.
     */
    private void onVideoClick(BaseMediaComponent mediaComponent, int adapterPos, View view) {
        if(clickListener != null) {
            clickListener.onMediaComponentMove(mediaComponent, adapterPos);
        }
    }

    /**
     * Tapping the attached thumbnail itself fires the same edit callback as the edit button.
     */
    private void onMediaClick(BaseMediaComponent mediaComponent, int adapterPos, View view) {
        if(clickListener != null) {
            clickListener.onMediaComponentEdit(mediaComponent, adapterPos);
        }
    }

    private void onEditClick(BaseMediaComponent mediaComponent, int adapterPos, View view) {
        if(clickListener != null) {
            clickListener.onMediaComponentEdit(mediaComponent, adapterPos);
        }
    }

    /**
     * The only handler that reports a delete.
     */
    private void onRemoveClick(BaseMediaComponent mediaComponent, int adapterPos, View view) {
        if(clickListener != null) {
            clickListener.onMediaComponentDelete(mediaComponent, adapterPos);
        }
    }

    /**
     * A tap on the preview image also reports an edit.
     */
    private void onPreviewClick(BaseMediaComponent mediaComponent, int adapterPos, View view) {
        if(clickListener != null) {
            clickListener.onMediaComponentEdit(mediaComponent, adapterPos);
        }
    }

    @Override
    public int getItemCount() {
        return mediaComponents.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is captured by the click lambdas below, so a handler reports the index from
        // this holder's most recent bind.
        BaseMediaComponent mediaComponent = mediaComponents.get(position);
        // Both labels are set on every bind, even for types that hide them, so a recycled holder
        // carries the current localized text.
        holder.addImageText.setText(Utility.getLocalizedString(context, "str_add_image", R.string.str_add_image));
        holder.addVideoText.setText(Utility.getLocalizedString(context, "str_add_video", R.string.str_add_video));

        // A switch on a String throws NullPointerException when getType() returns null; an
        // unmatched type reaches the default branch and throws there.
        switch (mediaComponent.getType()) {
            case "type-media-image":
                // Each branch sets all four groups because holders are reused; leaving one out
                // would let a recycled row keep showing a previous item's group.
                holder.addImageLayout.setVisibility(View.VISIBLE);
                holder.addVideoLayout.setVisibility(View.GONE);
                holder.previewLayout.setVisibility(View.GONE);
                holder.mediaLayout.setVisibility(View.GONE);
                holder.addImageLayout.setOnClickListener(v -> onImageClick(mediaComponent, position, v));
                break;

            case "type-media-video":
                holder.addImageLayout.setVisibility(View.GONE);
                holder.addVideoLayout.setVisibility(View.VISIBLE);
                holder.previewLayout.setVisibility(View.GONE);
                holder.mediaLayout.setVisibility(View.GONE);
                holder.addVideoLayout.setOnClickListener(v -> onVideoClick(mediaComponent, position, v));
                break;

            case "image":
            case "video":
                holder.addImageLayout.setVisibility(View.GONE);
                holder.addVideoLayout.setVisibility(View.GONE);
                holder.previewLayout.setVisibility(View.GONE);
                holder.mediaLayout.setVisibility(View.VISIBLE);
                // "image" and "video" share this branch; only the play overlay differs between
                // them.
                if(mediaComponent.getType().equals("video")) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.playIcon.setVisibility(View.GONE);
                }

                // Source order is local file path, then blurImgUrl, then remoteUrl; only the two
                // remote sources are timed and reported.
                if (!TextUtils.isEmpty(mediaComponent.getFilePath())) {
                    // thumbnail(0.1f) first shows a copy at a tenth of the size while the full
                    // image loads; DiskCacheStrategy.ALL caches both the source data and the
                    // resized result.
                    GlideApp.with(context)
                            .load(mediaComponent.getFilePath())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .thumbnail(0.1f)
                            .optionalCenterInside()
                            .into(holder.mediaImage);
                } else if (!TextUtils.isEmpty(mediaComponent.getBlurImgUrl())) {
                    // Taken just before the request starts; the listener subtracts it from its own
                    // clock read, so a start at 1000 ms and a callback at 1350 ms reports 350.
                    long startTime = System.currentTimeMillis();
                    GlideApp.with(context)
                            .load(mediaComponent.getBlurImgUrl())
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    long endTime = System.currentTimeMillis();
                                    if(e != null) {
                                        Utility.reportLoadEvent(context, mediaComponent.getBlurImgUrl(), endTime - startTime, "failure", e);
                                    } else {
                                        Utility.reportLoadEvent(context, mediaComponent.getBlurImgUrl(), endTime - startTime, "failure", null);
                                    }
                                    // Returning false leaves Glide's normal failure handling in
                                    // place, so the target is still told of the failure.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    long endTime = System.currentTimeMillis();
                                    Utility.reportLoadEvent(context, mediaComponent.getBlurImgUrl(), endTime - startTime, "success", null);
                                    // Returning false lets Glide still set the drawable on
                                    // mediaImage.
                                    return false;
                                }
                            })
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .thumbnail(0.1f)
                            .optionalCenterInside()
                            .into(holder.mediaImage);
                } else if(!TextUtils.isEmpty(mediaComponent.getRemoteUrl())) {
                    // Same timing and reporting as the blur branch, but for the remote URL.
                    long startTime = System.currentTimeMillis();
                    GlideApp.with(context)
                            .load(mediaComponent.getRemoteUrl())
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    long endTime = System.currentTimeMillis();
                                    if(e != null) {
                                        Utility.reportLoadEvent(context, mediaComponent.getRemoteUrl(), endTime - startTime, "failure", e);
                                    } else {
                                        Utility.reportLoadEvent(context, mediaComponent.getRemoteUrl(), endTime - startTime, "failure", null);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    long endTime = System.currentTimeMillis();
                                    Utility.reportLoadEvent(context, mediaComponent.getRemoteUrl(), endTime - startTime, "success", null);
                                    return false;
                                }
                            })
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .thumbnail(0.1f)
                            .optionalCenterInside()
                            .into(holder.mediaImage);
                } else {
                    // With no source, any pending request on this recycled view is cancelled and
                    // the old picture is removed, so a previous item's image does not linger.
                    GlideApp.with(context).clear(holder.mediaImage);
                    holder.mediaImage.setImageDrawable(null);
                }
                // These three listeners are set only in this branch; the tile branches set a tap
                // listener only on their own group.
                holder.mediaImage.setOnClickListener(v -> onMediaClick(mediaComponent, position, v));
                holder.editButton.setOnClickListener(v -> onEditClick(mediaComponent, position, v));
                holder.removeButton.setOnClickListener(v -> onRemoveClick(mediaComponent, position, v));
                break;

            case "type-preview":
                holder.addImageLayout.setVisibility(View.GONE);
                holder.addVideoLayout.setVisibility(View.GONE);
                holder.previewLayout.setVisibility(View.VISIBLE);
                holder.mediaLayout.setVisibility(View.GONE);
                // A null preview type counts as not video.
                if(mediaComponent.getPreviewType() != null && mediaComponent.getPreviewType().equals("video")) {
                    holder.previewPlayIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.previewPlayIcon.setVisibility(View.GONE);
                }
                // The preview shows only a local file; with no file path the image is cleared, as
                // in the media branch.
                if(!TextUtils.isEmpty(mediaComponent.getFilePath())) {
                    GlideApp.with(context)
                            .load(mediaComponent.getFilePath())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .thumbnail(0.1f)
                            .optionalCenterInside()
                            .into(holder.previewImage);
                } else {
                    GlideApp.with(context).clear(holder.previewImage);
                    holder.previewImage.setImageDrawable(null);
                }
                holder.previewImage.setOnClickListener(v -> onPreviewClick(mediaComponent, position, v));
                break;
            default:
                // Any type outside the five handled strings stops binding with this exception.
                throw new IllegalStateException("Unexpected value: " + mediaComponent.getType());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every type; the look is chosen at bind time by visibility, not through
        // getItemViewType.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_recycler_layout, parent, false));
    }

    /**
     * Sets the list of media components for the adapter to present.
     *
     * @param mediaComponents List of media components to present.
     */
    public void setMediaComponents(List<BaseMediaComponent> mediaComponents) {
        this.mediaComponents = mediaComponents;
        // Rebinds every row, since no finer change information is available.
        notifyDataSetChanged();
    }

    /**
     * Used to set the listener for functional start/handling of view.
     *
     * @param clickListener Listener to respond to any given interaction.
     */
    public void setClickListener(MediaComponentClickListener clickListener) {
        // Handlers read the field when tapped, so the new listener applies to all later taps,
        // including those on rows already bound.
        this.clickListener = clickListener;
    }
}
