/*
 * Builds the three-dot menu for one story as a PopupWindow and carries out whichever item the user
 * picks. The constructor reads the "story" parcelable from the bundle and checks its status,
 * ownership, editability and report state. From that it either relabels the two fixed text items
 * as edit and delete, or hides them and appends one row per report option. Edit and delete clicks
 * go to the registered listeners. Report-option clicks build an ActivityRequest, send it through
 * CircleService with RxJava, show a progress view on that row, and then update the shared story,
 * the dispatchers, analytics events and broadcasts. The items are fixed when the popup is built;
 * the listener fields are read only when an item is clicked.
 */
package news.circle.circle.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.google.gson.JsonElement;

import news.circle.circle.R;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.interfaces.StoryEditDeleteListener;
import news.circle.circle.interfaces.TagUnsubscribeListener;
import news.circle.circle.interfaces.UploadingStoryMenuInterface;
import news.circle.circle.model.events.ProfileFollowUnfollow;
import news.circle.circle.repository.db.entities.Followers;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.ProfileActivity;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.actions.ActivityResponse;
import news.circle.circle.repository.networking.model.actions.Data;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.activity.MetaData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ReportOptions;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.FeedbackAnimActivity;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.dialogs.DisclaimerDialog;
import news.circle.circle.view.dialogs.GenericAlertDialog;

import timber.log.Timber;

/**
 * Holds the story and callbacks for one menu instance. Every listener field stays null until its
 * setter is called. While a listener is null, the edit and delete handlers still log the analytics
 * click but neither forward the request nor close the popup.
 */
public class ReportPopupWindow extends PopupWindow {
    public Context context;
    /**
     * Network service used for every request this menu sends: report, block and leave actions,
     * follow toggles, and the follow-up custom GET.
     */
    public CircleService circleService;
    /**
     * Container inside the inflated layout. addReportOption appends one inflated row per report
     * option here, after the fixed items.
     */
    public LinearLayoutCompat popUpLayout;
    /**
     * Receives the story after a direct report action marks it deleted. handleActionResponse calls
     * it without a null check, so it must be set before such an option can be clicked.
     */
    public Dispatcher<Story> storyDispatcher;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;
    /**
     * The Story read from the bundle in the constructor. The follow flow and action responses
     * change it in place (profile, report-option keys, status). It is null when the bundle has no
     * story.
     */
    public Story story;
    public StoryEditDeleteListener storyEditDeleteListener;
    /**
     * Receives the new follow state through dispatchSecondary once a follow toggle succeeds: true
     * after a follow, false after an unfollow.
     */
    public Dispatcher2<Boolean> booleanDispatcher;
    /**
     * Receives a refresh action after a block or leave. After a follow whose response asks for
     * append_story_below, it also receives the loaded stories. When it is null, that follow-up
     * load is skipped.
     */
    public OnActionListener actionListener;
    /**
     * Called with the story when the block or unsubscribe dialog from showBlockDialog is
     * dismissed.
     */
    public TagUnsubscribeListener tagUnsubscribeListener;
    /**
     * Target for the menu items of stories whose status is uploading or upload-error. Those
     * handlers call it instead of storyEditDeleteListener.
     */
    public UploadingStoryMenuInterface UploadingMenu;


