/*
 * Lists media folders. Each MediaWrapper appears as its folder name with a round preview of its
 * first media file, and a frame background marks the selected folder. Taps on a row go to the
 * FolderClickListener with the wrapper and its position. wrappers, clickListener and glideManager
 * are public fields with no constructor, so the owner assigns them, and wrappers and glideManager
 * must be set before binding.
 */
package news.circle.circle.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.FolderClickListener;
import news.circle.circle.repository.networking.model.creation.MediaObject;
import news.circle.circle.repository.networking.model.creation.MediaWrapper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MediaWrapperListAdapter extends RecyclerView.Adapter<MediaWrapperListAdapter.ViewHolder> {

    public List<MediaWrapper> wrappers;
    public FolderClickListener clickListener;
    public RequestManager glideManager;

    @Override
    public MediaWrapperListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_wrapper_list_item, parent, false);
        return new MediaWrapperListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MediaWrapperListAdapter.ViewHolder holder, final int position) {
        MediaWrapper wrapper = wrappers.get(position);
        List<MediaObject> medias = wrapper.getMedias();

        // Only a folder with at least one item loads a preview, taken from its first media file; a
        // null or empty list leaves the image view as it was.
        if (medias != null && medias.size() > 0) {
            glideManager
                    .load(medias.get(0).getFilePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f)
                    .apply(RequestOptions.centerInsideTransform())
                    .into(holder.folderImage);
        }

        holder.folderName.setText(wrapper.getFolder());

        // Both branches set the frame color because recycled rows would otherwise keep the
        // previous folder's selection color.
        if (wrapper.isSelected()) {
            holder.frameLayout.setBackgroundColor(Color.parseColor("#2680eb"));
        } else {
            holder.frameLayout.setBackgroundColor(Color.parseColor("#cccccc"));
        }

        holder.baseLayout.setOnClickListener(v -> onFolderClicked(wrapper, position, v));
    }

    /**
     * Folder taps do nothing when clickListener is null; position is the one captured when the row
     * was bound.
     */
    private void onFolderClicked(MediaWrapper wrapper, int position, View v) {
        if (clickListener != null) {
            clickListener.onFolderClick(wrapper, position);
        }
    }

    @Override
    public int getItemCount() {
        return wrappers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView folderName;
        public LinearLayout baseLayout;
        public FrameLayout frameLayout;
        public AppCompatTextView countText;
        public CircleImageView folderImage;

        public ViewHolder(View view) {
            super(view);

            folderName = view.findViewById(R.id.folder);
            baseLayout = view.findViewById(R.id.base);
            frameLayout = view.findViewById(R.id.frame);
            countText = view.findViewById(R.id.count);
            // The count label is hidden once, when the holder is created, and no bind shows it
            // again.
            countText.setVisibility(View.GONE);
            CardView cardView = view.findViewById(R.id.card);
            folderImage = view.findViewById(R.id.folder_image);
        }
    }
}
