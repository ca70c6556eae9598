/*
 * Lets the user pick a sub-locality of their current city from a dialog, then moves their feed
 * subscriptions to it and lists that sub-locality's channels. onCreate reads cached localities and
 * shows the city's sub-localities, fetching and caching the locality list from the network first
 * if the city has none yet. A tap on a row starts a chain: an optional profile update, then
 * subscribe and unsubscribe requests sent side by side, then loadTehsilChannels once both have
 * succeeded. The chain ends with the list swapped for channels, an OK button and a wider bottom
 * margin. Any failure re-enables selection through showLoadError or closes the dialog.
 */
package news.circle.circle.view.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.Flowable;
import com.google.gson.reflect.TypeToken;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Publisher;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.interfaces.TehsilThanaClickListener;
import news.circle.circle.model.events.TabProperties;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.DataLevel2;
import news.circle.circle.repository.networking.locality.LatestData;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.actions.ActivityResponse;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.channels.ChannelData;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.repository.networking.model.pagination.Location;
import news.circle.circle.repository.networking.model.pagination.Media;
import news.circle.circle.repository.networking.model.pagination.ProfileRequest;
import news.circle.circle.repository.networking.model.pagination.Stat;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Action;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Content;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.repository.networking.model.prime.TehsilChannelResponse;
import news.circle.circle.repository.networking.model.prime.TehsilFilter;
import news.circle.circle.repository.networking.model.prime.TehsilFilterBy;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.ChannelInnerListAdapter;
import news.circle.circle.view.adapter.TehsilThanaListAdapter;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * setCircleService, setClevertapRepository and setClevertapUtils should be called before show().
 * onCreate may call fetchLocalities, which uses circleService, and a row tap uses the two
 * analytics helpers.
 */
public class ChooseTehsilDialog extends AppCompatDialog {

    public Context context;
    public CompositeDisposable disposables;
    public EditProfileViewModel profileViewModel;
    public CircleService circleService;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;
    public OnActionListener actionListener;
    /**
     * Optional story; loadTehsilChannels sends the tab-change broadcast only when its meta
     * description is "tehsil_selection".
     */
    public Story story;

    public LinearLayoutCompat bodyLayout;
    public AppCompatTextView headingText;
    public AppCompatTextView descriptionText;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public CardView okayCard;
    public AppCompatTextView okayText;

    /**
     * Top-level locality list taken from the first visible (or else all) group of the cached or
     * fetched response.
     */
    public List<NewLocality> localities;
    /**
     * Sub-localities of the user's city shown as rows. buildUnsubscribeRequest drops every one of
     * them except the chosen one.
     */
    public List<NewLocality> subscribedLocalities;

    public TehsilThanaListAdapter adapter;
    /**
     * Row picked by the user. It is set before any request is built, and every request builder and
     * loadTehsilChannels read it.
     */
    public NewLocality selectedLocality;
    /**
     * Holds the action from whichever successful subscribe or unsubscribe response set it last.
     */
    public Action pendingAction;

    /**
     * Bottom margins in pixels, converted from 32dp and 86dp in onCreate. The larger one is
     * applied when the channel list and OK card are shown.
     */
    public int defaultBottomMargin;
    public int joinedBottomMargin;

    /**
     * Join flags for the two parallel activity requests in syncSubscriptions. loadTehsilChannels
     * runs only when both are true.
     */
    public boolean unsubscribeComplete = false;
    public boolean subscribeComplete = false;

