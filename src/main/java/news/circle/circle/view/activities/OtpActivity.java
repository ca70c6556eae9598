/*
 * Runs the six-box one-time-password screen of the login flow and sends the entered code to a
 * LoginViewModel, then finishes with a result code for the calling screen. The login request
 * arrives as JSON in the launch intent, and the "origin" extra decides which analytics event names
 * are used. A code can also come in by SMS through the SMS Retriever user-consent flow: the
 * receiver starts the consent activity, onActivityResult reads the message, and apply fills the
 * boxes and presses verify. Three 30-second RxJava countdowns hold back the resend button, and all
 * of them share one CompositeDisposable that is disposed in onDestroy.
 */
package news.circle.circle.view.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.arch.core.util.Function;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Provider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import timber.log.Timber;

import news.circle.circle.R;
import news.circle.circle.interfaces.LanguageChangedListener;
import news.circle.circle.interfaces.SmsBroadcastReceiverListener;
import news.circle.circle.receiver.OTPReceiver;
import news.circle.circle.repository.Resource;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.login.LoginRequest;
import news.circle.circle.utils.AbstractTextWatcher;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.DeviceInfoUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.viewmodel.LoginViewModel;

/**
 * The activity is its own listener for several roles: apply parses SMS text, onClick handles the
 * resend, verify and skip views, onFocusChange handles the digit boxes, and the Task callbacks
 * receive the result of starting the SMS consent request.
 */
public class OtpActivity extends Hilt_OtpActivity implements Function<String, String>, LanguageChangedListener, OnSuccessListener<Void>, View.OnClickListener, OnFailureListener, View.OnFocusChangeListener {

    public AppCompatTextView sentText;
    /**
     * Request code passed to startActivityForResult for the SMS consent intent; onActivityResult
     * only reads the message when the returned request code equals this value.
     */
    public static int SMS_REQ_CODE = 546;

    @Inject public Provider<ClevertapRepository> clevertapRepositoryProvider;
    @Inject public Provider<DeviceInfoUtils> deviceInfoUtilsProvider;
    public AppCompatEditText digit1;
    public AppCompatEditText digit2;
    public AppCompatEditText digit3;
    public AppCompatEditText digit4;
    public AppCompatEditText digit5;
    public AppCompatEditText digit6;
    public AppCompatTextView verifyText;
    public CardView verifyCard;
    public Button resendButton;
    public TextView timerText;
    public LinearLayoutCompat timerLayout;
    public TextView skipButton;
    public LoginViewModel loginViewModel;
    public LoginRequest loginRequest;
    public String cleverTapId;
    public CompositeDisposable disposables;
    public AppEventsLogger analyticsLogger;
    public OTPReceiver smsReceiver;
    /**
     * Matches the first run of six consecutive digits in a message, so "Code 123456 is valid"
     * yields "123456" and a run such as "1234567" yields "123456".
     */
    public String otpPattern = "(\\d{6})";
    public String origin;


    public static int getSmsRequestCode() {
        return SMS_REQ_CODE;
    }

    /**
     * These static accessors let the inner listener classes reach the activity's views through
     * OtpActivity.this; they return the field as it is at call time, so they give null before
     * onCreate assigns the views.
     */
    public static CardView getVerifyCard(OtpActivity otpActivity) {
        return otpActivity.verifyCard;
    }

    public static AppCompatTextView getVerifyText(OtpActivity otpActivity) {
        return otpActivity.verifyText;
    }

    public static AppCompatEditText getDigit1(OtpActivity otpActivity) {
        return otpActivity.digit1;
    }

    public static AppCompatEditText getDigit2(OtpActivity otpActivity) {
        return otpActivity.digit2;
    }

    public static AppCompatEditText getDigit3(OtpActivity otpActivity) {
        return otpActivity.digit3;
    }

    public static AppCompatEditText getDigit4(OtpActivity otpActivity) {
        return otpActivity.digit4;
    }

    public static AppCompatEditText getDigit5(OtpActivity otpActivity) {
        return otpActivity.digit5;
    }

    public static AppCompatEditText getDigit6(OtpActivity otpActivity) {
        return otpActivity.digit6;
    }

