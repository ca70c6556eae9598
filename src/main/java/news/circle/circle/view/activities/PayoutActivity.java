/*
 * Lets the user send a wallet balance to either a bank account or a UPI address, as a "redeem" or,
 * when opened from the profile page, a "refund". onCreate parses the wallet JSON and source from
 * the intent, bindViews fills labels and attaches listeners, and loadSavedAccounts asks the server
 * for saved fund accounts. The reply leads to showSavedAccounts (prefilled cards) or
 * showNewAccountForm (an empty bank form). Every input change recolours the redeem button, and a
 * tap on it runs submitPayout's checks and then transferPayout. From the profile page the built
 * TransferRequest is returned to the caller as JSON; otherwise it is posted to the server, and on
 * success the profile is re-fetched before the activity finishes. The fields wallet, source,
 * savedBankAccount and savedVpa are shared state read by the selection, display and event methods.
 */
package news.circle.circle.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Provider;

import dagger.hilt.android.AndroidEntryPoint;
import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.repository.networking.model.prime.BankAccount;
import news.circle.circle.repository.networking.model.prime.BankDetailsResponse;
import news.circle.circle.repository.networking.model.prime.FundAccount;
import news.circle.circle.repository.networking.model.prime.TransferRequest;
import news.circle.circle.repository.networking.model.prime.TransferResponse;
import news.circle.circle.repository.networking.model.prime.VPA;
import news.circle.circle.repository.networking.model.prime.Wallet;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@AndroidEntryPoint
public class PayoutActivity extends Hilt_PayoutActivity {

    /**
     * Each provider is resolved with get() at the point of use, not cached, so every network or
     * event call asks the injector for its instance.
     */
    @Inject
    public Provider<CircleService> circleServiceProvider;
    @Inject
    public Provider<ClevertapUtils> clevertapUtilsProvider;
    @Inject
    public Provider<ClevertapRepository> clevertapRepositoryProvider;
    public AppCompatImageView backButton, upiEditIcon, bankEditIcon;
    public AppCompatTextView payoutAmountText, amountHint, amountText,
            serviceChargeHint, serviceChargeText, totalHint, totalText, infoText, secureText;
    public LinearLayoutCompat bankSection, upiSection, mainBody, bankEditSection, upiEditSection,
            bottomRedeemLayout;
    public ProgressBar progressBar;
    public RadioButton bankRadio, upiRadio;
    public CardView redeemCard, savedBankCard, savedUpiCard;
    /**
     * borderLine1 to borderLine5 are the underline strips of the five inputs, in the order account
     * number, re-entered account number, name, IFSC and UPI ID, as the focus handlers below pair
     * them.
     */
    public AppCompatTextView borderLine1, borderLine2, borderLine3, borderLine4, borderLine5, redeemText, bankText, upiText, savedUpiText, savedAccountText;
    public AppCompatEditText accountNoInput, reAccountNoInput, nameInput, ifscInput,
            upiIdInput;
    public CheckBox saveBankCheckbox, saveUpiCheckbox;
    public FrameLayout rootLayout;
    /**
     * Holds the "from" intent extra. Only the exact value "profile_page" selects refund mode;
     * null, empty or any other value gives redeem mode, both for the labels and for what
     * transferPayout does.
     */
    public String source;
    public String walletJson;
    /**
     * Parsed from walletJson in onCreate. Its balance string is shown, converted to the request
     * amount and sent in analytics, and its per-method totals and service charges fill the summary
     * rows.
     */
    public Wallet wallet;
    /**
     * Stay null until processFundAccounts finds an active saved entry of the matching type. When
     * set, they decide whether a saved card is shown and whether transferPayout reports "old" or
     * "new" details.
     */
    public BankAccount savedBankAccount;
    public VPA savedVpa;

    /**
     * Every text watcher calls this on each keystroke in any of the five inputs, so the button
     * colour always follows the current form contents.
     */
    public static void onAmountFieldChanged(PayoutActivity payoutActivity) {
        payoutActivity.updateRedeemButton();
    }

    /**
     * Called only after a transfer response reports payout success. The progress dialog is passed
     * along and stays shown until the profile refresh ends.
     */
    public static void onTransferSuccess(PayoutActivity payoutActivity, final AlertDialog dialog) {
        payoutActivity.refreshProfileAndFinish(dialog);
    }

    /**
     * Forwards the balance string and a "success" or "failure" status from the transfer callbacks
     * to the analytics event.
     */
    public static void reportRedeemStatus(PayoutActivity payoutActivity, String balance, String success) {
        payoutActivity.sendRedeemStatusEvent(balance, success);
    }

    /**
     * Receives the saved-account list only when the server reply held a non-empty fund_account
     * list.
     */
    public static void onFundAccountsLoaded(PayoutActivity payoutActivity, List<FundAccount> data) {
        payoutActivity.processFundAccounts(data);
    }

    /**
     * Used both when the reply has no accounts and when the request fails, so the user always gets
     * a blank bank form instead of being stuck on the spinner.
     */
    public static void onNoFundAccounts(PayoutActivity payoutActivity) {
        payoutActivity.showNewAccountForm();
    }

