/*
 * Shows a city's tehsil localities as a selectable list inside a top tab and moves the user's feed
 * subscription to the chosen one. On resume it fetches the localities once for each created view
 * and switches between shimmer, list and error states. Tapping a row logs an analytics event and
 * shows a loading overlay. When an access token is stored, the profile location is updated and
 * saved first; then a subscribe request for the chosen locality and an unsubscribe request for the
 * rest go out together. When both succeed, a broadcast carries the new tab title; failures in
 * these requests hide the overlay and show a try-again toast.
 */
package news.circle.circle.view.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import news.circle.circle.R;
import news.circle.circle.interfaces.HomeButtonPress;
import news.circle.circle.model.events.TabProperties;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.locality.TehsilResponse;
import news.circle.circle.repository.networking.model.actions.ActivityResponse;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.pagination.Location;
import news.circle.circle.repository.networking.model.pagination.ProfileRequest;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.adapter.TehsilThanaListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dagger.Lazy;

import io.reactivex.Observer;

/**
 * Its three Lazy service fields are assigned by TopTabTehsilFragment_MembersInjector, not by a
 * constructor.
 */
public class TopTabTehsilFragment extends Hilt_TopTabTehsilFragment implements HomeButtonPress {

    /**
     * A Lazy creates its instance on the first get(); each use below calls get() again instead of
     * keeping the result in a field.
     */
    public Lazy<CircleService> circleServiceProvider;
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;
    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    /**
     * Inflated in onCreateView; bindViews looks up each view field below from it, so those fields
     * are null until then.
     */
    public View rootView;
    /**
     * Read from the arguments in onCreate; its name becomes the tab name in the change broadcast.
     */
    public Tab tab;
    public ShimmerFrameLayout shimmerLayout;
    public NestedScrollView tehsilSelectionLayout;
    public AppCompatTextView titleText;
    public AppCompatTextView messageText;
    public RecyclerView tehsilRecycler;
    public LinearLayoutCompat errorLayout;
    public LottieAnimationView errorImage;
    public AppCompatTextView errorTitle;
    public AppCompatTextView errorMessage;
    public AppCompatTextView errorCta;
    public FrameLayout loadingLayout;

    /**
     * Overwritten by each successful load, even with an empty or null list, and read again to
     * build the unsubscribe set, so it must hold the list the user picked from.
     */
    public List<NewLocality> localities;
    /**
     * Set when a row is tapped and cleared each time the list is shown; the profile and subscribe
     * builders read it.
     */
    public NewLocality selectedLocality;
    /**
     * Guard for loadLocalitiesOnce; bindViews resets it to false, so a newly created view fetches
     * again on its next resume.
     */
    public boolean localitiesRequested = false;

    // The tab change is broadcast only once both the subscribe and unsubscribe calls have succeeded.
    public boolean unsubscribeDone = false;
    public boolean subscribeDone = false;

    /**
     * Retry button of the error state; calls loadLocalities directly, so the once-only guard does
     * not block it.
     */
    private void onRetryClicked(View v) {
        loadLocalities();
    }

    /**
     * Row tap handler set on the adapter; the position argument is not used.
     */
    private void onLocalitySelected(NewLocality locality, int position) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("name", locality.getDisplay());
            params.put("locality_name", "" + locality.getName());
            params.put("type", "tehsil");
            // The analytics event is sent before any network call, so it is logged even when the
            // later requests fail.
            clevertapRepositoryProvider.get().sendEvent("GENRES_SELECTED", params, clevertapUtilsProvider.get().getCleverTapId());

            // Stored before either branch, because both the profile request and the subscription
            // builders read it.
            selectedLocality = locality;
            // Hidden again by showTryAgainToast or by any of the state methods that set every
            // container.
            loadingLayout.setVisibility(View.VISIBLE);
            // With an access token the profile update runs first and calls sendActivityRequests
            // only on success; without one the subscription requests go out at once.
            if (!TextUtils.isEmpty(PreferenceManager.getAccessToken()))
                updateProfile();

