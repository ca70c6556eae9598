/*
 * RecyclerView adapter that shows each Content as a title over a banner image, loaded through the
 * supplied Glide RequestManager from the first media item's image URL. On each bind it records a
 * start time and attaches a listener that reports the load's duration and outcome. On success the
 * listener reveals the banner; on failure it replaces the banner with a coloured drawable holding
 * the title's initial letter. contents and glideRequestManager must be set before the list binds.
 * context is taken from the parent in onCreateViewHolder, and the listener and helpers read it
 * later.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.utils.Utility;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder>{

    public List<Content> contents;
    public Context context;
    public RequestManager glideRequestManager;

    @Override
    public int getItemCount() {
        // Requires contents to be non-null; an empty list shows no rows.
        return contents.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.title.setText(contents.get(position).getTitle());
        // The start time is taken just before the request is built, so the reported duration
        // covers queueing and decoding as well as the network.
        final long startTime = System.currentTimeMillis();
        glideRequestManager
                .load(contents.get(position).getMediaList().get(0).getImgUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        long endTime = System.currentTimeMillis();
                        if(e != null){
                            // position is captured at bind time, so the callback looks up contents
                            // at that index when it fires, which may be after the list has
                            // changed.
                            Utility.reportLoadEvent(context,contents.get(position).getMediaList().get(0).getImgUrl(),endTime - startTime,"failure",e);
                        }
                        else
                            Utility.reportLoadEvent(context,contents.get(position).getMediaList().get(0).getImgUrl(),endTime - startTime,"failure",null);
                        // If a load fails, a letter placeholder takes the banner's place so the
                        // row is never left blank.
                        showInitialLetter(holder, position);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        long endTime = System.currentTimeMillis();
                        Utility.reportLoadEvent(context,contents.get(position).getMediaList().get(0).getImgUrl(),endTime-startTime,"success",null);
                        // Every successful load resets the holder to banner mode, which undoes any
                        // placeholder left from a recycled row.
                        showBanner(holder, position);
                        return false;
                    }
                })
                .into(holder.banner);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context is overwritten with each new holder's parent context, and the listener and
        // showInitialLetter read it later.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_subcategory, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public AppCompatImageView banner;
        public AppCompatTextView initial, title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.subcategory_title);
            banner = itemView.findViewById(R.id.subcategory_banner);
            LinearLayoutCompat layout = itemView.findViewById(R.id.subcategory_layout);
            initial = itemView.findViewById(R.id.subcategory_initial);
        }
    }

    public final void showInitialLetter(final MyViewHolder holder, final int position){
        // The colour drawable is keyed by the position as a string; for example, position 3 passes
        // "3".
        Drawable drawable = Utility.getRoundColorDrawable(String.valueOf(position), context);
        String initialLetter = Utility.getInitialLetter(contents.get(position).getTitle());

        // INVISIBLE keeps the banner's space in the layout while the initial letter is shown.
        holder.banner.setVisibility(View.INVISIBLE);
        holder.initial.setVisibility(View.VISIBLE);
        holder.initial.setBackground(drawable);
        holder.initial.setText(initialLetter);

    }

    public final void showBanner(final MyViewHolder holder, final int position){

        holder.banner.setVisibility(View.VISIBLE);
        // GONE, unlike the INVISIBLE used for the banner, removes the initial view's space
        // entirely.
        holder.initial.setVisibility(View.GONE);

    }


}