    /**
     * The whole menu is built here from the bundle's story, so its items cannot change later. The
     * same bundle also supplies the "type" and "value" strings that later become the activity
     * object of report requests.
     */
    public ReportPopupWindow(Context context, Bundle bundle, CircleService service, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils) {
        super(context);
        this.context = context;
        this.clevertapRepository = clevertapRepository;
        this.clevertapUtils = clevertapUtils;
        this.circleService = service;
        LayoutInflater inflater = LayoutInflater.from(context);

        // This is the custom view for the PopupWindow
        View popupView = inflater.inflate(R.layout.report_popup_menu_layout, null, false);

        setContentView(popupView);

        // Set other necessary attributes
        setFocusable(true);
        // With a background drawable set below, an outside-touchable focusable popup closes when
        // the user taps outside it and takes the back key.
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.user_post_menu_bg));

        AppCompatTextView reportItem = popupView.findViewById(R.id.report);
        AppCompatTextView disclaimerItem = popupView.findViewById(R.id.disclaimer);
        AppCompatTextView borderItem = popupView.findViewById(R.id.border);

        // The "story" key may be missing. A null story fails every status check and reaches the
        // final branch, where isReported and isOwnStory both give false and the null guard skips
        // the options. All rows end up hidden and the popup is empty.
        Story pStory = bundle.getParcelable("story");
        this.story = pStory;
        popUpLayout = popupView.findViewById(R.id.pop_up_layout);

        try {

            // Status strings are matched exactly and are case-sensitive. An empty status, or one
            // not listed in these checks, goes to the report/own-story branch at the end.
            // uploading gets a single delete row. upload-error gets edit plus delete, both routed
            // to UploadingMenu.
            if (pStory != null && !TextUtils.isEmpty(pStory.getStatus()) && (pStory.getStatus().equals("uploading") || pStory.getStatus().equals("upload-error"))) {

                if (pStory.getStatus().equals("uploading")) {
                    //Show delete option
                    reportItem.setText(Utility.getLocalizedString(context, "str_delete", R.string.str_delete));
                    disclaimerItem.setVisibility(View.GONE);
                    borderItem.setVisibility(View.GONE);
                    reportItem.setOnClickListener(view -> onUploadingDelete(view));

                } else {
                    //Upload error story option
                    reportItem.setText(Utility.getLocalizedString(context, "str_edit", R.string.str_edit));
                    disclaimerItem.setText(Utility.getLocalizedString(context, "str_delete", R.string.str_delete));
                    reportItem.setOnClickListener(view -> onUploadingEdit(view));
                    disclaimerItem.setOnClickListener(view -> onUploadingDeleteOption(view));
                }
            } else if (pStory != null && !TextUtils.isEmpty(pStory.getStatus()) && pStory.getStatus().equals("pending")) {
                reportItem.setText(Utility.getLocalizedString(context, "str_delete", R.string.str_delete));
                disclaimerItem.setVisibility(View.GONE);
                borderItem.setVisibility(View.GONE);
                reportItem.setOnClickListener(view -> onPendingDelete(pStory, view));
            } else if (pStory != null && !TextUtils.isEmpty(pStory.getStatus()) && pStory.getStatus().equals("failed")) {
                //Failed story
                if (isEditable(pStory)) {
                    // For a failed story, edit is offered only when storyEditable is true;
                    // otherwise only delete is shown. Both go to storyEditDeleteListener.
                    reportItem.setText(Utility.getLocalizedString(context, "str_edit", R.string.str_edit));
                    disclaimerItem.setText(Utility.getLocalizedString(context, "str_delete", R.string.str_delete));
                    reportItem.setOnClickListener(view -> onFailedEdit(pStory, view));
                    disclaimerItem.setOnClickListener(view -> onFailedDelete(pStory, view));
                } else {
                    reportItem.setText(Utility.getLocalizedString(context, "str_delete", R.string.str_delete));
                    disclaimerItem.setVisibility(View.GONE);
                    borderItem.setVisibility(View.GONE);
                    reportItem.setOnClickListener(view -> onFailedDeleteOnly(pStory, view));
                }

            } else if (pStory != null && !TextUtils.isEmpty(pStory.getStatus()) && pStory.getStatus().equals("deleted") && isOwnStory(pStory)) {
                //Own story that was deleted: only edit is offered
                reportItem.setText(Utility.getLocalizedString(context, "str_edit", R.string.str_edit));
                disclaimerItem.setVisibility(View.GONE);
                borderItem.setVisibility(View.GONE);
                // A deleted story that is not the user's own does not match this check. It falls
                // to the final branch and shows report options like any other user's story.
                reportItem.setOnClickListener(view -> onDeletedEdit(pStory, view));
            } else {
                // isReported is true only for a non-null story that has a reported reason. Inside
                // this branch pStory is therefore non-null, and calling getReportOptions cannot
                // fail on a null story.
                if (isReported(pStory)) {
                    reportItem.setVisibility(View.GONE);
                    borderItem.setVisibility(View.GONE);
                    disclaimerItem.setVisibility(View.GONE);
                    //Reported story: only the report options are listed
                    if (pStory.getReportOptions() != null && pStory.getReportOptions().size() > 0) {
                        // Each option becomes its own clickable row with its own progress view, in
                        // list order. A null or empty option list leaves the popup with no visible
                        // rows.
                        for (ReportOptions options : pStory.getReportOptions()) {
                            addReportOption(options, bundle);
                        }
                    }
                } else {
                    // isOwnStory returns false when the user is not logged in. Signed-out users
                    // therefore always see the report-option branch for stories with no recognized
                    // status.
                    if (isOwnStory(pStory)) {
                        //Own profile menu
                        if (isEditable(pStory)) {
                            reportItem.setText(Utility.getLocalizedString(context, "str_edit", R.string.str_edit));
                            disclaimerItem.setText(Utility.getLocalizedString(context, "str_delete", R.string.str_delete));
                            reportItem.setOnClickListener(view -> onEditClick(pStory, view));
                            disclaimerItem.setOnClickListener(view -> onEditableDelete(pStory, view));
                        } else {
                            reportItem.setText(Utility.getLocalizedString(context, "str_delete", R.string.str_delete));
                            disclaimerItem.setVisibility(View.GONE);
                            borderItem.setVisibility(View.GONE);
                            reportItem.setOnClickListener(view -> onDeleteClick(pStory, view));
                        }
                    } else {
                        // For another user's story, the fixed edit/delete items are hidden and
                        // only the server-supplied report options are listed.
                        reportItem.setVisibility(View.GONE);
                        borderItem.setVisibility(View.GONE);
                        disclaimerItem.setVisibility(View.GONE);
                        if (pStory != null && pStory.getReportOptions() != null && pStory.getReportOptions().size() > 0) {
                            for (ReportOptions options : pStory.getReportOptions()) {
                                addReportOption(options, bundle);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception while configuring items is printed and swallowed. The popup keeps
            // whatever items were set up before the failure.
            e.printStackTrace();
        }

        // Measuring happens after all rows are added, using UNSPECIFIED specs. The popup's width
        // and height therefore match the content's natural size, including any appended report
        // options.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();
        setWidth(width);
        setHeight(height);
    }

    /**
     * Runs however the block or unsubscribe dialog is closed. It forwards the story to
     * tagUnsubscribeListener only if one is set.
     */
    private void onUnsubscribeDismissed(Story pStory, DialogInterface dialogInterface) {
        try {
            if (tagUnsubscribeListener != null) {
                tagUnsubscribeListener.onTagUnsubscribed(pStory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a "delete" click and forwards it to UploadingMenu.onUploadRetry. Without an
     * UploadingMenu, nothing is forwarded and the popup stays open.
     */
    private void onUploadingDelete(View view) {
        trackThreeDotClick("delete");
        if (UploadingMenu != null) {
            UploadingMenu.onUploadRetry();
            dismiss();
        }
    }

    /**
     * Delete for the user's own story when it is not editable. The popup closes only when a
     * listener received the request.
     */
    private void onDeleteClick(Story pStory, View v) {
        try {
            trackThreeDotClick("delete");
            if (storyEditDeleteListener != null) {
                storyEditDeleteListener.onStoryDeleteRequested(pStory);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete row of the upload-error menu. It makes the same onUploadRetry call as the uploading
     * delete row.
     */
    private void onUploadingDeleteOption(View view) {
        trackThreeDotClick("delete");
        if (UploadingMenu != null) {
            UploadingMenu.onUploadRetry();
            dismiss();
        }
    }

    /**
     * Delete for a pending story. It is logged as "delete" and forwarded to
     * storyEditDeleteListener.
     */
    private void onPendingDelete(Story pStory, View view) {
        try {
            trackThreeDotClick("delete");
            if (storyEditDeleteListener != null) {
                storyEditDeleteListener.onStoryDeleteRequested(pStory);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edit for a failed, editable story. It is logged as "edit" and forwarded to
     * onStoryEditRequested.
     */
    private void onFailedEdit(Story story, View view) {
        try {
            trackThreeDotClick("edit");
            if (storyEditDeleteListener != null) {
                storyEditDeleteListener.onStoryEditRequested(story);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete row shown next to edit for a failed, editable story.
     */
    private void onFailedDelete(Story pStory, View view) {
        try {
            trackThreeDotClick("delete");
            if (storyEditDeleteListener != null) {
                storyEditDeleteListener.onStoryDeleteRequested(pStory);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only row shown for a failed story that is not editable.
     */
    private void onFailedDeleteOnly(Story pStory, View view) {
        try {
            trackThreeDotClick("delete");
            if (storyEditDeleteListener != null) {
                storyEditDeleteListener.onStoryDeleteRequested(pStory);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only row offered for the user's own deleted story. It asks the listener to edit that story.
     */
    private void onDeletedEdit(Story pStory, View v) {
        try {
            trackThreeDotClick("edit");
            if (storyEditDeleteListener != null) {
                storyEditDeleteListener.onStoryEditRequested(pStory);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Edit for the user's own editable story that has no special status.
     */
    private void onEditClick(Story pStory, View view) {
        try {
            trackThreeDotClick("edit");
            if (storyEditDeleteListener != null) {
                storyEditDeleteListener.onStoryEditRequested(pStory);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delete row shown next to edit for the user's own editable story.
     */
    private void onEditableDelete(Story pStory, View v) {
        try {
            trackThreeDotClick("delete");
            if (storyEditDeleteListener != null) {
                storyEditDeleteListener.onStoryDeleteRequested(pStory);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Edit row of the upload-error menu. It calls onUploadCancel rather than an edit callback, and
     * leaves the popup open when no UploadingMenu is set.
     */
    private void onUploadingEdit(View view) {
        trackThreeDotClick("edit");
        //Cancel upload and edit
        if (UploadingMenu != null) {
            UploadingMenu.onUploadCancel();
            dismiss();
        }
    }

    /**
     * Routes a report-option click by its action string. block and leave ask for confirmation
     * first. profile_follow and profile_unfollow go through the nudge and login checks. disclaimer
     * opens a dialog. Any other action is sent straight to the server as a user review activity
     * whose value is the option's key. For example, an option with action "report" sends
     * actionType "report" and action value equal to its key.
     */
    private void onOptionClick(ReportOptions options, Bundle bundle, View itemProgress, FrameLayout view, View v) {
        try {
            if (TextUtils.equals("block", options.getAction()) || TextUtils.equals("leave", options.getAction())) {
                Story pStory = bundle.getParcelable("story");
                // The name stays empty when the channel name is unknown, so the [[circle_name]]
                // placeholder is simply removed. With channel name "Sports", the placeholder
                // becomes "Sports".
                String name = "";

                if (pStory != null && pStory.getChannelInfo() != null && !TextUtils.isEmpty(pStory.getChannelInfo().getName())) {
                    name = pStory.getChannelInfo().getName();
                }

                String prompt = (TextUtils.equals("block", options.getAction())) ? Utility.getLocalizedString(context, "str_cir_block", R.string.str_cir_block) : Utility.getLocalizedString(context, "str_cir_leave", R.string.str_cir_leave);
                prompt = prompt.replace("[[circle_name]]", name);
                String positiveText = Utility.getLocalizedString(context, "label_yes", R.string.label_yes);
                String negativeText = Utility.getLocalizedString(context, "label_no", R.string.label_no);

                // The server request is sent only from onNegativeClick. onPositiveClick just
                // closes the dialog and logs a leave_block_popup_clicked event with type "no".
                GenericAlertDialog dialog = new GenericAlertDialog(context, null, prompt, negativeText, positiveText, true);
                dialog.setClickListener(new GenericDialogClickListener() {
                    @Override
                    public void onPositiveClick(androidx.appcompat.app.AlertDialog alertDialog) {
                        try {
                            alertDialog.dismiss();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("type", "no");
                            clevertapRepository.sendEvent("leave_block_popup_clicked", map, clevertapUtils.getCleverTapId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNegativeClick(androidx.appcompat.app.AlertDialog alertDialog) {
                        try {
                            alertDialog.dismiss();
                            // Built the same way as the direct report request at the end of
                            // onOptionClick. Object type and value come from the bundle, the
                            // action type from the option, and the action value from its key. One
                            // user/review metadata entry is added, carrying the channel id when
                            // one can be derived from the channel info.
                            ActivityRequest reaction = new ActivityRequest();
                            ActivityObject object = new ActivityObject();
                            object.setType(bundle.getString("type"));
                            object.setValue(bundle.getString("value"));
                            object.setActionType(options.getAction());
                            reaction.setObject(object);

                            MetaData metaData = new MetaData();
                            metaData.setSource("user");
                            metaData.setType("review");

                            Story pStory = bundle.getParcelable("story");
                            if (pStory != null && !TextUtils.isEmpty(Utility.getChannelIdFromDeeplink(pStory.getChannelInfo()))) {
                                metaData.setChannelId(Utility.getChannelIdFromDeeplink(pStory.getChannelInfo()));
                            }

                            ArrayList<MetaData> metaList = new ArrayList<>();
                            metaList.add(metaData);
                            Action action = new Action();
                            action.setValue(options.getKey());
                            action.setMetaData(metaList);
                            reaction.setAction(action);

                            // The progress view is shown before subscribing. Both the success and
                            // the error handler hide it again.
                            itemProgress.setVisibility(View.VISIBLE);

                            // The request runs on the io scheduler and results arrive on the main
                            // thread, because the handlers touch views and show toasts and
                            // dialogs.
                            circleService.createActivityObservable(reaction).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(activityResponse -> handleLeaveResponse(itemProgress, pStory, options, activityResponse), throwable -> handleLeaveError(itemProgress, throwable));

                            HashMap<String, Object> map = new HashMap<>();
                            map.put("type", "yes");
                            clevertapRepository.sendEvent("leave_block_popup_clicked", map, clevertapUtils.getCleverTapId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure the row's progress is hidden and a try-again toast is shown. The
                    // confirmation dialog has already closed, but the popup stays open.
                    private void handleLeaveError(View itemProgress, Throwable throwable) throws Exception {
                        itemProgress.setVisibility(View.GONE);
                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_LONG).show();
                        Timber.e(throwable);
                    }

                    // On success, the report state of the story read from the bundle picks the
                    // feedback. A reported story gets the moderation broadcast and toast; any
                    // other story gets the block or unsubscribe dialog. After that a refresh
                    // action is sent, the click is logged with the option key, and the popup
                    // closes.
                    private void handleLeaveResponse(View itemProgress, Story mStory, ReportOptions options, ActivityResponse activityResponse) throws Exception {
                        itemProgress.setVisibility(View.GONE);

                        if (isReported(mStory)) {
                            showReportedToast(mStory, context, options.getKey());
                        } else {
                            showBlockDialog(mStory, context);
                        }

                        if (actionListener != null) {
                            // This is the database-entity Action, which is a different class from
                            // the networking Action used to build requests. Only its type
                            // "refresh" is set.
                            news.circle.circle.repository.db.entities.Action action = new news.circle.circle.repository.db.entities.Action();
                            action.setType("refresh");
                            actionListener.onActionSelected(action);
                        }

                        trackThreeDotClick(options.getKey());
                        dismiss();
                    }
                });
                dialog.show();
            } else if (TextUtils.equals("profile_follow", options.getAction()) || TextUtils.equals("profile_unfollow", options.getAction())) {

                // When Utility reports a followProfile touch-point action, no follow request is
                // made. TransparentActivity is started with nudge "followProfile" instead.
                if (Utility.hasTouchPointAction("followProfile")) {
                    Activity activity = Utility.getAppCompatActivity(view.getContext());
                    if (activity != null) {
                        Intent i = new Intent(activity, TransparentActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("nudge", "followProfile");
                        activity.startActivity(i);
                        activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    }
                } else if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                    followProfile(itemProgress, options);
                } else {
                    // When signed out, Utility.loginListener is set to resume this follow and
                    // LoginTransparentActivity is opened with source "followProfile". resumeFollow
                    // clears the static listener after one run.
                    Utility.loginListener = () -> resumeFollow(itemProgress, options);
                    Activity activity = Utility.getAppCompatActivity(view.getContext());
                    Intent loginIntent = new Intent(activity, LoginTransparentActivity.class);
                    loginIntent.putExtra("source", "followProfile");
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((AppCompatActivity) activity).startActivity(loginIntent);
                    activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                }

            } else if (TextUtils.equals("disclaimer", options.getAction())) {
                // The disclaimer option is logged, opens DisclaimerDialog, and closes the popup at
                // once. No request is sent.
                trackThreeDotClick("disclaimer");
                new DisclaimerDialog.Builder(context)
                        .build()
                        .show();
                dismiss();
            } else {
                // Default path for any other action, such as a report reason. The request has the
                // same shape as the block/leave one but is sent without a confirmation dialog.
                ActivityRequest reaction = new ActivityRequest();
                ActivityObject object = new ActivityObject();
                object.setType(bundle.getString("type"));
                object.setValue(bundle.getString("value"));
                object.setActionType(options.getAction());
                reaction.setObject(object);

                MetaData metaData = new MetaData();
                metaData.setSource("user");
                metaData.setType("review");

                Story pStory = bundle.getParcelable("story");
                if (pStory != null && !TextUtils.isEmpty(Utility.getChannelIdFromDeeplink(pStory.getChannelInfo()))) {
                    metaData.setChannelId(Utility.getChannelIdFromDeeplink(pStory.getChannelInfo()));
                }

                ArrayList<MetaData> metaList = new ArrayList<>();
                metaList.add(metaData);
                Action action = new Action();
                action.setValue(options.getKey());
                action.setMetaData(metaList);
                reaction.setAction(action);

                itemProgress.setVisibility(View.VISIBLE);

                // The response goes to handleActionResponse with the row container, whose context
                // is later used to start FeedbackAnimActivity.
                circleService.createActivityObservable(reaction).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(activityResponse -> handleActionResponse(itemProgress, options, view, activityResponse), throwable -> onActionError(itemProgress, throwable));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the follow that was parked while signing in, then clears Utility.loginListener so it
     * cannot fire again.
     */
    private void resumeFollow(View itemProgress, ReportOptions options) {
        followProfile(itemProgress, options);
        Utility.loginListener = null;
    }

    /**
     * Hides the row's progress, shows a try-again toast and logs the error. The popup stays open
     * so another option can be picked.
     */
    private void onActionError(View itemProgress, Throwable throwable) throws Exception {
        itemProgress.setVisibility(View.GONE);
        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_LONG).show();
        Timber.e(throwable);
    }

    /**
     * Marks the story as deleted and dispatches it, then logs the click. A reported story gets the
     * reported or verified toast; any other story opens FeedbackAnimActivity. For example,
     * reporting an ordinary story opens the feedback screen, while a "verify" option on an already
     * reported story shows the verified toast.
     */
    private void handleActionResponse(View itemProgress, ReportOptions options, FrameLayout view, ActivityResponse activityResponse) throws Exception {
        itemProgress.setVisibility(View.GONE);

        if (story != null) {
            story.setStatus("deleted");
        }
        // storyDispatcher is used without a null check here, so a menu that can reach this path
        // needs setStoryDispatcher called first.
        if (story != null) storyDispatcher.dispatch(story);
        trackThreeDotClick(options.getKey());

        if (isReported(story)) {
            showReportedToast(story, context, options.getKey());
        } else {
            openFeedbackAnim(view.getContext());
        }
        dismiss();
    }

    private static boolean isResponseValid(ActivityResponse activityResponse) {
        return true;
    }

    /**
     * Filter in followProfile's chain. Responses whose data has no action are dropped and never
     * reach onFollowToggled.
     */
    private static boolean hasAction(Data data) {
        return data.getAction() != null;
    }

    /**
     * Sends a follow or unfollow activity for the story's author and logs REPORTER_FOLLOW or
     * REPORTER_UNFOLLOW. Any action other than profile_follow counts as an unfollow. For example,
     * profile_unfollow gives action value "unfollow", object type "profiles", actionType
     * "profile_unfollow", and an object value taken from Utility.firstUnderscoreSegment of the
     * profile id.
     */
    public final void followProfile(View progressBar, ReportOptions options) {
        try {
            boolean isUnfollow = false;
            HashMap<String, Object> map = new HashMap<>();

            if (!TextUtils.equals("profile_follow", options.getAction())) {
                isUnfollow = true;
            }

            // The story, its profile and the profile's name must be non-null. Otherwise the
            // exception is caught here and neither the request nor the analytics event is sent.
            // The logged name is "first last", joined by one space.
            Profile profile = story.getProfile();
            String name = profile.getName().getFirst() + " " + profile.getName().getLast();

            Action action = new Action();
            if (isUnfollow) {
                action.setValue("unfollow");
            } else {
                action.setValue("followers");
            }
            ActivityRequest activityRequest = new ActivityRequest();
            activityRequest.setAction(action);

            ActivityObject activityObject = new ActivityObject();
            activityObject.setType("profiles");
            activityObject.setActionType(options.getAction());
            // With an empty profile id, the object value is left unset and the request is sent
            // without it.
            if (!TextUtils.isEmpty(profile.getId())) {
                activityObject.setValue(Utility.firstUnderscoreSegment(profile.getId()));
            }

            activityRequest.setObject(activityObject);

            progressBar.setVisibility(View.VISIBLE);

            boolean finalIsUnfollow = isUnfollow;
            // The response's data is unwrapped to its action on the io scheduler and then
            // delivered on the main thread. There onFollowToggled updates the story and views, or
            // hideOnFollowError hides the progress.
            circleService.createActivityObservable(activityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .filter(activityResponse -> isResponseValid(activityResponse))
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(ActivityResponse::getData)
                    .filter(data -> hasAction(data))
                    .map(Data::getAction)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(action1 -> onFollowToggled(finalIsUnfollow, progressBar, profile, options, action1), throwable -> hideOnFollowError(progressBar, throwable));


            // The analytics event is sent right after subscribing, not after the response arrives,
            // so it is logged even if the request later fails.
            map.put("name", name);
            map.put("id", profile.getId() + "");
            map.put("number", String.valueOf(profile.getNumber()));
            map.put("from", "threedot");
            Utility.putChannelInfo(map, story);
            // statusAvailable records whether the story carries source_info, the same object
            // isReported reads.
            if (story.getSource_info() != null) {
                map.put("statusAvailable", "true");
            } else {
                map.put("statusAvailable", "false");
            }
            if (isUnfollow) {
                clevertapRepository.sendEvent("REPORTER_UNFOLLOW", map, clevertapUtils.getCleverTapId());
            } else {
                clevertapRepository.sendEvent("REPORTER_FOLLOW", map, clevertapUtils.getCleverTapId());
            }


        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Runs after a successful follow or unfollow. It reports the new state, may load stories to
     * append, flips the cached follower flag, swaps the clicked option to its opposite, and
     * broadcasts the change before closing the popup.
     */
    private void onFollowToggled(boolean isUnfollow, View itemProgress, Profile profile, ReportOptions options, news.circle.circle.repository.networking.model.pagination.paginatedContent.Action action) throws Exception {
        if (booleanDispatcher != null)
            booleanDispatcher.dispatchSecondary(!isUnfollow);
        String type = action.getType();
        // For append_story_below, the action's REST route has its placeholders resolved and is
        // fetched. The progress view stays visible until onPaginatedContentLoaded or
        // hideOnStoryError hides it. If actionListener is null, nothing is loaded.
        if (TextUtils.equals(type, "append_story_below")) {
            if (actionListener != null) {
                circleService.makeCustomGetRequest(Objects.requireNonNull(Utility.resolvePlaceholders(action
                                .getRest().getRoute())))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(response -> onPaginatedContentLoaded(itemProgress, type, response), throwable -> hideOnStoryError(itemProgress, throwable));
            } else {
                itemProgress.setVisibility(View.GONE);
            }
        } else {
            itemProgress.setVisibility(View.GONE);
        }

        ProfileActivity profileActivity = profile.getProfileActivity();
        Followers follwers = profileActivity.getFollowers();
        // The follower flag is inverted from its current value rather than derived from
        // isUnfollow. It is then written back through profileActivity and profile into the story.
        follwers.setFlag(!follwers.isFlag());
        profileActivity.setFollowers(follwers);
        profile.setProfileActivity(profileActivity);
        story.setProfile(profile);
        // The clicked option is rewritten to its opposite so a later menu for this story offers
        // the reverse action. After an unfollow it becomes label_follow/profile_follow; after a
        // follow, label_followed/profile_unfollow. indexOf finds the option by equality; if it is
        // absent, indexOf returns -1 and get throws.
        if(isUnfollow){
            story.getReportOptions().get(story.getReportOptions().indexOf(options)).setKey("label_follow");
            story.getReportOptions().get(story.getReportOptions().indexOf(options)).setAction("profile_follow");
        }else{
            story.getReportOptions().get(story.getReportOptions().indexOf(options)).setKey("label_followed");
            story.getReportOptions().get(story.getReportOptions().indexOf(options)).setAction("profile_unfollow");
        }

        ProfileFollowUnfollow followUnfollow = new ProfileFollowUnfollow();
        followUnfollow.setProfileId(profile.getId());
        followUnfollow.setFlag(follwers.isFlag());

        // The broadcast uses the requested state (!isUnfollow), not the flipped flag.
        broadcastFollowChange(context, profile.getId(), !isUnfollow);
        dismiss();
    }

    /**
     * Sends an implicit broadcast with action follow_unFollow_broadcast and the extras profileID
     * and isFollowed. Receivers must register for that exact action string, including its mixed
     * case. Failures are printed and ignored.
     */
    public final void broadcastFollowChange(Context context, String profileID, boolean isFollow) {
        try {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("profileID", profileID);
            eventBundle.putBoolean("isFollowed", isFollow);
            Intent intent = new Intent("follow_unFollow_broadcast");
            intent.putExtras(eventBundle);
            context.sendBroadcast(intent);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Parses the raw JSON into PaginatedContentGetResponse and converts each FeedData with
     * EntityApiConverter, passing an empty second argument. The list goes to actionListener keyed
     * as type#storyId; for example, story id "abc" gives "append_story_below#abc". A response with
     * null stories throws in the loop and the list is not delivered.
     */
    private void onPaginatedContentLoaded(View progressBar, String type, JsonElement response) throws Exception {

        progressBar.setVisibility(View.GONE);
        Gson gson = new Gson();
        PaginatedContentGetResponse paginatedResponse = gson.fromJson(response, PaginatedContentGetResponse.class);
        List<Story> storyList = new ArrayList<>();

        for (FeedData data : paginatedResponse.getStories()) {
            storyList.add(EntityApiConverter.toStory(data, ""));
        }
        actionListener.onActionResult(type + "#" + story.getId(), storyList);
    }

    /**
     * Only hides the progress view and prints the error. No toast is shown for a failed follow-up
     * load.
     */
    private void hideOnStoryError(View progressBar, Throwable throwable) throws Exception {
        progressBar.setVisibility(View.GONE);
        throwable.printStackTrace();
    }

    /**
     * A failed follow request hides the progress view and leaves the popup and the story
     * unchanged.
     */
    private void hideOnFollowError(View progressBar, Throwable throwable) throws Exception {
        progressBar.setVisibility(View.GONE);
        throwable.printStackTrace();
    }

    /**
     * Inflates one row per option into popUpLayout, with its own progress view that the option's
     * request toggles. A failure while building one row is printed, and only that row is missing.
     */
    public final void addReportOption(ReportOptions options, Bundle bundle) {
        try{
            FrameLayout mView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_report_pop_up, null, false);
            AppCompatTextView itemText = mView.findViewById(R.id.item_text);

            View itemProgress = mView.findViewById(R.id.itemProgressLayout);

            // The option key is shown through Utility.translateLanguageString, and the raw key is
            // also used as the request value and analytics type.
            itemText.setText(Utility.translateLanguageString(context, options.getKey()));
            try {
                // Any colour string Color.parseColor rejects, including a null or malformed value,
                // falls back to black text instead of dropping the row.
                itemText.setTextColor(Color.parseColor(options.getColor()));
            } catch (Exception e) {
                e.printStackTrace();
                itemText.setTextColor(Color.parseColor("#000000"));
            }

            mView.setOnClickListener(view -> onOptionClick(options, bundle, itemProgress, mView, view));
            popUpLayout.addView(mView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-tolerant at every step. A story counts as reported only when source_info exists and its
     * reportedReason is non-empty.
     */
    public final boolean isReported(Story story) {
        return story != null && story.getSource_info() != null && !TextUtils.isEmpty(story.getSource_info().getReportedReason());
    }

    /**
     * Returns false when signed out (no profile info or an empty token), and also when the story
     * or either profile is null, because the resulting exception is caught. Otherwise it compares
     * the logged-in profile id with the story profile's id.
     */
    public final boolean isOwnStory(Story story) {
        boolean isOwn = false;
        try {
            if (PreferenceManager.getProfileInfo() != null && !TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                isOwn = PreferenceManager.getProfile().getId().equals(story.getProfile().getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOwn;
    }

    /**
     * storyEditable is a boxed Boolean, so a null value counts as not editable instead of failing
     * on unboxing.
     */
    public final boolean isEditable(Story story) {
        return story != null && story.getStoryEditable() != null && story.getStoryEditable();
    }

    /**
     * Sends THREE_DOT_CLICKED with the story's analytics map plus the click type, channel info,
     * feed, layout, story number and, when present, the user's name and id. Values are prefixed
     * with an empty string, so nulls become the text "null". With a null story the getters throw
     * and no event is sent.
     */
    public final void trackThreeDotClick(String type) {
        try {
            HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
            map.put("type", "" + type);
            Utility.putChannelInfo(map, story);

            if (story.getSource_info() != null) {
                map.put("statusAvailable", "true");
            } else {
                map.put("statusAvailable", "false");
            }
            map.put("feedName", "" + story.getFeedName());
            map.put("layout", "" + story.getLayout());
            if (PreferenceManager.getProfileInfo() != null) {
                map.put("userName", "" + Utility.getProfileDisplayName(PreferenceManager.getProfileInfo()));
                map.put("userId", "" + PreferenceManager.getProfileInfo().getId());
            }
            map.put("storyNumber", "" + story.getNumber());
            clevertapRepository.sendEvent("THREE_DOT_CLICKED", map, clevertapUtils.getCleverTapId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showReportedToast(Story story, Context context, String key) {
        try{
            if (isReported(story)) {
                // Only reported stories trigger the story_moderation_broadcast, and it is sent
                // before the key is examined, so it also goes out when the key is empty.
                context.sendBroadcast(new Intent("story_moderation_broadcast"));
                if (!TextUtils.isEmpty(key)) {
                    // Matching ignores case. For example, a key "Verify_Story" lowercases to
                    // contain "verify" and shows the verified toast, while "spam" shows the
                    // reported toast. An empty key shows no toast.
                    if (key.toLowerCase().contains("verify")) {
                        Toast.makeText(context, Utility.getLocalizedString(context, "str_verified", R.string.str_verified), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, Utility.getLocalizedString(context, "str_reported", R.string.str_reported), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStoryDispatcher(Dispatcher<Story> storyDispatcher) {
        this.storyDispatcher = storyDispatcher;
    }

    public void setBooleanDispatcher(Dispatcher2<Boolean> booleanDispatcher) {
        this.booleanDispatcher = booleanDispatcher;
    }

    public void setStoryEditDeleteListener(StoryEditDeleteListener storyEditDeleteListener) {
        this.storyEditDeleteListener = storyEditDeleteListener;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setTagUnsubscribeListener(TagUnsubscribeListener tagUnsubscribeListener) {
        this.tagUnsubscribeListener = tagUnsubscribeListener;
    }

    public void setUploadingMenu(UploadingStoryMenuInterface uploadingMenu) {
        this.UploadingMenu = uploadingMenu;
    }

    /**
     * The context is resolved to its AppCompatActivity before starting FeedbackAnimActivity with
     * source "reportStory". If no activity is found, the cast or the call fails, the error is
     * printed, and nothing opens.
     */
    public final void openFeedbackAnim(Context context) {
        try {
            Activity activity = Utility.getAppCompatActivity(context);
            Intent intent = new Intent(activity, FeedbackAnimActivity.class);
            intent.putExtra("source", "reportStory");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((AppCompatActivity) activity).startActivity(intent);
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Explains the outcome of a block or leave. If the story's channel is joined, the unsubscribe
     * text is shown with [[circle_name]] replaced by the channel name; otherwise the generic
     * blocked text is shown. Dismissing the dialog notifies tagUnsubscribeListener.
     */
    public final void showBlockDialog(Story story, Context context) {
        try {
            boolean subscribed = false;
            String circleName = "";

            if (story != null && story.getChannelInfo() != null && story.getChannelInfo().isChannelJoined()) {
                subscribed = true;
                circleName = story.getChannelInfo().getName();
            }

            String body = "";

            if (subscribed) {
                body = Utility.getLocalizedString(context, "str_content_unsubscribe", R.string.str_content_unsubscribe).replace("[[circle_name]]", circleName);
            } else {
                body = Utility.getLocalizedString(context, "str_content_blocked", R.string.str_content_blocked);
            }
            String positiveText = Utility.getLocalizedString(context, "str_okay", R.string.str_okay);


            // Only one button label is supplied; the other label is null.
            GenericAlertDialog dialog = new GenericAlertDialog(context, null, body, null, positiveText, true);
            // Set before show so the listener also fires when the dialog is dismissed by touching
            // outside or pressing back.
            dialog.setOnDismissListener(dialogInterface -> onUnsubscribeDismissed(story, dialogInterface));
            dialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(androidx.appcompat.app.AlertDialog alertDialog) {

                }

                @Override
                public void onNegativeClick(androidx.appcompat.app.AlertDialog alertDialog) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }
}
