package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import news.circle.circle.R;
import news.circle.circle.databinding.PublishedStoryItemBinding;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.OnReactionClickListener;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.channels.JoinLeaveRequest;
import news.circle.circle.repository.networking.model.creation.CreationGuideline;
import news.circle.circle.repository.networking.model.jobFilter.JobResponse;
import news.circle.circle.repository.networking.model.jobFilter.JobResponsePayload;
import news.circle.circle.repository.networking.model.jobFilter.JobSession;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.BrowserActivity;
import news.circle.circle.view.activities.FullImageActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.activities.VideoPlayerActivity;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.widget.NewReactionPopupWindow;
import news.circle.widget.GridViewListLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter for the story feed. It handles clicks on grid items and receives story actions as a
 * Dispatcher<Story>. Each public action catches and prints its own exceptions, so a bad story
 * never reaches the caller.
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder>
        implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {
    public String LOG_TAG = StoryListAdapter.class.getName() + ": ";

    public Context context;
    public ExecutorService executor;
    public CompositeDisposable compositeDisposable;

    public CircleService circleService;

    public List<Story> stories;

    public RecyclerView recyclerView;

    public ViewPager2 viewPager;
    public CardClickListener cardClickListener;

    public int selectedPosition = -1;

    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;

    /**
     * Shows a confirmation dialog before a channel action. Cancel logs the choice as "false".
     * Proceed closes this dialog and passes the same action string on to startChannelAction.
     */
    public final void showChannelActionDialog(Context context, Story story, String action) {
        try {
            String negativeText = Utility.getLocalizedString(context, "str_cancel", R.string.str_cancel);
            String message;
            String positiveText;

            // Any action other than the three known ones is treated as an ownership transfer
            switch (action) {
                case "remove_channel":
                    message = Utility.getLocalizedString(this.context, "str_remove_channel_msg", R.string.str_remove_channel_msg);
                    positiveText = Utility.getLocalizedString(this.context, "str_remove", R.string.str_remove);
                    trackChannelDialogShown("removeFromChannel", story);
                    break;

                case "remove_admin":
                    message = Utility.getLocalizedString(this.context, "str_remove_admin_msg", R.string.str_remove_admin_msg);
                    positiveText = Utility.getLocalizedString(this.context, "str_remove", R.string.str_remove);
                    trackChannelDialogShown("removeAdmin", story);
                    break;

                case "make_admin":
                    message = Utility.getLocalizedString(this.context, "str_make_admin_msg", R.string.str_make_admin_msg);
                    positiveText = Utility.getLocalizedString(this.context, "str_proceed", R.string.str_proceed);
                    trackChannelDialogShown("makeAdmin", story);
                    break;

                default:
                    message = Utility.getLocalizedString(this.context, "str_transfer_owner_msg", R.string.str_transfer_owner_msg);
                    positiveText = Utility.getLocalizedString(this.context, "str_proceed", R.string.str_proceed);
                    trackChannelDialogShown("transferOwnership", story);
                    break;
            }

            // The dialog is built on the passed context, but its strings are looked up through the
            // adapter's own context.
            GenericAlertDialog dialog = new GenericAlertDialog(context, null, message, negativeText, positiveText, true);
            dialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onNegativeButtonClick(androidx.appcompat.app.AlertDialog alertDialog) {
                    try {
                        // Uses the same action-to-event mapping as the switch above. The matching
                        // "true" is logged by showProgressDialog once the request is sent.
                        switch (action) {
                            case "remove_channel":
                                StoryListAdapter.logChannelPopUp(StoryListAdapter.this, "removeFromChannel", "false", story);
                                break;

                            case "remove_admin":
                                StoryListAdapter.logChannelPopUp(StoryListAdapter.this, "removeAdmin", "false", story);
                                break;

                            case "make_admin":
                                StoryListAdapter.logChannelPopUp(StoryListAdapter.this, "makeAdmin", "false", story);
                                break;

                            default:
                                StoryListAdapter.logChannelPopUp(StoryListAdapter.this, "transferOwnership", "false", story);
                                break;
                        }
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPositiveButtonClick(androidx.appcompat.app.AlertDialog alertDialog) {
                    try {
                        // Dismissed first so the confirmation does not stay stacked under the
                        // progress dialog that the action opens.
                        alertDialog.dismiss();
                        StoryListAdapter.startChannelAction(StoryListAdapter.this, context, story, action);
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

    public void showReactions(Story story, View view, View reactions) {
        try {
            // Set before the popup is built, so a crash while showing it is tagged with this
            // story's id and layout, each prefixed with LOG_TAG.
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", LOG_TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", LOG_TAG + story.getLayout());

            OnReactionClickListener clickListener = reaction -> onReactionClicked(story, reactions, reaction);

            NewReactionPopupWindow popupWindow = new NewReactionPopupWindow(view.getContext(), story, clickListener);
            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // showAsDropDown places the popup below the anchor's bottom edge. Moving it up by the
            // anchor height and then the popup height puts it just above the anchor. For example,
            // an anchor 48 px tall and a popup 120 px tall give a y offset of -168.
            popupWindow.showAsDropDown(view, 0, -view.getHeight() - popupWindow.getHeight(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled and has its buttons hidden, then starts the
     * request for the action. The request callback is the only place that dismisses the dialog, so
     * the dialog must be shown before the request is sent.
     */
    public final void showProgressDialog(Context context, Story item, String action) {
        try {
            final androidx.appcompat.app.AlertDialog.Builder saveDraftDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.TransparentDialog);
            saveDraftDialogBuilder.setCancelable(false);

            View view = LayoutInflater.from(context).inflate(R.layout.save_draft_dialog_layout, null);

            AppCompatTextView dialogDisplay = view.findViewById(R.id.dialog_display);
            ProgressBar progressBar = view.findViewById(R.id.progress_bar);
            RelativeLayout buttonLayout = view.findViewById(R.id.button_layout);

            progressBar.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);

            saveDraftDialogBuilder.setView(view);

            final androidx.appcompat.app.AlertDialog progressDialog = saveDraftDialogBuilder.create();
            progressDialog.show();

            // Here only the exact "transfer_ownership" string starts a transfer. Any unknown
            // action closes the dialog and sends nothing, even though the confirmation dialog
            // treats unknown actions as a transfer.
            switch (action) {
                case "remove_channel":
                    dialogDisplay.setText(Utility.getLocalizedString(this.context, "str_removing_channel", R.string.str_removing_channel));
                    // The target user is the story's profile id, so the story must carry a
                    // profile. The popup is logged as "true" as soon as the request is queued, not
                    // when it succeeds.
                    leaveChannel(item.getProfile().getId(), progressDialog, item);
                    trackChannelPopUp("removeFromChannel", "true", item);
                    break;

                case "make_admin":
                    dialogDisplay.setText(Utility.getLocalizedString(this.context, "str_making_admin", R.string.str_making_admin));
                    makeAdmin(item.getProfile().getId(), progressDialog, item);
                    trackChannelPopUp("makeAdmin", "true", item);
                    break;

                case "remove_admin":
                    dialogDisplay.setText(Utility.getLocalizedString(this.context, "str_removing_admin", R.string.str_removing_admin));
                    removeAdminRole(item.getProfile().getId(), progressDialog, item);
                    trackChannelPopUp("removeAdmin", "true", item);
                    break;

                case "transfer_ownership":
                    dialogDisplay.setText(Utility.getLocalizedString(this.context, "str_transferring", R.string.str_transferring));
                    transferOwnership(item.getProfile().getId(), progressDialog, item);
                    trackChannelPopUp("transferOwnership", "true", item);
                    break;

                default:
                    progressDialog.dismiss();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same placement as showReactions, but the chosen reaction goes to the long-click handler
     * together with the item binding.
     */
    public void showReactionsWithBinding(Story story, View view, View reactions, PublishedStoryItemBinding binding) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", LOG_TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", LOG_TAG + story.getLayout());

            OnReactionClickListener clickListener = reaction -> onReactionLongClicked(story, binding, reactions, reaction);

            NewReactionPopupWindow popupWindow = new NewReactionPopupWindow(view.getContext(), story, clickListener);
            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.showAsDropDown(view, 0, -view.getHeight() - popupWindow.getHeight(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offset 0 aligns the item with the top edge. The layout manager must be a GridLayoutManager,
     * otherwise the cast fails and is only printed.
     */
    public final void scrollToPosition(int position) {
        try {
            ((GridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty feedUrl takes priority. Otherwise the story's creation guideline type selects
     * the screen to open.
     */
    public void handleGuidelineClick(Story item, View view, String feedUrl) {
        try {

            Activity activity = Utility.getAppCompatActivity(view.getContext());

            if (!TextUtils.isEmpty(feedUrl)) {
                openFeedUrl(activity, feedUrl);
            } else {
                CreationGuideline creationGuideline = item.getCreationGuideline();
                // Unknown types and empty URLs open nothing. A null guideline or null type throws
                // here, so the tracking call below is skipped.
                switch (creationGuideline.getType()) {
                    case "image": {
                        String imageUrl = creationGuideline.getUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            Intent intent = new Intent(activity, FullImageActivity.class);
                            intent.putExtra("url", imageUrl);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                        break;
                    }

                    case "video": {
                        String url = creationGuideline.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(activity, VideoPlayerActivity.class);
                            intent.putExtra("url", url);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                        break;
                    }

                    case "web": {
                        String url = creationGuideline.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(activity, BrowserActivity.class);
                            intent.putExtra("url", url);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                        break;
                    }

                    // Deeplinks go through the same route as feedUrl rather than through a
                    // dedicated activity.
                    case "deeplink": {
                        String deeplinkUrl = creationGuideline.getUrl();

                        if (!TextUtils.isEmpty(deeplinkUrl)) {
                            openFeedUrl(activity, deeplinkUrl);
                        }
                        break;
                    }
                }
            }

            // Tracked under this name whichever branch ran, including when nothing was opened.
            trackThreeDotClicked("guideline_deleted_story", item);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the reporter's profile screen and reports REPORTER_CLICKED. Does nothing when the
     * story has no profile.
     */
    public void openReporterProfile(Story story) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", LOG_TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", LOG_TAG + story.getLayout());

            if (story.getProfile() != null) {
                String uid = story.getProfile().getId();
                String image = story.getProfile().getImage();
                // Built by string concatenation, so a null number would be passed on as the text
                // "null".
                String number = story.getProfile().getNumber() + "";
                String name = "";

                if (story.getProfile().getName() != null) {
                    Name name1 = story.getProfile().getName();

                    String first = name1.getFirst();
                    String last = name1.getLast();

                    // First and last name are joined with a space. With only a last name the
                    // result has a leading space, for example " Rao".
                    if (!TextUtils.isEmpty(first)) {
                        name += first;
                    }

                    if (!TextUtils.isEmpty(last)) {
                        name += " " + last;
                    }
                }
                Utility.sendActivityChangeBroadcast(context);

                Intent intent = new Intent(context, PlaceHolderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
                intent.putExtra("name", name);
                intent.putExtra("id", uid);
                intent.putExtra("image", image);
                intent.putExtra("number", number);
                intent.putExtra("title", "Profile");
                intent.putExtra("basePath", "");
                context.startActivity(intent);
                // ReporterName holds the Name object itself, not the joined string. ReporterUid
                // holds the phone number, not the profile id.
                final HashMap map = new HashMap<>();
                map.put("ReporterName", story.getProfile().getName());
                map.put("ReporterUid", story.getProfile().getNumber());
                map.put("viewType", story.getViewType());
                map.put("feedName", "" + story.getFeedName());
                map.put("fid", "" + story.getId());
                // "tab" is sent only when the story has a layout.
                if (!TextUtils.isEmpty(story.getLayout())) {
                    map.put("tab", story.getLayout());
                }

                clevertapRepository.sendEvent("REPORTER_CLICKED", map, clevertapUtils.getCleverTapId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a session with zero jobs, keyed by the device's ANDROID_ID. If reading that id
     * fails, an empty id is sent. The response and any failure are ignored.
     */
    public final void sendSessionCount(Context context) {
        try {
            String android_id = "";

            try {
                android_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JobResponsePayload dummyJobRequest = new JobResponsePayload();
            JobSession jobSession = new JobSession();
            jobSession.setJobs(0);
            dummyJobRequest.setSessionCount(jobSession);

            // clone() gives an unexecuted copy of the call. A Retrofit Call can be enqueued only
            // once.
            circleService.submitJobResponse(android_id, dummyJobRequest).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {

                }

                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the browse-profile nudge applies, it is shown instead of the profile. In that case no
     * crash keys are set and no event is sent.
     */
    public final void onReporterClicked(Story story) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                openTransparentNudge("browseProfile");
                return;
            }
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", LOG_TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", LOG_TAG + story.getLayout());

            if (story.getProfile() != null) {
                openProfileActivity(story);

                final HashMap map = new HashMap<>();
                map.put("ReporterName", story.getProfile().getName());
                map.put("ReporterUid", story.getProfile().getNumber());
                map.put("viewType", story.getViewType());
                // Unlike openReporterProfile, this event carries clicked_from and has no "tab"
                // key.
                map.put("clicked_from", "feed");
                map.put("feedName", "" + story.getFeedName());
                map.put("fid", "" + story.getId());

                clevertapRepository.sendEvent("REPORTER_CLICKED", map, clevertapUtils.getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same extras as openReporterProfile, plus selectedTab. There is no null check, no broadcast
     * and no analytics here, so profile must be non-null.
     */
    public final void openProfile(Profile profile, String selectedTab) {
        try {
            String uid = profile.getId();
            String image = profile.getImage();
            String number = profile.getNumber() + "";
            String name = "";

            if (profile.getName() != null) {
                Name name1 = profile.getName();

                String first = name1.getFirst();
                String last = name1.getLast();

                if (!TextUtils.isEmpty(first)) {
                    name += first;
                }

                if (!TextUtils.isEmpty(last)) {
                    name += " " + last;
                }
            }
            Intent intent = new Intent(context, PlaceHolderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
            intent.putExtra("name", name);
            intent.putExtra("id", uid);
            intent.putExtra("image", image);
            intent.putExtra("number", number);
            intent.putExtra("title", "Profile");
            intent.putExtra("basePath", "");
            intent.putExtra("selectedTab", selectedTab);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Transfers ownership of the channel in Constants.selectedTag to userId. Every callback path
     * dismisses the progress dialog that showProgressDialog left open.
     */
    public final void transferOwnership(String userId, androidx.appcompat.app.AlertDialog progressDialog, Story story) {
        try {
            JoinLeaveRequest request = new JoinLeaveRequest();
            request.setAction("ownershipTransfer");
            request.setUserId(userId);

            circleService.joinOrLeaveChannel(Constants.selectedTag, request).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    try {
                        // Success needs both a parsed body and isSuccess(). An HTTP error or a
                        // false flag shows the retry toast.
                        if (response.body() != null && response.body().isSuccess()) {
                            progressDialog.dismiss();
                            // Tells open channel screens to reload so they pick up the new owner.
                            Intent intent = new Intent("refresh_channel_screen");
                            context.sendBroadcast(intent);
                            Toast.makeText(context,
                                    Utility.getLocalizedString(context, "str_owner_transferred", R.string.str_owner_transferred),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(context,
                                    Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                    try {
                        progressDialog.dismiss();
                        Toast.makeText(context,
                                Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again),
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setExecutor(ExecutorService executorService) {
        this.executor = executorService;
    }

    /**
     * Records a WhatsApp link share and reports it to CleverTap and the Facebook app events
     * logger.
     */
    public void shareOnWhatsApp(Story story, View view) {
        try {
            AppCompatImageView ivDownload = view.findViewById(R.id.ivDownload);

            // The flag makes the download total go up at most once per story. For example, a total
            // of 4 with the flag false becomes 5 with the flag true, and a second share leaves it
            // at 5.
            if (!story.getActivity().getDownload().isFlag()) {
                story.getActivity().getDownload().setTotal(story.getActivity().getDownload().getTotal() + 1);
                story.getActivity().getDownload().setFlag(true);
                ivDownload.setImageResource(R.drawable.ic_download_selected);
            }

            // Read after the possible increment, so shareCount includes this share the first time.
            long downloadCount = story.getActivity().getDownload().getTotal();

            // Set before the listener and the analytics map run, so both see "link".
            story.setShareType("link");
            storyUpdateListener.onStoryAction("local_share", story);
            HashMap analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
            analyticsMap.put("medium", "whatsapp");
            analyticsMap.put("shareType", story.getShareType());
            analyticsMap.put("shareCount", String.valueOf(downloadCount));
            analyticsMap.put("clicked_from", "main activity");
            analyticsMap.put("story_type", story.getLayout());
            analyticsMap.put("feedName", "" + story.getFeedName());

            // A selected channel tag takes priority. Otherwise the channel info comes from the
            // story itself.
            if (!TextUtils.isEmpty(Constants.selectedTag)) {
                analyticsMap.put("channelId", Constants.selectedTag);
            } else {
                Utility.putChannelInfo(analyticsMap, story);
            }

            if (!TextUtils.isEmpty(Constants.channelName)) {
                analyticsMap.put("channelName", Constants.channelName);
            }

            // channelJoined is sent only when a role is known. "none" maps to "false", and any
            // other role maps to "true".
            if (!TextUtils.isEmpty(Constants.channelRole)) {
                analyticsMap.put("channelRole", Constants.channelRole);
                if (!"none".equals(Constants.channelRole))
                    analyticsMap.put("channelJoined", "true");
                else
                    analyticsMap.put("channelJoined", "false");
            }

            analyticsMap.put("storyNumber", "" + story.getNumber());
            clevertapRepository.sendEvent("SHARE_CLICKED", analyticsMap, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);
            // The Facebook event carries only a subset of the CleverTap keys: no feed, channel or
            // story number.
            Bundle bundle = new Bundle();
            bundle.putString("medium", "whatsapp");
            bundle.putString("shareType", story.getShareType());
            bundle.putString("clicked_from", "main activity");
            bundle.putString("shareCount", String.valueOf(downloadCount));
            bundle.putString("story_type", story.getLayout());
            AppEventsLogger.newLogger(context).logEvent("SHARE_CLICKED", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
