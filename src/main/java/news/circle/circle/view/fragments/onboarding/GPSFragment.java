/*
 * Shows a looping "finding location" animation while it gets a device location. It sends the
 * coordinates to the localities API, stores the matched parent locality and city in preferences,
 * logs a DETECT_LOCATION event and tells actionListener which screen to open next. onCreate reads
 * the argument flag, and onCreateView builds the views, location client, request and callback
 * before calling requestLocation. requestLocation either asks for live updates or reads the last
 * known location, and both paths end in fetchLocalities. The RxJava subscription in
 * fetchLocalities lands in handleLocalitiesResponse or handleLocalitiesError, and each outcome
 * passes a Bundle whose "action" is "gps_success" or "error". Subscriptions sit in one
 * CompositeDisposable that onDestroyView disposes.
 */
package news.circle.circle.view.fragments.onboarding;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.disposables.CompositeDisposable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.android.gms.location.LocationServices;

import news.circle.circle.R;
import news.circle.circle.interfaces.FragmentActionListener;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.DataLevel2;
import news.circle.circle.repository.networking.locality.Language;
import news.circle.circle.repository.networking.locality.LatestData;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.locality.NewDataLevel2;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

import dagger.Lazy;

/**
 * Extends Hilt_GPSFragment, so the three Lazy service fields are filled during onAttach, which the
 * Fragment lifecycle runs before onCreate and onCreateView.
 */
public class GPSFragment extends Hilt_GPSFragment {

    public LottieAnimationView gpsAnimationView;
    public AppCompatTextView findingLocationText;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationRequest locationRequest;
    /**
     * One instance is passed both to requestLocationUpdates and to removeLocationUpdates, because
     * removal only stops updates registered with that same callback.
     */
    public com.google.android.gms.location.LocationCallback locationCallback;
    /**
     * Holds the network subscriptions from fetchLocalities. It is created in onCreateView, so
     * fetchLocalities must not run before the view exists.
     */
    public CompositeDisposable disposables;
    /**
     * True selects live updates after a permission check. False, the default and also the value
     * when no arguments are set, tries the last known location first.
     */
    public boolean useCurrentLocation = false;
    /**
     * Only the one-argument constructor sets this; the response and error handlers call openScreen
     * on it for every outcome.
     */
    public FragmentActionListener actionListener;

    /**
     * Filled by injection; get() runs only when a request or event is sent, so each service is
     * obtained on first use.
     */
    public Lazy<CircleService> circleServiceProvider;
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;
    public Lazy<ClevertapUtils> clevertapUtilsProvider;


    public GPSFragment(){

    }

