/*
 * Runs an onboarding screen where the user picks a location by drilling from state to city,
 * subcity and thana. A vertical lower list offers the choices of the current level, and a
 * horizontal upper list shows the picks made so far as breadcrumbs; removing a breadcrumb steps
 * back to that level. The lists come from a locally stored localities file or, after a GPS fix
 * arrives by broadcast, from a server lookup that sets hasActiveLevel and switches saving to
 * saveDetectedLocality. Level changes run on short RxJava timers held in one CompositeDisposable,
 * which onDestroyView disposes. A final pick is written to PreferenceManager, translations are
 * loaded, and then the host is told or the next activity starts.
 */
package news.circle.circle.view.fragments.onboarding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.load.engine.GlideException;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.interfaces.FragmentActionListener;
import news.circle.circle.interfaces.FragmentBackPress;
import news.circle.circle.interfaces.HomeButtonPress;
import news.circle.circle.interfaces.LanguageChangedListener;
import news.circle.circle.interfaces.MediaLoadListener;
import news.circle.circle.interfaces.OnBoardingClickInterface;
import news.circle.circle.interfaces.OnboardingState;
import news.circle.circle.repository.Resource;
import news.circle.circle.repository.db.entities.TranslationWrapper;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.Coordinates;
import news.circle.circle.repository.networking.locality.DataLevel2;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.locality.NewDataLevel2;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.Share;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.repository.networking.model.location.LocationRequest;
import news.circle.circle.repository.networking.model.post.OnBoardingListWrapper;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.FileDownloadTask;
import news.circle.circle.utils.GPSTracker;
import news.circle.circle.utils.LanguageMap;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.LoginActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.OnboardingChannelActivity;
import news.circle.circle.view.activities.SplashActivity;
import news.circle.circle.view.adapter.OnBoardingLowerAdapter;
import news.circle.circle.view.adapter.OnBoardingUpperAdapter;
import news.circle.circle.view.custom.RxScrollListener;
import news.circle.circle.viewmodel.OnBoardingViewModel;
import news.circle.circle.viewmodel.RegisterDeviceViewModel;

import dagger.Lazy;

import io.reactivex.Observable;

