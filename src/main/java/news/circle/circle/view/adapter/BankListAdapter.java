/*
 * Shows a list of BankInfo entries in a RecyclerView, one bank_list_item row per entry, with the
 * entry's code as the title and an icon fetched by Glide from its icon URL. Each remote icon load
 * is timed from the moment of binding and reported through Utility.reportLoadEvent as a success or
 * a failure. Rows whose load fails, or that have no icon URL, show the netbanking drawable. A tap
 * on a row passes the bound entry and its position to the BankClickListener given through
 * setClickListener.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.BankClickListener;
import news.circle.circle.repository.networking.model.prime.BankInfo;
import news.circle.circle.utils.Utility;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.ViewHolder> {
    /**
     * Held by reference, and getItemCount reads its size on each call, so a caller that changes
     * the list must notify the adapter itself.
     */
    public List<BankInfo> bankList;
    public BankClickListener clickListener;
    public Context context;

    public BankListAdapter(List<BankInfo> bankList, Context context) {
        this.bankList = bankList;
        this.context = context;
    }

    private void onBankClick(BankInfo bankInfo, int position, View view) {
        try {
            // Any exception from the listener is caught and printed, so a click never crashes the
            // row. This includes the NullPointerException thrown when no listener has been set.
            clickListener.onBankClick(bankInfo, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return bankList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BankInfo bankInfo = bankList.get(position);
        // The title shows the bank's code, not any other field of BankInfo.
        holder.titleView.setText(bankInfo.getCode());

        if (!TextUtils.isEmpty(bankInfo.getIcon())) {
            // Taken at bind time, so the reported duration covers queueing, cache lookup and
            // decoding as well as the fetch.
            long startTime = System.currentTimeMillis();
            // Report the icon load time and fall back to the default icon on failure
            Glide.with(context)
                    .load(bankInfo.getIcon())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long loadDuration = System.currentTimeMillis() - startTime;
                            // Both branches report a failure; the exception is passed when Glide
                            // supplies one and null otherwise.
                            if (e != null) {
                                Utility.reportLoadEvent(context, bankInfo.getIcon(), loadDuration, "failure", e);
                            } else {
                                Utility.reportLoadEvent(context, bankInfo.getIcon(), loadDuration, "failure", null);
                            }
                            // The default icon is set on failure. Returning true keeps Glide's
                            // own failure handling from replacing it on the target.
                            holder.iconView.setImageResource(R.drawable.netbanking);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long loadDuration = System.currentTimeMillis() - startTime;
                            Utility.reportLoadEvent(context, bankInfo.getIcon(), loadDuration, "success", null);
                            // Returning false lets Glide put the loaded drawable into iconView as
                            // usual.
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(holder.iconView);
        } else {
            // Clearing cancels a request still pending from an earlier binding of this recycled
            // holder, which could otherwise finish later and replace the default icon.
            Glide.with(context).clear(holder.iconView);
            holder.iconView.setImageResource(R.drawable.netbanking);
        }

        // Replaced on each bind, so the click carries the entry and position of the latest
        // binding.
        holder.baseLayout.setOnClickListener(v -> onBankClick(bankInfo, position, v));
    }


    @Override
    public BankListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankListAdapter.ViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.bank_list_item, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayoutCompat baseLayout;
        public AppCompatImageView iconView;
        public AppCompatTextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);

            // Looks up the three views of bank_list_item once, so binding does not search the view
            // tree again.
            baseLayout = itemView.findViewById(R.id.base_layout);
            iconView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
        }
    }

    public void setClickListener(BankClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
