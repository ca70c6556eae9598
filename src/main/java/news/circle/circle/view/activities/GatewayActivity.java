package news.circle.circle.view.activities;

import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.razorpay.ApplicationDetails;
import com.razorpay.BaseRazorpay;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.razorpay.Razorpay;
import com.razorpay.ValidateVpaCallback;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import news.circle.circle.R;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.SavedCardClickListener;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.ProfileRequest;
import news.circle.circle.repository.networking.model.pagination.SavedCardInfo;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.repository.networking.model.prime.BankInfo;
import news.circle.circle.repository.networking.model.prime.CardInfo;
import news.circle.circle.repository.networking.model.prime.GenerateOrderRequest;
import news.circle.circle.repository.networking.model.prime.GenerateOrderResponse;
import news.circle.circle.repository.networking.model.prime.PaymentMethodResponse;
import news.circle.circle.repository.networking.model.prime.PaytmOrderResponse;
import news.circle.circle.repository.networking.model.prime.PrimeData;
import news.circle.circle.repository.networking.model.prime.PrimePlan;
import news.circle.circle.repository.networking.model.prime.PrimeRest;
import news.circle.circle.repository.networking.model.prime.UPIInfo;
import news.circle.circle.repository.networking.model.prime.VerifyOrderRequest;
import news.circle.circle.repository.networking.model.prime.VerifyOrderResponse;
import news.circle.circle.repository.networking.model.prime.WalletInfo;
import news.circle.circle.repository.networking.model.tabs.TabsResponse;
import news.circle.circle.utils.AbstractAnimationListener;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.BankListAdapter;
import news.circle.circle.view.adapter.SavedCardListAdapter;
import news.circle.circle.view.adapter.SlidingOptionsListAdapter;
import news.circle.circle.view.adapter.UPIListAdapter;
import news.circle.circle.view.adapter.WalletListAdapter;
import news.circle.circle.view.dialogs.GenericAlertDialog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.Observer;

@AndroidEntryPoint
public class GatewayActivity extends Hilt_GatewayActivity {

    /**
     * Request code passed to the Paytm SDK's startTransaction. onActivityResult checks it first
     * and reads the SDK's "response" extra, so it must differ from paytmActivityRequestCode or the
     * fallback screen's result would be read the wrong way.
     */
    public int paytmRequestCode = 3476;
    /**
     * Request code for the fallback PaytmPaymentActivity. onActivityResult treats RESULT_OK under
     * this code as a paid order and does no further backend check here.
     */
    public int paytmActivityRequestCode = 3477;

    /**
     * dagger.Lazy builds each dependency on the first get(). Every call site below calls get()
     * only when a request is actually made, and later calls return the same instance.
     */
    @Inject
    public dagger.Lazy<CircleService> circleServiceProvider;
    @Inject
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider;
    @Inject
    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider;

    /**
     * Holds the welcome timer from scheduleWelcome. onDestroy disposes it so the timer cannot
     * start MainNewActivity after this screen is gone.
     */
    public CompositeDisposable disposables;
    /**
     * Parsed from the primeData extra in onCreate. Nearly every method reads plans, the share
     * link, order endpoints or the support link from it without a null check and relies on the
     * surrounding try blocks.
     */
    public PrimeData primeData;

    /**
     * The payable amount exactly as passed in the intent. It is shown in the summary and, when a
     * coupon is present, reported as payAmount in analytics instead of the plan's selling price.
     */
    public String amount;
    public String primeDataJson;
    /**
     * Optional. When non-empty it is sent with every order request, both Razorpay and Paytm, and
     * it changes the analytics payAmount to the amount extra.
     */
    public String couponCode;

    /**
     * Container for the screen this activity draws itself. It is hidden while the Razorpay
     * checkout WebView is showing and is shown again by verifyOrder2, showFailure and
     * showVerifyingState.
     */
    public FrameLayout paymentFrame;
    public AppCompatImageView backButton;
    public AppCompatTextView paymentTitle;

    public Razorpay razorpay;
    public NestedScrollView methodsScroll;
    public ShimmerFrameLayout loadingLayout;
    public LinearLayoutCompat methodsLinear;
    /**
     * Given to the Razorpay SDK in openRazorpayCheckout. It and paymentFrame are shown one at a
     * time, never together.
     */
    public WebView webView;
    /**
     * Each sheet has an overlay layout whose visibility decides whether it is open, an inner
     * sliding frame that animates in, a dimmed backdrop and a close control. onBackPressed checks
     * the overlay layouts to find the open sheet.
     */
    public FrameLayout overlayListLayout;
    public FrameLayout slidingFrame;
    public AppCompatImageView overlayListAlpha;
    public AppCompatImageView closeSlidingFrame;
    public AppCompatTextView listHeading;
    public RecyclerView slidingRecycler;

    /**
     * Built by parsePaymentMethods from the SDK's JSON and read by renderPaymentMethods.
     * buildUpiList fills in its UPI list later when installed UPI apps must first be discovered.
     */
    public PaymentMethodResponse paymentMethodResponse;

    public FrameLayout overlayOfflineLayout;
    public FrameLayout slidingOffline;
    public AppCompatImageView closeSlidingOffline;
    public AppCompatTextView shareText;

    public FrameLayout overlayVpaLayout;
    public FrameLayout slidingVpa;
    public AppCompatImageView overlayVpaAlpha;
    public AppCompatImageView closeSlidingVpa;
    public AppCompatTextView slideVpaHeading;
    public AppCompatTextView vpaError;
    public AppCompatTextView vpaPayText;
    public AppCompatEditText vpaEditText;
    public ProgressBar vpaProgressBar;
    public CardView vpaPayCard;

    /**
     * The loading sheet has three states: creating an order, verifying a payment, and a failed
     * order with retry. The visibility of retryLoadingCard tells onBackPressed which state it is
     * in.
     */
    public FrameLayout overlayLoadingLayout;
    public FrameLayout slidingLoading;
    public AppCompatImageView overlayLoadingAlpha;
    public AppCompatTextView slidingLoadingHeading;
    public AppCompatTextView retryLoadingCardText;
    public ProgressBar loadingProgressBar;
    public CardView retryLoadingCard;

    /**
     * The failure sheet shown after a payment attempt. Its retry and help actions are wired each
     * time showFailure opens it.
     */
    public FrameLayout overlayFailedLayout;
    public FrameLayout slidingFailed;
    public AppCompatImageView overlayFailedAlpha;
    public AppCompatImageView closeSlidingFailed;
    public AppCompatTextView slidingFailedHeading;
    public AppCompatTextView failedMessage;
    public AppCompatTextView retryFailedCardText;
    public AppCompatTextView helpFailedCardText;

    /**
     * The success sheet. loadingPrimeLayout shows while the refreshes run, youArePrime replaces it
     * in showPrimeWelcome, and animationImage plays both animations.
     */
    public FrameLayout overlaySuccessLayout;
    public FrameLayout slidingSuccess;
    public AppCompatImageView overlaySuccessAlpha;
    public AppCompatTextView successHeading;
    public AppCompatTextView loadingPrimeText;
    public AppCompatTextView youArePrime;
    public LottieAnimationView animationImage;
    public LinearLayoutCompat loadingPrimeLayout;

    /**
     * The manual card form. Each field has a heading, a border line and an error text, which the
     * focus handlers and payWithCard restyle.
     */
    public FrameLayout overlayCardsLayout;
    public FrameLayout slidingCards;
    public AppCompatImageView overlayCardsAlpha;
    public AppCompatImageView closeSlidingCards;
    public LinearLayoutCompat cardsContainer;
    public AppCompatTextView cardNumHeading;
    public AppCompatTextView cardNumBorder;
    public AppCompatTextView cardNumError;
    public AppCompatEditText cardNumEditText;
    public AppCompatEditText cardExpiryEditText;
    public AppCompatEditText cardNameEditText;
    public AppCompatEditText cardCvvEditText;
    public AppCompatImageView cardLogo;
    public AppCompatTextView cardExpiryHeading;
    public AppCompatTextView cardExpiryBorder;
    public AppCompatTextView cardExpiryError;
    public AppCompatTextView cardNameHeading;
    public AppCompatTextView cardNameBorder;
    public AppCompatTextView cardNameError;
    public AppCompatTextView cardCvvHeading;
    public AppCompatTextView cardCvvBorder;
    public AppCompatTextView cardCvvError;
    public CheckBox saveCardCheckBox;
    public CardView cardsPayCard;
    public AppCompatTextView cardsPayText;

    /**
     * Plan summary at the top of the methods list, filled once in bindViews.
     */
    public AppCompatTextView planName;
    public AppCompatTextView planValidity;
    public AppCompatTextView planPrice;
    public AppCompatTextView mobileText;
    public AppCompatTextView secureMsg;

    /**
     * One section per payment method. bindViews hides them all and renderPaymentMethods reveals
     * each one separately.
     */
    public LinearLayoutCompat cardSection;
    public LinearLayoutCompat upiSection;
    public LinearLayoutCompat walletSection;
    public LinearLayoutCompat netBankingSection;
    public LinearLayoutCompat offlineSection;

    public AppCompatTextView cardHeading;
    public AppCompatTextView upiHeading;
    public AppCompatTextView walletHeading;
    public AppCompatTextView netBankingHeading;
    public AppCompatTextView offlineHeading;
    public AppCompatTextView offlineDescription;

    /**
     * Grids of at most five items each. The overflow sits behind the matching "more" row.
     */
    public RecyclerView cardRecycler;
    public RecyclerView upiRecycler;
    public RecyclerView walletRecycler;
    public RecyclerView netBankingRecycler;
    public RelativeLayout cardContainer;
    public AppCompatTextView enterCardText;
    public LinearLayoutCompat upiMore;
    public LinearLayoutCompat walletMore;
    public LinearLayoutCompat netBankingMore;
    public AppCompatTextView upiMoreText;
    public AppCompatTextView walletMoreText;
    public AppCompatTextView netBankingMoreText;
    public AppCompatTextView offlineButtonText;

    public AppCompatTextView aboutLink;
    public AppCompatTextView termsLink;
    public AppCompatTextView privacyLink;
    public AppCompatTextView contactLink;
    public AppCompatTextView refundLink;

    /**
     * Options from the latest generateOrder2 call, reused by retryFailedPayment when a Razorpay
     * payment fails after checkout. By then it already holds amount and order_id from the earlier
     * attempt, and the next successful order response overwrites them.
     */
    public JSONObject lastOrderObject;
    /**
     * paymentMethod and paymentPlatform are set when the user picks a method and are read only by
     * the analytics helpers. They keep the last choice until another method is picked.
     */
    public String paymentMethod;
    public String paymentPlatform;

