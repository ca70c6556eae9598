/*
 * Shows a two-step picker of other cities: a grid of states fetched from the server, then a
 * checklist of the chosen state's cities. The first resume after the view is made calls
 * loadOtherStates; if the response names a preselected state, showStateList opens that state's
 * cities at once. Each toggle flips a city's selectedByUser flag, and updateParentSelection tells
 * a parent FeedFragment whether any city is ticked. A "save_other_cities" broadcast runs
 * subscribeSelectedCities, which posts the ticked ids plus kept saved ids and, on success,
 * broadcasts "show_other_cities_fragment". A separate localities tree read from a file backs name
 * lookups for tracking and the check of saved ids against the current state.
 */
package news.circle.circle.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import news.circle.circle.R;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.HomeButtonPress;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.DataLevel2;
import news.circle.circle.repository.networking.locality.LatestData;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.locality.OtherStatesResponse;
import news.circle.circle.repository.networking.model.activity.OtherCitySubscribeRequest;
import news.circle.circle.repository.networking.model.jobFilter.JobResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.adapter.LangStateInnerGridAdapter;
import news.circle.circle.view.adapter.TopTabCityAdapter;
import news.circle.circle.view.dialogs.GenericAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dagger.Lazy;

import io.reactivex.Flowable;

public class TopTabStateFragment extends Hilt_TopTabStateFragment implements HomeButtonPress {
    /**
     * Filled by TopTabStateFragment_MembersInjector; being a Dagger Lazy, the service is only
     * created on the first get() in loadOtherStates or subscribeSelectedCities.
     */
    public Lazy<CircleService> circleServiceProvider;

    public Lazy<ClevertapRepository> clevertapRepositoryProvider;
    public Lazy<ClevertapUtils> clevertapUtilsProvider;
    /**
     * Locality tree set by parseLatestLocalities; it stays null until loadLocalities has
     * delivered, and showStateList and showErrorState start a load only while it is null.
     */
    public List<NewLocality> localities;

    public NestedScrollView stateSelectionLayout;
    public NestedScrollView citySelectionLayout;
    public RecyclerView stateRecycler;
    public RecyclerView cityRecycler;
    public AppCompatTextView heading;
    public AppCompatTextView stateName;
    public AppCompatTextView stateHeading;
    public CardView stateCard;
    public CompositeDisposable disposables;
    /**
     * State id from the response metadata; showStateList sets it back to null once used, so going
     * back to the grid does not reopen the same state.
     */
    public String selectedStateId;
    public FrameLayout loadingLayout;
    /**
     * Only the first resume after the view is created fetches the state list; later resumes just
     * re-report the city selection to the parent.
     */
    public boolean loadStarted = false;
    /**
     * City list of selectedState, the same list the city adapter shows; it is null while the state
     * grid is up, which makes updateParentSelection report no selection.
     */
    public List<NewLocality> cities;
    public List<NewLocality> states;
    /**
     * JSON array of already saved city ids from the arguments, such as ["c1","c2"]; initViews
     * parses it into cityIdList.
     */
    public String cityIds;
    public List<String> cityIdList;
    public NewLocality selectedState;
    /**
     * Read from the arguments; loadOtherStates sends its negation as the second request parameter.
     */
    public boolean animate;
    /**
     * Registered in initViews and unregistered in onDestroyView, so it lives exactly as long as
     * the view.
     */
    public BroadcastReceiver receiver;
    public ShimmerFrameLayout shimmerLoadingLayout;
    public LinearLayoutCompat errorLayout;
    public LottieAnimationView errorImage;
    public AppCompatTextView errorTitle;
    public AppCompatTextView errorMessage;
    public AppCompatTextView errorCta;

