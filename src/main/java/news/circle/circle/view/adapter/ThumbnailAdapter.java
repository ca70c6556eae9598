/*
 * Shows a row of thumbnail tiles. Each BitmapThumbnail of type "image" becomes a picture with a
 * selection tick, and every other type becomes an upload tile. The list is empty until
 * setThumbnails swaps in a new one and triggers a full rebind. Taps on a picture report that
 * thumbnail and its position to the ThumbnailClickListener, and taps on the upload tile report
 * onThumbnailCleared.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.ThumbnailClickListener;
import news.circle.circle.repository.networking.model.creation.thumbnail.BitmapThumbnail;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setThumbnails is called.
     */
    public List<BitmapThumbnail> thumbnails = new ArrayList<>();
    public Context context;

    public ThumbnailClickListener clickListener;

    public ThumbnailAdapter(Context context) {
        this.context = context;
    }

    private void onThumbnailClick(BitmapThumbnail thumbnail, int adapterPosition, View view) {
        if (clickListener != null)
            clickListener.onThumbnailClick(thumbnail, adapterPosition);
    }

    private void onUploadClick(View view) {
        if (clickListener != null) clickListener.onThumbnailCleared();
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Any exception while binding is printed and swallowed, leaving the row with whatever was
        // set before it was thrown.
        try {
            BitmapThumbnail thumbnail = thumbnails.get(i);
            if (thumbnail.getType().equals("image")) {
                viewHolder.thumbnailImage.setVisibility(View.VISIBLE);
                viewHolder.tickImage.setVisibility(View.VISIBLE);
                viewHolder.uploadLayout.setVisibility(View.GONE);

                // An in-memory bitmap takes precedence over a file path. With neither, the old
                // request is cleared and the image emptied so a recycled tile shows nothing stale.
                if (thumbnail.getBitmap() != null) {
                    Glide.with(context).load(thumbnail.getBitmap()).priority(Priority.HIGH).into(viewHolder.thumbnailImage);
                }else if(thumbnail.getFilePath() != null){
                    Glide.with(context).load(thumbnail.getFilePath()).priority(Priority.HIGH).into(viewHolder.thumbnailImage);
                }else{
                    Glide.with(context).clear(viewHolder.thumbnailImage);
                    viewHolder.thumbnailImage.setImageDrawable(null);
                }

                // Selection is shown by the tick view's background, not its image. The adapter
                // only reads isSelected and never changes it.
                if (thumbnail.isSelected())
                    viewHolder.tickImage.setBackgroundResource(R.drawable.thumb_selected_bg);
                else
                    viewHolder.tickImage.setBackgroundResource(R.drawable.thumb_unselected_bg);
            } else {
                viewHolder.thumbnailImage.setVisibility(View.GONE);
                viewHolder.tickImage.setVisibility(View.GONE);
                viewHolder.uploadLayout.setVisibility(View.VISIBLE);
            }

            viewHolder.thumbnailImage.setOnClickListener(v -> onThumbnailClick(thumbnail, i, v));
            // Both listeners are set on every row, but a view hidden with GONE cannot receive
            // taps, so only the visible one responds.
            viewHolder.uploadLayout.setOnClickListener(this::onUploadClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.thumbnail_grid_item, viewGroup, false));
    }

    /**
     * Keeps the given list itself rather than a copy, then rebinds every row; later changes to
     * that list need another notify call.
     */
    public void setThumbnails(List<BitmapThumbnail> thumbnails) {
        this.thumbnails = thumbnails;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView thumbnailImage, tickImage;
        public LinearLayoutCompat uploadLayout;

        public ViewHolder(View view) {
            super(view);

            thumbnailImage = view.findViewById(R.id.thumbnail_image);
            tickImage = view.findViewById(R.id.tick_image);
            uploadLayout = view.findViewById(R.id.upload_layout);
            AppCompatTextView uploadText = view.findViewById(R.id.upload_text);

        }
    }

    public void setClickListener(ThumbnailClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
