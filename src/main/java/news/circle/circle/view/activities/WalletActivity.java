/*
 * Shows the user's wallet: the balance is fetched through CircleService, and the user can then
 * open a transaction history section, view the terms in a sliding panel, or start a payout. Screen
 * state changes through the show* methods, which toggle visibility of the loading, error and
 * content views, while the history section expands and collapses with height animations. A
 * successful payout comes back with request code 6700 and reloads the wallet with highlightLatest
 * set. The next history load then marks the newest transaction and clears that mark 2.5 seconds
 * later, through an Rx timer held in compositeDisposable. Taps on redeem, history and terms are
 * reported as CleverTap events through the injected repository.
 */
package news.circle.circle.view.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.Stat;
import news.circle.circle.repository.networking.model.prime.TransactionData;
import news.circle.circle.repository.networking.model.prime.TransactionsResponse;
import news.circle.circle.repository.networking.model.prime.Wallet;
import news.circle.circle.repository.networking.model.prime.WalletResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.OfflineFlowListAdapter;
import news.circle.circle.view.adapter.TransactionListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletActivity extends Hilt_WalletActivity {

    /**
     * Assigned by WalletActivity_MembersInjector; since these are dagger.Lazy, each dependency is
     * created on its first get() call, which here happens only when a request or an event is sent.
     */
    public dagger.Lazy<CircleService> circleService;
    public dagger.Lazy<ClevertapUtils> clevertapUtils;
    public dagger.Lazy<ClevertapRepository> clevertapRepository;

    public AppCompatImageView backButton, historyArrow, errorImage, closeSlidingFrame;
    public AppCompatTextView headingText;
    public NestedScrollView scrollView;
    public AppCompatTextView balanceHint, balanceText, redeemText, historyText, retryTextHistory, errorMsg, tncText, retryText;
    public CardView redeemButton, retryHistory, retryButton;
    public RelativeLayout historyHead, tncHead;
    public LinearLayoutCompat historyErrorLayout;
    public RecyclerView historyRecycler;
    public FrameLayout progressLayout;
    public ProgressBar progressBar;
    public ShimmerFrameLayout historyLoadingLayout;
    public FrameLayout tncFrame, slidingFrame;
    public AppCompatTextView slideHeading;
    public RecyclerView tncRecycler;

    /**
     * Holds the wallet from the last successful loadWalletData response and stays null until then;
     * onRedeemClicked, showTerms and showWalletContent all read it.
     */
    public Wallet wallet;
    /**
     * Value of the "from" intent extra; when it equals "profile_page", back navigation returns
     * RESULT_OK to the caller instead of using the default back handling.
     */
    public String fromScreen;
    /**
     * History from the last non-empty response; onHistoryHeadClicked reuses it to reopen the list
     * without a new request.
     */
    public List<TransactionData> transactions;
    // Set after a successful payout so the newest transaction gets highlighted
    public Boolean highlightLatest = null;
    /**
     * Holds the highlight-clear timer so that onDestroy can dispose it.
     */
    public CompositeDisposable compositeDisposable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // Created before any history load can schedule a timer into it.
        compositeDisposable = new CompositeDisposable();

        try {
            int currentApiVersion = Build.VERSION.SDK_INT;
            // The light status bar flag and the white status bar colour are applied only on API 23
            // (M) and above; older versions keep the default status bar.
            if (currentApiVersion >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Null when no extra was passed; onBackPressed checks it with TextUtils.isEmpty before
            // comparing.
            fromScreen = getIntent().getStringExtra("from");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Setup layouts and click listeners
        initViews();
        // Load wallet data
        loadWalletData();
    }

    @Override
    public void onBackPressed() {
        try {
            // An open terms panel is closed first by reusing the close button's listener, which
            // showTerms installs, so back does not leave the screen while the panel shows.
            if (tncFrame.getVisibility() == View.VISIBLE) {
                closeSlidingFrame.performClick();
            } else {
                // Example: opened with from="profile_page", back sets RESULT_OK and finishes; any
                // other value or no value falls through to the default back handling.
                if (!TextUtils.isEmpty(fromScreen) && fromScreen.equals("profile_page")) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the checks above still lets the user leave the screen.
            super.onBackPressed();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6700 is the request code onRedeemClicked uses, so only an OK return from PayoutActivity
        // triggers the reload with the newest transaction highlighted.
        if (requestCode == 6700 && resultCode == RESULT_OK) {
            try {
                // Must be set before loadWalletData, because showWalletContent reads it to decide
                // whether to load the history at once.
                highlightLatest = true;
                loadWalletData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onRedeemClicked(View view) {
        try {
            // Only a redeemable wallet opens PayoutActivity; the wallet is passed as a Gson JSON
            // string under the "wallet" extra, and the result returns to onActivityResult.
            if (wallet.isRedeemable()) {
                Intent intent = new Intent(WalletActivity.this, PayoutActivity.class);
                Gson gson = new Gson();
                String json = gson.toJson(wallet, Wallet.class);
                intent.putExtra("wallet", json);
                startActivityForResult(intent, 6700);
                // send cleverTap event
                sendRedeemClickedEvent(wallet.getBalance(), "true");
            } else {
                // Otherwise the redeem message from the server is shown as a toast, and the event
                // is still sent with active set to "false".
                Toast.makeText(WalletActivity.this, ""+wallet.getRedeemMessage(), Toast.LENGTH_SHORT).show();
                // send cleverTap event
                sendRedeemClickedEvent(wallet.getBalance(), "false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onHistoryHeadClicked(View view) {
        try {
            // The section counts as open if the list, the shimmer or the error layout is visible;
            // tapping an open section collapses the error layout or the list, and while only the
            // shimmer shows, nothing collapses.
            if (historyRecycler.getVisibility() == View.VISIBLE || historyLoadingLayout.getVisibility() == View.VISIBLE || historyErrorLayout.getVisibility() == View.VISIBLE) {
                if (historyErrorLayout.getVisibility() == View.VISIBLE) {
                    collapseHistoryError();
                } else if (historyRecycler.getVisibility() == View.VISIBLE) {
                    collapseHistoryList();
                }
            } else {
                // A closed section reopens from the cached transactions when there are any;
                // otherwise a new request is made.
                if (transactions != null && transactions.size() > 0) {
                    showHistoryList();
                } else {
                    loadHistory();
                }
            }
            // Sent on every tap, whether the section opened or closed.
            sendHistoryClickedEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTermsClicked(View view) {
        showTerms();
        sendTncClickedEvent();
    }

    /**
     * Set on tncFrame in showTerms; having a click listener makes the frame clickable, so taps on
     * the overlay are consumed instead of reaching the wallet views beneath it.
     */
    public static void onEmptyClick(View view) { }

    /**
     * Refetches only the history and leaves the wallet content as it is.
     */
    private void onRetryHistoryClicked(View view) {
        loadHistory();
    }

    /**
     * Refetches the wallet from the full-screen error state.
     */
    private void onRetryClicked(View view) {
        loadWalletData();
    }

    /**
     * Run on the main thread by the timer in scheduleHighlightClear; it resets the first item's
     * orange flag and refreshes only position 0.
     */
    private void clearOrangeHighlight(TransactionListAdapter adapter) throws Exception {
        try {
            transactions.get(0).setOrangeBack(null);
            adapter.notifyItemChanged(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSlidingFrameCloseClicked(View view) {
        try {
            // Hides the whole terms overlay at once and plays the exit animation on it.
            tncFrame.setVisibility(View.GONE);
            Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_from_bottom_300);
            tncFrame.startAnimation(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks a view from its current measured height to zero over 300 ms and then hides it.
     */
    public final void collapseView(final View view) {
        try {
            final int initialHeight = view.getMeasuredHeight();
            Animation a = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    try {
                        // On the last frame the view is set GONE instead of being left at height
                        // 0, so it no longer takes part in layout.
                        if (interpolatedTime == 1) {
                            view.setVisibility(View.GONE);
                        } else {
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            // Example: with initialHeight 200 and interpolatedTime 0.25, the
                            // height becomes 200 - 50 = 150.
                            layoutParams.height = initialHeight - (int) (initialHeight * interpolatedTime);
                            view.requestLayout();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setDuration(300);
            view.startAnimation(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grows a view from 1 pixel to its natural height over 300 ms.
     */
    public final void expandView(final View view) {
        try {
            View viewParent = ((View) view.getParent());
            // Measures with the parent's exact width and an unbounded height to find how tall the
            // content needs to be at that width.
            view.measure(View.MeasureSpec.makeMeasureSpec(viewParent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = view.getMeasuredHeight();

            // Starts at 1 pixel before being made visible, so the view does not draw at its full
            // height for a frame before the animation runs.
            view.getLayoutParams().height = 1;
            view.setVisibility(View.VISIBLE);
            Animation a = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    // Example: with targetHeight 300, interpolatedTime 0.5 gives 150; the last
                    // frame switches to WRAP_CONTENT so later content changes can still resize the
                    // view.
                    view.getLayoutParams().height = interpolatedTime == 1
                            ? ViewGroup.LayoutParams.WRAP_CONTENT
                            : (int) (targetHeight * interpolatedTime);
                    view.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setDuration(300);
            view.startAnimation(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Initialise layouts of the activity
    public final void initViews() {
        // Looks up every view and binds the click handlers; this must run before any show* method,
        // since all of them use these fields.
        try {
            backButton = findViewById(R.id.back_button);
            historyArrow = findViewById(R.id.history_arrow);
            errorImage = findViewById(R.id.error_image);
            closeSlidingFrame = findViewById(R.id.close_sliding_frame);
            headingText = findViewById(R.id.heading_text);
            scrollView = findViewById(R.id.scroll_view);
            balanceHint = findViewById(R.id.balance_hint);
            balanceText = findViewById(R.id.balance);
            redeemText = findViewById(R.id.redeem_text);
            historyText = findViewById(R.id.history_text);
            retryTextHistory = findViewById(R.id.retry_text_history);
            errorMsg = findViewById(R.id.error_msg);
            tncText = findViewById(R.id.tnc_text);
            retryText = findViewById(R.id.retry_text);
            redeemButton = findViewById(R.id.redeem_button);
            retryHistory = findViewById(R.id.retry_history);
            retryButton = findViewById(R.id.retry_button);
            historyHead = findViewById(R.id.history_head);
            tncHead = findViewById(R.id.tnc_head);
            historyErrorLayout = findViewById(R.id.history_error_layout);
            historyRecycler = findViewById(R.id.history_recycler);
            progressLayout = findViewById(R.id.progress_layout);
            progressBar = findViewById(R.id.progress_bar);
            historyLoadingLayout = findViewById(R.id.history_loading_layout);
            tncFrame = findViewById(R.id.tnc_frame);
            slidingFrame = findViewById(R.id.sliding_frame);
            slideHeading = findViewById(R.id.slide_heading);
            tncRecycler = findViewById(R.id.tnc_recycler);

            backButton.setOnClickListener(view -> { onBackClicked(view); });
            // Each label comes from Utility.getLocalizedString, given a key and a fallback string
            // resource.
            headingText.setText(Utility.getLocalizedString(WalletActivity.this,"str_my_wallet",R.string.str_my_wallet));
            balanceHint.setText(Utility.getLocalizedString(WalletActivity.this,"str_balance",R.string.str_balance));
            redeemText.setText(Utility.getLocalizedString(WalletActivity.this,"str_redeem",R.string.str_redeem));
            historyText.setText(Utility.getLocalizedString(WalletActivity.this,"str_history",R.string.str_history));
            tncText.setText(Utility.getLocalizedString(this,"label_terms_and_conditions",R.string.label_terms_and_conditions));
            retryTextHistory.setText(Utility.getLocalizedString(this,"label_try_again",R.string.label_try_again));
            retryText.setText(Utility.getLocalizedString(this,"label_try_again",R.string.label_try_again));
            errorMsg.setText(Utility.getLocalizedString(this,"str_no_history",R.string.str_no_history));
            slideHeading.setText(Utility.getLocalizedString(this,"label_terms_and_conditions",R.string.label_terms_and_conditions));
            // The right arrow marks the history section as closed; loadHistory and showHistoryList
            // switch it to the down arrow.
            historyArrow.setImageResource(R.drawable.grey_right_arrow);

            redeemButton.setOnClickListener(view -> { onRedeemClicked(view); });
            historyHead.setOnClickListener(view -> { onHistoryHeadClicked(view); });
            tncHead.setOnClickListener(view -> { onTermsClicked(view); });
            retryHistory.setOnClickListener(view -> { onRetryHistoryClicked(view); });
            retryButton.setOnClickListener(view -> { onRetryClicked(view); });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Load wallet data
    public final void loadWalletData() {
        try {
            // Shows the spinner first; the response then switches to the content or to the retry
            // state.
            showWalletLoading();
            // The request uses the id of the profile stored in PreferenceManager; enqueue runs a
            // fresh clone of the call asynchronously, and Retrofit on Android delivers the
            // callbacks on the main thread, where the views are updated.
            circleService.get().getWalletData(PreferenceManager.getProfileInfo().getId()).clone().enqueue(new Callback<WalletResponse>() {
                @Override
                public void onResponse(Call<WalletResponse> call, Response<WalletResponse> response) {
                    try {
                        // If any layer is missing (body, success flag, data or wallet), the
                        // response is treated as an error and the retry button is shown.
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null && response.body().getData().getWallet() != null) {
                            // Assigned before showWalletContent, which reads the balance and the
                            // redeemable state.
                            wallet = response.body().getData().getWallet();
                            showWalletContent();
                        } else {
                            showWalletError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<WalletResponse> call, Throwable t) {
                    try {
                        showWalletError();
                        t.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Load history data
    public final void loadHistory() {
        try {
            // The down arrow marks the section as open while the request runs.
            historyArrow.setImageResource(R.drawable.ic_arrow_down_24px);
            showHistoryLoading();

            // get wallet history
            Call<TransactionsResponse> call = circleService.get().getWalletTransactions();

            call.clone().enqueue(new Callback<TransactionsResponse>() {
                @Override
                public void onResponse(Call<TransactionsResponse> call, Response<TransactionsResponse> response) {
                    try {
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                            // An empty list shows the no-history message, while an unsuccessful or
                            // failed response shows the retry button instead.
                            if (response.body().getData().size() > 0) {

                                transactions = new ArrayList<>();
                                transactions.clear();
                                transactions = response.body().getData();

                                // True only after a successful payout; the entry at position 0 is
                                // treated as the newest and gets marked.
                                if (highlightLatest != null && highlightLatest)
                                    transactions.get(0).setOrangeBack(true);

                                TransactionListAdapter adapter = new TransactionListAdapter(transactions);
                                LinearLayoutManager manager = new LinearLayoutManager(WalletActivity.this);
                                historyRecycler.setLayoutManager(manager);
                                historyRecycler.setAdapter(adapter);
                                historyRecycler.setNestedScrollingEnabled(false);

                                // A clear is scheduled only for the highlighted load, and
                                // highlightLatest is then reset so later history loads show no
                                // highlight.
                                if (highlightLatest != null && highlightLatest)
                                    scheduleHighlightClear(adapter);
                                showHistoryList();
                                highlightLatest = null;
                                // Viewing a non-empty history clears the wallet red-dot stat in
                                // the stored profile.
                                clearWalletRedDot();
                            } else {
                                showHistoryEmpty();
                            }
                        } else {
                            showHistoryRetry();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TransactionsResponse> call, Throwable t) {
                    showHistoryRetry();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Collapse history error layout
    public final void collapseHistoryError() {
        try {
            // Returns the arrow to the closed state; collapseView then shrinks the error layout
            // and leaves it GONE.
            historyArrow.setImageResource(R.drawable.grey_right_arrow);
            collapseView(historyErrorLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Collapse history list
    public final void collapseHistoryList() {
        try {
            historyArrow.setImageResource(R.drawable.grey_right_arrow);
            collapseView(historyRecycler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Show wallet error
    public final void showWalletError() {
        try {
            // Shows the same views as showWalletLoading, except that the spinner is hidden and the
            // retry button, which calls loadWalletData, is shown.
            scrollView.setVisibility(View.GONE);
            tncFrame.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Show wallet loading screen
    public final void showWalletLoading() {
        try {
            scrollView.setVisibility(View.GONE);
            tncFrame.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Show empty history state
    public final void showHistoryEmpty() {
        try {
            // The error layout serves both empty and failed history; this variant shows the image
            // and the message and hides the retry button.
            historyHead.setVisibility(View.VISIBLE);
            historyRecycler.setVisibility(View.GONE);
            expandView(historyErrorLayout);
            historyLoadingLayout.setVisibility(View.GONE);
            historyLoadingLayout.stopShimmer();
            errorMsg.setVisibility(View.VISIBLE);
            errorImage.setVisibility(View.VISIBLE);
            retryHistory.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Show tnc list
    public final void showTerms() {
        try {
            // tncFrame is the overlay, and slidingFrame is the panel inside it that slides up.
            tncFrame.setVisibility(View.VISIBLE);
            tncFrame.setOnClickListener(view -> { onEmptyClick(view); });

            closeSlidingFrame.setOnClickListener(view -> { onSlidingFrameCloseClicked(view); });

            // The terms list is set up only when the wallet has terms; otherwise tncRecycler keeps
            // whatever adapter it had before, if any.
            if (wallet.getTerms() != null && wallet.getTerms().size() > 0)
            {
                OfflineFlowListAdapter adapter = new OfflineFlowListAdapter(wallet.getTerms());
                LinearLayoutManager manager = new LinearLayoutManager(WalletActivity.this);
                tncRecycler.setLayoutManager(manager);
                tncRecycler.setAdapter(adapter);
            }

            slidingFrame.setVisibility(View.VISIBLE);

            Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_bottom_300);
            slidingFrame.startAnimation(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Show history retry screen
    public final void showHistoryRetry() {
        try {
            // Failure variant: the image and message are hidden, and the retry button, which calls
            // loadHistory, is shown.
            historyHead.setVisibility(View.VISIBLE);
            historyRecycler.setVisibility(View.GONE);
            expandView(historyErrorLayout);
            historyLoadingLayout.setVisibility(View.GONE);
            historyLoadingLayout.stopShimmer();
            errorImage.setVisibility(View.GONE);
            errorMsg.setVisibility(View.GONE);
            retryHistory.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Show history loading screen
    public final void showHistoryLoading() {
        try {
            // The shimmer runs while the history request is in flight; showHistoryEmpty,
            // showHistoryRetry and showHistoryList stop it.
            historyHead.setVisibility(View.VISIBLE);
            historyRecycler.setVisibility(View.GONE);
            historyErrorLayout.setVisibility(View.GONE);
            historyLoadingLayout.setVisibility(View.VISIBLE);
            historyLoadingLayout.startShimmer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Show history list
    public final void showHistoryList() {
        try {
            historyArrow.setImageResource(R.drawable.ic_arrow_down_24px);
            historyLoadingLayout.setVisibility(View.GONE);
            historyLoadingLayout.stopShimmer();
            historyErrorLayout.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.VISIBLE);
            expandView(historyRecycler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Show wallet content
    public final void showWalletContent() {
        try {
            // Every part of the history is hidden, so the section starts closed after each wallet
            // load.
            scrollView.setVisibility(View.VISIBLE);
            tncFrame.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            historyHead.setVisibility(View.VISIBLE);
            historyErrorLayout.setVisibility(View.GONE);
            historyLoadingLayout.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.GONE);

            // Set balance and button state
            balanceText.setText("\u20B9 " + wallet.getBalance());

            // The button colours reflect whether the wallet can be redeemed; onRedeemClicked still
            // handles taps in both cases.
            if (wallet.isRedeemable()) {
                redeemButton.setCardBackgroundColor(Color.parseColor("#E3F2FD"));
                redeemText.setTextColor(Color.parseColor("#01579B"));
            } else {
                redeemButton.setCardBackgroundColor(Color.parseColor("#F5F5F5"));
                redeemText.setTextColor(Color.parseColor("#BDBDBD"));
            }

            // After a payout the history opens right away, so the highlighted newest transaction
            // is in view.
            if (highlightLatest != null && highlightLatest)
                loadHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Clear the first item's highlight after a delay
    public final void scheduleHighlightClear(TransactionListAdapter adapter) {
        try {
            // Waits 2500 ms on the io scheduler, then runs clearOrangeHighlight on the main
            // thread, because adapter updates must happen on the UI thread.
            io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.timer(2500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(() -> { clearOrangeHighlight(adapter); });
            compositeDisposable.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Clear wallet red dot stat
    public final void clearWalletRedDot() {
        try {
            Profile prof = PreferenceManager.getProfileInfo();
            // Each stat labelled "wallet_red_dot" gets the value "0", and the profile is then
            // written back through PreferenceManager.
            if (prof != null && prof.getStats() != null && prof.getStats().size() > 0) {
                for (Stat st : prof.getStats()) {
                    if (st.getLabel() != null && "wallet_red_dot".equals(st.getLabel())) {
                        st.setValue("0");
                    }
                }
            }

            PreferenceManager.setProfileInfo(prof);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Send CT event
    public final void sendHistoryClickedEvent() {
        try {
            // Sent with an empty property map and the user's CleverTap id.
            clevertapRepository.get().sendEvent("history_clicked", new HashMap<>(), clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Send CT event
    public final void sendRedeemClickedEvent(String balance, String active) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            // The balance and the "true" or "false" active flag go out as the event properties.
            map.put("amount", balance);
            map.put("active", active);
            clevertapRepository.get().sendEvent("wallet_redeem_clicked", map, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Send CT event
    public final void sendTncClickedEvent() {
        try {
            HashMap<String, Object> map = new HashMap<>();
            clevertapRepository.get().sendEvent("tnc_clicked", map, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancels any pending highlight-clear timer so it cannot run against the adapter after
            // the activity is destroyed.
            compositeDisposable.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
