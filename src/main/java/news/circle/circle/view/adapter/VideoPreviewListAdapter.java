/*
 * Shows a growing strip of in-memory Bitmap thumbnails. Each is loaded through a Glide
 * RequestManager created once from the constructor's context and centre-cropped into its row's
 * image view. addBitmap appends a frame and refreshes the whole list.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class VideoPreviewListAdapter extends RecyclerView.Adapter<VideoPreviewListAdapter.VideoPreviewHolder> {

    public List<Bitmap> bitmaps = new ArrayList<>();
    public RequestManager requestManager;

    public VideoPreviewListAdapter(Context context) {
        this.requestManager = Glide.with(context);
    }

    @Override
    public VideoPreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_preview_layout, parent, false);
        return new VideoPreviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoPreviewHolder holder, int position) {
        Bitmap bitmap = bitmaps.get(position);
        // Glide takes the Bitmap object itself as the model. centerCrop fills the thumbnail view,
        // cropping whatever overflows it.
        RequestBuilder<Bitmap> moments = requestManager.asBitmap().load(bitmap)
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
        moments.into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return this.bitmaps.size();
    }

    public void addBitmap(Bitmap b) {
        this.bitmaps.add(b);
        // Redraws the whole list after each append, so every visible row is bound again, not only
        // the new one.
        this.notifyDataSetChanged();
    }

    /**
     * An inner non-static class, so each holder keeps a reference to its adapter. Only the
     * thumbnail view is kept as a field.
     */
    public class VideoPreviewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView thumbnail;

        public VideoPreviewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            TextView border = itemView.findViewById(R.id.border);

        }
    }
}
