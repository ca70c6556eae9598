/*
 * Shows subscription plans fetched from the server and lets the user pick one. The user can also
 * check a coupon against that plan. The chosen amount, the plan data as JSON and any valid coupon
 * code then go to a payment screen. onCreate binds views, starts the plan fetch and reads planId
 * and couponCode from the launching deeplink. When plans arrive, showPlansView builds the list and
 * replays selections in order: the server default, then the deeplink plan, then the deeplink
 * coupon. The selection is stored on the PrimePlan objects through isSelectedByUser. The coupon
 * URL, summary, pay step and analytics events each find the chosen plan by scanning for that flag.
 * couponData and couponCode hold the latest coupon answer and are cleared whenever another plan is
 * chosen, so a coupon never carries over to a different plan.
 */
package news.circle.circle.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;

import java.util.HashMap;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import news.circle.circle.R;
import news.circle.circle.interfaces.PlanSelectionListener;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.prime.CouponData;
import news.circle.circle.repository.networking.model.prime.CouponValidationResponse;
import news.circle.circle.repository.networking.model.prime.PrimeData;
import news.circle.circle.repository.networking.model.prime.PrimePlan;
import news.circle.circle.repository.networking.model.prime.PrimePlanResponse;
import news.circle.circle.repository.networking.model.prime.PrimeRest;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.OfflineFlowListAdapter;
import news.circle.circle.view.adapter.PlansListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hilt injects the three lazy dependencies below before onCreate runs. Most handlers wrap their
 * body in try/catch and only print the stack trace, so a failure leaves the screen as it was
 * instead of crashing it.
 */
@AndroidEntryPoint
public class PrimeActivity extends Hilt_PrimeActivity {

    // Header views
    public AppCompatImageView backButton;
    /**
     * Title texts come from localized strings set in initViews, not from the layout.
     */
    public AppCompatTextView circleTitle;
    public AppCompatTextView primeTitle;
    /**
     * Hidden until plans load. showPlansView then shows it and makes it open the support chat.
     */
    public AppCompatTextView helpText;

    // Know more views
    public NestedScrollView scrollView;
    /**
     * When tapped, opens primeData.getPrimePageUrl() in BrowserActivity. The click event is logged
     * even when that URL is empty.
     */
    public LinearLayoutCompat knowMoreLayout;
    public AppCompatTextView knowMoreText;

    // Plans section
    public AppCompatTextView plansHeading;
    /**
     * showPlansView gives this a two-column grid or a vertical list. Nested scrolling is turned
     * off so the outer scroll view moves the whole page.
     */
    public RecyclerView plansRecycler;

    // Coupon section
    public LinearLayoutCompat couponSection;
    public AppCompatTextView couponHeading;
    /**
     * An InputFilter added in showPlansView forces the text to upper case. The field is cleared
     * whenever a different plan is chosen.
     */
    public AppCompatEditText couponEditText;
    /**
     * Only shows a visual state: disabled, flat and dimmed while the field is empty. Clicks are
     * handled on applyCouponArrow, not on this card.
     */
    public CardView applyCouponCard;
    /**
     * Swapped with progressBar while a coupon request runs, and restored when it ends or the plan
     * changes.
     */
    public AppCompatImageView applyCouponArrow;
    /**
     * Shows the server's display text for the last coupon answer. Hidden when that text is empty
     * or a new plan is picked.
     */
    public AppCompatTextView couponResult;

    // Summary section
    public LinearLayoutCompat summarySection;
    public AppCompatTextView summaryHeading;
    public AppCompatTextView priceHeading;
    /**
     * priceText always shows the plan's selling price. discountText and totalText switch to coupon
     * figures in updateCouponResult.
     */
    public AppCompatTextView priceText;
    public AppCompatTextView discountHeading;
    public AppCompatTextView discountText;
    public AppCompatTextView totalHeading;
    public AppCompatTextView totalText;

    // Links
    public AppCompatTextView aboutView;
    public AppCompatTextView termsView;
    public AppCompatTextView privacyView;
    public AppCompatTextView contactView;
    public AppCompatTextView refundView;

    // Loading / failed states
    public FrameLayout loadingLayout;
    /**
     * Shown by showFailedState with an animation. retryButton inside it runs fetchPlans again.
     */
    public FrameLayout failedLayout;
    public LottieAnimationView animationView;
    public AppCompatTextView retryButton;
    /**
     * Coupon-validation spinner, shown in place of applyCouponArrow.
     */
    public ProgressBar progressBar;

    // Bottom pay layout
    public FrameLayout rootLayout;
    /**
     * Pay bar. It slides up once a plan is chosen and is hidden while the soft keyboard is open
     * over the summary.
     */
    public LinearLayoutCompat bottomPayLayout;
    /**
     * Reads as plan name, the localized plan word, then the rupee amount. The amount is the
     * coupon's net amount when a valid coupon is applied.
     */
    public AppCompatTextView bottomAmount;
    public AppCompatTextView secureMessage;
    public AppCompatTextView payText;

