/*
 * Shows the drafts the view model returns, in reversed order. It lets the user select drafts and
 * delete them, or open one draft for editing. loadDrafts observes the view model's draft list and
 * passes it to showDrafts, which builds a new DraftListAdapter and attaches onDraftAction as its
 * click listener. A draft's pinned flag marks it as selected: onDraftAction toggles the flag, and
 * showDeleteDialog gathers every pinned draft for deletion. uploadDraft and uploadNext delete
 * those drafts one at a time on an IO thread, then reload the list. The active flag and the
 * disposables stop further work once the activity is destroyed.
 */
package news.circle.circle.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.core.content.ContextCompat;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.DraftClickListener;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.repository.db.entities.Draft;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.DraftListAdapter;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.viewmodel.DraftViewModel;

public class DraftActivity extends Hilt_DraftActivity {

    public AppCompatImageView backButton;
    public AppCompatTextView titleText, emptyView, deleteButton;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public DraftViewModel viewModel;
    /**
     * Set true in onCreate and false in onDestroy. loadDrafts, showDrafts and bindAdapterListener
     * check it and skip their view updates while it is false.
     */
    public boolean active;
    /**
     * Holds each deletion subscription. Disposing it in onDestroy also stops a deletion chain
     * partway, so the remaining drafts are kept.
     */
    public CompositeDisposable disposables;
    public BroadcastReceiver closeReceiver;
    public DraftListAdapter adapter;
    /**
     * The same list object the adapter shows, reversed in place by showDrafts. The pinned flags on
     * its items are the current selection.
     */
    public List<Draft> drafts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        try {
            // The light-status-bar flag exists only from API 23, so dark status icons on a white
            // bar are set only on those devices; older ones keep the default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must be true before onResume calls loadDrafts, which otherwise does nothing.
        active = true;
        viewModel = new ViewModelProvider(this).get(DraftViewModel.class);
        disposables = new CompositeDisposable();
        backButton = findViewById(R.id.back);
        titleText = findViewById(R.id.title);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.nothing);
        deleteButton = findViewById(R.id.delete);

        emptyView.setText(Utility.getLocalizedString(this, "str_no_draft", R.string.str_no_draft));

        String title = Utility.getLocalizedString(this, "str_drafts", R.string.str_drafts);
        String txtDelete = Utility.getLocalizedString(this, "str_delete", R.string.str_delete);

        titleText.setText(title);
        deleteButton.setText(txtDelete);