    /**
     * Behaves like the system back key. No result is set here, so the caller gets the default
     * cancelled result.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * The radio button and its whole row (onBankSectionClicked) both lead here, so tapping
     * anywhere in the bank row selects the bank method.
     */
    private void onBankRadioClicked(View view) {
        selectBankOption();
    }

    /**
     * Gaining focus colours the name underline with #01579B and greys the other four with #EEEEEE.
     * Losing focus greys all five. Either branch leaves at most one underline coloured, and the
     * other four focus handlers follow the same pattern for their own line.
     */
    private void onNameFocusChanged(View view, boolean hasFocus) {
        try {
            if (hasFocus) {
                borderLine3.setBackgroundColor(Color.parseColor("#01579B"));
                borderLine2.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine1.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine4.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine5.setBackgroundColor(Color.parseColor("#EEEEEE"));
            } else {
                borderLine1.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine2.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine3.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine4.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine5.setBackgroundColor(Color.parseColor("#EEEEEE"));
            }
        } catch (Exception e) {
            // An exception here, such as a missing view in the layout, is only printed and leaves
            // the underlines as they were.
            e.printStackTrace();
        }
    }

    private void onIfscFocusChanged(View view, boolean hasFocus) {
        try {
            if (hasFocus) {
                borderLine4.setBackgroundColor(Color.parseColor("#01579B"));
                borderLine2.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine3.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine1.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine5.setBackgroundColor(Color.parseColor("#EEEEEE"));
            } else {
                borderLine1.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine2.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine3.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine4.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine5.setBackgroundColor(Color.parseColor("#EEEEEE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onUpiFocusChanged(View view, boolean hasFocus) {
        try {
            if (hasFocus) {
                borderLine5.setBackgroundColor(Color.parseColor("#01579B"));
                borderLine2.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine3.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine4.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine1.setBackgroundColor(Color.parseColor("#EEEEEE"));
            } else {
                borderLine1.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine2.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine3.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine4.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine5.setBackgroundColor(Color.parseColor("#EEEEEE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hides the bottom redeem bar while the soft keyboard covers a quarter or more of the screen
    private void onKeyboardLayoutChanged() {
        try {
            Rect r = new Rect();
            rootLayout.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootLayout.getRootView().getHeight();

            // The keyboard height is taken as the root view's height minus the bottom of the
            // visible frame. With a root of 2000 px and a visible bottom of 1300 px this gives
            // 700.
            int keypadHeight = screenHeight - r.bottom;
            // The cut-off is a quarter of the root height, truncated to an int. For 2000 px that
            // is 500, so the 700 px example above hides the bar. A visible bottom of 1880 px gives
            // 120 and shows it.
            int percentage = (int) ((float) screenHeight / 4);
            // Only acts once the main body is visible, so during loading the bar keeps the hidden
            // state set by showLoading.
            if (mainBody.getVisibility() == View.VISIBLE) {
                if (keypadHeight >= percentage) {
                    bottomRedeemLayout.setVisibility(View.GONE);
                } else {
                    // The global layout listener fires on many layout passes. This check starts
                    // the enter animation only when the bar was actually hidden, so it does not
                    // restart on every pass.
                    if (bottomRedeemLayout.getVisibility() != View.VISIBLE) {
                        bottomRedeemLayout.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.enter_from_bottom_300);
                        bottomRedeemLayout.startAnimation(animation);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBankSectionClicked(View view) {
        selectBankOption();
    }

    private void onUpiRadioClicked(View view) {
        selectUpiOption();
    }

    private void onUpiSectionClicked(View view) {
        selectUpiOption();
    }

    private void onRedeemClicked(View view) {
        submitPayout();
    }

    /**
     * The edit icon swaps the saved bank card for the editable form. showSavedAccounts has already
     * put the saved values in the inputs, so the user edits them rather than typing them again.
     */
    private void showBankEdit(View view) {
        try {
            savedBankCard.setVisibility(View.GONE);
            bankEditSection.setVisibility(View.VISIBLE);
            bankEditIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same swap for UPI: the saved card hides, the prefilled UPI field appears and the edit icon
     * hides until the section is re-selected.
     */
    private void showUpiEdit(View view) {
        try {
            savedUpiCard.setVisibility(View.GONE);
            upiEditSection.setVisibility(View.VISIBLE);
            upiEditIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAccountNoFocusChanged(View view, boolean hasFocus) {
        try {
            if (hasFocus) {
                borderLine1.setBackgroundColor(Color.parseColor("#01579B"));
                borderLine2.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine3.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine4.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine5.setBackgroundColor(Color.parseColor("#EEEEEE"));
            } else {
                borderLine1.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine2.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine3.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine4.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine5.setBackgroundColor(Color.parseColor("#EEEEEE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReAccountFocusChanged(View view, boolean hasFocus) {
        try {
            if (hasFocus) {
                borderLine2.setBackgroundColor(Color.parseColor("#01579B"));
                borderLine1.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine3.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine4.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine5.setBackgroundColor(Color.parseColor("#EEEEEE"));
            } else {
                borderLine1.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine2.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine3.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine4.setBackgroundColor(Color.parseColor("#EEEEEE"));
                borderLine5.setBackgroundColor(Color.parseColor("#EEEEEE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after a successful transfer. It re-fetches the stored user's profile so the three
     * locally stored profile copies are replaced by the server's current version. It then
     * dismisses the progress dialog and finishes with RESULT_OK.
     */
    public final void refreshProfileAndFinish(final AlertDialog dialog) {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            // The request is sent only when a stored profile with a non-empty id exists.
            if (profile != null && !TextUtils.isEmpty(profile.getId())) {
                // clone() makes a fresh Retrofit Call, because a Call instance can be executed
                // only once.
                circleServiceProvider.get().getUserProfileFromId(profile.getId())
                        .clone()
                        .enqueue(new Callback<ProfileResponse>() {
                            @Override
                            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                                try {
                                    // The stored copies are overwritten only on a successful reply
                                    // that carries a profile. Otherwise the old copies stay and
                                    // the activity still finishes below.
                                    if (response.body() != null && response.body()
                                            .getSuccess()) {
                                        if (response.body().getProfile() != null) {
                                            PreferenceManager.setProfile(response.body()
                                                    .getProfile());
                                            PreferenceManager.setSignInProfile(response.body()
                                                    .getProfile());
                                            PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(response.body()
                                                    .getProfile()));
                                        }
                                    }
                                    // Dismiss, result and finish run whether or not the profile
                                    // was updated, because the transfer itself has already
                                    // succeeded by the time this method is called.
                                    dialog.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                                try {
                                    // A failed profile fetch ends the activity the same way as a
                                    // successful one. The caller still gets RESULT_OK because the
                                    // payout already went through.
                                    dialog.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the spinner and asks the server for the user's saved fund accounts. Each callback path
     * ends in showSavedAccounts or showNewAccountForm, which make the main body visible again.
     */
    public final void loadSavedAccounts() {
        try {
            showLoading();
            // Needs a stored profile to build the request. Without one, requireNonNull throws into
            // the outer catch before any request is sent.
            circleServiceProvider.get()
                    .getSavedBankDetails(Objects.requireNonNull(PreferenceManager.getProfileInfo())
                            .getId())
                    .clone()
                    .enqueue(new Callback<BankDetailsResponse>() {
                        @Override
                        public void onResponse(Call<BankDetailsResponse> call, Response<BankDetailsResponse> response) {
                            try {
                                // Each link of the chain must hold: a body, its success flag, a
                                // data object, a non-null fund_account list and at least one
                                // entry. The first one that fails sends control to the blank-form
                                // path.
                                if (response.body() != null && response.body()
                                        .isSuccess() && response.body()
                                        .getData() != null && response.body()
                                        .getData()
                                        .getFund_account() != null && response.body()
                                        .getData()
                                        .getFund_account()
                                        .size() > 0) {
                                    onFundAccountsLoaded(PayoutActivity.this, response.body()
                                            .getData()
                                            .getFund_account());
                                } else {
                                    onNoFundAccounts(PayoutActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<BankDetailsResponse> call, Throwable t) {
                            try {
                                onNoFundAccounts(PayoutActivity.this);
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

    /**
     * Scans every returned account. It keeps only active entries, with a null active flag counting
     * as inactive, and only those whose type is exactly "bank_account" or "vpa". Other types are
     * skipped.
     */
    public final void processFundAccounts(List<FundAccount> data) {
        try {
            for (FundAccount fa : data) {
                if (fa.isActive() != null && fa.isActive()) {
                    if (!TextUtils.isEmpty(fa.getAccount_type())) {
                        if ("bank_account".equals(fa.getAccount_type())) {
                            // Later matches overwrite earlier ones. With two active bank accounts,
                            // the one later in the list is kept, and the same holds for UPI
                            // addresses.
                            savedBankAccount = fa.getBank_account();
                        } else {
                            if (fa.isActive() && !TextUtils.isEmpty(fa.getAccount_type()) && "vpa".equals(fa.getAccount_type())) {
                                savedVpa = fa.getVpa();
                            }
                        }
                    }
                }
            }
            // If neither kind was found, for example when every entry is inactive, the blank form
            // is shown just as if the list had been empty.
            if (savedBankAccount == null && savedVpa == null) {
                showNewAccountForm();
            } else {
                showSavedAccounts();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called at the start of transferPayout so the keyboard closes before the progress dialog
     * appears or the activity finishes.
     */
    public final void hideKeyboard() {
        try {
            // Check if no view has focus:
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            // With nothing focused, a new unattached View stands in, so the code never
            // dereferences a null view when asking for a window token.
            if (view == null) {
                view = new View(this);
            }
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view, sets localized texts and attaches all listeners. It reads source and
     * wallet, so onCreate must parse the intent extras first. An exception at any step skips
     * everything after it in this method.
     */
    public final void bindViews() {
        try {
            bankSection = findViewById(R.id.bank_section);
            upiSection = findViewById(R.id.upi_section);
            rootLayout = findViewById(R.id.root_layout);
            backButton = findViewById(R.id.back_button);
            payoutAmountText = findViewById(R.id.payout_amount_text);
            amountHint = findViewById(R.id.amount_hint);
            amountText = findViewById(R.id.amount);
            serviceChargeHint = findViewById(R.id.sc_hint);
            serviceChargeText = findViewById(R.id.sc);
            totalHint = findViewById(R.id.total_hint);
            totalText = findViewById(R.id.total);
            infoText = findViewById(R.id.info);
            secureText = findViewById(R.id.secure_msg);
            progressBar = findViewById(R.id.progress_bar);
            mainBody = findViewById(R.id.main_body);
            bankEditSection = findViewById(R.id.bank_edit_section);
            upiEditSection = findViewById(R.id.upi_edit_section);
            bankRadio = findViewById(R.id.bank_radio);
            upiRadio = findViewById(R.id.upi_radio);
            bankText = findViewById(R.id.bank_text);
            savedAccountText = findViewById(R.id.saved_account_number);
            upiText = findViewById(R.id.upi_text);
            savedUpiText = findViewById(R.id.saved_upi_id);
            bankEditIcon = findViewById(R.id.bank_edit);
            upiEditIcon = findViewById(R.id.upi_edit);
            savedBankCard = findViewById(R.id.saved_bank_card);
            savedUpiCard = findViewById(R.id.saved_upi_card);
            accountNoInput = findViewById(R.id.account_no);
            reAccountNoInput = findViewById(R.id.re_account_no);
            nameInput = findViewById(R.id.name);
            ifscInput = findViewById(R.id.ifsc);
            upiIdInput = findViewById(R.id.upi_id);
            redeemText = findViewById(R.id.redeem_text);
            redeemCard = findViewById(R.id.redeem_card);
            bottomRedeemLayout = findViewById(R.id.bottom_redeem_layout);
            saveBankCheckbox = findViewById(R.id.save_bank_checkbox);
            saveUpiCheckbox = findViewById(R.id.save_upi_checkbox);
            borderLine1 = findViewById(R.id.bor1);
            borderLine2 = findViewById(R.id.bor2);
            borderLine3 = findViewById(R.id.bor3);
            borderLine4 = findViewById(R.id.bor4);
            borderLine5 = findViewById(R.id.bor5);
            AppCompatTextView upiHint = findViewById(R.id.upi_hint);

            backButton.setOnClickListener(this::onBackClicked);

            // Any source other than "profile_page" gets the redeem wording for the heading and the
            // button. The profile page gets the refund wording, matching the branch chosen later
            // in transferPayout.
            if (TextUtils.isEmpty(source) || !source.equals("profile_page")) {
                payoutAmountText.setText(Utility.getLocalizedString(this,
                        "str_redeem_amt",
                        R.string.str_redeem_amt));
                redeemText.setText(Utility.getLocalizedString(this,
                        "str_redeem",
                        R.string.str_redeem));
            } else {
                payoutAmountText.setText(Utility.getLocalizedString(this,
                        "str_refund_amt",
                        R.string.str_refund_amt));
                redeemText.setText(Utility.getLocalizedString(this,
                        "str_refund",
                        R.string.str_refund));
            }
            amountHint.setText(Utility.getLocalizedString(this,
                    "str_amount",
                    R.string.str_amount));
            serviceChargeHint.setText(Utility.getLocalizedString(this,
                    "str_sc",
                    R.string.str_sc));
            totalHint.setText(Utility.getLocalizedString(this,
                    "str_total",
                    R.string.str_total));
            infoText.setText(Utility.getLocalizedString(this,
                    "str_payout_msg",
                    R.string.str_payout_msg));
            secureText.setText(Utility.getLocalizedString(this,
                    "str_secure",
                    R.string.str_secure));
            bankText.setText(Utility.getLocalizedString(this,
                    "str_bank_details",
                    R.string.str_bank_details));
            upiText.setText(Utility.getLocalizedString(this,
                    "str_upi",
                    R.string.str_upi));
            saveBankCheckbox.setText(Utility.getLocalizedString(this,
                    "str_save_bank",
                    R.string.str_save_bank));
            saveUpiCheckbox.setText(Utility.getLocalizedString(this,
                    "str_save_bank",
                    R.string.str_save_bank));
            accountNoInput.setHint(Utility.getLocalizedString(this,
                    "str_bank_no",
                    R.string.str_bank_no));
            reAccountNoInput.setHint(Utility.getLocalizedString(this,
                    "str_bank_re_no",
                    R.string.str_bank_re_no));
            nameInput.setHint(Utility.getLocalizedString(this,
                    "str_bank_name",
                    R.string.str_bank_name));
            ifscInput.setHint(Utility.getLocalizedString(this,
                    "str_ifsc",
                    R.string.str_ifsc));
            upiIdInput.setHint(Utility.getLocalizedString(this,
                    "str_upi",
                    R.string.str_upi));

            // Shows the raw balance string. The total and service-charge rows show only the
            // currency sign until a payout method is selected and fills them with that method's
            // figures.
            amountText.setText("₹ " + wallet.getBalance());
            totalText.setText("₹ ");
            serviceChargeText.setText("- ₹ ");
            saveUpiCheckbox.setChecked(true);
            saveBankCheckbox.setChecked(true);

            bankRadio.setOnClickListener(this::onBankRadioClicked);
            bankSection.setOnClickListener(this::onBankSectionClicked);
            upiRadio.setOnClickListener(this::onUpiRadioClicked);
            upiSection.setOnClickListener(this::onUpiSectionClicked);
            redeemCard.setOnClickListener(this::onRedeemClicked);
            bankEditIcon.setOnClickListener(this::showBankEdit);
            upiEditIcon.setOnClickListener(this::showUpiEdit);

            accountNoInput.setOnFocusChangeListener(this::onAccountNoFocusChanged);
            reAccountNoInput.setOnFocusChangeListener(this::onReAccountFocusChanged);
            nameInput.setOnFocusChangeListener(this::onNameFocusChanged);
            ifscInput.setOnFocusChangeListener(this::onIfscFocusChanged);
            upiIdInput.setOnFocusChangeListener(this::onUpiFocusChanged);

            // Each watcher refreshes the button colour from onTextChanged. This also fires when
            // showSavedAccounts fills the inputs through setText, not only when the user types.
            upiIdInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onAmountFieldChanged(PayoutActivity.this);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            accountNoInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onAmountFieldChanged(PayoutActivity.this);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            reAccountNoInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onAmountFieldChanged(PayoutActivity.this);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            nameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onAmountFieldChanged(PayoutActivity.this);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            ifscInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onAmountFieldChanged(PayoutActivity.this);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Appends AllCaps to the existing filters instead of replacing them, so filters
            // declared in the layout (such as a length limit) keep working. Typing "abcd" shows
            // "ABCD".
            InputFilter[] editFilters = ifscInput.getFilters();
            if (editFilters != null && editFilters.length > 0) {
                InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
                System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
                newFilters[editFilters.length] = new InputFilter.AllCaps();
                ifscInput.setFilters(newFilters);
            } else {
                ifscInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            }

            // The global layout listener fires whenever the view tree lays out again, which
            // includes the keyboard opening and closing. That is how the bottom bar follows the
            // keyboard.
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this::onKeyboardLayoutChanged);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only checks that all four bank inputs hold non-blank text after trimming. It drives the
     * button colour alone; length limits and the matching of the two account numbers are checked
     * later in submitPayout.
     */
    public final boolean isBankFormFilled() {
        try {
            return accountNoInput.getText() != null && accountNoInput.getText()
                    .toString()
                    .trim()
                    .length() != 0 && reAccountNoInput.getText() != null && reAccountNoInput.getText()
                    .toString()
                    .trim()
                    .length() != 0 && nameInput.getText() != null && nameInput.getText()
                    .toString()
                    .trim()
                    .length() != 0 && ifscInput.getText() != null && ifscInput.getText()
                    .toString()
                    .trim()
                    .length() != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The pattern allows word characters (letters, digits, underscore), dots and hyphens on both
     * sides of a single '@'. "name@bank" and "first.last@ok-bank" pass, but "a@b@c" fails. A null argument
     * throws inside the try and yields false.
     */
    public final boolean isValidVpa(String string) {
        try {
            return Pattern.compile("^[\\w.\\-]+@[\\w.\\-]+$")
                    .matcher(string)
                    .find();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The flag selects the method: true builds a bank_account fund account from the name, IFSC and
     * account inputs, and false builds a "vpa" one from the UPI input. All values are trimmed
     * before they go into the request.
     */
    public final void transferPayout(boolean b) {
        try {
            hideKeyboard();
            TransferRequest tr = new TransferRequest();
            FundAccount fa = new FundAccount();
            // The amount is sent as the wallet balance times 100, so a balance of "150" becomes
            // 15000. A fractional balance such as "150.5" is rounded to whole hundredths, giving
            // 15050.
            tr.setAmount((int) Math.round(Double.parseDouble(wallet.getBalance()) * 100));

            if (b) {
                fa.setAccount_type("bank_account");
                BankAccount ba = new BankAccount();
                ba.setAccount_number(accountNoInput.getText()
                        .toString()
                        .trim());
                ba.setIfsc(ifscInput.getText()
                        .toString()
                        .trim());
                ba.setName(nameInput.getText()
                        .toString()
                        .trim());
                fa.setBank_account(ba);
            } else {
                fa.setAccount_type("vpa");
                VPA vpa = new VPA();
                vpa.setAddress(upiIdInput.getText()
                        .toString()
                        .trim());
                fa.setVpa(vpa);
            }
            tr.setFund_account(fa);

            // In refund mode nothing is sent to the server here. The request is serialized with
            // Gson into the "request" extra of a RESULT_OK intent, and the caller handles it.
            if (!TextUtils.isEmpty(source) && source.equals("profile_page")) {
                String method, details, type;
                if (b) {
                    method = "bank_account";
                    // Reports "old" when the saved value equals the input as typed, without
                    // trimming, and "new" otherwise. If the saved number is "1234567890" and the
                    // prefilled input was not edited, the result is "old".
                    if (savedBankAccount != null && !TextUtils.isEmpty(savedBankAccount.getAccount_number()) && savedBankAccount.getAccount_number()
                            .equals(accountNoInput.getText()
                                    .toString())) {
                        details = "old";
                    } else {
                        details = "new";
                    }
                } else {
                    method = "UPI";
                    if (savedVpa != null && !TextUtils.isEmpty(savedVpa.getAddress()) && savedVpa.getAddress()
                            .equals(upiIdInput.getText()
                                    .toString())) {
                        details = "old";
                    } else {
                        details = "new";
                    }
                }
                type = "refund";
                // In refund mode the event is sent before the activity finishes, so it goes out
                // even though no transfer happens here.
                sendRefundClickEvent(method, details, type);

                Intent intent = new Intent();
                intent.putExtra("request", new Gson().toJson(tr, TransferRequest.class));
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                String method, details, type;
                if (b) {
                    method = "bank_account";
                    if (savedBankAccount != null && !TextUtils.isEmpty(savedBankAccount.getAccount_number()) && savedBankAccount.getAccount_number()
                            .equals(accountNoInput.getText()
                                    .toString())) {
                        details = "old";
                    } else {
                        details = "new";
                    }
                } else {
                    method = "UPI";
                    if (savedVpa != null && !TextUtils.isEmpty(savedVpa.getAddress()) && savedVpa.getAddress()
                            .equals(upiIdInput.getText()
                                    .toString())) {
                        details = "old";
                    } else {
                        details = "new";
                    }
                }
                // The redeem path sends the same event name with type "redeem". It then marks the
                // request with payoutsType "redeem", which the refund path never sets.
                type = "redeem";
                sendRefundClickEvent(method, details, type);

                tr.setPayoutsType("redeem");
                // The dialog reuses the referral layout with everything hidden except its progress
                // bar. Together with setCancelable(false) it works as a blocking spinner until a
                // transfer callback dismisses it.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.TransparentDialog);
                View dialogView = LayoutInflater.from(PayoutActivity.this)
                        .inflate(R.layout.referral_dialog_layout, null);
                AppCompatImageView image = dialogView.findViewById(R.id.image);
                AppCompatTextView heading = dialogView.findViewById(R.id.heading);
                AppCompatTextView description = dialogView.findViewById(R.id.description);
                CardView couponCard = dialogView.findViewById(R.id.coupon_card);
                AppCompatTextView coupon = dialogView.findViewById(R.id.coupon);
                CardView shareCard = dialogView.findViewById(R.id.share_card);
                AppCompatTextView shareText = dialogView.findViewById(R.id.share_text);
                ProgressBar progressBar = dialogView.findViewById(R.id.progress_bar);

                String shareTextString = Utility.getLocalizedString(this,
                        "str_share_referral",
                        R.string.str_share_referral);
                String tryAgainText = Utility.getLocalizedString(this,
                        "label_try_again",
                        R.string.label_try_again);

                image.setVisibility(View.GONE);
                heading.setVisibility(View.GONE);
                description.setVisibility(View.GONE);
                couponCard.setVisibility(View.GONE);
                shareCard.setVisibility(View.GONE);
                shareText.setText(shareTextString);
                progressBar.setVisibility(View.VISIBLE);

                dialogBuilder.setView(dialogView);
                final AlertDialog dialog = dialogBuilder.create();

                dialog.setCancelable(false);
                dialog.show();

                // Posts the request for the stored profile id. requireNonNull throws into the
                // outer catch if no profile is stored, and in that case the dialog already shown
                // is never dismissed.
                circleServiceProvider
                        .get()
                        .transferAmount(
                                Objects.requireNonNull(PreferenceManager.getProfileInfo())
                                        .getId(), tr
                        )
                        .clone()
                        .enqueue(new Callback<TransferResponse>() {
                            @Override
                            public void onResponse(Call<TransferResponse> call, Response<TransferResponse> response) {
                                try {
                                    // Success needs both the body's success flag and
                                    // payout_success in data. A successful reply whose payout
                                    // failed takes the toast-and-failure branch.
                                    if (response.body() != null && response.body()
                                            .isSuccess() && response.body()
                                            .getData() != null && response.body()
                                            .getData()
                                            .isPayout_success()) {
                                        // On success the dialog is handed to
                                        // refreshProfileAndFinish, which dismisses it later. The
                                        // "success" event is sent right after that refresh starts,
                                        // not after it ends.
                                        onTransferSuccess(PayoutActivity.this, dialog);
                                        reportRedeemStatus(PayoutActivity.this,
                                                wallet
                                                        .getBalance(), "success");
                                    } else {
                                        Toast.makeText(PayoutActivity.this, tryAgainText, Toast.LENGTH_SHORT)
                                                .show();
                                        dialog.dismiss();
                                        reportRedeemStatus(PayoutActivity.this,
                                                wallet
                                                        .getBalance(), "failure");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<TransferResponse> call, Throwable t) {
                                try {
                                    // A network failure is treated like a refused payout: it shows
                                    // the localized try-again toast, closes the spinner and
                                    // reports "failure" with the balance.
                                    Toast.makeText(PayoutActivity.this, tryAgainText, Toast.LENGTH_SHORT)
                                            .show();
                                    dialog.dismiss();
                                    t.printStackTrace();
                                    reportRedeemStatus(PayoutActivity.this,
                                            wallet
                                                    .getBalance(), "failure");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts saved values into the inputs, fills both re-entry and account number so the match check
     * passes, and shows a card per saved method. A user who submits without editing therefore
     * sends the saved details and is reported as "old".
     */
    public final void showSavedAccounts() {
        try {
            mainBody.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (savedBankAccount != null) {
                accountNoInput.setText(savedBankAccount.getAccount_number());
                reAccountNoInput.setText(savedBankAccount.getAccount_number());
                nameInput.setText(savedBankAccount.getName());
                ifscInput.setText(savedBankAccount.getIfsc());
                bankEditIcon.setVisibility(View.VISIBLE);
                bankEditSection.setVisibility(View.GONE);
                savedBankCard.setVisibility(View.VISIBLE);
                savedAccountText.setText(savedBankAccount.getAccount_number());
            } else {
                bankEditIcon.setVisibility(View.GONE);
                bankEditSection.setVisibility(View.VISIBLE);
                savedBankCard.setVisibility(View.GONE);
                savedAccountText.setText("");
            }
            if (savedVpa != null) {
                upiIdInput.setText(savedVpa.getAddress());
                upiEditIcon.setVisibility(View.VISIBLE);
                upiEditSection.setVisibility(View.GONE);
                savedUpiCard.setVisibility(View.VISIBLE);
                savedUpiText.setText(savedVpa.getAddress());
            } else {
                upiEditIcon.setVisibility(View.GONE);
                upiEditSection.setVisibility(View.VISIBLE);
                savedUpiCard.setVisibility(View.GONE);
                savedUpiText.setText("");
            }
            // performClick runs the radio's click listener, so selectBankOption or selectUpiOption
            // sets the totals and the visibilities. Bank wins when both a bank account and a UPI
            // address are saved.
            if (savedBankAccount != null) {
                bankRadio.performClick();
            } else {
                if (savedVpa != null) {
                    upiRadio.performClick();
                }
            }
            // Called again here because a listener's selection only recolours when a saved method
            // exists; this call also covers the case where neither exists.
            updateRedeemButton();
            bottomRedeemLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button colour does not block clicks, so every tap ends up here. Bank checks run in a
     * fixed order and stop at the first failure, which shows one toast. If neither radio is
     * checked, nothing happens.
     */
    public final void submitPayout() {
        try {
            if (bankRadio.isChecked()) {
                // The account number must be at least 5 characters long as typed, spaces included.
                // "12345" passes and "1234" fails.
                if (accountNoInput.getText() == null || accountNoInput.getText()
                        .toString()
                        .length() < 5) {
                    Toast.makeText(this,
                            Utility.getLocalizedString(this,
                                    "str_account_error",
                                    R.string.str_account_error), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (reAccountNoInput.getText() == null || reAccountNoInput.getText()
                            .toString()
                            .trim()
                            .length() == 0) {
                        Toast.makeText(this,
                                Utility.getLocalizedString(this,
                                        "str_account_error",
                                        R.string.str_account_error), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // TextUtils.equals compares the untrimmed strings, so "12345" and "12345 "
                        // count as a mismatch.
                        if (!TextUtils.equals(accountNoInput.getText()
                                .toString(), reAccountNoInput.getText()
                                .toString())) {
                            Toast.makeText(this,
                                    Utility.getLocalizedString(this,
                                            "str_account_mmatch",
                                            R.string.str_account_mmatch), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // The name must be at least 3 characters, and the IFSC below at least
                            // 11. A 10-character IFSC such as "ABCD012345" is rejected, while 11
                            // characters pass to transferPayout(true).
                            if (nameInput.getText() == null || nameInput.getText()
                                    .toString()
                                    .length() < 3) {
                                Toast.makeText(this,
                                        Utility.getLocalizedString(this,
                                                "str_name_error",
                                                R.string.str_name_error), Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                if (ifscInput.getText() == null || ifscInput.getText()
                                        .toString()
                                        .length() < 11) {
                                    Toast.makeText(this,
                                            Utility.getLocalizedString(this,
                                                    "str_ifsc_error",
                                                    R.string.str_ifsc_error), Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    transferPayout(true);
                                }
                            }
                        }
                    }
                }
            } else if (upiRadio.isChecked()) {
                // For UPI, a null text or one that fails the isValidVpa pattern shows the VPA
                // error. Only a matching address reaches transferPayout(false).
                if (upiIdInput.getText() == null || !isValidVpa(upiIdInput.getText()
                        .toString())) {
                    Toast.makeText(this,
                            Utility.getLocalizedString(this,
                                    "str_vpa_error",
                                    R.string.str_vpa_error), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    transferPayout(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the "refund_button_click" analytics event with method, details and type keys. Both the
     * refund and the redeem paths use this one event name, and only the type value tells them
     * apart.
     */
    public final void sendRefundClickEvent(String method, String details, String type) {
        try {
            HashMap<String, Object> refundEvent = new HashMap<>();
            refundEvent.put("method", method);
            refundEvent.put("details", details);
            refundEvent.put("type", type);
            clevertapRepositoryProvider.get()
                    .sendEvent("refund_button_click", refundEvent, clevertapUtilsProvider.get()
                            .getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the "redeem_status" event with the balance string as amount and the caller's status
     * text.
     */
    public final void sendRedeemStatusEvent(String balance, String status) {
        try {
            HashMap<String, Object> redeemEvent = new HashMap<>();
            redeemEvent.put("amount", balance);
            redeemEvent.put("status", status);
            clevertapRepositoryProvider.get()
                    .sendEvent("redeem_status", redeemEvent, clevertapUtilsProvider.get()
                            .getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets both radios explicitly so exactly one is checked and hides every UPI view. It then
     * shows either the saved bank card with its edit icon or the editable bank form, depending on
     * savedBankAccount.
     */
    public final void selectBankOption() {
        try {
            bankRadio.setChecked(true);
            upiRadio.setChecked(false);
            upiEditIcon.setVisibility(View.GONE);
            savedUpiCard.setVisibility(View.GONE);
            upiEditSection.setVisibility(View.GONE);
            if (savedBankAccount != null) {
                bankEditIcon.setVisibility(View.VISIBLE);
                bankEditSection.setVisibility(View.GONE);
                savedBankCard.setVisibility(View.VISIBLE);
            } else {
                bankEditIcon.setVisibility(View.GONE);
                savedBankCard.setVisibility(View.GONE);
                bankEditSection.setVisibility(View.VISIBLE);
            }

            // Fills the summary from the wallet's bank-specific total and service charge, so
            // switching methods swaps the figures shown.
            totalText.setText("₹ " + wallet.getFinalAmountBank());
            serviceChargeText.setText("- ₹ " + wallet.getServiceChargeBank());
            updateRedeemButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout);
        try {
            // Light status-bar icons and a white status bar need API 23 (M) or higher. Older
            // devices skip this and keep the theme default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Parses the "wallet" JSON extra with Gson and reads "from" into source. A failure is
            // only printed, and bindViews still runs next.
            walletJson = getIntent().getStringExtra("wallet");
            source = getIntent().getStringExtra("from");
            wallet = new Gson().fromJson(walletJson, Wallet.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // bindViews must come before loadSavedAccounts, because the loading and result methods
        // change the visibility of views that bindViews looks up.
        bindViews();
        loadSavedAccounts();
    }

    /**
     * Mirrors selectBankOption for UPI. It checks only the UPI radio, hides every bank view, shows
     * the saved UPI card or the editable field, and loads the UPI-specific total and service
     * charge.
     */
    public final void selectUpiOption() {
        try {
            bankRadio.setChecked(false);
            upiRadio.setChecked(true);
            bankEditIcon.setVisibility(View.GONE);
            savedBankCard.setVisibility(View.GONE);
            bankEditSection.setVisibility(View.GONE);
            if (savedVpa != null) {
                upiEditIcon.setVisibility(View.VISIBLE);
                upiEditSection.setVisibility(View.GONE);
                savedUpiCard.setVisibility(View.VISIBLE);
            } else {
                upiEditIcon.setVisibility(View.GONE);
                savedUpiCard.setVisibility(View.GONE);
                upiEditSection.setVisibility(View.VISIBLE);
            }
            totalText.setText("₹ " + wallet.getFinalAmountUpi());
            serviceChargeText.setText("- ₹ " + wallet.getServiceChargeUpi());
            updateRedeemButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only changes colours, green with white text when ready and grey otherwise. The redeem card
     * stays clickable either way, and submitPayout does the real checks. With neither radio
     * checked the colours are left as they were.
     */
    public final void updateRedeemButton() {
        try {
            if (bankRadio.isChecked()) {
                if (isBankFormFilled()) {
                    redeemCard.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                    redeemText.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    redeemCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                    redeemText.setTextColor(Color.parseColor("#BDBDBD"));
                }
            } else if (upiRadio.isChecked()) {
                // A blank UPI field is grey without testing the pattern. A non-blank one turns
                // green only if isValidVpa matches the untrimmed text, so "name@bank " with a
                // trailing space stays grey.
                if (upiIdInput.getText() == null || upiIdInput.getText()
                        .toString()
                        .trim()
                        .length() == 0) {
                    redeemCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                    redeemText.setTextColor(Color.parseColor("#BDBDBD"));
                } else {
                    if (isValidVpa(upiIdInput.getText()
                            .toString())) {
                        redeemCard.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                        redeemText.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        redeemCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                        redeemText.setTextColor(Color.parseColor("#BDBDBD"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an empty bank form with the bank radio checked and the UPI section hidden. It shows
     * the redeem bar and fills the summary with the bank figures. It is used when no usable saved
     * account exists or when the account request fails.
     */
    public final void showNewAccountForm() {
        try {
            mainBody.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            bankEditIcon.setVisibility(View.GONE);
            savedBankCard.setVisibility(View.GONE);
            bankEditSection.setVisibility(View.VISIBLE);
            saveBankCheckbox.setChecked(true);
            saveUpiCheckbox.setChecked(true);
            upiEditIcon.setVisibility(View.GONE);
            bankRadio.setChecked(true);
            upiRadio.setChecked(false);
            savedUpiCard.setVisibility(View.GONE);
            upiEditSection.setVisibility(View.GONE);
            bankEditSection.setVisibility(View.VISIBLE);
            savedBankCard.setVisibility(View.GONE);
            savedAccountText.setText("");
            savedUpiText.setText("");
            bottomRedeemLayout.setVisibility(View.VISIBLE);
            totalText.setText("₹ " + wallet.getFinalAmountBank());
            serviceChargeText.setText("- ₹ " + wallet.getServiceChargeBank());
            updateRedeemButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the body and the redeem bar behind the spinner. The keyboard listener leaves the bar
     * alone while the body is hidden, so it stays hidden until a display method shows it.
     */
    public final void showLoading() {
        try {
            mainBody.setVisibility(View.GONE);
            bottomRedeemLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