public class OnBoardingFragment extends Hilt_OnBoardingFragment implements HomeButtonPress,
        View.OnClickListener, LanguageChangedListener, OnBoardingClickInterface, OnboardingState, FragmentBackPress {

    /**
     * Breadcrumb list shared with upperAdapter. It is changed in place and then handed to the
     * adapter again. Index 0 holds the chosen state, 1 the city and 2 the subcity, which
     * showCityLevel and showSubcityLevel rely on when they trim it.
     */
    public List<NewLocality> localities = new ArrayList<>();
    /**
     * Lazy wrapper, so the service is only resolved on the first get(), which happens in
     * fetchLocalities once a GPS fix has arrived.
     */
    @Inject
    public Lazy<CircleService> circleServiceProvider;
    @Inject
    public Lazy<ClevertapUtils> clevertapUtilsProvider;
    /**
     * Every analytics event goes through this repository together with cleverTapId. That id is
     * filled on a background thread, so events sent before the thread finishes carry the field's
     * initial null.
     */
    @Inject
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;
    /**
     * Created fresh in onCreateView. Every delayed level transition, translation load and locality
     * lookup is added here, so onDestroyView can dispose them before they touch views that no
     * longer exist.
     */
    public CompositeDisposable disposables;
    /**
     * Kept across view re-creations. onCreateView inflates only when this is null, so a second
     * call rewires the same hierarchy instead of building a new one.
     */
    public View rootView;
    public View extraSpace;
    /**
     * Shows the level's background image via setTitleAndBackground. showLocationError clears it.
     */
    public ImageView backgroundImage;
    public TextView titleText;
    public CardView currentLocCard;
    public CardView lowerCard;
    public AppCompatTextView currentLocText;
    public RecyclerView upperRecycler;
    public RecyclerView lowerRecycler;
    public TextView errorText;
    public AppCompatImageView errorImage;
    /**
     * Host callback used to open screens, add this fragment and launch activities. It comes from
     * the two-argument constructor or, failing that, from the host activity in onAttach.
     */
    public FragmentActionListener fragmentListener;
    /**
     * Set in onAttach and cleared in onDetach. It is used to register and unregister
     * locationReceiver, to reach the CleverTap instance and to handle the home button.
     */
    public Activity activity;
    /**
     * One wrapper per level: stateWrapper holds the states, cityWrapper the chosen state's
     * children, subcityWrapper the chosen city's children and thanaWrapper the chosen subcity's
     * children. Each deeper wrapper is rebuilt whenever a pick is made one level above, and the
     * back-navigation screens re-read them.
     */
    public OnBoardingListWrapper stateWrapper;
    public OnBoardingListWrapper cityWrapper;
    public OnBoardingListWrapper subcityWrapper;
    public OnBoardingListWrapper thanaWrapper;
    /**
     * Shown while a GPS fix and the locality lookup are pending. It is cancelable, so the user can
     * dismiss it without stopping detection.
     */
    public ProgressDialog progressDialog;
    public OnBoardingUpperAdapter upperAdapter;
    public OnBoardingLowerAdapter lowerAdapter;
    /**
     * Becomes true as soon as a pick is written to preferences. After that, onResume reloads the
     * default lists, so coming back to this screen starts from the state level again.
     */
    public boolean localitySaved = false;
    public FrameLayout loadingLayout;
    public FrameLayout imageForeground;
    /**
     * previousCity and currentState snapshot the stored locality and state when the view is
     * created. A failed device registration writes them back so the earlier choice is restored.
     */
    public NewLocality previousCity;
    public NewLocality currentState;
    /**
     * Set by startLocationDetection. The receiver ignores broadcasts while it is false and clears
     * it on the first one, so only one fix is handled per request. onResume restarts detection if
     * it is still true.
     */
    public boolean locationRequested = false;
    /**
     * True once the server returned an active level for the detected position. In that mode, lists
     * with a single entry are auto-picked, saving goes through saveDetectedLocality, and any back
     * navigation falls back to the default lists.
     */
    public boolean hasActiveLevel = false;
    /**
     * Allows openStateLocalities to re-pick the city stored earlier. Any back navigation or
     * location detection clears it, and nothing here sets it back to true.
     */
    public boolean autoSelectAllowed = true;
    /**
     * Gates showFindLocationLabel. It is reset to true in onCreateView and showStateLevel.
     */
    public boolean isDefaultView = true;
    /**
     * When not null, its "action" string chooses the first layout. Only "error" changes anything;
     * every other value renders like having no arguments.
     */
    public Bundle initialArgs;
    public AppCompatCheckBox englishCheckBox;
    public String cleverTapId;
    /**
     * Listens for the device-location broadcast while the view exists. It is registered in
     * onCreateView and unregistered in onDestroyView.
     */
    public BroadcastReceiver locationReceiver;
    /**
     * The city, subcity and thana chosen so far in the current pass. registerDevice copies them,
     * and they are cleared on successful registration or when stepping back past their level.
     */
    public NewLocality selectedCity = null;
    public NewLocality selectedSubcity = null;
    public NewLocality selectedThana = null;
    /**
     * The state picked in onLocalitySelected. Both save paths and device registration store it as
     * the state locality.
     */
    public NewLocality selectedLocality;
    public AppEventsLogger appEventsLogger;
    /**
     * Start of the visible period. onDestroyView reports the elapsed milliseconds and resets it.
     */
    public long screenStartTime;
    /**
     * Overlay whose alpha follows the lower list. bindAnimationAlpha hides it during card
     * animations, and scrollListener fades it depending on whether the list end is visible.
     */
    public View gradientSheet;

    public OnBoardingFragment() {}

    /**
     * fragmentListener and initialArgs are plain fields, not fragment arguments. The no-arg
     * constructor leaves both null; onAttach then takes the host activity as the listener.
     */
    public OnBoardingFragment(FragmentActionListener fragmentListener, Bundle initialArgs) {
        this.fragmentListener = fragmentListener;
        this.initialArgs = initialArgs;
    }

    /**
     * Scoped to this fragment through ViewModelProvider in onCreateView. Its getTranslations
     * stream feeds all three save and broadcast paths.
     */
    public OnBoardingViewModel viewModel;

    /**
     * Casting the context fails with ClassCastException if the host is not an Activity, or if no
     * listener was passed in and the host does not implement FragmentActionListener. A listener
     * given to the constructor is kept.
     */
    @Override
    public void onAttach(Context context) {
        this.activity = (Activity) context;
        if (fragmentListener == null) {
            fragmentListener = (FragmentActionListener) context;
        }
        super.onAttach(context);
    }

    /**
     * Lets the host decide what back means by sending it action "back_press". Returning true marks
     * the press as consumed here.
     */
    @Override
    public boolean onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("action","back_press");
        fragmentListener.openScreen(bundle);

        return true;
    }

    /**
     * Without a localities file, only the checkbox and home button are wired before the host is
     * sent to SplashActivity, and the view is returned. With data, it builds the state list, lays
     * out the first screen, registers the location receiver and scroll handling, sends the
     * registration event, and may auto-pick a preset state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_onboarding, container, false);
        }
        // Reset on every view creation, so time spent is measured per view lifetime rather than
        // per fragment instance.
        screenStartTime = System.currentTimeMillis();
        Log.d("hgdtvcb: ", "OnBoardingFragment: onCreateView projectedStateCode: " + projectedStateCode);

        appEventsLogger = AppEventsLogger.newLogger(getContext());
        previousCity = PreferenceManager.getNewLocality();
        currentState = PreferenceManager.getStateLocality();
        String language = PreferenceManager.getLanguageCode();
        Utility.logCrashReport("OnBoardingFragment", "Created", "", 0);

        disposables = new CompositeDisposable();

        isDefaultView = true;
        // Read each time the view is created. loadDefaultLocalities reads the same file again
        // later.
        LocalitiesResponse localitiesResponse = Utility.getLocalitiesFromFile(getActivity());

        viewModel = new ViewModelProvider(this).get(OnBoardingViewModel.class);
        englishCheckBox = rootView.findViewById(R.id.select_english);
        englishCheckBox.setText(Utility.getLocalizedString(getContext(),"label_select_english", R.string.label_select_english));
        englishCheckBox.setOnClickListener(this);
        rootView.findViewById(R.id.btn_home).setOnClickListener(this);

        if (localitiesResponse != null) {

            // Only the first latest-data entry is used. Its visible groups are preferred, falling
            // back to all when visible is null, and the first group supplies the states. An empty
            // list at any of these steps throws IndexOutOfBoundsException.
            NewDataLevel2 data = localitiesResponse.getLatestData().get(0).getData();
            List<DataLevel2> dataList = data.getVisible() != null ? data.getVisible() : data.getAll();
            DataLevel2 dataLevel2 = dataList.get(0);

            if (dataLevel2.getLocalities() != null) {
                stateWrapper = new OnBoardingListWrapper();
                // Uses the localized "select location" label as the title. loadDefaultLocalities
                // later uses the file's own page title instead.
                stateWrapper.setLocalityList(Utility.filterLocalitiesByCurrentLanguage(dataLevel2.getLocalities()));
                stateWrapper.setBackground_image(dataLevel2.getBackground_image());
                stateWrapper.setPage_title(Utility.getLocalizedString(getContext(),"label_select_location", R.string.label_select_location));
                stateWrapper.setButton_title(dataLevel2.getButton_title());
            } else {
                Toast.makeText(getActivity(), "No data received", Toast.LENGTH_SHORT).show();
            }

            // The checkbox only mirrors whether the stored language code is exactly "en_IN".
            // Clicking it reloads the lists through onClick and changes no language here.
            if ("en_IN".equals(PreferenceManager.getLanguageCode())) {
                englishCheckBox.setChecked(true);
            } else {
                englishCheckBox.setChecked(false);
            }

            upperRecycler = rootView.findViewById(R.id.upper_recycler_view);

            ConstraintLayout layout = rootView.findViewById(R.id.main_layout);
            lowerRecycler = rootView.findViewById(R.id.lower_recycler_view);
            backgroundImage = rootView.findViewById(R.id.background_image);
            titleText = rootView.findViewById(R.id.title);
            loadingLayout = rootView.findViewById(R.id.loadingLayout);
            imageForeground = rootView.findViewById(R.id.image_foreground);
            gradientSheet = rootView.findViewById(R.id.gradientSheet);

            // bindAnimationAlpha attaches a listener that hides gradientSheet while the entry
            // animation runs.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_enter_from_top);
            layout.startAnimation(animation);
            bindAnimationAlpha(animation);

            currentLocCard = rootView.findViewById(R.id.current_loc_card);
            currentLocText = rootView.findViewById(R.id.current_loc_text);
            lowerCard = rootView.findViewById(R.id.lower_card);
            lowerRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            // The integer argument is the list level: 1 for states here, and 2 to 4 for the deeper
            // lists built later. These are the same numbers onLevelItemSelected switches on.
            lowerAdapter = new OnBoardingLowerAdapter(getActivity(), 1, this);
            lowerRecycler.setAdapter(lowerAdapter);
            lowerAdapter.setLocalities(stateWrapper.getLocalityList());

            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            upperRecycler.setLayoutManager(horizontalLayoutManager);
            upperAdapter = new OnBoardingUpperAdapter(getActivity(), this);
            upperRecycler.setAdapter(upperAdapter);
            // Starts with the shared, still empty breadcrumb list.
            upperAdapter.setLocalities(localities);

            errorText = rootView.findViewById(R.id.error_text);
            errorImage = rootView.findViewById(R.id.error_image);
            extraSpace = rootView.findViewById(R.id.extra_space);
            // Only action "error" differs. It shows the error text and image, hides the breadcrumb
            // row, turns the title black and clears the background. The other two branches, and
            // the no-argument branch, show the normal state screen with the current-location card
            // invisible.
            if (initialArgs != null) {
                String action = initialArgs.getString("action");
                if ("error".equals(action)) {
                    errorText.setVisibility(View.VISIBLE);
                    extraSpace.setVisibility(View.GONE);
                    upperRecycler.setVisibility(View.GONE);
                    errorImage.setVisibility(View.VISIBLE);
                    errorText.setText(Utility.getLocalizedString(getContext(),"label_location_not_found", R.string.label_location_not_found));
                    currentLocCard.setVisibility(View.INVISIBLE);
                    showLocationError(stateWrapper.getPage_title(), getResources().getDrawable(R.drawable.detect_location_error));
                } else if ("manual_after_auto".equals(action)) {
                    errorText.setVisibility(View.GONE);
                    extraSpace.setVisibility(View.VISIBLE);
                    upperRecycler.setVisibility(View.VISIBLE);
                    errorImage.setVisibility(View.GONE);
                    currentLocCard.setVisibility(View.INVISIBLE);
                    setTitleAndBackground(stateWrapper.getPage_title(), stateWrapper.getBackground_image());
                } else {
                    errorText.setVisibility(View.GONE);
                    extraSpace.setVisibility(View.VISIBLE);
                    upperRecycler.setVisibility(View.VISIBLE);
                    errorImage.setVisibility(View.GONE);
                    currentLocCard.setVisibility(View.INVISIBLE);
                    setTitleAndBackground(stateWrapper.getPage_title(), stateWrapper.getBackground_image());
                }
            } else {
                errorText.setVisibility(View.GONE);
                extraSpace.setVisibility(View.VISIBLE);
                upperRecycler.setVisibility(View.VISIBLE);
                errorImage.setVisibility(View.GONE);
                currentLocCard.setVisibility(View.INVISIBLE);
                setTitleAndBackground(stateWrapper.getPage_title(), stateWrapper.getBackground_image());
            }
            showFindLocationLabel(language);
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(true);
            // Handles one location fix per request. The coordinates are wrapped in a
            // LocationRequest, serialized with Gson and passed to fetchLocalities. A broadcast
            // without extras is treated as a failed detection: it dismisses the dialog, sends a
            // failed event, shows a toast and loads the default lists.
            locationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (locationRequested) {
                        locationRequested = false;
                        if (progressDialog.isShowing()) {
                            // The same dialog is reused, and its message switches from finding
                            // location to finding locality while the server lookup runs.
                            progressDialog.setMessage(getString(R.string.label_finding_locality));
                        }
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            double longitude = bundle.getDouble("longitude");
                            double latitude = bundle.getDouble("latitude");
                            Coordinates coordinates = new Coordinates();
                            coordinates.setLatitude(latitude);
                            coordinates.setLongitude(longitude);
                            LocationRequest request = new LocationRequest();
                            request.setCoordinates(coordinates);
                            String requestString = new Gson().toJson(request);
                            fetchLocalities(requestString);
                        } else {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            HashMap<String, Object> propMap = new HashMap<>();
                            propMap.put("status", "failed");
                            clevertapRepositoryProvider.get().sendNoAuthEvent("DETECT_LOCATION", propMap, cleverTapId);
                            Toast.makeText(getActivity(), getString(R.string.label_location_error), Toast.LENGTH_SHORT).show();
                            loadDefaultLocalities();
                        }
                    }
                }
            };
            // Registered on the activity as not exported, so only broadcasts from this app reach
            // it. It must be unregistered on the same activity, which onDestroyView does.
            ContextCompat.registerReceiver(activity, locationReceiver, new IntentFilter("news.circle.circle.device_location_changed"), ContextCompat.RECEIVER_NOT_EXPORTED);
            lowerRecycler.addOnScrollListener(scrollListener);
            // The CleverTap id is read on a plain background thread. The events sent right after
            // this start may still carry a null id.
            new Thread(this::loadCleverTapId).start();

            // Sent on every view creation that found local data, not only the first.
            clevertapRepositoryProvider.get().sendNoAuthEvent("REGISTRATION_COMPLETED", new HashMap<>(), cleverTapId);
            Utility.logFirebaseEvent(getContext(), "REGISTRATION_COMPLETED", new Bundle());
            appEventsLogger.logEvent("REGISTRATION_COMPLETED", new Bundle());

            // Scroll events are debounced by 750 ms, so a burst of scrolling gives one callback
            // 750 ms after the last event. Consecutive equal values are dropped, and the
            // subscription is added to disposables so it ends with the view.
            io.reactivex.disposables.Disposable disposable = RxScrollListener.scrollEvents(lowerRecycler)
                    .debounce(750, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(this::onScrollSettled, timber.log.Timber::e);
            disposables.add(disposable);

            // Sets a process-wide flag on Constants that other code can read.
            Constants.onboardingOpened = true;

            // A state code set through setProjectedStateCode before the view was built picks that
            // state as if tapped. The first state with a non-empty, equal id wins.
            // onOnboardingItemEdit receives a null holder and then clears the code. Any exception
            // is printed and the screen stays on the state list.
            try {
                if (!TextUtils.isEmpty(projectedStateCode)) {
                    NewLocality matchedState = null;
                    for (NewLocality state : stateWrapper.getLocalityList()) {
                        if (TextUtils.isEmpty(state.get_id()) || !projectedStateCode.equals(state.get_id()))
                            continue;
                        matchedState = state;
                        break;
                    }
                    if (matchedState != null) {
                        onOnboardingItemEdit(null, matchedState, stateWrapper.getLocalityList().indexOf(matchedState));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            fragmentListener.startActivityFor(SplashActivity.class, new Bundle());
        }

        return rootView;
    }

    /**
     * The position must index stateWrapper's current list, because openStateLocalities reads that
     * list at the same position. The breadcrumb is replaced by this single state. The city list
     * opens after 500 ms on the main thread, which gives the lower card time to slide away.
     */
    public final void onLocalitySelected(NewLocality data, int position) {
        selectedLocality = data;
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.top_to_bottom);
        lowerCard.startAnimation(slideUpAnimation);
        bindAnimationAlpha(slideUpAnimation);
        lowerCard.setVisibility(View.GONE);
        localities.clear();
        localities.add(data);
        upperRecycler.setLayoutAnimation(createLayoutAnimation());
        upperAdapter.setLocalities(localities);
        upperRecycler.scheduleLayoutAnimation();
        io.reactivex.disposables.Disposable disposable = Observable.just("").delay(500, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(s -> openStateLocalities(position, data, s), timber.log.Timber::e);
        disposables.add(disposable);
    }

    @Override
    public boolean onHomePressed() {
        activity.onBackPressed();
        return true;
    }

    /**
     * The checkbox reloads the default state lists. The home button forwards to whatever fragment
     * sits in content_frame if it implements HomeButtonPress. The share action builds a share or
     * feedback flow and then always logs POPUP_APP_SHARE.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_english:
                loadDefaultLocalities();
                break;
            case R.id.btn_home:
                // If this fragment is the one in content_frame, the call ends in
                // activity.onBackPressed through onHomePressed.
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if (fragment instanceof HomeButtonPress) {
                    ((HomeButtonPress) fragment).onHomePressed();
                }
                break;
            case R.id.actionShare:
                if (!getActivity().isFinishing()) {
                    // A feedback entry is appended to the stored share list. The single-entry
                    // branch runs only when the list size is exactly 1 after that append, that is
                    // when the stored list was null or empty, and then its label is
                    // "label_give_feedback".
                    List<Share> shareList = PreferenceManager.getShareData();
                    Share giveFeedback = new Share();
                    giveFeedback.setLabel("label_give_feedback");
                    giveFeedback.setLink("");
                    if (shareList == null) {
                        shareList = new ArrayList<>();
                    }
                    shareList.add(giveFeedback);
                    if (shareList.size() <= 1 && shareList.size() > 0) {
                        Share singleShare = shareList.get(0);
                        String label = singleShare.getLabel();
                        switch (label) {
                            case "label_give_feedback":
                                PackageManager pm = getContext().getPackageManager();
                                Intent whatsAppIntent = new Intent(Intent.ACTION_VIEW);
                                try {
                                    // Builds a WhatsApp send link. The localized suggestion number
                                    // gets a "91" prefix, and the localized message plus a
                                    // trailing space is URL-encoded as UTF-8. The intent is
                                    // limited to the WhatsApp package and started only if an
                                    // activity resolves; otherwise a toast is shown.
                                    String toNumber = "91" + Utility.getLocalizedString(getActivity(),"suggestion_number", R.string.suggestion_number);
                                    String text = Utility.getLocalizedString(getActivity(),"label_my_suggestion_is", R.string.label_my_suggestion_is) + " ";
                                    String url = "https://api.whatsapp.com/send?phone=" + toNumber + "&text=" + URLEncoder.encode(text, "UTF-8");
                                    whatsAppIntent.setPackage("com.whatsapp");
                                    whatsAppIntent.setData(Uri.parse(url));
                                    if (whatsAppIntent.resolveActivity(pm) != null) {
                                        startActivity(whatsAppIntent);
                                    } else {
                                        Toast.makeText(getContext(), Utility.getLocalizedString(getActivity(),"label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    timber.log.Timber.e(e);
                                }
                                // Logged even when WhatsApp was missing or the link could not be
                                // built, because it sits after the try block.
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("medium", "menu");
                                map.put("time", System.currentTimeMillis());
                                clevertapRepositoryProvider.get().sendEvent("WHATSAPP_FEEDBACK", map, cleverTapId);
                                break;
                            case "label_share_link":
                                // The share-card image name is built from the current language
                                // code and downloaded with FileDownloadTask. On success the image
                                // is shared with the app text; on failure the same text is shared
                                // alone. Both cases log APP_SHARE_CLICKED.
                                String imagelink = "https://media-host.example/app_share_card_" + PreferenceManager.getLanguageCode() + ".png";
                                FileDownloadTask task = new FileDownloadTask(new MediaLoadListener() {
                                    @Override
                                    public void onMediaLoaded(String mediaUrl, String localPath) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("type", "link");
                                        clevertapRepositoryProvider.get().sendEvent("APP_SHARE_CLICKED", map, cleverTapId);
                                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                                        whatsappIntent.setType("image/*");
                                        whatsappIntent.setPackage("com.whatsapp");
                                        // The downloaded path is given to Uri.parse as it is, and
                                        // the share text ends with the share entry's link.
                                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(localPath));
                                        whatsappIntent.putExtra(Intent.EXTRA_TEXT,
                                                Utility.getLocalizedString(getActivity(), "label_your_app", R.string.label_your_app)
                                                        + "\n" + Utility.getLocalizedString(getActivity(), "label_dl_from_store", R.string.label_dl_from_store) + "\n" + singleShare.getLink());
                                        try {
                                            startActivity(whatsappIntent);
                                        } catch (ActivityNotFoundException ex) {
                                            timber.log.Timber.e(ex);
                                            // The toast is posted through the clicked view's
                                            // message queue, so it runs on the UI thread whatever
                                            // thread the download callback used.
                                            view.post(() -> showNoWhatsAppToastForImage(view));
                                        }
                                    }

                                    @Override
                                    public void onMediaLoadFailed(String mediaUrl, Throwable throwable) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("type", "link");
                                        clevertapRepositoryProvider.get().sendEvent("APP_SHARE_CLICKED", map, cleverTapId);
                                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                                        whatsappIntent.setType("text/plain");
                                        whatsappIntent.setPackage("com.whatsapp");
                                        whatsappIntent.putExtra(Intent.EXTRA_TEXT,
                                                Utility.getLocalizedString(getActivity(), "label_your_app", R.string.label_your_app)
                                                        + "\n" + Utility.getLocalizedString(getActivity(), "label_dl_from_store", R.string.label_dl_from_store) + "\n" + singleShare.getLink());
                                        try {
                                            startActivity(whatsappIntent);
                                        } catch (ActivityNotFoundException ex) {
                                            timber.log.Timber.e(ex);
                                            view.post(() -> showNoWhatsAppToastForText(view));
                                        }
                                        timber.log.Timber.e(throwable);
                                    }

                                    @Override
                                    public void onMediaProgress(String mediaUrl, int percentage) {

                                    }

                                    private void showNoWhatsAppToastForImage(View v) {
                                        Toast.makeText(v.getContext(), Utility.getLocalizedString(getActivity(),"label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                                    }

                                    private void showNoWhatsAppToastForText(View v) {
                                        Toast.makeText(v.getContext(), Utility.getLocalizedString(getActivity(),"label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                                    }
                                });
                                task.execute(imagelink);
                                break;
                            // With no link, the app's own package file is copied to "Shared
                            // App.apk" in the public Downloads folder and shared to WhatsApp
                            // through this app's ".provider" FileProvider authority. With a link,
                            // the file is downloaded first, and a failed download falls back to
                            // the same local copy.
                            case "label_share_apk":
                                String link = singleShare.getLink();
                                if (TextUtils.isEmpty(link)) {
                                    Intent i = new Intent(Intent.ACTION_MAIN, null);
                                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                                    File ctxFile = Utility.getPackageFile(getActivity(), "news.circle.circle");
                                    File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Shared App.apk");
                                    try {
                                        HashMap<String, Object> apkMap = new HashMap<>();
                                        apkMap.put("type", "apk");
                                        clevertapRepositoryProvider.get().sendEvent("APP_SHARE_CLICKED", apkMap, cleverTapId);
                                        // Copying happens before the URI is built. An IOException
                                        // from the copy, or no WhatsApp activity, is only logged.
                                        Utility.copyFile(ctxFile, outputFile);
                                        Uri picUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", outputFile);
                                        Intent share = new Intent();
                                        share.setAction(Intent.ACTION_SEND);
                                        share.setType("*/*");
                                        share.putExtra(Intent.EXTRA_STREAM, picUri);
                                        share.setPackage("com.whatsapp");
                                        startActivity(share);
                                    } catch (IOException | ActivityNotFoundException an) {
                                        timber.log.Timber.e(an);
                                    }
                                } else {
                                    FileDownloadTask task1 = new FileDownloadTask(new MediaLoadListener() {
                                        @Override
                                        public void onMediaLoaded(String mediaUrl, String localPath) {
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("type", "apk");
                                            clevertapRepositoryProvider.get().sendEvent("APP_SHARE_CLICKED", map, cleverTapId);
                                            File outputFile = new File(localPath);
                                            // The downloaded file is shared through the
                                            // FileProvider, so the receiving app gets a content
                                            // URI instead of a file path.
                                            Uri picUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", outputFile);
                                            Intent share = new Intent();
                                            share.setAction(Intent.ACTION_SEND);
                                            share.setType("*/*");
                                            share.putExtra(Intent.EXTRA_STREAM, picUri);
                                            share.setPackage("com.whatsapp");
                                            try {
                                                startActivity(share);
                                            } catch (ActivityNotFoundException ex) {
                                                timber.log.Timber.e(ex);
                                                view.post(() -> showNoWhatsAppToast(view));
                                            }
                                        }

                                        @Override
                                        public void onMediaLoadFailed(String mediaUrl, Throwable throwable) {
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("type", "apk");
                                            clevertapRepositoryProvider.get().sendEvent("APP_SHARE_CLICKED", map, cleverTapId);
                                            Intent i = new Intent(Intent.ACTION_MAIN, null);
                                            i.addCategory(Intent.CATEGORY_LAUNCHER);
                                            File ctxFile = Utility.getPackageFile(getActivity(), "news.circle.circle");
                                            File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Shared App.apk");
                                            try {
                                                Utility.copyFile(ctxFile, outputFile);
                                                try {
                                                    Uri picUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", outputFile);
                                                    Intent share = new Intent();
                                                    share.setAction(Intent.ACTION_SEND);
                                                    share.setType("*/*");
                                                    share.putExtra(Intent.EXTRA_STREAM, picUri);
                                                    share.setPackage("com.whatsapp");
                                                    startActivity(share);
                                                } catch (Exception anfe) {
                                                    timber.log.Timber.e(anfe);
                                                }
                                            } catch (Exception e) {
                                                timber.log.Timber.e(e);
                                            }
                                            timber.log.Timber.e(throwable);
                                        }

                                        @Override
                                        public void onMediaProgress(String mediaUrl, int percentage) {

                                        }

                                        private void showNoWhatsAppToast(View v) {
                                            Toast.makeText(v.getContext(), Utility.getLocalizedString(getActivity(),"label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                    task1.execute(link);
                                }
                                break;
                        }
                    }
                }
                // Sent on every share-action click, whichever branch ran and whether or not
                // anything was shared.
                HashMap<String, Object> map = new HashMap<>();
                clevertapRepositoryProvider.get().sendEvent("POPUP_APP_SHARE", map, cleverTapId);
                break;
        }
    }

    /**
     * Adapter callback for level 2 to 4 items: the type is the list level and data is cast to
     * NewLocality. The holder is not used.
     */
    @Override
    public void onOnboardingItemClick(RecyclerView.ViewHolder holder, int type, Object data, int position) {
        onLevelItemSelected(type, (NewLocality) data, position);
    }

    /**
     * State pick entry point, used by the state adapter and by the preset code in onCreateView
     * with a null holder. selectionMode is "auto" only while projectedStateCode is set. The code
     * is cleared right after, so any later pick counts as manual. The error layout is undone
     * before the state opens.
     */
    @Override
    public void onOnboardingItemEdit(RecyclerView.ViewHolder holder, Object data, int position) {
        NewLocality stateModel = (NewLocality) data;
        HashMap<String, Object> propMap = new HashMap<>();
        propMap.put("state", stateModel.getName());

        if (!TextUtils.isEmpty(projectedStateCode)) {
            propMap.put("selectionMode", "auto");
        } else {
            propMap.put("selectionMode", "manual");
        }
        projectedStateCode = null;
        clevertapRepositoryProvider.get().sendNoAuthEvent("STATE_SELECTED", propMap, cleverTapId);
        Utility.logFirebaseEvent(getContext(), "STATE_SELECTED", new Bundle());
        appEventsLogger.logEvent("STATE_SELECTED", new Bundle());
        errorText.setVisibility(View.GONE);
        extraSpace.setVisibility(View.VISIBLE);
        upperRecycler.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.GONE);
        onLocalitySelected(stateModel, position);
    }

    @Override
    public void onOnboardingItemRemove(RecyclerView.ViewHolder holder, Object data, int position) {
        onBackNavigation(position);
    }

    /**
     * Only sets the label while isDefaultView is true. The language argument does not affect the
     * text.
     */
    public void showFindLocationLabel(String language) {
        if (isDefaultView) {
            currentLocText.setText(Utility.getLocalizedString(getContext(),"label_find_from_location", R.string.label_find_from_location));
        }
    }

    @Override
    public void execute() {
        fragmentListener.addFragment(this, "OnBoardingFragment");
    }

    /**
     * Stepping back to index 0 clears all picks and breadcrumbs and shows states; index 1 clears
     * all picks and shows cities; index 2 keeps the city and shows subcities. Other indexes only
     * clear autoSelectAllowed. The screens run 500 ms later so the card can slide away. Only
     * indexes 0 and 1 send an event, with an empty property map.
     */
    public final void onBackNavigation(int position) {
        autoSelectAllowed = false;
        HashMap<String, Object> propMap = new HashMap<>();
        if (position == 0) {
            selectedThana = null;
            selectedSubcity = null;
            // The city pick is cleared even when returning to the city list, because the user is
            // about to choose a city again.
            selectedCity = null;
            Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.top_to_bottom);
            lowerCard.startAnimation(slideUpAnimation);
            bindAnimationAlpha(slideUpAnimation);
            lowerCard.setVisibility(View.GONE);
            localities.clear();
            upperAdapter.setLocalities(localities);
            io.reactivex.disposables.Disposable disposable = Observable.just("").delay(500, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::showStateLevel, timber.log.Timber::e);
            disposables.add(disposable);
            clevertapRepositoryProvider.get().sendNoAuthEvent("STATE_CROSS", propMap, cleverTapId);
        } else if (position == 1) {
            selectedThana = null;
            selectedSubcity = null;
            selectedCity = null;
            Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.top_to_bottom);
            lowerCard.startAnimation(slideUpAnimation);
            bindAnimationAlpha(slideUpAnimation);
            lowerCard.setVisibility(View.GONE);
            io.reactivex.disposables.Disposable disposable = Observable.just("").delay(500, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::showCityLevel, timber.log.Timber::e);
            disposables.add(disposable);
            clevertapRepositoryProvider.get().sendNoAuthEvent("CITY_CROSS", propMap, cleverTapId);
        } else if (position == 2) {
            selectedThana = null;
            selectedSubcity = null;

            Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.top_to_bottom);
            lowerCard.startAnimation(slideUpAnimation);
            bindAnimationAlpha(slideUpAnimation);
            lowerCard.setVisibility(View.GONE);
            io.reactivex.disposables.Disposable disposable = Observable.just("").delay(500, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::showSubcityLevel, timber.log.Timber::e);
            disposables.add(disposable);
        }
    }

    private void onScrollSettled(Pair integerIntegerPair) throws Exception {
        int itemCount = upperAdapter.getItemCount();
        if (itemCount > 0) {
            NewLocality locality = upperAdapter.localities.get(itemCount - 1);
            String city = locality.getDisplay();
        }
    }

    /**
     * Handles picks at city (2), subcity (3) and thana (4) level. A thana pick starts device
     * registration and saves the pick straight away. The position must index the list the matching
     * wrapper was built from: cityWrapper for cities and subcityWrapper for subcities.
     */
    public final void onLevelItemSelected(int level, NewLocality dataModel, int position) {
        switch (level) {
            case 2:
                // A city of type "city" is final. It gets no breadcrumb or new wrapper, and
                // openCityLocalities saves it with no delay. Any other type builds subcityWrapper
                // from cityWrapper at the same position, and waits 500 ms for the card animation
                // before opening it.
                if (!TextUtils.equals(dataModel.getType(), "moreCities")) {
                    selectedCity = dataModel;
                    int delay = 0;
                    if (!TextUtils.equals(dataModel.getType(), "city")) {
                        Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.top_to_bottom);
                        lowerCard.startAnimation(slideUpAnimation);
                        bindAnimationAlpha(slideUpAnimation);
                        lowerCard.setVisibility(View.GONE);
                        localities.add(dataModel);
                        upperRecycler.setLayoutAnimation(createLayoutAnimation());
                        upperAdapter.setLocalities(localities);
                        upperRecycler.scheduleLayoutAnimation();
                        subcityWrapper = new OnBoardingListWrapper();
                        subcityWrapper.setLocalityList(cityWrapper.getLocalityList().get(position).getLocalities());
                        subcityWrapper.setPage_title(getLocalityTitle(cityWrapper.getLocalityList().get(position)));
                        subcityWrapper.setButton_title(cityWrapper.getLocalityList().get(position).getButton_title());
                        subcityWrapper.setBackground_image(cityWrapper.getLocalityList().get(position).getBackground_image());
                        setTitleAndBackground(subcityWrapper.getPage_title(), subcityWrapper.getBackground_image());
                        delay = 500;
                    }
                    io.reactivex.disposables.Disposable disposable = Observable.just("").delay(delay, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(s -> openCityLocalities(dataModel, s), timber.log.Timber::e);
                    disposables.add(disposable);
                } else {
                    // Replaces the "More cities" entry with the cities it holds
                    List<NewLocality> list = lowerAdapter.getLocalities();
                    // Removes the last entry, which is expected to be the "More cities" item that
                    // onLocalitiesResponse appends at the end. Its children are then added unless
                    // already present by equals. Example: [A, B, More] where More holds [B, C]
                    // becomes [A, B, C].
                    list.remove(list.size() - 1);
                    for (NewLocality item : dataModel.getLocalities()) {
                        if (!list.contains(item)) {
                            list.add(item);
                        }
                    }
                    // The adapter's own list was changed in place, so a full refresh is needed for
                    // the new rows to show.
                    lowerAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                // Unlike a city pick, a subcity always adds a breadcrumb. The thana list is built
                // later in openSubcityLocalities from the same position.
                selectedSubcity = dataModel;
                Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.top_to_bottom);
                lowerCard.startAnimation(slideUpAnimation);
                bindAnimationAlpha(slideUpAnimation);
                lowerCard.setVisibility(View.GONE);
                localities.add(dataModel);
                upperRecycler.setLayoutAnimation(createLayoutAnimation());
                upperAdapter.setLocalities(localities);
                upperRecycler.scheduleLayoutAnimation();
                io.reactivex.disposables.Disposable d3 = Observable.just("").delay(500, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(s -> openSubcityLocalities(position, dataModel, s), timber.log.Timber::e);
                disposables.add(d3);
                break;
            case 4:
                // The thana is stored before registerDevice runs, because registerDevice copies
                // the three selection fields when it is called.
                selectedThana = dataModel;
                registerDevice();
                selectLocality(dataModel);
                break;
        }
    }

    /**
     * Builds cityWrapper from the state at the given position. A state of type "city" is saved
     * directly. In detected mode, a single child is auto-picked, several are listed, and none
     * means the state itself is saved. In default mode, the children are listed or the state is
     * saved. The lower adapter is replaced with a level 2 one before the list is set.
     */
    private void openStateLocalities(int position, NewLocality data, String s) throws Exception {
        cityWrapper = new OnBoardingListWrapper();
        cityWrapper.setLocalityList(stateWrapper.getLocalityList().get(position).getLocalities());
        cityWrapper.setBackground_image(stateWrapper.getLocalityList().get(position).getBackground_image());
        cityWrapper.setPage_title(getLocalityTitle(stateWrapper.getLocalityList().get(position)));
        cityWrapper.setButton_title(stateWrapper.getLocalityList().get(position).getButton_title());
        setTitleAndBackground(cityWrapper.getPage_title(), cityWrapper.getBackground_image());
        if (TextUtils.equals(data.getType(), "city")) {
            selectLocality(data);
        } else if (hasActiveLevel) {
            if (cityWrapper.getLocalityList() != null && cityWrapper.getLocalityList().size() > 0) {
                if (cityWrapper.getLocalityList().size() == 1) {
                    onLevelItemSelected(2, cityWrapper.getLocalityList().get(0), 0);
                } else {
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
                    lowerCard.startAnimation(slideUpAnimation);
                    bindAnimationAlpha(slideUpAnimation);
                    lowerCard.setVisibility(View.VISIBLE);
                    lowerRecycler.setAdapter(null);
                    lowerAdapter = new OnBoardingLowerAdapter(getActivity(), 2, this);
                    lowerRecycler.setAdapter(lowerAdapter);
                    lowerAdapter.setLocalities(cityWrapper.getLocalityList());
                }
            } else {
                selectLocality(data);
            }
        } else {
            if (cityWrapper.getLocalityList() != null && cityWrapper.getLocalityList().size() > 0) {
                Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
                lowerCard.startAnimation(slideUpAnimation);
                bindAnimationAlpha(slideUpAnimation);
                lowerCard.setVisibility(View.VISIBLE);
                lowerRecycler.setAdapter(null);
                lowerAdapter = new OnBoardingLowerAdapter(getActivity(), 2, this);
                lowerRecycler.setAdapter(lowerAdapter);
                lowerAdapter.setLocalities(cityWrapper.getLocalityList());
            } else {
                selectLocality(data);
            }
        }
        // Re-picks the city stored earlier by matching display names against this state's cities.
        // The loop does not break, so the last match wins: if indexes 2 and 5 both match, 5 is
        // picked. 50000 stands for no match.
        if (autoSelectAllowed) {
            NewLocality preLocality = PreferenceManager.getNewLocality();
            if (preLocality != null) {
                if (cityWrapper.getLocalityList() != null && cityWrapper.getLocalityList().size() > 0) {
                    String name = preLocality.getDisplay();
                    if (name != null) {
                        int preLocalityIndex = 50000;
                        for (int i = 0; i < cityWrapper.getLocalityList().size(); i++) {
                            if (TextUtils.equals(name, cityWrapper.getLocalityList().get(i).getDisplay())) {
                                preLocalityIndex = i;
                            }
                        }
                        if (preLocalityIndex != 50000) {
                            onLevelItemSelected(2, cityWrapper.getLocalityList().get(preLocalityIndex), preLocalityIndex);
                        }
                    }
                }
            }
        }
    }

    /**
     * A city of type "city" is saved at once. Otherwise the subcity list comes from
     * subcityWrapper, which onLevelItemSelected built just before scheduling this. In detected
     * mode a single subcity is auto-picked, and an empty list saves the city itself.
     */
    private void openCityLocalities(NewLocality dataModel, String s) throws Exception {
        if (TextUtils.equals(dataModel.getType(), "city")) {
            selectLocality(dataModel);
        } else if (hasActiveLevel) {
            if (subcityWrapper.getLocalityList() != null && subcityWrapper.getLocalityList().size() > 0) {
                if (subcityWrapper.getLocalityList().size() == 1) {
                    onLevelItemSelected(3, subcityWrapper.getLocalityList().get(0), 0);
                } else {
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
                    lowerCard.startAnimation(slideUpAnimation);
                    bindAnimationAlpha(slideUpAnimation);
                    lowerCard.setVisibility(View.VISIBLE);
                    lowerRecycler.setAdapter(null);
                    lowerAdapter = new OnBoardingLowerAdapter(getActivity(), 3, this);
                    lowerRecycler.setAdapter(lowerAdapter);
                    lowerAdapter.setLocalities(subcityWrapper.getLocalityList());
                }
            } else {
                selectLocality(dataModel);
            }
        } else {
            if (subcityWrapper.getLocalityList() != null && subcityWrapper.getLocalityList().size() > 0) {
                Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
                lowerCard.startAnimation(slideUpAnimation);
                bindAnimationAlpha(slideUpAnimation);
                lowerCard.setVisibility(View.VISIBLE);
                lowerRecycler.setAdapter(null);
                lowerAdapter = new OnBoardingLowerAdapter(getActivity(), 3, this);
                lowerRecycler.setAdapter(lowerAdapter);
                lowerAdapter.setLocalities(subcityWrapper.getLocalityList());
            } else {
                selectLocality(dataModel);
            }
        }
    }

    /**
     * Builds thanaWrapper from the subcity at the given position, then follows the same rules as
     * the other levels. A single thana in detected mode goes straight to level 4, which starts
     * device registration.
     */
    private void openSubcityLocalities(int position, NewLocality data, String s) throws Exception {
        thanaWrapper = new OnBoardingListWrapper();
        thanaWrapper.setLocalityList(subcityWrapper.getLocalityList().get(position).getLocalities());
        thanaWrapper.setBackground_image(subcityWrapper.getLocalityList().get(position).getBackground_image());
        thanaWrapper.setPage_title(getLocalityTitle(subcityWrapper.getLocalityList().get(position)));
        thanaWrapper.setButton_title(subcityWrapper.getLocalityList().get(position).getButton_title());
        setTitleAndBackground(thanaWrapper.getPage_title(), thanaWrapper.getBackground_image());

        if (TextUtils.equals(data.getType(), "city")) {
            selectLocality(data);
        } else if (hasActiveLevel) {
            if (thanaWrapper.getLocalityList() != null && thanaWrapper.getLocalityList().size() > 0) {
                if (thanaWrapper.getLocalityList().size() == 1) {
                    onLevelItemSelected(4, thanaWrapper.getLocalityList().get(0), 0);
                } else {
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
                    lowerCard.startAnimation(slideUpAnimation);
                    bindAnimationAlpha(slideUpAnimation);
                    lowerCard.setVisibility(View.VISIBLE);
                    lowerRecycler.setAdapter(null);
                    lowerAdapter = new OnBoardingLowerAdapter(getActivity(), 4, this);
                    lowerRecycler.setAdapter(lowerAdapter);
                    lowerAdapter.setLocalities(thanaWrapper.getLocalityList());
                }
            } else {
                selectLocality(data);
            }
        } else {
            if (thanaWrapper.getLocalityList() != null && thanaWrapper.getLocalityList().size() > 0) {
                Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
                lowerCard.startAnimation(slideUpAnimation);
                bindAnimationAlpha(slideUpAnimation);
                lowerCard.setVisibility(View.VISIBLE);
                lowerRecycler.setAdapter(null);
                lowerAdapter = new OnBoardingLowerAdapter(getActivity(), 4, this);
                lowerRecycler.setAdapter(lowerAdapter);
                lowerAdapter.setLocalities(thanaWrapper.getLocalityList());
            } else {
                selectLocality(data);
            }
        }
    }

    /**
     * Detected mode goes to saveDetectedLocality. Otherwise the pick is written to preferences and
     * translations for the stored language are loaded. They are applied to LanguageMap in doOnNext
     * while still on the io thread, and completeOnboarding runs afterwards on the main thread. A
     * failure goes to onLocalityChangeError.
     */
    public final void selectLocality(NewLocality model) {
        if (hasActiveLevel) {
            saveDetectedLocality(model);
        } else {
            localitySaved = true;
            PreferenceManager.setCityId(model.get_id());
            PreferenceManager.setCity(model.getDisplay());
            PreferenceManager.setCityName(model.getName());
            PreferenceManager.setFilter(model.getFilter());
            PreferenceManager.setStateLocality(selectedLocality);
            PreferenceManager.setNewLocality(model);
            // Empty or null language lists skip setLocalityLanguages.
            if (model.getLanguage() != null && model.getLanguage().size() > 0) {
                setLocalityLanguages(model);
            }
            io.reactivex.disposables.Disposable disposable = viewModel.getTranslations(PreferenceManager.getLanguageCode()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).toObservable()
                    .doOnNext(list -> applyTranslations(list)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(list -> completeOnboarding(model, list), this::onLocalityChangeError);
            disposables.add(disposable);
        }
    }

    /**
     * Writes the same preference fields as the default path, but after translations load it hands
     * control back to the host with completeCitySelection instead of launching an activity.
     * Upper-list clicks are switched off only while this method runs, because they are switched
     * back on right after the subscribe call, before the result arrives.
     */
    public final void saveDetectedLocality(NewLocality model) {
        upperAdapter.setClickEnabled(false);
        localitySaved = true;
        PreferenceManager.setCityId(model.get_id());
        PreferenceManager.setCity(model.getDisplay());
        PreferenceManager.setCityName(model.getName());
        PreferenceManager.setFilter(model.getFilter());
        PreferenceManager.setStateLocality(selectedLocality);
        PreferenceManager.setNewLocality(model);
        io.reactivex.disposables.Disposable disposable = viewModel.getTranslations(PreferenceManager.getLanguageCode()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).toObservable()
                .doOnNext(list -> applyTranslations(list)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> completeCitySelection(model, list), this::onCitySelectionFailure);
        disposables.add(disposable);
        upperAdapter.setClickEnabled(true);
    }

    /**
     * After logging, sets the onboarding state and chooses the next activity from the stored
     * device data. Missing data or mandatory login goes to LoginActivity with origin "onBoarding".
     * Otherwise mandatory channel selection goes to OnboardingChannelActivity, and anything else
     * goes to MainNewActivity. The current activity is finished in every case.
     */
    private void completeOnboarding(NewLocality model, List translationWrapperList) throws Exception {
        HashMap<String, Object> propMap = new HashMap<>();
        propMap.put("city", model.getName());
        propMap.put("type", "city");
        propMap.put("step", "City selection");
        propMap.put("cityId", "" + model.get_id());
        // The model's parent locality is looked up by id in the locality data. When it is found,
        // its name and id are added as state properties.
        NewLocality preLevel2Locality = Utility.findLocalityInData(model.get_id(), getActivity());
        if (preLevel2Locality != null) {
            propMap.put("state", "" + preLevel2Locality.getName());
            propMap.put("stateId", "" + preLevel2Locality.get_id());
        }
        propMap.put("from", "manual");
        propMap.put("language", "" + PreferenceManager.getLanguageCode());
        Utility.logFirebaseEvent(getContext(), "CITY_SELECTED", new Bundle());
        appEventsLogger.logEvent("CITY_SELECTED", new Bundle());
        clevertapRepositoryProvider.get().sendNoAuthEvent("Onboarding", propMap, cleverTapId);
        if (englishCheckBox.isChecked()) {
            HashMap<String, Object> propMap2 = new HashMap<>();
            propMap2.put("source", "OnBoardingFragment");
            clevertapRepositoryProvider.get().sendNoAuthEvent("ENGLISH_INTERFACE_SELECTED", propMap2, cleverTapId);
        }
        try {
            PreferenceManager.setOnboardingState("onboarding_completion_fragment");
            Data data = PreferenceManager.getDevicesData();
            if (data != null) {
                // Login is checked before channel selection, so when both are mandatory the user
                // is sent to login.
                if (data.isLoginMandatory()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("origin", "onBoarding");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } else if (data.isChannelSelectionMandatory()) {
                    Intent intent = new Intent(getActivity(), OnboardingChannelActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), MainNewActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("origin", "onBoarding");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host is told to take action "manual" before logging. The event properties mirror
     * completeOnboarding, including from "manual", even though this runs for a detected pick.
     */
    private void completeCitySelection(NewLocality model, List translationWrapperList) throws Exception {
        Bundle actionBundle = new Bundle();
        actionBundle.putString("action", "manual");
        fragmentListener.openScreen(actionBundle);
        HashMap<String, Object> propMap = new HashMap<>();
        propMap.put("city", model.getName());
        propMap.put("type", "city");
        propMap.put("step", "City selection");
        propMap.put("cityId", "" + model.get_id());
        NewLocality preLevel2Locality = Utility.findLocalityInData(model.get_id(), getActivity());
        if (preLevel2Locality != null) {
            propMap.put("state", "" + preLevel2Locality.getName());
            propMap.put("stateId", "" + preLevel2Locality.get_id());
        }
        propMap.put("from", "manual");
        propMap.put("language", "" + PreferenceManager.getLanguageCode());
        clevertapRepositoryProvider.get().sendNoAuthEvent("Onboarding", propMap, cleverTapId);
        Utility.logFirebaseEvent(getContext(), "CITY_SELECTED", new Bundle());
        appEventsLogger.logEvent("CITY_SELECTED", new Bundle());
    }

    private void onCitySelectionFailure(Throwable throwable) throws Exception {
        // Crash reports are tagged by which path failed: 3 here, 2 in onLocalityChangeError and 1
        // in onLocationBroadcastError.
        Utility.logCrashReport("OnBoardingFragment", "Crashed", PreferenceManager.getLanguageCode(), 3);
        Toast.makeText(getContext(), Utility.getLocalizedString(getContext(),"label_locality_change_fail", R.string.label_locality_change_fail), Toast.LENGTH_SHORT).show();
        timber.log.Timber.e(throwable);
    }

    /**
     * Disposing first stops pending delayed transitions and network callbacks from touching this
     * view. The receiver is unregistered through activity, which is still set because onDetach
     * runs later. The elapsed time is computed before screenStartTime is reset.
     */
    @Override
    public void onDestroyView() {
        disposables.dispose();
        disposables.clear();
        if (locationReceiver != null) {
            activity.unregisterReceiver(locationReceiver);
        }
        if (lowerRecycler != null) {
            lowerRecycler.removeOnScrollListener(scrollListener);
        }
        Utility.logCrashReport("OnBoardingFragment", "Destroyed", "", 0);
        HashMap<String, Object> stateMap = new HashMap<>();
        stateMap.put("timeSpent", System.currentTimeMillis() - screenStartTime);
        screenStartTime = System.currentTimeMillis();
        clevertapRepositoryProvider.get().sendNoAuthEvent("ONBOARDING_FRAGMENT_TIME_SPENT", stateMap, cleverTapId);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // The dialog is dismissed while the activity is still attached.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        activity = null;
        super.onDetach();
    }

    /**
     * Handles the location permission request with code 567. A grant asks the host to turn GPS on;
     * a denial asks the user to pick manually. Both results are logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 567:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "turn_gps_on");
                    fragmentListener.openScreen(bundle);
                    HashMap<String, Object> propMap = new HashMap<>();
                    propMap.put("status", "granted");
                    clevertapRepositoryProvider.get().sendNoAuthEvent("ONBOARDING_LOCATION_GRANT", propMap, cleverTapId);
                } else {
                    HashMap<String, Object> propMap = new HashMap<>();
                    propMap.put("status", "denied");
                    clevertapRepositoryProvider.get().sendNoAuthEvent("ONBOARDING_LOCATION_GRANT", propMap, cleverTapId);
                    Toast.makeText(getContext(), Utility.getLocalizedString(getActivity(),"label_select_location_manually", R.string.label_select_location_manually), Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Reloads the default lists after any save, and resumes a location request that was still
     * pending, both before super.onResume runs.
     */
    @Override
    public void onResume() {
        if (localitySaved) {
            loadDefaultLocalities();
        }
        if (locationRequested) {
            startLocationDetection();
        }
        super.onResume();
    }

    /**
     * Copies the three selection fields into locals so the result handler works on the picks made
     * at call time, even after the fields are cleared. With no city, the name and id sent are
     * empty strings. The result is observed with the view's lifecycle owner, so updates stop once
     * the view is destroyed.
     */
    public final void registerDevice() {
        NewLocality cityLocality = selectedCity;
        NewLocality subcityLocality = selectedSubcity;
        NewLocality thanaLocality = selectedThana;
        String cityName = "";
        String cityId = "";
        if (cityLocality != null) {
            cityId = cityLocality.get_id();
            cityName = cityLocality.getDisplay();
            if (cityLocality.getLanguage() != null && cityLocality.getLanguage().size() > 0) {
                setLocalityLanguages(cityLocality);
            }
        }
        RegisterDeviceViewModel deviceViewModel = new ViewModelProvider(this).get(RegisterDeviceViewModel.class);
        deviceViewModel.fetchTabs(cityName, cityId).observe(getViewLifecycleOwner(), deviceResource -> onRegisterDeviceResult(cityLocality, subcityLocality, thanaLocality, deviceResource));
    }

    /**
     * SUCCESS overwrites each stored city field only when the new value is non-empty, clears the
     * picks, loads translations and then broadcasts the change. ERROR restores the locality and
     * state from the view-creation snapshot and picks its message by network state. Other statuses
     * do nothing, and a null resource shows a failure toast.
     */
    private void onRegisterDeviceResult(NewLocality cityLocality, NewLocality subcityLocality, NewLocality thanaLocality, Resource deviceResource) {
        if (deviceResource != null) {
            switch (deviceResource.status) {
                case SUCCESS: {
                    String selectedFilter = "";
                    String selectedDisplay = "";
                    String name = "", id = "", filter = "", display = "";
                    if (cityLocality != null) {
                        name = cityLocality.getName();
                        id = cityLocality.get_id();
                        filter = cityLocality.getFilter();
                        display = cityLocality.getDisplay();
                        if (cityLocality.getLanguage() != null && cityLocality.getLanguage().size() > 0) {
                            setLocalityLanguages(cityLocality);
                        }
                    }
                    if (subcityLocality != null) {
                        // The deepest pick provides the broadcast values. With city C, subcity S
                        // and thana T, T's filter and display are sent and the event type ends as
                        // "thana".
                        selectedFilter = subcityLocality.getFilter();
                        selectedDisplay = subcityLocality.getDisplay();
                    }
                    if (thanaLocality != null) {
                        selectedFilter = thanaLocality.getFilter();
                        selectedDisplay = thanaLocality.getDisplay();
                    }
                    if (!TextUtils.isEmpty(display)) {
                        PreferenceManager.setCity(display);
                    }
                    if (!TextUtils.isEmpty(id)) {
                        PreferenceManager.setCityId(id);
                    }
                    if (!TextUtils.isEmpty(name)) {
                        PreferenceManager.setCityName(name);
                    }
                    if (!TextUtils.isEmpty(filter)) {
                        PreferenceManager.setFilter(filter);
                    }
                    // Stored even when null, unlike the guarded string fields above.
                    PreferenceManager.setNewLocality(cityLocality);
                    PreferenceManager.setStateLocality(selectedLocality);

                    HashMap<String, Object> propMap2 = new HashMap<>();
                    if (cityLocality != null) {
                        propMap2.put("type", "city");
                        propMap2.put("city", cityLocality.getName());
                    }
                    if (subcityLocality != null) {
                        propMap2.put("subcity", subcityLocality.getName());
                        propMap2.put("type", "subcity");
                    }
                    if (thanaLocality != null) {
                        propMap2.put("thana", thanaLocality.getName());
                        propMap2.put("type", "thana");
                    }
                    clevertapRepositoryProvider.get().sendNoAuthEvent("CITY_CHOSEN", propMap2, cleverTapId);

                    selectedCity = null;
                    selectedSubcity = null;
                    selectedThana = null;

                    Utility.logCrashReport("OnBoardingFragment", "Location Selected", display, 0);

                    // Copied into effectively final locals so the lambda below can capture them.
                    String broadcastFilter = selectedFilter;
                    String broadcastDisplay = selectedDisplay;
                    io.reactivex.disposables.Disposable disposable = viewModel.getTranslations(PreferenceManager.getLanguageCode()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).toObservable()
                            .doOnNext(list -> applyTranslations(list)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(list -> broadcastLocationChange(broadcastFilter, broadcastDisplay, list), this::onLocationBroadcastError);
                    disposables.add(disposable);
                    break;
                }
                case ERROR:
                    loadingLayout.setVisibility(View.GONE);
                    PreferenceManager.setNewLocality(previousCity);
                    PreferenceManager.setStateLocality(currentState);
                    String msg = Utility.isNetworkConnected(getContext()) ? Utility.getLocalizedString(getContext(),"label_locality_change_fail", R.string.label_locality_change_fail) :
                            Utility.getLocalizedString(getContext(),"label_check_internet", R.string.label_check_internet);
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(getActivity(), Utility.getLocalizedString(getContext(),"label_locality_change_fail", R.string.label_locality_change_fail), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends an app-local broadcast whose "id" extra holds the filter and whose "name" extra holds
     * the display text. requireActivity throws if the fragment is no longer attached.
     */
    private void broadcastLocationChange(String filter, String display, List translationWrapperList) throws Exception {
        androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireActivity());
        Intent intent = new Intent("news.circle.circle.location_change_action");
        intent.putExtra("id", filter);
        intent.putExtra("name", display);
        broadcastManager.sendBroadcast(intent);
    }

    private void onLocationBroadcastError(Throwable throwable) throws Exception {
        timber.log.Timber.e(throwable);
        Utility.logCrashReport("OnBoardingFragment", "Crashed", PreferenceManager.getLanguageCode(), 1);
        Toast.makeText(getContext(), Utility.getLocalizedString(getContext(),"label_locality_change_fail", R.string.label_locality_change_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * A new controller is loaded on each call and set on upperRecycler just before the breadcrumb
     * list changes.
     */
    public final LayoutAnimationController createLayoutAnimation() {
        return AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.recycler_layout_animation);
    }

    /**
     * The argument is the serialized LocationRequest JSON. The request runs on the io scheduler
     * and the result is handled on the main thread. Errors reset to the default lists through
     * handleLocationError.
     */
    public final void fetchLocalities(String coordinates) {
        Utility.logCrashReport("OnBoardingFragment", "Fetch Locations", "", 0);
        io.reactivex.disposables.Disposable disposable = circleServiceProvider.get().getLocalities(coordinates).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(localitiesResponse -> onLocalitiesResponse(coordinates, localitiesResponse), this::handleLocationError);
        disposables.add(disposable);
    }

    /**
     * On success with an active group, switches to detected mode. The active group's states become
     * the state list, and the first state's cities gain a trailing "More cities" entry. A single
     * resulting state is picked automatically. An empty active group or an unsuccessful response
     * logs a failed detection and loads the default lists.
     */
    private void onLocalitiesResponse(String request, LocalitiesResponse localitiesResponse) throws Exception {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        if (localitiesResponse.getSuccess()) {
            NewDataLevel2 data = localitiesResponse.getLatestData().get(0).getData();
            List<DataLevel2> active = data.getActive();
            List<DataLevel2> visible = data.getVisible() != null ? data.getVisible() : data.getAll();
            if (active.size() > 0) {
                hasActiveLevel = true;
                DataLevel2 dataLevel2 = active.get(0);
                if (dataLevel2.getLocalities() != null) {
                    // The coordinates are recovered by parsing the request JSON back, because only
                    // that string reached this handler.
                    Coordinates coordinate = new Gson().fromJson(request, LocationRequest.class).getCoordinates();
                    double latitude = coordinate.getLatitude();
                    double longitude = coordinate.getLongitude();
                    HashMap<String, Object> propMap2 = new HashMap<>();
                    propMap2.put("status", "success");
                    propMap2.put("coordinates", latitude + ":" + longitude);
                    clevertapRepositoryProvider.get().sendNoAuthEvent("DETECT_LOCATION", propMap2, cleverTapId);
                    // Only the first detected state gets the extra entry. Its children are filled
                    // from the visible group state with the same id, and the labelled break stops
                    // at the first match across all groups.
                    List<NewLocality> locality = dataLevel2.getLocalities().get(0).getLocalities();
                    // Extra entry that lists the other cities of the detected state
                    NewLocality moreCities = new NewLocality();
                    moreCities.set_id("More cities");
                    moreCities.setName("More cities");
                    // The label falls back to "More cities" when the state gives no other-cities
                    // text.
                    String countryName = TextUtils.isEmpty(dataLevel2.getLocalities().get(0).getOtherCities()) ? "More cities" : dataLevel2.getLocalities().get(0).getOtherCities();
                    moreCities.setDisplay(countryName);
                    moreCities.setType("moreCities");
                    String id = dataLevel2.getLocalities().get(0).get_id();
                    outer:
                    for (DataLevel2 data2OtherCities : visible) {
                        for (NewLocality data2Locality : data2OtherCities.getLocalities()) {
                            if (TextUtils.equals(data2Locality.get_id(), id)) {
                                moreCities.setLocalities(data2Locality.getLocalities());
                                break outer;
                            }
                        }
                    }
                    locality.add(moreCities);
                    dataLevel2.getLocalities().get(0).setLocalities(locality);
                    stateWrapper = new OnBoardingListWrapper();
                    stateWrapper.setLocalityList(dataLevel2.getLocalities());
                    // The full list comes from the first visible group and is kept alongside the
                    // detected one.
                    stateWrapper.setAllLocalities(visible.get(0).getLocalities());
                    stateWrapper.setBackground_image(dataLevel2.getBackground_image());
                    stateWrapper.setPage_title(dataLevel2.getPage_title());
                    stateWrapper.setButton_title(dataLevel2.getButton_title());
                    // Both adapters are replaced instead of reused, and the breadcrumb list is
                    // emptied before the new upper adapter receives it.
                    lowerAdapter = null;
                    lowerAdapter = new OnBoardingLowerAdapter(getActivity(), 1, this);
                    lowerRecycler.setAdapter(lowerAdapter);
                    lowerAdapter.setLocalities(stateWrapper.getLocalityList());
                    setTitleAndBackground(stateWrapper.getPage_title(), stateWrapper.getBackground_image());
                    upperAdapter = null;
                    localities.clear();
                    upperAdapter = new OnBoardingUpperAdapter(getActivity(), this);
                    upperRecycler.setAdapter(upperAdapter);
                    upperAdapter.setLocalities(localities);
                    if (stateWrapper.getLocalityList().size() == 1) {
                        onLocalitySelected(stateWrapper.getLocalityList().get(0), 0);
                    }
                }
            } else {
                HashMap<String, Object> propMap2 = new HashMap<>();
                propMap2.put("status", "failed");
                clevertapRepositoryProvider.get().sendNoAuthEvent("DETECT_LOCATION", propMap2, cleverTapId);
                Toast.makeText(getContext(), getString(R.string.label_location_not_found), Toast.LENGTH_LONG).show();
                loadDefaultLocalities();
            }
        } else {
            HashMap<String, Object> propMap2 = new HashMap<>();
            propMap2.put("status", "failed");
            clevertapRepositoryProvider.get().sendNoAuthEvent("DETECT_LOCATION", propMap2, cleverTapId);
            Toast.makeText(getActivity(), getString(R.string.label_location_error), Toast.LENGTH_SHORT).show();
            loadDefaultLocalities();
        }
    }

    /**
     * Leaves detected mode and rebuilds the state level from the local file. Here the title is the
     * file's own page title, not the localized label used in onCreateView. The lists and
     * breadcrumbs start fresh, the lower card shows and the current-location card is hidden.
     */
    public final void loadDefaultLocalities() {
        hasActiveLevel = false;
        LocalitiesResponse localitiesResponse = Utility.getLocalitiesFromFile(getActivity());
        NewDataLevel2 data = localitiesResponse.getLatestData().get(0).getData();
        List<DataLevel2> dataList = data.getVisible() != null ? data.getVisible() : data.getAll();
        DataLevel2 dataLevel2 = dataList.get(0);
        if (dataLevel2.getLocalities() != null) {
            stateWrapper = new OnBoardingListWrapper();
            List<NewLocality> localityList = Utility.filterLocalitiesByCurrentLanguage(dataLevel2.getLocalities());
            stateWrapper.setLocalityList(localityList);
            stateWrapper.setBackground_image(dataLevel2.getBackground_image());
            stateWrapper.setPage_title(dataLevel2.getPage_title());
            stateWrapper.setButton_title(dataLevel2.getButton_title());
            setTitleAndBackground(stateWrapper.getPage_title(), stateWrapper.getBackground_image());
            lowerAdapter = new OnBoardingLowerAdapter(getActivity(), 1, this);
            lowerRecycler.setAdapter(lowerAdapter);
            lowerAdapter.setLocalities(stateWrapper.getLocalityList());
            localities.clear();
            upperAdapter = new OnBoardingUpperAdapter(getActivity(), this);
            upperRecycler.setAdapter(upperAdapter);
            upperAdapter.setLocalities(localities);
            lowerCard.setVisibility(View.VISIBLE);
            currentLocCard.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(getActivity(), getString(R.string.label_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the dialog and falls back to the default lists before showing the error toast.
     */
    private void handleLocationError(Throwable throwable) throws Exception {
        timber.log.Timber.e(throwable);
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        loadDefaultLocalities();
        Toast.makeText(getActivity(), getString(R.string.label_location_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * In detected mode, stepping back to cities reloads the default state lists instead. Otherwise
     * the breadcrumb is trimmed to the state at index 0 and cityWrapper's list is shown again, so
     * at least one breadcrumb must exist.
     */
    private void showCityLevel(String s) throws Exception {
        if (hasActiveLevel) {
            hasActiveLevel = false;
            loadDefaultLocalities();
        } else {
            Animation subcitiesAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
            lowerCard.startAnimation(subcitiesAnimation);
            bindAnimationAlpha(subcitiesAnimation);
            lowerCard.setVisibility(View.VISIBLE);
            setTitleAndBackground(cityWrapper.getPage_title(), cityWrapper.getBackground_image());
            NewLocality stateLocality = localities.get(0);
            localities.clear();
            localities.add(stateLocality);
            upperRecycler.setLayoutAnimation(createLayoutAnimation());
            upperAdapter.setLocalities(localities);
            upperRecycler.scheduleLayoutAnimation();
            lowerRecycler.setAdapter(null);
            lowerAdapter = new OnBoardingLowerAdapter(getActivity(), 2, this);
            lowerRecycler.setAdapter(lowerAdapter);
            lowerAdapter.setLocalities(cityWrapper.getLocalityList());
        }
    }

    /**
     * Keeps the first two breadcrumbs, state and city, so at least two must exist, and shows
     * subcityWrapper's list again. Detected mode reloads the defaults instead.
     */
    private void showSubcityLevel(String s) throws Exception {
        if (hasActiveLevel) {
            hasActiveLevel = false;
            loadDefaultLocalities();
        } else {
            Animation subcitiesAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
            lowerCard.startAnimation(subcitiesAnimation);
            bindAnimationAlpha(subcitiesAnimation);
            lowerCard.setVisibility(View.VISIBLE);
            setTitleAndBackground(subcityWrapper.getPage_title(), subcityWrapper.getBackground_image());
            NewLocality stateLocality = localities.get(0);
            NewLocality cityLocality = localities.get(1);
            localities.clear();
            localities.add(stateLocality);
            localities.add(cityLocality);
            upperRecycler.setLayoutAnimation(createLayoutAnimation());
            upperAdapter.setLocalities(localities);
            upperRecycler.scheduleLayoutAnimation();
            lowerRecycler.setAdapter(null);
            lowerAdapter = new OnBoardingLowerAdapter(getActivity(), 3, this);
            lowerRecycler.setAdapter(lowerAdapter);
            lowerAdapter.setLocalities(subcityWrapper.getLocalityList());
        }
    }

    /**
     * The breadcrumb list was already emptied by onBackNavigation. This only shows stateWrapper's
     * states again, or the defaults in detected mode.
     */
    private void showStateLevel(String s) throws Exception {
        if (hasActiveLevel) {
            hasActiveLevel = false;
            loadDefaultLocalities();
        } else {
            Animation subcitiesAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
            lowerCard.startAnimation(subcitiesAnimation);
            bindAnimationAlpha(subcitiesAnimation);
            lowerCard.setVisibility(View.VISIBLE);
            setTitleAndBackground(stateWrapper.getPage_title(), stateWrapper.getBackground_image());
            lowerRecycler.setAdapter(null);
            lowerAdapter = new OnBoardingLowerAdapter(getActivity(), 1, this);
            lowerRecycler.setAdapter(lowerAdapter);
            lowerAdapter.setLocalities(stateWrapper.getLocalityList());
            isDefaultView = true;
        }
    }

    /**
     * English uses the formatted locality name; any other language uses the locality's own page
     * title, which may be null.
     */
    public final String getLocalityTitle(NewLocality data) {
        String title = "";
        String language = PreferenceManager.getLanguageCode();
        if ("en_IN".equals(language)) {
            title = Utility.formatLocalityName(data.getName());
        } else {
            title = data.getPage_title();
        }
        return title;
    }

    /**
     * Hides gradientSheet while the animation runs and shows it at the end. Setting the listener
     * replaces any listener the animation had.
     */
    public final void bindAnimationAlpha(Animation animation) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                gradientSheet.setAlpha(0f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gradientSheet.setAlpha(1f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Runs on the thread started in onCreateView. A failure to get the CleverTap instance or id is
     * only logged and leaves the id null.
     */
    private void loadCleverTapId() {
        CleverTapAPI cleverTapAPI;
        try {
            cleverTapAPI = CleverTapAPI.getDefaultInstance(activity);
            cleverTapId = cleverTapAPI.getCleverTapID();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Static so the translation streams can call it from doOnNext on the io thread. Each wrapper's
     * translation map is passed to LanguageMap in list order. The list is cast unchecked, so
     * elements of another type throw ClassCastException.
     */
    public static void applyTranslations(List wrappers) throws Exception {
        for (TranslationWrapper wrapper : (List<TranslationWrapper>) wrappers) {
            LanguageMap.load(wrapper.getTranslation_map());
        }
    }

    /**
     * When scrolling stops, fades gradientSheet out over 500 ms if the last item is fully visible,
     * and back in otherwise. Nothing changes when no item is fully visible.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (layoutManager != null) {
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                    if (lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                        if (lowerRecycler.getAdapter() != null && lastVisibleItemPosition == lowerRecycler.getAdapter().getItemCount() - 1) {
                            gradientSheet.animate().setDuration(500).alpha(0f).start();
                        } else {
                            gradientSheet.animate().setDuration(500).alpha(1f).start();
                        }
                    }
                }
            }
        }
    };

    /**
     * Failure path of selectLocality's translation load, tagged 2 in the crash report.
     */
    private void onLocalityChangeError(Throwable throwable) throws Exception {
        Utility.logCrashReport("OnBoardingFragment", "Crashed", PreferenceManager.getLanguageCode(), 2);
        Toast.makeText(getContext(), Utility.getLocalizedString(getContext(),"label_locality_change_fail", R.string.label_locality_change_fail), Toast.LENGTH_SHORT).show();
        timber.log.Timber.e(throwable);
    }

    /**
     * Shows the title in black on an empty background with the foreground hidden. The drawable
     * argument is not used.
     */
    public final void showLocationError(String pageTitle, Drawable drawable) {
        if (pageTitle != null) {
            titleText.setText(pageTitle);
            titleText.setTextColor(getContext().getResources().getColor(R.color.black));
        }
        backgroundImage.setImageDrawable(null);
        imageForeground.setVisibility(View.GONE);
    }

    /**
     * The title turns white and the foreground is always shown. The image loads only for a
     * non-empty web URL while attached. The listener reports the elapsed time as success or
     * failure, and returns false so Glide still sets the image or handles the error itself.
     */
    public final void setTitleAndBackground(String pageTitle, String imageUrl) {
        if (pageTitle != null) {
            titleText.setText(pageTitle);
            titleText.setTextColor(getContext().getResources().getColor(R.color.white));
        }
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl) && Patterns.WEB_URL.matcher(imageUrl).matches() && getActivity() != null) {
            long startTime = System.currentTimeMillis();
            GlideApp.with(getActivity()).load(imageUrl).addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target,
                        com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    long endTime = System.currentTimeMillis();
                    Utility.reportLoadEvent(getActivity(), imageUrl, endTime - startTime, "success", null);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    long endTime = System.currentTimeMillis();
                    if (e != null) {
                        Utility.reportLoadEvent(getActivity(), imageUrl, endTime - startTime, "failure", e);
                    } else {
                        Utility.reportLoadEvent(getActivity(), imageUrl, endTime - startTime, "failure", null);
                    }
                    return false;
                }
            }).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(backgroundImage);
        }
        imageForeground.setVisibility(View.VISIBLE);
    }

    /**
     * Marks a fix as wanted, stops the stored-city auto-pick and shows the dialog, then asks
     * GPSTracker for a location. locationReceiver acts on the next matching broadcast only while
     * locationRequested is true.
     */
    public final void startLocationDetection() {
        locationRequested = true;
        autoSelectAllowed = false;
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(getString(R.string.label_finding_location));
            progressDialog.show();
        }
        GPSTracker tracker = new GPSTracker(getActivity());
        tracker.requestLocation();
    }

    public final void setLocalityLanguages(NewLocality model) {
    }

    /**
     * Takes effect only if called before onCreateView, which reads the code once.
     * onOnboardingItemEdit clears it after use.
     */
    public void setProjectedStateCode(String code) {
        this.projectedStateCode = code;
        Log.d("hgdtvcb: ", "OnBoardingFragment: projectedStateCode: " + code);
    }

    /**
     * Id of the state to pick automatically, or null for none.
     */
    public String projectedStateCode = null;
}
