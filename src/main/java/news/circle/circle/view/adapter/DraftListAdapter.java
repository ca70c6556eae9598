/*
 * Lists saved drafts in a RecyclerView, showing each one either as a row with a thumbnail and
 * title or as a title-only row, and marking pinned drafts with a grey background and a tick. The
 * row form depends on findLastMediaComponent: a draft with an image or video component gets the
 * thumbnail of the last such component. Taps and long presses go to a DraftClickListener. A tap
 * passes the current selectionMode flag, and a long press always passes true.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.DraftClickListener;
import news.circle.circle.repository.db.entities.Draft;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DraftListAdapter extends RecyclerView.Adapter<DraftListAdapter.ViewHolder> {
    /**
     * Created from the constructor's context by Glide.with, so thumbnail requests follow that
     * context's lifecycle.
     */
    public RequestManager requestManager;
    public DraftClickListener clickListener;
    /**
     * The caller's list is kept as given; getItemCount reads its size on each call.
     */
    public List<Draft> drafts;
    /**
     * Read only when a tap happens; changing it through setSelectionMode does not rebind any rows.
     */
    public boolean selectionMode = false;

    public DraftListAdapter(List<Draft> results, Context context) {
        drafts = results;
        requestManager = Glide.with(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout baseLayout;
        public AppCompatTextView onlyTitle;
        public RelativeLayout fullLayout;
        public AppCompatImageView image;
        public AppCompatImageView playIcon;
        public AppCompatImageView tickIcon;
        public AppCompatTextView title;

        public ViewHolder(View draftView) {
            super(draftView);
            baseLayout = draftView.findViewById(R.id.base_layout);
            onlyTitle = draftView.findViewById(R.id.onlyTitle);
            fullLayout = draftView.findViewById(R.id.full_layout);
            image = draftView.findViewById(R.id.image);
            playIcon = draftView.findViewById(R.id.play_icon);
            tickIcon = draftView.findViewById(R.id.tick_icon);
            title = draftView.findViewById(R.id.title);
        }
    }

    private void onItemClick(Draft draft, int adapterPos, View view) {
        if(clickListener != null) {
            clickListener.onDraftClick(draft, adapterPos, selectionMode);
        }
    }

    /**
     * Returning true consumes the long press, so no ordinary click follows it; the listener is
     * told true whatever selectionMode holds.
     */
    private boolean onItemLongClick(Draft draft, int adapterPos, View view) {
        if(clickListener != null) {
            clickListener.onDraftClick(draft, adapterPos, true);
        }
        return true;
    }

    /**
     * Walks all components and keeps the last one whose type is "video" or "image", so for [image
     * A, text, video B] it returns B. It returns null when none match or when any exception
     * occurs, such as a null list or type, after printing the stack trace.
     */
    public final BaseMediaComponent findLastMediaComponent(Draft draft) {
        try {
            BaseMediaComponent result = null;
            for(BaseMediaComponent temp : draft.getMediaComponents()) {
                if(temp.getType().equals("video")
                        || temp.getType().equals("image")) {
                    result = temp;
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return drafts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Draft draft = drafts.get(position);

        // getPinned is a Boolean, and null counts as not pinned; both branches set the background
        // and the tick because rows are reused.
        if (draft.getPinned() != null && draft.getPinned()) {
            holder.baseLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
            holder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.baseLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.tickIcon.setVisibility(View.GONE);
        }

        BaseMediaComponent medComp = findLastMediaComponent(draft);
        if(medComp != null) {
            holder.fullLayout.setVisibility(View.VISIBLE);
            holder.onlyTitle.setVisibility(View.GONE);

            if(medComp.getType().equals("video")) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }

            // The title falls back from notes to slug to location; a draft with all three empty
            // shows "(No Text)" in a lighter grey than the dark text used for real titles.
            if (!TextUtils.isEmpty(draft.getNotes())) {
                holder.title.setText(draft.getNotes());
                holder.title.setTextColor(Color.parseColor("#262626"));
            } else if (!TextUtils.isEmpty(draft.getSlug())) {
                holder.title.setText(draft.getSlug());
                holder.title.setTextColor(Color.parseColor("#262626"));
            } else if (!TextUtils.isEmpty(draft.getLocation())) {
                holder.title.setText(draft.getLocation());
                holder.title.setTextColor(Color.parseColor("#262626"));
            } else {
                holder.title.setText("(No Text)");
                holder.title.setTextColor(Color.parseColor("#999999"));
            }

            // Only a local file path is loaded, centre-cropped at high priority; without one the
            // request is cleared and the image emptied, so a recycled row shows nothing from
            // before.
            if (!TextUtils.isEmpty(medComp.getFilePath())) {
                requestManager
                        .load(medComp.getFilePath())
                        .centerCrop()
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.image);
            } else {
                requestManager.clear(holder.image);
                holder.image.setImageDrawable(null);
            }
        } else {
            // Without media, the same fallback fills the title-only view, but it ends in an empty
            // string rather than the placeholder.
            holder.fullLayout.setVisibility(View.GONE);
            holder.onlyTitle.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(draft.getNotes())) {
                holder.onlyTitle.setText(draft.getNotes());
            } else if (!TextUtils.isEmpty(draft.getSlug())) {
                holder.onlyTitle.setText(draft.getSlug());
            } else if (!TextUtils.isEmpty(draft.getLocation())) {
                holder.onlyTitle.setText(draft.getLocation());
            } else {
                holder.onlyTitle.setText("");
            }
        }

        // The lambdas capture the draft and position of this bind.
        holder.baseLayout.setOnClickListener((view) -> onItemClick(draft, position, view));
        holder.baseLayout.setOnLongClickListener((view) -> onItemLongClick(draft, position, view));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.draft_selectable_item, parent, false));
    }

    /**
     * Sets the click listener for functional start/handling of view.
     *
     * @param clickListener Listener to respond to any given interaction.
     */
    public void setClickListener(DraftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Sets whether selection mode is active; passed on with each click.
     *
     * @param state Boolean answering whether selection mode is active.
     */
    public void setSelectionMode(boolean state) {
        selectionMode = state;
    }
}
