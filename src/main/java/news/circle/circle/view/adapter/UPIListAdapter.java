/*
 * Shows UPIInfo entries as tappable rows, each with a title and either a remotely loaded icon or a
 * framed placeholder, and passes taps to a UPIClickListener. onCreateViewHolder inflates
 * upi_list_item. onBindViewHolder picks the row style from whether the entry has a package name.
 * It then loads the icon through Glide, timing the request and reporting the result with
 * Utility.reportLoadEvent, and wires the tap. The adapter keeps the caller's list and has no
 * method that changes it, so after changing the list the caller must send RecyclerView's notify
 * calls.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.List;

import com.bumptech.glide.request.RequestListener;

import news.circle.circle.R;
import news.circle.circle.interfaces.UPIClickListener;
import news.circle.circle.repository.networking.model.prime.UPIInfo;
import news.circle.circle.utils.Utility;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class UPIListAdapter extends RecyclerView.Adapter<UPIListAdapter.ViewHolder> {
    /**
     * The list passed to the constructor, kept as given. getItemCount and onBindViewHolder read it
     * directly.
     */
    public List<UPIInfo> items;
    public Context context;
    public UPIClickListener clickListener;

    public UPIListAdapter(List<UPIInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public UPIListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.upi_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UPIListAdapter.ViewHolder holder, int i) {
        UPIInfo item = items.get(i);
        holder.title.setText(item.getAppName());
        // An entry with a package name shows the icon view with grey normal text. An entry without
        // one shows the frame with blue bold text. Both branches set visibility, colour and
        // typeface because holders are recycled, and each bind must overwrite what the previous
        // item left behind.
        if (!TextUtils.isEmpty(item.getAppPackage())) {
            holder.image.setVisibility(View.VISIBLE);
            holder.upiFrame.setVisibility(View.GONE);
            holder.title.setTextColor(Color.parseColor("#757575"));
            // Builds a non-bold variant of the current typeface, so bold set by the else branch on
            // a recycled holder is dropped. Passing the old typeface unchanged with NORMAL would
            // keep its bold.
            holder.title.setTypeface(Typeface.create(holder.title.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.upiFrame.setVisibility(View.VISIBLE);
            holder.title.setTextColor(Color.parseColor("#01579B"));
            holder.title.setTypeface(holder.title.getTypeface(), Typeface.BOLD);
        }
        if (!TextUtils.isEmpty(item.getAppIcon())) {
            // Taken before the request starts, so the time each callback reports covers the whole
            // load in milliseconds, whether it came from cache or network.
            final long startTime = System.currentTimeMillis();
            Glide.with(context).load(item.getAppIcon()).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    long endTime = System.currentTimeMillis();
                    // The two calls differ only in the last argument: Glide's exception when it
                    // supplies one, otherwise null.
                    if (e != null)
                       Utility.reportLoadEvent(getContext(UPIListAdapter.this), item.getAppIcon(), (endTime - startTime), "failure", e);
                    else
                        Utility.reportLoadEvent(getContext(UPIListAdapter.this), item.getAppIcon(), (endTime - startTime), "failure", null);
                    // Clears the view so a recycled row does not keep the previous item's icon
                    // after a failure. Returning false leaves Glide's normal failure handling in
                    // place.
                    holder.image.setImageDrawable(null);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    long endTime = System.currentTimeMillis();
                    Utility.reportLoadEvent(getContext(UPIListAdapter.this), item.getAppIcon(), (endTime - startTime), "success", null);
                    // Returning false lets Glide put the drawable into holder.image itself.
                    // Returning true would mean this listener had handled it.
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(holder.image);
        } else {
            // Cancels any request still pending for this recycled view, so an earlier item's icon
            // cannot arrive late and fill a row that should be empty.
            Glide.with(context).clear(holder.image);
            holder.image.setImageDrawable(null);
        }
        // The position sent to the listener is the one captured when the row was bound.
        holder.baseLayout.setOnClickListener(view -> onItemClicked(item, i, view));
    }

    private void onItemClicked(UPIInfo item, int position, View view) {
        try {
            // Exceptions are caught and printed, including the NullPointerException thrown when
            // setClickListener has not been called, so such a tap has no visible effect.
            clickListener.onUpiClick(item, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Lets the anonymous RequestListener reach this adapter's context through UPIListAdapter.this
     * when it reports load events.
     */
    public static Context getContext(UPIListAdapter adapter) {
        return adapter.context;
    }

    public void setClickListener(UPIClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up the four child views once per inflated row so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayoutCompat baseLayout;
        public AppCompatImageView image;
        public AppCompatTextView title;
        public FrameLayout upiFrame;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            baseLayout = itemView.findViewById(R.id.base_layout);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            upiFrame = itemView.findViewById(R.id.upi_frame);
        }
    }
}
