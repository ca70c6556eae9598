/*
 * Binds a list of ReactionItem objects into RecyclerView rows, each showing one of the item's two
 * bitmaps and its count. onCreateViewHolder inflates list_item_reaction and the holder finds the
 * image and count views once; onBindViewHolder then fills them for each position from the items
 * list.
 */
package news.circle.circle.view.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.model.ReactionItem;

public class ReactionsItemAdapter extends RecyclerView.Adapter<ReactionsItemAdapter.ReactionsItemViewHolder> {
    /**
     * Held by reference, so changes to this list appear only after the adapter is notified.
     */
    public List<ReactionItem> items;

    public ReactionsItemAdapter(List<ReactionItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ReactionsItemViewHolder reactionsItemViewHolder, int pos) {
        // getImages() must hold at least two bitmaps for a selected item: index 1 is shown when
        // the item is selected and index 0 otherwise, so a one-element array throws on a selected
        // item.
        Bitmap[] images = items.get(pos).getImages();
        if(items.get(pos).isSelected()){
            reactionsItemViewHolder.getReactionImage().setImageBitmap(images[1]);
        }else {
            reactionsItemViewHolder.getReactionImage().setImageBitmap(images[0]);
        }
        // String.valueOf makes the count a CharSequence, so setText never reads it as a string
        // resource id.
        reactionsItemViewHolder.getCountText().setText(String.valueOf(items.get(pos).getCount()));
    }

    @Override
    public ReactionsItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_reaction, viewGroup, false);
        return new ReactionsItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter.
     */
    public class ReactionsItemViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView reactionImage;
        public AppCompatTextView countText;

        public ReactionsItemViewHolder( View v) {
            super(v);
            reactionImage = v.findViewById(R.id.reaction_img);
            countText = v.findViewById(R.id.reaction_count);
            LinearLayout reaction_layout = v.findViewById(R.id.reaction_layout);
        }
        public AppCompatImageView getReactionImage() {
            return reactionImage;
        }

        public AppCompatTextView getCountText() {
            return countText;
        }
    }
}