    /**
     * Receives the result of razorpay.submit from openRazorpayCheckout. An SDK error, or a success
     * missing the order id, payment id or signature, ends on the failure sheet; a complete success
     * goes to the backend for verification.
     */
    public PaymentResultWithDataListener paymentResultListener = new PaymentResultWithDataListener() {
        @Override
        public void onPaymentError(int i, String s, PaymentData paymentData) {
            try {
                // A null method makes the failure sheet's retry call generateOrder2 with
                // lastOrderObject instead of taking the Paytm path. The SDK's error code and text
                // are not shown to the user.
                showFailure(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onPaymentSuccess(String s, PaymentData paymentData) {
            try {
                // All three values are needed because verifyOrder2 sends them together for the
                // backend to check. A missing signature counts as a failed payment even though the
                // SDK reported success.
                if (paymentData != null
                        && !TextUtils.isEmpty(paymentData.getOrderId())
                        && !TextUtils.isEmpty(paymentData.getPaymentId())
                        && !TextUtils.isEmpty(paymentData.getSignature())) {
                    verifyOrder2(paymentData.getOrderId(),
                            paymentData.getPaymentId(),
                            paymentData.getSignature());
                } else {
                    showFailure(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway);

        try {
            // The light status bar flag exists from API 23. Older devices keep the default status
            // bar, and the white color goes with the dark icons the flag requests.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created before any flow can reach scheduleWelcome, which adds to it, and before
        // onDestroy, which disposes it.
        disposables = new CompositeDisposable();

        try {
            // amount and primeData are required extras; couponCode may be missing.
            amount = getIntent().getStringExtra("amount");
            primeDataJson = getIntent().getStringExtra("primeData");
            couponCode = getIntent().getStringExtra("couponCode");
            if(TextUtils.isEmpty(amount)
                    || TextUtils.isEmpty(primeDataJson)) {
                // finish() only schedules the close and does not leave onCreate, so bindViews and
                // loadPaymentMethods below still run. Their own try blocks catch whatever fails
                // when primeData is null.
                finish();
            } else {
                Gson gson = new Gson();
                // Malformed JSON throws here and goes to the catch, which also closes the screen.
                primeData = gson.fromJson(primeDataJson, PrimeData.class);
                if(primeData == null) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        // bindViews must run before loadPaymentMethods, because showLoadingState and every later
        // step use the view fields it assigns.
        bindViews();
        loadPaymentMethods();
    }

    /**
     * Finds every view once and stores it in the fields, sets the localized texts, fills the plan
     * summary, hides all method sections until renderPaymentMethods decides which to show, and
     * attaches the click listeners that never change. Everything is in one try, so the first
     * exception leaves all later fields and listeners unset.
     */
    public final void bindViews() {
        try {
            paymentFrame = findViewById(R.id.payment_frame);
            // These two lookups use literal integer ids instead of R constants. If they do not
            // resolve in this layout, findViewById returns null, and the later setText on
            // paymentTitle throws and stops the rest of this method.
            backButton = findViewById(2131363129);
            paymentTitle = findViewById(2131364596);
            methodsScroll = findViewById(R.id.methods_scroll);
            loadingLayout = findViewById(R.id.loading_layout);
            methodsLinear = findViewById(R.id.methods_linear);
            webView = findViewById(R.id.webView);
            overlayListLayout = findViewById(R.id.overlay_list_layout);
            slidingFrame = findViewById(R.id.sliding_frame);
            overlayListAlpha = findViewById(R.id.overlay_list_alpha);
            closeSlidingFrame = findViewById(R.id.close_sliding_frame);
            listHeading = findViewById(R.id.list_heading);
            slidingRecycler = findViewById(R.id.sliding_recycler);
            overlayOfflineLayout = findViewById(R.id.overlay_offline_layout);
            slidingOffline = findViewById(R.id.sliding_offline);
            AppCompatImageView overlayOfflineAlpha = findViewById(R.id.overlay_offline_alpha);
            closeSlidingOffline = findViewById(R.id.close_sliding_offline);
            AppCompatTextView slideOfflineHeading = findViewById(R.id.slide_offline_heading);
            RecyclerView offlineFlowRecycler = findViewById(R.id.offline_flow_recycler);
            shareText = findViewById(R.id.share_text);
            overlayVpaLayout = findViewById(R.id.overlay_vpa_layout);
            slidingVpa = findViewById(R.id.sliding_vpa);
            overlayVpaAlpha = findViewById(R.id.overlay_vpa_alpha);
            closeSlidingVpa = findViewById(R.id.close_sliding_vpa);
            slideVpaHeading = findViewById(R.id.slide_vpa_heading);
            vpaError = findViewById(R.id.vpa_error);
            vpaPayText = findViewById(R.id.vpa_pay_text);
            vpaEditText = findViewById(R.id.vpa_edittext);
            vpaProgressBar = findViewById(R.id.vpa_progress_bar);
            vpaPayCard = findViewById(R.id.vpa_pay_card);
            overlayLoadingLayout = findViewById(R.id.overlay_loading_layout);
            slidingLoading = findViewById(R.id.sliding_loading);
            overlayLoadingAlpha = findViewById(R.id.overlay_loading_alpha);
            slidingLoadingHeading = findViewById(R.id.sliding_loading_heading);
            retryLoadingCardText = findViewById(R.id.retry_loading_card_text);
            loadingProgressBar = findViewById(R.id.loading_progress_bar);
            retryLoadingCard = findViewById(R.id.retry_loading_card);
            overlayFailedLayout = findViewById(R.id.overlay_failed_layout);
            slidingFailed = findViewById(R.id.sliding_failed);
            overlayFailedAlpha = findViewById(R.id.overlay_failed_alpha);
            closeSlidingFailed = findViewById(R.id.close_sliding_failed);
            slidingFailedHeading = findViewById(R.id.sliding_failed_heading);
            failedMessage = findViewById(R.id.failed_message);
            retryFailedCardText = findViewById(R.id.retry_failed_card_text);
            helpFailedCardText = findViewById(R.id.help_failed_card_text);
            overlaySuccessLayout = findViewById(R.id.overlay_success_layout);
            slidingSuccess = findViewById(R.id.sliding_success);
            overlaySuccessAlpha = findViewById(R.id.overlay_success_alpha);
            successHeading = findViewById(R.id.success_heading);
            loadingPrimeText = findViewById(R.id.loading_prime_text);
            youArePrime = findViewById(R.id.you_are_prime);
            animationImage = findViewById(R.id.animation_image);
            loadingPrimeLayout = findViewById(R.id.loading_prime_layout);
            overlayCardsLayout = findViewById(R.id.overlay_cards_layout);
            slidingCards = findViewById(R.id.sliding_cards);
            overlayCardsAlpha = findViewById(R.id.overlay_cards_alpha);
            closeSlidingCards = findViewById(R.id.close_sliding_cards);
            cardsContainer = findViewById(R.id.cards_container);
            // The card form fields are searched inside cardsContainer, so their ids only need to
            // be unique within that sheet.
            cardNumHeading = cardsContainer.findViewById(R.id.card_num_heading);
            cardNumBorder = cardsContainer.findViewById(R.id.card_num_border);
            cardNumError = cardsContainer.findViewById(R.id.card_num_error);
            cardNumEditText = cardsContainer.findViewById(R.id.card_num_edittext);
            cardExpiryEditText = cardsContainer.findViewById(R.id.card_expiry_edittext);
            cardNameEditText = cardsContainer.findViewById(R.id.card_name_edittext);
            cardCvvEditText = cardsContainer.findViewById(R.id.card_cvv_edittext);
            cardLogo = cardsContainer.findViewById(R.id.card_logo);
            cardExpiryHeading = cardsContainer.findViewById(R.id.card_expiry_heading);
            cardExpiryBorder = cardsContainer.findViewById(R.id.card_expiry_border);
            cardExpiryError = cardsContainer.findViewById(R.id.card_expiry_error);
            cardNameHeading = cardsContainer.findViewById(R.id.card_name_heading);
            cardNameBorder = cardsContainer.findViewById(R.id.card_name_border);
            cardNameError = cardsContainer.findViewById(R.id.card_name_error);
            cardCvvHeading = cardsContainer.findViewById(R.id.card_cvv_heading);
            cardCvvBorder = cardsContainer.findViewById(R.id.card_cvv_border);
            cardCvvError = cardsContainer.findViewById(R.id.card_cvv_error);
            saveCardCheckBox = cardsContainer.findViewById(R.id.save_card_checkbox);
            cardsPayCard = cardsContainer.findViewById(R.id.cards_pay_card);
            cardsPayText = cardsContainer.findViewById(R.id.cards_pay_text);
            // The summary, section and footer views are searched inside methodsLinear, the
            // scrolling list that renderPaymentMethods shows.
            planName = methodsLinear.findViewById(R.id.plan_name);
            planValidity = methodsLinear.findViewById(R.id.plan_validity);
            planPrice = methodsLinear.findViewById(R.id.plan_price);
            mobileText = methodsLinear.findViewById(R.id.mobile);
            secureMsg = methodsLinear.findViewById(R.id.secure_msg);
            cardSection = methodsLinear.findViewById(R.id.card_section);
            upiSection = methodsLinear.findViewById(R.id.upi_section);
            walletSection = methodsLinear.findViewById(R.id.wallet_section);
            netBankingSection = methodsLinear.findViewById(R.id.netBanking_section);
            offlineSection = methodsLinear.findViewById(R.id.offline_section);
            cardHeading = methodsLinear.findViewById(R.id.card_heading);
            upiHeading = methodsLinear.findViewById(R.id.upi_heading);
            walletHeading = methodsLinear.findViewById(R.id.wallet_heading);
            netBankingHeading = methodsLinear.findViewById(R.id.netBanking_heading);
            offlineHeading = methodsLinear.findViewById(R.id.offline_heading);
            offlineDescription = methodsLinear.findViewById(R.id.offline_description);
            cardRecycler = methodsLinear.findViewById(R.id.card_recycler);
            upiRecycler = methodsLinear.findViewById(R.id.upi_recycler);
            walletRecycler = methodsLinear.findViewById(R.id.wallet_recycler);
            netBankingRecycler = methodsLinear.findViewById(R.id.nb_recycler);
            cardContainer = methodsLinear.findViewById(R.id.card_container);
            enterCardText = methodsLinear.findViewById(R.id.enter_card_text);
            upiMore = methodsLinear.findViewById(R.id.upi_more);
            walletMore = methodsLinear.findViewById(R.id.wallet_more);
            netBankingMore = methodsLinear.findViewById(R.id.nb_more);
            upiMoreText = methodsLinear.findViewById(R.id.upi_more_text);
            walletMoreText = methodsLinear.findViewById(R.id.wallet_more_text);
            netBankingMoreText = methodsLinear.findViewById(R.id.nb_more_text);
            CardView offlineButton = methodsLinear.findViewById(R.id.offline_button);
            offlineButtonText = methodsLinear.findViewById(R.id.offline_button_text);
            aboutLink = methodsLinear.findViewById(R.id.about);
            termsLink = methodsLinear.findViewById(R.id.terms);
            privacyLink = methodsLinear.findViewById(R.id.privacy);
            contactLink = methodsLinear.findViewById(R.id.contact);
            refundLink = methodsLinear.findViewById(R.id.refund);

            // Every label goes through Utility.getLocalizedString with a string key and the
            // R.string id of the same name. The sheets opened later set their texts the same way.
            paymentTitle.setText(Utility.getLocalizedString(GatewayActivity.this, "str_payment", R.string.str_payment));
            secureMsg.setText(Utility.getLocalizedString(GatewayActivity.this, "str_secure", R.string.str_secure));
            cardHeading.setText(Utility.getLocalizedString(GatewayActivity.this, "str_cards", R.string.str_cards));
            enterCardText.setText(Utility.getLocalizedString(GatewayActivity.this, "str_enter_card_no", R.string.str_enter_card_no));
            upiHeading.setText(Utility.getLocalizedString(GatewayActivity.this, "str_upi", R.string.str_upi));
            upiMoreText.setText(Utility.getLocalizedString(GatewayActivity.this, "label_see_more", R.string.label_see_more));
            walletHeading.setText(Utility.getLocalizedString(GatewayActivity.this, "str_wallet", R.string.str_wallet));
            walletMoreText.setText(Utility.getLocalizedString(GatewayActivity.this, "label_see_more", R.string.label_see_more));
            netBankingHeading.setText(Utility.getLocalizedString(GatewayActivity.this, "str_net_banking", R.string.str_net_banking));
            netBankingMoreText.setText(Utility.getLocalizedString(GatewayActivity.this, "str_other_banks", R.string.str_other_banks));
            offlineHeading.setText(Utility.getLocalizedString(GatewayActivity.this, "str_offline_pay", R.string.str_offline_pay));
            offlineDescription.setText(Utility.getLocalizedString(GatewayActivity.this, "str_offline_msg", R.string.str_offline_msg));
            offlineButtonText.setText(Utility.getLocalizedString(GatewayActivity.this, "str_generate_link", R.string.str_generate_link));
            shareText.setText(Utility.getLocalizedString(GatewayActivity.this, "str_share_link", R.string.str_share_link));
            slideVpaHeading.setText(Utility.getLocalizedString(GatewayActivity.this, "str_enter_vpa", R.string.str_enter_vpa));
            vpaPayText.setText(Utility.getLocalizedString(GatewayActivity.this, "str_make_payment", R.string.str_make_payment));
            retryLoadingCardText.setText(Utility.getLocalizedString(GatewayActivity.this, "label_try_again", R.string.label_try_again));
            retryFailedCardText.setText(Utility.getLocalizedString(GatewayActivity.this, "label_try_again", R.string.label_try_again));
            helpFailedCardText.setText(Utility.getLocalizedString(GatewayActivity.this, "str_need_help", R.string.str_need_help));
            slidingFailedHeading.setText(Utility.getLocalizedString(GatewayActivity.this, "str_process_failed", R.string.str_process_failed));
            failedMessage.setText(Utility.getLocalizedString(GatewayActivity.this, "str_failed_msg", R.string.str_failed_msg));

            // The first plan flagged isSelectedByUser is the one being bought; the same search is
            // repeated in startPaytmOrder, generateOrder2 and every track method. If no plan is
            // flagged, the summary texts stay as the layout defines them.
            PrimeData data = primeData;
            if(data != null) {
                PrimePlan selectedPlan = null;
                for(PrimePlan pp : data.getPlans()) {
                    if(pp.isSelectedByUser()) {
                        selectedPlan = pp;
                        break;
                    }
                }
                if(selectedPlan != null) {
                    planName.setText(selectedPlan.getName());
                    planValidity.setText(selectedPlan.getValidity());
                    // The price shows the amount extra after a rupee sign, not a plan field. For
                    // example, amount "99" shows as "₹ 99".
                    planPrice.setText("\u20b9 " + amount);
                    String contact = "";
                    // The contact line shows the profile phone as "+<country code> <number>".
                    // Without a phone it shows the profile email, and with neither it is empty.
                    if(PreferenceManager.getProfile() != null
                            && PreferenceManager.getProfile().getPhone() != null
                            && !TextUtils.isEmpty(PreferenceManager.getProfile().getPhone().getNumber())) {
                        contact = "+" + PreferenceManager.getCountryCode() + " "
                                + PreferenceManager.getProfile().getPhone().getNumber();
                    } else if(PreferenceManager.getProfile() != null
                            && !TextUtils.isEmpty(PreferenceManager.getProfile().getEmail())) {
                        contact = PreferenceManager.getProfile().getEmail();
                    }
                    mobileText.setText(contact);
                }
            }
            // All method sections and their "more" rows start hidden. renderPaymentMethods later
            // reveals only those the SDK reports, so an unavailable method never appears.
            upiMore.setVisibility(View.GONE);
            walletMore.setVisibility(View.GONE);
            netBankingMore.setVisibility(View.GONE);
            cardSection.setVisibility(View.GONE);
            upiSection.setVisibility(View.GONE);
            walletSection.setVisibility(View.GONE);
            netBankingSection.setVisibility(View.GONE);
            // The offline section depends only on primeData having a share link, not on the SDK's
            // method list.
            if(!TextUtils.isEmpty(primeData.getShareLink())) {
                offlineSection.setVisibility(View.VISIBLE);
            } else {
                offlineSection.setVisibility(View.GONE);
            }
            // Only listeners that never change are set here. The sheet buttons get their listeners
            // each time their sheet opens, because their action depends on the current order.
            backButton.setOnClickListener(view -> onBackClick(view));
            cardContainer.setOnClickListener(view -> onCardContainerClick(view));
            offlineButtonText.setOnClickListener(view -> openShareLink(view));
            aboutLink.setOnClickListener(view -> openAboutPage(view));
            termsLink.setOnClickListener(view -> openTermsPage(view));
            privacyLink.setOnClickListener(view -> openPrivacyPage(view));
            contactLink.setOnClickListener(view -> openContactPage(view));
            refundLink.setOnClickListener(view -> openRefundPage(view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onCardContainerClick(View view) {
        showCardEntry();
    }

    /**
     * Opens the share link as an in-app route, where the first path segment picks the action. With
     * "browse", the url and label query parameters open BrowserActivity. With "intent", the
     * deeplink parameter is opened with ACTION_VIEW. Any other first segment, an empty path or an
     * empty link does nothing.
     */
    private void openShareLink(View view) {
        try {
            if(!TextUtils.isEmpty(primeData.getShareLink())) {
                Uri uri = Uri.parse(primeData.getShareLink());
                List<String> pathSegments = uri.getPathSegments();
                if(pathSegments != null && pathSegments.size() > 0) {
                    String action = pathSegments.get(0);
                    if(TextUtils.equals("browse", action)) {
                        String url = uri.getQueryParameter("url");
                        Intent intent = new Intent(GatewayActivity.this, BrowserActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("label", uri.getQueryParameter("label"));
                        startActivity(intent);
                    } else if(TextUtils.equals("intent", action)) {
                        String deeplink = uri.getQueryParameter("deeplink");
                        String packageName = uri.getQueryParameter("package");
                        // Uri.parse throws on a null string, so an "intent" link without a
                        // deeplink parameter ends in the catch below.
                        Uri deeplinkUri = Uri.parse(deeplink);
                        // Without a package, the user picks from every app that can open the
                        // deeplink, in a chooser with an empty title.
                        if(TextUtils.isEmpty(packageName)) {
                            startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, deeplinkUri), ""));
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(deeplinkUri);
                            // With a package, only that app is targeted. If it is missing,
                            // startActivity throws ActivityNotFoundException, which the catch
                            // below absorbs.
                            intent.setPackage(packageName);
                            startActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the shimmer, then asks the Razorpay SDK for the enabled payment methods. The callback
     * continues in parsePaymentMethods and then renderPaymentMethods, or shows the error toast.
     */
    public final void loadPaymentMethods() {
        try {
            showLoadingState();
            // The Razorpay instance is created once and reused. Card-network lookups, VPA checks,
            // wallet logos and checkout submission all go through this field, so it must exist
            // before any of them run.
            if (razorpay == null) {
                razorpay = new Razorpay(GatewayActivity.this,
                        "YOUR_RAZORPAY_KEY_ID");
            }
            // The SDK returns the methods as a JSON string through this callback. An SDK error, an
            // empty string or a parse failure all end in the same generic toast.
            razorpay.getPaymentMethods(new BaseRazorpay.PaymentMethodsCallback() {
                @Override
                public void onError(String s) {
                    showErrorToast();
                }

                @Override
                public void onPaymentMethodsReceived(String s) {
                    try {
                        Log.d("dwww2e: ","methods: "+s);
                        if(!TextUtils.isEmpty(s)) {
                            parsePaymentMethods(s);
                        } else {
                            showErrorToast();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showErrorToast();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }

    /**
     * Puts the screen in its starting state: the methods list, the WebView and every sheet are
     * hidden and only the shimmer runs. renderPaymentMethods reverses each of these.
     */
    public final void showLoadingState() {
        try {
            paymentFrame.setVisibility(View.VISIBLE);
            methodsScroll.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            overlayListLayout.setVisibility(View.GONE);
            overlayVpaLayout.setVisibility(View.GONE);
            overlayOfflineLayout.setVisibility(View.GONE);
            overlayLoadingLayout.setVisibility(View.GONE);
            overlayFailedLayout.setVisibility(View.GONE);
            overlayCardsLayout.setVisibility(View.GONE);
            overlaySuccessLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.startShimmer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the SDK's method JSON into paymentMethodResponse. The card, debit, credit, UPI and
     * UPI-intent flags are copied directly, while wallets, card networks and banks become lists.
     * The UPI list is built last because it may wait for an asynchronous app query, and every path
     * ends in renderPaymentMethods, either directly or through buildUpiList.
     */
    public final void parsePaymentMethods(String s) {
        try {
            JSONObject json = new JSONObject(s);
            // JSONObject.getBoolean and getJSONObject throw when a key is missing. A payload
            // without any one of these keys skips rendering entirely and shows the error toast.
            boolean hasAnyCard = json.getBoolean("card");
            boolean hasDebit = json.getBoolean("debit_card");
            boolean hasCredit = json.getBoolean("credit_card");
            boolean hasUpi = json.getBoolean("upi");
            boolean hasUpiIntent = json.getBoolean("upi_intent");
            paymentMethodResponse = new PaymentMethodResponse();
            paymentMethodResponse.setCard(hasAnyCard);
            paymentMethodResponse.setDebit_card(hasDebit);
            paymentMethodResponse.setCredit_card(hasCredit);
            paymentMethodResponse.setUpi(hasUpi);
            paymentMethodResponse.setUpi_intent(hasUpiIntent);

            // getJSONObject throws instead of returning null, so the else branch below runs only
            // when the wallet object is present but empty.
            JSONObject wallets = json.getJSONObject("wallet");
            if(wallets != null && wallets.length() > 0) {
                Log.d("dwww2e: ","wallet length: "+wallets.length());
                List<WalletInfo> walletList = new ArrayList<>();
                walletList.clear();
                // A Paytm entry is always placed first. Its type, "default_paytm_wallet", is what
                // onWalletTapped and the retry paths test to send the user to the Paytm SDK
                // instead of Razorpay checkout.
                WalletInfo paytm = new WalletInfo();
                paytm.setAllowed(true);
                paytm.setName("Paytm");
                paytm.setType("default_paytm_wallet");
                walletList.add(paytm);
                Iterator<String> walletKeys = wallets.keys();
                while(walletKeys.hasNext()) {
                    String key = walletKeys.next();
                    // The logo URL for each wallet key comes from the SDK and is looked up before
                    // the allowed flag is checked.
                    String walletIcon = razorpay.getWalletSqLogoUrl(key);
                    Log.d("dwww2e: ", "wallet icon: "+walletIcon);
                    boolean allowed = wallets.getBoolean(key);
                    WalletInfo walletInfo = new WalletInfo();
                    walletInfo.setName(key);
                    walletInfo.setIcon(walletIcon);
                    walletInfo.setAllowed(allowed);
                    // Disallowed wallets are dropped. A key containing the checked substring is
                    // inserted at index 1, right after the Paytm entry, so it always appears in
                    // the first row. Every other key is appended in iteration order, so keys a, b
                    // and one matching key give [Paytm, matching, a, b].
                    if(allowed) {
                        if(key.contains("phonepe")) {
                            walletList.add(1,walletInfo);
                        } else {
                            walletList.add(walletInfo);
                        }
                    }
                }
                paymentMethodResponse.setWalletList(walletList);
            } else {
                WalletInfo paytm = new WalletInfo();
                paytm.setAllowed(true);
                paytm.setName("Paytm");
                paytm.setType("default_paytm_wallet");
                List<WalletInfo> walletList = new ArrayList<>();
                walletList.clear();
                walletList.add(paytm);
                paymentMethodResponse.setWalletList(walletList);
            }

            // Each card-network key maps to an integer, and only a value of 1 adds the network.
            // For {"x":1,"y":0} the list holds just x, and an empty object stores null.
            JSONObject cardNetworks = json.getJSONObject("card_networks");
            if(cardNetworks != null && cardNetworks.length() > 0) {
                Log.d("dwww2e: ","card_networks length: "+cardNetworks.length());
                List<CardInfo> cardList = new ArrayList<>();
                cardList.clear();
                Iterator<String> cardKeys = cardNetworks.keys();
                while(cardKeys.hasNext()) {
                    String key = cardKeys.next();
                    int value = cardNetworks.getInt(key);
                    CardInfo cardInfo = new CardInfo();
                    cardInfo.setCode(key);
                    if(value == 1) {
                        cardInfo.setAllowed(true);
                        cardList.add(cardInfo);
                    }
                }
                paymentMethodResponse.setCardList(cardList);
            } else {
                paymentMethodResponse.setCardList(null);
            }

            // Bank keys are codes and the values are display names. The icon URL is built by
            // placing the code into a fixed path ending in .png. Every bank is kept, and an empty
            // object stores null, which hides the net-banking section.
            JSONObject netBanking = json.getJSONObject("netbanking");
            if(netBanking != null && netBanking.length() > 0) {
                Log.d("dwww2e: ","netbanking length: "+netBanking.length());
                List<BankInfo> bankList = new ArrayList<>();
                bankList.clear();
                Iterator<String> bankKeys = netBanking.keys();
                while(bankKeys.hasNext()) {
                    String key = bankKeys.next();
                    String bankIcon = "https://cdn.example/assets-media/icons/bank-logos/"+key+".png";
                    Log.d("dwww2e: ","bank icon: "+bankIcon);
                    String name = netBanking.getString(key);
                    BankInfo bankInfo = new BankInfo();
                    bankInfo.setName(name);
                    bankInfo.setIcon(bankIcon);
                    bankInfo.setCode(key);
                    bankList.add(bankInfo);
                }
                paymentMethodResponse.setBankList(bankList);
            } else {
                paymentMethodResponse.setBankList(null);
            }

            // With UPI intent enabled, installed UPI apps are found asynchronously and rendering
            // continues in buildUpiList from that callback. Otherwise the list is built here and
            // rendered at once.
            if(hasUpiIntent) {
                BaseRazorpay.getAppsWhichSupportUpi(GatewayActivity.this, upiApps -> buildUpiList(hasUpi, upiApps));
            } else {
                // With only the upi flag, the single entry is the manual VPA item. It has no
                // package, so a tap on it opens the VPA sheet.
                if(hasUpi) {
                    List<UPIInfo> list = new ArrayList<>();
                    list.clear();
                    UPIInfo enterUpi = new UPIInfo();
                    enterUpi.setAppName(Utility.getLocalizedString(GatewayActivity.this,
                            "str_enter_vpa",R.string.str_enter_vpa));
                    list.add(enterUpi);
                    paymentMethodResponse.setUpiList(list);
                    renderPaymentMethods();
                } else {
                    // With neither flag, a null list hides the UPI section.
                    paymentMethodResponse.setUpiList(null);
                    renderPaymentMethods();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }

    /**
     * Shows each method section that has content and fills its grid with at most five items,
     * putting the rest behind a "more" row. It connects item taps to the order flow and finally
     * swaps the shimmer for the methods list. It runs once per successful load, from
     * parsePaymentMethods or buildUpiList.
     */
    public final void renderPaymentMethods() {
        try {
            // The card section needs the general card flag plus either credit or debit. The manual
            // entry row is always in it, and saved cards appear only when the cached profile has
            // some.
            if(paymentMethodResponse.isCard()
                    && (paymentMethodResponse.isCredit_card() || paymentMethodResponse.isDebit_card())){
                cardSection.setVisibility(View.VISIBLE);
                if(PreferenceManager.getProfile() != null
                        && PreferenceManager.getProfile().getSavedCards() != null
                        && PreferenceManager.getProfile().getSavedCards().size() > 0) {
                    cardRecycler.setVisibility(View.VISIBLE);
                    // The adapter also receives the Razorpay instance. Its action callback returns
                    // the CVV typed for the chosen saved card.
                    SavedCardListAdapter cardListAdapter =
                            new SavedCardListAdapter(PreferenceManager.getProfile().getSavedCards(),
                                    GatewayActivity.this,
                                    razorpay);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(GatewayActivity.this);
                    cardRecycler.setLayoutManager(layoutManager);
                    cardRecycler.setAdapter(cardListAdapter);
                    cardRecycler.setNestedScrollingEnabled(false);

                    // Tapping an unselected card marks it and unmarks every card with a different
                    // number. Tapping the selected card unmarks only the card at that position.
                    // The whole list is then passed back to the adapter to redraw.
                    cardListAdapter.setClickListener(new SavedCardClickListener() {
                        @Override
                        public void onSavedCardClick(SavedCardInfo savedCardInfo, int position) {
                            try {
                                if(!savedCardInfo.isSelectedByUser()) {
                                    List<SavedCardInfo> cards = PreferenceManager.getProfile().getSavedCards();
                                    for(SavedCardInfo card : cards) {
                                        // Cards are matched by full number, so saved entries with
                                        // the same number are marked together.
                                        if(card.getCardNumber().equals(savedCardInfo.getCardNumber())) {
                                            card.setSelectedByUser(true);
                                        } else {
                                            card.setSelectedByUser(false);
                                        }
                                    }
                                    cardListAdapter.setCards(cards);
                                } else {
                                    List<SavedCardInfo> cards = PreferenceManager.getProfile().getSavedCards();
                                    SavedCardInfo selectedCard = cards.get(position);
                                    selectedCard.setSelectedByUser(false);
                                    cardListAdapter.setCards(cards);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onSavedCardAction(SavedCardInfo savedCardInfo, int position, String cvv) {
                            try {
                                hideKeyboard();
                                paymentMethod = "card";
                                // For card payments, the analytics platform is the network name
                                // the SDK derives from the card number.
                                paymentPlatform = razorpay.getCardNetwork(savedCardInfo.getCardNumber());
                                JSONObject options = new JSONObject();
                                options.put("method", "card");
                                options.put("card[name]", savedCardInfo.getNameOnCard());
                                options.put("card[number]", savedCardInfo.getCardNumber());
                                options.put("card[expiry_month]", savedCardInfo.getExpiryMonth());
                                options.put("card[expiry_year]", savedCardInfo.getExpiryYear());
                                options.put("card[cvv]", cvv);
                                addContactInfo(options);
                                generateOrder2(options);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    cardRecycler.setVisibility(View.GONE);
                }
            } else {
                cardSection.setVisibility(View.GONE);
            }

            // UPI items beyond five go to the "more" sheet. With seven entries, positions 0 to 4
            // fill the grid, positions 5 and 6 go to moreList, and the "more" row becomes visible.
            if(paymentMethodResponse.getUpiList() != null
                    && paymentMethodResponse.getUpiList().size() > 0) {
                upiSection.setVisibility(View.VISIBLE);
                List<UPIInfo> finalList = new ArrayList<>();
                List<UPIInfo> moreList = new ArrayList<>();
                finalList.clear();
                moreList.clear();
                if(paymentMethodResponse.getUpiList().size() > 5) {
                    for(UPIInfo info : paymentMethodResponse.getUpiList()) {
                        // indexOf returns the index of the first equal element. That matches the
                        // loop position as long as no two entries are equal.
                        int i = paymentMethodResponse.getUpiList().indexOf(info);
                        if(i <= 4) {
                            finalList.add(info);
                        } else {
                            moreList.add(info);
                        }
                    }
                } else {
                    // With five or fewer items the response list is used directly and moreList
                    // stays empty, so the "more" row is hidden.
                    finalList = paymentMethodResponse.getUpiList();
                }
                if(moreList.size() > 0) {
                    upiMore.setVisibility(View.VISIBLE);
                } else {
                    upiMore.setVisibility(View.GONE);
                }
                UPIListAdapter upiListAdapter = new UPIListAdapter(finalList,
                        GatewayActivity.this);
                // Five columns match the five-item limit, so the visible items always fit on one
                // row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(GatewayActivity.this, 5);
                upiRecycler.setLayoutManager(gridLayoutManager);
                upiRecycler.setAdapter(upiListAdapter);
                upiRecycler.setNestedScrollingEnabled(false);
                // The listener keeps this moreList instance, so the "more" sheet shows exactly the
                // overflow computed in this render.
                setUpiMoreListener(moreList);
                upiListAdapter.setClickListener((upiInfo, position)-> {
                    onUpiTapped(upiInfo, position);
                });
            } else {
                upiSection.setVisibility(View.GONE);
            }

            // Wallets use the same five-item split as UPI. The Paytm entry at index 0 and the
            // entry inserted at index 1 are therefore always among the five shown.
            if(paymentMethodResponse.getWalletList() != null
                    && paymentMethodResponse.getWalletList().size() > 0) {
                walletSection.setVisibility(View.VISIBLE);
                List<WalletInfo> finalList = new ArrayList<>();
                List<WalletInfo> moreList = new ArrayList<>();
                finalList.clear();
                moreList.clear();
                if(paymentMethodResponse.getWalletList().size() > 5) {
                    for(WalletInfo info : paymentMethodResponse.getWalletList()) {
                        int i = paymentMethodResponse.getWalletList().indexOf(info);
                        if(i <= 4) {
                            finalList.add(info);
                        } else {
                            moreList.add(info);
                        }
                    }
                } else {
                    finalList = paymentMethodResponse.getWalletList();
                }
                if(moreList.size() > 0) {
                    walletMore.setVisibility(View.VISIBLE);
                } else {
                    walletMore.setVisibility(View.GONE);
                }
                WalletListAdapter walletListAdapter = new WalletListAdapter(finalList,
                        GatewayActivity.this);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(GatewayActivity.this, 5);
                walletRecycler.setLayoutManager(gridLayoutManager);
                walletRecycler.setAdapter(walletListAdapter);
                walletRecycler.setNestedScrollingEnabled(false);
                setWalletMoreListener(moreList);
                walletListAdapter.setClickListener((walletInfo, position)-> {
                    onWalletTapped(walletInfo, position);
                });
            } else {
                walletSection.setVisibility(View.GONE);
            }

            // Net banking also shows five banks, but with more than five the visible ones are
            // chosen by preference, not by position.
            if(paymentMethodResponse.getBankList() != null
                    && paymentMethodResponse.getBankList().size() > 0) {
                netBankingSection.setVisibility(View.VISIBLE);
                List<BankInfo> finalList = new ArrayList<>();
                List<BankInfo> moreList = new ArrayList<>();
                finalList.clear();
                moreList.clear();
                if(paymentMethodResponse.getBankList().size() > 5) {
                    // Preferred banks go first, the rest fill up to five
                    boolean hasHdfc = false;
                    boolean hasSbi = false;
                    boolean hasIcic = false;
                    boolean hasYesb = false;
                    boolean hasKkbk = false;
                    // Each index records where its preferred code was found. It is read only when
                    // the matching flag is set, so the default of 0 never picks a wrong bank.
                    int hdfcIndex = 0;
                    int yesbIndex = 0;
                    int kkbkIndex = 0;
                    int icicIndex = 0;
                    int sbiIndex = 0;
                    // One pass over the list finds all five preferred codes. If a code appears
                    // twice, the later position wins.
                    for(BankInfo info : paymentMethodResponse.getBankList()) {
                        if(!TextUtils.isEmpty(info.getCode())
                                && "HDFC".equals(info.getCode())) {
                            hdfcIndex = paymentMethodResponse.getBankList().indexOf(info);
                            hasHdfc = true;
                        } else if(!TextUtils.isEmpty(info.getCode())
                                && "SBIN".equals(info.getCode())) {
                            sbiIndex = paymentMethodResponse.getBankList().indexOf(info);
                            hasSbi = true;
                        } else if(!TextUtils.isEmpty(info.getCode())
                                && "ICIC".equals(info.getCode())) {
                            icicIndex = paymentMethodResponse.getBankList().indexOf(info);
                            hasIcic = true;
                        } else if(!TextUtils.isEmpty(info.getCode())
                                && "YESB".equals(info.getCode())) {
                            yesbIndex = paymentMethodResponse.getBankList().indexOf(info);
                            hasYesb = true;
                        } else if(!TextUtils.isEmpty(info.getCode())
                                && "KKBK".equals(info.getCode())) {
                            kkbkIndex = paymentMethodResponse.getBankList().indexOf(info);
                            hasKkbk = true;
                        }
                    }
                    // Preferred banks are added in this fixed order whatever their SDK positions.
                    // If the second preferred code is at position 7 and the fourth is at position
                    // 2, the grid starts with the bank from position 7, then the one from position
                    // 2.
                    if(hasHdfc) {
                        finalList.add(paymentMethodResponse.getBankList().get(hdfcIndex));
                    }
                    if(hasSbi) {
                        finalList.add(paymentMethodResponse.getBankList().get(sbiIndex));
                    }
                    if(hasIcic) {
                        finalList.add(paymentMethodResponse.getBankList().get(icicIndex));
                    }
                    if(hasYesb) {
                        finalList.add(paymentMethodResponse.getBankList().get(yesbIndex));
                    }
                    if(hasKkbk) {
                        finalList.add(paymentMethodResponse.getBankList().get(kkbkIndex));
                    }
                    // The remaining banks fill the grid up to five in list order, and the rest go
                    // to the "more" sheet. For nine banks with two preferred ones, the grid shows
                    // those two plus the first three others, and the last four go behind "more".
                    for(BankInfo info : paymentMethodResponse.getBankList()) {
                        boolean isPresent = false;
                        for(BankInfo added : finalList) {
                            // Banks already in the grid are skipped by comparing codes, so every
                            // bank needs a non-null code at this point.
                            if(info.getCode().equals(added.getCode())) {
                                isPresent = true;
                                break;
                            }
                        }
                        if(!isPresent) {
                            if(finalList.size() < 5) {
                                finalList.add(info);
                            } else {
                                moreList.add(info);
                            }
                        }
                    }
                } else {
                    finalList = paymentMethodResponse.getBankList();
                }
                if(moreList.size() > 0) {
                    netBankingMore.setVisibility(View.VISIBLE);
                } else {
                    netBankingMore.setVisibility(View.GONE);
                }
                BankListAdapter bankListAdapter = new BankListAdapter(finalList,
                        GatewayActivity.this);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(GatewayActivity.this, 5);
                netBankingRecycler.setLayoutManager(gridLayoutManager);
                netBankingRecycler.setAdapter(bankListAdapter);
                netBankingRecycler.setNestedScrollingEnabled(false);
                setBankMoreListener(moreList);
                bankListAdapter.setClickListener((bankInfo, position)-> {
                    onBankTapped(bankInfo, position);
                });
            } else {
                netBankingSection.setVisibility(View.GONE);
            }

            // Every sheet is hidden and the shimmer stopped before the list appears. A render
            // therefore always ends with only the methods list on screen, sliding in from the
            // right.
            paymentFrame.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            overlayListLayout.setVisibility(View.GONE);
            overlayVpaLayout.setVisibility(View.GONE);
            overlayOfflineLayout.setVisibility(View.GONE);
            overlayLoadingLayout.setVisibility(View.GONE);
            overlayFailedLayout.setVisibility(View.GONE);
            overlayCardsLayout.setVisibility(View.GONE);
            overlaySuccessLayout.setVisibility(View.GONE);
            loadingLayout.stopShimmer();
            loadingLayout.setVisibility(View.GONE);
            methodsScroll.setVisibility(View.VISIBLE);
            Animation enterFromRight = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.enter_from_right);
            methodsScroll.startAnimation(enterFromRight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the SDK's UPI app list into UPIInfo entries with name, package and icon, then appends
     * the manual VPA entry when the upi flag is set. A null or empty app list with the flag off
     * gives an empty list, which hides the UPI section.
     */
    private void buildUpiList(boolean hasUpi, List<ApplicationDetails> upiApps) {
        List<UPIInfo> upiList = new ArrayList<>();
        upiList.clear();
        if(upiApps != null && upiApps.size() > 0) {
            for(ApplicationDetails details : upiApps) {
                UPIInfo info = new UPIInfo();
                info.setAppName(details.getAppName());
                info.setAppPackage(details.getPackageName());
                // The icon is kept as the Base64 string the SDK supplies.
                info.setAppIcon(details.getIconBase64());
                upiList.add(info);
            }
        }
        // The manual entry goes last. With five or more apps the list exceeds five, so the entry
        // ends up behind the "more" row.
        if(hasUpi) {
            UPIInfo vpaInfo = new UPIInfo();
            vpaInfo.setAppName(Utility.getLocalizedString(GatewayActivity.this,
                    "str_enter_vpa",R.string.str_enter_vpa));
            upiList.add(vpaInfo);
        }
        paymentMethodResponse.setUpiList(upiList);
        renderPaymentMethods();
    }

    /**
     * Points the "more" row at the overflow list from the latest render.
     */
    public final void setUpiMoreListener(List<UPIInfo> infos) {
        try {
            upiMore.setOnClickListener(view -> onUpiMoreClicked(infos,view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An entry with a package pays through that UPI app using the intent flow. The manual entry
     * has no package and opens the VPA sheet instead. onUpiAppSelected applies the same rule to
     * entries in the "more" sheet.
     */
    private void onUpiTapped(UPIInfo upiInfo, int position) {
        try {
            if(!TextUtils.isEmpty(upiInfo.getAppPackage())) {
                paymentMethod = "upi";
                paymentPlatform = upiInfo.getAppName();
                JSONObject options = new JSONObject();
                options.put("method", "upi");
                // These two keys select the intent flow and the target app package in the options
                // that go to razorpay.submit.
                options.put("_[flow]", "intent");
                options.put("upi_app_package_name", upiInfo.getAppPackage());
                addContactInfo(options);
                generateOrder2(options);
            } else {
                paymentMethod = "upi";
                paymentPlatform = "external_vpa";
                // The VPA sheet runs its own checks, then calls generateOrder2 with a "vpa"
                // option.
                showVpaEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setWalletMoreListener(List<WalletInfo> infos) {
        try {
            walletMore.setOnClickListener(view -> onWalletMoreClicked(infos,view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Paytm entry goes to the Paytm SDK flow, which creates its order through a separate
     * endpoint. Any other wallet goes through Razorpay checkout, with its key as the wallet name.
     */
    private void onWalletTapped(WalletInfo walletInfo, int position) {
        try {
            if(!TextUtils.isEmpty(walletInfo.getType())
                    && "default_paytm_wallet".equals(walletInfo.getType())) {
                paymentMethod = "wallet";
                paymentPlatform = "Paytm";
                startPaytmOrder();
            } else {
                paymentMethod = "wallet";
                paymentPlatform = walletInfo.getName();
                JSONObject options = new JSONObject();
                options.put("method", "wallet");
                options.put("wallet", walletInfo.getName());
                addContactInfo(options);
                generateOrder2(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three "more" handlers open the same sheet, each passing only its own list and null for
     * the other two.
     */
    private void onUpiMoreClicked(List<UPIInfo> infos, View view) {
        try {
            showSlidingOptions(infos,null,null,"upi");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onWalletMoreClicked(List<WalletInfo> infos, View view) {
        try {
            showSlidingOptions(null,infos,null,"wallet");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Net banking sends the bank code to checkout and keeps the display name for analytics.
     */
    private void onBankTapped(BankInfo bankInfo, int position) {
        try {
            paymentMethod = "netbanking";
            paymentPlatform = bankInfo.getName();
            JSONObject options = new JSONObject();
            options.put("method", "netbanking");
            options.put("bank", bankInfo.getCode());
            addContactInfo(options);
            generateOrder2(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setBankMoreListener(List<BankInfo> infos) {
        try {
            netBankingMore.setOnClickListener(view -> onBankMoreClicked(infos,view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBankMoreClicked(List<BankInfo> infos, View view) {
        try {
            showSlidingOptions(null,null,infos,"bank");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paytm wallet flow: shows the processing sheet, asks the backend's Paytm order endpoint for
     * an order id, amount and transaction token, and passes them to launchPaytm. A gap in the
     * response, a network failure or an exception shows the failed state with the Paytm method, so
     * retry comes back here.
     */
    public final void startPaytmOrder() {
        try {
            showProcessingState();
            GenerateOrderRequest request = new GenerateOrderRequest();
            String profileId;
            String deviceId;
            String locality;
            // With no cached profile info, the request carries an empty profile id instead of
            // failing.
            Profile profile = PreferenceManager.getProfileInfo();
            if(profile != null) {
                profileId = PreferenceManager.getProfile().getId();
            } else {
                profileId = "";
            }
            // The device id is the platform's ANDROID_ID for this app and user.
            deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            locality = PreferenceManager.getFilter();
            String type = "";
            // subscriptionType is the id of the first plan marked selected, or an empty string if
            // none is.
            for(PrimePlan p : primeData.getPlans()) {
                if(p.isSelectedByUser()) {
                    type = p.getId();
                    break;
                }
            }
            request.setProfile(profileId);
            request.setDevice(deviceId);
            request.setLocality(locality);
            request.setSubscriptionType(type);
            if(!TextUtils.isEmpty(couponCode)) {
                request.setCouponCode(couponCode);
            }
            // The endpoint is base and route joined with nothing between them, so exactly one of
            // the two must carry the slash that separates them.
            PrimeRest rest = primeData.getPaytmOrder().getAction().getRest();
            String url = rest.getBase()+rest.getRoute();
            // clone() gives a fresh Retrofit Call each time, because a Call can be enqueued only
            // once. Retrofit delivers callbacks on the Android main thread, so they can update
            // views directly.
            circleServiceProvider.get()
                    .generateOrder(url, request)
                    .clone()
                    .enqueue(new Callback<GenerateOrderResponse>() {
                        @Override
                        public void onResponse(Call<GenerateOrderResponse> call, Response<GenerateOrderResponse> response) {
                            try {
                                // Paytm also needs the transaction token, so a response without it
                                // counts as a failed order, just like a missing order id or
                                // amount.
                                if(response.body() != null
                                && response.body().isSuccess()
                                && response.body().getData() != null
                                && !TextUtils.isEmpty(response.body().getData().getOrder_id())
                                && !TextUtils.isEmpty(response.body().getData().getAmount())
                                && !TextUtils.isEmpty(response.body().getData().getTransactionToken())) {
                                    // Only the loading sheet is hidden before launching, so the
                                    // methods list is still there when the user comes back.
                                    overlayLoadingLayout.setVisibility(View.GONE);
                                    launchPaytm(response.body().getData().getOrder_id(),
                                            response.body().getData().getAmount(),
                                            response.body().getData().getTransactionToken());
                                } else {
                                    // The "default_paytm_wallet" method makes the loading sheet's
                                    // retry button call startPaytmOrder again instead of
                                    // generateOrder2.
                                    showProcessFailed(null, "default_paytm_wallet");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<GenerateOrderResponse> call, Throwable t) {
                            try {
                                showProcessFailed(null, "default_paytm_wallet");
                                t.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            showProcessFailed(null, "default_paytm_wallet");
        }
    }

    /**
     * Starts the Paytm payment. If the Paytm app is installed it uses the Paytm SDK; otherwise it
     * opens PaytmPaymentActivity with the callback URLs and support link from primeData. Both
     * report back to onActivityResult under their own request code.
     */
    public final void launchPaytm(String orderId, String amount, String txnToken) {
        try {
            if(isPaytmInstalled(GatewayActivity.this)) {
                // The order id, token and amount come from the backend response. The callback
                // address is a template whose placeholder is replaced with this order id.
                com.paytm.pgsdk.PaytmOrder paytmOrder = new com.paytm.pgsdk.PaytmOrder(orderId,
                        "YOUR_PAYTM_MID",
                        txnToken,
                        amount,
                        "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=[[order_id]]".replace("[[order_id]]",orderId));
                // The SDK callbacks are empty. This activity acts only on the activity result
                // delivered under paytmRequestCode.
                TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
                    @Override
                    public void networkNotAvailable() {
                    }

                    @Override
                    public void clientAuthenticationFailed(String s) {
                    }

                    @Override
                    public void onErrorProceed(String s) {
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                    }

                    @Override
                    public void onTransactionCancel(String s, Bundle bundle) {
                    }

                    @Override
                    public void onTransactionResponse(Bundle bundle) {
                    }
                });
                transactionManager.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage");
                transactionManager.startTransaction(GatewayActivity.this, paytmRequestCode);
            } else {
                // The fallback screen gets the order id, amount, token, both callback URLs and the
                // support deeplink. onActivityResult treats its RESULT_OK as a paid order.
                Intent intent = new Intent(GatewayActivity.this, PaytmPaymentActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("amount", amount);
                intent.putExtra("token", txnToken);
                intent.putExtra("successUrl",primeData.getSuccessCallbackUrl());
                intent.putExtra("failureUrl",primeData.getFailureCallbackUrl());
                intent.putExtra("support",primeData.getPaymentSupportDeeplink());
                startActivityForResult(intent, paytmActivityRequestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detects the Paytm app by asking PackageManager for its package. A NameNotFoundException
     * means it is absent and the method returns false. On Android 11 and later the answer also
     * depends on the app's package visibility declarations.
     */
    public final boolean isPaytmInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("net.one97.paytm", 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the manual card sheet with an empty form and sets up its validation. Text watchers
     * update four flags, one per field, and the pay button is enabled only while all four are
     * true. The detected network and its expected length are kept in one-element arrays that
     * payWithCard reads for the final check.
     */
    public final void showCardEntry() {
        try {
            overlayCardsLayout.setVisibility(View.VISIBLE);
            // One-element arrays let the anonymous watchers and lambdas change shared values,
            // because captured locals must be effectively final.
            final boolean[] validNum = {false};
            final boolean[] validExpiry = {false};
            final boolean[] validName = {false};
            final boolean[] validCvv = {false};
            // Clearing every field and resetting styles gives each opening an empty form with the
            // number field highlighted and no errors.
            cardNumEditText.setText("");
            cardExpiryEditText.setText("");
            cardNameEditText.setText("");
            cardCvvEditText.setText("");
            cardExpiryEditText.setHint("MM/YY");
            cardCvvEditText.setHint("XXX");
            cardCvvError.setVisibility(View.GONE);
            cardExpiryError.setVisibility(View.GONE);
            cardNameError.setVisibility(View.GONE);
            cardNumError.setVisibility(View.GONE);
            cardLogo.setVisibility(View.GONE);
            // The pay button starts disabled. Each watcher below uses this same color pair for the
            // disabled state and the other pair for the enabled one.
            cardsPayText.setTextColor(Color.parseColor("#BDBDBD"));
            cardsPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
            cardsPayText.setEnabled(false);
            cardCvvBorder.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cardExpiryBorder.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cardNameBorder.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // The focused field gets the accent color on its border and heading, and the other
            // fields get the neutral colors. The focus handlers repeat this pattern for each
            // field.
            cardNumBorder.setBackgroundColor(Color.parseColor("#01579B"));
            cardNameHeading.setTextColor(Color.parseColor("#424242"));
            cardCvvHeading.setTextColor(Color.parseColor("#424242"));
            cardExpiryHeading.setTextColor(Color.parseColor("#424242"));
            cardNumHeading.setTextColor(Color.parseColor("#01579B"));
            saveCardCheckBox.setChecked(false);
            String cardName = Utility.getLocalizedString(GatewayActivity.this,
                    "str_card_name", R.string.str_card_name);
            cardNameHeading.setText(cardName);
            String cardNumHeader = Utility.getLocalizedString(GatewayActivity.this,
                    "str_card_number", R.string.str_card_number);
            cardNumHeading.setText(cardNumHeader);
            String cardExpiry = Utility.getLocalizedString(GatewayActivity.this,
                    "str_card_expiry", R.string.str_card_expiry);
            cardExpiryHeading.setText(cardExpiry);
            String cardCvv = Utility.getLocalizedString(GatewayActivity.this,
                    "str_cvv", R.string.str_cvv);
            cardCvvHeading.setText(cardCvv);
            String numErr = Utility.getLocalizedString(GatewayActivity.this,
                    "str_card_num_error", R.string.str_card_num_error);
            cardNumError.setText(numErr);
            String nameErr = Utility.getLocalizedString(GatewayActivity.this,
                    "str_card_name_error", R.string.str_card_name_error);
            cardNameError.setText(nameErr);
            String cvvErr = Utility.getLocalizedString(GatewayActivity.this,
                    "str_cvv_error", R.string.str_cvv_error);
            cardCvvError.setText(cvvErr);
            String expErr = Utility.getLocalizedString(GatewayActivity.this,
                    "str_expiry_error", R.string.str_expiry_error);
            cardExpiryError.setText(expErr);
            String saveText = Utility.getLocalizedString(GatewayActivity.this,
                    "str_save_card", R.string.str_save_card);
            saveCardCheckBox.setText(saveText);
            String makePayment = Utility.getLocalizedString(GatewayActivity.this,
                    "str_make_payment",R.string.str_make_payment);
            cardsPayText.setText(makePayment);
            // setRawInputType changes the keyboard without installing a digits-only key listener,
            // so the dashes and slash that the watchers append are accepted.
            cardNumEditText.setRawInputType(InputType.TYPE_CLASS_PHONE);
            cardExpiryEditText.setRawInputType(InputType.TYPE_CLASS_PHONE);
            closeSlidingCards.setOnClickListener(view -> hideCardsOverlay(view));
            overlayCardsAlpha.setOnClickListener(view -> onCardsAlphaClick(view));
            // networkName and length are updated whenever at least six digits are present. length
            // stays 0 until the SDK recognizes a network, and isCardNumberValid rejects a length
            // of 0.
            final String[] networkName = {null};
            final int[] length = {0};
            // previousLength and currentLength let afterTextChanged tell typing apart from
            // deleting.
            final int[] previousLength = {0};
            final int[] currentLength = {0};
            cardNumEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {
                    if(charSequence != null) {
                        previousLength[0] = charSequence.toString().length();
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // The threshold counts the dashes too. "1234-5678-9012" is 14 characters with
                    // only 12 digits and still sets validNum, so the exact digit count is checked
                    // only by isCardNumberValid when Pay is pressed.
                    if (charSequence != null && charSequence.toString().trim().length() >= 14) {
                        validNum[0] = true;
                        if (validExpiry[0] && validCvv[0] && validName[0]) {
                            cardsPayText.setTextColor(Color.parseColor("#FFFFFF"));
                            cardsPayCard.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                            cardsPayText.setEnabled(true);
                        } else {
                            cardsPayText.setTextColor(Color.parseColor("#BDBDBD"));
                            cardsPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                            cardsPayText.setEnabled(false);
                        }
                        try {
                            // Dashes are removed before the lookup, so the SDK sees only digits,
                            // and six digits are needed before any network is looked up.
                            String digits = charSequence.toString().trim().replace("-","");
                            if(digits.length() >= 6) {
                                String cardNet = razorpay.getCardNetwork(digits);
                                updateCardLogo(cardNet);
                                // The SDK gives the expected length for each network. It is stored
                                // for the focus jump below and for payWithCard.
                                int cardLength = razorpay.getCardNetworkLength(cardNet);
                                networkName[0] = cardNet;
                                length[0] = cardLength;
                            } else {
                                cardLogo.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            cardLogo.setVisibility(View.GONE);
                        }
                        try {
                            // Full number plus three dashes moves focus to the expiry field
                            if(length[0] > 0 && charSequence.toString().length() == length[0]+3) {
                                // For a 16-digit network this fires at 19 characters, as in
                                // "1234-5678-9012-3456". For a 15-digit network it fires at 18.
                                cardExpiryEditText.requestFocus();
                                cardExpiryEditText.performClick();
                                cardExpiryEditText.setCursorVisible(true);
                                InputMethodManager imm = (InputMethodManager) getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                if(imm != null) {
                                    imm.showSoftInput(cardExpiryEditText, 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(charSequence != null && charSequence.toString().trim().length() >= 6) {
                        Log.d("3ewc3f: ","here 1");
                        validNum[0] = false;
                        cardsPayText.setTextColor(Color.parseColor("#BDBDBD"));
                        cardsPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                        cardsPayText.setEnabled(false);
                        try {
                            String digits = charSequence.toString().trim().replace("-","");
                            if(digits.length() >= 6) {
                                String cardNet = razorpay.getCardNetwork(digits);
                                updateCardLogo(cardNet);
                                int cardLength = razorpay.getCardNetworkLength(cardNet);
                                networkName[0] = cardNet;
                                length[0] = cardLength;
                            } else {
                                cardLogo.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            cardLogo.setVisibility(View.GONE);
                        }
                    } else {
                        cardLogo.setVisibility(View.GONE);
                        validNum[0] = false;
                        cardsPayText.setTextColor(Color.parseColor("#BDBDBD"));
                        cardsPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                        cardsPayText.setEnabled(false);
                        networkName[0] = null;
                        length[0] = 0;
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        if(editable != null) {
                            currentLength[0] = editable.toString().length();
                            // Only growth adds a dash, so backspacing "1234-" to "1234" does not
                            // put the dash straight back.
                            if(currentLength[0] > previousLength[0]) {
                                if (editable.toString().length() == 4) {
                                    editable.append("-");
                                } else if (editable.toString().length() == 9) {
                                    editable.append("-");
                                } else if (editable.toString().length() == 14) {
                                    editable.append("-");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            cardNameEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // A name needs more than three characters after trimming, the same rule
                    // isNameValid applies when Pay is pressed.
                    if(charSequence != null && charSequence.toString().trim().length() > 3) {
                        validName[0] = true;
                        if(validExpiry[0] && validCvv[0] && validNum[0]) {
                            cardsPayText.setTextColor(Color.parseColor("#FFFFFF"));
                            cardsPayCard.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                            cardsPayText.setEnabled(true);
                        } else {
                            cardsPayText.setTextColor(Color.parseColor("#BDBDBD"));
                            cardsPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                            cardsPayText.setEnabled(false);
                        }
                    } else {
                        validName[0] = false;
                        cardsPayText.setTextColor(Color.parseColor("#BDBDBD"));
                        cardsPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                        cardsPayText.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            cardCvvEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Three or more CVV characters count as valid, matching isCvvValid. Focus then
                    // moves to the name field if it is still empty; otherwise the keyboard closes,
                    // since the name is the last field.
                    if(charSequence != null && charSequence.toString().trim().length() >= 3) {
                        validCvv[0] = true;
                        if(validExpiry[0] && validName[0] && validNum[0]) {
                            cardsPayText.setTextColor(Color.parseColor("#FFFFFF"));
                            cardsPayCard.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                            cardsPayText.setEnabled(true);
                        } else {
                            cardsPayText.setTextColor(Color.parseColor("#BDBDBD"));
                            cardsPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                            cardsPayText.setEnabled(false);
                        }
                        try {
                            if(cardNameEditText.getText() != null
                                    && cardNameEditText.getText().toString().trim().length() != 0) {
                                hideKeyboard();
                            } else {
                                cardNameEditText.requestFocus();
                                cardNameEditText.performClick();
                                cardNameEditText.setCursorVisible(true);
                                InputMethodManager imm = (InputMethodManager) getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.showSoftInput(cardNameEditText, 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        validCvv[0] = false;
                        cardsPayText.setTextColor(Color.parseColor("#BDBDBD"));
                        cardsPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                        cardsPayText.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // The expiry watcher has its own length trackers so its growth test does not mix with
            // the card number's.
            int[] expiryPreviousLength = {0};
            int[] expiryCurrentLength = {0};
            cardExpiryEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {
                    if(charSequence != null) {
                        expiryPreviousLength[0] = charSequence.toString().length();
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Exactly five characters, as in "12/25", marks expiry valid and moves focus
                    // to the CVV. The month and year ranges are checked only later, by
                    // isExpiryValid.
                    if(charSequence != null && charSequence.toString().trim().length() == 5) {
                        validExpiry[0] = true;
                        if(validCvv[0] && validName[0] && validNum[0]) {
                            cardsPayText.setTextColor(Color.parseColor("#FFFFFF"));
                            cardsPayCard.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                            cardsPayText.setEnabled(true);
                        } else {
                            cardsPayText.setTextColor(Color.parseColor("#BDBDBD"));
                            cardsPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                            cardsPayText.setEnabled(false);
                        }
                        try {
                            cardCvvEditText.requestFocus();
                            cardCvvEditText.performClick();
                            cardCvvEditText.setCursorVisible(true);
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            if(imm != null) {
                                imm.showSoftInput(cardCvvEditText, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        validExpiry[0] = false;
                        cardsPayText.setTextColor(Color.parseColor("#BDBDBD"));
                        cardsPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                        cardsPayText.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        if(editable != null) {
                            expiryCurrentLength[0] = editable.toString().length();
                            if(expiryCurrentLength[0] > expiryPreviousLength[0]) {
                                // When typing reaches two characters the slash is appended, so
                                // "12" becomes "12/". Deleting back to two characters does not add
                                // it again.
                                if (editable.length() == 2) {
                                    editable.append("/");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The focus handlers only restyle the focused field; they do not validate anything.
            cardNumEditText.setOnFocusChangeListener((view, b) -> onCardNumberFocusChanged(view, b));

            cardExpiryEditText.setOnFocusChangeListener((view, b) -> onCardExpiryFocusChanged(view, b));

            cardNameEditText.setOnFocusChangeListener((view, b) -> onCardNameFocusChanged(view, b));

            cardCvvEditText.setOnFocusChangeListener((view, b)-> onCardCvvFocusChanged(view, b));

            // payWithCard receives the array itself, not its current value, so it sees the network
            // length detected by the time Pay is tapped.
            cardsPayText.setOnClickListener(view -> payWithCard(length, view));

            // The number field gets focus and the keyboard only after the slide-up animation ends,
            // so the keyboard does not open over a sheet that is still moving.
            slidingCards.setVisibility(View.VISIBLE);
            Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.enter_from_bottom_300);
            slideUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        cardNumEditText.requestFocus();
                        cardNumEditText.performClick();
                        cardNumEditText.setCursorVisible(true);
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        if(imm != null) {
                            imm.showSoftInput(cardNumEditText, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            slidingCards.startAnimation(slideUp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bottom loading sheet with a spinner and the processing text while an order is
     * created. showProcessFailed turns the same sheet into an error state with a retry button.
     */
    public final void showProcessingState() {
        try {
            overlayLoadingLayout.setVisibility(View.VISIBLE);
            // Taps on the dimmed backdrop go to a handler that does nothing, so tapping outside
            // cannot close the sheet while an order is pending.
            overlayLoadingAlpha.setOnClickListener(view -> onLoadingAlphaClick(view));
            slidingLoading.setVisibility(View.VISIBLE);
            Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.enter_from_bottom_300);
            slidingLoading.startAnimation(slideUp);
            loadingProgressBar.setVisibility(View.VISIBLE);
            retryLoadingCard.setVisibility(View.GONE);
            String processing = Utility.getLocalizedString(GatewayActivity.this,
                    "str_processing", R.string.str_processing);
            slidingLoadingHeading.setText(processing);
            slidingLoadingHeading.setTextColor(Color.parseColor("#424242"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the loading sheet into its failed state: it records an api_failure event, hides the
     * spinner and shows a retry button. The method argument decides where retryOrder goes:
     * "default_paytm_wallet" restarts startPaytmOrder, and anything else calls generateOrder2 with
     * the given options.
     */
    public final void showProcessFailed(JSONObject options, String method) {
        try {
            trackApiFailure();
            loadingProgressBar.setVisibility(View.GONE);
            retryLoadingCard.setVisibility(View.VISIBLE);
            String failed = Utility.getLocalizedString(GatewayActivity.this,
                    "str_process_failed", R.string.str_process_failed);
            slidingLoadingHeading.setText(failed);
            slidingLoadingHeading.setTextColor(Color.parseColor("#D32F2F"));
            retryLoadingCard.setOnClickListener(view -> retryOrder(method, options, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a backend order for a Razorpay payment. The request carries the profile, device,
     * locality, selected plan and coupon. A successful response supplies the amount and order id,
     * which are written into the options before they go to openRazorpayCheckout; a failure leaves
     * the loading sheet in its retry state with the same options.
     */
    public final void generateOrder2(JSONObject options) {
        try {
            showProcessingState();
            // Stored before the request is sent, so a payment failure after checkout can retry the
            // same method details through retryFailedPayment.
            lastOrderObject = options;
            GenerateOrderRequest request = new GenerateOrderRequest();
            String profileId;
            String deviceId;
            String locality;
            Profile profile = PreferenceManager.getProfileInfo();
            if(profile != null) {
                profileId = PreferenceManager.getProfile().getId();
            } else {
                profileId = "";
            }
            deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            locality = PreferenceManager.getFilter();
            String type = "";
            for(PrimePlan p : primeData.getPlans()) {
                if(p.isSelectedByUser()) {
                    type = p.getId();
                    break;
                }
            }
            request.setProfile(profileId);
            request.setDevice(deviceId);
            request.setLocality(locality);
            request.setSubscriptionType(type);
            if(!TextUtils.isEmpty(couponCode)) {
                request.setCouponCode(couponCode);
            }
            // Unlike startPaytmOrder, this uses the orderGenerate endpoint from primeData.
            PrimeRest rest = primeData.getOrderGenerate().getAction().getRest();
            String url = rest.getBase()+rest.getRoute();
            circleServiceProvider.get()
                    .generateOrder(url, request)
                    .clone()
                    .enqueue(new Callback<GenerateOrderResponse>() {
                        @Override
                        public void onResponse(Call<GenerateOrderResponse> call, Response<GenerateOrderResponse> response) {
                            try {
                                // Only the order id and amount are required here; Razorpay
                                // checkout needs no transaction token.
                                if(response.body() != null
                                && response.body().isSuccess()
                                && response.body().getData() != null
                                && !TextUtils.isEmpty(response.body().getData().getOrder_id())
                                && !TextUtils.isEmpty(response.body().getData().getAmount())) {
                                    overlayLoadingLayout.setVisibility(View.GONE);
                                    // The amount must parse as an integer and is stored as a
                                    // number. put replaces existing keys, so a retried options
                                    // object takes the new order's amount and id.
                                    options.put("amount", Integer.parseInt(response.body()
                                            .getData().getAmount()));
                                    options.put("order_id", response.body()
                                            .getData().getOrder_id());
                                    // The loading sheet is hidden just before checkout opens in
                                    // the WebView.
                                    openRazorpayCheckout(options);
                                } else {
                                    // A null method makes the retry button resend these same
                                    // options through generateOrder2.
                                    showProcessFailed(options,null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<GenerateOrderResponse> call, Throwable t) {
                            try {
                                showProcessFailed(options,null);
                                t.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            showProcessFailed(options,null);
        }
    }

    /**
     * Confirms a Razorpay payment with the backend. It brings the app screen back over the
     * checkout WebView, shows the loading sheet as "verifying", and posts the order id, payment id
     * and signature. Only a response whose data reports payment_success leads to
     * showPaymentSuccess; anything else shows the failure sheet on the Razorpay retry path.
     */
    public final void verifyOrder2(String orderId, String paymentId, String signature) {
        try {
            webView.setVisibility(View.GONE);
            paymentFrame.setVisibility(View.VISIBLE);
            overlayLoadingLayout.setVisibility(View.VISIBLE);
            // The backdrop handler swallows taps, so tapping outside cannot close the sheet during
            // verification.
            overlayLoadingAlpha.setOnClickListener(view -> onVerifyAlphaClick(view));
            slidingLoading.setVisibility(View.VISIBLE);
            Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.enter_from_bottom_300);
            slidingLoading.startAnimation(slideUp);
            loadingProgressBar.setVisibility(View.VISIBLE);
            retryLoadingCard.setVisibility(View.GONE);
            String verifying = Utility.getLocalizedString(GatewayActivity.this,
                    "str_verifying",R.string.str_verifying);
            slidingLoadingHeading.setText(verifying);
            slidingLoadingHeading.setTextColor(Color.parseColor("#424242"));

            // The three values are posted exactly as the SDK returned them, and the backend
            // decides whether they match.
            VerifyOrderRequest request = new VerifyOrderRequest();
            request.setRazorpay_order_id(orderId);
            request.setRazorpay_payment_id(paymentId);
            request.setRazorpay_signature(signature);

            PrimeRest rest = primeData.getVerifyOrder().getAction().getRest();
            String url = rest.getBase()+rest.getRoute();
            circleServiceProvider.get()
                    .verifyOrder(url, request)
                    .clone()
                    .enqueue(new Callback<VerifyOrderResponse>() {
                        @Override
                        public void onResponse(Call<VerifyOrderResponse> call, Response<VerifyOrderResponse> response) {
                            try {
                                if(response.body() != null
                                && response.body().isSuccess()
                                && response.body().getData() != null
                                && response.body().getData().isPayment_success()) {
                                    overlayLoadingLayout.setVisibility(View.GONE);
                                    showPaymentSuccess();
                                } else {
                                    showFailure(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<VerifyOrderResponse> call, Throwable t) {
                            try {
                                showFailure(null);
                                t.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            showFailure(null);
        }
    }

    /**
     * Shows the failure sheet after a payment attempt and records prime_payment_failed. Retry goes
     * through retryFailedPayment with the given method: null retries lastOrderObject through
     * generateOrder2, and "default_paytm_wallet" restarts the Paytm order. The help button opens
     * payment support.
     */
    public final void showFailure(String method) {
        try {
            trackPaymentFailed();
            // The loading sheet and the WebView are hidden first, so the failure sheet appears
            // over the methods list whichever flow led here.
            overlayLoadingLayout.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            paymentFrame.setVisibility(View.VISIBLE);
            overlayFailedLayout.setVisibility(View.VISIBLE);
            overlayFailedAlpha.setOnClickListener(view -> onFailedAlphaClick(view));
            closeSlidingFailed.setOnClickListener(view -> hideFailedOverlay(view));
            slidingFailed.setVisibility(View.VISIBLE);
            Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.enter_from_bottom_300);
            slidingFailed.startAnimation(slideUp);
            retryFailedCardText.setOnClickListener(view -> retryFailedPayment(method, view));
            helpFailedCardText.setOnClickListener(view -> openPaymentSupport(view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if(requestCode == paytmRequestCode) {
                if(data != null) {
                    Bundle extras = data.getExtras();
                    if(extras != null) {
                        // The SDK returns its result as a JSON string in the "response" extra. A
                        // missing intent, missing extras or an empty string all count as a failed
                        // Paytm payment.
                        String response = extras.getString("response");
                        if(!TextUtils.isEmpty(response)) {
                            showVerifyingState(response);
                        } else {
                            showFailure("default_paytm_wallet");
                        }
                    } else {
                        showFailure("default_paytm_wallet");
                    }
                } else {
                    showFailure("default_paytm_wallet");
                }
            } else if(requestCode == paytmActivityRequestCode) {
                // -1 is the platform's RESULT_OK value. Any other result, including a cancel,
                // counts as a failed Paytm payment on the Paytm retry path.
                if(resultCode == -1) {
                    showPaymentSuccess();
                } else {
                    showFailure("default_paytm_wallet");
                }
            } else {
                // Other request codes go to the Razorpay instance, or are skipped if it was never
                // created.
                if(razorpay != null) {
                    razorpay.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Verifies a Paytm SDK result. It shows the loading sheet as "verifying", turns the SDK's JSON
     * into a PaytmOrderResponse and posts it to the Paytm verify endpoint. payment_success leads
     * to the success sheet; anything else shows the failure sheet on the Paytm retry path.
     */
    public final void showVerifyingState(String response) {
        try {
            webView.setVisibility(View.GONE);
            paymentFrame.setVisibility(View.VISIBLE);
            overlayLoadingLayout.setVisibility(View.VISIBLE);
            overlayLoadingAlpha.setOnClickListener(view -> onVerifyingAlphaClick(view));
            slidingLoading.setVisibility(View.VISIBLE);
            Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.enter_from_bottom_300);
            slidingLoading.startAnimation(slideUp);
            loadingProgressBar.setVisibility(View.VISIBLE);
            retryLoadingCard.setVisibility(View.GONE);
            String verifying = Utility.getLocalizedString(GatewayActivity.this,
                    "str_verifying",R.string.str_verifying);
            slidingLoadingHeading.setText(verifying);
            slidingLoadingHeading.setTextColor(Color.parseColor("#424242"));

            PrimeRest rest = primeData.getVerifyPaytmOrder().getAction().getRest();
            String url = rest.getBase()+rest.getRoute();
            // parsePaytmResponse never throws, so even unreadable SDK output is sent, as an empty
            // object, and the backend's answer decides the outcome.
            PaytmOrderResponse request = parsePaytmResponse(response);
            circleServiceProvider.get()
                    .verifyPaytmOrder(url, request)
                    .clone()
                    .enqueue(new Callback<VerifyOrderResponse>() {
                        @Override
                        public void onResponse(Call<VerifyOrderResponse> call, Response<VerifyOrderResponse> response) {
                            try {
                                if(response.body() != null
                                && response.body().isSuccess()
                                && response.body().getData() != null
                                && response.body().getData().isPayment_success()) {
                                    overlayLoadingLayout.setVisibility(View.GONE);
                                    showPaymentSuccess();
                                } else {
                                    showFailure("default_paytm_wallet");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<VerifyOrderResponse> call, Throwable t) {
                            try {
                                showFailure("default_paytm_wallet");
                                t.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            showFailure("default_paytm_wallet");
        }
    }

    /**
     * Copies the known gateway fields from the SDK's JSON into a PaytmOrderResponse. Only keys
     * present in the JSON are set and the rest stay unset; input that is not JSON gives an empty
     * object instead of an exception.
     */
    public final PaytmOrderResponse parsePaytmResponse(String response) {
        try {
            PaytmOrderResponse resp = new PaytmOrderResponse();
            JSONObject json = new JSONObject(response);
            if(json.has("BANKTXNID")) {
                resp.setBANKTXNID(json.getString("BANKTXNID"));
            }
            if(json.has("CHECKSUMHASH")) {
                resp.setCHECKSUMHASH(json.getString("CHECKSUMHASH"));
            }
            if(json.has("CURRENCY")) {
                resp.setCURRENCY(json.getString("CURRENCY"));
            }
            if(json.has("GATEWAYNAME")) {
                resp.setGATEWAYNAME(json.getString("GATEWAYNAME"));
            }
            if(json.has("MID")) {
                resp.setMID(json.getString("MID"));
            }
            if(json.has("ORDERID")) {
                resp.setORDERID(json.getString("ORDERID"));
            }
            if(json.has("PAYMENTMODE")) {
                resp.setPAYMENTMODE(json.getString("PAYMENTMODE"));
            }
            if(json.has("RESPCODE")) {
                resp.setRESPCODE(json.getString("RESPCODE"));
            }
            if(json.has("RESPMSG")) {
                resp.setRESPMSG(json.getString("RESPMSG"));
            }
            if(json.has("STATUS")) {
                resp.setSTATUS(json.getString("STATUS"));
            }
            if(json.has("TXNAMOUNT")) {
                resp.setTXNAMOUNT(json.getString("TXNAMOUNT"));
            }
            if(json.has("TXNDATE")) {
                resp.setTXNDATE(json.getString("TXNDATE"));
            }
            if(json.has("TXNID")) {
                resp.setTXNID(json.getString("TXNID"));
            }
            // Values are copied as strings; nothing here checks STATUS or RESPCODE, which is left
            // to the verify endpoint.
            return resp;
        } catch (Exception e) {
            e.printStackTrace();
            return new PaytmOrderResponse();
        }
    }

    /**
     * Opens the list sheet for overflow items. Exactly one of the three lists is expected to be
     * non-null, matching type. type picks the heading, and anything other than "bank" or "wallet"
     * is treated as UPI.
     */
    public final void showSlidingOptions(List<UPIInfo> upiList, List<WalletInfo> walletList, List<BankInfo> bankList, String type) {
        try {
            overlayListLayout.setVisibility(View.VISIBLE);
            closeSlidingFrame.setOnClickListener(view -> hideListOverlay(view));
            overlayListAlpha.setOnClickListener(view -> onListAlphaClick(view));
            if(type.equals("bank")) {
                String str = Utility.getLocalizedString(GatewayActivity.this,
                        "str_net_banking", R.string.str_net_banking);
                listHeading.setText(str);
            } else if(type.equals("wallet")) {
                String str = Utility.getLocalizedString(GatewayActivity.this,
                        "str_wallet", R.string.str_wallet);
                listHeading.setText(str);
            } else {
                String str = Utility.getLocalizedString(GatewayActivity.this,
                        "str_upi", R.string.str_upi);
                listHeading.setText(str);
            }
            slidingFrame.setVisibility(View.VISIBLE);
            Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.enter_from_bottom_300);
            slidingFrame.startAnimation(slideUp);
            // The adapter receives all three lists and the type, with two of the lists null.
            SlidingOptionsListAdapter listAdapter = new SlidingOptionsListAdapter(upiList, walletList, bankList, GatewayActivity.this,type);
            LinearLayoutManager layoutManager = new LinearLayoutManager(GatewayActivity.this);
            slidingRecycler.setLayoutManager(layoutManager);
            slidingRecycler.setAdapter(listAdapter);
            // All three item listeners are registered whatever the type. Each one closes the sheet
            // and starts the matching payment flow.
            listAdapter.setBankClickListener((bankInfo,pos)->{
                onBankSelected(bankInfo,pos);
            });

            listAdapter.setUpiClickListener((upiInfo,pos)-> {
                onUpiAppSelected(upiInfo,pos);
            });

            listAdapter.setWalletClickListener((walletInfo,pos)-> {
                onWalletSelected(walletInfo,pos);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An item chosen in the list sheet first closes the sheet, then follows the same flow as a
     * grid item; net banking sends the bank code.
     */
    private void onBankSelected(BankInfo bankInfo, int pos) {
        try {
            paymentMethod = "netbanking";
            paymentPlatform = bankInfo.getName();
            overlayListLayout.setVisibility(View.GONE);
            JSONObject options = new JSONObject();
            options.put("method", "netbanking");
            options.put("bank", bankInfo.getCode());
            addContactInfo(options);
            generateOrder2(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same routing as onUpiTapped: a package means the intent flow, and no package means
     * the VPA sheet.
     */
    private void onUpiAppSelected(UPIInfo upiInfo, int pos) {
        try {
            overlayListLayout.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(upiInfo.getAppPackage())) {
                paymentMethod = "upi";
                paymentPlatform = upiInfo.getAppName();
                JSONObject options = new JSONObject();
                options.put("method", "upi");
                options.put("_[flow]", "intent");
                options.put("upi_app_package_name", upiInfo.getAppPackage());
                addContactInfo(options);
                generateOrder2(options);
            } else {
                paymentMethod = "upi";
                paymentPlatform = "external_vpa";
                showVpaEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no Paytm check here, unlike onWalletTapped. The Paytm entry is always first in the
     * wallet list, so it is always among the five shown and never reaches this sheet.
     */
    private void onWalletSelected(WalletInfo walletInfo, int pos) {
        try {
            paymentMethod = "wallet";
            paymentPlatform = walletInfo.getName();
            overlayListLayout.setVisibility(View.GONE);
            JSONObject options = new JSONObject();
            options.put("method", "wallet");
            options.put("wallet", walletInfo.getName());
            addContactInfo(options);
            generateOrder2(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the completed options to the Razorpay SDK. The WebView is attached first, then
     * replaces the app screen with a slide-in, and submit starts the payment whose result arrives
     * in paymentResultListener.
     */
    public final void openRazorpayCheckout(JSONObject options) {
        try {
            razorpay.setWebView(webView);
            paymentFrame.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            Animation enterFromRight = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.enter_from_right);
            webView.startAnimation(enterFromRight);
            razorpay.submit(options,paymentResultListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the VPA sheet with Pay disabled and checks the typed address against isVpaValid on
     * every change; tapping Pay runs verifyVpaAndPay. Text already in the field is kept and set
     * again after the slide-up, which updates the Pay state for it.
     */
    public final void showVpaEntry() {
        try {
            overlayVpaLayout.setVisibility(View.VISIBLE);
            vpaError.setVisibility(View.GONE);
            vpaProgressBar.setVisibility(View.GONE);
            vpaPayText.setTextColor(Color.parseColor("#BDBDBD"));
            vpaPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
            vpaPayText.setEnabled(false);
            // The current text is saved before the new watcher is added and written back when the
            // animation ends. setText triggers the watcher, so a valid VPA typed earlier turns Pay
            // back on.
            Editable now = vpaEditText.getText();
            closeSlidingVpa.setOnClickListener(view -> hideVpaOverlay(view));
            overlayVpaAlpha.setOnClickListener(view -> onVpaAlphaClick(view));
            // All three callbacks run the same check. beforeTextChanged sees the old text, so the
            // result that sticks comes from onTextChanged and afterTextChanged, which see the new
            // text.
            vpaEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    try {
                        if (charSequence != null && charSequence.toString().trim().length() > 0) {
                            boolean ok = isVpaValid(charSequence.toString().trim());
                            if (ok) {
                                vpaPayText.setTextColor(Color.parseColor("#FFFFFF"));
                                vpaPayCard.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                                vpaPayText.setEnabled(true);
                            } else {
                                vpaPayText.setTextColor(Color.parseColor("#BDBDBD"));
                                vpaPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                                vpaPayText.setEnabled(false);
                            }
                        } else {
                            vpaPayText.setTextColor(Color.parseColor("#BDBDBD"));
                            vpaPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                            vpaPayText.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    try {
                        if (charSequence != null && charSequence.toString().trim().length() > 0) {
                            boolean ok = isVpaValid(charSequence.toString().trim());
                            if (ok) {
                                vpaPayText.setTextColor(Color.parseColor("#FFFFFF"));
                                vpaPayCard.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                                vpaPayText.setEnabled(true);
                            } else {
                                vpaPayText.setTextColor(Color.parseColor("#BDBDBD"));
                                vpaPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                                vpaPayText.setEnabled(false);
                            }
                        } else {
                            vpaPayText.setTextColor(Color.parseColor("#BDBDBD"));
                            vpaPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                            vpaPayText.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        if (editable != null && editable.toString().trim().length() > 0) {
                            boolean ok = isVpaValid(editable.toString().trim());
                            if (ok) {
                                vpaPayText.setTextColor(Color.parseColor("#FFFFFF"));
                                vpaPayCard.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                                vpaPayText.setEnabled(true);
                            } else {
                                vpaPayText.setTextColor(Color.parseColor("#BDBDBD"));
                                vpaPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                                vpaPayText.setEnabled(false);
                            }
                        } else {
                            vpaPayText.setTextColor(Color.parseColor("#BDBDBD"));
                            vpaPayCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                            vpaPayText.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Pay is enabled only for text matching the local pattern; verifyVpaAndPay then checks
            // the address with the SDK.
            vpaPayText.setOnClickListener(view -> verifyVpaAndPay(view));

            slidingVpa.setVisibility(View.VISIBLE);
            Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.enter_from_bottom_300);
            slideUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        vpaEditText.requestFocus();
                        vpaEditText.performClick();
                        // A null Editable is not written back, so the field keeps whatever text it
                        // has.
                        if(now != null) {
                            vpaEditText.setText(now);
                        }
                        vpaEditText.setCursorVisible(true);
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        if(imm != null) {
                            imm.showSoftInput(vpaEditText, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            slidingVpa.startAnimation(slideUp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the VPA sheet hides the keyboard first, then hides the overlay and plays the exit
     * animation on it.
     */
    private void hideVpaOverlay(View view) {
        try {
            hideKeyboard();
            overlayVpaLayout.setVisibility(View.GONE);
            Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.exit_from_bottom_300);
            overlayVpaLayout.startAnimation(slideDown);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the success sheet, records prime_payment_success, and starts three things at once: the
     * first animation, a profile reload and a tabs reload. Each completion sets its own flag and
     * calls scheduleWelcome only if the other two are already done, so whichever finishes last
     * schedules the welcome.
     */
    public final void showPaymentSuccess() {
        try {
            trackPaymentSuccess();
            overlaySuccessLayout.setVisibility(View.VISIBLE);
            overlaySuccessAlpha.setOnClickListener(view -> onSuccessAlphaClick(view));
            slidingSuccess.setVisibility(View.VISIBLE);
            Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.enter_from_bottom_300);
            slidingSuccess.startAnimation(slideUp);
            // The loading text stays visible during the refreshes; showPrimeWelcome hides it and
            // shows youArePrime.
            loadingPrimeLayout.setVisibility(View.VISIBLE);
            youArePrime.setVisibility(View.GONE);

            String success = Utility.getLocalizedString(GatewayActivity.this,
                    "str_payment_success",R.string.str_payment_success);
            successHeading.setText(success);
            String loading = Utility.getLocalizedString(GatewayActivity.this,
                    "str_loading_prime",R.string.str_loading_prime);
            loadingPrimeText.setText(loading);
            String primeText = Utility.getLocalizedString(GatewayActivity.this,
                    "str_u_r_prime",R.string.str_u_r_prime);
            youArePrime.setText(primeText);

            // The welcome screen waits for the animation, the profile refresh and the tabs refresh
            final boolean[] animationDone = {false};
            // A skipped or failed refresh still sets its flag, so a network error never holds the
            // welcome back beyond the animation.
            final boolean[] profileDone = {false};
            final boolean[] tabsDone = {false};

            animationImage.setAnimation(R.raw.prime_second_anim);
            animationImage.playAnimation();
            animationImage.addAnimatorListener(new AbstractAnimationListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    animationDone[0] = true;
                    // If both refreshes finished during the animation, the end of the animation is
                    // what schedules the welcome.
                    if(profileDone[0] && tabsDone[0]) {
                        scheduleWelcome();
                    }
                }
            });

            // The server copy of the profile replaces the cached one when the response succeeds; a
            // failed request keeps the cached copy.
            Profile profile = PreferenceManager.getProfileInfo();
            if(profile != null
                    && !TextUtils.isEmpty(profile.getId())) {
                CircleService service = circleServiceProvider.get();
                service.getUserProfileFromId(profile.getId()).clone().enqueue(new Callback<ProfileResponse>() {
                    @Override
                    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                        try {
                            if(response.body() != null
                                    && response.body().getSuccess()
                                    && response.body().getProfile() != null) {
                                // The API profile is cached as it is and also, converted to the
                                // Profile entity, as the profile info that getProfileInfo returns.
                                PreferenceManager.setProfile(response.body().getProfile());
                                PreferenceManager.setProfile(response.body().getProfile());
                                Profile updatedProfile = EntityApiConverter
                                        .toProfile(response.body().getProfile());
                                PreferenceManager.setProfileInfo(updatedProfile);
                            }
                            // The flag is set even when the body was unsuccessful, so the welcome
                            // never waits on a bad response.
                            profileDone[0] = true;
                            if(animationDone[0] && tabsDone[0]) {
                                scheduleWelcome();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileResponse> call, Throwable t) {
                        try {
                            profileDone[0] = true;
                            if(animationDone[0] && tabsDone[0]) {
                                scheduleWelcome();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // With no cached profile id, the profile step counts as done at once.
                profileDone[0] = true;
            }

            // Tabs are reloaded only when both a language code and a filter are cached; otherwise
            // this step counts as done at once.
            if(!TextUtils.isEmpty(PreferenceManager.getLanguageCode())
                    && !TextUtils.isEmpty(PreferenceManager.getFilter())) {
                CircleService service = circleServiceProvider.get();
                service.getTabsResponse(Objects.requireNonNull(PreferenceManager.getLanguageCode()),
                        Objects.requireNonNull(PreferenceManager.getFilter())).clone().enqueue(new Callback<TabsResponse>() {
                    @Override
                    public void onResponse(Call<TabsResponse> call, Response<TabsResponse> response) {
                        try {
                            if(response.body() != null
                                    && response.body().isSuccess()
                                    && response.body().getData() != null
                                    && response.body().getData().size() > 0) {
                                TabsResponse tabs = response.body();
                                Gson gson = new Gson();
                                // The tabs are cached as a Gson JSON string, and only when the
                                // response contains at least one tab.
                                String tabsJson = gson.toJson(tabs, TabsResponse.class);
                                PreferenceManager.setTabsData(tabsJson);
                            }
                            tabsDone[0] = true;
                            if(animationDone[0] && profileDone[0]) {
                                scheduleWelcome();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<TabsResponse> call, Throwable t) {
                        try {
                            tabsDone[0] = true;
                            if(animationDone[0] && profileDone[0]) {
                                scheduleWelcome();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                tabsDone[0] = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits three seconds after all three success steps finish, then shows the welcome on the main
     * thread. The subscription is kept in disposables so onDestroy cancels a timer that has not
     * fired.
     */
    public final void scheduleWelcome() {
        try {
            io.reactivex.disposables.Disposable welcomeTask = io.reactivex.Completable.timer(3L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(() -> showPrimeWelcome());
            disposables.add(welcomeTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the loading text with the welcome message and plays the other animation with three
     * repeats, four plays in total. When it ends, the main screen starts as a new task with the
     * old task cleared, and this activity finishes.
     */
    private void showPrimeWelcome() throws Exception {
        try {
            loadingPrimeLayout.setVisibility(View.GONE);
            youArePrime.setVisibility(View.VISIBLE);
            String welcome = Utility.getLocalizedString(GatewayActivity.this,
                    "str_welcome_prime",R.string.str_welcome_prime);
            successHeading.setText(welcome);
            animationImage.setAnimation(R.raw.prime_first_anim);
            animationImage.setRepeatCount(3);
            animationImage.playAnimation();
            animationImage.addAnimatorListener(new AbstractAnimationListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    try {
                        Intent intent = new Intent();
                        intent.setClass(GatewayActivity.this,MainNewActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the task,
                        // including the screens that opened checkout, so back from the main screen
                        // cannot return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retry from the failure sheet: records payment_fail_retry, hides the sheet and repeats the
     * same method. "default_paytm_wallet" starts a new Paytm order; anything else resends
     * lastOrderObject.
     */
    private void retryFailedPayment(String method, View view) {
        try {
            trackPaymentFailRetry();
            overlayFailedLayout.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(method)
                    && "default_paytm_wallet".equals(method)) {
                startPaytmOrder();
            } else {
                generateOrder2(lastOrderObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The close button and the back key both end up here. The overlay is hidden and the exit
     * animation plays on it.
     */
    private void hideFailedOverlay(View view) {
        try {
            overlayFailedLayout.setVisibility(View.GONE);
            Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.exit_from_bottom_300);
            overlayFailedLayout.startAnimation(slideDown);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records payment_fail_support, then opens help with the support deeplink from primeData.
     */
    private void openPaymentSupport(View view) {
        try {
            trackPaymentSupport();
            Utility.openFreshchatHelp(GatewayActivity.this,primeData.getPaymentSupportDeeplink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the overflow list sheet without choosing anything.
     */
    private void hideListOverlay(View view) {
        try {
            overlayListLayout.setVisibility(View.GONE);
            Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.exit_from_bottom_300);
            overlayListLayout.startAnimation(slideDown);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One generic toast covers every failure while loading the methods.
     */
    public final void showErrorToast() {
        try {
            Toast.makeText(getApplicationContext(),"Error", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every track method builds the same base properties: the selected plan's id as
     * subscriptionType, and payAmount, which is the amount extra when a coupon is set and the
     * plan's selling price otherwise. This one sends them, with method and platform, as
     * prime_payment_failed.
     */
    public final void trackPaymentFailed() {
        try {
            HashMap<String, Object> prop = new HashMap<>();
            PrimePlan selectedPlan = null;
            for (PrimePlan pp : primeData.getPlans()) {
                if(pp.isSelectedByUser()) {
                    selectedPlan = pp;
                    break;
                }
            }
            if(selectedPlan != null) {
                prop.put("subscriptionType",selectedPlan.getId());
                // For example, a plan bought with a coupon and amount "149" reports payAmount
                // "149" plus the coupon code; without a coupon it reports the plan's selling price
                // instead.
                if(!TextUtils.isEmpty(couponCode)) {
                    prop.put("payAmount",amount);
                    prop.put("couponCode",couponCode);
                } else {
                    prop.put("payAmount",selectedPlan.getSellingPrice());
                }
            }
            // Concatenating with an empty string turns an unset method or platform into the text
            // "null" instead of leaving the property out.
            prop.put("paymentMethod", ""+paymentMethod);
            prop.put("paymentPlatform", ""+paymentPlatform);
            clevertapRepositoryProvider.get()
                    .sendEvent("prime_payment_failed",prop,clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent as api_failure_retry when the retry button on the loading sheet is pressed.
     */
    public final void trackApiFailureRetry() {
        try {
            HashMap<String, Object> prop = new HashMap<>();
            PrimePlan selectedPlan = null;
            for (PrimePlan pp : primeData.getPlans()) {
                if(pp.isSelectedByUser()) {
                    selectedPlan = pp;
                    break;
                }
            }
            if(selectedPlan != null) {
                prop.put("subscriptionType",selectedPlan.getId());
                if(!TextUtils.isEmpty(couponCode)) {
                    prop.put("payAmount",amount);
                    prop.put("couponCode",couponCode);
                } else {
                    prop.put("payAmount",selectedPlan.getSellingPrice());
                }
            }
            prop.put("paymentMethod", ""+paymentMethod);
            prop.put("paymentPlatform", ""+paymentPlatform);
            clevertapRepositoryProvider.get()
                    .sendEvent("api_failure_retry",prop,clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent as api_failure each time order creation fails, from showProcessFailed.
     */
    public final void trackApiFailure() {
        try {
            HashMap<String, Object> prop = new HashMap<>();
            PrimePlan selectedPlan = null;
            for (PrimePlan pp : primeData.getPlans()) {
                if(pp.isSelectedByUser()) {
                    selectedPlan = pp;
                    break;
                }
            }
            if(selectedPlan != null) {
                prop.put("subscriptionType",selectedPlan.getId());
                if(!TextUtils.isEmpty(couponCode)) {
                    prop.put("payAmount",amount);
                    prop.put("couponCode",couponCode);
                } else {
                    prop.put("payAmount",selectedPlan.getSellingPrice());
                }
            }
            prop.put("paymentMethod", ""+paymentMethod);
            prop.put("paymentPlatform", ""+paymentPlatform);
            clevertapRepositoryProvider.get()
                    .sendEvent("api_failure",prop,clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent as prime_payment_paytm_closed from the exit dialog. popup is YES when the user chose
     * support and NO when they left; method and platform are not included.
     */
    public final void trackPaymentClosed(boolean contact) {
        try {
            HashMap<String, Object> prop = new HashMap<>();
            PrimePlan selectedPlan = null;
            for (PrimePlan pp : primeData.getPlans()) {
                if(pp.isSelectedByUser()) {
                    selectedPlan = pp;
                    break;
                }
            }
            if(selectedPlan != null) {
                prop.put("subscriptionType",selectedPlan.getId());
                if(!TextUtils.isEmpty(couponCode)) {
                    prop.put("payAmount",amount);
                    prop.put("couponCode",couponCode);
                } else {
                    prop.put("payAmount",selectedPlan.getSellingPrice());
                }
            }
            if(contact) {
                prop.put("popup", "YES");
            } else {
                prop.put("popup", "NO");
            }
            clevertapRepositoryProvider.get()
                    .sendEvent("prime_payment_paytm_closed",prop,clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent as prime_payment_success when the success sheet opens, before the refreshes start.
     */
    public final void trackPaymentSuccess() {
        try {
            HashMap<String, Object> prop = new HashMap<>();
            PrimePlan selectedPlan = null;
            for (PrimePlan pp : primeData.getPlans()) {
                if(pp.isSelectedByUser()) {
                    selectedPlan = pp;
                    break;
                }
            }
            if(selectedPlan != null) {
                prop.put("subscriptionType",selectedPlan.getId());
                if(!TextUtils.isEmpty(couponCode)) {
                    prop.put("payAmount",amount);
                    prop.put("couponCode",couponCode);
                } else {
                    prop.put("payAmount",selectedPlan.getSellingPrice());
                }
            }
            prop.put("paymentMethod", ""+paymentMethod);
            prop.put("paymentPlatform", ""+paymentPlatform);
            clevertapRepositoryProvider.get()
                    .sendEvent("prime_payment_success",prop,clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent as payment_fail_retry from retryFailedPayment.
     */
    public final void trackPaymentFailRetry() {
        try {
            HashMap<String, Object> prop = new HashMap<>();
            PrimePlan selectedPlan = null;
            for (PrimePlan pp : primeData.getPlans()) {
                if(pp.isSelectedByUser()) {
                    selectedPlan = pp;
                    break;
                }
            }
            if(selectedPlan != null) {
                prop.put("subscriptionType",selectedPlan.getId());
                if(!TextUtils.isEmpty(couponCode)) {
                    prop.put("payAmount",amount);
                    prop.put("couponCode",couponCode);
                } else {
                    prop.put("payAmount",selectedPlan.getSellingPrice());
                }
            }
            prop.put("paymentMethod", ""+paymentMethod);
            prop.put("paymentPlatform", ""+paymentPlatform);
            clevertapRepositoryProvider.get()
                    .sendEvent("payment_fail_retry",prop,clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent as payment_fail_support from openPaymentSupport.
     */
    public final void trackPaymentSupport() {
        try {
            HashMap<String, Object> prop = new HashMap<>();
            PrimePlan selectedPlan = null;
            for (PrimePlan pp : primeData.getPlans()) {
                if(pp.isSelectedByUser()) {
                    selectedPlan = pp;
                    break;
                }
            }
            if(selectedPlan != null) {
                prop.put("subscriptionType",selectedPlan.getId());
                if(!TextUtils.isEmpty(couponCode)) {
                    prop.put("payAmount",amount);
                    prop.put("couponCode",couponCode);
                } else {
                    prop.put("payAmount",selectedPlan.getSellingPrice());
                }
            }
            prop.put("paymentMethod", ""+paymentMethod);
            prop.put("paymentPlatform", ""+paymentPlatform);
            clevertapRepositoryProvider.get()
                    .sendEvent("payment_fail_support",prop,clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the payer's contact details and the currency to the options. With a profile phone,
     * contact is that number and email is built from profile.getNumber() with a fixed domain. With
     * only an email, contact is primeData's default number. Without a profile neither is set, but
     * currency is always INR.
     */
    public final void addContactInfo(JSONObject options) {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if(profile != null
                    && profile.getPhone() != null
                    && !TextUtils.isEmpty(profile.getPhone().getNumber())) {
                options.put("contact",profile.getPhone().getNumber());
                options.put("email",profile.getNumber() +"@gmail.com");
            } else if(profile != null
                    && !TextUtils.isEmpty(profile.getEmail())) {
                options.put("contact", "" + primeData.getDefaultNumber());
                options.put("email",""+profile.getEmail());
            }
            // Set outside both branches, so every options object sent to checkout carries the
            // currency.
            options.put("currency", "INR");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each footer link opens a fixed page in BrowserActivity with NEW_TASK set.
     */
    private void openAboutPage(View view) {
        try {
            Intent intent = new Intent(GatewayActivity.this, BrowserActivity.class);
            intent.putExtra("url", "https://payments.example/about");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTermsPage(View view) {
        try {
            Intent intent = new Intent(GatewayActivity.this, BrowserActivity.class);
            intent.putExtra("url", "https://payments.example/tnc");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPrivacyPage(View view) {
        try {
            Intent intent = new Intent(GatewayActivity.this, BrowserActivity.class);
            intent.putExtra("url", "https://payments.example/privacy");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openContactPage(View view) {
        try {
            Intent intent = new Intent(GatewayActivity.this, BrowserActivity.class);
            intent.putExtra("url", "https://payments.example/contact");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openRefundPage(View view) {
        try {
            Intent intent = new Intent(GatewayActivity.this, BrowserActivity.class);
            intent.putExtra("url", "https://payments.example/refund");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retry from the loading sheet: records api_failure_retry, hides the sheet, then either starts
     * a new Paytm order or resends the options that showProcessFailed captured.
     */
    private void retryOrder(String method, JSONObject options, View view) {
        try {
            trackApiFailureRetry();
            overlayLoadingLayout.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(method)
                    && "default_paytm_wallet".equals(method)) {
                startPaytmOrder();
            } else {
                generateOrder2(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exit confirmation shown when back is pressed with no sheet open. The texts are a
     * pending-payment heading and a support message with no and yes labels.
     */
    public final void showExitDialog() {
        try {
            String heading = Utility.getLocalizedString(GatewayActivity.this,
                    "str_payment_pending",R.string.str_payment_pending);
            String message = Utility.getLocalizedString(GatewayActivity.this,
                    "str_contact_support_msg",R.string.str_contact_support_msg);
            String no = Utility.getLocalizedString(GatewayActivity.this,
                    "label_no",R.string.label_no);
            String yes = Utility.getLocalizedString(GatewayActivity.this,
                    "label_yes",R.string.label_yes);
            GenericAlertDialog alert = new GenericAlertDialog(GatewayActivity.this,
                    heading,message,no,yes,true);
            alert.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(androidx.appcompat.app.AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        trackPaymentClosed(false);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(androidx.appcompat.app.AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        trackPaymentClosed(true);
                        Utility.openFreshchatHelp(GatewayActivity.this,primeData.getPaymentSupportDeeplink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if(overlayListLayout.getVisibility() == View.VISIBLE) {
                closeSlidingFrame.performClick();
            } else if(overlayOfflineLayout.getVisibility() == View.VISIBLE) {
                closeSlidingOffline.performClick();
            } else if(overlayVpaLayout.getVisibility() == View.VISIBLE) {
                closeSlidingVpa.performClick();
            } else if(overlayLoadingLayout.getVisibility() == View.VISIBLE) {
                if (retryLoadingCard.getVisibility() == View.VISIBLE) {
                    overlayLoadingLayout.setVisibility(View.GONE);
                    Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.exit_from_bottom_300);
                    overlayLoadingLayout.startAnimation(slideDown);
                }
            } else if(overlayFailedLayout.getVisibility() == View.VISIBLE) {
                closeSlidingFailed.performClick();
            } else if(overlayCardsLayout.getVisibility() == View.VISIBLE) {
                closeSlidingCards.performClick();
            } else if(overlaySuccessLayout.getVisibility() == View.VISIBLE) {
                // DO NOTHING
            } else {
                showExitDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If any check throws, for example because the views were never bound, the default
            // back behavior finishes the activity.
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            disposables.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks "MM/YY" input. With the slash removed it must be exactly four digits, the month must
     * be 1 to 12 and the two-digit year at least 20. "12/25" gives 12 and 25 and passes; "13/25"
     * and "12/19" fail. The date is not compared with the current month.
     */
    public final boolean isExpiryValid(String exp) {
        try {
            int mm = 0;
            int yy = 0;
            exp = exp.replace("/","");
            Pattern pattern = Pattern.compile("^\\d+$");
            Matcher matcher = pattern.matcher(exp);
            if(matcher.find() && exp.length() == 4) {
                String month = exp.substring(0,2);
                String year = exp.substring(2,4);
                mm = Integer.parseInt(month);
                yy = Integer.parseInt(year);
                return mm >= 1 && mm <= 12 && yy >= 20 ? true : false;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Accepts the number when the detected network length cl is non-zero and the text without
     * dashes is exactly cl digits. "1234-5678-9012-3456" passes with cl 16 and fails with cl 15,
     * and any input fails while cl is 0.
     */
    public final boolean isCardNumberValid(String cn, int cl) {
        try {
            if(cl == 0) {
                return false;
            }
            cn = cn.replace("-","");
            if(cn.length() == cl) {
                Pattern pattern = Pattern.compile("^\\d+$");
                Matcher matcher = pattern.matcher(cn);
                return matcher.find();
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Final check when Pay is tapped: all four validators must pass. The sheet then closes, the
     * card is saved to the profile if the box is ticked, and card options with name, number,
     * expiry month and year and CVV go to generateOrder2. Otherwise only the first failing field's
     * error shows, in the order number, expiry, name, CVV.
     */
    private void payWithCard(int[] length, View view) {
        try {
            hideKeyboard();
            String cardNum = cardNumEditText.getText().toString().trim();
            String expiry = cardExpiryEditText.getText().toString().trim();
            String name = cardNameEditText.getText().toString().trim();
            String cvv = cardCvvEditText.getText().toString().trim();
            if(isCardNumberValid(cardNum, length[0])
                    && isExpiryValid(expiry)
                    && isNameValid(name)
                    && isCvvValid(cvv)) {
                overlayCardsLayout.setVisibility(View.GONE);
                // "08/27" becomes "0827", giving month "08" and year "27"; both stay two-character
                // strings.
                expiry = expiry.replace("/","");
                String mm = expiry.substring(0,2);
                String yy = expiry.substring(2,4);
                // The card is saved before the order is created and whatever the payment outcome.
                // The saved card holds the number, name and expiry but not the CVV.
                if(saveCardCheckBox.isChecked()) {
                    SavedCardInfo cardToSave = new SavedCardInfo();
                    cardToSave.setExpiryMonth(mm);
                    cardToSave.setExpiryYear(yy);
                    cardToSave.setCardNumber(cardNum.replace("-",""));
                    cardToSave.setNameOnCard(name);
                    saveCardToProfile(cardToSave);
                }
                JSONObject options = new JSONObject();
                options.put("method", "card");
                options.put("card[name]", name);
                options.put("card[number]", cardNum.replace("-",""));
                options.put("card[expiry_month]", mm);
                options.put("card[expiry_year]", yy);
                options.put("card[cvv]", cvv);
                addContactInfo(options);
                generateOrder2(options);
            } else {
                // Only one error shows at a time, so fixing one field can reveal the next error on
                // the following tap.
                if(!isCardNumberValid(cardNum, length[0])) {
                    cardCvvError.setVisibility(View.GONE);
                    cardExpiryError.setVisibility(View.GONE);
                    cardNameError.setVisibility(View.GONE);
                    cardNumError.setVisibility(View.VISIBLE);
                } else if(!isExpiryValid(expiry)) {
                    cardCvvError.setVisibility(View.GONE);
                    cardExpiryError.setVisibility(View.VISIBLE);
                    cardNameError.setVisibility(View.GONE);
                    cardNumError.setVisibility(View.GONE);
                } else if(!isNameValid(name)) {
                    cardCvvError.setVisibility(View.GONE);
                    cardExpiryError.setVisibility(View.GONE);
                    cardNameError.setVisibility(View.VISIBLE);
                    cardNumError.setVisibility(View.GONE);
                } else {
                    cardCvvError.setVisibility(View.VISIBLE);
                    cardExpiryError.setVisibility(View.GONE);
                    cardNameError.setVisibility(View.GONE);
                    cardNumError.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the profile's saved cards with the new card appended, unless a card with the same
     * number is already there, in which case the list is sent unchanged. A response replaces the
     * cached profile info with the converted profile; errors are ignored.
     */
    public final void saveCardToProfile(SavedCardInfo card) {
        try {
            ProfileRequest request = new ProfileRequest();
            String id = "";
            List<SavedCardInfo> cards = new ArrayList<>();
            cards.clear();
            Profile p = PreferenceManager.getProfileInfo();
            if(p != null) {
                id = p.getId();
            }
            if(p != null
                    && p.getSavedCards() != null
                    && p.getSavedCards().size() > 0) {
                boolean isPresent = false;
                for(SavedCardInfo savedCard : p.getSavedCards()) {
                    // Duplicates are found by the number without dashes only, so a different name
                    // or expiry for an existing number is not stored.
                    if(savedCard.getCardNumber().equals(card.getCardNumber())) {
                        isPresent = true;
                        break;
                    }
                }
                cards = p.getSavedCards();
                if(!isPresent) {
                    cards.add(card);
                }
            } else {
                cards.add(card);
            }
            request.setSavedCards(cards);
            CircleService service = circleServiceProvider.get();
            // The update runs on the io scheduler and its result is delivered on the main thread.
            service.putUserProfile(id, request)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ProfileResponse>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                        }

                        @Override
                        public void onNext(ProfileResponse response) {
                            if (response != null) {
                                try {
                                    PreferenceManager.setProfileInfo(EntityApiConverter
                                            .toProfile(response.getProfile()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the SDK's network name to a logo in two steps: the name picks an index and the index
     * picks a drawable. An unknown name gives -1 and hides the logo. A null name makes the string
     * switch throw, and the catch hides the logo too.
     */
    public final void updateCardLogo(String cardNet) {
        int i = -1;
        try {
            switch (cardNet) {
                case "mastercard" :
                    i = 1;
                    break;
                case "diners" :
                    i = 6;
                    break;
                case "amex" :
                    i = 3;
                    break;
                case "visa" :
                    i = 0;
                    break;
                case "rupay" :
                    i = 4;
                    break;
                case "maestro16" :
                    i = 2;
                    break;
                case "maestro" :
                    i = 5;
                    break;
                default :
                    break;
            }
            switch (i) {
                case 0 :
                    cardLogo.setVisibility(View.VISIBLE);
                    cardLogo.setImageResource(R.drawable.visa);
                    break;
                case 1 :
                    cardLogo.setVisibility(View.VISIBLE);
                    cardLogo.setImageResource(R.drawable.mastercard);
                    break;
                case 2 :
                    cardLogo.setVisibility(View.VISIBLE);
                    cardLogo.setImageResource(R.drawable.maestro16);
                    break;
                case 3 :
                    cardLogo.setVisibility(View.VISIBLE);
                    cardLogo.setImageResource(R.drawable.amex);
                    break;
                case 4 :
                    cardLogo.setVisibility(View.VISIBLE);
                    cardLogo.setImageResource(R.drawable.rupay);
                    break;
                case 5 :
                    cardLogo.setVisibility(View.VISIBLE);
                    cardLogo.setImageResource(R.drawable.maestro);
                    break;
                case 6 :
                    cardLogo.setVisibility(View.VISIBLE);
                    cardLogo.setImageResource(R.drawable.diners);
                    break;
                default :
                    cardLogo.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            cardLogo.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    private void hideCardsOverlay(View view) {
        try {
            hideKeyboard();
            overlayCardsLayout.setVisibility(View.GONE);
            Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.exit_from_bottom_300);
            overlayCardsLayout.startAnimation(slideDown);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard for the focused view. With nothing focused, a new View is used
     * instead so the call still has a view to read a window token from.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = GatewayActivity.this.getCurrentFocus();
            if (view == null) {
                view = new View(GatewayActivity.this);
            }
            if(imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each focus handler highlights its own field's border and heading and resets the other three.
     * Losing focus changes nothing, because the field that gains focus does the restyling.
     */
    private void onCardNumberFocusChanged(View view, boolean b) {
        if(b) {
            cardCvvBorder.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cardExpiryBorder.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cardNameBorder.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cardNumBorder.setBackgroundColor(Color.parseColor("#01579B"));
            cardNameHeading.setTextColor(Color.parseColor("#424242"));
            cardCvvHeading.setTextColor(Color.parseColor("#424242"));
            cardExpiryHeading.setTextColor(Color.parseColor("#424242"));
            cardNumHeading.setTextColor(Color.parseColor("#01579B"));
        }
    }

    private void onCardExpiryFocusChanged(View view, boolean b) {
        if(b) {
            cardCvvBorder.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cardExpiryBorder.setBackgroundColor(Color.parseColor("#01579B"));
            cardNameBorder.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cardNumBorder.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cardNameHeading.setTextColor(Color.parseColor("#424242"));
            cardCvvHeading.setTextColor(Color.parseColor("#424242"));
            cardExpiryHeading.setTextColor(Color.parseColor("#01579B"));
            cardNumHeading.setTextColor(Color.parseColor("#424242"));
        }
    }

    private void onCardNameFocusChanged(View view, boolean b) {
        if(b) {
            cardCvvBorder.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cardExpiryBorder.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cardNameBorder.setBackgroundColor(Color.parseColor("#01579B"));
            cardNumBorder.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cardNameHeading.setTextColor(Color.parseColor("#01579B"));
            cardCvvHeading.setTextColor(Color.parseColor("#424242"));
            cardExpiryHeading.setTextColor(Color.parseColor("#424242"));
            cardNumHeading.setTextColor(Color.parseColor("#424242"));
        }
    }

    private void onCardCvvFocusChanged(View view, boolean b) {
        if(b) {
            cardCvvBorder.setBackgroundColor(Color.parseColor("#01579B"));
            cardExpiryBorder.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cardNameBorder.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cardNumBorder.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cardNameHeading.setTextColor(Color.parseColor("#424242"));
            cardCvvHeading.setTextColor(Color.parseColor("#01579B"));
            cardExpiryHeading.setTextColor(Color.parseColor("#424242"));
            cardNumHeading.setTextColor(Color.parseColor("#424242"));
        }
    }

    /**
     * Checks length only: three or more characters pass, such as "123" or "1234".
     */
    public final boolean isCvvValid(String cvv) {
        try {
            return cvv.length() >= 3 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks length only: more than three characters after the caller's trim, so "abc" fails and
     * "abcd" passes.
     */
    public final boolean isNameValid(String name) {
        try {
            return name.length() > 3 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks the VPA with the Razorpay SDK before paying. The spinner shows and Pay is disabled
     * during the check. A valid address closes the sheet and sends UPI options with the vpa to
     * generateOrder2; an invalid one or a failed check shows the error and turns Pay back on.
     */
    private void verifyVpaAndPay(View view) {
        try {
            hideKeyboard();
            vpaProgressBar.setVisibility(View.VISIBLE);
            vpaError.setVisibility(View.GONE);
            vpaPayText.setEnabled(false);
            String vpa = Objects.requireNonNull(vpaEditText.getText()).toString().trim();
            razorpay.isValidVpa(vpa, new ValidateVpaCallback() {
                @Override
                public void onFailure() {
                    try {
                        vpaProgressBar.setVisibility(View.GONE);
                        vpaPayText.setEnabled(true);
                        vpaError.setVisibility(View.VISIBLE);
                        vpaError.setText(Utility.getLocalizedString(GatewayActivity.this,
                                "str_vpa_error", R.string.str_vpa_error));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(boolean isValid) {
                    try {
                        if(isValid) {
                            overlayVpaLayout.setVisibility(View.GONE);
                            // paymentMethod and paymentPlatform were already set to upi and
                            // external_vpa when the sheet was opened, so analytics for this
                            // payment use those values.
                            JSONObject option = new JSONObject();
                            option.put("method", "upi");
                            option.put("vpa", vpa);
                            addContactInfo(option);
                            generateOrder2(option);
                        } else {
                            vpaPayText.setEnabled(true);
                            vpaError.setVisibility(View.VISIBLE);
                            vpaError.setText(Utility.getLocalizedString(GatewayActivity.this,
                                    "str_vpa_error", R.string.str_vpa_error));
                        }
                        // The spinner is hidden after either answer; on success the sheet is
                        // already closed.
                        vpaProgressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a run of word characters, one @ and another run of word characters. "name@bank" and
     * "user_1@bank2" pass, while "a.b@bank" and "name@bank@x" fail, because a dot or a second @ is
     * not a word character.
     */
    public final boolean isVpaValid(String vpa) {
        try {
            Pattern pattern = Pattern.compile("^\\w+@\\w+$");
            Matcher matcher = pattern.matcher(vpa);
            return matcher.find();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Registering a click listener makes the backdrop clickable, so taps stop there instead of
     * reaching the views below, and the processing sheet stays open.
     */
    private void onLoadingAlphaClick(View view) {

    }

    /**
     * Absorbs backdrop taps while a Paytm result is being verified, keeping the sheet open.
     */
    private void onVerifyingAlphaClick(View view) {

    }

    /**
     * Absorbs backdrop taps while a Razorpay payment is being verified, keeping the sheet open.
     */
    private void onVerifyAlphaClick(View view) {

    }

    /**
     * Absorbs backdrop taps on the failure sheet; only its close button or back closes it.
     */
    private void onFailedAlphaClick(View view) {

    }

    /**
     * Absorbs backdrop taps on the list sheet; only its close button, back or choosing an item
     * closes it.
     */
    private void onListAlphaClick(View view) {

    }

    /**
     * Absorbs backdrop taps on the success sheet, which closes only when the welcome animation
     * finishes and the main screen starts.
     */
    private void onSuccessAlphaClick(View view) {

    }

    /**
     * Absorbs backdrop taps on the VPA sheet; only its close button, back or a verified payment
     * closes it.
     */
    private void onVpaAlphaClick(View view) {

    }

    /**
     * Absorbs backdrop taps on the card sheet; only its close button, back or a valid Pay tap
     * closes it.
     */
    private void onCardsAlphaClick(View view) {

    }

}
