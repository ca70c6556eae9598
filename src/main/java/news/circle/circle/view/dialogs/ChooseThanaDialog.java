/*
 * Presents a two-level locality picker in a dialog. It lists the saved city's tehsils first.
 * Unless actionName is one of three tehsil-only values, choosing a tehsil fetches that tehsil's
 * thanas for a second choice. The locality tree is read from a cached file in onCreate, and is
 * fetched over the network (then cached) only when the saved city has no children there. A
 * logged-in user's final choice goes to updateProfileLocality, which then calls
 * updateSubscriptions; without an access token updateSubscriptions runs directly, and
 * finishSelection broadcasts and dismisses once its subscribe and unsubscribe requests both
 * succeed. setActionName, setAnalytics and setTabName should be called before showing, since
 * onCreate and the selection handlers read those fields.
 */
package news.circle.circle.view.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.Observer;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.model.events.TabProperties;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.locality.DataLevel2;
import news.circle.circle.repository.networking.locality.LatestData;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.actions.ActivityResponse;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.creation.TemplateData;
import news.circle.circle.repository.networking.model.creation.ThanaResponse;
import news.circle.circle.repository.networking.model.creation.campaign.CampaignData;
import news.circle.circle.repository.networking.model.pagination.Location;
import news.circle.circle.repository.networking.model.pagination.ProfileRequest;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Action;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.InfoWebViewActivity;
import news.circle.circle.view.adapter.TehsilThanaListAdapter;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All picker state lives in fields: selectedTehsil and selectedThana are reset whenever a list is
 * shown, and the two done flags coordinate the parallel subscription calls.
 */
public class ChooseThanaDialog extends AlertDialog {
    public final Context context;
    public final CreationViewModel creationViewModel;

    public final EditProfileViewModel profileViewModel;
    /**
     * Serves both as the flow switch and as the action of the broadcast sent by finishSelection.
     * The values creation_thana_action, creation_question_thana_action and
     * main_activity_thana_action make the tehsil choice final; any other value, or null, adds the
     * thana step.
     */
    public String actionName;
    public AppCompatImageView backButton;
    public ProgressBar progressBar;
    /**
     * Top level of the locality tree; the saved city is searched for among the children of these
     * entries, not among the entries themselves.
     */
    public List<NewLocality> rootLocalities;
    public List<NewLocality> tehsilList;
    public NewLocality selectedTehsil;
    /**
     * Locality id read from the stored profile; when it equals a tehsil id, that tehsil is
     * auto-selected on the first display of the tehsil list.
     */
    public String savedLocalityId;
    public List<NewLocality> thanaList;
    public NewLocality selectedThana;
    public CompositeDisposable disposables;
    public AppCompatTextView hintText;
    public RecyclerView locationRecycler;
    public AppCompatTextView selectedTehsilView;
    public AppCompatImageView firstDot;
    public AppCompatImageView secondDot;
    public CampaignData campaign;
    /**
     * Keeps the auto-selection to one time, so returning to the tehsil list through Back or the
     * tehsil label does not select the saved tehsil again.
     */
    public boolean preselectDone = false;
    /**
     * Set by updateSubscriptions and its observers; whichever request succeeds second sees the
     * other flag already true and calls finishSelection.
     */
    public boolean unsubscribeDone = false;
    public boolean subscribeDone = false;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;
    public String tabName;
    public OnActionListener listener;
    /**
     * Last action returned by a successful subscription call; only stored here.
     */
    public Action action;