    public GPSFragment(FragmentActionListener actionListener){
        this.actionListener = actionListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The boolean stored under "getCurrentLocation" picks the location strategy used by
        // requestLocation.
        Bundle bundle = getArguments();
        if(bundle!=null){
            useCurrentLocation = bundle.getBoolean("getCurrentLocation");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gps_location, container, false);

        gpsAnimationView = view.findViewById(R.id.gps_animation);
        findingLocationText = view.findViewById(R.id.finding_location);

        // The animation loops without end (RESTART with INFINITE count) until another screen
        // replaces this one. The label is looked up by the key "label_finding_location" together
        // with its resource id.
        gpsAnimationView.setAnimation(R.raw.finding_location);
        gpsAnimationView.playAnimation();
        gpsAnimationView.setRepeatMode(LottieDrawable.RESTART);
        gpsAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        findingLocationText.setText(Utility.getLocalizedString(getContext(), "label_finding_location",R.string.label_finding_location));

        // Initialize location services
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        // Asks for an update every 10000 ms but accepts one as often as every 5000 ms when
        // available.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);

        locationCallback = new com.google.android.gms.location.LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {

                if (locationResult == null) {
                    return;
                }

                // Pick the most accurate location and stop further updates
                Location bestLocation = null;
                // A batch can hold several fixes, and the smallest accuracy radius wins; fixes of
                // 20 m and 8 m keep the 8 m one. Updates are removed as soon as a non-null fix is
                // seen, so only this batch is used.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                            bestLocation = location;
                        }
                        if(fusedLocationClient!=null){
                            fusedLocationClient.removeLocationUpdates(locationCallback);
                        }
                    }
                }

                // One localities request is made per batch, using the chosen fix.
                if (bestLocation != null) {
                    fetchLocalities(bestLocation.getLatitude(),bestLocation.getLongitude());
                }
            }
        };

        disposables = new CompositeDisposable();
        requestLocation();
        return view;
    }

    /**
     * Runs from onCreateView once the client, request and callback have been built.
     */
    public final void requestLocation() {
        if (useCurrentLocation) {
            int permissionStatus = androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION);
            int permissionStatus2 = androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION);
            // Returns only when both fine and coarse permission are denied; either grant alone is
            // enough. With neither granted, no location is requested and the listener is not
            // called.
            if (permissionStatus != PackageManager.PERMISSION_GRANTED
                    && permissionStatus2 != PackageManager.PERMISSION_GRANTED) {
                // Permissions are not granted
                return;
            }
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        } else {
            // The success listener added without an executor runs on the main thread.
            fusedLocationClient.getLastLocation().addOnSuccessListener(this::onLocationReceived);
        }
    }

    /**
     * getLastLocation can succeed with null when no fix is cached. Live updates are then
     * requested, and they reach fetchLocalities through locationCallback.
     */
    private void onLocationReceived(Location location) {
        if (location != null) {
            fetchLocalities(location.getLatitude(),location.getLongitude());
        } else {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any in-flight localities request, so its handlers do not run after the view is
        // gone.
        disposables.dispose();
    }

    /**
     * Returns false only when a non-empty, non-"en_IN" language is chosen and the city's first
     * language has a different non-empty code. No chosen code, "en_IN", a null first language or
     * an empty code all give true, and any exception is printed and counted as a match. For
     * example, chosen "hi_IN" against "ta_IN" gives false, and against "hi_IN" gives true.
     */
    public final boolean isLanguageMatch(NewLocality cityLocality){
        try {
            //check if language set
            if(TextUtils.isEmpty(PreferenceManager.getLanguageCode())||
                    PreferenceManager.getLanguageCode().equals("en_IN"))
                return true;

            Language firstAction = Utility.getFirstLanguage(cityLocality.get_id(), getActivity());
            if(firstAction!=null && !TextUtils.isEmpty(firstAction.getCode())) {
                if (!firstAction.getCode().equals(PreferenceManager.getLanguageCode())) {
                    return false;
                }
            }
        } catch (Exception ee){
            ee.printStackTrace();
        }
        return true;
    }

    public final void fetchLocalities(double latitude,double longitude){

        Utility.logCrashReport("OnBoardingFragment","Fetch Locations","",0L);
        // The request runs on the io scheduler and both handlers run on the main thread, so they
        // can touch views and show toasts. The handlers declare throws Exception to fit the RxJava
        // consumer signature.
        io.reactivex.disposables.Disposable disposable = circleServiceProvider.get().getLocalities(latitude, longitude)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        localitiesResponse -> handleLocalitiesResponse(latitude,longitude,localitiesResponse),
                        throwable -> handleLocalitiesError(throwable)
                );
        // Kept so that onDestroyView can cancel it.
        disposables.add(disposable);
    }

    private void handleLocalitiesResponse(double latitude,
                                          double longitude,
                                          LocalitiesResponse localitiesResponse) throws Exception {
        // There are three outcomes: success with a nearby city, success with none ("not_live"), or
        // an unsuccessful response ("failed"). Each one sends a DETECT_LOCATION event and opens a
        // screen.
        if (localitiesResponse.getSuccess()) {
            // Only the first LatestData entry is read.
            NewDataLevel2 data = localitiesResponse.getLatestData().get(0).getData();
            List<DataLevel2> allLocalities = data.getVisible();
            // getVisible gives the tree searched for the parent locality, and getNearbyCity gives
            // the candidate cities, of which only the first is used.
            List<NewLocality> liveLocalities = data.getNearbyCity();

            if (liveLocalities != null && liveLocalities.size() > 0) {

                HashMap<String, Object> eventData = new HashMap<>();
                // A null result means the first nearby city appears under no parent in the visible
                // tree, and the error screen follows.
                NewLocality currentLocality = findMatchingLocality(liveLocalities.get(0), allLocalities);

                if (currentLocality != null) {
                    // Falls back to the id when the name is empty, so the "state" key is set in
                    // both cases.
                    if(!TextUtils.isEmpty(currentLocality.getName())) {
                        eventData.put("state", "" + currentLocality.getName());
                    }else{
                        eventData.put("state", ""+currentLocality.get_id());
                    }

                    // Copies code, display, name and default flag from the parent's languages into
                    // new Language objects. That list then replaces the city's languages, so the
                    // stored city carries its parent's languages.
                    List<Language> languages = new ArrayList<>();
                    for(Language language: currentLocality.getLanguage()) {
                        Language language1 = new Language();
                        language1.setCode(language.getCode());
                        language1.setDisplay(language.getDisplay());
                        language1.setName(language.getName());
                        language1.setDefaultLanguage(language.getDefaultLanguage());
                        languages.add(language1);
                    }

                    liveLocalities.get(0).setLanguage(languages);

                    // The city is stored after setLanguage, so the stored city includes the copied
                    // language list.
                    PreferenceManager.setOnboardingStateLocality(currentLocality);
                    PreferenceManager.setOnboardingCityLocality(liveLocalities.get(0));

                    if(!TextUtils.isEmpty(liveLocalities.get(0).getName())){
                        eventData.put("city", ""+liveLocalities.get(0).getName());
                    }else{
                        eventData.put("city", ""+liveLocalities.get(0).get_id());
                    }

                    // Stored as the string "true" or "false".
                    eventData.put("language_match",""+isLanguageMatch(liveLocalities.get(0)));

                    Bundle bundle = new Bundle();
                    bundle.putString("action", "gps_success");
                    actionListener.openScreen(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "error");
                    actionListener.openScreen(bundle);
                }

                // Status is "success" even when no parent matched and the error screen was opened.
                // Coordinates are joined as "lat:lng", so 12.5 and 77.25 give "12.5:77.25".
                eventData.put("status", "success");
                eventData.put("coordinates",latitude+":"+longitude);
                clevertapRepositoryProvider.get().sendNoAuthEvent("DETECT_LOCATION",eventData,clevertapUtilsProvider.get().getCleverTapId());

            } else {
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("status", "not_live");
                eventData.put("coordinates",latitude+":"+longitude);
                clevertapRepositoryProvider.get().sendNoAuthEvent("DETECT_LOCATION",eventData,clevertapUtilsProvider.get().getCleverTapId());

                Bundle bundle = new Bundle();
                bundle.putString("action", "error");
                actionListener.openScreen(bundle);
            }
        }else{
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("status", "failed");
            clevertapRepositoryProvider.get().sendNoAuthEvent("DETECT_LOCATION",eventData,clevertapUtilsProvider.get().getCleverTapId());

            // The toast appears only when the device is offline; the error screen opens either
            // way.
            if(!Utility.isNetworkConnected(getContext())){
                Toast.makeText(getActivity(),Utility.getLocalizedString(getActivity(),"label_check_internet",R.string.label_check_internet), Toast.LENGTH_SHORT).show();
            }

            Bundle bundle = new Bundle();
            bundle.putString("action", "error");
            actionListener.openScreen(bundle);
        }
    }

    // Returns the parent locality that contains the given city
    public final NewLocality findMatchingLocality(NewLocality currentCity,
                                                  List<DataLevel2> allLocalities) {
        // Searches three levels: each visible group, each parent in it, and each child city of
        // that parent, comparing ids with equals. The first parent holding the id wins, in list
        // order. For groups [G: [S1: [c1], S2: [c2, c3]]] and city c3, the result is S2.
        for (DataLevel2 dataLevel2 : allLocalities) {
            for (NewLocality newLocality : dataLevel2.getLocalities()) {
                List<NewLocality> localities = newLocality.getLocalities();
                for (NewLocality cityLocality : localities) {
                    if (cityLocality.get_id().equals(currentCity.get_id())) {
                        return newLocality;
                    }
                }
            }
        }
        // Reached when no child anywhere has the city's id, including when allLocalities is empty.
        return null;
    }

    private void handleLocalitiesError(Throwable throwable) throws Exception {
        // Logs the throwable, then takes the same offline toast and error screen path as an
        // unsuccessful response, but sends no analytics event.
        timber.log.Timber.e(throwable);

        if(!Utility.isNetworkConnected(getContext())){
            Toast.makeText(getActivity(),Utility.getLocalizedString(getActivity(),"label_check_internet",R.string.label_check_internet), Toast.LENGTH_SHORT).show();
        }

        Bundle bundle = new Bundle();
        bundle.putString("action", "error");
        actionListener.openScreen(bundle);
    }
}
