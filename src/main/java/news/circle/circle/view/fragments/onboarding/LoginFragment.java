/*
 * Runs the login screen, which offers three paths. A name-and-phone form asks the server for an
 * OTP and hands off to OtpActivity. A Google button posts the Google account to the server
 * directly. A skip path registers the device without an account. onCreate builds the Credentials
 * API client used by the phone hint picker, and onCreateView binds the views, picks the header by
 * origin and prefills from any stored profile. Results return through onActivityResult keyed by
 * request codes 4 (OTP), 7 (phone hint) and 6501 (Google). Completed logins and skips report an
 * action bundle to the FragmentActionListener through openScreen, and origin decides whether
 * analytics are filed under Onboarding or Login_by_Nudge.
 */
package news.circle.circle.view.fragments.onboarding;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import com.clevertap.android.sdk.CleverTapAPI;

import dagger.Lazy;
import timber.log.Timber;

import java.util.HashMap;

import javax.inject.Inject;

import news.circle.circle.R;
import news.circle.circle.interfaces.FragmentActionListener;
import news.circle.circle.interfaces.LanguageChangedListener;
import news.circle.circle.interfaces.OnboardingState;
import news.circle.circle.repository.Resource;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.Name;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.repository.networking.model.deviceRegister.DeviceRegisterResponse;
import news.circle.circle.repository.networking.model.login.LoginParams;
import news.circle.circle.repository.networking.model.login.LoginRequest;
import news.circle.circle.repository.networking.model.pagination.Location;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.DeviceInfoUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.BrowserActivity;
import news.circle.circle.view.activities.OtpActivity;
import news.circle.circle.viewmodel.LoginViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The three GoogleApiClient callbacks are implemented because onCreate passes this fragment to the
 * client builder. OnboardingState supplies execute, which adds this fragment through the listener.
 */
public class LoginFragment extends Hilt_LoginFragment implements View.OnClickListener, LanguageChangedListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnboardingState {

    public LinearLayoutCompat secureLayout;
    public AppCompatTextView secureMessage;
    public AppCompatImageView crossImage;
    public FrameLayout skipLoginFrame;
    public AppCompatTextView skipMessage;
    /**
     * Tracks whether each field passes the highlight threshold: index 0 is the name (trimmed
     * length above 3) and index 1 is the phone (trimmed length above 5). The submit card switches
     * to the highlight colours only when both are true. This is purely visual, because
     * submitPhoneLogin runs its own checks whatever this array holds.
     */
    public boolean[] fieldsFilled = new boolean[]{false, false};
    public EditText nameEditText, phoneEditText;
    public FrameLayout codeLayout, loadingLayout, rootLayout;
    public TextView createAccountLabel,termsButton, privacyButton, skipButton, termStatement;
    public ViewGroup loginLayout;
    public AppCompatImageView backImage;
    public CardView submitCard;
    public AppCompatTextView submitCardText, selectedCode;
    public LinearLayoutCompat googleButton;
    /**
     * Created once in onCreateView and shared by both login paths. submitPhoneLogin and
     * handleGoogleAccount fill its provider and params, and handleOtpResource serializes this same
     * object for OtpActivity. The submit click must therefore pass this instance for the OTP
     * screen to receive the phone params.
     */
    public LoginRequest loginRequest;
    public AppEventsLogger appEventsLogger;
    /**
     * Built in onCreate with the Credentials API and auto-managed against the host activity.
     * requestPhoneHint needs it to get the hint picker intent, and onDestroy disconnects it.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Created in onCreateView with requests for an ID token and the email address. It stays null
     * if creation throws, and then the Google button's sign-out and sign-in steps fail into their
     * catch blocks.
     */
    public com.google.android.gms.auth.api.signin.GoogleSignInClient googleSignInClient;
    public AppCompatTextView orText, googleText;
    /**
     * Set to true only in onCreateView, when origin is onBoarding and the stored devices data
     * carries a skip-login message. While this is false, onKeyboardVisibilityChanged keeps the
     * skip banner hidden.
     */
    public boolean skipVisible = false;
    /**
     * CleverTap ID read in onCreateView and passed with each no-auth event sent here; it stays
     * null if the lookup throws.
     */
    public String clevertapId;

    /**
     * Dagger Lazy wrappers: the repository, service and device-info helper below are each obtained
     * only on their first get() call.
     */
    @Inject
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;

    @Inject
    public Lazy<CircleService> circleServiceProvider;

    @Inject
    public Lazy<DeviceInfoUtils> deviceInfoUtilsProvider;

    /**
     * Obtained in onCreateView and scoped to this fragment. submitPhoneLogin calls register on it
     * and observes getRegisterResult.
     */
    public LoginViewModel loginViewModel;

    /**
     * Host callback that receives addFragment and openScreen. The two-argument constructor sets
     * it, and onAttach sets it when it is still null.
     */
    public FragmentActionListener actionListener;
    /**
     * Bundle from the two-argument constructor. onCreateView reads its origin key directly to
     * choose the onBoarding header.
     */
    public Bundle arguments;
    /**
     * An origin equal to onBoarding files analytics under Onboarding. Any other value, null
     * included, files them under Login_by_Nudge with nudgeType built as ""+origin, so a null
     * origin is sent as the text null.
     */
    public String origin;

    /**
     * The system uses this constructor when it recreates the fragment, so arguments and origin are
     * then null; only the other constructor sets them. onAttach takes the host activity as the
     * listener.
     */
    public LoginFragment(){}

