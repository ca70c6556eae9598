/*
 * Shows the user's prime account plans fetched from CircleService and lets them download invoices
 * for a plan. onCreate wires the views and starts loadPrimeAccount, which switches among three
 * mutually exclusive layouts (loading, failed, list) as the asynchronous request progresses. A
 * successful, non-empty response builds a PrimeAccountListAdapter. Tapping a plan that has
 * receipts opens a dialog listing them, and tapping a receipt hands its URL to the system
 * DownloadManager. circleServiceProvider has to be set before onCreate runs, since the first
 * request starts there.
 */
package news.circle.circle.view.activities;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.prime.PrimeAccountList;
import news.circle.circle.repository.networking.model.prime.PrimeAccountResponse;
import news.circle.circle.repository.networking.model.prime.PrimeReceipt;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.PrimeAccountListAdapter;
import news.circle.circle.view.adapter.PrimeReceiptListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dagger.Lazy;

public class PrimeAccountActivity extends Hilt_PrimeAccountActivity {

    /**
     * Lazy handle filled in by PrimeAccountActivity_MembersInjector. get() is called on every
     * load, and if the field is still null the resulting exception is caught in loadPrimeAccount
     * and the failed layout is shown.
     */
    public Lazy<CircleService> circleServiceProvider;

    public AppCompatImageView backButton;
    public AppCompatTextView titleText;
    public RecyclerView recyclerView;
    public FrameLayout loadingLayout;
    public FrameLayout failedLayout;
    public AppCompatTextView retryText;
    /**
     * Replaced with a fresh instance on every successful load, so it reflects the latest response.
     */
    public PrimeAccountListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_account);

        // The light-status-bar flag needs API 23, hence the check for versions above LOLLIPOP_MR1
        // (22). On those devices the bar turns white with dark icons, and older devices keep the
        // theme default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }

        backButton = findViewById(R.id.imageview_back);
        titleText = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycler_view);
        loadingLayout = findViewById(R.id.loading_layout);
        failedLayout = findViewById(R.id.failed_layout);
        retryText = findViewById(R.id.retry_text);

        // All three state layouts start hidden; loadPrimeAccount below immediately makes the
        // loading one visible.
        loadingLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        titleText.setText(Utility.getLocalizedString(this, "str_prime_account", R.string.str_prime_account));
        retryText.setText(Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again));

        backButton.setOnClickListener(e -> onBackClicked(e));
        retryText.setOnClickListener(e -> onRetryClicked(e));
        loadPrimeAccount();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Retrying repeats the whole load, so the loading layout replaces the failed one until the new
     * response arrives.
     */
    private void onRetryClicked(View view) {
        loadPrimeAccount();
    }

    /**
     * Shows the loading layout, then enqueues an asynchronous request whose callback ends in
     * either the list or the failed layout.
     */
    public final void loadPrimeAccount() {
        try {
            showLoadingState();
            Callback<PrimeAccountResponse> callback = new Callback<PrimeAccountResponse>() {
                @Override
                public void onResponse(Call<PrimeAccountResponse> call, Response<PrimeAccountResponse> response) {
                    try {
                        // Success needs a non-null body with isSuccess true and a non-null,
                        // non-empty list. An empty list therefore shows the failed layout rather
                        // than an empty list.
                        if (response.body() != null && response.body().isSuccess() &&
                                response.body().getData() != null && response.body().getData().getList() != null
                                && response.body().getData().getList().size() > 0) {
                            List<PrimeAccountList> plans = response.body().getData().getList();
                            recyclerView.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
                            failedLayout.setVisibility(View.GONE);
                            adapter = new PrimeAccountListAdapter(plans);
                            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(PrimeAccountActivity.this);
                            recyclerView.setLayoutManager(gridLayoutManager);
                            recyclerView.setAdapter(adapter);
                            // Plan taps come back through this listener; position is passed along,
                            // but only accountData decides what happens.
                            adapter.setReceiptListener((accountData, position) -> {
                                showReceipts(accountData, position);
                            });
                        } else
                            showFailedState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void showReceipts(PrimeAccountList accountData, int position) {
                    try {
                        // Plans with a null or empty receipt list open no dialog, so tapping them
                        // does nothing visible.
                        if (accountData.getReceipts() != null && accountData.getReceipts().size() > 0) {
                            showReceiptsDialog(accountData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PrimeAccountResponse> call, Throwable t) {
                    try {
                        // Request failures show the failed layout, from which the retry text calls
                        // loadPrimeAccount again.
                        showFailedState();
                        t.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // clone() yields a fresh Call each time, because a Retrofit Call can be enqueued only
            // once. This lets retries work even if the service hands back an already-used Call.
            circleServiceProvider.get().getPrimeAccountData().clone().enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown before the request is queued, such as a missing service, also end
            // in the failed layout.
            showFailedState();
        }
    }

    /**
     * Shows only the failed layout; any exception while toggling views is logged and ignored.
     */
    public final void showFailedState() {
        try {
            recyclerView.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showLoadingState() {
        try {
            recyclerView.setVisibility(View.GONE);
            failedLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a cancelable dialog listing the plan's receipts. A new dialog is created on every
     * plan tap and no reference to it is kept, so nothing in this class dismisses it.
     */
    public final void showReceiptsDialog(PrimeAccountList accountData) {
        try {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(PrimeAccountActivity.this, R.style.TransparentDialog);
            alertDialog.setCancelable(true);
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(PrimeAccountActivity.this);
            // Inflated with a null parent because the dialog's setView supplies the container.
            View view = layoutInflaterAndroid.inflate(R.layout.prime_receipts_dialog_layout, null);

            final AppCompatTextView headerText = view.findViewById(R.id.heading);
            final RecyclerView receiptRecyclerView = view.findViewById(R.id.receipt_recycler);
            headerText.setText(Utility.getLocalizedString(this, "str_download_invoice", R.string.str_download_invoice));

            final PrimeReceiptListAdapter listAdapter = new PrimeReceiptListAdapter(accountData.getReceipts());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PrimeAccountActivity.this);
            receiptRecyclerView.setLayoutManager(linearLayoutManager);
            receiptRecyclerView.setAdapter(listAdapter);
            listAdapter.setReceiptClickListener((receipt, position) -> {
                downloadReceipt(receipt, position);
            });

            alertDialog.setView(view);
            final AlertDialog dialog = alertDialog.create();
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadReceipt(PrimeReceipt receipt, int position) {
        try {
            if (!TextUtils.isEmpty(receipt.getUrl()) && receipt.getUrl().toLowerCase().startsWith("http")) {
                downloadInvoice(receipt.getUrl(), receipt.getMimeType());
            } else {
                Toast.makeText(this, Utility.getLocalizedString(this, "str_cant_download", R.string.str_cant_download), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the file with the system DownloadManager, which keeps a notification visible during
     * and after the download and may use metered or roaming networks. The toast only confirms
     * queuing, not completion.
     */
    public final void downloadInvoice(String downloadUrl, String mimeType) {
        try {
            String message = Utility.getLocalizedString(this, "str_downloading_invoice", R.string.str_downloading_invoice);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setDescription(message);
            request.setMimeType(mimeType);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setAllowedOverMetered(true);
            request.setAllowedOverRoaming(true);
            downloadManager.enqueue(request);

            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            String message = Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
