/*
 * Renders a popup menu from a list of MenuItem objects, mapping each item's type string to one of
 * three row layouts: divider, share-style or standard menu row. getItemViewType drives both
 * onCreateViewHolder and onBindViewHolder, so all three must agree on the codes 0, 1 and 2.
 * Standard rows load a remote icon through Glide when an image URL is present and report the load
 * time and outcome through Utility.reportLoadEvent; without a URL they show a bundled image
 * resource.
 */
package news.circle.circle.view.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.List;

import com.bumptech.glide.request.RequestListener;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.model.MenuItem;
import news.circle.circle.utils.Utility;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PopupMenuAdapter extends RecyclerView.Adapter<PopupMenuAdapter.PopupMenuViewHolder> {


    /**
     * Must be assigned before the adapter is attached, because getItemCount and getItemViewType
     * read it directly and throw if it is null.
     */
    public List<MenuItem> items;

    @Override
    public void onBindViewHolder(PopupMenuViewHolder holder, int position) {
        MenuItem menuItem = items.get(position);
        // Type 0 covers every type except suggestion, shareApp and divider, including unknown
        // strings.
        if (getItemViewType(position) == 0) {
            if (!TextUtils.isEmpty(menuItem.getImgUrl())){
                // The start time is taken at each bind, so the reported duration covers only this
                // request, whether it is served from cache or network.
                long startTime = System.currentTimeMillis();
                GlideApp.with(holder.icon).load(Uri.parse(menuItem.getImgUrl())).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        long time = System.currentTimeMillis();
                        Utility.reportLoadEvent(holder.icon.getContext(), menuItem.getImgUrl(), time - startTime, "success", null);
                        // Returning false lets Glide go on to set the drawable on the target, so
                        // the listener only reports.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        long time = System.currentTimeMillis();
                        if (e != null) {
                            Utility.reportLoadEvent(holder.icon.getContext(), menuItem.getImgUrl(), time - startTime, "failure", e);
                        } else {
                            Utility.reportLoadEvent(holder.icon.getContext(), menuItem.getImgUrl(), time - startTime, "failure", null);
                        }
                        // Returning false leaves failure handling to Glide. The exception is
                        // passed along only when Glide supplied one.
                        return false;
                    }
                }).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);
            }
            else {
                // Clearing first cancels any Glide request still running for this recycled view,
                // so an earlier URL load cannot replace the local image set next.
                GlideApp.with(holder.icon).clear(holder.icon);
                holder.icon.setImageResource(menuItem.getImageRes());
            }
            holder.label.setText(menuItem.getTitle());
            // Uses the item's colour only when it is non-null and contains '#'; otherwise a fixed
            // default colour is used.
            holder.label.setTextColor(Color.parseColor(
                    menuItem.getColor() != null && menuItem.getColor().contains("#") ? menuItem.getColor() : "#cccccc"));
        } else if (getItemViewType(position) == 2) {
            holder.label.setText(menuItem.getTitle());
            holder.icon.setImageResource(menuItem.getImageRes());
        }
    }

    @Override
    public PopupMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType here is the collapsed code from getItemViewType: 1 means divider, 2 means share
        // item, and any other value means the standard menu row.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_divider, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_share_item, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_menu, parent, false);
                break;
        }
        return new PopupMenuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int menuType;
        // A null type throws NullPointerException from the string switch.
        String type = this.items.get(position).getType();
        switch (type) {
            case "native":
                menuType = 2;
                break;
            case "redirect":
                menuType = 4;
                break;
            case "shareApp":
                menuType = 6;
                break;
            case "share":
                menuType = 1;
                break;
            case "suggestion":
                menuType = 5;
                break;
            case "divider":
                menuType = 7;
                break;
            case "sign up":
                menuType = 3;
                break;
            default:
                menuType = -1;
                break;
        }
        // Collapses the internal codes. Suggestion (5) and shareApp (6) become 2, and divider (7)
        // becomes 1. Every other code, including -1 for unknown types, becomes 0; for example,
        // "redirect" maps to 4 and then to 0.
        if (menuType == 5 || menuType == 6) {
            return 2;
        }
        if (menuType != 7) {
            return 0;
        }
        return 1;
    }

    public class PopupMenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public AppCompatTextView label;


        /**
         * findViewById returns null for an id the inflated layout lacks; type 1 rows never read
         * these fields.
         */
        public PopupMenuViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.ic_menu_action);
            this.label = (AppCompatTextView) itemView.findViewById(R.id.label_menu_option);
        }
    }
}
