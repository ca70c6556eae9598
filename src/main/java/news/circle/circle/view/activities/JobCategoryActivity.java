/*
 * Lets the user pick job tags grouped under categories and saves the choice as tag subscriptions.
 * onCreate binds the views, then loadCategories fetches the category tree, records which child
 * tags the server already marks selected into savedTagIds, and hands the list to the adapter. On
 * save, onDoneClicked gathers the selected child tags. submitSubscriptionChanges then sends a
 * subscribe request for all of them and an unsubscribe request for tags that were selected before
 * but no longer are, and the screen broadcasts and closes once both succeed. The categories list,
 * the savedTagIds baseline and the two completion flags are the state these steps share.
 */
package news.circle.circle.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import news.circle.circle.R;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.actions.ActivityResponse;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.jobFilter.CategoryData;
import news.circle.circle.repository.networking.model.jobFilter.JobCategoryResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.JobCategoryListAdapter;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.Observer;
import dagger.Lazy;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import com.google.gson.reflect.TypeToken;

@AndroidEntryPoint
public class JobCategoryActivity extends Hilt_JobCategoryActivity {

    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public AppCompatTextView doneButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    /**
     * Holds the tree shown in the list. It is replaced on each load, and on save its objects are
     * read for isSelected; these are the same objects that were handed to the adapter.
     */
    public List<CategoryData> categories;
    public JobCategoryListAdapter adapter;
    public CreationViewModel creationViewModel;
    public EditProfileViewModel editProfileViewModel;
    /**
     * Child tag ids that were marked selected when the categories last loaded; this is the
     * baseline for working out which tags to unsubscribe.
     */
    public List<String> savedTagIds;
    /**
     * Completion flags for the two save requests. Both are reset in submitSubscriptionChanges, and
     * the screen finishes only when both are true.
     */
    public boolean unsubscribeCompleted = false;
    public boolean subscribeCompleted = false;
    /**
     * These are Lazy wrappers, so the analytics repository and utils are only created when
     * trackSavedJobCategories first calls get().
     */
    @Inject
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;
    @Inject
    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_category);
        // Both view models are scoped to this activity. CreationViewModel supplies the category
        // call and EditProfileViewModel sends the subscription requests.
        creationViewModel = new ViewModelProvider(this).get(CreationViewModel.class);
        editProfileViewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
        // Order matters here. The views must be bound before text, listeners and the adapter are
        // set, and the adapter must exist before loadCategories calls setItems on it.
        initializeLayout();
        setLocalization();
        initializeEvents();
        initializeRecyclerView();
        loadCategories();
    }

    private void initializeLayout() {
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        doneButton = findViewById(R.id.done);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void setLocalization() {
        titleView.setText(Utility.getLocalizedString(this, "str_job_title", R.string.str_job_title));
        doneButton.setText(Utility.getLocalizedString(this, "str_save", R.string.str_save));
    }

    private void initializeEvents() {
        backButton.setOnClickListener(this::onBackButtonClicked);
        swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);
        doneButton.setOnClickListener(this::onDoneClicked);
    }

    private void onBackButtonClicked(View v) {
        this.onBackPressed();
    }

    /**
     * A pull to refresh reloads from scratch, and on a successful response it also resets
     * savedTagIds, so any unsaved selection is lost.
     */
    private void onRefreshRequested() {
        try {
            loadCategories();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the ids of selected child tags and starts the save. Only entries inside each
     * category's tag tree count, not the top-level categories. The button is disabled at once so
     * repeated taps cannot start a second save, and it is enabled again when the save cannot go
     * ahead or a request fails.
     */
    private void onDoneClicked(View view) {
        try {
            doneButton.setEnabled(false);
            // With no loaded categories, for example after a failed load, there is nothing to
            // save, so the user is asked to try again.
            if (categories != null && categories.size() > 0) {
                List<String> selectedTagIds = new ArrayList<>();
                selectedTagIds.clear();
                for (CategoryData category : categories) {
                    if (category.getTagTree() != null && category.getTagTree().size() > 0) {
                        for (CategoryData tagCategory : category.getTagTree()) {
                            if (tagCategory.isSelected()) {
                                selectedTagIds.add(tagCategory.get_id());
                            }
                        }
                    }
                }
                // Tracking runs right after the requests are started, not after they succeed.
                submitSubscriptionChanges(selectedTagIds);
                trackSavedJobCategories(selectedTagIds);
            } else {
                doneButton.setEnabled(true);
                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            doneButton.setEnabled(true);
            e.printStackTrace();
        }
    }

    private void initializeRecyclerView() {
        adapter = new JobCategoryListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears the list and the adapter first so stale rows vanish while the spinner shows. clone()
     * yields a fresh Call, because a Retrofit Call can be enqueued only once; this keeps the Call
     * from the view model unused and lets a refresh repeat the request.
     */
    public final void loadCategories() {
        try {
            categories = new ArrayList<>();
            categories.clear();
            adapter.setItems(categories);
            swipeRefreshLayout.setRefreshing(true);
            creationViewModel.getJobCategories().clone().enqueue(new Callback<JobCategoryResponse>() {
                @Override
                public void onResponse(Call<JobCategoryResponse> call, Response<JobCategoryResponse> response) {
                    try {
                        // Only a successful body with at least one category replaces the list. An
                        // empty data list is treated like a failure and leaves the cleared list in
                        // place.
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                            categories = response.body().getData();
                            // The baseline is taken from the server's selection before the list
                            // reaches the adapter, so it reflects the saved state.
                            collectSelectedTagIds();
                            swipeRefreshLayout.setRefreshing(false);
                            adapter.setItems(categories);
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(JobCategoryActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JobCategoryResponse> call, Throwable t) {
                    try {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), Utility.getLocalizedString(JobCategoryActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    /**
     * Sends an intent with action job_category_selected and no extras, so receivers only learn
     * that the selection changed, then closes the screen.
     */
    public final void broadcastCategorySelectedAndFinish() {
        try {
            Intent intent = new Intent("job_category_selected");
            sendBroadcast(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the ids with commas and sends them, with the user's location name, as a
     * SAVE_CLICKED_JOBS analytics event. For ids a and b the loop builds "a,b," and the substring
     * cuts at the last comma, giving "a,b".
     */
    public final void trackSavedJobCategories(List<String> selectedTagIds) {
        try {
            String categories = "";

            HashMap<String, Object> map = new HashMap<>();

            // Any exception while reading the stored profile's location falls back to an empty
            // tehsilName, so the event is still sent.
            try {
                map.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getName());
            } catch (Exception e) {
                e.printStackTrace();
                map.put("tehsilName", "");
            }

            for (String tagId : selectedTagIds) {
                categories = categories.concat(tagId).concat(",");
            }
            categories = categories.substring(0, categories.lastIndexOf(","));
            map.put("selectedTags", categories);

            clevertapRepositoryProvider.get().sendEvent("SAVE_CLICKED_JOBS", map, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Remembers the tags already selected on the server, so deselected ones can be unsubscribed on save.
    public final void collectSelectedTagIds() {
        // Walks the same two-level structure as onDoneClicked, so the baseline and the new
        // selection can be compared id for id.
        try {
            savedTagIds = new ArrayList<>();
            savedTagIds.clear();
            for (CategoryData category : categories) {
                if (category.getTagTree() != null && category.getTagTree().size() > 0) {
                    for (CategoryData tagCategory : category.getTagTree()) {
                        if (tagCategory.isSelected()) {
                            savedTagIds.add(tagCategory.get_id());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, works out which previously saved tags were deselected, and sends
     * the subscribe and unsubscribe requests in parallel. Example: saved {a, b} and selected {b,
     * c} give an unsubscribe set {a} and a subscribe set {b, c}. Tags that were already saved are
     * sent again in the subscribe set.
     */
    public final void submitSubscriptionChanges(List<String> selectedTagIds) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(JobCategoryActivity.this, R.style.TransparentDialog);
            builder.setCancelable(true);
            View dialogLayout = LayoutInflater.from(JobCategoryActivity.this).inflate(R.layout.save_draft_dialog_layout, null);
            final AppCompatTextView dialogDisplay = dialogLayout.findViewById(R.id.dialog_display);
            final AppCompatTextView delete = dialogLayout.findViewById(R.id.delete);
            final AppCompatTextView save = dialogLayout.findViewById(R.id.save);
            final ProgressBar progressBar = dialogLayout.findViewById(R.id.progress_bar);
            final RelativeLayout buttonLayout = dialogLayout.findViewById(R.id.button_layout);

            // The dialog layout's buttons are hidden, so only the progress bar and message show;
            // the request callbacks close the dialog.
            progressBar.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);

            dialogDisplay.setText(Utility.getLocalizedString(this, "str_saving_categories", R.string.str_saving_categories));
            builder.setView(dialogLayout);
            final AlertDialog dialog = builder.create();
            dialog.show();

            List<String> unSubscribeIds = new ArrayList<>();

            // If no baseline was recorded, nothing is queued for unsubscribing.
            if (savedTagIds != null && savedTagIds.size() > 0) {
                for (String savedId : savedTagIds) {
                    if (!selectedTagIds.contains(savedId)) {
                        unSubscribeIds.add(savedId);
                    }
                }
            }

            // The builders return null only when building throws, so with an empty id list a
            // request with an empty tag set is still built and sent.
            ActivityRequest subscribeRequest = buildSubscribeRequest(selectedTagIds);
            ActivityRequest unsubscribeRequest = buildUnsubscribeRequest(unSubscribeIds);

            // A step with no request counts as done; the screen closes once both steps have succeeded.
            unsubscribeCompleted = unsubscribeRequest == null;
            subscribeCompleted = subscribeRequest == null;

            // Both observers deliver on the main thread, so the two flags are only read and
            // written there, and whichever request finishes second closes the screen.
            if (subscribeRequest != null) {
                editProfileViewModel.sendActivity(subscribeRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ActivityResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ActivityResponse activityResponse) {
                        try {
                            if (activityResponse != null && activityResponse.getSuccess() != null && activityResponse.getSuccess()) {
                                subscribeCompleted = true;
                                if (unsubscribeCompleted) {
                                    dialog.dismiss();
                                    broadcastCategorySelectedAndFinish();
                                }
                            } else {
                                // A response without success ends the save: the dialog closes and
                                // the user may retry. The other request is left as it is.
                                dialog.dismiss();
                                doneButton.setEnabled(true);
                                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(JobCategoryActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            dialog.dismiss();
                            doneButton.setEnabled(true);
                            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(JobCategoryActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            if (unsubscribeRequest != null) {
                editProfileViewModel.sendActivity(unsubscribeRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ActivityResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ActivityResponse activityResponse) {
                        try {
                            if (activityResponse != null && activityResponse.getSuccess() != null && activityResponse.getSuccess()) {
                                unsubscribeCompleted = true;
                                if (subscribeCompleted) {
                                    dialog.dismiss();
                                    broadcastCategorySelectedAndFinish();
                                }
                            } else {
                                dialog.dismiss();
                                doneButton.setEnabled(true);
                                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(JobCategoryActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            dialog.dismiss();
                            doneButton.setEnabled(true);
                            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(JobCategoryActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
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
            // If setting up the dialog or the requests throws, the screen closes without saving.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Builds a subscribe action whose object value is the tag ids as a JSON array string, so the
     * array travels as text inside the request. The HashSet drops duplicate ids and does not keep
     * order, so ids b, c, b serialize to two entries in either order.
     */
    public final ActivityRequest buildSubscribeRequest(List<String> ids) {
        try {
            ActivityRequest activityRequest = new ActivityRequest();

            Action action = new Action();
            action.setValue("subscribe");

            HashSet tagValues = new HashSet<>(ids);
            Type setType = new TypeToken<HashSet<String>>() {
            }.getType();
            String tagJsonString = new Gson().toJson(tagValues, setType);

            ActivityObject activityObject = new ActivityObject();
            activityObject.setType("tags");
            activityObject.setValue(tagJsonString);

            activityRequest.setAction(action);
            activityRequest.setObject(activityObject);

            // This serialization is used only for the debug log; the request object itself is what
            // gets returned.
            String request = new Gson().toJson(activityRequest, ActivityRequest.class);
            Log.d("ythghg: ", "subscribe request: " + request);
            return activityRequest;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Has the same shape as buildSubscribeRequest, with the action value unsubscribe.
     */
    public final ActivityRequest buildUnsubscribeRequest(List<String> ids) {
        try {
            ActivityRequest activityRequest = new ActivityRequest();

            Action action = new Action();
            action.setValue("unsubscribe");

            HashSet tagValues = new HashSet<>(ids);
            Type setType = new TypeToken<HashSet<String>>() {
            }.getType();
            String tagJsonString = new Gson().toJson(tagValues, setType);

            ActivityObject activityObject = new ActivityObject();
            activityObject.setType("tags");
            activityObject.setValue(tagJsonString);

            activityRequest.setAction(action);
            activityRequest.setObject(activityObject);

            String request = new Gson().toJson(activityRequest, ActivityRequest.class);
            Log.d("ythghg: ", "unsubscribe request: " + request);
            return activityRequest;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