    /**
     * Takes only the first LatestData entry and, inside it, the first DataLevel2 group, using the
     * visible list when present and the all list otherwise. If any level is null or empty,
     * localities keeps its old value; for example visible null and all holding two groups gives
     * the localities of all[0].
     */
    private void parseLatestLocalities(LocalitiesResponse response) throws Exception {
        try {
            if (response.getLatestData() != null && response.getLatestData().size() > 0) {
                LatestData latestData = response.getLatestData().get(0);
                if (latestData != null && latestData.getData() != null) {
                    List<DataLevel2> dataLevel2s = null;
                    if (latestData.getData().getVisible() != null) {
                        dataLevel2s = latestData.getData().getVisible();
                    } else {
                        dataLevel2s = latestData.getData().getAll();
                    }
                    if (dataLevel2s != null && dataLevel2s.size() > 0) {
                        DataLevel2 dataLevel2 = dataLevel2s.get(0);
                        if (dataLevel2 != null) {
                            localities = dataLevel2.getLocalities();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrying reruns the whole fetch, so the shimmer replaces the error screen until the new
     * answer arrives.
     */
    private void onRetryClick(View view) {
        loadOtherStates();
    }

    private void onBackToStatesClick(View view) {
        showStateList(R.anim.enter_from_left);
    }

    /**
     * Redraws only the toggled row, found by its index in cities, then reports to the parent
     * whether any city is still ticked.
     */
    private void onCityToggled(TopTabCityAdapter cityAdapter, String stateId, NewLocality newLocality) {
        try {
            newLocality.setSelectedByUser(!newLocality.isSelectedByUser());
            cityAdapter.notifyItemChanged(cities.indexOf(newLocality));
            updateParentSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ticks every city whose id is in cityIdList before the adapter is built, so saved
     * subscriptions show as selected; flags are only set here, never cleared, so earlier toggles
     * on the same objects stay.
     */
    private void onStateSelected(String id, NewLocality newLocality) {
        selectedState = newLocality;
        cities = newLocality.getLocalities();
        if (cityIdList != null && cityIdList.size() > 0) {
            if (cities != null && cities.size() > 0) {
                for (NewLocality locality : cities) {
                    if (cityIdList.contains(locality.get_id())) {
                        locality.setSelectedByUser(true);
                    }
                }
            }
        }
        showCities();
        trackStateSelected(newLocality);
    }

    /**
     * cityIds should be a JSON array of strings, since initViews parses it with Gson as
     * List<String>; an empty or null value leaves cityIdList null.
     */
    public static TopTabStateFragment newInstance(String cityIds, boolean animate) {
        Bundle args = new Bundle();
        args.putString("cityIds", cityIds);
        args.putBoolean("animate", animate);

        TopTabStateFragment fragment = new TopTabStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True only when findLocalityInList returns a locality for cityId and its id differs from
     * newLocality's id; a null on either side or any exception gives false.
     */
    public final boolean isDifferentLocality(String cityId, NewLocality newLocality) {
        try {
            NewLocality oldLocality = Utility.findLocalityInList(cityId, localities);
            if (oldLocality != null && newLocality != null && !TextUtils.equals(oldLocality.get_id(), newLocality.get_id())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows the shimmer and enqueues a clone of the call; only a success flag with a non-empty
     * data list leads to the state grid, and everything else, including a network failure, shows
     * the error screen.
     */
    public final void loadOtherStates() {
        try {
            showLoading();
            Call<OtherStatesResponse> otherRequest = circleServiceProvider.get().getOtherCitiesLocalities(Objects.requireNonNull(PreferenceManager.getCityId()), !animate);
            otherRequest.clone().enqueue(new Callback<OtherStatesResponse>() {
                @Override
                public void onResponse(Call<OtherStatesResponse> call, Response<OtherStatesResponse> response) {
                    try {
                        if (response != null && response.body() != null && response.body().isSuccess() &&
                                response.body().getData() != null && response.body().getData().size() > 0) {
                            // Metadata is optional; the heading is shown only when its text is
                            // non-empty, and otherwise stays hidden as initViews left it.
                            if (response.body().getMetaData() != null) {
                                selectedStateId = response.body().getMetaData().getSelectedStateId();
                                if (!TextUtils.isEmpty(response.body().getMetaData().getHeading())) {
                                    stateHeading.setVisibility(View.VISIBLE);
                                    stateHeading.setText(response.body().getMetaData().getHeading());
                                }
                            }

                            states = response.body().getData();
                            // A fresh load slides the grid in from the right; coming back from a
                            // city list uses enter_from_left instead.
                            showStateList(R.anim.enter_from_right);
                        } else {
                            showErrorState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showErrorState();
                    }
                }

                @Override
                public void onFailure(Call<OtherStatesResponse> call, Throwable t) {
                    showErrorState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses on the main thread and logs any error with Timber; the disposable joins disposables
     * so onDestroyView can cancel a pending parse.
     */
    public final void loadLocalities() {
        try {
            Disposable disposable = localitiesObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(Flowable::just)
                    .toObservable()
                    .doOnNext(this::ignoreResponse)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::parseLatestLocalities, timber.log.Timber::e);
            disposables.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op step in the doOnNext chain of loadLocalities; the result is used only in
     * parseLatestLocalities.
     */
    private void ignoreResponse(LocalitiesResponse localitiesResponse) throws Exception {
        //Ignore
    }

    /**
     * Builds a comma list from getLocalityName for each id, then drops the trailing comma: ids [a,
     * b] named X and Y give "X,Y,", then "X,Y". An empty list gives "", and any exception also
     * returns "".
     */
    public final String joinLocalityNames(List<String> selectedIds) {
        String res = "";
        try {
            for (String id : selectedIds) {
                res = res.concat(Utility.getLocalityName(id, localities)).concat(",");
            }
            if (res.contains(",")) {
                res = res.substring(0, res.lastIndexOf(","));
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = "";
        }
        return res;
    }

    /**
     * Flowable.just takes a value already computed, so the file is read on the thread that calls
     * this method, before the subscribeOn in loadLocalities applies.
     */
    public final Flowable<LocalitiesResponse> localitiesObservable() {
        return Flowable.just(Utility.getLocalitiesFromFile(requireActivity()));
    }

    /**
     * Binds the views, hides every panel so loadOtherStates alone decides what appears, reads the
     * arguments and registers the save receiver; it needs rootView set first, as onCreateView
     * does.
     */
    public final void initViews() {
        try {
            stateSelectionLayout = rootView.findViewById(R.id.state_selection_layout);
            citySelectionLayout = rootView.findViewById(R.id.city_selection_layout);
            stateRecycler = rootView.findViewById(R.id.state_recycler);
            cityRecycler = rootView.findViewById(R.id.city_recycler);
            heading = rootView.findViewById(R.id.heading);
            stateName = rootView.findViewById(R.id.state_name);
            stateCard = rootView.findViewById(R.id.state_card);
            loadingLayout = rootView.findViewById(R.id.loading_layout);
            stateHeading = rootView.findViewById(R.id.state_heading);
            shimmerLoadingLayout = rootView.findViewById(R.id.shimmer_loading_layout);
            errorLayout = rootView.findViewById(R.id.error_layout);
            errorImage = rootView.findViewById(R.id.error_image);
            errorTitle = rootView.findViewById(R.id.error_title);
            errorMessage = rootView.findViewById(R.id.error_message);
            errorCta = rootView.findViewById(R.id.error_cta);
            errorCta.setText(Utility.getLocalizedString(requireActivity(), "label_try_again", R.string.label_try_again));
            errorLayout.setOnClickListener(this::onErrorLayoutClick);
            errorCta.setOnClickListener(this::onRetryClick);
            heading.setText(Utility.getLocalizedString(requireActivity(), "str_other_cities_heading", R.string.str_other_cities_heading));
            stateSelectionLayout.setVisibility(View.GONE);
            stateHeading.setVisibility(View.GONE);
            citySelectionLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            shimmerLoadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            // A new container for each view, since onDestroyView disposes the previous one and a
            // disposed container cannot take new work.
            disposables = new CompositeDisposable();
            stateCard.setOnClickListener(this::onBackToStatesClick);
            loadingLayout.setOnClickListener(this::onLoadingClick);
            if (getArguments() != null) {
                cityIds = getArguments().getString("cityIds");
                animate = getArguments().getBoolean("animate", false);
                if (!TextUtils.isEmpty(cityIds)) {
                    Type type = new com.google.gson.reflect.TypeToken<List<String>>() {
                    }.getType();
                    cityIdList = new Gson().fromJson(cityIds, type);
                }
            }
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    subscribeSelectedCities();
                }
            };
            // Not exported, so only broadcasts from this app reach the receiver; the
            // "save_other_cities" action starts subscribeSelectedCities.
            ContextCompat.registerReceiver(requireActivity(), receiver, new IntentFilter("save_other_cities"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty listener that makes the overlay clickable, so taps during a subscribe are consumed and
     * do not reach the views beneath.
     */
    private void onLoadingClick(View view) {
        //Ignore
    }

    /**
     * Keeps every city flag so the user can retry, re-reports the selection and hides the overlay
     * shown by subscribeSelectedCities.
     */
    public final void onSubscribeFailure() {
        try {
            Toast.makeText(requireActivity(), Utility.getLocalizedString(requireActivity(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            updateParentSelection();
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirmation dialog appears once, guarded by a preference flag set before showing it;
     * the broadcast then asks for the other cities view with showSelection false.
     */
    public final void onSubscribeSuccess() {
        try {
            if (!PreferenceManager.isCitySubscribedDialogShown()) {
                PreferenceManager.setCitySubscribedDialogShown();
                showSubscribedDialog();
            }
            Intent broadcast = new Intent("show_other_cities_fragment");
            broadcast.putExtra("showSelection", false);
            requireActivity().sendBroadcast(broadcast);
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First gathers the ticked ids from cities, then adds each saved id from cityIdList not
     * already present, provided isDifferentLocality reports it against selectedState. With saved
     * [c1, c9], c2 ticked and c9 passing that check, the request carries [c2, c9]. The event is
     * tracked right after enqueueing, before the server answers.
     */
    public void subscribeSelectedCities() {
        try {
            loadingLayout.setVisibility(View.VISIBLE);
            List<String> selectedIds = new ArrayList<>();
            for (NewLocality city : cities) {
                if (city.isSelectedByUser()) {
                    selectedIds.add(city.get_id());
                }
            }

            if (cityIdList != null && cityIdList.size() > 0) {
                for (String city : cityIdList) {
                    if (!selectedIds.contains(city) && isDifferentLocality(city, selectedState)) {
                        selectedIds.add(city);
                    }
                }
            }

            OtherCitySubscribeRequest request = new OtherCitySubscribeRequest();
            request.setOtherCities(selectedIds);
            // A missing profile sends an empty profile id rather than none.
            if (PreferenceManager.getProfile() != null) {
                request.setProfileId(PreferenceManager.getProfile().getId());
            } else {
                request.setProfileId("");
            }
            Call<JobResponse> call = circleServiceProvider.get().subscribeOtherCities(request);
            call.clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    if (response != null && response.body() != null && response.body().isSuccess()) {
                        onSubscribeSuccess();
                    } else {
                        onSubscribeFailure();
                    }
                }

                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                    onSubscribeFailure();
                }
            });
            trackCitySelected(selectedIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the platform move transition for shared elements on API 21 and above.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move));
        }
    }

    /**
     * Set in onCreateView before initViews runs, since every view lookup goes through it.
     */
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_top_tab_state, container, false);
        initViews();
        return rootView;
    }

    /**
     * Resets loadStarted so a recreated view fetches the states again, and unregisters the
     * receiver from initViews.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (disposables != null) {
                disposables.dispose();
            }
            loadStarted = false;
            requireActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    /**
     * The first resume after a new view fetches the states; later resumes only re-report the
     * current selection to the parent.
     */
    public void refreshOnResume() {
        try {
            if (!loadStarted) {
                loadStarted = true;
                loadOtherStates();
            } else {
                updateParentSelection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one Other_Locality_Selected event of type city, whose name is the comma list from
     * joinLocalityNames.
     */
    public final void trackCitySelected(List<String> cityIds) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", "" + joinLocalityNames(cityIds));
            map.put("type", "city");
            clevertapRepositoryProvider.get().sendEvent("Other_Locality_Selected", map, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same event as trackCitySelected, with type state and the tapped state's name.
     */
    public final void trackStateSelected(NewLocality newLocality) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", "" + newLocality.getName());
            map.put("type", "state");
            clevertapRepositoryProvider.get().sendEvent("Other_Locality_Selected", map, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True as soon as one city in cities is ticked; null or empty cities gives false. Only a
     * parent that is a FeedFragment is told, through its otherCityListener.
     */
    public void updateParentSelection() {
        boolean hasSelection = false;
        if (cities != null && cities.size() > 0) {
            for (NewLocality city : cities) {
                if (city.isSelectedByUser()) {
                    hasSelection = true;
                    break;
                }
            }
        }
        if (getParentFragment() != null && getParentFragment() instanceof FeedFragment) {
            ((FeedFragment) getParentFragment()).otherCityListener.onCityTabSelected(hasSelection);
        }
    }

    /**
     * Swaps the grid for the city list, animates it in and reports the selection; the adapter is
     * rebuilt on each call, and its toggle listener captures that adapter so onCityToggled redraws
     * the right one.
     */
    public final void showCities() {
        try {
            stateSelectionLayout.setVisibility(View.GONE);
            citySelectionLayout.setVisibility(View.VISIBLE);
            stateName.setText(Utility.getLocalityDisplayName(selectedState));
            Animation animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.enter_from_right);
            citySelectionLayout.startAnimation(animation);
            updateParentSelection();
            if (cities != null && cities.size() > 0) {
                TopTabCityAdapter cityAdapter = new TopTabCityAdapter(cities, requireActivity());
                cityRecycler.setLayoutManager(new LinearLayoutManager(requireActivity()));
                cityRecycler.setAdapter(cityAdapter);
                cityRecycler.setNestedScrollingEnabled(false);
                cityAdapter.setLangListener((stateId, newLocality) -> onCityToggled(cityAdapter, stateId, newLocality));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * anim is an animation resource, or -123 for none. Clearing cities first makes
     * updateParentSelection report no selection while the grid shows. If selectedStateId matches a
     * state, that state's cities open at once.
     */
    public final void showStateList(int anim) {
        try {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            shimmerLoadingLayout.setVisibility(View.GONE);
            shimmerLoadingLayout.stopShimmer();
            citySelectionLayout.setVisibility(View.GONE);
            stateSelectionLayout.setVisibility(View.VISIBLE);
            cities = null;
            updateParentSelection();
            if (states != null && states.size() > 0) {
                // Three columns; the "top_tab_state" tag is passed as given to the adapter.
                LangStateInnerGridAdapter stateGridAdapter = new LangStateInnerGridAdapter(states, requireActivity(), "top_tab_state");
                stateRecycler.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
                stateRecycler.setAdapter(stateGridAdapter);
                stateRecycler.setNestedScrollingEnabled(false);
                stateGridAdapter.setListener(this::onStateSelected);
                if (!TextUtils.isEmpty(selectedStateId)) {
                    for (NewLocality locality : states) {
                        if (!TextUtils.isEmpty(locality.get_id()) &&
                                TextUtils.equals(locality.get_id(), selectedStateId)) {
                            // Cleared before showCities so the jump into the preselected state
                            // happens only on the first display of the grid.
                            selectedStateId = null;
                            selectedState = locality;
                            cities = locality.getLocalities();
                            if (cityIdList != null && cityIdList.size() > 0) {
                                if (cities != null && cities.size() > 0) {
                                    for (NewLocality city : cities) {
                                        if (cityIdList.contains(city.get_id())) {
                                            city.setSelectedByUser(true);
                                        }
                                    }
                                }
                            }
                            showCities();
                            break;
                        }
                    }
                }
            }
            // -123, or a jump into a state's cities, skips the animation. Either way, localities is
            // loaded only if it is still null, after the animation ends or right away.
            if (anim != -123 && stateSelectionLayout.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(requireActivity(), anim);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (localities == null) {
                            loadLocalities();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                stateSelectionLayout.startAnimation(animation);
            } else {
                if (localities == null) {
                    loadLocalities();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty listener that makes the error panel clickable, so its taps do not reach the views
     * beneath; retry is on errorCta.
     */
    private void onErrorLayoutClick(View view) {

    }

    @Override
    public boolean onHomePressed() {
        return false;
    }

    /**
     * From the city list it returns to the grid by clicking stateCard and returns false; while
     * either loader shows it returns false. From the grid or error screen it returns true with no
     * saved ids, and otherwise broadcasts "show_other_cities_fragment" and returns false. Any
     * other state, or an exception, returns true.
     */
    public boolean handleBackPress() {
        try {
            if (citySelectionLayout.getVisibility() == View.VISIBLE) {
                stateCard.performClick();
                return false;
            } else if (loadingLayout.getVisibility() == View.VISIBLE) {
                return false;
            } else if (shimmerLoadingLayout.getVisibility() == View.VISIBLE) {
                return false;
            } else if (stateSelectionLayout.getVisibility() == View.VISIBLE || errorLayout.getVisibility() == View.VISIBLE) {
                if (cityIdList == null || cityIdList.size() == 0) {
                    return true;
                } else {
                    Intent broadcast = new Intent("show_other_cities_fragment");
                    broadcast.putExtra("showSelection", false);
                    requireActivity().sendBroadcast(broadcast);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The negative click dismisses the dialog; the positive click does nothing in this listener.
     */
    public final void showSubscribedDialog() {
        try {
            String title = Utility.getLocalizedString(requireActivity(), "str_city_subscribed_title", R.string.str_city_subscribed_title);
            String message = Utility.getLocalizedString(requireActivity(), "str_city_subscribed_message", R.string.str_city_subscribed_message);
            String ok = Utility.getLocalizedString(requireActivity(), "label_ok", R.string.label_ok);
            GenericAlertDialog alertDialog = new GenericAlertDialog(requireActivity(), title, message, null, ok, true);
            alertDialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(androidx.appcompat.app.AlertDialog dialog) {
                    //Ignore
                }

                @Override
                public void onNegativeClick(androidx.appcompat.app.AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses server-error or no-internet text by current connectivity, and still starts the
     * locality load if localities is null, since the grid path that would load it was not reached.
     */
    public final void showErrorState() {
        try {
            stateSelectionLayout.setVisibility(View.GONE);
            citySelectionLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            shimmerLoadingLayout.setVisibility(View.GONE);
            shimmerLoadingLayout.stopShimmer();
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
            if (localities == null) {
                loadLocalities();
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the shimmer for the state fetch; loadingLayout is a separate overlay used while
     * subscribing.
     */
    public final void showLoading() {
        try {
            stateSelectionLayout.setVisibility(View.GONE);
            citySelectionLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            shimmerLoadingLayout.setVisibility(View.VISIBLE);
            shimmerLoadingLayout.startShimmer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