    // Data
    public PrimeData primeData;
    /**
     * Rebuilt on each showPlansView call. onPlanDetails pushes the updated plan list into it so
     * the marked item redraws.
     */
    public PlansListAdapter plansAdapter;
    /**
     * Latest successful coupon response for the current plan, or null. A response with isValid
     * false is still kept and its message shown, but pay and analytics then ignore its amount.
     */
    public CouponData couponData;
    /**
     * Raw deeplink from the launching intent. It is sent with every event and parsed once into
     * pendingPlanId and pendingCouponCode.
     */
    public String primeDeeplink;
    /**
     * Starts as the intent's primeSource extra. It becomes back_from_gateway after the payment
     * screen returns.
     */
    public String primeSource;
    /**
     * Upper-cased, trimmed code that produced couponData. Cleared on a plan change, at the start
     * of a new validation, and at pay time when the coupon is not valid.
     */
    public String couponCode;
    /** The coupon validation request whose response may still be stored. */
    private Call<CouponValidationResponse> couponCall;
    /**
     * planId query parameter of the deeplink. Chosen after plans load, overriding the server
     * default when a plan with this id exists.
     */
    public String pendingPlanId;
    /**
     * couponCode query parameter of the deeplink. Typed into the field and submitted automatically
     * after the pending plan is chosen.
     */
    public String pendingCouponCode;

    /**
     * Being dagger.Lazy, the service instance is obtained on the first get(), which fetchPlans
     * makes during onCreate.
     */
    @Inject
    public dagger.Lazy<CircleService> circleService;

    /**
     * clevertapUtils supplies the id and clevertapRepository sends the event. Only the track
     * methods use these two.
     */
    @Inject
    public dagger.Lazy<ClevertapUtils> clevertapUtils;