    /**
     * Bridges the inner TextWatcher to isOtpComplete, which is true only when all six boxes are
     * non-empty.
     */
    public static boolean allDigitsFilled(OtpActivity otpActivity) {
        return otpActivity.isOtpComplete();
    }

    /**
     * Observable.interval emits 0, 1, 2 and so on, one per second, and take(30) stops after 29, so
     * this maps the ticks to 30, 29, down to 1; for example, tick 0 gives 30 - 0 = 30 and tick 29
     * gives 30 - 29 = 1. The throws clause matches RxJava's Function signature.
     */
    public static Long resendCountdown(Long value) throws Exception {
        return 30 - value % 30;
    }

    /**
     * Runs from doOnComplete after the thirtieth tick and turns the resend button back on, showing
     * it in the enabled colour and hiding the timer row.
     */
    private void resetResendTimer() throws Exception {
        timerText.setText("");
        resendButton.setEnabled(true);
        resendButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()));
        timerLayout.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void showResendCountdown(Long value) throws Exception {
        // Shows the timer row on every tick and formats the value to two digits, so 30 becomes
        // "00:30" and 5 becomes "00:05"; values stay between 1 and 30, so the minutes part is
        // always "00".
        timerLayout.setVisibility(View.VISIBLE);
        timerText.setText("00:" + String.format("%02d", value));
    }

    /**
     * Completion callback for the Firebase Messaging token request, made after a successful
     * verify. With a non-empty token it builds a CleverTap profile map of device id, SDK level,
     * app version, city, phone numbers, messaging channel flags and the token, and pushes it to
     * the default CleverTap instance.
     */
    private void onFcmTokenReceived(Task<String> task) {
        try {
            if (task.isSuccessful() && !TextUtils.isEmpty(task.getResult())) {
                String fcmId = task.getResult();
                Map<String, Object> parametersToAdd = new HashMap<>();
                // The device id fills both "device_id" and the "Identity" key, which gets a
                // "name_" prefix.
                String deviceId = deviceInfoUtilsProvider.get().androidId;
                parametersToAdd.put("Identity", "name_" + deviceId);
                parametersToAdd.put("device_id", deviceId);
                parametersToAdd.put("build_version", Build.VERSION.SDK_INT);
                parametersToAdd.put("app_version", "2.8.62");
                parametersToAdd.put("city", PreferenceManager.getCity());
                // A missing saved profile gives an empty "number" instead of a null value.
                parametersToAdd.put("number", (PreferenceManager.getProfile() != null) ? PreferenceManager.getProfile().getNumber() : "");
                // Checks each step of profile, phone and phone number so that any missing link
                // gives an empty string instead of an exception.
                parametersToAdd.put("contact", (PreferenceManager.getProfile() != null) && (PreferenceManager.getProfile().getPhone() != null) && (PreferenceManager.getProfile().getPhone().getNumber() != null) ? PreferenceManager.getProfile().getPhone().getNumber() : "");
                parametersToAdd.put("MSG-sms", false);
                parametersToAdd.put("MSG-push", true);
                parametersToAdd.put("MSG-email", false);
                parametersToAdd.put("fcm_id", fcmId);
                CleverTapAPI.getDefaultInstance(getApplicationContext()).pushProfile(parametersToAdd);
            }
        }
        catch (Exception ignored) {
            // Any exception while building or pushing the profile is only printed; it does not
            // reach the activity, which may already be finishing by this time.
            ignored.printStackTrace();
        }
    }

    /**
     * Same mapping as resendCountdown, from ticks 0 to 29 to values 30 down to 1, used by the
     * countdown started from handleResendResult.
     */
    public static Long loginCountdown(Long value) throws Exception {
        return 30 - value % 30;
    }

    /**
     * Completion step of the countdown started by handleResendResult; it has the same effect as
     * resetResendTimer.
     */
    private void resetLoginResendTimer() throws Exception {
        timerText.setText("");
        resendButton.setEnabled(true);
        resendButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()));
        timerLayout.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void showLoginCountdown(Long value) throws Exception {
        timerLayout.setVisibility(View.VISIBLE);
        timerText.setText("00:" + String.format("%02d", value));
    }

    /**
     * Same mapping again, used by the countdown that onCreate starts when the screen opens.
     */
    public static Long initialCountdown(Long value) throws Exception {
        return 30 - value % 30;
    }

    /**
     * Unlike the other two reset methods, this one also makes the resend button visible when the
     * first countdown ends.
     */
    private void resetInitialTimer() throws Exception {
        timerText.setText("");
        resendButton.setEnabled(true);
        resendButton.setVisibility(View.VISIBLE);
        resendButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()));
        timerLayout.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void showInitialCountdown(Long value) throws Exception {
        timerLayout.setVisibility(View.VISIBLE);
        timerText.setText("00:" + String.format("%02d", value));
    }

    /**
     * Function callback that takes SMS text, pulls out a six-digit code and submits it. A null
     * message or one without six consecutive digits changes nothing, and the return value is
     * always null.
     */
    @Override
    public String apply(String msg) {
        if (msg != null){
            Pattern pattern = Pattern.compile(otpPattern);
            Matcher matcher = pattern.matcher(msg);
            // find() looks for the pattern anywhere in the message, so surrounding text is
            // allowed; group() is the whole six-character match, so charAt(0) to charAt(5) are
            // always in range.
            if (matcher.find()) {
                String otp = matcher.group();
                // Each setText fires that box's GenericTextWatcher, which moves focus forward and
                // repaints the verify button; after the sixth digit all boxes are full, so the
                // button shows the filled colours.
                digit1.setText(String.valueOf(otp.charAt(0)));
                digit2.setText(String.valueOf(otp.charAt(1)));
                digit3.setText(String.valueOf(otp.charAt(2)));
                digit4.setText(String.valueOf(otp.charAt(3)));
                digit5.setText(String.valueOf(otp.charAt(4)));
                digit6.setText(String.valueOf(otp.charAt(5)));
                // Clicking verifyCard goes through onClick's verify branch, which checks that all
                // boxes are full and then starts the login call.
                verifyCard.performClick();
            }
        }
        return null;
    }

    /**
     * One watcher is added to each digit box. It moves focus to the next box after a single
     * character is typed and repaints the verify button to match whether all six boxes are filled.
     */
    public class GenericTextWatcher extends AbstractTextWatcher {

        public View view;

        private GenericTextWatcher(View v) {

            this.view = v;

        }

        @Override
        public void afterTextChanged(Editable editable) {

            String text = editable.toString();

            // There is no case for the sixth box because there is no next box; every box still
            // reaches the colour check below.
            switch(view.getId()){

                case R.id.otpNumber1:

                    // Focus moves only when the box holds exactly one character; clearing a box
                    // leaves focus where it is.
                    if(text.length()==1)

                        getDigit2(OtpActivity.this).requestFocus();

                    break;

                case R.id.otpNumber2:

                    if(text.length()==1)

                        getDigit3(OtpActivity.this).requestFocus();break;

                case R.id.otpNumber3:

                    if(text.length()==1)

                        getDigit4(OtpActivity.this).requestFocus();break;

                case R.id.otpNumber4:

                    if(text.length()==1)

                        getDigit5(OtpActivity.this).requestFocus();break;

                case R.id.otpNumber5:

                    if(text.length()==1)

                        getDigit6(OtpActivity.this).requestFocus();break;

            }

            // Check if all digits are filled
            if (allDigitsFilled(OtpActivity.this)) {
                // Filled colours show that the code can be submitted, and the translucent grey
                // pair below is the same one onCreate sets at start. Only the colour changes here;
                // the card stays clickable, and onClick re-checks completeness.
                getVerifyCard(OtpActivity.this).setCardBackgroundColor(Color.parseColor("#BD0537"));
                getVerifyText(OtpActivity.this).setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                getVerifyCard(OtpActivity.this).setCardBackgroundColor(Color.parseColor("#33999999"));
                getVerifyText(OtpActivity.this).setTextColor(Color.parseColor("#61000000"));
            }
        }

    }

    /**
     * Key listener that moves focus back one box when delete is pressed in an already empty box,
     * putting the cursor at the end of the previous box's text so the next delete removes that
     * digit.
     */
    public class GenericKeyListener implements View.OnKeyListener{

        private GenericKeyListener() {}

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            String text = "";
            // Acts only on the key-down of DEL, so the matching key-up cannot move focus a second
            // time.
            if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                EditText edittext = (EditText) view;
                text = edittext.getText().toString();
                // There is no case for the first box because there is no earlier box to move to.
                switch(view.getId()){

                    case R.id.otpNumber2:
                        if(text.length()==0) {
                            getDigit1(OtpActivity.this).requestFocus();
                            getDigit1(OtpActivity.this).setSelection(getDigit1(OtpActivity.this).getText().length());
                        }
                        break;

                    case R.id.otpNumber3:
                        if(text.length()==0) {
                            getDigit2(OtpActivity.this).requestFocus();
                            getDigit2(OtpActivity.this).setSelection(getDigit2(OtpActivity.this).getText().length());
                        }
                        break;

                    case R.id.otpNumber4:
                        if(text.length()==0) {
                            getDigit3(OtpActivity.this).requestFocus();
                            getDigit3(OtpActivity.this).setSelection(getDigit3(OtpActivity.this).getText().length());
                        }
                        break;

                    case R.id.otpNumber5:
                        if(text.length()==0) {
                            getDigit4(OtpActivity.this).requestFocus();
                            getDigit4(OtpActivity.this).setSelection(getDigit4(OtpActivity.this).getText().length());
                        }
                        break;

                    case R.id.otpNumber6:
                        if(text.length()==0) {
                            getDigit5(OtpActivity.this).requestFocus();
                            getDigit5(OtpActivity.this).setSelection(getDigit5(OtpActivity.this).getText().length());
                        }
                        break;
                }
            }
            // Returning false leaves the key event unconsumed, so the box still handles the delete
            // itself.
            return false;
        }
    }

    /**
     * Lets the keyboard's Done action on any digit box submit the code the same way as tapping the
     * verify button.
     */
    public class GenericOnEditionActionListener implements TextView.OnEditorActionListener {

        private GenericOnEditionActionListener() {}

        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Only IME_ACTION_DONE is consumed; returning false for other actions keeps their
            // default handling.
            if(i == EditorInfo.IME_ACTION_DONE){
                getVerifyCard(OtpActivity.this).performClick();
                return true;
            }
            return false;
        }
    }

    /**
     * Joins the six boxes in order into one string; onClick calls it only after isOtpComplete, so
     * the result then holds at least six characters.
     */
    public final String getOtpValue(){
        return digit1.getText().toString()+
                digit2.getText().toString()+
                digit3.getText().toString()+
                digit4.getText().toString()+
                digit5.getText().toString()+
                digit6.getText().toString();
    }

    /**
     * Observer for the login LiveData, registered each time verify is clicked. On error it turns
     * the buttons back on and shows an error toast. On success the data decides the path: "otp" is
     * treated as a code that was sent again and restarts the resend countdown, while any other
     * non-null data logs "OTP Verified", requests the FCM token, clears pending login data and
     * finishes. A null result, or a status other than ERROR or SUCCESS, does nothing.
     */
    public final void handleVerifyResult(Resource<String> result){
        if(result != null){
            switch (result.status){

                case ERROR:
                    verifyCard.setEnabled(true);
                    resendButton.setEnabled(true);
                    resendButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()));
                    Toast.makeText(this, Utility.getLocalizedString(this,"label_otp_error", R.string.label_otp_error), Toast.LENGTH_SHORT).show();
                    Timber.e(result.message);
                    break;

                case SUCCESS:
                    if (result.data != null){
                        // TextUtils.equals also accepts null, but data is already known to be
                        // non-null here.
                        if (TextUtils.equals(result.data, "otp")){
                            verifyCard.setEnabled(true);
                            Toast.makeText(this, Utility.getLocalizedString(this,"label_otp_resent", R.string.label_otp_resent), Toast.LENGTH_SHORT).show();

                            // Checking for empty first keeps a null origin out of equals; any
                            // origin other than "onBoarding", null included, goes to the
                            // "Login_by_Nudge" branch.
                            if (!TextUtils.isEmpty(origin) && origin.equals("onBoarding")){
                                HashMap<String, Object> eCommerceEventMap = new HashMap<>();
                                eCommerceEventMap.put("step","OTP Resent");
                                clevertapRepositoryProvider.get().sendNoAuthEvent("Onboarding", eCommerceEventMap, cleverTapId);
                                // Facebook
                                Bundle params = new Bundle();
                                params.putString("step", "OTP Resent");
                                analyticsLogger.logEvent("Onboarding", params);
                            }
                            else {
                                HashMap<String, Object> eCommerceEventMap = new HashMap<>();
                                eCommerceEventMap.put("step","OTP Resent");
                                // String concatenation turns a null origin into the text "null" in
                                // the event map.
                                eCommerceEventMap.put("nudgeType",""+origin);
                                clevertapRepositoryProvider.get().sendNoAuthEvent("Login_by_Nudge", eCommerceEventMap, cleverTapId);
                                // Facebook
                                Bundle params = new Bundle();
                                params.putString("step", "OTP Resent");
                                analyticsLogger.logEvent("Login_by_Nudge", params);
                            }

                            // A new 30-second countdown is started and added to the shared
                            // disposables, so onDestroy cancels it; ticks run on the io scheduler,
                            // but each update is observed on the main thread because it touches
                            // views.
                            Disposable disposable = Observable.interval(1, TimeUnit.SECONDS).take(30).map(OtpActivity::resendCountdown).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
                                resetResendTimer();
                            }).subscribe(aLong -> {
                                showResendCountdown(aLong);
                            }, Timber::e);
                            disposables.add(disposable);
                        }
                        else {

                            if (!TextUtils.isEmpty(origin) && origin.equals("onBoarding")){
                                HashMap<String, Object> eCommerceEventMap = new HashMap<>();
                                eCommerceEventMap.put("step","OTP Verified");
                                clevertapRepositoryProvider.get().sendNoAuthEvent("Onboarding", eCommerceEventMap, cleverTapId);
                                // Facebook
                                Bundle params = new Bundle();
                                params.putString("step", "OTP Verified");
                                analyticsLogger.logEvent("Onboarding", params);
                            }
                            else {
                                HashMap<String, Object> eCommerceEventMap = new HashMap<>();
                                eCommerceEventMap.put("step","OTP Verified");
                                eCommerceEventMap.put("nudgeType",""+origin);
                                clevertapRepositoryProvider.get().sendNoAuthEvent("Login_by_Nudge", eCommerceEventMap, cleverTapId);
                                // Facebook
                                Bundle params = new Bundle();
                                params.putString("step", "OTP Verified");
                                analyticsLogger.logEvent("Login_by_Nudge", params);
                            }
                            
                            // The token request finishes on its own after the activity has
                            // finished, and its listener reads only application-level state and
                            // the injected provider.
                            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::onFcmTokenReceived);
                            Constants.pendingLoginData = null;
                            // RESULT_FIRST_USER tells the caller that verification succeeded,
                            // while the skip path uses RESULT_CANCELED.
                            setResult(Activity.RESULT_FIRST_USER);
                            finish();
                        }
                    }
                    else {
                        // SUCCESS without data counts as a failure: both buttons are turned back
                        // on and a retry toast is shown.
                        verifyCard.setEnabled(true);
                        resendButton.setEnabled(true);
                        resendButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()));
                        Toast.makeText(this, Utility.getLocalizedString(this,"label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        Timber.w(result.message);
                    }
                    break;
            }
        }
    }

    /**
     * Observer for the register LiveData, registered each time resend is clicked. On error it
     * turns both buttons back on and shows the "trying too often" message. When the data is "otp"
     * it shows a resent toast, logs the event by origin and starts the login countdown; any other
     * non-null data does nothing.
     */
    public final void handleResendResult(Resource<String> result){
        if(result != null){
            switch (result.status){

                case ERROR:
                    verifyCard.setEnabled(true);
                    resendButton.setEnabled(true);
                    resendButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()));
                    Toast.makeText(this, Utility.getLocalizedString(this,"str_trying_frequent", R.string.str_trying_frequent), Toast.LENGTH_SHORT).show();
                    Timber.e(result.message);

                    break;

                case SUCCESS:
                    if (result.data != null){
                        if (TextUtils.equals(result.data, "otp")){
                            Toast.makeText(this, Utility.getLocalizedString(this,"label_otp_resent", R.string.label_otp_resent), Toast.LENGTH_SHORT).show();

                            if (!TextUtils.isEmpty(origin) && origin.equals("onBoarding")){
                                HashMap<String, Object> eCommerceEventMap = new HashMap<>();
                                eCommerceEventMap.put("step","OTP Resent");
                                clevertapRepositoryProvider.get().sendNoAuthEvent("Onboarding", eCommerceEventMap, cleverTapId);
                                // Facebook
                                Bundle params = new Bundle();
                                params.putString("step", "OTP Resent");
                                analyticsLogger.logEvent("Onboarding", params);
                            }
                            else {
                                HashMap<String, Object> eCommerceEventMap = new HashMap<>();
                                eCommerceEventMap.put("step","OTP Resent");
                                eCommerceEventMap.put("nudgeType",""+origin);
                                clevertapRepositoryProvider.get().sendNoAuthEvent("Login_by_Nudge", eCommerceEventMap, cleverTapId);
                                // Facebook
                                Bundle params = new Bundle();
                                params.putString("step", "OTP Resent");
                                analyticsLogger.logEvent("Login_by_Nudge", params);
                            }

                            // The resend button stays disabled from onClick until doOnComplete
                            // calls resetLoginResendTimer 30 seconds later.
                            Disposable disposable = Observable.interval(1, TimeUnit.SECONDS).take(30).map(OtpActivity::loginCountdown).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
                                resetLoginResendTimer();
                            }).subscribe(aLong -> {
                                showLoginCountdown(aLong);
                            }, Timber::e);
                            disposables.add(disposable);
                        }
                    }
                    else {
                        // Null data on success is handled like an error, with a retry toast and
                        // both buttons turned back on.
                        verifyCard.setEnabled(true);
                        resendButton.setEnabled(true);
                        resendButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()));
                        Toast.makeText(this,  Utility.getLocalizedString(this,"label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        Timber.w(result.message);
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(Exception ignored) {
        Timber.e(ignored);
    }

    /**
     * Adds the text watcher, Done-action listener, shared focus listener and back-delete key
     * listener to each of the six boxes. It must run after onCreate has assigned the digit fields,
     * or the calls hit null.
     */
    public final void setupOtpInputs(){
        digit1.addTextChangedListener(new GenericTextWatcher(digit1));
        digit2.addTextChangedListener(new GenericTextWatcher(digit2));
        digit3.addTextChangedListener(new GenericTextWatcher(digit3));
        digit4.addTextChangedListener(new GenericTextWatcher(digit4));
        digit5.addTextChangedListener(new GenericTextWatcher(digit5));
        digit6.addTextChangedListener(new GenericTextWatcher(digit6));

        digit1.setOnEditorActionListener(new GenericOnEditionActionListener());
        digit2.setOnEditorActionListener(new GenericOnEditionActionListener());
        digit3.setOnEditorActionListener(new GenericOnEditionActionListener());
        digit4.setOnEditorActionListener(new GenericOnEditionActionListener());
        digit5.setOnEditorActionListener(new GenericOnEditionActionListener());
        digit6.setOnEditorActionListener(new GenericOnEditionActionListener());

        digit1.setOnFocusChangeListener(this);
        digit2.setOnFocusChangeListener(this);
        digit3.setOnFocusChangeListener(this);
        digit4.setOnFocusChangeListener(this);
        digit5.setOnFocusChangeListener(this);
        digit6.setOnFocusChangeListener(this);

        digit1.setOnKeyListener(new GenericKeyListener());
        digit2.setOnKeyListener(new GenericKeyListener());
        digit3.setOnKeyListener(new GenericKeyListener());
        digit4.setOnKeyListener(new GenericKeyListener());
        digit5.setOnKeyListener(new GenericKeyListener());
        digit6.setOnKeyListener(new GenericKeyListener());
    }

    /**
     * Checks only that every box has some text; it does not check that the text is a digit, since
     * each box's input type comes from the layout.
     */
    public final boolean isOtpComplete() {
        return !TextUtils.isEmpty(digit1.getText()) &&
                !TextUtils.isEmpty(digit2.getText()) &&
                !TextUtils.isEmpty(digit3.getText()) &&
                !TextUtils.isEmpty(digit4.getText()) &&
                !TextUtils.isEmpty(digit5.getText()) &&
                !TextUtils.isEmpty(digit6.getText());
    }


    @Override
    public void onLanguageChanged(String language) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SMS_REQ_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
            if(!TextUtils.isEmpty(message)){
                apply(message);
            }
        }
    }

    @SuppressLint({"CheckResult", "NonConstantResourceId"})
    @Override
    public void onClick(View view) {

        // Dispatches on view id for the three views this activity registers itself on in onCreate.
        switch (view.getId()){

            case R.id.actionResend:
                // Resend OTP

                loginRequest.getParams().setOtp("");
                // The OTP is cleared before register so that the same request object asks for a
                // new code instead of resending the last typed one.
                loginViewModel.register(loginRequest);
                // observe is called again on every click, so the same LiveData can get more than
                // one observer and each result reaches every one of them.
                loginViewModel.getRegisterResult().observe(this, this::handleResendResult);
                resendButton.setEnabled(false);
                resendButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.lightGrey, getTheme()));
                break;

            case R.id.actionVerify:

                // The verify card stays clickable even when it is grey, so this check is what
                // stops an incomplete code from being sent.
                if (!isOtpComplete()) {
                    Toast.makeText(this, Utility.getLocalizedString(this,"label_otp_error", R.string.label_otp_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                String enteredOtp = getOtpValue();
                loginRequest.getParams().setOtp(enteredOtp);
                // Onboarding channels are added only when the saved list is non-null and
                // non-empty, so an empty selection leaves whatever the request already had.
                if (PreferenceManager.getSelectedOnboardingChannels() != null && PreferenceManager.getSelectedOnboardingChannels().size() > 0) {
                    loginRequest.getParams().setOnboardingChannels(PreferenceManager.getSelectedOnboardingChannels());
                }

                loginViewModel.login(loginRequest);
                loginViewModel.getLoginResult().observe(this, this::handleVerifyResult);
                // The card is disabled until handleVerifyResult turns it back on after an error,
                // which prevents a second submit while one is pending.
                verifyCard.setEnabled(false);
                break;

            case R.id.skipActionLayout:
                // Records the skip in preferences before logging the onboarding event and
                // returning RESULT_CANCELED.
                PreferenceManager.setSkipped("skipped");

                HashMap<String, Object> eCommerceEventMap = new HashMap<>();
                eCommerceEventMap.put("step","Login Skipped OTP Page");
                clevertapRepositoryProvider.get().sendNoAuthEvent("Onboarding", eCommerceEventMap, cleverTapId);
                // Facebook
                Bundle params = new Bundle();
                params.putString("step", "Login Skipped OTP Page");
                analyticsLogger.logEvent("Onboarding", params);
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.logCrashReport("OtpActivity", "Created", "", 0L);

        // Gson returns null for a missing "request" extra, and loginRequest is then used without a
        // check in onClick.
        loginRequest = new com.google.gson.Gson().fromJson(getIntent().getStringExtra("request"), LoginRequest.class);
        origin = getIntent().getStringExtra("origin");

        setContentView(R.layout.activity_otp);
        analyticsLogger = AppEventsLogger.newLogger(this);

        // A light status bar with white background needs API 23 (M); older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }

        // Must exist before any countdown is added, including the one started later in this
        // method.
        disposables = new CompositeDisposable();

        try {
            // Passing null to startSmsUserConsent accepts a message from any sender; the activity
            // itself is the success and failure listener.
            SmsRetriever.getClient(this).startSmsUserConsent(null).addOnSuccessListener(this).addOnFailureListener(this);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        try {
            smsReceiver = new OTPReceiver();

            // When the receiver gets the SMS Retriever broadcast, it hands over an intent that
            // shows the system consent dialog; the result comes back through onActivityResult with
            // the SMS request code.
            smsReceiver.setListener(new SmsBroadcastReceiverListener() {
                @Override
                public void onSmsReceived(Intent intent) {
                    // Launch errors are only printed, so the user can still enter the code by
                    // hand.
                    try {
                        // Start activity to show consent dialog to user
                        startActivityForResult(intent, getSmsRequestCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                }
            });

            // Register a broadcast receiver to listen to SMS
            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            // Registering with SmsRetriever.SEND_PERMISSION means only a broadcaster holding that
            // permission can reach this exported receiver.
            ContextCompat.registerReceiver(this, smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        sentText = findViewById(R.id.otpSent);
        digit1 = findViewById(R.id.otpNumber1);
        digit2 = findViewById(R.id.otpNumber2);
        digit3 = findViewById(R.id.otpNumber3);
        digit4 = findViewById(R.id.otpNumber4);
        digit5 = findViewById(R.id.otpNumber5);
        digit6 = findViewById(R.id.otpNumber6);
        timerText = findViewById(R.id.timerLabel);
        timerLayout = findViewById(R.id.timerLayout);
        skipButton = findViewById(R.id.skipActionLayout);
        skipButton.setOnClickListener(this);
        verifyCard = findViewById(R.id.actionVerify);
        verifyText = findViewById(R.id.verifyText);
        verifyCard.setOnClickListener(this);
        resendButton = findViewById(R.id.actionResend);
        resendButton.setOnClickListener(this);
        // The ViewModel is scoped to this activity, so the same instance and its LiveData are
        // reused for every click.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        try {
            // cleverTapId stays null if this fails, and that null is then passed to each
            // sendNoAuthEvent call.
            cleverTapId = CleverTapAPI.getDefaultInstance(getApplicationContext()).getCleverTapID();
        } catch (Exception e) {
            Timber.e(e);
        }

        String skipText = Utility.getLocalizedString(this,"label_skip_login", R.string.label_skip_login);
        SpannableString content = new SpannableString(skipText);
        // Underlines the whole localized label from index 0 to its length; the skip view is then
        // hidden, so it cannot be clicked unless something else makes it visible.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        skipButton.setText(content);
        skipButton.setVisibility(View.GONE);


        sentText.setText(Utility.getLocalizedString(this,"label_opt_sent", R.string.label_opt_sent));
        verifyText.setText(Utility.getLocalizedString(this,"label_submit", R.string.label_submit));
        resendButton.setText(Utility.getLocalizedString(this,"label_resend_otp", R.string.label_resend_otp));

        onLanguageChanged(PreferenceManager.getLanguageCode());
        // Resend starts disabled in grey and is turned on by resetInitialTimer after 30 seconds,
        // or earlier by onFocusChange.
        resendButton.setEnabled(false);
        resendButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.lightGrey, getTheme()));
        // First countdown, from "00:30" to "00:01" one second apart; it is added to disposables so
        // onDestroy cancels it if the user leaves early.
        Disposable disposable = Observable.interval(1, TimeUnit.SECONDS).take(30).map(OtpActivity::initialCountdown).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
            resetInitialTimer();
        }).subscribe(aLong -> {
            showInitialCountdown(aLong);
        }, Timber::e);
        disposables.add(disposable);

        // Initialize the verify card color
        verifyCard.setCardBackgroundColor(Color.parseColor("#33999999"));
        // Same grey pair the text watcher uses for an incomplete code, so the button starts in the
        // not-ready look.
        verifyText.setTextColor(Color.parseColor("#61000000"));

        // The listeners are added after the views are bound; requesting focus afterward goes
        // through onFocusChange.
        setupOtpInputs();
        // Set focus on first digit when activity starts
        digit1.requestFocus();
    }

    @Override
    public void onDestroy() {
        Utility.logCrashReport("OtpActivity", "Destroyed", "", 0L);
        smsReceiver.setListener(null);
        unregisterReceiver(smsReceiver);
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onSuccess(Void unused) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if ((v.getId() == R.id.otpNumber1 ||
                v.getId() == R.id.otpNumber2 ||
                v.getId() == R.id.otpNumber3 ||
                v.getId() == R.id.otpNumber4 ||
                v.getId() == R.id.otpNumber5 ||
                v.getId() == R.id.otpNumber6) && hasFocus) {
            resendButton.setEnabled(true);
            resendButton.setVisibility(View.VISIBLE);
            resendButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()));
        }
    }
}