    /**
     * Keeping the listener here stops onAttach from replacing it. A null bundle leaves both
     * arguments and origin null, which selects the non-onBoarding header and the Login_by_Nudge
     * events.
     */
    public LoginFragment(FragmentActionListener actionListener, Bundle argument) {
        this.actionListener = actionListener;
        arguments = argument;
        if (argument != null) origin = argument.getString("origin");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to the attaching context as the listener. A host that does not implement
        // FragmentActionListener makes this cast throw ClassCastException.
        if (actionListener == null) {
            actionListener = (FragmentActionListener) context;
        }
    }

    /**
     * Asks the listener to add this fragment under the tag login_fragment.
     */
    @Override
    public void execute() {
        actionListener.addFragment(this, "login_fragment");
    }

    /**
     * Does nothing. onCreateView still calls it with the stored language code as the last setup
     * step.
     */
    @Override
    public void onLanguageChanged(String languageCode) {

    }

    // Hides the skip banner while the soft keyboard covers a quarter or more of the screen.
    private void onKeyboardVisibilityChanged(){
        try {
            Rect r = new Rect();

            // r receives the visible part of the window; its bottom edge moves up when the soft
            // keyboard opens.
            rootLayout.getWindowVisibleDisplayFrame(r);

            int screenHeight = rootLayout.getRootView().getHeight();
            // Example: a root view height of 2000 and a visible bottom of 1300 give a keypad
            // height of 700. The threshold is 2000 / 4 = 500, so the banner is hidden. With the
            // keyboard closed the bottom stays near 2000, the keypad height is near 0 and the
            // banner comes back.
            int keypadHeight = screenHeight - r.bottom;

            int threshold = (int) (screenHeight/4.0f);

            if (skipVisible){
                if (keypadHeight < threshold){
                    if (skipLoginFrame.getVisibility() != View.VISIBLE){
                        // Fades the banner in only when it was not already visible, so repeated
                        // layout passes do not restart the animation.
                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.quick_alpha);
                        skipLoginFrame.startAnimation(animation);
                        skipLoginFrame.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Returning early skips a redundant visibility change on every layout pass
                    // while the keyboard stays open.
                    if (skipLoginFrame.getVisibility() == View.GONE) return;
                    skipLoginFrame.setVisibility(View.GONE);
                }
            }else {
                // Without a skip message the banner stays hidden, whatever the keyboard does.
                skipLoginFrame.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Validates both fields, builds phone login params into the given request, logs a Login Submit
     * event, disables the submit card and asks the view model to register; the result arrives in
     * handleOtpResource. The checks run in order: both fields non-empty, then the name at most 100
     * characters, then the phone at least 5. Each failure shows a message and returns before
     * anything is sent.
     */
    public void submitPhoneLogin(LoginRequest request){
        String name, phone;
        if (!TextUtils.isEmpty(nameEditText.getText()) && !TextUtils.isEmpty(phoneEditText.getText())){
            if (nameEditText.getText().toString().length() > 100){
                Toast.makeText(getContext(), Utility.getLocalizedString(getContext(), "str_name_length", R.string.str_name_length), Toast.LENGTH_SHORT).show();
                return;
            }
            // The highlight threshold is stricter (more than 5), so a 5-character phone is
            // accepted here while the card still shows grey.
            if (phoneEditText.getText().length() < 5){
                phoneEditText.setError("Phone No. too small");
                phoneEditText.requestFocus();
                return;
            }
            name = nameEditText.getText().toString();
            phone = phoneEditText.getText().toString();
        }else{
            Toast.makeText(getContext(), Utility.getLocalizedString(getContext(), "label_empty_name_no", R.string.label_empty_name_no), Toast.LENGTH_SHORT).show();
            return;
        }

        LoginParams params = new LoginParams();
        if (!TextUtils.isEmpty(name)){
            // Splits at the first space only, so ab cd ef gives first ab and last cd ef. A name
            // that starts with a space gives an empty first part, with the rest as the last name.
            if (name.contains(" ")){
                String first = name.substring(0, name.indexOf(' '));
                String last = name.substring(name.indexOf(' ') + 1);
                params.setName(new Name(first, last));
            }else {
                params.setName(new Name(name, ""));
            }
        }
        // The stored city is attached twice, as localityId and as a Location with the same id, and
        // only when a city id is stored.
        if (!TextUtils.isEmpty(PreferenceManager.getCityId())){
            Log.d("gtcgv: ", "city id: " + PreferenceManager.getCityId());
            params.setLocalityId(PreferenceManager.getCityId());
            Location location = new Location();
            location.setId(PreferenceManager.getCityId());
            params.setLocation(location);
        }
        params.setPhone(phone);
        // The OTP goes out empty at this stage. handleOtpResource later passes the request as JSON
        // to OtpActivity.
        params.setOtp("");
        params.setCountryCode(PreferenceManager.getCountryCode());
        // The deferred channel id is forwarded only when non-empty; this path leaves
        // Constants.deferredChannelId set.
        if (!TextUtils.isEmpty(Constants.deferredChannelId)) params.setDeferredChannelId(Constants.deferredChannelId);
        request.setProvider("phone");
        request.setParams(params);

        // Both branches send the same step, phone and name to CleverTap, Firebase and the app
        // events logger. The nudge branch adds nudgeType to the CleverTap map only.
        if (!TextUtils.isEmpty(origin) && origin.equals("onBoarding")){
            HashMap<String, Object> eventProps = new HashMap<>();
            eventProps.put("step", "Login Submit");
            eventProps.put("phone", phone);
            eventProps.put("name", name);
            clevertapRepositoryProvider.get().sendNoAuthEvent("Onboarding", eventProps, clevertapId);
            Bundle bundle = new Bundle();
            bundle.putString("step", "Login Submit");
            bundle.putString("phone", phone);
            bundle.putString("name", name);
            Utility.logFirebaseEvent(getContext(), "Onboarding", bundle);
            appEventsLogger.logEvent("Onboarding", bundle);
        }else {
            HashMap<String, Object> eventProps = new HashMap<>();
            eventProps.put("step", "Login Submit");
            eventProps.put("phone", phone);
            eventProps.put("name", name);
            eventProps.put("nudgeType", ""+origin);
            clevertapRepositoryProvider.get().sendNoAuthEvent("Login_by_Nudge", eventProps, clevertapId);
            Bundle bundle = new Bundle();
            bundle.putString("step", "Login Submit");
            bundle.putString("phone", phone);
            bundle.putString("name", name);
            Utility.logFirebaseEvent(getContext(), "Login_by_Nudge", bundle);
            appEventsLogger.logEvent("Login_by_Nudge", bundle);
        }

        // Stays disabled until handleOtpResource re-enables it on an error, on a null payload or
        // after launching OtpActivity, which blocks repeat submits while the call runs.
        submitCard.setEnabled(false);

        // The observer is bound to this fragment's lifecycle, so results stop arriving once the
        // fragment is destroyed.
        loginViewModel.register(request);
        loginViewModel.getRegisterResult().observe(this, stringResource -> {
            handleOtpResource(stringResource);
        });
    }

    /**
     * Reacts to the register result. ERROR re-enables submit and shows a try-again toast. SUCCESS
     * with data equal to otp serializes loginRequest, logs OTP Received and starts OtpActivity
     * with request code 4, which onActivityResult later turns into login_success or login_failure.
     * SUCCESS with null data re-enables submit and shows a toast. Any other status is ignored by
     * the switch.
     */
    public final void handleOtpResource(Resource<String> response){
        if (response == null) return;
        switch (response.status){
            case ERROR:
                submitCard.setEnabled(true);
                Toast.makeText(getContext(), Utility.getLocalizedString(getContext(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                Timber.e(response.message);
                break;
            case SUCCESS:
                if (response.data!= null){
                    if (TextUtils.equals(response.data, "otp")) {
                        Gson gson = new Gson();
                        // Serializes the shared loginRequest field, which holds the params that
                        // submitPhoneLogin set when the click came through onClick.
                        String request = gson.toJson(loginRequest, LoginRequest.class);

                        Intent intent = new Intent(getContext(), OtpActivity.class);
                        intent.putExtra("origin", origin);
                        intent.putExtra("request", request);
                        if (!TextUtils.isEmpty(origin) && origin.equals("onBoarding")){
                            HashMap<String, Object> eventProps = new HashMap<>();
                            eventProps.put("step", "OTP Received");
                            // Only the CleverTap event carries the full serialized request; the
                            // Firebase and app events bundles carry just the step.
                            eventProps.put("request", request);
                            clevertapRepositoryProvider.get().sendNoAuthEvent("Onboarding", eventProps, clevertapId);
                            Bundle bundle = new Bundle();
                            bundle.putString("step", "OTP Received");
                            Utility.logFirebaseEvent(getContext(), "Onboarding", bundle);
                            appEventsLogger.logEvent("Onboarding", bundle);

                        }else {
                            HashMap<String, Object> eventProps = new HashMap<>();
                            eventProps.put("step", "OTP Received");
                            eventProps.put("nudgeType",""+origin);
                            eventProps.put("request", request);
                            clevertapRepositoryProvider.get().sendNoAuthEvent("Login_by_Nudge", eventProps, clevertapId);
                            Bundle bundle = new Bundle();
                            bundle.putString("step", "OTP Received");
                            Utility.logFirebaseEvent(getContext(), "Login_by_Nudge", bundle);
                            appEventsLogger.logEvent("Login_by_Nudge", bundle);
                        }
                        // Request code 4 routes the OTP screen's result back to onActivityResult.
                        startActivityForResult(intent, 4);
                        submitCard.setEnabled(true);
                    }
                }else {
                    submitCard.setEnabled(true);
                    Toast.makeText(getContext(), Utility.getLocalizedString(getContext(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    Timber.w(response.message);
                }
                break;
        }
    }

    /**
     * Skip banner handler. It starts the device registration, logs Login Skipped under Onboarding
     * whatever the origin, stores the skipped marker and asks the listener for the skip screen.
     * The registration call is asynchronous, so navigation does not wait for it.
     */
    private void onSkipClicked(View view){
        try {
            registerSkippedDevice();
            HashMap<String, Object> eventProps = new HashMap<>();
            eventProps.put("step", "Login Skipped");
            clevertapRepositoryProvider.get().sendNoAuthEvent("Onboarding", eventProps, clevertapId);
            Bundle bundle = new Bundle();
            bundle.putString("step", "Login Skipped");
            Utility.logFirebaseEvent(getContext(), "Onboarding", bundle);
            appEventsLogger.logEvent("Onboarding", bundle);
            PreferenceManager.setSkipped("skipped");
            Bundle bundle1 = new Bundle();
            bundle1.putString("action", "skip");
            actionListener.openScreen(bundle1);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // Registers the device without a login so the skipped user still gets device data and a Firebase token.
    public final void registerSkippedDevice(){
        try {
            HashMap<String, Object> deviceMap = deviceInfoUtilsProvider.get().collectDeviceInfo();
            // Extends the collected device info with a loginSkipped flag and, when one is set, the
            // deferred channel id.
            deviceMap.put("loginSkipped", "true");
            if (!TextUtils.isEmpty(Constants.deferredChannelId)) deviceMap.put("deferredChannelId",""+Constants.deferredChannelId);
            // clone() gives a fresh Call each time, since a Retrofit Call can be executed only
            // once.
            circleServiceProvider.get()
                    .loginSkipDeviceCall(deviceMap)
                    .clone()
                    .enqueue(new Callback<DeviceRegisterResponse>() {
                        @Override
                        public void onResponse( Call<DeviceRegisterResponse> call,  Response<DeviceRegisterResponse> response) {
                            try {
                                // An empty body, or a success flag that is null or false, leaves
                                // preferences untouched; onFailure ignores network errors
                                // entirely.
                                if (response.body() == null) return;
                                if (response.body().getSuccess() == null || !response.body().getSuccess()) return;
                                PreferenceManager.setDevicesData(response.body().getData());
                                // Signs in with the returned Firebase token only when the data
                                // carries a non-empty one.
                                if (response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getFirebaseAuthToken())) Utility.signInWithToken(response.body().getData().getFirebaseAuthToken());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure( Call<DeviceRegisterResponse> call, Throwable t) {

                        }
                    });
            // Cleared right after the call is enqueued, not in the callback, so it is gone even if
            // the request later fails.
            Constants.deferredChannelId = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Cross button handler: a plain back press without the analytics that the back arrow in
     * onClick sends.
     */
    private void onBackClicked(View view){
        if (getActivity() == null) return;
        getActivity().onBackPressed();
    }

    /**
     * First signs out any previously signed-in Google account, then launches the sign-in intent
     * with request code 6501, which onActivityResult reads. A failure in the sign-out step is only
     * logged, and sign-in still starts.
     */
    private void onGoogleSignInClicked(View view){
        try {
            if (GoogleSignIn.getLastSignedInAccount(getActivity()) != null) googleSignInClient.signOut();
        }catch (Exception e){
            try {
                e.printStackTrace();
            }catch (Exception e1){
                e1.printStackTrace();
                return;
            }
        }
        try {
            startActivityForResult(googleSignInClient.getSignInIntent(), 6501);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds google-provider params from the account into the shared loginRequest, logs Login
     * Submit, shows the loading overlay and posts to googleSignIn. On a successful profile it
     * stores the access token and profile and clears the skip marker. It then waits for the FCM
     * token before pushing a CleverTap profile and reporting login_success. Each failure branch
     * hides the overlay and shows a try-again toast; thrown exceptions are only logged.
     */
    public final void handleGoogleAccount(GoogleSignInAccount account){
        try {
            String lastName = account.getFamilyName();
            String firstName = account.getGivenName();
            String emailId = account.getEmail();
            String id = account.getId();
            String token = account.getIdToken();
            Uri imageUri = account.getPhotoUrl();

            LoginParams params = new LoginParams();
            // Missing name parts become empty strings, so an account with only a given name logs
            // that name followed by a space.
            if (TextUtils.isEmpty(lastName)) lastName = "";
            if (TextUtils.isEmpty(firstName)) firstName = "";
            params.setName(new Name(firstName, lastName));
            params.setEmailId(emailId);
            params.setSignInToken(token);
            params.setSignInId(id);
            if (imageUri!= null) params.setProfileImage(imageUri.toString());
            if (!TextUtils.isEmpty(PreferenceManager.getCityId())){
                params.setLocalityId(PreferenceManager.getCityId());
                Location location = new Location();
                location.setId(PreferenceManager.getCityId());
                params.setLocation(location);
            }
            // Onboarding channels are sent only on this Google path, and only when a non-empty
            // selection is stored.
            if (PreferenceManager.getSelectedOnboardingChannels() != null && PreferenceManager.getSelectedOnboardingChannels().size() > 0) params.setOnboardingChannels(PreferenceManager.getSelectedOnboardingChannels());
            if (!TextUtils.isEmpty(Constants.deferredChannelId)) params.setDeferredChannelId(Constants.deferredChannelId);
            loginRequest.setProvider("google");
            loginRequest.setParams(params);

            if (!TextUtils.isEmpty(origin) && origin.equals("onBoarding")){
                HashMap<String, Object> eventProps = new HashMap<>();
                eventProps.put("step", "Login Submit");
                eventProps.put("email", emailId);
                eventProps.put("name", firstName +" " + lastName);
                eventProps.put("type", "googleSignIn");
                clevertapRepositoryProvider.get().sendNoAuthEvent("Onboarding", eventProps, clevertapId);
                Bundle bundle = new Bundle();
                bundle.putString("step", "Login Submit");
                bundle.putString("email", emailId);
                bundle.putString("name", firstName +" " + lastName);
                Utility.logFirebaseEvent(getContext(), "Onboarding", bundle);
                appEventsLogger.logEvent("Onboarding", bundle);
            }else {
                HashMap<String, Object> eventProps = new HashMap<>();
                eventProps.put("step", "Login Submit");
                eventProps.put("email", emailId);
                eventProps.put("name", firstName +" " + lastName);
                eventProps.put("type", "googleSignIn");
                eventProps.put("nudgeType", ""+origin);
                clevertapRepositoryProvider.get().sendNoAuthEvent("Login_by_Nudge", eventProps, clevertapId);
                Bundle bundle = new Bundle();
                bundle.putString("step", "Login Submit");
                bundle.putString("email", emailId);
                bundle.putString("name", firstName +" " + lastName);
                Utility.logFirebaseEvent(getContext(), "Login_by_Nudge", bundle);
                appEventsLogger.logEvent("Login_by_Nudge", bundle);
            }

            loadingLayout.setVisibility(View.VISIBLE);
            // The overlay consumes clicks through ignoreClick, so the form underneath cannot be
            // used while the call runs.
            loadingLayout.setOnClickListener(LoginFragment::ignoreClick);

            // Effectively final copies are needed because firstName and lastName were reassigned
            // above, and the anonymous callback cannot capture them directly.
            String signedInFirstName = firstName;
            String signedInLastName = lastName;
            circleServiceProvider.get()
                    .googleSignIn(loginRequest)
                    .clone()
                    .enqueue(new Callback<ProfileResponse>() {
                        @Override
                        public void onResponse( Call<ProfileResponse> call,  Response<ProfileResponse> response) {
                            try {
                                if (response.body() == null){
                                    loadingLayout.setVisibility(View.GONE);
                                    Toast.makeText(getContext(), Utility.getLocalizedString(getContext(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (response.body().getSuccess() == null || !response.body().getSuccess()){
                                    loadingLayout.setVisibility(View.GONE);
                                    Toast.makeText(getContext(),Utility.getLocalizedString(getContext(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (response.body().getProfile() != null) {
                                    // Stores the access token, the raw profile under two keys and
                                    // a converted profile, and clears any skip marker, all before
                                    // the FCM step runs.
                                    PreferenceManager.setAccessToken(response.body().getProfile().getAccessToken());
                                    PreferenceManager.setSignInProfile(response.body().getProfile());
                                    PreferenceManager.setProfile(response.body().getProfile());
                                    PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(response.body().getProfile()));
                                    PreferenceManager.setSkipped(null);

                                    if (!TextUtils.isEmpty(origin) && origin.equals("onBoarding")){
                                        HashMap<String, Object> eventProps = new HashMap<>();
                                        eventProps.put("step", "User Signed In");
                                        eventProps.put("email", emailId);
                                        eventProps.put("name", signedInFirstName +" " + signedInLastName);
                                        eventProps.put("type", "googleSignIn");
                                        clevertapRepositoryProvider.get().sendNoAuthEvent("Onboarding", eventProps, clevertapId);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("step", "User Signed In");
                                        appEventsLogger.logEvent("Onboarding", bundle);
                                    }else {
                                        HashMap<String, Object> eventProps = new HashMap<>();
                                        eventProps.put("step", "User Signed In");
                                        eventProps.put("email", emailId);
                                        eventProps.put("nudgeType", ""+origin);
                                        eventProps.put("name", signedInFirstName +" " + signedInLastName);
                                        eventProps.put("type", "googleSignIn");
                                        clevertapRepositoryProvider.get().sendNoAuthEvent("Login_by_Nudge", eventProps, clevertapId);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("step", "User Signed In");
                                        appEventsLogger.logEvent("Login_by_Nudge", bundle);
                                    }
                                    // Pushes the user profile with the FCM token to CleverTap once the token is available.
                                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                                        try {
                                            // A failed task or an empty token stops here with the
                                            // overlay hidden and a toast. The preferences written
                                            // above stay as they are.
                                            if (!task.isSuccessful() || task.getResult().isEmpty()){
                                                try {
                                                    loadingLayout.setVisibility(View.GONE);
                                                    Toast.makeText(getContext(), Utility.getLocalizedString(getContext(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                                }catch (Exception e1){
                                                    e1.printStackTrace();
                                                }
                                                return;
                                            }

                                            String fcmToken = task.getResult();
                                            HashMap<String, Object> map = new HashMap<>();
                                            // deviceId stays empty if the lookup throws, for
                                            // example when getActivity returns null after
                                            // detaching. The Identity value is then just name_.
                                            String deviceId = "";

                                            try {
                                                deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }


                                            map.put("Identity", "name_"+deviceId);
                                            map.put("device_id", deviceId);
                                            map.put("email", emailId);
                                            map.put("build_version", Build.VERSION.SDK_INT);
                                            map.put("app_version", "2.8.62");
                                            map.put("city", PreferenceManager.getCity());
                                            // number and contact fall back to empty strings when
                                            // the stored profile or its phone is missing. Of the
                                            // three messaging flags, only push is turned on.
                                            map.put("number", PreferenceManager.getProfile() != null ? PreferenceManager.getProfile().getNumber() : "");
                                            map.put("contact", PreferenceManager.getProfile() != null && PreferenceManager.getProfile().getPhone() != null && PreferenceManager.getProfile().getPhone().getNumber() != null ? PreferenceManager.getProfile().getPhone().getNumber() : "");
                                            map.put("MSG-sms", false);
                                            map.put("MSG-push", true);
                                            map.put("MSG-email", false);
                                            map.put("fcm_id", fcmToken);
                                            CleverTapAPI.getDefaultInstance(getActivity()).pushProfile(map);

                                            try {
                                                // Drops the Google client session once the server
                                                // profile is stored; a failure here does not stop
                                                // navigation.
                                                googleSignInClient.signOut();
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            Constants.deferredChannelId = null;

                                            Bundle bundle = new Bundle();
                                            bundle.putString("action", "login_success");
                                            // login_success is reached only after the token lookup
                                            // succeeds, so a failed lookup keeps the user on this
                                            // screen.
                                            actionListener.openScreen(bundle);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    });



                                }else {
                                    loadingLayout.setVisibility(View.GONE);
                                    Toast.makeText(getContext(), Utility.getLocalizedString(getContext(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure( Call<ProfileResponse> call, Throwable t) {
                            try {
                                loadingLayout.setVisibility(View.GONE);
                                Toast.makeText(getContext(), Utility.getLocalizedString(getContext(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Attached to the phone field. The keyboard's Done action performs the submit card's click,
     * which runs submitPhoneLogin. Other actions return false so default handling proceeds.
     */
    private boolean onNameEditorAction(TextView v, int actionId, KeyEvent event){
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitCard.performClick();
            return true;
        }
        return false;
    }

    /**
     * These three connection callbacks are empty; they exist because onCreate registers this
     * fragment with the GoogleApiClient builder.
     */
    @Override
    public void onConnected( Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed( ConnectionResult connectionResult) {

    }

    // Opens the system picker that suggests the device's phone numbers.
    public final void requestPhoneHint(){
        try {
            HintRequest hintRequest = new HintRequest.Builder()
                    .setPhoneNumberIdentifierSupported(true)
                    .build();
            PendingIntent intent = com.google.android.gms.auth.api.Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest);
            // Request code 7 routes the picked credential to onActivityResult.
            startIntentSenderForResult(intent.getIntentSender(), 7, null, 0, 0, 0, new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
            // If the picker cannot open, the field drops its click hook and becomes focusable so
            // the number can be typed.
            phoneEditText.setOnClickListener(null);
            phoneEditText.setFocusableInTouchMode(true);
        }
    }

    /**
     * Inflates the layout and binds the views, then sets the header by origin, wires listeners and
     * text watchers, and prefills from a stored profile. The phone field starts non-focusable in
     * touch mode, so a tap reaches onClick and opens the hint picker instead of the keyboard.
     */
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        Utility.logCrashReport("LoginFragment", "Created", "", 0L);
        Log.d("rfwcderwe: ", "language code: "+ PreferenceManager.getLanguageCode());

        try {
            // Requests an ID token for the configured web client, plus the email address.
            // handleGoogleAccount forwards these as signInToken and emailId.
            GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();

            googleSignInClient = GoogleSignIn.getClient(getActivity(), googleSignInOptions);
        }catch (Exception e){
            e.printStackTrace();
        }
        appEventsLogger = AppEventsLogger.newLogger(getContext());
        rootLayout = view.findViewById(R.id.root_layout);
        nameEditText = view.findViewById(R.id.name);
        phoneEditText = view.findViewById(R.id.phoneNo);
        googleButton = view.findViewById(R.id.google_button);
        orText = view.findViewById(R.id.or_text);
        googleText = view.findViewById(R.id.google_text);
        loadingLayout = view.findViewById(R.id.loading_layout);
        termStatement = view.findViewById(R.id.termStatement);
        createAccountLabel = view.findViewById(R.id.labelCreateAccount);
        secureLayout = view.findViewById(R.id.secure_layout);
        secureMessage = view.findViewById(R.id.secure_msg);
        termsButton = view.findViewById(R.id.actionTandC);
        privacyButton = view.findViewById(R.id.actionPolicy);
        loginLayout = view.findViewById(R.id.login_layout);
        backImage = view.findViewById(R.id.back_image_btn);
        submitCard = view.findViewById(R.id.submit_card);
        submitCardText = view.findViewById(R.id.submit_card_text);
        codeLayout = view.findViewById(R.id.code_layout);
        selectedCode = view.findViewById(R.id.selected_code);


        // The overlay and the secure message start hidden. The secure message appears only when
        // the stored devices data has a non-empty selected title.
        loadingLayout.setVisibility(View.GONE);
        secureLayout.setVisibility(View.GONE);

        crossImage = view.findViewById(R.id.cross);
        skipLoginFrame = view.findViewById(R.id.skip_login_frame);
        skipMessage = view.findViewById(R.id.skip_msg);

        try {
            Data data = PreferenceManager.getDevicesData();
            if (data != null && !TextUtils.isEmpty(Utility.getSelectedTabTitle(data.getSecureMessages()))){
                secureLayout.setVisibility(View.VISIBLE);
                secureMessage.setText(Utility.getSelectedTabTitle(data.getSecureMessages()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // onBoarding shows the back arrow, a start-aligned title and, if a skip message exists,
        // the skip banner. Any other origin shows the cross, a centred title and no banner.
        if (arguments != null && arguments.containsKey("origin") && "onBoarding".equals(arguments.getString("origin"))){

            backImage.setVisibility(View.VISIBLE);
            crossImage.setVisibility(View.GONE);
            createAccountLabel.setGravity(Gravity.START);

            try {
                Data data = PreferenceManager.getDevicesData();
                if (data != null && !TextUtils.isEmpty(Utility.getSelectedTabTitle(data.getSkipLoginMessages()))){
                    skipVisible = true;
                    skipLoginFrame.setVisibility(View.VISIBLE);
                    skipMessage.setText(Utility.getSelectedTabTitle(data.getSkipLoginMessages()));
                }else {
                    skipLoginFrame.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
                skipLoginFrame.setVisibility(View.GONE);
            }

        }else {
            backImage.setVisibility(View.GONE);
            crossImage.setVisibility(View.VISIBLE);
            createAccountLabel.setGravity(Gravity.CENTER);
            skipLoginFrame.setVisibility(View.GONE);
        }

        skipLoginFrame.setOnClickListener(this::onSkipClicked);
        crossImage.setOnClickListener(this::onBackClicked);

        // The one LoginRequest that this view's phone and Google paths share.
        loginRequest = new LoginRequest();

        googleButton.setOnClickListener(this::onGoogleSignInClicked);

        try {
            clevertapId = CleverTapAPI.getDefaultInstance(getActivity()).getCleverTapID();
        }catch (Exception e){
            Timber.e(e);
        }

        skipButton = view.findViewById(R.id.skip_label);
        nameEditText.setHint(Utility.getLocalizedString(getContext(), "label_name", R.string.label_name));
        orText.setText(Utility.getLocalizedString(getContext(), "str_or", R.string.str_or));
        googleText.setText(Utility.getLocalizedString(getContext(), "str_google_sign_in", R.string.str_google_sign_in));
        phoneEditText.setHint(Utility.getLocalizedString(getContext(), "label_phone_no", R.string.label_phone_no));
        submitCardText.setText(Utility.getLocalizedString(getContext(), "label_verify", R.string.label_verify));
        skipButton.setText(Utility.getLocalizedString(getContext(), "label_skip_to_app", R.string.label_skip_to_app));
        termStatement.setText(Utility.getLocalizedString(getContext(), "label_t_and_c_link", R.string.label_t_and_c_link));
        createAccountLabel.setText(Utility.getLocalizedString(getContext(), "label_create_account", R.string.label_create_account));
        // The country code label gets a plus prefix; the same stored code goes into the phone
        // login params without it.
        selectedCode.setText("+"+PreferenceManager.getCountryCode());
        termsButton.setText(Utility.getLocalizedString(getContext(), "label_terms_of_use", R.string.label_terms_of_use));
        privacyButton.setText(Utility.getLocalizedString(getContext(), "label_privacy_policy", R.string.label_privacy_policy));

        // Underlines the whole skip label. The label is hidden a few lines below but keeps its
        // click handler.
        SpannableString spannableString = new SpannableString(skipButton.getText().toString());
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        skipButton.setText(spannableString);

        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Non-focusable in touch mode, so a tap is a click that opens the hint picker. The
        // picker's result, or a failure to open it, later makes the field typeable.
        phoneEditText.setFocusableInTouchMode(false);
        phoneEditText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        skipButton.setVisibility(View.GONE);
        // codeLayout swallows clicks through the no-op ignoreTouch.
        codeLayout.setOnClickListener(LoginFragment::ignoreTouch);
        skipButton.setOnClickListener(this);
        submitCard.setOnClickListener(this);
        termsButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        // Submit starts in the grey state; the text watchers below switch it.
        submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
        submitCardText.setTextColor(Color.parseColor("#999999"));

        // Re-checks keyboard visibility on every layout pass of the root view.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> onKeyboardVisibilityChanged());
        // The submit button is highlighted only when the name has more than 3 and the phone more than 5 characters.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // All three callbacks run the same check. In beforeTextChanged, s is the text
                // before the edit, so afterTextChanged decides the final state. Example: typing a
                // fourth letter leaves fieldsFilled[0] false before the edit and true after it,
                // since a trimmed length of 4 is above 3.
                if (s == null || s.toString().trim().length() <= 0){
                    fieldsFilled[0] = false;
                    submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                    submitCardText.setTextColor(Color.parseColor("#999999"));
                    return;
                }
                if (s.toString().trim().length() > 3){
                    fieldsFilled[0] = true;
                    // The highlight is applied only when the phone flag is already true; otherwise
                    // the card keeps whatever colour it has.
                    if (fieldsFilled[1]){
                        submitCard.setCardBackgroundColor(Color.parseColor("#BD0537"));
                        submitCardText.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }else {
                    fieldsFilled[0] = false;
                    submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                    submitCardText.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.toString().trim().length() <= 0){
                    fieldsFilled[0] = false;
                    submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                    submitCardText.setTextColor(Color.parseColor("#999999"));
                    return;
                }
                if (s.toString().trim().length() > 3){
                    fieldsFilled[0] = true;
                    if (fieldsFilled[1]){
                        submitCard.setCardBackgroundColor(Color.parseColor("#BD0537"));
                        submitCardText.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }else {
                    fieldsFilled[0] = false;
                    submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                    submitCardText.setTextColor(Color.parseColor("#999999"));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.toString().trim().length() <= 0){
                    fieldsFilled[0] = false;
                    submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                    submitCardText.setTextColor(Color.parseColor("#999999"));
                    return;
                }
                if (s.toString().trim().length() > 3){
                    fieldsFilled[0] = true;
                    if (fieldsFilled[1]){
                        submitCard.setCardBackgroundColor(Color.parseColor("#BD0537"));
                        submitCardText.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }else {
                    fieldsFilled[0] = false;
                    submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                    submitCardText.setTextColor(Color.parseColor("#999999"));
                }
            }
        });

        // Mirrors the name watcher for index 1, with a threshold of more than 5 trimmed
        // characters: a 6-digit number can highlight the card, a 5-digit one cannot.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s == null || s.toString().trim().length() <= 0){
                    fieldsFilled[1] = false;
                    submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                    submitCardText.setTextColor(Color.parseColor("#999999"));
                    return;
                }
                if (s.toString().trim().length() > 5){
                    fieldsFilled[1] = true;
                    if (fieldsFilled[0]){
                        submitCard.setCardBackgroundColor(Color.parseColor("#BD0537"));
                        submitCardText.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }else {
                    fieldsFilled[1] = false;
                    submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                    submitCardText.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.toString().trim().length() <= 0){
                    fieldsFilled[1] = false;
                    submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                    submitCardText.setTextColor(Color.parseColor("#999999"));
                    return;
                }
                if (s.toString().trim().length() > 5){
                    fieldsFilled[1] = true;
                    if (fieldsFilled[0]){
                        submitCard.setCardBackgroundColor(Color.parseColor("#BD0537"));
                        submitCardText.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }else {
                    fieldsFilled[1] = false;
                    submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                    submitCardText.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.toString().trim().length() <= 0){
                    fieldsFilled[1] = false;
                    submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                    submitCardText.setTextColor(Color.parseColor("#999999"));
                    return;
                }
                if (s.toString().trim().length() > 5){
                    fieldsFilled[1] = true;
                    if (fieldsFilled[0]){
                        submitCard.setCardBackgroundColor(Color.parseColor("#BD0537"));
                        submitCardText.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }else {
                    fieldsFilled[1] = false;
                    submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                    submitCardText.setTextColor(Color.parseColor("#999999"));
                }
            }
        });


        // With a stored profile, fills the name as first, a space, then last, puts the cursor at
        // the end, fills any phone number and shows a welcome-back title. Setting these texts runs
        // the watchers, so a complete profile shows the highlighted card at once.
        ProfileData profileData = PreferenceManager.getProfile();
        if (profileData != null){
            try {
                Name nameArray = profileData.getName();
                String name = nameArray.getFirst() + " " + nameArray.getLast();
                nameEditText.setText(name);
                nameEditText.setSelection(name.length());
                String number = "";
                // A missing phone throws inside this inner try and leaves the number empty, so the
                // name and title still update.
                try {
                    number = profileData.getPhone().getNumber();
                }catch (Exception e){
                    e.printStackTrace();
                }
                phoneEditText.setText(number);
                String name22 = Utility.getLocalizedString(getContext(), "label_welcome_back", R.string.label_welcome_back) + " "+name;
                createAccountLabel.setText(name22);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            createAccountLabel.setText(Utility.getLocalizedString(getContext(), "label_create_account", R.string.label_create_account));
        }

        phoneEditText.setOnEditorActionListener(this::onNameEditorAction);
        onLanguageChanged(PreferenceManager.getLanguageCode());
        return view;
    }

    /**
     * Dispatches by request code: 4 comes from OtpActivity, 7 from the phone hint picker and 6501
     * from Google sign-in.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only RESULT_FIRST_USER counts as success; any other code, cancel (0) included, is
            // reported as login_failure.
            if (requestCode == 4){
                Bundle bundle = new Bundle();
                if (resultCode == Activity.RESULT_FIRST_USER){
                    bundle.putString("action", "login_success");
                }else {
                    bundle.putString("action", "login_failure");
                }
                actionListener.openScreen(bundle);
            }else if (requestCode == 7){
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the picked credential from its extra key; getId holds the chosen
                    // number.
                    Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");

                    String ph = credential.getId();
                    // Drops the first three characters of the id: a 13-character id keeps its last
                    // 10.
                    phoneEditText.setText(ph.substring(3));
                }
                // Whatever the result, the hint picker is offered only once: the click hook is
                // removed and the field becomes typeable.
                phoneEditText.setOnClickListener(null);
                phoneEditText.setFocusableInTouchMode(true);
            }else if (requestCode == 6501) {
                try {
                    // getResult throws ApiException when sign-in fails or is cancelled, and the
                    // catch turns that into a try-again toast.
                    GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                    if (account == null) {
                        Toast.makeText(getActivity(), Utility.getLocalizedString(getActivity(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    handleGoogleAccount(account);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getActivity(), Utility.getLocalizedString(getActivity(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick( View v) {
        // Dispatches clicks by view id. The skip banner, the cross and the Google button use their
        // own method references instead of this method.
        switch (v.getId()){
            case R.id.phoneNo:
                requestPhoneHint();
                break;

            // Same skip flow as onSkipClicked, minus the device registration; this label is hidden
            // in onCreateView.
            case R.id.skip_label:
                HashMap<String, Object> eventProps = new HashMap<>();
                eventProps.put("step", "Login Skipped");
                clevertapRepositoryProvider.get().sendNoAuthEvent("Onboarding", eventProps, clevertapId);
                Bundle bundle = new Bundle();
                bundle.putString("step", "Login Skipped");
                Utility.logFirebaseEvent(getContext(), "Onboarding", bundle);
                appEventsLogger.logEvent("Onboarding", bundle);
                PreferenceManager.setSkipped("skipped");
                Bundle bundle1 = new Bundle();
                bundle1.putString("action", "skip");
                actionListener.openScreen(bundle1);
                break;

            // The back arrow logs Login Skipped Back under Onboarding before the back press.
            case R.id.back_image_btn:
                HashMap<String, Object> eventProps1 = new HashMap<>();
                eventProps1.put("step", "Login Skipped Back");
                eventProps1.put("from", "Login fragment");
                clevertapRepositoryProvider.get().sendNoAuthEvent("Onboarding", eventProps1, clevertapId);
                Bundle bundle2 = new Bundle();
                bundle2.putString("step", "Login Skipped Back");
                Utility.logFirebaseEvent(getContext(), "Onboarding", bundle2);
                appEventsLogger.logEvent("Onboarding", bundle2);
                getActivity().onBackPressed();
                break;

            case R.id.submit_card:
                submitPhoneLogin(loginRequest);
                break;

            // Both legal links open BrowserActivity with a fixed page, then broadcast the
            // activity-change action through LocalBroadcastManager.
            case R.id.actionPolicy:
                Intent browserIntent = new Intent(getContext(), BrowserActivity.class);
                browserIntent.putExtra("url", "https://news-app.example/privacy");
                startActivity(browserIntent);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                break;

            case R.id.actionTandC:
                Intent browserIntent1 = new Intent(getContext(), BrowserActivity.class);
                browserIntent1.putExtra("url", "https://news-app.example/terms");
                startActivity(browserIntent1);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                break;
        }
    }

    /**
     * Only when the client is connected does it stop auto-management for the host activity and
     * then disconnect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (googleApiClient != null && googleApiClient.isConnected()){
                googleApiClient.stopAutoManage(getActivity());
                googleApiClient.disconnect();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the Credentials API client before the view exists, so requestPhoneHint can use it.
     * Auto-management with id 12 ties the connection to the host activity's lifecycle and reports
     * to this fragment's empty callbacks.
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            googleApiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .enableAutoManage(getActivity(), 12, this)
                    .addApi(com.google.android.gms.auth.api.Auth.CREDENTIALS_API)
                    .build();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the Created crash-report entry that onCreateView writes.
        Utility.logCrashReport("LoginFragment", "Destroyed", "", 0L);
        super.onDestroyView();
    }

    // Consumes clicks on the loading overlay.
    public static void ignoreClick(View view){

    }

    /**
     * No-op click handler for codeLayout, so taps there are consumed and do nothing.
     */
    public static void ignoreTouch(View view){
    }

}
