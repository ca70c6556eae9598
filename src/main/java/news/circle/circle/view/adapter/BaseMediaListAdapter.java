/*
 * Shows the media items of a creation, each a BaseMediaComponent, as rows of
 * creation_media_item_layout. Items of type "image" or "video" show a thumbnail, a cancel button
 * and an overlay for their upload status, and videos also show the video icon; any other type
 * shows only the add-media tile. Thumbnails come from the local file path when present, else from
 * the remote URL with load timing reported through Utility.reportLoadEvent, else the view is
 * blanked. Taps go to the MediaComponentClickListener: thumbnail to edit, cancel to delete, add
 * tile to move. There is no constructor, so context and mediaList must be assigned before the
 * adapter is attached.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.interfaces.MediaComponentClickListener;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.utils.Utility;

public class BaseMediaListAdapter extends RecyclerView.Adapter<BaseMediaListAdapter.ViewHolder> {
    /**
     * Used for every Glide request; it must be set before the first bind.
     */
    public Context context;
    /**
     * May stay null, because every click handler checks it and then does nothing.
     */
    public MediaComponentClickListener clickListener;
    /**
     * Read live by getItemCount and onBindViewHolder. It must be non-null before the adapter is
     * attached, and the caller must issue the usual notify calls after changing it.
     */
    public List<BaseMediaComponent> mediaList;

    /**
     * Editing is offered for any item with a local file path, and for videos without one. An image
     * known only by its remote URL ignores the tap. The type is compared with equals, so it must
     * not be null.
     */
    private void onThumbnailClick(BaseMediaComponent media, int position, View view) {
        if (clickListener == null) {
            return;
        }
        if (!TextUtils.isEmpty(media.getFilePath())) {
            clickListener.onMediaComponentEdit(media, position);
        } else if (media.getType().equals("video")) {
            clickListener.onMediaComponentEdit(media, position);
        }
    }

    /**
     * Forwards the bound component and position unchanged; the adapter itself removes nothing from
     * mediaList.
     */
    private void onCancelClick(BaseMediaComponent media, int position, View view) {
        if (clickListener != null )
            clickListener.onMediaComponentDelete(media, position);
    }

    /**
     * Reached only from the add tile, which is visible only for items whose type is neither image
     * nor video.
     */
    private void onAddMediaClick(BaseMediaComponent media, int position, View view) {
        if (clickListener != null)
            clickListener.onMediaComponentMove(media, position);
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Type and status strings are matched exactly and case-sensitively. Both must be non-null,
        // since equals on a null type or a switch on a null status throws NullPointerException.
        final BaseMediaComponent component = mediaList.get(position);
        if (component.getType().equals("image")) {
            // Each visibility this branch depends on is set on every bind because holders are
            // recycled; a holder last used for the add tile would otherwise keep its thumbnail
            // hidden.
            holder.videoIcon.setVisibility(View.GONE);
            holder.addMediaLayout.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.VISIBLE);

            // A local file takes priority over the remote URL and is loaded without a listener, so
            // only remote loads are timed and reported.
            if (!TextUtils.isEmpty(component.getFilePath())) {
                GlideApp.with(context)
                        .load(component.getFilePath())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(0.1f)
                        .centerCrop()
                        .into(holder.thumbnail);
            } else if (!TextUtils.isEmpty(component.getRemoteUrl())) {
                // Captured when the request is built, so the reported duration includes queueing
                // and cache lookup as well as the fetch.
                long startTime = System.currentTimeMillis();
                GlideApp.with(context)
                        .load(component.getRemoteUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long loadDuration = System.currentTimeMillis() - startTime;
                                if (e != null) {
                                    Utility.reportLoadEvent(context, component.getRemoteUrl(), loadDuration, "failure", e);
                                } else {
                                    Utility.reportLoadEvent(context, component.getRemoteUrl(), loadDuration, "failure", null);
                                }
                                // Returning false leaves the failed target to Glide's normal error
                                // handling; no fallback image is set here.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long loadDuration = System.currentTimeMillis() - startTime;
                                Utility.reportLoadEvent(context, component.getRemoteUrl(), loadDuration, "success", null);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(0.1f)
                        .centerCrop()
                        .into(holder.thumbnail);
            } else {
                // Clearing cancels any load still pending from the holder's previous item, and the
                // null drawable blanks the view so that item's image does not linger.
                GlideApp.with(context).clear(holder.thumbnail);
                holder.thumbnail.setImageDrawable(null);
            }

            // Each case switches only the overlay views it names. A status that matches no case
            // leaves every overlay view as the previous binding left it.
            switch (component.getStatus()) {
                case "pending":
                    holder.overlayLayout.setVisibility(View.VISIBLE);
                    holder.compressingLayout.setVisibility(View.GONE);
                    holder.failedLayout.setVisibility(View.GONE);
                    holder.pendingLayout.setVisibility(View.VISIBLE);
                    holder.uploadingLayout.setVisibility(View.GONE);
                    holder.requestFailedLayout.setVisibility(View.GONE);
                    break;

                case "compressing":
                    holder.overlayLayout.setVisibility(View.VISIBLE);
                    holder.compressingLayout.setVisibility(View.VISIBLE);
                    holder.failedLayout.setVisibility(View.GONE);
                    holder.pendingLayout.setVisibility(View.GONE);
                    holder.uploadingLayout.setVisibility(View.GONE);
                    holder.requestFailedLayout.setVisibility(View.GONE);
                   break;

               // A request failure has its own layout, separate from the one shared by compression
               // and upload failures below.
               case "request-failed":
                    holder.overlayLayout.setVisibility(View.VISIBLE);
                    holder.compressingLayout.setVisibility(View.GONE);
                    holder.failedLayout.setVisibility(View.GONE);
                    holder.pendingLayout.setVisibility(View.GONE);
                    holder.uploadingLayout.setVisibility(View.GONE);
                    holder.requestFailedLayout.setVisibility(View.VISIBLE);
                    break;

                // Both failure statuses fall through to the same failed layout.
                case "compression-failed":
                case "upload-failed":
                    holder.overlayLayout.setVisibility(View.VISIBLE);
                    holder.compressingLayout.setVisibility(View.GONE);
                    holder.failedLayout.setVisibility(View.VISIBLE);
                    holder.pendingLayout.setVisibility(View.GONE);
                    holder.uploadingLayout.setVisibility(View.GONE);
                    holder.requestFailedLayout.setVisibility(View.GONE);
                   break;

               case "uploading":
                    holder.overlayLayout.setVisibility(View.VISIBLE);
                    holder.compressingLayout.setVisibility(View.GONE);
                    holder.requestFailedLayout.setVisibility(View.GONE);
                    holder.failedLayout.setVisibility(View.GONE);
                    holder.pendingLayout.setVisibility(View.GONE);
                    holder.uploadingLayout.setVisibility(View.VISIBLE);

                    // Progress of 0 or 100 shows the indeterminate bar instead
                    if (component.getProgress() == 0 || component.getProgress() == 100) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.indeterminateProgress.setVisibility(View.VISIBLE);
                    } else {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.indeterminateProgress.setVisibility(View.GONE);
                        // Example: progress 45 hides the indeterminate spinner, shows the bar and
                        // sets it to 45, while progress 0 or 100 shows only the spinner.
                        holder.progressBar.setProgress(component.getProgress());
                   }

                    break;

                // Only the overlay and the request-failed layout are hidden; the compressing,
                // failed, pending and uploading layouts keep the visibility they had from an
                // earlier binding.
                case "uploaded":
                    holder.overlayLayout.setVisibility(View.GONE);
                    holder.requestFailedLayout.setVisibility(View.GONE);
                    break;
            }
        } else if (component.getType().equals("video")) {
            // Same setup as the image branch, except that the video icon is made visible.
            holder.videoIcon.setVisibility(View.VISIBLE);
            holder.addMediaLayout.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.VISIBLE);

            // Same source order as for images: local file, then remote URL, then a blank view.
            if (!TextUtils.isEmpty(component.getFilePath())) {
                GlideApp.with(context)
                        .load(component.getFilePath())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(0.1f)
                        .centerCrop()
                        .into(holder.thumbnail);
            } else if (!TextUtils.isEmpty(component.getRemoteUrl())) {
                long startTime = System.currentTimeMillis();
                GlideApp.with(context)
                        .load(component.getRemoteUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long loadDuration = System.currentTimeMillis() - startTime;
                                if (e != null) {
                                    Utility.reportLoadEvent(context, component.getRemoteUrl(), loadDuration, "failure", e);
                                } else {
                                    Utility.reportLoadEvent(context, component.getRemoteUrl(), loadDuration, "failure", null);
                                }
                                // False here too, so a failed video thumbnail gets no fallback
                                // image.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long loadDuration = System.currentTimeMillis() - startTime;
                                Utility.reportLoadEvent(context, component.getRemoteUrl(), loadDuration, "success", null);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(0.1f)
                        .centerCrop()
                        .into(holder.thumbnail);
            } else {
                // Cancels a pending load from the holder's previous item before blanking the view.
                GlideApp.with(context).clear(holder.thumbnail);
                holder.thumbnail.setImageDrawable(null);
            }

            // Same status handling as for images.
            switch (component.getStatus()) {
                case "pending":
                    holder.overlayLayout.setVisibility(View.VISIBLE);
                    holder.requestFailedLayout.setVisibility(View.GONE);
                    holder.compressingLayout.setVisibility(View.GONE);
                    holder.failedLayout.setVisibility(View.GONE);
                    holder.pendingLayout.setVisibility(View.VISIBLE);
                    holder.uploadingLayout.setVisibility(View.GONE);
                    break;

                case "compressing":
                    holder.overlayLayout.setVisibility(View.VISIBLE);
                    holder.requestFailedLayout.setVisibility(View.GONE);
                    holder.compressingLayout.setVisibility(View.VISIBLE);
                    holder.failedLayout.setVisibility(View.GONE);
                    holder.pendingLayout.setVisibility(View.GONE);
                    holder.uploadingLayout.setVisibility(View.GONE);
                    break;

                case "request-failed":
                    holder.overlayLayout.setVisibility(View.VISIBLE);
                    holder.compressingLayout.setVisibility(View.GONE);
                    holder.failedLayout.setVisibility(View.GONE);
                    holder.pendingLayout.setVisibility(View.GONE);
                    holder.uploadingLayout.setVisibility(View.GONE);
                    holder.requestFailedLayout.setVisibility(View.VISIBLE);
                    break;

                case "compression-failed":
                case "upload-failed":
                    holder.overlayLayout.setVisibility(View.VISIBLE);
                    holder.requestFailedLayout.setVisibility(View.GONE);
                    holder.compressingLayout.setVisibility(View.GONE);
                    holder.failedLayout.setVisibility(View.VISIBLE);
                    holder.pendingLayout.setVisibility(View.GONE);
                    holder.uploadingLayout.setVisibility(View.GONE);
                    break;

                case "uploading":
                    holder.overlayLayout.setVisibility(View.VISIBLE);
                    holder.requestFailedLayout.setVisibility(View.GONE);
                    holder.compressingLayout.setVisibility(View.GONE);
                    holder.failedLayout.setVisibility(View.GONE);
                    holder.pendingLayout.setVisibility(View.GONE);
                    holder.uploadingLayout.setVisibility(View.VISIBLE);

                    // Same rule as for images: 0 or 100 shows the indeterminate spinner, and any
                    // other value shows the determinate bar.
                    if (component.getProgress() == 0 || component.getProgress() == 100) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.indeterminateProgress.setVisibility(View.VISIBLE);
                    } else {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.indeterminateProgress.setVisibility(View.GONE);
                        holder.progressBar.setProgress(component.getProgress());
                    }

                    break;

                // As in the image branch, the request-failed layout is hidden with the overlay.
                case "uploaded":
                    holder.overlayLayout.setVisibility(View.GONE);
                    holder.requestFailedLayout.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Any type other than image or video becomes the add tile: the overlay, video icon,
            // thumbnail and cancel button are hidden and the tile is shown.
            holder.overlayLayout.setVisibility(View.GONE);
            holder.requestFailedLayout.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.GONE);
            holder.addMediaLayout.setVisibility(View.VISIBLE);
            holder.thumbnail.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
        }

        // All three listeners are set on every bind, whatever the type, with this binding's
        // component and position. Views set to GONE cannot be tapped, so each listener takes
        // effect only where its view is shown.
        holder.thumbnail.setOnClickListener(v -> onThumbnailClick(component, position, v));
        holder.cancelButton.setOnClickListener(v -> onCancelClick(component, position, v));
        holder.addMediaLayout.setOnClickListener(v -> onAddMediaClick(component, position, v));
    }

    @Override
    public BaseMediaListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, since RecyclerView adds the row itself.
        return new ViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.creation_media_item_layout, parent, false));
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. It holds every
     * view the bind logic toggles, looked up once from creation_media_item_layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView thumbnail;
        public AppCompatImageView videoIcon;
        public AppCompatImageView cancelButton;
        public RelativeLayout addMediaLayout;
        public RelativeLayout overlayLayout;
        public RelativeLayout compressingLayout;
        public RelativeLayout requestFailedLayout;
        public RelativeLayout failedLayout;
        public RelativeLayout pendingLayout;
        public RelativeLayout uploadingLayout;
        /**
         * In the uploading state, bind keeps exactly one of these visible: progressBar for a value
         * strictly between 0 and 100, indeterminateProgress for 0 or 100.
         */
        public ProgressBar progressBar;
        public ProgressBar indeterminateProgress;

        public ViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail);
            videoIcon = itemView.findViewById(R.id.video_icon);
            cancelButton = itemView.findViewById(R.id.cancel_media);
            addMediaLayout = itemView.findViewById(R.id.add_media_layout);
            overlayLayout = itemView.findViewById(R.id.overlay);
            compressingLayout = itemView.findViewById(R.id.compressing_layout);
            failedLayout = itemView.findViewById(R.id.failed_layout);
            requestFailedLayout = itemView.findViewById(R.id.request_failed_layout);
            pendingLayout = itemView.findViewById(R.id.pending_layout);
            uploadingLayout = itemView.findViewById(R.id.uploading_layout);
            progressBar = itemView.findViewById(R.id.progress_bar);
            indeterminateProgress = itemView.findViewById(R.id.indeterminate);
        }

    }
}
