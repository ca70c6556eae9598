/*
 * Shows thumbnails as a grid of rounded cards. Each item of type "image" shows a center-cropped
 * picture whose tick and container background reflect selection, and any other type shows an
 * upload tile. One Glide RequestManager built from the constructor's context serves every load.
 * setThumbnails replaces the list and rebinds all items, and getThumbnails reads it back. Picture
 * taps go to onThumbnailClick with the position, and upload taps go to onThumbnailCleared.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.ThumbnailClickListener;
import news.circle.circle.repository.networking.model.creation.thumbnail.BitmapThumbnail;

public class ThumbnailGridAdapter extends RecyclerView.Adapter<ThumbnailGridAdapter.VideoPreviewHolder> {

    /**
     * Empty until setThumbnails is called; it is the same list object that getThumbnails returns.
     */
    public List<BitmapThumbnail> thumbnails = new ArrayList<>();
    public RequestManager glideManager;

    public ThumbnailClickListener clickListener;

    public ThumbnailGridAdapter(Context context) {
        glideManager = Glide.with(context);
    }

    private void onThumbnailClick(BitmapThumbnail thumbnail, int adapterPosition, View view) {
        if (clickListener != null)
            clickListener.onThumbnailClick(thumbnail, adapterPosition);
    }

    private void onUploadClick(View view) {
        if (clickListener != null) clickListener.onThumbnailCleared();
    }

    /**
     * Returns the live list, not a copy, so callers can read selection flags set elsewhere. Any
     * change to it still needs a notify call to reach the screen.
     */
    public List<BitmapThumbnail> getThumbnails() {
        return thumbnails;
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    public class VideoPreviewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout uploadLayout;
        public AppCompatImageView imageView;
        public CardView roundCard;
        public AppCompatImageView tick;
        public RelativeLayout tickContainer;

        public VideoPreviewHolder(View v) {
            super(v);

            imageView = v.findViewById(R.id.image_view);
            tick = v.findViewById(R.id.tick);
            roundCard = v.findViewById(R.id.round_card);
            uploadLayout = v.findViewById(R.id.upload_layout);
            tickContainer = v.findViewById(R.id.tick_container);
        }
    }

    @Override
    public void onBindViewHolder(VideoPreviewHolder holder, int i) {

        BitmapThumbnail thumbnail = thumbnails.get(i);
        // Only the exact type "image" shows a picture; every other type turns the item into the
        // upload tile.
        if (thumbnail.getType().equals("image")) {
            holder.uploadLayout.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.roundCard.setVisibility(View.VISIBLE);

            // A bitmap is preferred over a file path. With neither, the request is cleared and the
            // drawable removed so a recycled card does not show another item's picture. centerCrop
            // fills the view and crops the overflow.
            if (thumbnail.getBitmap() != null) {
                glideManager.load(thumbnail.getBitmap()).centerCrop().priority(Priority.HIGH).into(holder.imageView);
            }else if(thumbnail.getFilePath() != null){
                glideManager.load(thumbnail.getFilePath()).centerCrop().priority(Priority.HIGH).into(holder.imageView);
            }else{
                glideManager.clear(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }

            // Selection shows the tick and switches the container background between two fixed
            // colors.
            if (thumbnail.isSelected()) {
                holder.tick.setVisibility(View.VISIBLE);
                holder.tickContainer.setBackgroundColor(Color.parseColor("#1592e6"));
            }
            else {
                holder.tick.setVisibility(View.GONE);
                holder.tickContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            holder.uploadLayout.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.roundCard.setVisibility(View.GONE);
        }

        // Captures the thumbnail and position as of this bind.
        holder.imageView.setOnClickListener(v -> onThumbnailClick(thumbnail, i, v));

        holder.uploadLayout.setOnClickListener(this::onUploadClick);
    }

    @Override
    public VideoPreviewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        // Every item uses the same layout; the viewType argument is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_thumbnail_layout, parent, false);

        return new VideoPreviewHolder(view);
    }

    public void setClickListener(ThumbnailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the passed list by reference and calls notifyDataSetChanged, which rebinds every
     * visible item.
     */
    public void setThumbnails(List<BitmapThumbnail> thumbnails) {
        this.thumbnails = thumbnails;
        notifyDataSetChanged();
    }
}
