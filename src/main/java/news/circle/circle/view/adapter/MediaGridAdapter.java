/*
 * Fills a grid of media thumbnails from a list of MediaObject. Each cell loads the item's file
 * path through Glide, shows a formatted length label only for items typed "video", shows an
 * overlay when the item is selected, and sends image taps to the MediaPickListener. This adapter
 * only reads isSelected; the owner changes it and notifies the adapter.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.interfaces.MediaPickListener;
import news.circle.circle.repository.networking.model.creation.MediaObject;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.ViewHolder> {

    public List<MediaObject> mediaItems;
    public MediaPickListener pickListener;

    public MediaGridAdapter(List<MediaObject> mediaItems, Context context, MediaPickListener pickListener) {
        this.mediaItems = mediaItems;
        this.pickListener = pickListener;
    }

    @Override
    public MediaGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_pick_item, parent, false);
        return new MediaGridAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaObject m = mediaItems.get(position);

        // getType must be non-null since equals is called on it. Only the exact string "video"
        // shows the label, and other rows hide it again because views are recycled.
        if (m.getType().equals("video")) {
            holder.videoLength.setVisibility(View.VISIBLE);

            if (m.getDuration() != null && m.getDuration() != 0) {
                // Divides by 1000 and truncates, so 65400 becomes 65 and is shown as 01:05; a null
                // or zero duration shows 00:00 instead.
                int dur = (int) (m.getDuration() / 1000);
                holder.videoLength.setText(formatDuration(dur));
            } else {
                holder.videoLength.setText("00:00");
            }
        } else {
            holder.videoLength.setVisibility(View.GONE);
        }

        if (m.isSelected()) {
            holder.overlay.setVisibility(View.VISIBLE);
        } else {
            holder.overlay.setVisibility(View.GONE);
        }

        try {
            // Glide first shows a thumbnail at one tenth of full size and caches both source and
            // transformed data on disk; centerInside scales the image to fit the cell without
            // cropping.
            GlideApp.with(holder.itemView.getContext())
                    .load(m.getFilePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f)
                    .apply(RequestOptions.centerInsideTransform())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Clearing the drawable keeps a recycled cell from showing the
                            // previous item's image; returning false still lets Glide apply its
                            // own failure handling.
                            holder.imageView.setImageDrawable(null);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded drawable into the view
                            // itself.
                            return false;
                        }
                    })
                    .into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
            holder.imageView.setImageDrawable(null);
        }

        // position is captured at bind time, so the list must be notified when items move.
        holder.imageView.setOnClickListener(v -> onItemClicked(m, position, v));
    }

    private void onItemClicked(MediaObject m, int position, View v) {
        if (pickListener != null) {
            Log.d("wewcdw: ", "imageview clicked");
            pickListener.onMediaPicked(m, position);
        }
    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }


    /**
     * Splits whole seconds into hours, minutes and seconds, each as two digits, and adds hours
     * only when there is at least one. For example, 3725 gives 1 hour, 2 minutes and 5 seconds and
     * returns 01:02:05, while 125 returns 02:05.
     */
    public final String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int remainder = seconds % 3600;
        int minutes = remainder / 60;
        int currentSecond = remainder % 60;

        if (hours > 0) {
            return String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", currentSecond);
        }

        return String.format("%02d", minutes) + ":" + String.format("%02d", currentSecond);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView imageView;
        public AppCompatTextView videoLength;
        public RelativeLayout overlay;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            videoLength = itemView.findViewById(R.id.video_length);
            overlay = itemView.findViewById(R.id.overlay);
        }
    }
}
