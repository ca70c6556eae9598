/*
 * Runs a sign-in overlay with two routes and an optional locality step. The phone route posts the
 * name and number, shows six one-digit OTP boxes fed by typing or the SMS consent flow, and posts
 * the same request again with the code. The Google route exchanges the sign-in account for a
 * profile. Both routes store the returned profile, push device details to CleverTap and call
 * completeLogin, which either closes the screen or shows a tehsil list. Picking a tehsil updates
 * the profile location, then sends subscribe and unsubscribe requests and finishes once both
 * succeed. A single CompositeDisposable holds the active countdown or delayed finish and is
 * replaced whenever the screen changes.
 */
package news.circle.circle.view.activities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.core.content.ContextCompat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import dagger.hilt.android.AndroidEntryPoint;
import news.circle.circle.R;
import news.circle.circle.databinding.ActivityCreationLoginBinding;
import news.circle.circle.interfaces.SmsBroadcastReceiverListener;
import news.circle.circle.model.events.TabProperties;
import news.circle.circle.receiver.OTPReceiver;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.ApiResponse;
import news.circle.circle.repository.networking.model.Name;
import news.circle.circle.repository.networking.model.actions.ActivityResponse;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.login.LoginParams;
import news.circle.circle.repository.networking.model.login.LoginRequest;
import news.circle.circle.repository.networking.model.pagination.Location;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.repository.networking.model.pagination.ProfileRequest;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.utils.AbstractTextWatcher;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.TehsilThanaListAdapter;
import com.google.gson.reflect.TypeToken;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Acts as its own listener for the Google API client, the SMS retriever task, clicks and focus
 * changes, so one onClick method dispatches every button by view id. Hilt injects the service and
 * analytics helpers before onCreate runs, through the generated base class.
 */
@AndroidEntryPoint
public class CreationLoginActivity extends Hilt_CreationLoginActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, com.google.android.gms.tasks.OnSuccessListener<Void>, com.google.android.gms.tasks.OnFailureListener, View.OnFocusChangeListener {

    /**
     * Generated view binding for the layout set in onCreate; every screen (login, OTP, tehsil,
     * loading) is a child layout of it and is switched by visibility.
     */
    public ActivityCreationLoginBinding binding;

    /**
     * Lazy, so the network service is only built on the first get() call, which comes with the
     * first request and not at injection.
     */
    @Inject
    public dagger.Lazy<CircleService> circleServiceProvider;

    /**
     * Supplies the CleverTap id that goes with every analytics event this screen sends.
     */
    @Inject
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider;

    /**
     * Sends the named analytics events; the no-auth variant is used before a token exists and
     * sendEvent after the profile update.
     */
    @Inject
    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider;

    /**
     * Index 0 is true when the trimmed name is longer than 3 characters, index 1 when the trimmed
     * phone is longer than 5; the submit card takes its enabled-state colors only when both are
     * true.
     */
    public final boolean[] nameAndPhoneFlags = new boolean[]{false, false};
    /**
     * One request object shared by the submit, verify and resend steps: submit fills it with an
     * empty OTP, verify writes the typed code into the same params, and resend clears the code
     * again before posting.
     */
    public LoginRequest loginRequest;
    /**
     * Used to start the Google account picker and to sign out both before a new pick and after
     * login completes.
     */
    public com.google.android.gms.auth.api.signin.GoogleSignInClient googleSignInClient;
    /**
     * Only used by requestPhoneHint to build the phone-number hint picker intent; enableAutoManage
     * ties its connection to this activity's lifecycle.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Created fresh in each showOtpScreen call and unregistered on back, on completion and in
     * onDestroy; those calls are wrapped in try blocks because it is null until the OTP screen has
     * been shown.
     */
    public OTPReceiver otpReceiver;
    /**
     * Matches the first run of six digits in an SMS body; any longer digit run gives its first
     * six.
     */
    public String otpPattern = "(\\d{6})";
    /**
     * Set by a tap in the tehsil list and cleared each time the list is rebuilt; the profile and
     * feed requests all read it.
     */
    public NewLocality selectedLocality;
    /**
     * "login" when no profile was stored at start and "tehsil" otherwise; showTehsilScreen uses it
     * to choose the entry animation.
     */
    public String loginType;
    /**
     * The tehsil list for the stored city; buildUnsubscribeRequest reads it to unsubscribe from
     * every entry except the chosen one.
     */
    public List<NewLocality> localities;
    /**
     * Holds the current timers and delayed finish; it is disposed and set to null on screen
     * changes, so callers check for null or rely on the surrounding catch.
     */
    public CompositeDisposable disposables;
    /**
     * True once the unsubscribe call has succeeded or was not needed; paired with subscribeReady
     * so notifyTehsilChanged runs only after both.
     */
    public boolean unsubscribeReady = false;
    public boolean subscribeReady = false;

    /**
     * Sets up the Google clients, then chooses the first screen: with no stored profile the login
     * form is shown, otherwise the user is already signed in and goes straight to tehsil
     * selection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_creation_login);

        try {
            // Wrapped because some devices and translucent windows throw when a fixed orientation
            // is requested.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each Google setup step is caught on its own so a failure leaves the field null
            // instead of aborting onCreate; requestPhoneHint and the Google button then fail
            // inside their own catch blocks.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(CreationLoginActivity.this)
                    .addOnConnectionFailedListener(CreationLoginActivity.this)
                    .enableAutoManage(this, 0X000C, this)
                    .addApi(com.google.android.gms.auth.api.Auth.CREDENTIALS_API)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Asks for an ID token for the server client id and the email, which
            // loginWithGoogleAccount forwards as the sign-in token and email.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();

            googleSignInClient = GoogleSignIn.getClient(this, gso);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new empty request is made before either screen so later setParams calls never run on a
        // null object.
        loginRequest = new LoginRequest();
        if (PreferenceManager.getProfileInfo() == null) {
            loginType = "login";
            showLoginScreen();
        } else {
            loginType = "tehsil";
            showTehsilScreen();
        }

        // The back arrow and the system back key share onBackButtonClicked, since onBackPressed
        // just clicks this button.
        binding.backButton.setOnClickListener(this::onBackButtonClicked);

    }

    /**
     * Starts the Google account picker; the result comes back in onActivityResult under request
     * code 6501.
     */
    private void startGoogleSignIn(View v) {
        try {
            // Signing out any cached account first makes the picker ask again instead of reusing
            // the last account silently.
            if(GoogleSignIn.getLastSignedInAccount(this)!=null)
                googleSignInClient.signOut();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            startActivityForResult(googleSignInClient.getSignInIntent(), 6501);
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Lets the keyboard's Done key on the phone field submit the form exactly as a tap on the
     * submit card would.
     */
    private boolean onPhoneEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.submitCard.performClick();
            return true;
        }
        return false;
    }

