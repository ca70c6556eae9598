/*
 * Lists one kind of payment option, chosen by optionType: UPI apps, banks or wallets. Only the
 * list that matches optionType is used for the row count and for binding. Each row shows a name,
 * an icon loaded by Glide with its load time and outcome reported, and a divider that is hidden on
 * the last row. A tap passes the item and its position to the listener for that kind, which is set
 * through the matching setter.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import news.circle.circle.interfaces.UPIClickListener;
import news.circle.circle.interfaces.WalletClickListener;
import news.circle.circle.repository.networking.model.prime.BankInfo;
import news.circle.circle.repository.networking.model.prime.UPIInfo;
import news.circle.circle.repository.networking.model.prime.WalletInfo;
import news.circle.circle.utils.Utility;

public class SlidingOptionsListAdapter extends RecyclerView.Adapter<SlidingOptionsListAdapter.ViewHolder> {

    /**
     * This class reads only the list named by optionType, so the other two lists may be null.
     */
    public List<UPIInfo> upiList;
    public List<WalletInfo> walletList;
    public List<BankInfo> bankList;
    public Context context;
    /**
     * Expected to be "upi", "bank" or "wallet". getItemCount treats any other value as UPI, while
     * onBindViewHolder binds nothing for it. A null value makes getItemCount throw.
     */
    public String optionType;
    /**
     * The listeners start as null and are set only through the setters below. They are read when a
     * row is tapped, not when it is bound.
     */
    public UPIClickListener upiClickListener;
    public BankClickListener bankClickListener;
    public WalletClickListener walletClickListener;

    public SlidingOptionsListAdapter(List<UPIInfo> upiList, List<WalletInfo> walletList, List<BankInfo> bankInfoList,
                                     Context context, String optionType) {
        this.upiList = upiList;
        this.walletList = walletList;
        this.bankList = bankInfoList;
        this.context = context;
        this.optionType = optionType;
    }

    public static Context getContext(SlidingOptionsListAdapter adapter) {
        return adapter.context;
    }

    /**
     * Wraps the listener call so that an exception from it, including one from a listener that was
     * never set, is printed instead of escaping the click handler.
     */
    private void dispatchUpiClick(UPIInfo info, int position, View view) {
        try {
            upiClickListener.onUpiClick(info, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guard as dispatchUpiClick, for bank rows.
     */
    private void dispatchBankClick(BankInfo info, int position, View view) {
        try {
            bankClickListener.onBankClick(info, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guard as dispatchUpiClick, for wallet rows.
     */
    private void dispatchWalletClick(WalletInfo info, int position, View view) {
        try {
            walletClickListener.onWalletClick(info, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All three option kinds share one row layout. attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sliding_list_item,
                parent, false));
    }

    @Override
    public int getItemCount() {
        // The count follows optionType. "bank" and "wallet" pick their own lists, and anything
        // else falls back to upiList. For example, 3 banks with optionType "bank" gives 3 rows.
        if (optionType.equals("bank"))
            return bankList.size();
        else if (optionType.equals("wallet")) {
            return walletList.size();
        }
        return upiList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // Each case reads only its own list at this position. The whole bind runs inside one
            // try block, so a failure at any step leaves the row partly bound.
            switch (optionType) {
                case "upi":
                    UPIInfo upiInfo = upiList.get(position);

                    holder.titleView.setText(upiInfo.getAppName());

                    // A UPI entry with an app package shows its icon with normal grey text. One
                    // without a package shows upiFrame instead, with a bold blue title. Both
                    // branches set visibility, colour and typeface, because a reused holder keeps
                    // the previous row's style.
                    if (!TextUtils.isEmpty(upiInfo.getAppPackage())) {
                        holder.imageView.setVisibility(View.VISIBLE);
                        holder.upiFrame.setVisibility(View.GONE);
                        holder.titleView.setTextColor(Color.parseColor("#757575"));
                        // Typeface.create with NORMAL derives a non-bold face from the current
                        // one. This undoes the bold style that the other branch may have left on a
                        // reused holder.
                        holder.titleView.setTypeface(Typeface.create(holder.titleView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);

                    } else {
                        holder.imageView.setVisibility(View.GONE);
                        holder.upiFrame.setVisibility(View.VISIBLE);
                        holder.titleView.setTextColor(Color.parseColor("#01579B"));
                        holder.titleView.setTypeface(holder.titleView.getTypeface(), Typeface.BOLD);
                    }

                    if (!TextUtils.isEmpty(upiInfo.getAppIcon())) {

                        // Taken before the request is built, so each listener callback can report
                        // the load time in milliseconds as the difference from this value.
                        long startTime = System.currentTimeMillis();

                        Glide.with(context).load(upiInfo.getAppIcon())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        long endTime = System.currentTimeMillis();
                                        // Glide may report a failure without an exception, so the
                                        // exception is forwarded only when one exists. Otherwise
                                        // null is passed.
                                        if (e != null)
                                            Utility.reportLoadEvent(context, upiInfo.getAppIcon(), endTime - startTime, "failure", e);
                                        else
                                            Utility.reportLoadEvent(context, upiInfo.getAppIcon(), endTime - startTime, "failure", null);
                                        // The image is emptied, and returning false lets Glide
                                        // also run its own failure handling on the target.
                                        holder.imageView.setImageDrawable(null);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        long endTime = System.currentTimeMillis();
                                        Utility.reportLoadEvent(context, upiInfo.getAppIcon(), endTime - startTime, "success", null);
                                        // Returning false lets Glide place the icon into imageView
                                        // itself.
                                        return false;
                                    }
                                }).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH)
                                .into(holder.imageView);
                    } else {
                        // With no icon URL, any pending load on this reused view is cancelled, so
                        // an earlier row's icon cannot arrive later. The image is then emptied.
                        Glide.with(context).clear(holder.imageView);
                        holder.imageView.setImageDrawable(null);
                    }

                    // The divider is hidden only on the last row. For example, with 4 UPI apps,
                    // the row at position 3 has no border.
                    if (position == upiList.size() - 1) {
                        holder.borderView.setVisibility(View.GONE);
                    } else {
                        holder.borderView.setVisibility(View.VISIBLE);
                    }

                    // The lambda captures this row's item and position at bind time. It replaces
                    // any click listener left from an earlier bind of this holder.
                    holder.baseLayout.setOnClickListener((View.OnClickListener) (view) -> dispatchUpiClick(upiInfo, position, view));
                    break;
                case "bank":
                    BankInfo bankInfo = bankList.get(position);

                    // Bank and wallet rows always hide upiFrame, even if this holder showed it
                    // before.
                    holder.upiFrame.setVisibility(View.GONE);
                    holder.titleView.setText(bankInfo.getName());

                    if (!TextUtils.isEmpty(bankInfo.getIcon())) {

                        long startTime = System.currentTimeMillis();

                        Glide.with(context).load(bankInfo.getIcon())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        long endTime = System.currentTimeMillis();
                                        if (e != null)
                                            Utility.reportLoadEvent(context, bankInfo.getIcon(), endTime - startTime, "failure", e);
                                        else
                                            Utility.reportLoadEvent(context, bankInfo.getIcon(), endTime - startTime, "failure", null);
                                        // On failure the netbanking drawable is shown. Returning
                                        // true tells Glide the failure is handled, so Glide does
                                        // not touch the target after this.
                                        holder.imageView.setImageResource(R.drawable.netbanking);
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        long endTime = System.currentTimeMillis();
                                        Utility.reportLoadEvent(context, bankInfo.getIcon(), endTime - startTime, "success", null);
                                        return false;
                                    }
                                }).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH)
                                .into(holder.imageView);
                    } else {
                        Glide.with(context).clear(holder.imageView);
                        // With no icon URL, any pending load is cancelled and the netbanking
                        // drawable is shown directly.
                        holder.imageView.setImageResource(R.drawable.netbanking);
                    }

                    if (position == bankList.size() - 1) {
                        holder.borderView.setVisibility(View.GONE);
                    } else {
                        holder.borderView.setVisibility(View.VISIBLE);
                    }

                    holder.baseLayout.setOnClickListener((View.OnClickListener) (view) -> dispatchBankClick(bankInfo, position, view));
                    break;
                case "wallet":
                    WalletInfo walletInfo = walletList.get(position);

                    // Upper-cases only the first character, for example "wallet" becomes "Wallet".
                    // An empty or null name gives an empty title, so binding still completes.
                    String target = walletInfo.getName();
                    String append1_str = TextUtils.isEmpty(target) ? "" : target.substring(0, 1);
                    String append2_str = TextUtils.isEmpty(target) ? "" : target.substring(1);
                    String res = append1_str.toUpperCase().concat(append2_str);

                    holder.titleView.setText(res);

                    holder.upiFrame.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(walletInfo.getIcon())) {

                        long startTime = System.currentTimeMillis();

                        // Same load, reporting and fallback pattern as the bank case, with the
                        // wallet drawable as the fallback.
                        Glide.with(context).load(walletInfo.getIcon())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        long endTime = System.currentTimeMillis();
                                        if (e != null)
                                            Utility.reportLoadEvent(context, walletInfo.getIcon(), endTime - startTime, "failure", e);
                                        else
                                            Utility.reportLoadEvent(context, walletInfo.getIcon(), endTime - startTime, "failure", null);
                                        // Returning true keeps Glide from replacing the wallet
                                        // fallback drawable after a failed load.
                                        holder.imageView.setImageResource(R.drawable.wallet);
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        long endTime = System.currentTimeMillis();
                                        Utility.reportLoadEvent(context, walletInfo.getIcon(), endTime - startTime, "success", null);
                                        return false;
                                    }
                                }).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH)
                                .into(holder.imageView);
                    } else {
                        Glide.with(context).clear(holder.imageView);
                        // With no icon URL, any pending load is cancelled and the wallet drawable
                        // is shown directly.
                        holder.imageView.setImageResource(R.drawable.wallet);
                    }

                    // As in the other cases, only the last wallet row hides its divider.
                    if (position == walletList.size() - 1) {
                        holder.borderView.setVisibility(View.GONE);
                    } else {
                        holder.borderView.setVisibility(View.VISIBLE);
                    }

                    holder.baseLayout.setOnClickListener((View.OnClickListener) (view) -> dispatchWalletClick(walletInfo, position, view));
                    break;
            }
        } catch (Exception e) {
            // Exceptions from binding are printed, and the row keeps whatever was set before the
            // failure. An example is a position past the end of the chosen list.
            e.printStackTrace();
        }

    }


    /**
     * The dispatch methods read the field only when a row is tapped. A listener set after rows are
     * bound is therefore still used.
     */
    public void setUpiClickListener(UPIClickListener upiClickListener) {
        this.upiClickListener = upiClickListener;
    }

    public void setBankClickListener(BankClickListener bankClickListener) {
        this.bankClickListener = bankClickListener;
    }

    public void setWalletClickListener(WalletClickListener walletClickListener) {
        this.walletClickListener = walletClickListener;
    }

    /**
     * Looks up the row's views once, when the layout is inflated, so each bind only updates them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayoutCompat baseLayout;
        public AppCompatImageView imageView;
        public FrameLayout upiFrame;
        public AppCompatTextView titleView;
        public TextView borderView;

        public ViewHolder(@NonNull View root) {
            super(root);
            baseLayout = root.findViewById(R.id.base_layout);
            imageView = root.findViewById(R.id.image);
            titleView = root.findViewById(R.id.title);
            upiFrame = root.findViewById(R.id.upi_frame);
            borderView = root.findViewById(R.id.border);
        }
    }
}