            else sendActivityRequests();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the tab under the "tab" key that onCreate reads back.
     */
    public static TopTabTehsilFragment newInstance(Tab channel) {
        Bundle args = new Bundle();
        args.putParcelable("tab", channel);
        TopTabTehsilFragment fragment = new TopTabTehsilFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Swallows clicks so the content beneath the loading overlay stays inert.
    public static void onLoadingClicked(View view) {
    }

    /**
     * Precondition: selectedLocality is non-null, since its id is read without a check. The
     * location holds the stored city id and the chosen locality id, plus the stored profile's
     * locality name when that name is non-empty.
     */
    public final ProfileRequest buildProfileRequest() {
        ProfileRequest request = new ProfileRequest();
        Location location = new Location();
        location.setCityId(PreferenceManager.getCityId());
        location.setLocalityId(selectedLocality.get_id());
        Profile profile = PreferenceManager.getProfileInfo();
        if (profile != null && profile.getLocation() != null && !TextUtils.isEmpty(profile.getLocation().getLocalityName())) {
            location.setLocalityName(profile.getLocation().getLocalityName());
        }
        request.setLocation(location);

        Log.d("ythghg: ", "profile request: " + new Gson().toJson(request, ProfileRequest.class));
        return request;
    }

    /**
     * The object value is a JSON string array of locality ids: with B selected it is ["B"], with
     * no selection it is []. Returns null only if building throws.
     */
    public final ActivityRequest buildSubscribeRequest() {
        try {
            ActivityRequest request = new ActivityRequest();
            Action action = new Action();
            action.setValue("subscribe");

            HashSet<String> hashSet = new HashSet<>();
            if (selectedLocality != null) {
                hashSet.add(selectedLocality.get_id());
            }
            // The TypeToken gives Gson the full HashSet<String> type, so the set is written as a
            // plain JSON array of strings.
            Type stringHashSet = new com.google.gson.reflect.TypeToken<HashSet<String>>() {
            }.getType();
            String channelIdJson = new Gson().toJson(hashSet, stringHashSet);
            ActivityObject object = new ActivityObject();
            object.setType("feeds");
            object.setValue(channelIdJson);

            request.setAction(action);
            request.setObject(object);

            Log.d("ythghg: ", "subscribe request: " + new Gson().toJson(request, ActivityRequest.class));
            return request;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Collects the id of each loaded locality except the selected one: for A, B, C with B chosen
     * the value is a JSON array of A and C in HashSet order. With no selection or an empty list
     * the set stays empty and [] is sent.
     */
    public final ActivityRequest buildUnsubscribeRequest() {
        try {
            ActivityRequest request = new ActivityRequest();
            Action action = new Action();
            action.setValue("unsubscribe");

            HashSet<String> hashSet = new HashSet<>();
            if (localities != null && localities.size() > 0) {
                for (NewLocality locality : localities) {
                    if (selectedLocality != null) {
                        // TextUtils.equals compares by content and accepts null on either side.
                        if (!TextUtils.equals(selectedLocality.get_id(), locality.get_id())) {
                            hashSet.add(locality.get_id());
                        }
                    }
                }
            }

            Type stringHashSet = new com.google.gson.reflect.TypeToken<HashSet<String>>() {
            }.getType();
            String channelIdJson = new Gson().toJson(hashSet, stringHashSet);
            ActivityObject object = new ActivityObject();
            object.setType("feeds");
            object.setValue(channelIdJson);

            request.setAction(action);
            request.setObject(object);

            Log.d("ythghg: ", "unsubscribe request: " + new Gson().toJson(request, ActivityRequest.class));
            return request;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always starts from the shimmer state, then fetches the localities for the stored city; each
     * outcome other than a non-empty list ends in showErrorState.
     */
    public final void loadLocalities() {
        try {
            showLoadingState();
            // requireNonNull throws when no city id is stored, and the outer catch takes it before
            // any request is queued. clone() returns a fresh, unexecuted Retrofit call, so enqueue
            // works even on a call instance that was already used.
            circleServiceProvider.get().getTehsilLocalities(Objects.requireNonNull(PreferenceManager.getCityId())).clone().enqueue(new Callback<TehsilResponse>() {
                @Override
                public void onResponse(Call<TehsilResponse> call, Response<TehsilResponse> response) {
                    try {
                        // Success needs a body, its success flag and data. An empty locality list
                        // shows the error state with its retry button.
                        if (response != null && response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                            localities = response.body().getData().getLocalities();
                            if (localities != null && localities.size() > 0) {
                                showLocalities();
                            } else {
                                showErrorState();
                            }
                        } else {
                            showErrorState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showErrorState();
                    }
                }

                @Override
                public void onFailure(Call<TehsilResponse> call, Throwable t) {
                    // Network or conversion failure; showErrorState picks the offline or server
                    // variant by itself.
                    showErrorState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a system broadcast with action tehsil_change_action, carrying TabProperties JSON under
     * "property" and sameTab set to true. Needs tab from the arguments; when it is null the
     * exception is caught and nothing is sent.
     */
    public final void broadcastTehsilChangeEvent() {
        try {
            TabProperties properties = new TabProperties();
            properties.setTabName(tab.getName());
            // The title shown for the tab is the chosen locality's display name.
            properties.setTabTitle(Utility.getLocalityDisplayName(selectedLocality));
            String json = new Gson().toJson(properties, TabProperties.class);
            Bundle bundle = new Bundle();
            bundle.putString("property", json);
            bundle.putBoolean("sameTab", true);
            Intent intent = new Intent("tehsil_change_action");
            intent.putExtras(bundle);
            requireActivity().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after inflation, since every lookup goes through rootView. Besides binding, it sets
     * the localized texts and click handlers, hides all four state containers and resets the load
     * guard and list.
     */
    public final void bindViews() {
        try {
            shimmerLayout = rootView.findViewById(R.id.shimmer_loading_layout);
            tehsilSelectionLayout = rootView.findViewById(R.id.tehsil_selection_layout);
            titleText = rootView.findViewById(R.id.title);
            messageText = rootView.findViewById(com.razorpay.R.id.message);
            tehsilRecycler = rootView.findViewById(R.id.tehsil_recycler);
            errorLayout = rootView.findViewById(R.id.error_layout);
            errorImage = rootView.findViewById(R.id.error_image);
            errorTitle = rootView.findViewById(R.id.error_title);
            errorMessage = rootView.findViewById(R.id.error_message);
            errorCta = rootView.findViewById(R.id.error_cta);
            loadingLayout = rootView.findViewById(R.id.loading_layout);

            errorCta.setText(Utility.getLocalizedString(requireActivity(), "label_try_again", R.string.label_try_again));
            titleText.setText(Utility.getLocalizedString(requireActivity(), "str_tehsil_title", R.string.str_tehsil_title));
            messageText.setText(Utility.getLocalizedString(requireActivity(), "str_tehsil_msg", R.string.str_tehsil_msg));

            errorCta.setOnClickListener(this::onRetryClicked);
            loadingLayout.setOnClickListener(TopTabTehsilFragment::onLoadingClicked);

            shimmerLayout.setVisibility(View.GONE);
            tehsilSelectionLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            // Resetting here makes the next onResume fetch again for this new view.
            localitiesRequested = false;
            localities = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the list is empty. Otherwise it clears any earlier selection, hides the
     * other states and builds a new adapter and layout manager on every call, wiring row taps to
     * onLocalitySelected.
     */
    public final void showLocalities() {
        try {
            if (localities != null && localities.size() > 0) {
                selectedLocality = null;
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                tehsilSelectionLayout.setVisibility(View.VISIBLE);
                TehsilThanaListAdapter adapter = new TehsilThanaListAdapter(localities, requireActivity(), "tehsil_feed");
                tehsilRecycler.setLayoutManager(new LinearLayoutManager(requireActivity()));
                tehsilRecycler.setAdapter(adapter);
                tehsilRecycler.setNestedScrollingEnabled(false);
                adapter.setClickListener(this::onLocalitySelected);
                // Slides the list in from the right each time it is shown.
                Animation animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.enter_from_right);
                tehsilSelectionLayout.startAnimation(animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both calls run on the io scheduler and report on the main thread, with no set order between
     * them; the one that succeeds second sends the broadcast.
     */
    public final void sendActivityRequests() {
        try {
            ActivityRequest subscribeRequest = buildSubscribeRequest();
            ActivityRequest unsubscribeRequest = buildUnsubscribeRequest();
            // Both flags are reset on every call so results of an earlier selection do not count.
            // A request that failed to build counts as done: if the unsubscribe builder returned
            // null, unsubscribeDone is true and a successful subscribe broadcasts at once.
            unsubscribeDone = unsubscribeRequest == null;
            subscribeDone = subscribeRequest == null;
            if (subscribeRequest != null) {
                circleServiceProvider.get().createActivityObservable(subscribeRequest)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ActivityResponse>() {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            }

                            @Override
                            public void onNext(ActivityResponse activityResponse) {
                                try {
                                    // getSuccess is a Boolean object; null and false both count as
                                    // failure.
                                    if (activityResponse != null && activityResponse.getSuccess() != null && activityResponse.getSuccess()) {
                                        subscribeDone = true;
                                        // The first of the two successful replies finds the other
                                        // flag still false and does nothing more, so only the
                                        // second broadcasts.
                                        if (unsubscribeDone) {
                                            broadcastTehsilChangeEvent();
                                        }
                                    } else {
                                        showTryAgainToast();
                                    }
                                } catch (Exception e) {
                                    showTryAgainToast();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showTryAgainToast();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
            if (unsubscribeRequest != null) {
                circleServiceProvider.get().createActivityObservable(unsubscribeRequest)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ActivityResponse>() {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            }

                            @Override
                            public void onNext(ActivityResponse activityResponse) {
                                try {
                                    if (activityResponse != null && activityResponse.getSuccess() != null && activityResponse.getSuccess()) {
                                        unsubscribeDone = true;
                                        // Mirror of the subscribe branch: broadcasts only if the
                                        // subscribe reply already succeeded.
                                        if (subscribeDone) {
                                            broadcastTehsilChangeEvent();
                                        }
                                    } else {
                                        showTryAgainToast();
                                    }
                                } catch (Exception e) {
                                    showTryAgainToast();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showTryAgainToast();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            showTryAgainToast();
        }
    }

    /**
     * Needs a stored profile with an id; a missing profile throws, is caught and shows the toast.
     * On a non-null reply it saves the chosen locality and the returned profile, then starts the
     * subscription requests.
     */
    public final void updateProfile() {
        try {
            ProfileRequest request = buildProfileRequest();
            String userId = Objects.requireNonNull(PreferenceManager.getProfileInfo()).getId();
            circleServiceProvider.get().putUserProfile(userId, request)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ProfileResponse>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(ProfileResponse profileResponse) {
                            try {
                                if (profileResponse != null) {
                                    // Saved before the subscription calls, so the stored locality
                                    // and profile change even if those calls later fail.
                                    PreferenceManager.setTehsilLocality(selectedLocality);
                                    PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(profileResponse.getProfile()));
                                    sendActivityRequests();
                                } else showTryAgainToast();
                            } catch (Exception e) {
                                e.printStackTrace();
                                showTryAgainToast();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showTryAgainToast();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            showTryAgainToast();
        }
    }

    /**
     * Called from onResume; after the first call for a view, further resumes do not refetch until
     * bindViews resets the flag.
     */
    public void loadLocalitiesOnce() {
        try {
            if (!localitiesRequested) {
                localitiesRequested = true;
                loadLocalities();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared failure path: hides the loading overlay and shows a short localized try-again toast.
     */
    public final void showTryAgainToast() {
        try {
            loadingLayout.setVisibility(View.GONE);
            Toast.makeText(requireActivity(), Utility.getLocalizedString(requireActivity(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when neither the loading overlay nor the shimmer is visible. If the check throws, such
     * as before the views are bound, it reports idle.
     */
    public boolean isIdle() {
        try {
            return (loadingLayout.getVisibility() != View.VISIBLE && shimmerLayout.getVisibility() != View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Hides the list, overlay and shimmer and shows the error block. A live connection selects the
     * server-error animation and texts, otherwise the no-internet ones.
     */
    public final void showErrorState() {
        try {
            tehsilSelectionLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();

            errorLayout.setVisibility(View.VISIBLE);
            if (ViewUtils.isNetworkConnected(requireContext())) {
                errorImage.setAnimation(R.raw.server_error);
                errorTitle.setText(Utility.getLocalizedString(requireContext(), "str_server_error", R.string.str_server_error));
                errorMessage.setText(Utility.getLocalizedString(requireContext(), "label_feed_load_problem", R.string.label_feed_load_problem));
            } else {
                errorImage.setAnimation(R.raw.no_internet);
                errorTitle.setText(Utility.getLocalizedString(requireContext(), "label_no_internet", R.string.label_no_internet));
                errorMessage.setText(Utility.getLocalizedString(requireContext(), "label_check_internet", R.string.label_check_internet));
            }
            errorImage.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the list, overlay and error block and starts the shimmer placeholder.
     */
    public final void showLoadingState() {
        try {
            tehsilSelectionLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the tab passed through newInstance; without arguments tab stays null. A move
     * shared-element enter transition is set on API 21 and above.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tab = bundle.getParcelable("tab");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move));
        }
    }

    /**
     * Inflates without attaching to the container, then binds views, which also resets the load
     * guard.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_top_tab_tehsil, container, false);
        bindViews();
        return rootView;
    }

    /**
     * Starts the locality fetch for the current view, at most once per bound view.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadLocalitiesOnce();
    }

    /**
     * Always returns false and does nothing else for a home press.
     */
    @Override
    public boolean onHomePressed() {
        return false;
    }
}