    /**
     * Builds a "google" login request from the picked account, posts it, and on a successful body
     * with a profile stores the profile, pushes device details and calls completeLogin; any failed
     * or empty answer shows the retry toast.
     */
    public final void loginWithGoogleAccount(GoogleSignInAccount currentUser) {
        try {
            String givenName = currentUser.getFamilyName();
            String familyName = currentUser.getGivenName();
            String email = currentUser.getEmail();
            String userId = currentUser.getId();
            String idToken = currentUser.getIdToken();
            Uri imageUrl = currentUser.getPhotoUrl();

            LoginParams loginParams = new LoginParams();

            // Empty or missing name parts become "" so the Name object and the event "name" string
            // never hold the text "null".
            if (TextUtils.isEmpty(givenName)) {
                givenName = "";
            }

            if (TextUtils.isEmpty(familyName)) {
                familyName = "";
            }

            loginParams.setName(new Name(familyName, givenName));
            loginParams.setEmailId(email);
            loginParams.setSignInToken(idToken);
            loginParams.setSignInId(userId);
            if(imageUrl != null)
                loginParams.setProfileImage(imageUrl.toString());
            // The city id from preferences is sent both as the locality id and inside a Location,
            // only when one is stored.
            if (!(TextUtils.isEmpty(PreferenceManager.getCityId()))) {
                loginParams.setLocalityId(PreferenceManager.getCityId());
                Location location = new Location();
                location.setCityId(PreferenceManager.getCityId());
                loginParams.setLocation(location);
            }
            // Onboarding channels are attached only when the stored list has at least one entry.
            if(PreferenceManager.getSelectedOnboardingChannels() != null && PreferenceManager.getSelectedOnboardingChannels().size() > 0){
                loginParams.setOnboardingChannels(PreferenceManager.getSelectedOnboardingChannels());
            }

            // A pending deferred channel id goes with the login; completeLogin clears it
            // afterwards so it is sent only once.
            if(!TextUtils.isEmpty(Constants.deferredChannelId)){
                loginParams.setDeferredChannelId(Constants.deferredChannelId);
            }

            loginRequest.setProvider("google");


            // Effectively-final copies so the response callbacks below can read the cleaned-up
            // values.
            final String finalGivenName = givenName;
            final String finalFamilyName = familyName;
            final String finalEmail = email;

            loginRequest.setParams(loginParams);

            // Analytics step "Login Submit" is sent before the network call, so it is recorded
            // even when the call fails.
            HashMap<String, Object> event_params = new HashMap<>();
            event_params.put("step", "Login Submit");
            event_params.put("email", email);
            event_params.put("name", familyName + " " + givenName);
            event_params.put("type", "googleSignIn");
            event_params.put("nudgeType", "login_before_post_click");

            clevertapRepositoryProvider.get().sendNoAuthEvent("Login_by_Nudge", event_params, clevertapUtilsProvider.get().getCleverTapId());
            // The loading overlay stays up until showTryAgainError hides it or the screen
            // finishes.
            binding.loadingLayout.setVisibility(View.VISIBLE);

            // Enqueues a clone of the returned call, so the request runs asynchronously on a fresh
            // call object and the callback comes back on the main thread.
            circleServiceProvider.get().googleSignIn(loginRequest).clone().enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    try {
                        // Success needs a body, a non-null success flag and that flag set to true;
                        // a missing flag counts as failure.
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                            if (response.body().getProfile() != null) {
                                // The same profile is stored in four forms (token, sign-in
                                // profile, profile, local entity), and setSkipped(null) clears any
                                // earlier skip state.
                                PreferenceManager.setAccessToken(response.body().getProfile().getAccessToken());
                                PreferenceManager.setSignInProfile(response.body().getProfile());
                                PreferenceManager.setProfile(response.body().getProfile());
                                PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(response.body().getProfile()));
                                PreferenceManager.setSkipped(null);

                                HashMap<String, Object> event_params = new HashMap<>();
                                event_params.put("step", "User Signed In");
                                event_params.put("email", finalEmail);
                                event_params.put("nudgeType", "login_before_post_click");

                                event_params.put("name", finalFamilyName + " " + finalGivenName);
                                event_params.put("type", "googleSignIn");

                                clevertapRepositoryProvider.get().sendNoAuthEvent("Login_by_Nudge", event_params, clevertapUtilsProvider.get().getCleverTapId());
                                // Fetches the push token before finishing; completeLogin is called
                                // after the listener runs whether or not the token was obtained.
                                FirebaseMessaging.getInstance().getToken().addOnCompleteListener((task) -> {
                                    if (task.isSuccessful() && !task.getResult().isEmpty()) {
                                        try {
                                            String firebaseToken = task.getResult();
                                            HashMap<String, Object> event_params_reg = new HashMap<>();

                                            // Starts as "" so a failed lookup still produces
                                            // "name_" as the identity and an empty device id.
                                            String android_id = "";
                                            try {
                                                android_id = Settings.Secure.getString(getContentResolver(),
                                                        Settings.Secure.ANDROID_ID);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // The CleverTap identity is "name_" followed by the
                                            // device id, for example "name_" plus an id "abc123"
                                            // gives "name_abc123".
                                            event_params_reg.put("Identity", "name_" + android_id);
                                            event_params_reg.put("device_id", android_id);
                                            event_params_reg.put("email", finalEmail);
                                            event_params_reg.put("build_version", Build.VERSION.SDK_INT);
                                            event_params_reg.put("app_version", "2.8.62");
                                            event_params_reg.put("city", PreferenceManager.getCity());
                                            // Phone number fields fall back to "" when no profile
                                            // or phone is stored, so the profile map never holds
                                            // null there.
                                            event_params_reg.put("number", PreferenceManager
                                                    .getProfile() != null ? PreferenceManager.getProfile().getNumber() : "");

                                            event_params_reg.put("contact", PreferenceManager
                                                    .getProfile() != null && PreferenceManager.getProfile().getPhone() != null &&
                                                    PreferenceManager.getProfile().getPhone().getNumber() != null ?
                                                    PreferenceManager.getProfile().getPhone().getNumber() : "");

                                            // Push messaging is set on; SMS and email messaging
                                            // are set off.
                                            event_params_reg.put("MSG-sms", false);
                                            event_params_reg.put("MSG-push", true);
                                            event_params_reg.put("MSG-email", false);
                                            event_params_reg.put("fcm_id", firebaseToken);
                                            // requireNonNull turns a missing default CleverTap
                                            // instance into an exception that the surrounding
                                            // catch swallows, skipping only the profile push.
                                            Objects.requireNonNull(CleverTapAPI.getDefaultInstance(CreationLoginActivity.this)).pushProfile(event_params_reg);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    completeLogin();
                                });
                            } else {
                                // A success body without a profile is treated like a failed login.
                                showTryAgainError();
                            }
                        } else {
                            showTryAgainError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTryAgainError();
                    }
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    // Network failure reuses the same toast, which also hides the loader and
                    // re-enables submit.
                    showTryAgainError();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * No per-box focus handling is needed; the OTP boxes register this only to satisfy the
     * listener.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Nothing to do on connect; the hint picker works from the auto-managed client on demand.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    /**
     * Suspension needs no handling here.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A failed SMS consent start is ignored; the user can still type the code.
     */
    @Override
    public void onFailure(Exception e) {

    }

    /**
     * Connection failure is ignored; requestPhoneHint then fails inside its own catch.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * A successful SMS consent start needs no action; the receiver handles the arriving message.
     */
    @Override
    public void onSuccess(Void v) {

    }


    /**
     * Checks the form, splits the name, builds a "phone" login request with an empty OTP and posts
     * it; a successful answer to this first call moves to the OTP screen through onLoginResponse.
     */
    public final void submitNameAndPhone() {
        try {
            hideKeyboard();
            // Either field empty stops here with a toast before any length checks.
            if (TextUtils.isEmpty(binding.nameInput.getText()) || TextUtils.isEmpty(binding.phoneInput.getText())) {
                Toast.makeText(this,
                        Utility.getLocalizedString(this, "label_empty_name_no", R.string.label_empty_name_no), Toast.LENGTH_SHORT).show();
                return;
            }

            // Names longer than 100 characters are refused with a toast.
            if (Objects.requireNonNull(binding.nameInput.getText()).toString().length() > 100) {
                Toast.makeText(this,
                        Utility.getLocalizedString(this, "str_name_length", R.string.str_name_length), Toast.LENGTH_SHORT).show();
                return;
            }

            // check if the user number length is less than 5 or not.
            if (Objects.requireNonNull(binding.phoneInput.getText()).length() < 5) {
                binding.phoneInput.setError("Phone No. too small");
                binding.phoneInput.requestFocus();
                return;
            }

            // The name is split at its first space: "Ann Lee Ray" gives first "Ann" and last "Lee
            // Ray"; a single word gives an empty last part.
            String name = binding.nameInput.getText().toString();

            final String phone = binding.phoneInput.getText().toString();

            LoginParams loginParams = new LoginParams();

            if (!TextUtils.isEmpty(name)) {
                if (name.contains(" ")) {
                    String givenName = name.substring(0, name.indexOf(' '));
                    String familyName = name.substring(name.indexOf(' ') + 1);

                    loginParams.setName(new Name(givenName, familyName));
                } else {
                    String givenName = name;

                    loginParams.setName(new Name(givenName, ""));
                }
            }

            if (!(TextUtils.isEmpty(PreferenceManager.getCityId()))) {
                loginParams.setLocalityId(PreferenceManager.getCityId());
                Location location = new Location();
                location.setCityId(PreferenceManager.getCityId());
                loginParams.setLocation(location);
            }

            // The empty OTP marks this as the code-request step; the verify step later puts the
            // typed code into these same params.
            loginParams.setPhone(phone);
            loginParams.setOtp("");
            // The stored country code goes with the bare number the user typed.
            loginParams.setCountryCode(PreferenceManager.getCountryCode());

            if(!TextUtils.isEmpty(Constants.deferredChannelId)){
                loginParams.setDeferredChannelId(Constants.deferredChannelId);
            }

            loginRequest.setProvider("phone");
            loginRequest.setParams(loginParams);

            HashMap<String, Object> event_params = new HashMap<>();
            event_params.put("step", "Login Submit");
            event_params.put("phone", phone);
            event_params.put("name", name);
            event_params.put("nudgeType", "login_before_post_click");

            clevertapRepositoryProvider.get().sendNoAuthEvent("Login_by_Nudge", event_params, clevertapUtilsProvider.get().getCleverTapId());
            // Submit is disabled while the request runs, so repeated taps do not post twice;
            // showTryAgainError and showOtpScreen re-enable it.
            binding.submitCard.setEnabled(false);
            binding.loadingLayout.setVisibility(View.VISIBLE);
            // The LiveData observer is tied to this activity, so the answer is not delivered after
            // it is destroyed.
            circleServiceProvider.get().login(loginRequest).observe(this, this::onLoginResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any null response, null body or false or missing success flag shows the retry toast; only a
     * true flag advances to the OTP screen.
     */
    private void onLoginResponse(ApiResponse<ProfileResponse> response) {
        try {
            if (response != null && response.body != null && response.body.getSuccess() != null
                    && response.body.getSuccess()) {
                showOtpScreen();
                return;
            }
            showTryAgainError();
        } catch (Exception e) {
            e.printStackTrace();
            showTryAgainError();
        }
    }

    /**
     * Resets the login form after a failed submit: hides the loader and re-enables the submit
     * card.
     */
    public final void showTryAgainError() {
        try {
            binding.loadingLayout.setVisibility(View.GONE);
            binding.submitCard.setEnabled(true);
            Toast.makeText(this,
                    Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the OTP screen after a failed verify so the user can edit the code and try again.
     */
    public final void showOtpError() {
        try {
            binding.loadingLayout.setVisibility(View.GONE);
            binding.actionVerifyCard.setEnabled(true);
            Toast.makeText(this,
                    Utility.getLocalizedString(this, "label_otp_error", R.string.label_otp_error), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //show too many attempts error.
    public final void showTooManyAttemptsError() {
        try {
            binding.loadingLayout.setVisibility(View.GONE);
            // Re-enabling resend here lets the user try again after the server refused a resend.
            binding.resendOtp.setEnabled(true);
            binding.resendOtp.setTextColor(Color.parseColor("#03A9F4"));
            Toast.makeText(this,
                    Utility.getLocalizedString(this, "str_trying_frequent", R.string.str_trying_frequent), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Confirms the OTP was resent and restarts the resend countdown.
    public final void resendOtp() {
        try {
            binding.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(this,
                    Utility.getLocalizedString(this, "label_otp_resent", R.string.label_otp_resent), Toast.LENGTH_SHORT).show();
            HashMap<String, Object> event_params = new HashMap<>();
            event_params.put("step", "OTP Resent");
            event_params.put("nudgeType", "login_before_post_click");
            clevertapRepositoryProvider.get().sendNoAuthEvent("Login_by_Nudge", event_params, clevertapUtilsProvider.get().getCleverTapId());

            // Counts down 30 seconds on the timer text after a successful resend; the countdown is
            // added to the shared disposables so leaving the screen stops it.
            Disposable disposable = Observable.interval(1, TimeUnit.SECONDS).take(30)
                    .map(CreationLoginActivity::resendCountdownValue).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(this::onResendCountdownFinished)
                    .subscribe(this::updateResendCountdown, timber.log.Timber::e);

            disposables.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // finish or complete login.
    public final void completeLogin() {
        // Sign out of the Google client so the next Google sign-in shows the account picker again.
        try {
            googleSignInClient.signOut();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            // Clearing the deferred channel keeps it from being attached to a later login.
            Constants.deferredChannelId = null;
            try{
                // Stops the OTP countdowns and detaches the SMS receiver; if the OTP screen never
                // ran, the null receiver throws and the catch skips the rest of this block only.
                disposables.dispose();
                disposables = null;
                otpReceiver.setListener(null);
                unregisterReceiver(otpReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Broadcasts tell other screens to refresh now that the user is signed in.
            sendBroadcast(new Intent("refresh_after_unsubscribe"));
            sendBroadcast(new Intent("update_comment_container"));
            Profile profile = PreferenceManager.getProfileInfo();
            // A profile that requires a tehsil but has no location or an empty tehsil id goes to
            // tehsil selection instead of closing.
            if (profile != null && profile.getTehsilMandatoryForCreation() != null &&
                    profile.getTehsilMandatoryForCreation() && (profile.getLocation() == null ||
                    TextUtils.isEmpty(profile.getLocation().getTehsilId()))) {
                showTehsilScreen();
            } else {
                // Defensive reset, since disposables is already null after the block above and a
                // fresh container is needed for the delayed finish.
                if(disposables != null) {
                    disposables.dispose();
                    disposables = null;
                }

                disposables = new CompositeDisposable();
                // Waits 200 ms before finishing, and is held in disposables so onDestroy can
                // cancel it if the screen closes first.
                Disposable finishDisposable = Completable.timer(200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::finishAfterLogin);
                disposables.add(finishDisposable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls finish() before the listener, so the screen still closes if
     * Utility.loginListener is null or throws. Either case is caught here.
     */
    private void finishAfterLogin() throws Exception {
        try {
            finish();
            Utility.loginListener.onLoginComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //show screen asking for OTP.
    public final void showOtpScreen() {
        try {
            // The analytics event carries the whole login request serialized to JSON, so it
            // includes the name and phone.
            HashMap<String, Object> clevertap_props = new HashMap<>();
            clevertap_props.put("step", "OTP Received");
            clevertap_props.put("nudgeType", "login_before_post_click");
            Gson gson = new Gson();
            String request_json = gson.toJson(loginRequest, LoginRequest.class);
            clevertap_props.put("request", request_json);
            clevertapRepositoryProvider.get().sendNoAuthEvent("Login_by_Nudge", clevertap_props, clevertapUtilsProvider.get().getCleverTapId());
            binding.loadingLayout.setVisibility(View.GONE);
            binding.loginLayout.setVisibility(View.GONE);
            binding.otpLayout.setVisibility(View.VISIBLE);
            // Re-enables submit so that going back to the login form leaves the button usable.
            binding.submitCard.setEnabled(true);

            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pager_from_right);
            binding.otpLayout.startAnimation(animation);
            // Any countdown from an earlier OTP screen is cancelled before a new one starts.
            if(disposables != null) {
                disposables.dispose();
                disposables = null;
            }

            disposables = new CompositeDisposable();
            // Starts the SMS user consent flow.
            try {
                // Starts the SMS user consent flow with a null sender, so a message from any
                // sender can be offered to the user.
                com.google.android.gms.auth.api.phone.SmsRetriever.getClient(this).startSmsUserConsent(null).addOnSuccessListener(this).addOnFailureListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A new receiver is made on each visit; its listener launches the consent intent
                // under request code 0x222, which onActivityResult turns into filled boxes.
                otpReceiver = new OTPReceiver();
                otpReceiver.setListener(new SmsBroadcastReceiverListener() {
                    @Override
                    public void onSmsReceived(Intent intent) {
                        try {
                            startActivityForResult(intent, 0x222);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        //nothing to do
                    }
                });

                IntentFilter intentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
                // Registered with the SMS retriever send permission, so only a broadcaster that
                // holds it can deliver the retrieved-SMS action.
                ContextCompat.registerReceiver(this, otpReceiver, intentFilter,
                        com.google.android.gms.auth.api.phone.SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Verify and resend route to onClick, which tells them apart by view id.
            binding.actionVerifyCard.setOnClickListener(this);
            binding.resendOtp.setOnClickListener(this);

            binding.otpTitle.setText(Utility.getLocalizedString(this, "label_opt_sent", R.string.label_opt_sent));
            binding.verifyText.setText(Utility.getLocalizedString(this, "label_submit", R.string.label_submit));
            binding.resendOtp.setText(Utility.getLocalizedString(this, "label_resend_otp", R.string.label_resend_otp));


            // All six boxes and the timer are cleared so codes from an earlier visit are not
            // reused.
            binding.otpNumber1.setText("");
            binding.otpNumber2.setText("");
            binding.otpNumber3.setText("");
            binding.otpNumber4.setText("");
            binding.otpNumber5.setText("");
            binding.otpNumber6.setText("");
            binding.timerText.setText("");
            // Resend stays disabled until the 30-second countdown below completes.
            binding.resendOtp.setTextColor(Color.parseColor("#9E9E9E"));
            binding.resendOtp.setEnabled(false);


            // Emits elapsed ticks 0 to 29 once per second; otpCountdownValue turns them into 30
            // down to 1, and completion writes 00:00 and enables resend.
            Disposable otpWaitDisposable = Observable.interval(1, TimeUnit.SECONDS).take(30)
                    .map(CreationLoginActivity::otpCountdownValue).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(this::onOtpCountdownFinished)
                    .subscribe(this::updateOtpCountdown, timber.log.Timber::e);
            disposables.add(otpWaitDisposable);

            // The verify card starts in its disabled-state colors; GenericTextWatcher switches
            // them once all six boxes are filled.
            binding.actionVerifyCard.setCardBackgroundColor(Color.parseColor("#33999999"));
            binding.verifyText.setTextColor(Color.parseColor("#61000000"));
            attachOtpListeners();
            binding.otpNumber1.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the system phone-number picker; the chosen number returns in onActivityResult under
     * request code 0X0007.
     */
    public final void requestPhoneHint() {
        try {
            HintRequest hintRequest = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();
            PendingIntent intent = com.google.android.gms.auth.api.Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest);
            // The request code, fill-in intent and flags passed here are only used to route the
            // result back to onActivityResult.
            startIntentSenderForResult(intent.getIntentSender(), 0X0007,
                    null, 0, 0, 0, new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Subscribes to the selected locality's feed and unsubscribes from the other ones.
    public final void updateLocalitySubscriptions() {
        try {
            // The loader is hidden only on a failure or by leaving the screen; success ends in
            // notifyTehsilChanged, which finishes.
            binding.loadingLayout.setVisibility(View.VISIBLE);
            ActivityRequest subscribe_request = buildSubscribeRequest();
            ActivityRequest unsubscribe_request = buildUnsubscribeRequest();

            // A request that could not be built counts as already done, so a single successful
            // call can still reach notifyTehsilChanged.
            unsubscribeReady = (unsubscribe_request == null);
            subscribeReady = (subscribe_request == null);


            if (subscribe_request != null) {
                // Subscribe and unsubscribe run in parallel; each onNext marks its own flag and
                // only the one that finishes second finds both true and notifies.
                circleServiceProvider.get().createActivityObservable(subscribe_request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ActivityResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ActivityResponse response) {
                                try {
                                    // A null response or a missing or false success flag shows the
                                    // failure toast and leaves this flag false, so
                                    // notifyTehsilChanged is not reached.
                                    if (response == null || response.getSuccess() == null || !response.getSuccess()) {
                                        binding.loadingLayout.setVisibility(View.GONE);
                                        Toast.makeText(getApplicationContext(),
                                                Utility.getLocalizedString(getApplicationContext(),
                                                        "label_profile_update_failed", R.string.label_profile_update_failed), Toast.LENGTH_SHORT).show();
                                    } else {
                                        subscribeReady = true;
                                        if (unsubscribeReady) {
                                            notifyTehsilChanged();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                try {
                                    binding.loadingLayout.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(),
                                            Utility.getLocalizedString(getApplicationContext(),
                                                    "label_profile_update_failed", R.string.label_profile_update_failed), Toast.LENGTH_SHORT).show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            // The unsubscribe call mirrors the subscribe call above and sets the other readiness
            // flag.
            if (unsubscribe_request != null) {
                circleServiceProvider.get().createActivityObservable(unsubscribe_request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ActivityResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ActivityResponse response) {
                                try {
                                    if (response == null || response.getSuccess() == null || !response.getSuccess()) {
                                        binding.loadingLayout.setVisibility(View.GONE);
                                        Toast.makeText(getApplicationContext(),
                                                Utility.getLocalizedString(getApplicationContext(),
                                                        "label_profile_update_failed", R.string.label_profile_update_failed), Toast.LENGTH_SHORT).show();
                                    } else {
                                        unsubscribeReady = true;
                                        if (subscribeReady) {
                                            notifyTehsilChanged();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                try {
                                    binding.loadingLayout.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(),
                                            Utility.getLocalizedString(getApplicationContext(),
                                                    "label_profile_update_failed", R.string.label_profile_update_failed), Toast.LENGTH_SHORT).show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Update the profile information with the locality provided..

    public final void updateProfileLocality() {
        // Sends the stored city plus the chosen tehsil as the profile location; on success it
        // stores the new profile and then updates the feed subscriptions.
        try {
            binding.loadingLayout.setVisibility(View.VISIBLE);
            ProfileRequest profileRequest = buildProfileRequest();
            // requireNonNull throws when no profile is stored, and the outer catch then skips the
            // request.
            String userId = Objects.requireNonNull(PreferenceManager.getProfile()).getId();
            circleServiceProvider.get().putUserProfile(userId,
                    profileRequest).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ProfileResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ProfileResponse response) {
                    try {
                        if (response == null) {
                            binding.loadingLayout.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(),
                                    Utility.getLocalizedString(getApplicationContext(),
                                            "label_profile_update_failed", R.string.label_profile_update_failed), Toast.LENGTH_SHORT).show();
                        } else {
                            // The chosen locality is saved before the profile so later screens can
                            // read it.
                            if (selectedLocality != null) {
                                PreferenceManager.setTehsilLocality(selectedLocality);
                            }
                            HashMap<String, Object> event_params = new HashMap<>();
                            event_params.put("from", "login_before_post_click");
                            clevertapRepositoryProvider.get().sendEvent("locality_selected", event_params, clevertapUtilsProvider.get().getCleverTapId());
                            // The returned profile replaces the stored entity so completeLogin's
                            // tehsil check would now pass.
                            PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(response.getProfile()));
                            // Subscriptions are changed only after the profile update succeeded.
                            updateLocalitySubscriptions();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    try {
                        binding.loadingLayout.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),
                                Utility.getLocalizedString(getApplicationContext(),
                                        "label_profile_update_failed", R.string.label_profile_update_failed), Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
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
     * Dispatches the three results this screen starts: the phone-number hint (0X0007), the Google
     * account picker (6501) and the SMS consent dialog (0x222).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,
                data);

        if (requestCode == 0X0007) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    // Obtain the phone number from the result
                    Credential credentials = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    String userPhone = credentials.getId();
                    // Drops the first three characters of the credential id before filling the
                    // field; a 13-character id leaves the last 10.
                    binding.phoneInput.setText(userPhone.substring(3));
                }

                //cleanup
                binding.phoneInput.setOnClickListener(null);
                binding.phoneInput.setFocusableInTouchMode(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 6501) {
            try {
                // getResult throws ApiException when sign-in was cancelled or failed, which the
                // catch turns into the retry toast.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                GoogleSignInAccount account = task.getResult(ApiException.class);
                loginWithGoogleAccount(account);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    Toast.makeText(this,
                            Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if(requestCode == 0x222){
            try{
                if(resultCode == Activity.RESULT_OK && data != null){
                    String message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                    if(!TextUtils.isEmpty(message)){
                        fillOtpFromSms(message);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes the system back key through the back button's handler so both behave the same; if
     * that throws, default back handling runs with a still transition.
     */
    @Override
    public void onBackPressed() {
        try {
            binding.backButton.performClick();
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        }
    }

    // Goes back from the OTP screen to the login form, otherwise closes the overlay.
    private void onBackButtonClicked(View v) {
        try {
            hideKeyboard();
            binding.loadingLayout.setVisibility(View.GONE);
            // On the OTP screen, back returns to the login form, stops the countdown and
            // unregisters the SMS receiver.
            if (binding.otpLayout.getVisibility() == View.VISIBLE) {
                binding.otpLayout.setVisibility(View.GONE);
                binding.loginLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pager_from_left);
                binding.loginLayout.startAnimation(animation);
                disposables.dispose();
                disposables = null;
                otpReceiver.setListener(null);
                unregisterReceiver(otpReceiver);
            } else {
                // On any other screen, the overlay slides down and the activity finishes when the
                // animation ends, so the exit animation plays first.
                binding.overlayLayout.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_from_bottom_300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            finish();
                            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.overlayLayout.startAnimation(animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires each OTP box to move focus forward on input, submit on Done, and move focus back on
     * delete in an empty box.
     */
    public final void attachOtpListeners(){
        binding.otpNumber1.addTextChangedListener(new GenericTextWatcher(binding.otpNumber1));
        binding.otpNumber2.addTextChangedListener(new GenericTextWatcher(binding.otpNumber2));
        binding.otpNumber3.addTextChangedListener(new GenericTextWatcher(binding.otpNumber3));
        binding.otpNumber4.addTextChangedListener(new GenericTextWatcher(binding.otpNumber4));
        binding.otpNumber5.addTextChangedListener(new GenericTextWatcher(binding.otpNumber5));
        binding.otpNumber6.addTextChangedListener(new GenericTextWatcher(binding.otpNumber6));

        binding.otpNumber1.setOnEditorActionListener(new GenericOnEditionActionListener());
        binding.otpNumber2.setOnEditorActionListener(new GenericOnEditionActionListener());
        binding.otpNumber3.setOnEditorActionListener(new GenericOnEditionActionListener());
        binding.otpNumber4.setOnEditorActionListener(new GenericOnEditionActionListener());
        binding.otpNumber5.setOnEditorActionListener(new GenericOnEditionActionListener());
        binding.otpNumber6.setOnEditorActionListener(new GenericOnEditionActionListener());

        binding.otpNumber1.setOnFocusChangeListener(this);
        binding.otpNumber2.setOnFocusChangeListener(this);
        binding.otpNumber3.setOnFocusChangeListener(this);
        binding.otpNumber4.setOnFocusChangeListener(this);
        binding.otpNumber5.setOnFocusChangeListener(this);
        binding.otpNumber6.setOnFocusChangeListener(this);

        binding.otpNumber1.setOnKeyListener(new GenericKeyListener());
        binding.otpNumber2.setOnKeyListener(new GenericKeyListener());
        binding.otpNumber3.setOnKeyListener(new GenericKeyListener());
        binding.otpNumber4.setOnKeyListener(new GenericKeyListener());
        binding.otpNumber5.setOnKeyListener(new GenericKeyListener());
        binding.otpNumber6.setOnKeyListener(new GenericKeyListener());

    }

    /**
     * Moves focus to the next box once a box holds one character and recolors the verify card each
     * time any box changes.
     */
    public class GenericTextWatcher extends AbstractTextWatcher {
        public View watchedView;

        private GenericTextWatcher(View view) {
            watchedView = view;
        }

        @Override public void afterTextChanged(Editable editable) {
            String text = editable.toString();

            // Branches on the id of the box it was made for, so one class serves all six boxes.
            switch (watchedView.getId()) {
                case R.id.otpNumber1:
                    if(text.length() == 1) {
                        binding.otpNumber2.requestFocus();
                    }
                    break;
                case R.id.otpNumber2:
                    if (text.length() == 1) {
                        binding.otpNumber3.requestFocus();
                    }
                    break;
                case R.id.otpNumber3:
                    if (text.length() == 1) {
                        binding.otpNumber4.requestFocus();
                    }
                    break;
                case R.id.otpNumber4:
                    if (text.length() == 1) {
                        binding.otpNumber5.requestFocus();
                    }
                    break;
                case R.id.otpNumber5:
                    if (text.length() == 1) {
                        binding.otpNumber6.requestFocus();
                    }
                    break;
                // The last box has no next box; the cursor is kept at the end instead.
                case R.id.otpNumber6:
                    binding.otpNumber6.setSelection(binding.otpNumber6.getText().length());
                    break;
            }

            // The verify card uses its enabled-state colors only when all six boxes are non-empty.
            if (isOtpComplete()) {
                binding.actionVerifyCard.setCardBackgroundColor(Color.parseColor("#BD0537"));
                binding.verifyText.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                binding.actionVerifyCard.setCardBackgroundColor(Color.parseColor("#33999999"));
                binding.verifyText.setTextColor(Color.parseColor("#61000000"));
            }
        }
    }

    /**
     * Pressing Done in any OTP box clicks the verify card, running the same verify path as a tap.
     */
    public class GenericOnEditionActionListener implements TextView.OnEditorActionListener {
            private GenericOnEditionActionListener() {
            }

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.actionVerifyCard.performClick();
                    return true;
                }
                return false;
            }

    }

    /**
     * The first box has no case because there is no earlier box to move to.
     */
    public class GenericKeyListener implements View.OnKeyListener {

        private GenericKeyListener() {
        }

        // Moves focus back to the previous OTP box when delete is pressed on an empty one.
        @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                EditText editText = (EditText) v;
                String text = editText.getText().toString();

                switch (v.getId()) {
                    case R.id.otpNumber2:
                        if(text.length() == 0) {
                            binding.otpNumber1.requestFocus();
                            binding.otpNumber1.setSelection(binding.otpNumber1.getText().length());
                        }
                        break;
                    case R.id.otpNumber3:
                        if(text.length() == 0) {
                            binding.otpNumber2.requestFocus(); binding.otpNumber2.setSelection(binding.otpNumber2.getText().length());
                        }
                        break;
                    case R.id.otpNumber4:
                        if(text.length() == 0) {
                            binding.otpNumber3.requestFocus(); binding.otpNumber3.setSelection(binding.otpNumber3.getText().length());
                        }
                        break;
                    case R.id.otpNumber5:
                        if(text.length() == 0) {
                            binding.otpNumber4.requestFocus(); binding.otpNumber4.setSelection(binding.otpNumber4.getText().length());
                        }
                        break;
                    case R.id.otpNumber6:
                        if(text.length() == 0) {
                            binding.otpNumber5.requestFocus(); binding.otpNumber5.setSelection(binding.otpNumber5.getText().length());
                        }
                        break;
                }
            }
            // Returning false lets the delete key still do its normal editing.
            return false;
        }
    }

    /**
     * Click dispatcher for the login and OTP screens; each case is reached only after the matching
     * screen set this activity as the listener.
     */
    @Override
    public void onClick(View view){
        switch (view.getId()){
            // The phone field is clickable only while it is not focusable in touch, so this opens
            // the hint picker once.
            case R.id.phoneNo:
                requestPhoneHint();
                break;
            case R.id.submit_card:
                submitNameAndPhone();
                break;
            case R.id.actionVerify:{
                hideKeyboard();
                // A partly filled code is refused with a toast and nothing is sent.
                if(!isOtpComplete()){
                    Toast.makeText(this, Utility.getLocalizedString(this, "label_otp_error", R.string.label_otp_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                String otp = getOtpCode();
                // The same params from submit are reused with the six digits joined, e.g. boxes 1
                // 2 3 4 5 6 send "123456".
                loginRequest.getParams().setOtp(otp);
                // Onboarding channels are added here because the phone submit step does not attach
                // them.
                if(PreferenceManager.getSelectedOnboardingChannels() != null && PreferenceManager.getSelectedOnboardingChannels().size() > 0){
                    loginRequest.getParams().setOnboardingChannels(PreferenceManager.getSelectedOnboardingChannels());
                }
                binding.loadingLayout.setVisibility(View.VISIBLE);
                circleServiceProvider.get().login(loginRequest).observe(this, new androidx.lifecycle.Observer<ApiResponse<ProfileResponse>>() {
                    @Override
                    public void onChanged(ApiResponse<ProfileResponse> profileResponseApiResponse) {
                        try {
                            // Verify fails unless success is true and a profile is returned; a
                            // profile-less success counts as a wrong code.
                            if (profileResponseApiResponse == null || profileResponseApiResponse.body == null
                                    || profileResponseApiResponse.body.getSuccess() == null || !profileResponseApiResponse.body.getSuccess()
                                    || profileResponseApiResponse.body.getProfile() == null) {
                                showOtpError();
                            } else {
                                PreferenceManager.setAccessToken(profileResponseApiResponse.body.getProfile().getAccessToken());
                                PreferenceManager.setSignInProfile(profileResponseApiResponse.body.getProfile());
                                PreferenceManager.setProfile(profileResponseApiResponse.body.getProfile());
                                PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(profileResponseApiResponse.body.getProfile()));
                                PreferenceManager.setSkipped(null);
                                // onOtpVerified pushes device details and then calls
                                // completeLogin.
                                onOtpVerified();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showOtpError();
                        }
                    }
                });
                // Disabled right after posting to block double verification; showOtpError
                // re-enables it.
                binding.actionVerifyCard.setEnabled(false);
                break;
            }
            case R.id.resend_otp:
                binding.loadingLayout.setVisibility(View.VISIBLE);
                hideKeyboard();
                // An empty OTP asks the server to send a new code, the same as the first submit.
                loginRequest.getParams().setOtp("");
                circleServiceProvider.get().login(loginRequest).observe(this, new androidx.lifecycle.Observer<ApiResponse<ProfileResponse>>() {
                    @Override
                    public void onChanged(ApiResponse<ProfileResponse> profileResponseApiResponse) {
                        try {
                            if (profileResponseApiResponse == null || profileResponseApiResponse.body == null
                                    || profileResponseApiResponse.body.getSuccess() == null || !profileResponseApiResponse.body.getSuccess()) {
                                // Any refusal of the resend is treated as too many attempts.
                                showTooManyAttemptsError();
                            } else {
                                resendOtp();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showTooManyAttemptsError();
                        }
                    }
                });
                // Resend is disabled while waiting; resendOtp starts a fresh countdown on success,
                // and showTooManyAttemptsError re-enables it on refusal.
                binding.resendOtp.setTextColor(Color.parseColor("#9E9E9E"));
                binding.resendOtp.setEnabled(false);
                break;
            // The terms and privacy cases open the in-app browser activity on a fixed address.
            case R.id.actionTandC: {
                Intent intent = new Intent(this, BrowserActivity.class);
                String url = "https://portal.example/terms";
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            }
            case R.id.actionPolicy: {
                Intent intent = new Intent(this, BrowserActivity.class);
                String url = "https://portal.example/privacy";
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Releases the Google client, any timers or pending finish, and the SMS receiver; the receiver
     * step is last because it throws when the OTP screen never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // stopAutoManage is needed because the client was bound to this activity with
            // enableAutoManage.
            if (googleApiClient != null && googleApiClient.isConnected()) {
                googleApiClient.stopAutoManage(this);
                googleApiClient.disconnect();
            }

            if(disposables != null) {
                disposables.dispose();
                disposables = null;
            }

            otpReceiver.setListener(null);
            unregisterReceiver(otpReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs when the OTP countdown completes, showing 00:00 and enabling resend.
     */
    private void onOtpCountdownFinished() throws Exception {
        binding.timerText.setText("00:00");
        binding.resendOtp.setTextColor(Color.parseColor("#03A9F4"));
        binding.resendOtp.setEnabled(true);
    }

    /**
     * Maps elapsed ticks to seconds left: tick 0 gives 30 and tick 29 gives 1; the modulo keeps
     * values in 1 to 30.
     */
    public static Long otpCountdownValue(Long elapsed) throws Exception {
        return 30L - elapsed % 30L;
    }

    /**
     * Formats seconds as two digits, e.g. 7 shows "00:07" and 30 shows "00:30".
     */
    private void updateOtpCountdown(Long seconds) throws Exception {
        binding.timerText.setText("00:" + String.format("%02d", seconds));
    }

    /**
     * Same mapping as otpCountdownValue, used for the countdown after a resend.
     */
    public static Long resendCountdownValue(Long elapsed) throws Exception {
        return 30L - elapsed % 30L;
    }

    /**
     * Ends the resend countdown and makes resend available again.
     */
    private void onResendCountdownFinished() throws Exception {
        binding.timerText.setText("00:00");
        binding.resendOtp.setEnabled(true);
        binding.resendOtp.setTextColor(Color.parseColor("#03A9F4"));
    }

    private void updateResendCountdown(Long seconds) throws Exception {
        binding.timerText.setText("00:" + String.format("%02d", seconds));
    }

    /**
     * Click handler for the tehsil list: records the pick, sends the analytics event, and starts
     * the profile update that leads to the subscription changes.
     */
    private void onLocalitySelected(NewLocality locality, int position) {
        try {
            selectedLocality = locality;
            HashMap<String, Object> params = new HashMap<>();
            params.put("name", selectedLocality.getDisplay());
            params.put("locality_name", selectedLocality.getName() + "");
            params.put("type", "tehsil");
            params.put("from", "login_before_post_click");
            clevertapRepositoryProvider.get().sendEvent("GENRES_SELECTED", params, clevertapUtilsProvider.get().getCleverTapId());
            updateProfileLocality();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the login form, resets its texts and listeners, and pre-fills name and phone from a
     * stored sign-in profile when one exists.
     */
    public final void showLoginScreen(){
        try {
            binding.loadingLayout.setVisibility(View.GONE);
            binding.otpLayout.setVisibility(View.GONE);
            binding.tehsilSelectionLayout.setVisibility(View.GONE);
            binding.loginLayout.setVisibility(View.VISIBLE);
            binding.nameInput.setText("");
            binding.phoneInput.setText("");
            binding.nameInput.setHint(Utility.getLocalizedString(this, "label_name", R.string.label_name));
            binding.orText.setText(Utility.getLocalizedString(this, "str_or", R.string.str_or));
            binding.googleText.setText(Utility.getLocalizedString(this, "str_google_sign_in", R.string.str_google_sign_in));
            binding.phoneInput.setHint(Utility.getLocalizedString(this, "label_phone_no", R.string.label_phone_no));
            binding.submitCardText.setText(Utility.getLocalizedString(this, "label_verify", R.string.label_verify));
            binding.termStatement.setText(Utility.getLocalizedString(this, "label_t_and_c_link", R.string.label_t_and_c_link));
            binding.selectedCode.setText("+"+PreferenceManager.getCountryCode());
            binding.loginTitle.setText(Utility.getLocalizedString(this, "label_create_account", R.string.label_create_account));
            binding.loginMessage.setText(Utility.getLocalizedString(this, "str_login_create", R.string.str_login_create));
            binding.actionTermsText.setText(Utility.getLocalizedString(this, "label_terms_of_use", R.string.label_terms_of_use));
            binding.actionPolicyText.setText(Utility.getLocalizedString(this, "label_privacy_policy", R.string.label_privacy_policy));
            binding.overlayLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_bottom_300);
            binding.overlayLayout.startAnimation(animation);
            binding.googleButton.setOnClickListener(this::startGoogleSignIn);
            // Not focusable in touch, so the first tap goes to onClick and opens the hint picker;
            // onActivityResult restores normal focus.
            binding.phoneInput.setFocusableInTouchMode(false);
            binding.phoneInput.setOnClickListener(this);
            binding.submitCard.setOnClickListener(this);
            binding.actionTermsText.setOnClickListener(this);
            binding.actionPolicyText.setOnClickListener(this);
            // Submit starts in its disabled-state colors; the watchers below switch them as the
            // fields fill.
            binding.submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
            binding.submitCardText.setTextColor(Color.parseColor("#999999"));

            // All three callbacks apply the same rule to the name: more than 3 trimmed characters
            // sets the flag, so "Ann" (3) stays false and "Anna" (4) sets it.
            binding.nameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence == null || charSequence.toString().trim().length() <= 0) {
                        nameAndPhoneFlags[0] = false;
                        binding.submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                        binding.submitCardText.setTextColor(Color.parseColor("#999999"));
                    } else {
                        if (charSequence.toString().trim().length() > 3) {
                            nameAndPhoneFlags[0] = true;
                            if (nameAndPhoneFlags[1]) {
                                binding.submitCard.setCardBackgroundColor(Color.parseColor("#BD0537"));
                                binding.submitCardText.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                        } else {
                            nameAndPhoneFlags[0] = false;
                            binding.submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                            binding.submitCardText.setTextColor(Color.parseColor("#999999"));
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence == null || charSequence.toString().trim().length() <= 0) {
                        nameAndPhoneFlags[0] = false;
                        binding.submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                        binding.submitCardText.setTextColor(Color.parseColor("#999999"));
                    } else {
                        if (charSequence.toString().trim().length() > 3) {
                            nameAndPhoneFlags[0] = true;
                            if (nameAndPhoneFlags[1]) {
                                binding.submitCard.setCardBackgroundColor(Color.parseColor("#BD0537"));
                                binding.submitCardText.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                        } else {
                            nameAndPhoneFlags[0] = false;
                            binding.submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                            binding.submitCardText.setTextColor(Color.parseColor("#999999"));
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable == null || editable.toString().trim().length() <= 0) {
                        nameAndPhoneFlags[0] = false;
                        binding.submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                        binding.submitCardText.setTextColor(Color.parseColor("#999999"));
                    } else {
                        if (editable.toString().trim().length() > 3) {
                            nameAndPhoneFlags[0] = true;
                            if (nameAndPhoneFlags[1]) {
                                binding.submitCard.setCardBackgroundColor(Color.parseColor("#BD0537"));
                                binding.submitCardText.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                        } else {
                            nameAndPhoneFlags[0] = false;
                            binding.submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                            binding.submitCardText.setTextColor(Color.parseColor("#999999"));
                        }
                    }
                }
            });

            // Same rule for the phone with a limit of more than 5 trimmed characters, so "12345"
            // stays false and "123456" sets it.
            binding.phoneInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence == null || charSequence.toString().trim().length() <= 0) {
                        nameAndPhoneFlags[1] = false;
                        binding.submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                        binding.submitCardText.setTextColor(Color.parseColor("#999999"));
                    } else {
                        if (charSequence.toString().trim().length() > 5) {
                            nameAndPhoneFlags[1] = true;
                            if (nameAndPhoneFlags[0]) {
                                binding.submitCard.setCardBackgroundColor(Color.parseColor("#BD0537"));
                                binding.submitCardText.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                        } else {
                            nameAndPhoneFlags[1] = false;
                            binding.submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                            binding.submitCardText.setTextColor(Color.parseColor("#999999"));
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence == null || charSequence.toString().trim().length() <= 0) {
                        nameAndPhoneFlags[1] = false;
                        binding.submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                        binding.submitCardText.setTextColor(Color.parseColor("#999999"));
                    } else {
                        if (charSequence.toString().trim().length() > 5) {
                            nameAndPhoneFlags[1] = true;
                            if (nameAndPhoneFlags[0]) {
                                binding.submitCard.setCardBackgroundColor(Color.parseColor("#BD0537"));
                                binding.submitCardText.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                        } else {
                            nameAndPhoneFlags[1] = false;
                            binding.submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                            binding.submitCardText.setTextColor(Color.parseColor("#999999"));
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable == null || editable.toString().trim().length() <= 0) {
                        nameAndPhoneFlags[1] = false;
                        binding.submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                        binding.submitCardText.setTextColor(Color.parseColor("#999999"));
                    } else {
                        if (editable.toString().trim().length() > 5) {
                            nameAndPhoneFlags[1] = true;
                            if (nameAndPhoneFlags[0]) {
                                binding.submitCard.setCardBackgroundColor(Color.parseColor("#BD0537"));
                                binding.submitCardText.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                        } else {
                            nameAndPhoneFlags[1] = false;
                            binding.submitCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                            binding.submitCardText.setTextColor(Color.parseColor("#999999"));
                        }
                    }
                }
            });

            // A stored sign-in profile fills the name as first and last joined by a space and
            // titles the screen with a welcome-back text.
            final ProfileData currentProfile = PreferenceManager.getSignInProfile();
            if(currentProfile != null){
                try {
                    Name name = currentProfile.getName();
                    String nameString = name.getFirst() + " " + name.getLast();
                    binding.nameInput.setText(nameString);
                    binding.nameInput.setSelection(nameString.length());

                    String phoneNum = "";

                    try {
                        // A missing phone leaves the field empty instead of stopping the pre-fill.
                        phoneNum = currentProfile.getPhone().getNumber();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    binding.phoneInput.setText(phoneNum);

                    String welcomeText = Utility
                            .getLocalizedString(this, "label_welcome_back", R.string.label_welcome_back)
                            + " " + nameString;
                    binding.loginTitle.setText(welcomeText);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            else {
                binding.loginTitle.setText(Utility.getLocalizedString(this, "label_create_account", R.string.label_create_account));
            }

            binding.phoneInput.setOnEditorActionListener(this::onPhoneEditorAction);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the tehsil selection screen, makes a fresh disposables container and loads or shows
     * the list.
     */
    public final void showTehsilScreen(){
        try {
            binding.loadingLayout.setVisibility(View.GONE);
            binding.otpLayout.setVisibility(View.GONE);
            binding.loginLayout.setVisibility(View.GONE);
            binding.tehsilSelectionLayout.setVisibility(View.VISIBLE);
            // A new container is made because completeLogin may have just disposed and nulled the
            // old one.
            disposables = new CompositeDisposable();
            binding.tehsilTitle.setText(Utility.getLocalizedString(this, "label_select_tehsil", R.string.label_select_tehsil));
            binding.tehsilMessage.setText(Utility.getLocalizedString(this, "str_select_tehsil_msg", R.string.str_select_tehsil_msg));
            checkLocalitiesAndLoad();
            // Coming from login slides the overlay in from the right; opening directly slides it
            // up from the bottom.
            if (loginType.equals("login")) {
                binding.overlayLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pager_from_right);
                binding.overlayLayout.startAnimation(animation);
            } else {
                binding.overlayLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_bottom_300);
                binding.overlayLayout.startAnimation(animation);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Empty hook passed to doOnNext in loadLocalities; the response passes through unchanged.
     */
    public static void onLocalitiesReceived(LocalitiesResponse response) throws Exception {

    }

    /**
     * Broadcasts the chosen tehsil as a JSON tab description and finishes after a short delay.
     */
    public final void notifyTehsilChanged(){
        try {
            TabProperties properties = new TabProperties();
            properties.setTabName("tehsil");
            properties.setTabTitle(Utility.getLocalityDisplayName(selectedLocality));

            Gson gson = new Gson();
            String props = gson.toJson(properties, TabProperties.class);
            Bundle bundle = new Bundle();
            bundle.putString("property", props);
            Intent intent = new Intent("tehsil_change_action");
            intent.putExtras(bundle);
            // Other screens listening for this action get the tab name "tehsil" and the locality's
            // display title.
            sendBroadcast(intent);

            if(disposables != null) {
                disposables.dispose();
                disposables = null;
            }

            disposables = new CompositeDisposable();
            // Waits 200 ms before finishing, held in disposables so onDestroy can cancel it.
            Disposable finishDisposable = Completable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::finishAfterTehsil);
            disposables.add(finishDisposable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * finish() runs first so the screen still closes if the login listener is null or throws.
     */
    private void finishAfterTehsil() throws Exception {
        try {
            finish();
            Utility.loginListener.onLoginComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a location with the stored city and, only when a tehsil was picked, its id.
     */
    public final ProfileRequest buildProfileRequest(){
        ProfileRequest request = new ProfileRequest();
        Location location = new Location();
        location.setCityId(PreferenceManager.getCityId());
        if(selectedLocality != null){
            location.setTehsilId(selectedLocality.get_id());
        }
        request.setLocation(location);
        return request;
    }

    /**
     * Builds a "subscribe" request for feeds whose value is the picked id as a JSON array, e.g. id
     * "a1" gives ["a1"].
     */
    public final ActivityRequest buildSubscribeRequest(){
        try {
            ActivityRequest activityRequest = new ActivityRequest();
            Action action = new Action();
            action.setValue("subscribe");

            final Set<String> localitySet = new HashSet<>();
            // With no pick the set stays empty and the value becomes "[]".
            if (selectedLocality != null) {
                localitySet.add(selectedLocality.get_id());
            }


            Gson gson = new Gson();

            Type localityType = new TypeToken<HashSet<String>>() {
            }.getType();

            String localitySetJson = gson.toJson(localitySet, localityType);


            ActivityObject object = new ActivityObject();
            object.setType("feeds");
            object.setValue(localitySetJson);


            activityRequest.setAction(action);
            activityRequest.setObject(object);

            return activityRequest;

        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds an "unsubscribe" request listing every tehsil id except the picked one; with ids a1,
     * b2, c3 and a1 picked, the value is b2 and c3 as a JSON array in set order.
     */
    public final ActivityRequest buildUnsubscribeRequest(){
        try {

            ActivityRequest activityRequest = new ActivityRequest();
            Action action = new Action();
            action.setValue("unsubscribe");


            final Set<String> localitySet = new HashSet<>();
            if(localities != null && localities.size() > 0) {
                for (NewLocality tempLocality : localities) {
                    // With no pick nothing is added, so the value is "[]" and the request is still
                    // sent.
                    if(selectedLocality != null && !TextUtils.equals(selectedLocality.get_id(), tempLocality.get_id())) {
                        localitySet.add(tempLocality.get_id());
                    }
                }
            }

            Gson gson = new Gson();
            Type localityType = new TypeToken<HashSet<String>>() {
            }.getType();
            String localitySetJson = gson.toJson(localitySet, localityType);

            ActivityObject object = new ActivityObject();
            object.setType("feeds");
            object.setValue(localitySetJson);

            activityRequest.setAction(action);
            activityRequest.setObject(object);

            return activityRequest;

        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    // Load the list of localities.
    public final void loadLocalities(){
        try {
            binding.loadingLayout.setVisibility(View.VISIBLE);
            // Fetches localities on the io scheduler, saves them to a file in flatMap, and
            // delivers them on the main thread to onLocalitiesLoaded or onLocalitiesError.
            Disposable disposable = circleServiceProvider.get().getLocalitiesFlowable()
                    .subscribeOn(Schedulers.io())
                    .flatMap(this::saveLocalities)
                    .toObservable().doOnNext(CreationLoginActivity::onLocalitiesReceived)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLocalitiesLoaded, this::onLocalitiesError);

            disposables.add(disposable);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Set the list of localities to show them to user.
    private void onLocalitiesLoaded(LocalitiesResponse response) throws Exception {
        try {
            binding.loadingLayout.setVisibility(View.GONE);
            // The list is read back from the saved file through showLocalityList, not from this
            // response.
            showLocalityList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A load failure shows the retry toast and closes the screen.
     */
    private void onLocalitiesError(Throwable throwable) throws Exception {
        try {
            Toast.makeText(this,
                    Utility.getLocalizedString(this, "label_try_again",
                            R.string.label_try_again), Toast.LENGTH_SHORT).show();
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Stores the fetched localities and passes the response on.
    private org.reactivestreams.Publisher<LocalitiesResponse> saveLocalities(LocalitiesResponse response) throws Exception {
        // Writes the full response as JSON to a file and marks localities as saved before the list
        // is shown.
        Utility.saveLocalitiesInFile(new Gson().toJson(response, LocalitiesResponse.class), this);
        PreferenceManager.setLocalitiesSaved(true);
        return Flowable.just(response);
    }

    /**
     * True only when none of the six boxes is empty.
     */
    public final boolean isOtpComplete(){
        return !(TextUtils.isEmpty(binding.otpNumber1.getText()) || TextUtils.isEmpty(binding.otpNumber2.getText()) ||
                TextUtils.isEmpty(binding.otpNumber3.getText()) || TextUtils.isEmpty(binding.otpNumber4.getText()) ||
                TextUtils.isEmpty(binding.otpNumber5.getText()) || TextUtils.isEmpty(binding.otpNumber6.getText()));
    }

    /**
     * Takes the first six digits in a row from the SMS, puts one per box and clicks verify, e.g.
     * "Code 482913 expires" fills 4,8,2,9,1,3; a message without six digits in a row changes
     * nothing.
     */
    public final void fillOtpFromSms(String message){
        if (message != null) {
            Pattern pattern = Pattern.compile(otpPattern);
            Matcher matcher = pattern.matcher(message);
            if (matcher.find()) {
                String otp = matcher.group();
                binding.otpNumber1.setText(String.valueOf(otp.charAt(0)));
                binding.otpNumber2.setText(String.valueOf(otp.charAt(1)));
                binding.otpNumber3.setText(String.valueOf(otp.charAt(2)));
                binding.otpNumber4.setText(String.valueOf(otp.charAt(3)));
                binding.otpNumber5.setText(String.valueOf(otp.charAt(4)));
                binding.otpNumber6.setText(String.valueOf(otp.charAt(5)));

                // Clicking the verify card runs the same checks and request as a tap.
                binding.actionVerifyCard.performClick();
            }
        }
    }

    /**
     * Joins the six boxes in order; requireNonNull throws if a box returns no text.
     */
    public final String getOtpCode(){
        return Objects.requireNonNull(binding.otpNumber1.getText()).toString() +
                Objects.requireNonNull(binding.otpNumber2.getText()).toString() +
                Objects.requireNonNull(binding.otpNumber3.getText()).toString() +
                Objects.requireNonNull(binding.otpNumber4.getText()).toString() +
                Objects.requireNonNull(binding.otpNumber5.getText()).toString() +
                Objects.requireNonNull(binding.otpNumber6.getText()).toString();
    }

    /**
     * Hides the soft keyboard from whichever view has focus.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = getCurrentFocus();
            // A throwaway view stands in when nothing has focus so a window token can be asked
            // for.
            if (currentFocus == null) {
                currentFocus = new View(this);
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no stored city id nothing is loaded or shown; otherwise the saved list is used if the
     * city has tehsils and fetched from the network if not.
     */
    public final void checkLocalitiesAndLoad(){
        try{
            if (!TextUtils.isEmpty(PreferenceManager.getCityId())) {
                NewLocality cityLocality = Utility.getLocalityById(PreferenceManager.getCityId(), this);
                if (cityLocality == null || cityLocality.getLocalities() == null || cityLocality.getLocalities().size() <= 0) {
                    loadLocalities();
                } else {
                    showLocalityList();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears any earlier pick and binds the city's tehsils to the list, routing taps to
     * onLocalitySelected.
     */
    public final void showLocalityList(){
        try{
            selectedLocality = null;
            if (!TextUtils.isEmpty(PreferenceManager.getCityId())) {
                NewLocality cityLocality = Utility.getLocalityById(PreferenceManager.getCityId(), this);
                if (cityLocality != null && (cityLocality.getLocalities() != null && cityLocality.getLocalities().size() > 0)) {
                    // The list reference comes from the city locality, and buildUnsubscribeRequest
                    // later walks it.
                    localities = new ArrayList<>();
                    localities = cityLocality.getLocalities();
                    TehsilThanaListAdapter adapter = new TehsilThanaListAdapter(localities, this, null);
                    binding.tehsilRecycler.setLayoutManager(new LinearLayoutManager(this));
                    binding.tehsilRecycler.setAdapter(adapter);
                    binding.tehsilRecycler.setNestedScrollingEnabled(false);
                    adapter.setClickListener(this::onLocalitySelected);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * After a correct OTP, sends the verified event, pushes device details with the push token
     * when one is returned, and then finishes login.
     */
    public final void onOtpVerified() {
        try {
            HashMap<String, Object> event_params = new HashMap<>();
            event_params.put("step", "OTP Verified");
            event_params.put("nudgeType", "login_before_post_click");
            clevertapRepositoryProvider.get().sendNoAuthEvent("Login_by_Nudge", event_params, clevertapUtilsProvider.get().getCleverTapId());
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener((task -> {
                if (task.isSuccessful() && !task.getResult().isEmpty()) {
                    try {
                        String firebase_token = task.getResult();

                        HashMap<String, Object> event_params_reg = new HashMap<>();

                        String android_id = "";
                        try {
                            android_id = Settings.Secure.getString(getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        event_params_reg.put("Identity", "name_" + android_id);
                        event_params_reg.put("device_id", android_id);
                        event_params_reg.put("build_version", Build.VERSION.SDK_INT);
                        event_params_reg.put("app_version", "2.8.62");
                        event_params_reg.put("city", PreferenceManager.getCity());
                        event_params_reg.put("number", PreferenceManager.getProfile() != null ? PreferenceManager.getProfile().getNumber() : "");
                        event_params_reg.put("contact", PreferenceManager.getProfile() != null && PreferenceManager.getProfile().getPhone() != null &&
                                PreferenceManager.getProfile().getPhone().getNumber() != null ? PreferenceManager.getProfile().getPhone().getNumber() : "");
                        event_params_reg.put("MSG-sms", false);
                        event_params_reg.put("MSG-push", true);
                        event_params_reg.put("MSG-email", false);
                        event_params_reg.put("fcm_id", firebase_token);

                        Objects.requireNonNull(CleverTapAPI.getDefaultInstance(this)).pushProfile(event_params_reg);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                // completeLogin runs even when the push token could not be fetched, so login never
                // stalls on it.
                completeLogin();
            }));
        }catch(Exception e){
            e.printStackTrace();
        }


    }
}