    @Inject
    public dagger.Lazy<ClevertapRepository> clevertapRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime);

        // Dark status bar icons on a white status bar
        try {
            // The light status bar flag and setStatusBarColor are applied only from API level M,
            // so dark icons stay readable on the white bar. Older devices keep their default
            // status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initViews must run before fetchPlans, because fetchPlans first calls showLoadingState,
        // which touches the bound views.
        initViews();
        // The fetch is asynchronous and Retrofit delivers its callback on the main thread after
        // onCreate returns. So pendingPlanId and pendingCouponCode, set just below, are already in
        // place when showPlansView reads them.
        fetchPlans();

        // Extract deeplink params
        try {
            // Either extra may be missing. parseDeeplink catches its own parse failure, leaving
            // both pending values null.
            primeSource = getIntent().getStringExtra("primeSource");
            primeDeeplink = getIntent().getStringExtra("primeDeeplink");
            parseDeeplink(primeDeeplink);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Track landing event
        trackPaymentLanding();

        // Pay taps go to onPayClick. The bar holding payText stays hidden until a plan is chosen.
        payText.setOnClickListener(this::onPayClick);
    }

    /**
     * Binds every view by id, sets the localized labels and starting visibilities, and wires the
     * fixed click handlers. An exception partway, such as a missing id, skips the remaining steps
     * in the same try.
     */
    public final void initViews() {
        try {
            backButton = findViewById(R.id.back);
            circleTitle = findViewById(R.id.titleLabel1);
            primeTitle = findViewById(R.id.titleLabel2);
            helpText = findViewById(R.id.help);

            scrollView = findViewById(R.id.scroll_view);

            knowMoreLayout = findViewById(R.id.know_more);
            knowMoreText = findViewById(R.id.know_more_text);

            plansHeading = findViewById(R.id.plans_heading);
            plansRecycler = findViewById(R.id.plan_recycler);

            couponSection = findViewById(R.id.coupon_section);
            couponHeading = findViewById(R.id.coupon_heading);
            couponEditText = findViewById(R.id.coupon_edittext);
            applyCouponCard = findViewById(R.id.cta_coupon);
            applyCouponArrow = findViewById(R.id.black_arrow);
            couponResult = findViewById(R.id.coupon_result);

            summarySection = findViewById(R.id.summary_section);
            summaryHeading = findViewById(R.id.summary_heading);
            priceHeading = findViewById(R.id.price_heading);
            priceText = findViewById(R.id.price);
            discountHeading = findViewById(R.id.discount_heading);
            discountText = findViewById(R.id.discount);
            totalHeading = findViewById(R.id.total_heading);
            totalText = findViewById(R.id.total);

            aboutView = findViewById(R.id.about);
            termsView = findViewById(R.id.terms);
            privacyView = findViewById(R.id.privacy);
            contactView = findViewById(R.id.contact);
            refundView = findViewById(R.id.refund);

            loadingLayout = findViewById(R.id.loading_layout);
            failedLayout = findViewById(R.id.failed_layout);
            animationView = findViewById(R.id.animation_image);
            retryButton = findViewById(R.id.retry);
            progressBar = findViewById(R.id.progress_bar);

            rootLayout = findViewById(R.id.root_layout);

            bottomPayLayout = findViewById(R.id.bottom_pay_layout);
            bottomAmount = findViewById(R.id.bottom_amount);
            secureMessage = findViewById(R.id.secure_msg);
            payText = findViewById(R.id.pay_text);

            // Keyboard visibility detection
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this::onKeyboardVisibilityChanged);

            // Set localized labels
            circleTitle.setText(Utility.getLocalizedString(this, "str_circle", R.string.str_circle));
            primeTitle.setText(Utility.getLocalizedString(this, "str_prime", R.string.str_prime));
            helpText.setText(Utility.getLocalizedString(this, "str_help", R.string.str_help));
            knowMoreText.setText(Utility.getLocalizedString(this, "str_prime_know", R.string.str_prime_know));
            plansHeading.setText(Utility.getLocalizedString(this, "str_select_plan", R.string.str_select_plan));
            couponHeading.setText(Utility.getLocalizedString(this, "str_apply_coupon", R.string.str_apply_coupon));
            couponEditText.setHint(Utility.getLocalizedString(this, "str_coupon_hint", R.string.str_coupon_hint));
            summaryHeading.setText(Utility.getLocalizedString(this, "str_order_summary", R.string.str_order_summary));
            priceHeading.setText(Utility.getLocalizedString(this, "str_plan_price", R.string.str_plan_price));
            discountHeading.setText(Utility.getLocalizedString(this, "str_coupon_discount", R.string.str_coupon_discount));
            totalHeading.setText(Utility.getLocalizedString(this, "str_net_amount", R.string.str_net_amount));
            payText.setText(Utility.getLocalizedString(this, "str_make_payment", R.string.str_make_payment));
            retryButton.setText(Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again));
            secureMessage.setText(Utility.getLocalizedString(this, "str_100_safe", R.string.str_100_safe));

            // Visibility defaults
            helpText.setVisibility(View.GONE);
            // Everything starts hidden. fetchPlans then shows the loading layout, and the response
            // decides between the plan view and the failure view.
            scrollView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            // Click listeners
            backButton.setOnClickListener(this::handleBackClick);
            retryButton.setOnClickListener(this::onRetryClick);
            knowMoreLayout.setOnClickListener(this::openKnowMore);
            aboutView.setOnClickListener(this::openAboutPage);
            termsView.setOnClickListener(this::openTermsPage);
            privacyView.setOnClickListener(this::openPrivacyPage);
            contactView.setOnClickListener(this::openContactPage);
            refundView.setOnClickListener(this::openRefundPage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading layout and requests plans for the stored city, or an empty string when
     * none is stored. primeData is stored only for a successful response with a non-empty plan
     * list; any other response or a network failure shows the failed layout. The retry button
     * calls this again.
     */
    public final void fetchPlans() {
        try {
            showLoadingState();

            String cityId = PreferenceManager.getCityId() != null ? PreferenceManager.getCityId() : "";
            Call<PrimePlanResponse> call = circleService.get().fetchPrimePlans(cityId);
            // A Retrofit Call can be executed only once, so a clone is enqueued and the original
            // is left unused.
            call.clone().enqueue(new Callback<PrimePlanResponse>() {
                @Override
                public void onResponse(Call<PrimePlanResponse> call, Response<PrimePlanResponse> response) {
                    try {
                        // An empty plan list counts as failure, because the rest of the screen
                        // needs at least one plan to select.
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null
                                && response.body().getData().getPlans() != null && response.body().getData().getPlans().size() > 0) {
                            primeData = response.body().getData();
                            showPlansView();
                        } else {
                            showFailedState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PrimePlanResponse> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        showFailedState();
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
     * Runs when the arrow is tapped and the field has text. It builds the validation URL from the
     * rest template in primeData and the user's selected plan. With no template or no selected
     * plan, no request is sent, but the previous coupon has already been cleared.
     */
    private void applyCoupon(View v) {
        try {
            if (couponEditText.getText() != null && couponEditText.getText().length() > 0) {
                hideKeyboard();

                // Reset coupon state before validation
                couponData = null;
                couponCode = null;

                if (primeData.getValidateCoupon() != null && primeData.getValidateCoupon().getAction() != null
                        && primeData.getValidateCoupon().getAction().getRest() != null) {

                    PrimeRest primeRest = primeData.getValidateCoupon().getAction().getRest();
                    // Base and route are joined, then the placeholders in the result are filled
                    // below.
                    String url = primeRest.getBase() + primeRest.getRoute();
                    String couponText = couponEditText.getText().toString().toUpperCase();

                    String planId = null;
                    // The plan id comes from the user's current selection, not the server default
                    // flag.
                    for (PrimePlan primePlan : primeData.getPlans()) {
                        if (primePlan.isSelectedByUser()) {
                            planId = primePlan.getId();
                            break;
                        }
                    }

                    // Example: field text save10 becomes SAVE10, and with selected plan id P1
                    // every [[couponCode]] in the URL becomes SAVE10 and every
                    // [[subscriptionType]] becomes P1.
                    if (!TextUtils.isEmpty(couponText) && !TextUtils.isEmpty(planId)) {
                        url = url.replace("[[couponCode]]", couponText);
                        url = url.replace("[[subscriptionType]]", planId);
                        requestCouponValidation(url);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the arrow for the spinner and sends the validation call for url. Only the response to
     * the most recent request is stored.
     */
    public final void requestCouponValidation(String url) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            applyCouponArrow.setVisibility(View.GONE);
            couponResult.setVisibility(View.GONE);

            // Captured when the request starts, so the stored couponCode matches the code that was
            // sent even if the field changes before the response.
            final String requestedCode = couponEditText.getText().toString().trim().toUpperCase();
            Call<CouponValidationResponse> call = circleService.get().validateCoupon(url);
            // The clone is remembered in couponCall. Retrofit hands that same object back to the
            // callback, so comparing the two identifies the latest request.
            couponCall = call.clone();
            couponCall.enqueue(new Callback<CouponValidationResponse>() {
                @Override
                public void onResponse(Call<CouponValidationResponse> call, Response<CouponValidationResponse> response) {
                    try {
                        // The response is dropped when a newer request has replaced couponCall or
                        // a plan change set it to null. Whichever caused that change already set
                        // the spinner and arrow.
                        if (call != couponCall) {
                            return;
                        }
                        // A success flag with null data is handled like a failure: a toast is
                        // shown and no coupon is stored.
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                            couponData = response.body().getData();
                            couponCode = requestedCode;

                            progressBar.setVisibility(View.GONE);
                            applyCouponArrow.setVisibility(View.VISIBLE);

                            updateCouponResult();
                            // Tracked with the amount the server returned, whether or not the
                            // coupon is valid.
                            trackCouponResult(couponCode, couponData.getMode(), couponData.isValid(), couponData.getAmount());

                        } else {
                            progressBar.setVisibility(View.GONE);
                            applyCouponArrow.setVisibility(View.VISIBLE);
                            Toast.makeText(PrimeActivity.this, Utility.getLocalizedString(PrimeActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CouponValidationResponse> call, Throwable t) {
                    // Unlike onResponse, this callback does not compare against couponCall, so a
                    // failed older request still restores the arrow and shows the toast.
                    try {
                        progressBar.setVisibility(View.GONE);
                        applyCouponArrow.setVisibility(View.VISIBLE);
                        Toast.makeText(PrimeActivity.this, Utility.getLocalizedString(PrimeActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        t.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // If building or sending the call throws, the spinner is replaced by the arrow again
            // so the field stays usable.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            applyCouponArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives callbacks from PlansListAdapter. onPlanDetails makes a plan the selection, and
     * onPlanSelected shows that plan's guidelines dialog. showPlansView also calls onPlanDetails
     * directly to apply the default and deeplink choices.
     */
    public PlanSelectionListener planSelectionListener = new PlanSelectionListener() {
        @Override
        public void onPlanDetails(PrimePlan plan, int position) {
            try {
                // Tapping the plan that is already selected does nothing, so the summary and any
                // applied coupon stay intact.
                if (!plan.isSelectedByUser()) {
                    // Update selection state
                    for (PrimePlan primePlan : primeData.getPlans()) {
                        // Every plan whose id equals the tapped plan's id is marked and all others
                        // are unmarked. Plans with an empty id are never marked, and if the tapped
                        // plan's id is empty no plan ends up selected.
                        if (!TextUtils.isEmpty(primePlan.getId()) && !TextUtils.isEmpty(plan.getId())
                                && primePlan.getId().equals(plan.getId())) {
                            primePlan.setSelectedByUser(true);
                        } else {
                            primePlan.setSelectedByUser(false);
                        }
                    }

                    // setPlans gets the same list instance back so the adapter redraws the new
                    // marks.
                    plansAdapter.setPlans(primeData.getPlans());
                    // Resetting the summary also discards any coupon, because its amount was
                    // computed for the previous plan.
                    showPlanSummaryDetails(plan);
                    trackPlanSelected(plan);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shows the plan's guideline heading and points in a cancelable dialog. If the plan has no
        // guidelines, the null access throws, the catch prints it and no dialog appears.
        @Override
        public void onPlanSelected(PrimePlan plan, int position) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(PrimeActivity.this, R.style.TransparentDialog);
                builder.setCancelable(true);
                // Inflated with no parent because the dialog supplies its own window.
                final View planGuidelines = LayoutInflater.from(PrimeActivity.this).inflate(R.layout.plan_guidelines_dialog, null);

                AppCompatTextView heading = planGuidelines.findViewById(R.id.heading);
                RecyclerView recyclerView = planGuidelines.findViewById(R.id.recycler_view);
                CardView okayButton = planGuidelines.findViewById(R.id.okay_card);
                AppCompatTextView okayText = planGuidelines.findViewById(R.id.okay_text);
                okayText.setText(Utility.getLocalizedString(PrimeActivity.this, "str_okay", R.string.str_okay));

                heading.setText(plan.getGuidelines().getHeading());
                OfflineFlowListAdapter offlineFlowAdapter = new OfflineFlowListAdapter(plan.getGuidelines().getPoints());
                recyclerView.setLayoutManager(new LinearLayoutManager(PrimeActivity.this));
                recyclerView.setAdapter(offlineFlowAdapter);

                builder.setView(planGuidelines);

                AlertDialog dialog = builder.create();
                dialog.show();

                // Wired after create so the lambda can capture the dialog it dismisses.
                okayButton.setOnClickListener(v -> dismissDialog(dialog, v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void dismissDialog(AlertDialog dialog, View v) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the plan screen from primeData, then replays selections in a fixed order: the server
     * default, the deeplink plan, then the deeplink coupon. Runs again after each successful
     * retry.
     */
    public final void showPlansView() {
        try {
            scrollView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.GONE);
            // The summary and pay bar stay hidden until a plan is selected, either below or by the
            // user.
            summarySection.setVisibility(View.GONE);
            bottomPayLayout.setVisibility(View.GONE);
            helpText.setVisibility(View.VISIBLE);
            helpText.setOnClickListener(this::openSupport);

            if (primeData.isCouponApplicable()) {
                couponSection.setVisibility(View.VISIBLE);
                couponResult.setVisibility(View.GONE);

                // The field is cleared and the apply controls dimmed, matching the empty-text
                // state of the watcher added below.
                couponEditText.setText("");
                applyCouponCard.setEnabled(false);
                applyCouponCard.setCardElevation(0f);
                applyCouponArrow.setAlpha(0.3f);

            } else {
                couponSection.setVisibility(View.GONE);
            }

            // AllCaps is appended to the field's existing filters rather than replacing them, so
            // those filters keep working.
            InputFilter[] existingFilters = couponEditText.getFilters();
            if (existingFilters != null && existingFilters.length > 0) {
                InputFilter[] newFilters = new InputFilter[existingFilters.length + 1];
                System.arraycopy(existingFilters, 0, newFilters, 0, existingFilters.length);
                newFilters[existingFilters.length] = new InputFilter.AllCaps();
                couponEditText.setFilters(newFilters);
            } else {
                couponEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            }

            // All three callbacks apply the same empty or non-empty rule. beforeTextChanged sees
            // the old text, but afterTextChanged runs last with the new text, so the final look
            // matches the field's contents.
            couponEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (s == null || s.length() == 0) {
                        applyCouponCard.setEnabled(false);
                        applyCouponCard.setCardElevation(0f);
                        applyCouponArrow.setAlpha(0.3f);
                    } else {
                        applyCouponCard.setEnabled(true);
                        applyCouponCard.setCardElevation(2f);
                        applyCouponArrow.setAlpha(0.7f);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s == null || s.length() == 0) {
                        applyCouponCard.setEnabled(false);
                        applyCouponCard.setCardElevation(0f);
                        applyCouponArrow.setAlpha(0.3f);
                    } else {
                        applyCouponCard.setEnabled(true);
                        applyCouponCard.setCardElevation(2f);
                        applyCouponArrow.setAlpha(0.7f);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s == null || s.length() == 0) {
                        applyCouponCard.setEnabled(false);
                        applyCouponCard.setCardElevation(0f);
                        applyCouponArrow.setAlpha(0.3f);
                    } else {
                        applyCouponCard.setEnabled(true);
                        applyCouponCard.setCardElevation(2f);
                        applyCouponArrow.setAlpha(0.7f);
                    }
                }
            });

            // The arrow, not the card, gets the click. applyCoupon itself checks that the text is
            // non-empty.
            applyCouponArrow.setOnClickListener(this::applyCoupon);

            // Setup plans recycler
            if (!TextUtils.isEmpty(primeData.getOrientation())) {
                if (primeData.getOrientation().equals("horizontal")) {
                    plansAdapter = new PlansListAdapter(primeData.getPlans(), this, "horizontal");
                    GridLayoutManager layoutManager2 = new GridLayoutManager(this, 2);
                    plansRecycler.setLayoutManager(layoutManager2);
                    plansRecycler.setAdapter(plansAdapter);
                    plansRecycler.setNestedScrollingEnabled(false);
                } else {
                    plansAdapter = new PlansListAdapter(primeData.getPlans(), this, "vertical");
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
                    plansRecycler.setLayoutManager(layoutManager1);
                    plansRecycler.setAdapter(plansAdapter);
                    plansRecycler.setNestedScrollingEnabled(false);
                }
            } else {
                plansAdapter = new PlansListAdapter(primeData.getPlans(), this, "vertical");
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
                plansRecycler.setLayoutManager(layoutManager1);
                plansRecycler.setAdapter(plansAdapter);
                plansRecycler.setNestedScrollingEnabled(false);
            }

            // Set again on every call because the adapter is rebuilt above.
            plansAdapter.setSelectionListener(planSelectionListener);

            PrimePlan selectedPlan = null;
            // isSelected is the server's default flag, separate from isSelectedByUser. The first
            // default plan goes through onPlanDetails, which sets isSelectedByUser and shows the
            // summary.
            for (PrimePlan primePlan : primeData.getPlans()) {
                if (primePlan.isSelected()) {
                    selectedPlan = primePlan;
                    break;
                }
            }

            if (selectedPlan != null) {
                try {
                    planSelectionListener.onPlanDetails(selectedPlan, primeData.getPlans().indexOf(selectedPlan));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // Applied after the default so a deeplink plan wins. If no plan has that id, the
                // default stays selected; if the id matches the default, onPlanDetails returns
                // early.
                if (!TextUtils.isEmpty(pendingPlanId)) {
                    PrimePlan pendingPlan = null;
                    for (PrimePlan primePlan : primeData.getPlans()) {
                        if (pendingPlanId.equals(primePlan.getId())) {
                            pendingPlan = primePlan;
                            break;
                        }
                    }

                    if (pendingPlan != null) {
                        planSelectionListener.onPlanDetails(pendingPlan, primeData.getPlans().indexOf(pendingPlan));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Must come after plan selection, because onPlanDetails clears the coupon field
                // and applyCoupon needs a selected plan. performClick runs applyCoupon directly,
                // without a user tap.
                if (!TextUtils.isEmpty(pendingCouponCode)) {
                    couponEditText.setText(pendingCouponCode);
                    applyCouponArrow.performClick();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the loading layout is visible. The content, failure view, help link and pay bar are
     * hidden.
     */
    public final void showLoadingState() {
        try {
            helpText.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
            bottomPayLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the content and loading layout and plays the failure animation. The pay bar is left as
     * it is.
     */
    public final void showFailedState() {
        try {
            helpText.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            animationView.setAnimation(R.raw.dog_icon);
            animationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the plan's price with a zero discount and fills the pay bar. It also resets all coupon
     * state so a coupon from an earlier plan cannot apply.
     */
    public final void showPlanSummaryDetails(PrimePlan plan) {
        try {
            summarySection.setVisibility(View.VISIBLE);

            // Prices are server strings, shown as they are after the rupee sign.
            priceText.setText("₹ " + plan.getSellingPrice());
            discountText.setText("₹ 0");
            totalText.setText("₹ " + plan.getSellingPrice());

            // Example: a plan named Gold priced 499, with a str_plan text of Plan, gives "Gold
            // Plan: ₹499".
            String planTemplate = plan.getName()
                    .concat(" ")
                    .concat(Utility.getLocalizedString(this, "str_plan", R.string.str_plan))
                    .concat(": ₹")
                    .concat(plan.getSellingPrice());
            bottomAmount.setText(planTemplate);

            // Hide coupon result when a new plan is selected
            couponResult.setVisibility(View.GONE);

            // Reset coupon validation state when plan changes
            if (couponEditText.getText() != null && couponEditText.getText().length() > 0) {
                couponEditText.setText("");
            }
            applyCouponCard.setEnabled(false);
            applyCouponCard.setCardElevation(0f);
            applyCouponArrow.setAlpha(0.3f);
            couponData = null;
            couponCode = null;
            // Setting couponCall to null makes any in-flight validation response fail the identity
            // check and be ignored.
            couponCall = null;
            // Spinner and arrow are restored here because that ignored response would not reset
            // them.
            progressBar.setVisibility(View.GONE);
            applyCouponArrow.setVisibility(View.VISIBLE);

            bottomPayLayout.setVisibility(View.VISIBLE);

            // Animate bottom pay layout entrance
            Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_bottom_300);
            bottomPayLayout.startAnimation(slideUp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the coupon message. For a valid coupon it treats couponData.getAmount() as the net
     * amount payable and derives the discount from it; otherwise the plan price is shown with zero
     * discount.
     */
    public final void updateCouponResult() {
        try {
            couponResult.setText(couponData.getDisplayText());

            // Empty display text only hides the message. The color and totals below are still
            // updated.
            if (!TextUtils.isEmpty(couponData.getDisplayText())) {
                couponResult.setVisibility(View.VISIBLE);
            } else {
                couponResult.setVisibility(View.GONE);
            }

            // Valid and invalid answers use two different fixed text colors.
            if (couponData.isValid()) {
                couponResult.setTextColor(Color.parseColor("#24B634"));
            } else {
                couponResult.setTextColor(Color.parseColor("#BD0537"));
            }

            // Figures are computed against the user's current plan. If none is marked, only the
            // message is updated.
            PrimePlan selectedPlan = null;
            for (PrimePlan primePlan : primeData.getPlans()) {
                if (primePlan.isSelectedByUser()) {
                    selectedPlan = primePlan;
                    break;
                }
            }

            if (selectedPlan != null) {
                String planPrice = selectedPlan.getSellingPrice();
                String couponDiscount = couponData.getAmount();

                // Example: price 499 and coupon amount 399 give a diff of 100. The discount shows
                // 100, and the total and pay bar show 399.
                try {
                    long priceValue = Long.parseLong(planPrice);
                    long discountValue = Long.parseLong(couponDiscount);
                    long diff = priceValue - discountValue;
                    // A negative diff, meaning the amount is above the price, or an invalid coupon
                    // falls back to the plan price with zero discount.
                    if (diff >= 0 && couponData.isValid()) {
                        discountText.setText("₹ " + diff);
                        totalText.setText("₹ " + couponDiscount);

                        String planTemplate = selectedPlan.getName()
                                .concat(" ")
                                .concat(Utility.getLocalizedString(this, "str_plan", R.string.str_plan))
                                .concat(": ₹")
                                .concat(couponDiscount);
                        bottomAmount.setText(planTemplate);

                    } else {
                        discountText.setText("₹ 0");
                        totalText.setText("₹ " + selectedPlan.getSellingPrice());

                        String planTemplate = selectedPlan.getName()
                                .concat(" ")
                                .concat(Utility.getLocalizedString(this, "str_plan", R.string.str_plan))
                                .concat(": ₹")
                                .concat(selectedPlan.getSellingPrice());
                        bottomAmount.setText(planTemplate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    discountText.setText("₹ 0");
                    totalText.setText("₹ " + selectedPlan.getSellingPrice());

                    String planTemplate = selectedPlan.getName()
                            .concat(" ")
                            .concat(Utility.getLocalizedString(this, "str_plan", R.string.str_plan))
                            .concat(": ₹")
                            .concat(selectedPlan.getSellingPrice());
                    bottomAmount.setText(planTemplate);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Navigation handlers
    private void handleBackClick(View v) {
        // Routed through onBackPressed so the cancel event is sent.
        onBackPressed();
    }

    private void onRetryClick(View v) {
        // Runs the full fetch again, which shows the loading layout first.
        fetchPlans();
    }

    /**
     * Nothing opens when the page URL is empty, but the click event is still sent.
     */
    private void openKnowMore(View v) {
        try {
            if (!TextUtils.isEmpty(primeData.getPrimePageUrl())) {
                Intent browserIntent = new Intent(PrimeActivity.this, BrowserActivity.class);
                browserIntent.putExtra("url", primeData.getPrimePageUrl());
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(browserIntent);
            }
            trackKnowPaymentClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event is sent first, so it goes out even if opening the support chat fails.
     */
    private void openSupport(View v) {
        try {
            trackPaymentSupport();
            Utility.openFreshchatHelp(this, primeData.getPrimeSupportDeeplink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each footer link opens a fixed URL in BrowserActivity through the url extra. The five
     * handlers differ only in the path.
     */
    private void openAboutPage(View v) {
        try {
            Intent browserIntent = new Intent(this, BrowserActivity.class);
            browserIntent.putExtra("url", "https://payments.portal.example/about");
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTermsPage(View v) {
        try {
            Intent browserIntent = new Intent(this, BrowserActivity.class);
            browserIntent.putExtra("url", "https://payments.portal.example/tnc");
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPrivacyPage(View v) {
        try {
            Intent browserIntent = new Intent(this, BrowserActivity.class);
            browserIntent.putExtra("url", "https://payments.portal.example/privacy");
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openContactPage(View v) {
        try {
            Intent browserIntent = new Intent(this, BrowserActivity.class);
            browserIntent.putExtra("url", "https://payments.portal.example/contact");
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openRefundPage(View v) {
        try {
            Intent browserIntent = new Intent(this, BrowserActivity.class);
            browserIntent.putExtra("url", "https://payments.portal.example/refund");
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the selected plan and picks the amount: the coupon's net amount when the coupon is
     * valid, else the plan price. It then opens GatewayActivity with that amount, all of primeData
     * as JSON and any valid coupon code.
     */
    private void onPayClick(View v) {
        try {
            boolean flag = false;
            String amount = null;
            // flag records whether any plan is marked. Without one, amount stays null.
            for (PrimePlan primePlan : primeData.getPlans()) {
                if (primePlan.isSelectedByUser()) {
                    flag = true;
                    amount = primePlan.getSellingPrice();
                    break;
                }
            }

            // Apply coupon amount if validated
            if (couponData != null && couponData.isValid()) {
                amount = couponData.getAmount();
            } else {
                // No valid coupon - reset couponCode
                couponCode = null;
            }

            // Without a selected plan only a toast is shown, even if a valid coupon exists.
            if (flag) {
                Intent payActivityIntent = new Intent(this, GatewayActivity.class);
                payActivityIntent.putExtra("amount", amount);

                Gson gson = new Gson();
                String primeDataJson = gson.toJson(primeData, PrimeData.class);
                payActivityIntent.putExtra("primeData", primeDataJson);

                // Pass coupon code if applied
                if (!TextUtils.isEmpty(couponCode)) {
                    payActivityIntent.putExtra("couponCode", couponCode);
                }

                Log.d("wewcd3f: ", "amount to pay: " + amount);
                Log.d("wewcd3f: ", "primeData: " + primeDataJson);
                Log.d("wewcd3f: ", "couponCode: " + couponCode);

                // Request code 5684 is matched in onActivityResult.
                startActivityForResult(payActivityIntent, 5684);
                // Tracked after launch, using the same couponData that chose the amount.
                trackMakePaymentClick();
            } else {
                Toast.makeText(getApplicationContext(), "Select any paln to proceed", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lifecycle
    @Override
    public void onBackPressed() {
        // The event is sent before the activity finishes. If plans never loaded, the track
        // method's catch absorbs the null primeData and no event goes out.
        trackPaymentCancel();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code, including a cancel, resends the landing event with source
        // back_from_gateway. primeSource keeps that value for later events.
        if (requestCode == 5684) {
            primeSource = "back_from_gateway";
            trackPaymentLanding();
        }
    }

    // Tracking methods
    public final void trackPaymentLanding() {
        // Uses only the deeplink and source, so it works in onCreate before plans load.
        try {
            HashMap<String, Object> attr = new HashMap<>();
            if (!TextUtils.isEmpty(primeDeeplink)) {
                attr.put("primeDeeplink", primeDeeplink);
            }
            if (!TextUtils.isEmpty(primeSource)) {
                attr.put("primeSource", primeSource);
            }
            clevertapRepository.get().sendEvent("prime_payment_landing", attr, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fired from onPlanDetails, including the automatic default and deeplink selections, not only
     * user taps.
     */
    public final void trackPlanSelected(PrimePlan plan) {
        try {
            HashMap<String, Object> attr = new HashMap<>();
            if (!TextUtils.isEmpty(primeDeeplink)) {
                attr.put("primeDeeplink", primeDeeplink);
            }
            if (!TextUtils.isEmpty(primeSource)) {
                attr.put("primeSource", primeSource);
            }
            attr.put("planId", plan.getId());
            attr.put("planName", plan.getName());
            attr.put("planPrice", plan.getSellingPrice());
            clevertapRepository.get().sendEvent("prime_plan_selected", attr, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the selected plan id and the amount that would be paid, chosen the same way as in
     * onPayClick: the coupon amount when the coupon is valid, else the plan price.
     */
    public final void trackPaymentSupport() {
        try {
            HashMap<String, Object> attr = new HashMap<>();
            if (!TextUtils.isEmpty(primeDeeplink)) {
                attr.put("primeDeeplink", primeDeeplink);
            }
            if (!TextUtils.isEmpty(primeSource)) {
                attr.put("primeSource", primeSource);
            }

            PrimePlan selectedPlan = null;
            for (PrimePlan primePlan : primeData.getPlans()) {
                if (primePlan.isSelectedByUser()) {
                    selectedPlan = primePlan;
                    break;
                }
            }

            if (selectedPlan != null) {
                attr.put("subscriptionType", selectedPlan.getId());
                // Only track payAmount with coupon if valid
                if (couponData != null && couponData.isValid()) {
                    attr.put("payAmount", couponData.getAmount());
                    attr.put("couponCode", couponCode);
                } else {
                    attr.put("payAmount", selectedPlan.getSellingPrice());
                }
            }
            clevertapRepository.get().sendEvent("prime_payment_support", attr, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same attributes as the support event, sent when the know-more section is tapped.
     */
    public final void trackKnowPaymentClick() {
        try {
            HashMap<String, Object> attr = new HashMap<>();
            if (!TextUtils.isEmpty(primeDeeplink)) {
                attr.put("primeDeeplink", primeDeeplink);
            }
            if (!TextUtils.isEmpty(primeSource)) {
                attr.put("primeSource", primeSource);
            }

            PrimePlan selectedPlan = null;
            for (PrimePlan primePlan : primeData.getPlans()) {
                if (primePlan.isSelectedByUser()) {
                    selectedPlan = primePlan;
                    break;
                }
            }

            if (selectedPlan != null) {
                attr.put("subscriptionType", selectedPlan.getId());
                // Only track payAmount with coupon if valid
                if (couponData != null && couponData.isValid()) {
                    attr.put("payAmount", couponData.getAmount());
                    attr.put("couponCode", couponCode);
                } else {
                    attr.put("payAmount", selectedPlan.getSellingPrice());
                }
            }
            clevertapRepository.get().sendEvent("prime_circle_know_payment_button", attr, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same attributes as the support event, sent after the payment screen is launched.
     */
    public final void trackMakePaymentClick() {
        try {
            HashMap<String, Object> attr = new HashMap<>();
            if (!TextUtils.isEmpty(primeDeeplink)) {
                attr.put("primeDeeplink", primeDeeplink);
            }
            if (!TextUtils.isEmpty(primeSource)) {
                attr.put("primeSource", primeSource);
            }

            PrimePlan selectedPlan = null;
            for (PrimePlan primePlan : primeData.getPlans()) {
                if (primePlan.isSelectedByUser()) {
                    selectedPlan = primePlan;
                    break;
                }
            }

            if (selectedPlan != null) {
                attr.put("subscriptionType", selectedPlan.getId());
                // Only track payAmount with coupon if valid
                if (couponData != null && couponData.isValid()) {
                    attr.put("payAmount", couponData.getAmount());
                    attr.put("couponCode", couponCode);
                } else {
                    attr.put("payAmount", selectedPlan.getSellingPrice());
                }
            }
            clevertapRepository.get().sendEvent("prime_payment_make_payment_button", attr, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other events, payAmount here is the coupon's returned amount whether or not it is
     * valid. The valid flag is sent as the string true or false.
     */
    public final void trackCouponResult(String code, String mode, boolean isValid, String amount) {
        try {
            HashMap<String, Object> attr = new HashMap<>();
            if (!TextUtils.isEmpty(primeDeeplink)) {
                attr.put("primeDeeplink", primeDeeplink);
            }
            if (!TextUtils.isEmpty(primeSource)) {
                attr.put("primeSource", primeSource);
            }

            PrimePlan selectedPlan = null;
            for (PrimePlan primePlan : primeData.getPlans()) {
                if (primePlan.isSelectedByUser()) {
                    selectedPlan = primePlan;
                    break;
                }
            }

            if (selectedPlan != null) {
                attr.put("subscriptionType", selectedPlan.getId());
            }
            attr.put("couponCode", code);
            attr.put("mode", mode);
            attr.put("valid", String.valueOf(isValid));
            attr.put("payAmount", amount);

            clevertapRepository.get().sendEvent("prime_payment_coupon", attr, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same attributes as the support event. If plans were never loaded, the scan throws and no
     * event is sent.
     */
    public final void trackPaymentCancel() {
        try {
            HashMap<String, Object> attr = new HashMap<>();
            if (!TextUtils.isEmpty(primeDeeplink)) {
                attr.put("primeDeeplink", primeDeeplink);
            }
            if (!TextUtils.isEmpty(primeSource)) {
                attr.put("primeSource", primeSource);
            }

            PrimePlan selectedPlan = null;
            for (PrimePlan primePlan : primeData.getPlans()) {
                if (primePlan.isSelectedByUser()) {
                    selectedPlan = primePlan;
                    break;
                }
            }

            if (selectedPlan != null) {
                attr.put("subscriptionType", selectedPlan.getId());
                // Only track payAmount with coupon if valid
                if (couponData != null && couponData.isValid()) {
                    attr.put("payAmount", couponData.getAmount());
                    attr.put("couponCode", couponCode);
                } else {
                    attr.put("payAmount", selectedPlan.getSellingPrice());
                }
            }
            clevertapRepository.get().sendEvent("prime_payment_cancel", attr, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Utility methods
    public final void parseDeeplink(String deeplink) {
        // Only the planId and couponCode query parameters are read. A deeplink without them leaves
        // the pending values null, and a null or non-hierarchical URI throws into the catch.
        try {
            Uri uri = Uri.parse(deeplink);
            pendingPlanId = uri.getQueryParameter("planId");
            pendingCouponCode = uri.getQueryParameter("couponCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When nothing has focus, a new unattached View is used so there is still a view to take a
     * window token from.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view == null) {
                view = new View(this);
            }
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyboard is treated as open when the part of the root view below the visible frame is at
     * least a quarter of the root height. Example: root height 2000 with visible bottom 1200 gives
     * 800, which is at least 500, so the keyboard counts as open.
     */
    private void onKeyboardVisibilityChanged() {
        try {
            Rect r = new Rect();
            rootLayout.getWindowVisibleDisplayFrame(r);

            final int screenHeight = rootLayout.getRootView().getHeight();
            final int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight >= screenHeight / 4) {
                // Keyboard visible
                if (summarySection.getVisibility() == View.VISIBLE && scrollView.getVisibility() == View.VISIBLE) {
                    bottomPayLayout.setVisibility(View.GONE);
                }
            } else {
                // Keyboard hidden
                if (summarySection.getVisibility() == View.VISIBLE && scrollView.getVisibility() == View.VISIBLE) {
                    // This check keeps the slide-up from replaying on every layout pass while the
                    // keyboard stays closed.
                    if (bottomPayLayout.getVisibility() != View.VISIBLE) {
                        bottomPayLayout.setVisibility(View.VISIBLE);

                        // Animate bottom pay layout entrance when keyboard closes
                        Animation slideUp300 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_bottom_300);
                        bottomPayLayout.startAnimation(slideUp300);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