    /**
     * The CreationViewModel argument is accepted but not stored.
     */
    public ChooseTehsilDialog(Context context, CreationViewModel viewModel, EditProfileViewModel profileViewModel) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.profileViewModel = profileViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tehsil_picker_dialog_layout);

        bodyLayout = findViewById(R.id.main_body);
        headingText = findViewById(R.id.heading);
        descriptionText = findViewById(R.id.description);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        okayCard = findViewById(R.id.okay_card);
        okayText = findViewById(R.id.okay_text);
        // Created here, so disposables stays null until the dialog is first shown.
        disposables = new CompositeDisposable();

        // Starts in picker mode: no description, spinner or OK card until channels are shown.
        descriptionText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        okayCard.setVisibility(View.GONE);
        headingText.setText(Utility.getLocalizedString(context, "label_select_tehsil", R.string.label_select_tehsil));
        okayText.setText(Utility.getLocalizedString(context, "label_ok", R.string.label_ok));
        defaultBottomMargin = (int) Utility.dpToPx(32.0F, context);
        joinedBottomMargin = (int) Utility.dpToPx(86.0F, context);
        FrameLayout.LayoutParams bodyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bodyParams.setMargins(0, 0, 0, defaultBottomMargin);
        bodyLayout.setLayoutParams(bodyParams);

        // The cache read comes first so that localities is filled even when initLocalities then
        // decides to fetch from the network.
        loadCachedLocalities();
        initLocalities();

        // The OK card only becomes visible after channels load, so a tap here always closes the
        // final screen.
        okayCard.setOnClickListener(v -> onOkayClicked(v));
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        try {
            if (disposables != null) disposables.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the saved localities file and keeps the localities of the first DataLevel2 group. Any
     * missing level leaves localities unchanged, and exceptions such as a missing file are only
     * printed.
     */
    public final void loadCachedLocalities() {
        try {
            LocalitiesResponse localitiesResponse = Utility.getLocalitiesFromFile(context);
            if (localitiesResponse.getLatestData() != null && localitiesResponse.getLatestData().size() > 0) {
                LatestData latestData = localitiesResponse.getLatestData().get(0);
                if (latestData != null && latestData.getData() != null) {
                    List<DataLevel2> dataLevel2List;
                    // The visible list is preferred; the full list is used only when visible is
                    // null, not when it is empty.
                    if (latestData.getData().getVisible() != null)
                        dataLevel2List = latestData.getData().getVisible();
                    else dataLevel2List = latestData.getData().getAll();
                    if (dataLevel2List != null && dataLevel2List.size() > 0) {
                        DataLevel2 dataLevel2 = dataLevel2List.get(0);
                        if (dataLevel2 != null) {
                            localities = new ArrayList<>();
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
     * Chooses between showing the list now and refreshing it from the network. It uses the stored
     * city id: a city whose locality has a non-empty sub-locality list is shown at once.
     */
    public final void initLocalities() {
        try {
            // TextUtils.isEmpty treats a null id as empty, so a user with no stored city gets the
            // retry toast and the dialog closes.
            if (!TextUtils.isEmpty(PreferenceManager.getCityId())) {
                NewLocality selectedLocality = Utility.getLocalityById(PreferenceManager.getCityId(), this.context);
                if ((selectedLocality != null && selectedLocality.getLocalities() != null && selectedLocality.getLocalities().size() > 0)) {
                    // Show localities
                    showLocalities();
                } else {
                    // Refresh
                    fetchLocalities();
                }
            } else {
                Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the city locality again from the stored city id and binds its sub-localities to the
     * list with a click listener. If the id or the sub-localities are missing, it shows the retry
     * toast and closes. It is reached both directly from initLocalities and after a network
     * refresh.
     */
    public final void showLocalities() {
        try {
            if (!TextUtils.isEmpty(PreferenceManager.getCityId())) {
                NewLocality selectedLocality = Utility.getLocalityById(PreferenceManager.getCityId(), this.context);
                if ((selectedLocality != null && selectedLocality.getLocalities() != null && selectedLocality.getLocalities().size() > 0)) {
                    // The same list object is used both as the adapter's data and later by
                    // buildUnsubscribeRequest.
                    subscribedLocalities = new ArrayList<>();
                    subscribedLocalities = selectedLocality.getLocalities();
                    adapter = new TehsilThanaListAdapter(subscribedLocalities, this.context, null);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    // The listener is attached after setAdapter because attachSelectionListener
                    // reads the adapter field just assigned above.
                    attachSelectionListener();
                } else {
                    Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            } else {
                Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the spinner and loads the locality list on an IO thread. Each response is written to
     * the file cache before it reaches handleLocalitiesResponse on the main thread, and errors go
     * to handleLocalitiesError.
     */
    public final void fetchLocalities() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            Disposable disposable = circleService.getLocalitiesFlowable()
                    .subscribeOn(Schedulers.io())
                    .flatMap(this::cacheLocalities)
                    .toObservable()
                    .doOnNext(localitiesResponse -> discardLocalitiesResponse(localitiesResponse))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleLocalitiesResponse, this::handleLocalitiesError);
            // Kept in disposables so that setOnDismissListener can cancel it.
            disposables.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Side-effect hook in the stream; its body is empty, so the response passes through unchanged.
     */
    public static void discardLocalitiesResponse(LocalitiesResponse localitiesResponse) throws Exception {
    }

    /**
     * Runs on the IO scheduler inside flatMap. It serialises the whole response to JSON, saves it
     * through Utility.saveLocalitiesInFile and sets the locality flag, then re-emits the same
     * response.
     */
    private Publisher<LocalitiesResponse> cacheLocalities(LocalitiesResponse localitiesResponse) throws Exception {
        Gson gson = new Gson();
        String languageData = gson.toJson(localitiesResponse, LocalitiesResponse.class);
        Utility.saveLocalitiesInFile(languageData, context);
        // The flag is set only after the file write returns; if the write throws, the stream
        // errors and handleLocalitiesError closes the dialog.
        PreferenceManager.setLocalityFlag(true);
        return Flowable.just(localitiesResponse);
    }

    /**
     * Takes the same first-group path as loadCachedLocalities to refresh localities, then calls
     * showLocalities. That method looks the city up again through Utility.getLocalityById rather
     * than using this response directly. Each missing level shows the retry toast and dismisses.
     */
    private void handleLocalitiesResponse(LocalitiesResponse localitiesResponse) throws Exception {
        try {
            progressBar.setVisibility(View.GONE);
            if (localitiesResponse.getLatestData() != null && localitiesResponse.getLatestData().size() > 0) {
                LatestData latestData = localitiesResponse.getLatestData().get(0);
                if (latestData != null && latestData.getData() != null) {
                    List<DataLevel2> dataLevel2List;
                    if (latestData.getData().getVisible() != null)
                        dataLevel2List = latestData.getData().getVisible();
                    else dataLevel2List = latestData.getData().getAll();
                    if (dataLevel2List != null && dataLevel2List.size() > 0) {
                        DataLevel2 dataLevel2 = dataLevel2List.get(0);
                        if (dataLevel2 != null) {
                            localities = new ArrayList<>();
                            localities = dataLevel2.getLocalities();
                            showLocalities();
                        } else {
                            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            dismiss();
                        }
                    } else {
                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                } else {
                    Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            } else {
                Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any network or caching failure in the locality fetch ends the dialog with the retry toast.
     */
    private void handleLocalitiesError(Throwable e) throws Exception {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Routes row taps to onTehsilSelected. It is called again by showLoadError, because
     * onTehsilSelected clears the listener while its requests run.
     */
    public final void attachSelectionListener() {
        try {
            TehsilThanaClickListener listener = (tehsil, position) -> {
                onTehsilSelected(tehsil, position);
            };
            adapter.setClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one row tap: sends a GENRES_SELECTED analytics event with the locality's display and
     * name, then locks the UI and records the choice. Logged-in users go to updateProfile, which
     * chains into syncSubscriptions; users without an access token skip straight to
     * syncSubscriptions.
     */
    private void onTehsilSelected(NewLocality locality, int position) {
        try {
            HashMap<String, Object> props = new HashMap<>();
            props.put("name", locality.getDisplay());
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // storing a null value.
            props.put("locality_name", "" + locality.getName());
            props.put("type", "tehsil");
            clevertapRepository.sendEvent("GENRES_SELECTED", props, clevertapUtils.getCleverTapId());

            // Clearing the listener and blocking cancel stop a second tap or a back press while
            // the requests are running; showLoadError or showChannelList undo both.
            progressBar.setVisibility(View.VISIBLE);
            adapter.setClickListener(null);
            setCancelable(false);
            selectedLocality = locality;
            // TextUtils.isEmpty treats a null token as empty, so a user with no token skips the
            // profile update.
            if (TextUtils.isEmpty(PreferenceManager.getAccessToken()))
                syncSubscriptions();
            else updateProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new location to the profile API for the stored user id. On a non-null response it
     * saves the chosen tehsil and the converted profile in preferences, then starts
     * syncSubscriptions. A null response, an error, or a missing stored profile (caught as an
     * exception) leads to showLoadError.
     */
    public final void updateProfile() {
        try {
            ProfileRequest profileRequest = buildProfileRequest();
            String userId = PreferenceManager.getProfileInfo().getId();
            profileViewModel.updateProfile(userId, profileRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ProfileResponse>() {
                        @Override
                        public void onNext(ProfileResponse response) {
                            try {
                                if (response != null) {
                                    // Preferences are updated before the subscription calls, so
                                    // the saved tehsil and profile already reflect the choice even
                                    // if those calls later fail.
                                    PreferenceManager.setTehsilLocality(selectedLocality);
                                    PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(response.getProfile()));
                                    syncSubscriptions();
                                } else showLoadError();
                            } catch (Exception e) {
                                e.printStackTrace();
                                showLoadError();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showLoadError();
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            showLoadError();
        }
    }

    /**
     * Sends subscribe and unsubscribe requests at the same time and joins them with two flags. A
     * request that could not be built (null) counts as already done. Both responses arrive on the
     * main thread, so the flags are read and written on one thread. Example: if subscribe succeeds
     * first, subscribeComplete is true but unsubscribeComplete is still false, so nothing runs
     * yet. When unsubscribe then succeeds, it sees subscribeComplete and calls loadTehsilChannels
     * exactly once.
     */
    public final void syncSubscriptions() {
        try {
            ActivityRequest subscribeRequest = buildSubscribeRequest();
            ActivityRequest unsubscribeRequest = buildUnsubscribeRequest();
            // The flags must be reset before either request is sent; otherwise values left from an
            // earlier selection could trigger loadTehsilChannels too early.
            unsubscribeComplete = unsubscribeRequest == null;
            subscribeComplete = subscribeRequest == null;
            if (subscribeRequest != null)
                profileViewModel.sendActivity(subscribeRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ActivityResponse>() {
                            @Override
                            public void onNext(ActivityResponse response) {
                                try {
                                    // getSuccess returns a boxed Boolean, so null is checked
                                    // before unboxing; null or false both count as failure.
                                    if (response != null && response.getSuccess() != null && response.getSuccess()) {
                                        subscribeComplete = true;
                                        if (response.getData() != null && response.getData().getAction() != null)
                                            pendingAction = response.getData().getAction();
                                        // Only the response that finds the other flag already set
                                        // starts loading channels.
                                        if (unsubscribeComplete) loadTehsilChannels();
                                    } else showLoadError();
                                } catch (Exception e) {
                                    showLoadError();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showLoadError();
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                            }
                        });
            // Mirrors the subscribe branch with the roles of the two flags swapped.
            if (unsubscribeRequest != null) {
                profileViewModel.sendActivity(unsubscribeRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ActivityResponse>() {
                            @Override
                            public void onNext(ActivityResponse response) {
                                try {
                                    if (response != null && response.getSuccess() != null && response.getSuccess()) {
                                        unsubscribeComplete = true;
                                        if (response.getData() != null && response.getData().getAction() != null)
                                            pendingAction = response.getData().getAction();
                                        if (subscribeComplete) loadTehsilChannels();
                                    } else showLoadError();
                                } catch (Exception e) {
                                    showLoadError();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showLoadError();
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            showLoadError();
        }
    }

    /**
     * Finishes a successful selection. It may broadcast a tab change, then either closes the
     * dialog or requests the tehsil's channels. The channel request is made only when the stored
     * device data enables tehsil circles.
     */
    public final void loadTehsilChannels() {
        try {
            // The broadcast carries TabProperties as JSON under the "property" key. The tab name
            // is the story title and the tab title is the chosen locality's display name.
            if (story != null && story.getMeta() != null && story.getMeta().getDescription() != null
                    && "tehsil_selection".equals(story.getMeta().getDescription())) {
                TabProperties tabProperties = new TabProperties();
                tabProperties.setTabName(story.getMeta().getTitle());
                tabProperties.setTabTitle(Utility.getLocalityDisplayName(this.selectedLocality));
                String property = new Gson().toJson(tabProperties, TabProperties.class);
                Bundle dataBundle = new Bundle();
                dataBundle.putString("property", property);
                Intent intent = new Intent("tehsil_change_action");
                intent.putExtras(dataBundle);
                context.sendBroadcast(intent);
            }
            Data deviceData = PreferenceManager.getDevicesData();
            // Without device data, or with tehsil circles turned off, the flow ends here by
            // closing the dialog.
            if (deviceData != null && deviceData.isShowTehsilCircles()) {
                TehsilFilter tehsilFilter = new TehsilFilter();
                // Filter JSON holds the chosen tehsil id and a $in list that limits results to the
                // "tehsil_news" and "tehsil_community" channel types.
                tehsilFilter.setTehsil(selectedLocality.get_id());
                TehsilFilterBy filterBy = new TehsilFilterBy();
                List<String> filterIds = new ArrayList<>();
                filterIds.add("tehsil_news");
                filterIds.add("tehsil_community");
                filterBy.set$in(filterIds);
                tehsilFilter.setFilterby(filterBy);
                String payload = new Gson().toJson(tehsilFilter, TehsilFilter.class);
                // clone() gives a fresh Retrofit Call, since a single Call object can only be
                // enqueued once.
                circleService.getTehsilChannels(payload).clone().enqueue(new Callback<TehsilChannelResponse>() {
                    @Override
                    public void onResponse(Call<TehsilChannelResponse> call, Response<TehsilChannelResponse> response) {
                        try {
                            // A body that is missing, unsuccessful or has no channels is treated
                            // as a failure and re-enables selection through showLoadError.
                            if (response.body() != null && response.body().isSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                                showChannelList(response.body().getData());
                            } else {
                                showLoadError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<TehsilChannelResponse> call, Throwable t) {
                        t.printStackTrace();
                        showLoadError();
                    }
                });
            } else dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * Switches the dialog from picker to result: it binds the channel list, reveals the
     * description, hides the spinner and shows the OK card. It also sets the "joined" texts and
     * the larger bottom margin. An empty or null content list closes the dialog instead.
     */
    public final void showChannelList(List<ChannelData> channels) {
        try {
            List<Content> contents = buildChannelContents(channels);
            if (contents != null && contents.size() > 0) {
                ChannelInnerListAdapter adapter = new ChannelInnerListAdapter(contents, context);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                descriptionText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                okayCard.setVisibility(View.VISIBLE);
                headingText.setText(Utility.getLocalizedString(context, "str_tehsil_joined", R.string.str_tehsil_joined));
                descriptionText.setText(Utility.getLocalizedString(context, "str_tehsil_joined_msg", R.string.str_tehsil_joined_msg));
                FrameLayout.LayoutParams bodyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bodyParams.setMargins(0, 0, 0, joinedBottomMargin);
                bodyLayout.setLayoutParams(bodyParams);
                // Restores the cancel ability that onTehsilSelected turned off.
                setCancelable(true);
            } else dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each channel to a Content row with its name as title, the flag set, and one "generic"
     * media item holding the image. The description is built from the first stat labelled
     * "label_members". For example, a stat value of "120" gives "120 " followed by the translated
     * "Members" text, or "Members" as the default. With no such stat the description is empty.
     * Returns null if mapping throws.
     */
    public final List<Content> buildChannelContents(List<ChannelData> channels) {
        try {
            List<Content> contentList = new ArrayList<>();
            contentList.clear();
            for (ChannelData circle : channels) {
                Content content = new Content();
                content.setTitle(circle.getName());
                content.setFlag(true);
                Media media = new Media();
                media.setType("generic");
                media.setImgUrl(circle.getImage());
                List<Media> mediaList = new ArrayList<>();
                mediaList.clear();
                mediaList.add(media);
                content.setMedia(mediaList);
                boolean membersKeyFound = false;
                String subscribers = "";
                List<Stat> stats = circle.getStats();
                if (stats != null && stats.size() > 0) {
                    for (Stat stat : stats) {
                        // Only the first matching stat is used; the loop breaks at it.
                        if (!TextUtils.isEmpty(stat.getLabel()) && "label_members".equals(stat.getLabel())) {
                            membersKeyFound = true;
                            subscribers = stat.getValue();
                            break;
                        }
                    }
                }
                if (membersKeyFound)
                    content.setDescription(subscribers + " " + Utility.translateOrDefault("label_members", "Members"));
                else content.setDescription("");
                contentList.add(content);
            }
            return contentList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Handler for the OK card; it only closes the dialog.
     */
    private void onOkayClicked(View view) {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the location update: city id from preferences and the chosen locality id. The stored
     * profile's cityLocality is copied over only when it is non-empty, so an existing value is
     * kept. The JSON is logged for debugging only.
     */
    public final ProfileRequest buildProfileRequest() {
        ProfileRequest profileRequest = new ProfileRequest();
        Location location = new Location();
        location.setCityId(PreferenceManager.getCityId());
        location.setLocalityId(selectedLocality.get_id());
        Profile profileInfo = PreferenceManager.getProfileInfo();
        if (profileInfo != null && profileInfo.getLocation() != null && !TextUtils.isEmpty(profileInfo.getLocation().getCityLocality())) {
            location.setCityLocality(profileInfo.getLocation().getCityLocality());
        }
        profileRequest.setLocation(location);
        Gson gson = new Gson();
        String json = gson.toJson(profileRequest, ProfileRequest.class);
        Log.d("ythghg: ", "profile request: " + json);
        return profileRequest;
    }

    /**
     * Builds a "subscribe" action on object type "feeds" whose value is a JSON array of ids, e.g.
     * ["B"] when locality B was chosen. It returns null only if building throws, which
     * syncSubscriptions treats as nothing to send.
     */
    public final ActivityRequest buildSubscribeRequest() {
        ActivityRequest activityRequest;
        try {
            activityRequest = new ActivityRequest();
            news.circle.circle.repository.networking.model.activity.Action action = new news.circle.circle.repository.networking.model.activity.Action();
            action.setValue("subscribe");
            // With no selected locality the set stays empty and the value becomes "[]".
            HashSet<String> feedsId = new HashSet<>();
            if (selectedLocality != null) {
                feedsId.add(selectedLocality.get_id());
            }
            Type type = new TypeToken<HashSet<String>>() {
            }.getType();
            // The HashSet type token makes Gson write the ids as a plain JSON array string, which
            // is stored as the object's value.
            String value = new Gson().toJson(feedsId, type);
            ActivityObject object = new ActivityObject();
            object.setType("feeds");
            object.setValue(value);
            activityRequest.setAction(action);
            activityRequest.setObject(object);
            Gson gson = new Gson();
            String json = gson.toJson(activityRequest, ActivityRequest.class);
            Log.d("ythghg: ", "subscribe request: " + json);
            return activityRequest;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds an "unsubscribe" action for every listed sub-locality except the chosen one. For
     * example, with rows A, B and C and B chosen, the value is a JSON array holding A and C, in
     * whatever order the HashSet gives.
     */
    public final ActivityRequest buildUnsubscribeRequest() {
        try {
            ActivityRequest activityRequest = new ActivityRequest();
            news.circle.circle.repository.networking.model.activity.Action action = new news.circle.circle.repository.networking.model.activity.Action();
            action.setValue("unsubscribe");
            HashSet<String> feedsId = new HashSet<>();
            if (subscribedLocalities != null && subscribedLocalities.size() > 0) {
                for (NewLocality locality : subscribedLocalities) {
                    // When selectedLocality is null no id is added, leaving an empty array.
                    if (selectedLocality != null && !TextUtils.equals(selectedLocality.get_id(), locality.get_id())) {
                        feedsId.add(locality.get_id());
                    }
                }
            }
            Type type = new TypeToken<HashSet<String>>() {}.getType();
            String value = new Gson().toJson(feedsId, type);
            ActivityObject object = new ActivityObject();
            object.setType("feeds");
            object.setValue(value);
            activityRequest.setAction(action);
            activityRequest.setObject(object);
            Gson gson = new Gson();
            String json = gson.toJson(activityRequest, ActivityRequest.class);
            Log.d("ythghg: ", "unsubscribe request: " + json);
            return activityRequest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCircleService(CircleService circleService) {
        this.circleService = circleService;
    }

    public void setClevertapRepository(ClevertapRepository clevertapRepository) {
        this.clevertapRepository = clevertapRepository;
    }

    public void setClevertapUtils(ClevertapUtils clevertapUtils) {
        this.clevertapUtils = clevertapUtils;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setStory(Story story) {
        this.story = story;
    }

    /**
     * Recovers from a failed step without closing the dialog: it hides the spinner, re-attaches
     * the row listener and allows cancel again so the user can retry, and shows the retry toast.
     */
    public final void showLoadError() {
        try {
            progressBar.setVisibility(View.GONE);
            attachSelectionListener();
            setCancelable(true);
            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
