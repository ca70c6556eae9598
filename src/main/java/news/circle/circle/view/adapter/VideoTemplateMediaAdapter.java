/*
 * Lists the media items of a video template, each with a preview, a play icon for videos, and an
 * overlay that follows its upload status. Taps on the card become edit events and taps on the
 * remove icon become delete events on a MediaComponentClickListener. setComponents swaps in a
 * whole list and redraws it. Taps are ignored while no listener is set.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.interfaces.MediaComponentClickListener;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.utils.Utility;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class VideoTemplateMediaAdapter extends RecyclerView.Adapter<VideoTemplateMediaAdapter.ViewHolder> {
    public List<BaseMediaComponent> components = new ArrayList<>();
    public MediaComponentClickListener listener;
    public Context context;

    public VideoTemplateMediaAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VideoTemplateMediaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_template_media_item, parent, false);
        return new VideoTemplateMediaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoTemplateMediaAdapter.ViewHolder holder, int i) {
        try {
            BaseMediaComponent component = components.get(i);
            // The labels are looked up by key on every bind, with the bundled string resource as
            // fallback.
            holder.editText.setText(Utility.getLocalizedString(context, "str_edit", R.string.str_edit));
            holder.failedText.setText(Utility.getLocalizedString(context, "str_media_failed", R.string.str_media_failed));
            holder.uploadingText.setText(Utility.getLocalizedString(context, "str_media_uploading", R.string.str_media_uploading));

            // A null type is treated as not a video.
            if ("video".equals(component.getType())) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }
            // Picks the first non-empty preview source: local file path, then blur image URL, then
            // remote URL. For example, a component with no file path but both URLs shows the blur
            // image. thumbnail(0.1f) shows a tenth-size load first.
            if (!TextUtils.isEmpty(component.getFilePath())) {
                GlideApp.with(context).load(component.getFilePath()).
                        diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f)
                        .centerCrop().into(holder.image);
            } else if (!TextUtils.isEmpty(component.getBlurImgUrl())) {
                GlideApp.with(context).load(component.getBlurImgUrl()).
                        diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f)
                        .centerCrop().into(holder.image);
            } else if ((!TextUtils.isEmpty(component.getRemoteUrl()))) {
                GlideApp.with(context).load(component.getRemoteUrl()).
                        diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f)
                        .centerCrop().into(holder.image);
            } else {
                // With no source at all, any pending load is cancelled and the view emptied, so a
                // recycled row does not show another item's preview.
                GlideApp.with(context).clear(holder.image);
                holder.image.setImageDrawable(null);
            }
            // Both listeners receive the component and the position captured at bind time.
            holder.mediaCard.setOnClickListener((view) -> {
                onMediaClicked(component, i, view);
            });
            holder.removeMedia.setOnClickListener((view) -> {
                onRemoveClicked(component, i, view);
            });
            // pending, uploading and compressing show the uploading overlay. uploaded hides both
            // overlays. Any other string shows the failed overlay. A null status throws inside the
            // switch, and the catch below prints it.
            switch (component.getStatus()) {
                case "pending":
                case "uploading":
                case "compressing":
                    holder.uploadingLayout.setVisibility(View.VISIBLE);
                    holder.failedLayout.setVisibility(View.GONE);
                    holder.editCard.setVisibility(View.GONE);
                    break;
                case "uploaded":
                    holder.uploadingLayout.setVisibility(View.GONE);
                    holder.failedLayout.setVisibility(View.GONE);
                    // After upload, the edit card appears for every video, but for other types
                    // only when a local file path exists. For example, an uploaded image with only
                    // a remote URL gets no edit card.
                    if ("video".equals(component.getType())) {
                        holder.editCard.setVisibility(View.VISIBLE);
                    } else {
                        if (!TextUtils.isEmpty(component.getFilePath()))
                            holder.editCard.setVisibility(View.VISIBLE);
                        else
                            holder.editCard.setVisibility(View.GONE);
                    }
                    break;
                default:
                    holder.uploadingLayout.setVisibility(View.GONE);
                    holder.failedLayout.setVisibility(View.VISIBLE);
                    holder.editCard.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMediaClicked(BaseMediaComponent component, int i, View view) {
        // Without a listener the tap does nothing, where other adapters would print an exception.
        if (listener != null)
            listener.onMediaComponentEdit(component, i);
    }

    private void onRemoveClicked(BaseMediaComponent component, int i, View view) {
        if (listener != null)
            listener.onMediaComponentDelete(component, i);
    }

    @Override
    public int getItemCount() {
        return components.size();
    }

    public void setComponents(List<BaseMediaComponent> componentList) {
        // Keeps the passed list itself rather than a copy and redraws every row.
        components = componentList;
        this.notifyDataSetChanged();
    }

    public void setListener(MediaComponentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's child views once when the row is inflated, so binding only sets their
     * state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView image, removeMedia, playIcon;
        public CardView mediaCard, editCard;
        public LinearLayoutCompat uploadingLayout, failedLayout;
        public AppCompatTextView uploadingText, editText, failedText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mediaCard = itemView.findViewById(R.id.media_card);
            editCard = itemView.findViewById(R.id.edit_card);
            image = itemView.findViewById(R.id.image);
            AppCompatImageView iconView = itemView.findViewById(2131361962);
            removeMedia = itemView.findViewById(R.id.remove_media);
            uploadingLayout = itemView.findViewById(R.id.uploading_layout);
            failedLayout = itemView.findViewById(R.id.failed_layout);
            uploadingText = itemView.findViewById(R.id.uploading_text);
            editText = itemView.findViewById(R.id.edit_text);
            failedText = itemView.findViewById(R.id.failed_text);
            playIcon = itemView.findViewById(R.id.play_icon);
        }
    }
}