        // Starting state before the first load; loadDrafts hides the empty view again while it
        // loads.
        emptyView.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);

        backButton.setOnClickListener(this::onBackClick);

        // Pull to refresh reruns the whole load, and showDrafts then sets a new adapter with
        // selection mode off.
        swipeRefresh.setOnRefreshListener(this::loadDrafts);

        // Closes this screen when a story_submission_success broadcast arrives.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and onDestroy unregisters
        // it.
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };

        IntentFilter postSuccess = new IntentFilter("story_submission_success");
        ContextCompat.registerReceiver(this, closeReceiver, postSuccess, ContextCompat.RECEIVER_NOT_EXPORTED);

        deleteButton.setOnClickListener(this::onDeleteClick);
    }

    @Override
    public void onDestroy() {
        active = false;
        disposables.dispose();
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Reloads the list every time the screen comes back to the foreground, not only on first
        // start.
        loadDrafts();
        super.onResume();
    }

    /**
     * Removes the stored draft matching the given draft text through the view model; uploadDraft
     * runs it on the IO scheduler.
     */
    private void postDraft(String postJSon) throws Exception {
        viewModel.deleteDraft(postJSon);
    }

    // Handles the given drafts one at a time and reloads the list after the last one.
    public final void uploadDraft(final List<Draft> tempDrafts, final int index) {
        // index must be a valid position in tempDrafts. An out-of-range index throws inside this
        // try and is only printed, so nothing is deleted or reloaded.
        try {
            int size = tempDrafts.size();
            String postJson = tempDrafts.get(index).getText();
            // The next deletion starts only from this completion callback on the main thread, so
            // deletions never overlap. Example: three pinned drafts run index 0, then 1, then 2;
            // after 2 completes, uploadNext finds nextIndex 3 equal to size 3 and calls
            // loadDrafts.
            io.reactivex.disposables.Disposable d = io.reactivex.Completable.fromAction(() -> postDraft(postJson))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(() -> uploadNext(index, size, tempDrafts));
            disposables.add(d);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadNext(int index, int size, List<Draft> tempDrafts) throws Exception {
        int nextIndex = index + 1;
        try {
            // Continues the chain while drafts remain; after the last one, it refreshes the screen
            // from the view model.
            if (nextIndex < size)
                uploadDraft(tempDrafts, nextIndex);
            else {
                loadDrafts();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides every view, shows the refresh spinner and empties drafts. It then observes the view
     * model's drafts, and showDrafts turns the spinner off when they arrive.
     */
    public final void loadDrafts() {
        if (active) {
            emptyView.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(true);
            drafts = new ArrayList<>();
            drafts.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            viewModel.getDrafts().observe(this, this::showDrafts);
        }
    }

    /**
     * Takes a raw List from the view model. A null or empty list shows the empty view. Otherwise
     * the list is reversed in place and shown through a new adapter with selection mode off; for
     * example, items A, B, C appear as C, B, A.
     */
    private void showDrafts(List tempDrafts) {
        if (tempDrafts != null && tempDrafts.size() > 0) {
            if (active) {
                swipeRefresh.setRefreshing(false);
                drafts = tempDrafts;
                // Reversing after the assignment still reorders drafts, because both names refer
                // to one list.
                Collections.reverse(tempDrafts);
                adapter = new DraftListAdapter(tempDrafts, this);
                adapter.setSelectionMode(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
                // Must come after the new adapter is set, since it attaches onDraftAction to
                // whatever adapter is current.
                bindAdapterListener();
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (active) {
                swipeRefresh.setRefreshing(false);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void sendFinishBroadcast() {
        sendBroadcast(new Intent("finish_activity_from_draft_click"));
    }

    public final void bindAdapterListener() {
        if (active) {
            // Each adapter click arrives here with the draft, its position and whether it was a
            // delete action.
            DraftClickListener draftClickListener = this::onDraftAction;
            if (adapter != null)
                adapter.setClickListener(draftClickListener);
        }
    }

    private void onDraftAction(Draft draft, int position, boolean isDeleteAction) {
        try {
            if (isDeleteAction) {
                // Unpinning rescans every draft: selection mode and the delete button stay on only
                // while at least one draft is still pinned. Example: with two drafts pinned,
                // unpinning one leaves the button visible; unpinning the other hides it.
                if (draft.getPinned() != null && draft.getPinned()) {
                    draft.setPinned(false);
                    adapter.notifyItemChanged(position);

                    boolean deleteVisibility = false;
                    for (Draft temp : drafts) {
                        if (temp.getPinned() != null && temp.getPinned()) {
                            deleteVisibility = true;
                        }
                    }

                    if (deleteVisibility) {
                        adapter.setSelectionMode(true);
                        deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        adapter.setSelectionMode(false);
                        deleteButton.setVisibility(View.GONE);
                    }

                } else {
                    // Pinning any draft turns on selection mode and shows the delete button.
                    draft.setPinned(true);
                    adapter.setSelectionMode(true);
                    adapter.notifyItemChanged(position);
                    deleteButton.setVisibility(View.VISIBLE);
                }

            } else {
                // Opening a draft sends the finish broadcast first. It then starts
                // CreationActivity with the draft as Gson JSON, its subtitle as channelId and its
                // category as channelName.
                sendFinishBroadcast();
                Intent intent = new Intent(this, CreationActivity.class);
                intent.putExtra("postSource", "draft");
                intent.putExtra("type", "draft");
                intent.putExtra("draft", new com.google.gson.Gson().toJson(draft, Draft.class));
                intent.putExtra("channelId", draft.getSubtitle());
                intent.putExtra("channelName", draft.getCategory());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onDeleteClick(View view) {
        showDeleteDialog();
    }

    /**
     * Builds a confirmation dialog from localized strings. The positive callback only dismisses
     * it; the negative callback dismisses it and deletes every pinned draft.
     */
    public final void showDeleteDialog() {
        try {
            String deleteDrafts = Utility.getLocalizedString(this, "str_delete_drafts", R.string.str_delete_drafts);
            String cancel = Utility.getLocalizedString(this, "str_cancel", R.string.str_cancel);
            String delete = Utility.getLocalizedString(this, "str_delete", R.string.str_delete);

            GenericAlertDialog deleteDialog = new GenericAlertDialog(DraftActivity.this,
                    null, deleteDrafts, cancel, delete, true);

            deleteDialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(androidx.appcompat.app.AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(androidx.appcompat.app.AlertDialog dialog) {
                    try {
                        dialog.dismiss();

                        // Copies the pinned drafts into a separate list, so the deletion chain
                        // works from a fixed set even after loadDrafts replaces drafts. With none
                        // pinned, nothing is deleted or reloaded.
                        List<Draft> tempDrafts = new ArrayList<>();
                        for (Draft d : drafts) {
                            if (d.getPinned() != null && d.getPinned()) {
                                tempDrafts.add(d);
                            }
                        }

                        if (tempDrafts.size() > 0) {
                            uploadDraft(tempDrafts, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            deleteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
