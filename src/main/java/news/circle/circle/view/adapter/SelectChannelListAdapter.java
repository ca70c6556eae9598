/*
 * Shows channels as rows, each with a name and an image loaded by Glide, and reports a tapped
 * channel and its position to listener. Two row layouts share the abstract VH, which holds only
 * container, image and title, so binding is the same for both. The favorite flag picks the
 * data-bound favorite layout or the plain layout when holders are created. When colored is set,
 * each channel's own background and text colors are also applied. channels is final, so any change
 * to the data has to happen in that same list.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.databinding.FavViewHolderBinding;
import news.circle.circle.interfaces.ChannelSelectListener;
import news.circle.circle.repository.networking.model.pagination.ChannelPosting;
import news.circle.circle.utils.Commons;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SelectChannelListAdapter extends RecyclerView.Adapter<SelectChannelListAdapter.VH> {

    public final List<ChannelPosting> channels;
    public final Context context;
    public ChannelSelectListener listener;
    /**
     * Read only in onCreateViewHolder, so it has to be set before rows are created. Holders made
     * earlier keep the layout they were created with.
     */
    public boolean favorite = false;
    /**
     * Read on every bind. When it is false, no channel colors are applied.
     */
    public boolean colored = false;

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public SelectChannelListAdapter(List<ChannelPosting> channels, Context context) {
        this.channels = channels;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        try {
            ChannelPosting posting = channels.get(position);
            holder.title.setText(posting.getChannelName());

            if (!TextUtils.isEmpty(posting.getChannelImage())) {
                Glide.with(context)
                        .load(posting.getChannelImage())
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                holder.image.setImageDrawable(null);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                // Returning false leaves Glide to put the drawable into the view
                                // itself.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .centerCrop()
                        .into(holder.image);
            } else {
                // Clearing cancels any load still pending for this recycled view, so that load
                // cannot land after the image is emptied.
                Glide.with(context).clear(holder.image);
                holder.image.setImageDrawable(null);
            }

            // The click listener is set before the color step. A color string that
            // Color.parseColor rejects throws and is caught below, but the row is still clickable.
            holder.container.setOnClickListener(view -> onChannelClicked(posting, position, view));
            if (colored) {
                // A null code leaves whatever background the row already had.
                if (posting.getColorCode() != null) {
                    Commons.INSTANCE.applyBackground(holder.container, posting.getColorCode());
                }
                if (posting.getTextColor() != null) {
                    holder.title.setTextColor(Color.parseColor(posting.getTextColor()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onChannelClicked(ChannelPosting channel, int pos, View v) {
        try {
            listener.onChannelSelected(channel, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used, so every holder created at one time gets the same layout.
        if (favorite) {
            return new FavViewHolder(DataBindingUtil.inflate(LayoutInflater.
                    from(parent.getContext()), R.layout.fav_view_holder, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.select_channel_list_item, parent, false));
    }

    public void setListener(ChannelSelectListener listener) {
        this.listener = listener;
    }

    public void setColored(boolean colored) {
        this.colored = colored;
    }

    public static class FavViewHolder extends VH {

        public FavViewHolder(FavViewHolderBinding favViewHolderBinding) {
            super(favViewHolderBinding.getRoot());
            container = favViewHolderBinding.clRoot;
            image = favViewHolderBinding.image;
            title = favViewHolderBinding.title;
        }
    }

    public static class ViewHolder extends VH {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.base_layout);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Each subclass fills these three fields in its constructor. onBindViewHolder reads only these
     * fields, so it works with either layout.
     */
    public static abstract class VH extends RecyclerView.ViewHolder {

        public ViewGroup container;
        public AppCompatImageView image;
        public AppCompatTextView title;

        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