    public ChooseThanaDialog(Context context, CreationViewModel creationViewModel, EditProfileViewModel profileViewModel) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.creationViewModel = creationViewModel;
        this.profileViewModel = profileViewModel;
    }

    public void setStory(Story story) {
    }

    /**
     * Runs on the io scheduler inside loadLocalities' flatMap. It writes the response as JSON to
     * the localities file, raises the locality flag in preferences and re-emits the same response,
     * so the chain continues with unchanged data. An exception thrown here reaches
     * onLocalitiesError.
     */
    private org.reactivestreams.Publisher<LocalitiesResponse> cacheLocalities(LocalitiesResponse localitiesResponse) throws Exception {
        String locJson = new Gson().toJson(localitiesResponse, LocalitiesResponse.class);
        Utility.saveLocalitiesInFile(locJson, context);
        PreferenceManager.setLocalityFlag(true);
        return Flowable.just(localitiesResponse);
    }

    public static void onLocalitiesCached(LocalitiesResponse localitiesResponse) throws Exception {
    }

    /**
     * Runs on the main thread. It walks the response through the first LatestData, then its
     * visible list or, only when that is null, its all list, then the first DataLevel2, whose
     * localities become rootLocalities before the tehsil list is shown. A null or empty level at
     * any step shows the retry toast and dismisses. Example: visible = [] with a filled all list
     * still ends in the toast, because only null falls back to all.
     */
    private void onLocalitiesLoaded(LocalitiesResponse localitiesResponse) throws Exception {
        try {
            progressBar.setVisibility(View.GONE);

            if (localitiesResponse.getLatestData() != null &&
                    localitiesResponse.getLatestData().size() > 0) {
                LatestData latestData = localitiesResponse.getLatestData().get(0);

                if (latestData != null &&
                        latestData.getData() != null) {
                    List<DataLevel2> dataLevel2List = null;
                    if (latestData.getData().getVisible() != null) {
                        dataLevel2List = latestData.getData().getVisible();
                    } else {
                        dataLevel2List = latestData.getData().getAll();
                    }

                    // Only the first DataLevel2 is used; any further entries are ignored.
                    if (dataLevel2List != null && dataLevel2List.size() > 0) {
                        DataLevel2 dataLevel2 = dataLevel2List.get(0);

                        if (dataLevel2 != null) {
                            rootLocalities = new ArrayList<>();
                            rootLocalities = dataLevel2.getLocalities();
                            showTehsilList();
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


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A network or caching failure in loadLocalities ends the dialog with the retry toast.
     */
    private void onLocalitiesError(Throwable error) throws Exception {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Back and a tap on the tehsil label both return to step one; showTehsilList clears
     * selectedTehsil and selectedThana, so the choice starts over.
     */
    private void onBackClick(View view) {
        showTehsilList();
    }

    private void onTehsilLabelClick(View view) {
        showTehsilList();
    }

    /**
     * Sends locality_selected with from set to creation; in this class it is reached only through
     * sendLocalityEventAsync, off the main thread.
     */
    private void sendLocalitySelectedEvent() {
        try {
            HashMap<String, Object> templateMap = new HashMap<>();
            templateMap.put("from", "creation");
            clevertapRepository.sendEvent("locality_selected", templateMap, clevertapUtils.getCleverTapId());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The analytics event is sent first, inside the same try block, so an exception from it, for
     * example when setAnalytics was never called, skips the profile, subscription or thana step
     * that follows.
     */
    private void onTehsilSelected(NewLocality tehsil, int position) {
        try {
            selectedTehsil = tehsil;

            HashMap<String, Object> customArgs = new HashMap<>();
            customArgs.put("name", selectedTehsil.getDisplay());
            customArgs.put("locality_name", "" + selectedTehsil.getName());
            customArgs.put("type", "tehsil");
            clevertapRepository.sendEvent("GENRES_SELECTED", customArgs, clevertapUtils.getCleverTapId());

            // For these three action names the tehsil is the final choice. A user with a non-empty
            // access token goes through updateProfileLocality, which itself continues to
            // updateSubscriptions; others only update subscriptions. Any other name loads thanas
            // for step two.
            if (!TextUtils.isEmpty(actionName) &&
                    (actionName.equals("creation_thana_action") || actionName.equals("creation_question_thana_action") ||
                            actionName.equals("main_activity_thana_action"))) {
                if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                    updateProfileLocality();
                } else {
                    updateSubscriptions();
                }
            } else {
                loadThanas();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike onTehsilSelected, the update starts before the analytics event, so an exception from
     * the event no longer stops the selection.
     */
    private void onThanaSelected(NewLocality thana, int position) {
        try {
            selectedThana = thana;
            if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                updateProfileLocality();
            } else {
                updateSubscriptions();
            }
            HashMap<String, Object> customArgs = new HashMap<>();
            customArgs.put("name", selectedThana.getDisplay());
            customArgs.put("locality_name", "" + selectedThana.getName());
            customArgs.put("type", "thana");
            clevertapRepository.sendEvent("GENRES_SELECTED", customArgs, clevertapUtils.getCleverTapId());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Location carries the saved city id plus the ids of whichever of tehsil and thana are
     * selected; an unselected level leaves its field unset, so a tehsil-only flow sends city and
     * tehsil only.
     */
    public final ProfileRequest buildProfileRequest() {
        ProfileRequest request = new ProfileRequest();
        Location location = new Location();
        location.setCityId(PreferenceManager.getCityId());
        if (selectedTehsil != null) {
            location.setTehsilId(selectedTehsil.get_id());
        }
        if (selectedThana != null) {
            location.setThanaId(selectedThana.get_id());
        }
        request.setLocation(location);
        return request;
    }

    /**
     * Builds a subscribe activity whose object value is a JSON array of the selected ids. Example:
     * tehsil t1 and thana h1 give type feeds and value ["t1","h1"] in HashSet order; with nothing
     * selected the value is []. It returns null only when building throws, and updateSubscriptions
     * then counts the subscribe side as done.
     */
    public final ActivityRequest buildSubscribeRequest() {
        try {
            ActivityRequest request = new ActivityRequest();
            news.circle.circle.repository.networking.model.activity.Action action = new news.circle.circle.repository.networking.model.activity.Action();
            action.setValue("subscribe");

            // The set keeps an id once even if tehsil and thana carry the same id.
            HashSet<String> locationList = new HashSet<>();
            if (selectedTehsil != null) {
                locationList.add(selectedTehsil.get_id());
            }

            if (selectedThana != null) {
                locationList.add(selectedThana.get_id());
            }

            Type listType = new com.google.gson.reflect.TypeToken<HashSet<String>>() {
            }.getType();
            String feeds = new Gson().toJson(locationList, listType);
            ActivityObject object = new ActivityObject();
            object.setType("feeds");
            object.setValue(feeds);
            request.setAction(action);
            request.setObject(object);
            return request;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Unsubscribes from the siblings of the current choice: each tehsil in tehsilList except
     * selectedTehsil and each thana in thanaList except selectedThana. Example: tehsils A, B, C
     * with B chosen and no thana gives ["A","C"]. A null selection adds nothing from its list,
     * because each condition requires the selection to be set.
     */
    public final ActivityRequest buildUnsubscribeRequest() {
        try {
            ActivityRequest request = new ActivityRequest();
            news.circle.circle.repository.networking.model.activity.Action action = new news.circle.circle.repository.networking.model.activity.Action();
            action.setValue("unsubscribe");

            HashSet<String> locationList = new HashSet<>();
            if (tehsilList != null && tehsilList.size() > 0) {
                for (NewLocality locality : tehsilList) {
                    if (selectedTehsil != null && !TextUtils.equals(selectedTehsil.get_id(), locality.get_id())) {
                        locationList.add(locality.get_id());
                    }
                }
            }
            if (thanaList != null && thanaList.size() > 0) {
                for (NewLocality locality : thanaList) {
                    if (selectedThana != null && !TextUtils.equals(selectedThana.get_id(), locality.get_id())) {
                        locationList.add(locality.get_id());
                    }
                }
            }

            Type listType = new com.google.gson.reflect.TypeToken<HashSet<String>>() {
            }.getType();
            String feeds = new Gson().toJson(locationList, listType);
            ActivityObject object = new ActivityObject();
            object.setType("feeds");
            object.setValue(feeds);
            request.setAction(action);
            request.setObject(object);
            return request;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the locality tree on the io scheduler, caches it through cacheLocalities on that
     * thread, and delivers the result to onLocalitiesLoaded or onLocalitiesError on the main
     * thread, which also hide or close the progress state shown here. The subscription goes into
     * disposables, so this needs onCreate to have created that container.
     */
    public final void loadLocalities() {
        try {
            Disposable disposable = null;
            progressBar.setVisibility(View.VISIBLE);
            disposable = creationViewModel.getLocalities()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(localitiesResponse -> cacheLocalities(localitiesResponse))
                    .toObservable()
                    .doOnNext(result -> onLocalitiesCached(result))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(localitiesResponse -> onLocalitiesLoaded(localitiesResponse), error -> onLocalitiesError(error));
            disposables.add(disposable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Scans tehsilList for savedLocalityId, and the last match wins. A null tehsilList throws
     * here; the catch turns that into null, which showTehsilList treats as nothing to preselect.
     */
    public final NewLocality findSavedLocality() {
        try {
            NewLocality result = null;
            for (NewLocality locality : tehsilList) {
                if (locality.get_id().equals(savedLocalityId)) {
                    result = locality;
                }
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Completes a selection. It broadcasts an intent whose action is actionName, then opens
     * InfoWebViewActivity with the campaign's first template as JSON when a campaign with
     * templates is set. It then broadcasts tehsil_change_action carrying TabProperties JSON under
     * "property", and dismisses. Any exception shows the retry toast and still dismisses.
     */
    public final void finishSelection() {
        try {
            Intent result = new Intent(actionName);
            context.sendBroadcast(result);

            if (campaign != null) {
                List<TemplateData> templateDataList = campaign.getTemplates();
                if (templateDataList != null && templateDataList.size() > 0) {
                    TemplateData templateData = templateDataList.get(0);
                    Intent campaignActivity = new Intent(context, InfoWebViewActivity.class);
                    campaignActivity.putExtra("template", new Gson().toJson(templateData, TemplateData.class));
                    campaignActivity.putExtra("type", "new");
                    // The dialog's context need not be an Activity, and Android requires this flag
                    // to start an activity from a non-Activity context.
                    campaignActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(campaignActivity);
                }
            }

            TabProperties properties = new TabProperties();
            properties.setTabName(tabName);
            // The tab title always comes from the tehsil, even when a thana was chosen in the
            // two-step flow.
            properties.setTabTitle(Utility.getLocalityDisplayName(selectedTehsil));
            String propertyJson = new Gson().toJson(properties, TabProperties.class);
            Bundle bundle = new Bundle();
            bundle.putString("property", propertyJson);
            Intent intent = new Intent("tehsil_change_action");
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
            dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    /**
     * Searches only the second level of the tree: each root's children are compared with id, and
     * the last match wins. Example: roots [R1 with children C1, C2] and id C2 return C2; id R1
     * returns null, as do an empty id and a null or empty root list.
     */
    public final NewLocality findLocalityById(String id) {
        NewLocality newLocality = null;

        if (rootLocalities != null && rootLocalities.size() > 0) {
            if (!TextUtils.isEmpty(id)) {
                for (NewLocality locality : rootLocalities) {
                    List<NewLocality> localities = locality.getLocalities();
                    if (localities != null && localities.size() > 0) {
                        for (NewLocality localityInner : localities) {
                            if (id.equals(localityInner.get_id())) {
                                newLocality = localityInner;
                            }
                        }
                    }
                }
            }
        }

        return newLocality;
    }

    /**
     * Fills rootLocalities from the localities file along the same path as onLocalitiesLoaded, but
     * silently: a missing level leaves rootLocalities as it was, and an exception is only logged.
     * It shows nothing; restoreSavedLocality decides what is displayed next.
     */
    public final void loadCachedLocalities() {
        try {
            LocalitiesResponse localitiesResponse = Utility.getLocalitiesFromFile(context);
            if (localitiesResponse.getLatestData() != null &&
                    localitiesResponse.getLatestData().size() > 0) {
                LatestData latestData = localitiesResponse.getLatestData().get(0);

                if (latestData != null &&
                        latestData.getData() != null) {
                    List<DataLevel2> dataLevel2List = null;
                    if (latestData.getData().getVisible() != null) {
                        dataLevel2List = latestData.getData().getVisible();
                    } else {
                        dataLevel2List = latestData.getData().getAll();
                    }

                    if (dataLevel2List != null && dataLevel2List.size() > 0) {
                        DataLevel2 dataLevel2 = dataLevel2List.get(0);

                        if (dataLevel2 != null) {
                            rootLocalities = new ArrayList<>();
                            rootLocalities = dataLevel2.getLocalities();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the thanas of selectedTehsil, and the dialog cannot be cancelled while the call is
     * pending. Retrofit delivers these callbacks on the Android main thread, so views are touched
     * directly.
     */
    public final void loadThanas() {
        try {
            setCancelable(false);
            progressBar.setVisibility(View.VISIBLE);
            Call<ThanaResponse> responseCall = creationViewModel.getThanas(selectedTehsil.get_id());
            // A Retrofit Call can be executed only once, so a fresh clone is enqueued and the Call
            // returned by the view model stays unused.
            responseCall.clone().enqueue(new Callback<ThanaResponse>() {
                @Override
                public void onResponse(Call<ThanaResponse> call, Response<ThanaResponse> response) {
                    try {
                        // Only a successful body with a non-empty data list moves to step two; an
                        // empty list is handled like a failure, keeping the user on the tehsil
                        // list with the retry toast.
                        if (response.body() != null && response.body().isSuccess() &&
                                response.body().getData() != null && response.body().getData().size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            setCancelable(true);
                            thanaList = new ArrayList<>();
                            thanaList = response.body().getData();
                            showThanaList();
                        } else {
                            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                            setCancelable(true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ThanaResponse> call, Throwable t) {
                    try {
                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        setCancelable(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses between cached and network data. When Utility.getLocalityById finds the saved city
     * with children, the tehsil list is built from the rootLocalities already filled by
     * loadCachedLocalities; otherwise the tree is fetched. Without a saved city id the dialog
     * dismisses. It must run after loadCachedLocalities.
     */
    public final void restoreSavedLocality() {
        try {
            if (!TextUtils.isEmpty(PreferenceManager.getCityId())) {
                NewLocality city = Utility.getLocalityById(PreferenceManager.getCityId(), context);
                if (city != null && city.getLocalities() != null && city.getLocalities().size() > 0) {
                    showTehsilList();
                } else {
                    loadLocalities();
                }
            } else {
                Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Locks the dialog (not cancellable, back disabled, progress shown) and sends both requests
     * concurrently. Both observers deliver on the main thread, so the flag checks never
     * interleave. Example: subscribe succeeds first, sets subscribeDone and waits because
     * unsubscribeDone is false; unsubscribe then succeeds, sees subscribeDone and calls
     * finishSelection once. A failed or unsuccessful response unlocks the dialog with the retry
     * toast, and a new selection rebuilds both requests and resets the flags.
     */
    public final void updateSubscriptions() {
        try {
            setCancelable(false);
            progressBar.setVisibility(View.VISIBLE);
            backButton.setEnabled(false);
            ActivityRequest subscribeRequest = buildSubscribeRequest();
            ActivityRequest unSubscribeRequest = buildUnsubscribeRequest();
            // The selection finishes once both requests have succeeded; a missing request counts as done.
            unsubscribeDone = unSubscribeRequest == null ? true : false;
            subscribeDone = subscribeRequest == null ? true : false;

            if (subscribeRequest != null) {
                profileViewModel.sendActivity(subscribeRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<ActivityResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ActivityResponse activityResponse) {
                                try {
                                    // A response counts only when success is non-null and true;
                                    // the returned action is kept when the data carries one.
                                    if (activityResponse != null && activityResponse.getSuccess() != null && activityResponse.getSuccess()) {
                                        subscribeDone = true;
                                        if (activityResponse.getData() != null && activityResponse.getData().getAction() != null) {
                                            action = activityResponse.getData().getAction();
                                        }
                                        if (unsubscribeDone) {
                                            finishSelection();
                                        }
                                    } else {
                                        backButton.setEnabled(true);
                                        setCancelable(true);
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // Any exception while handling the response closes the dialog,
                                    // so it is not left locked.
                                    ChooseThanaDialog.this.dismiss();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                try {
                                    backButton.setEnabled(true);
                                    setCancelable(true);
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            if (unSubscribeRequest != null) {
                // Mirrors the subscribe observer, with the roles of the two done flags swapped.
                profileViewModel.sendActivity(unSubscribeRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<ActivityResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ActivityResponse activityResponse) {
                                try {
                                    if (activityResponse != null && activityResponse.getSuccess() != null && activityResponse.getSuccess()) {
                                        unsubscribeDone = true;
                                        if (activityResponse.getData() != null && activityResponse.getData().getAction() != null) {
                                            action = activityResponse.getData().getAction();
                                        }
                                        if (subscribeDone) {
                                            finishSelection();
                                        }
                                    } else {
                                        backButton.setEnabled(true);
                                        setCancelable(true);
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    ChooseThanaDialog.this.dismiss();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                try {
                                    backButton.setEnabled(true);
                                    setCancelable(true);
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    /**
     * Sends the city, tehsil and thana ids to the stored user's profile while the dialog stays
     * locked. A non-null response saves the chosen localities and the returned profile in
     * preferences and fires the analytics event on a background thread. It then chains into
     * updateSubscriptions, which holds the lock until finishing. An exception before the request
     * is sent, such as from reading the stored profile, gives the retry toast and dismissal.
     */
    public final void updateProfileLocality() {
        try {
            setCancelable(false);
            progressBar.setVisibility(View.VISIBLE);
            backButton.setEnabled(false);
            ProfileRequest request = buildProfileRequest();
            String id = PreferenceManager.getProfile().getId();
            profileViewModel.updateProfile(id, request).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<ProfileResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ProfileResponse profileResponse) {
                            try {
                                if (profileResponse != null) {
                                    if (selectedTehsil != null) {
                                        PreferenceManager.setTehsilLocality(selectedTehsil);
                                    }

                                    if (selectedThana != null) {
                                        PreferenceManager.setThanaLocality(selectedThana);
                                    }

                                    sendLocalityEventAsync();

                                    Profile profile = EntityApiConverter.toProfile(profileResponse.getProfile());
                                    PreferenceManager.setProfileInfo(profile);
                                    // Subscriptions change only after the profile update succeeds,
                                    // so on this path a failed profile update never reaches
                                    // finishSelection.
                                    updateSubscriptions();
                                } else {
                                    backButton.setEnabled(true);
                                    setCancelable(true);
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(context, Utility.getLocalizedString(context, "label_profile_update_failed", R.string.label_profile_update_failed), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ChooseThanaDialog.this.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                backButton.setEnabled(true);
                                setCancelable(true);
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(context, Utility.getLocalizedString(context, "label_profile_update_failed", R.string.label_profile_update_failed), Toast.LENGTH_SHORT).show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    /**
     * Runs sendLocalitySelectedEvent on a new thread so the analytics call stays off the main
     * thread; its exceptions are caught inside sendLocalitySelectedEvent.
     */
    public final void sendLocalityEventAsync() {
        try {
            Thread thread = new Thread(() -> {
                sendLocalitySelectedEvent();
            });
            thread.setDaemon(false);
            thread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setAnalytics(ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils) {
        this.clevertapRepository = clevertapRepository;
        this.clevertapUtils = clevertapUtils;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the initial step-one state and reads savedLocalityId from the stored profile
     * location; if that read throws, the id stays null and auto-selection is off. The cached tree
     * is loaded before restoreSavedLocality because showTehsilList reads rootLocalities.
     * disposables is created here, so loadLocalities can only run after this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_location_dialog_layout);
        backButton = findViewById(R.id.backImage);
        progressBar = findViewById(R.id.progress_bar);
        hintText = findViewById(R.id.choose_area_hint);
        selectedTehsilView = findViewById(R.id.selected_tehsil);
        locationRecycler = findViewById(R.id.location_recycler);
        firstDot = findViewById(R.id.first_dot);
        secondDot = findViewById(R.id.second_dot);
        disposables = new CompositeDisposable();
        progressBar.setVisibility(View.GONE);
        hintText.setText(Utility.getLocalizedString(context, "label_select_tehsil", R.string.label_select_tehsil));
        backButton.setVisibility(View.GONE);
        selectedTehsilView.setVisibility(View.GONE);
        firstDot.setBackgroundColor(Color.parseColor("#FFFFFF"));
        secondDot.setBackgroundColor(Color.parseColor("#FFFFFF"));

        try {
            Location location = PreferenceManager.getProfileInfo().getLocation();
            savedLocalityId = location.getLocalityId();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        loadCachedLocalities();
        restoreSavedLocality();

        backButton.setOnClickListener(view -> onBackClick(view));
        selectedTehsilView.setOnClickListener(view -> onTehsilLabelClick(view));
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * Step one: clears both selections, looks up the saved city in the second level of
     * rootLocalities and lists its children as tehsils in a new adapter. When the city or its
     * children are missing, the retry toast is shown and the dialog dismisses.
     */
    public final void showTehsilList() {
        try {
            progressBar.setVisibility(View.GONE);
            hintText.setText(Utility.getLocalizedString(context, "label_select_tehsil", R.string.label_select_tehsil));
            backButton.setVisibility(View.GONE);
            selectedTehsilView.setVisibility(View.GONE);
            selectedTehsil = null;
            selectedThana = null;

            // In the tehsil-only flows both step dots stay plain, since there is no second step;
            // otherwise the first dot is marked as the current step.
            if (!TextUtils.isEmpty(actionName) &&
                    (actionName.equals("creation_thana_action") || actionName.equals("creation_question_thana_action") ||
                            actionName.equals("main_activity_thana_action"))) {
                firstDot.setBackgroundColor(Color.parseColor("#FFFFFF"));
                secondDot.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                firstDot.setBackgroundColor(Color.parseColor("#004D91"));
                secondDot.setBackgroundColor(Color.parseColor("#C4C4C4"));
            }

            if (!TextUtils.isEmpty(PreferenceManager.getCityId())) {
                NewLocality city = findLocalityById(PreferenceManager.getCityId());
                if (city != null && city.getLocalities() != null &&
                        city.getLocalities().size() > 0) {
                    tehsilList = new ArrayList<>();
                    tehsilList = city.getLocalities();
                    TehsilThanaListAdapter adapter = new TehsilThanaListAdapter(tehsilList, context, null);
                    locationRecycler.setLayoutManager(new LinearLayoutManager(context));
                    locationRecycler.setAdapter(adapter);
                    adapter.setClickListener((tehsil, position) -> onTehsilSelected(tehsil, position));
                    // On the first display only, a tehsil whose id equals savedLocalityId is
                    // selected by calling the adapter's click listener, which runs
                    // onTehsilSelected at once. In tehsil-only flows this starts the profile or
                    // subscription update without any tap.
                    if (!preselectDone) {
                        preselectDone = true;
                        try {
                            if (!TextUtils.isEmpty(savedLocalityId)) {
                                NewLocality savedLocality = findSavedLocality();
                                if (savedLocality != null) {
                                    int index = tehsilList.indexOf(savedLocality);
                                    if (index != -1) {
                                        adapter.getClickListener().onTehsilThanaClick(savedLocality, index);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            } else {
                Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                dismiss();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Step two: lists the thanas that loadThanas fetched for selectedTehsil, clears any earlier
     * thana choice and marks the second dot as current. The tehsil label shows the formatted name
     * when the language code is en_IN and the name is non-empty; otherwise it shows the display
     * text. Without a selected tehsil the dialog dismisses.
     */
    public final void showThanaList() {
        try {
            hintText.setText(Utility.getLocalizedString(context, "str_def_thana", R.string.str_def_thana));
            backButton.setVisibility(View.VISIBLE);
            selectedTehsilView.setVisibility(View.VISIBLE);
            selectedThana = null;
            secondDot.setBackgroundColor(Color.parseColor("#004D91"));
            firstDot.setBackgroundColor(Color.parseColor("#C4C4C4"));
            if (selectedTehsil != null) {
                if (!TextUtils.isEmpty(selectedTehsil.getName())) {
                    if ("en_IN".equals(PreferenceManager.getLanguageCode())) {
                        selectedTehsilView.setText(Utility.formatLocalityName(selectedTehsil.getName()));
                    } else {
                        selectedTehsilView.setText(selectedTehsil.getDisplay());
                    }
                } else {
                    selectedTehsilView.setText(selectedTehsil.getDisplay());
                }
                TehsilThanaListAdapter adapter = new TehsilThanaListAdapter(thanaList, context, null);
                locationRecycler.setLayoutManager(new LinearLayoutManager(context));
                locationRecycler.setAdapter(adapter);
                adapter.setClickListener((thana, position) -> onThanaSelected(thana, position));
            } else {
                selectedTehsilView.setText("");
                Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                dismiss();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Besides registering the listener, this disposes every subscription in disposables at
     * registration time. Before onCreate the container is null and nothing happens. After onCreate
     * the container is disposed, and RxJava disposes anything later added to a disposed
     * CompositeDisposable, so a loadLocalities subscription made afterwards is cancelled as soon
     * as it is added.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        try {
            if (disposables != null) {
                disposables.dispose();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
