package news.circle.circle.view.adapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.disposables.CompositeDisposable;
import com.facebook.appevents.AppEventsLogger;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.StoryCardClickListener;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.creation.CreationGuideline;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.BrowserActivity;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.DraftActivity;
import news.circle.circle.view.activities.EditProfileDetailsActivity;
import news.circle.circle.view.activities.FullImageActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.activities.PrimeActivity;
import news.circle.circle.view.activities.ReferralActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.activities.VideoPlayerActivity;
import news.circle.circle.view.activities.WalletActivity;
import news.circle.circle.view.dialogs.JobRemovedAnimationDialog;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.widget.RemoveJobPopupWindow;
import news.circle.circle.view.widget.ReportPopupWindow;
import news.circle.widget.GridViewListLayout;

public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {

    public String[] cardColors = new String[]{"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};

    public Context context;

    public List<Story> stories;

    public CardClickListener cardClickListener;

    public CircleService circleService;
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;

    public StoryCardClickListener storyCardClickListener;
    public ExecutorService executor;

    public CompositeDisposable avatarRequest;

    public final void showRemovingDialog(View view, Story story) {
        try {
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            if (activity != null) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.TransparentDialog);
                dialogBuilder.b(false);
                View view1 = LayoutInflater.from(activity).inflate(R.layout.save_draft_dialog_layout, null);
                AppCompatTextView dialogDisplay = view1.findViewById(R.id.dialog_display);
                ProgressBar progressBar = view1.findViewById(R.id.progress_bar);
                RelativeLayout buttonLayout = view1.findViewById(R.id.button_layout);
                progressBar.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                dialogDisplay.setText(Utility.getLocalizedString(context, "str_removing_job", R.string.str_removing_job));
                dialogBuilder.setView(view1);
                AlertDialog dialog = dialogBuilder.create();
                // The progress dialog is shown before closeJob starts, and closeJob gets both the
                // dialog and the activity.
                dialog.show();
                closeJob(story, dialog, activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void bindStory(Story story) {
        try {
            // Lookup is by equality. A story not in the list gives -1 and nothing changes, so
            // repeated calls for the same story are harmless. The index is taken before removal,
            // which is what notifyItemRemoved expects.
            int index = stories.indexOf(story);
            if (index != -1) {
                stories.remove(index);
                notifyItemRemoved(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String buildShareText(Uri uri, String title) {
        title = Utility.trimOrEmpty(title);
        String downloadApp = Utility.getLocalizedString(context, "label_download_app", R.string.label_download_app);
        // For title "Rain", the result is "*Rain*", a newline, the story uri, a blank line, the
        // localized download label, and then the download link on its own line. The asterisks mark
        // the title as bold in chat apps that read that markup.
        String text = "*" + title + "*" + "\n" + uri.toString() + "\n\n" +
                downloadApp + "\nhttps://share.example/download";
        return text;
    }

    public int selectedPosition = -1;
    public boolean isBound = false;

    public void trackCommentClick(Story story, View v, String feedName) {

        // The story is opened before any analytics work, so a failure while building the events
        // does not block navigation.
        openStory(story, v.getContext(), true);

        HashMap<String, Object> storyMap = Commons.INSTANCE.buildAnalyticsMap(story);

        Bundle bundle = new Bundle();
        // The analytics map and the Facebook bundle get the same count; when comments are missing,
        // both fall back to zero, as 0 in the map and "0" in the bundle.
        if (story.getComments() != null) {
            storyMap.put("commentCount", story.getComments().getTotal());
            bundle.putString("commentCount", story.getComments().getTotal());
        } else {
            storyMap.put("commentCount", 0);
            bundle.putString("commentCount", "0");
        }
        storyMap.put("feedName", "" + story.getFeedName());
        // The id of the channel currently open takes precedence; only without one is channel info
        // read from the story itself.
        if(!TextUtils.isEmpty(Constants.currentChannelId)) {
            storyMap.put("channelId",Constants.currentChannelId);
        }else {
            Utility.putChannelInfo(storyMap,story);
        }
        if(!TextUtils.isEmpty(Constants.currentChannelName)) {
            storyMap.put("channelName",Constants.currentChannelName);
        }
        // Any role other than "none" counts as joined. With no current role, neither channelRole
        // nor channelJoined is sent.
        if(!TextUtils.isEmpty(Constants.currentChannelRole)){
            storyMap.put("channelRole",Constants.currentChannelRole);
            if(!"none".equals(Constants.currentChannelRole)) {
                storyMap.put("channelJoined","true");
            }else {
                storyMap.put("channelJoined","false");
            }
        }
        // Concatenating with "" turns a null feedName into the text "null" rather than dropping
        // the key.
        storyMap.put("from",""+feedName);
        clevertapRepository.sendEvent("COMMENT_CLICKED", storyMap, clevertapUtils.getCleverTapId());
        Utility.cacheStoryIfEngaged(story,clevertapRepository,"comment",0L);
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("COMMENT_CLICKED", bundle);
    }

    public final void showJobRemovedDialog(Context context) {
        try {
            Dialog jobRemoveDialog = new JobRemovedAnimationDialog(context);
            // Back presses and outside touches cannot dismiss the animation dialog.
            jobRemoveDialog.setCancelable(false);
            jobRemoveDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Removes a story that is still uploading or failed to upload.
    @Override
    public void clearSelection() {
        try {
            if (stories.size() > 0) {
                Story topStory = stories.get(0);
                // The top row is checked first because that is where an uploading or failed story
                // normally sits, so this case avoids scanning the whole list. A null status on the
                // top story is not guarded here and ends in the catch below.
                if (topStory.getStatus().equals("uploading") || topStory.getStatus().equals("upload-error")) {
                    stories.remove(topStory);
                    notifyItemRemoved(0);
                } else {

                    Story uploadingStory = null;
                    // The 0 default is never used on its own; the removal below runs only when a
                    // match was found.
                    int uploadingPosition = 0;

                    // Each match overwrites the previous one, so if several stories are uploading
                    // or failed, only the last match is removed per call. Stories with a null
                    // status are skipped.
                    for (Story story : stories)
                        if (story.getStatus() != null) {
                            if (story.getStatus().equals("uploading") || story.getStatus().equals("upload-error")) {
                                uploadingStory = story;
                                uploadingPosition = stories.indexOf(story);
                            }
                        }

                    if (uploadingStory != null) {
                        stories.remove(uploadingPosition);
                        notifyItemRemoved(uploadingPosition);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Tracks a campaign click and opens the screen its deeplink points to.
    public final void handleCampaignUri(Activity activity, String url, Story story, boolean isPost) {

        try {
            Log.d("jfhmgdsf", url);
            Uri uri = Uri.parse(url);
            Log.d("jfhmgdsf", uri.toString());

            List<String> segments = uri.getPathSegments();

            // The first path segment selects the destination. A URL with no path segments, or an
            // unmatched first segment, is handed to MainNewActivity with the original url as its
            // data.
            if ((segments != null) && (segments.size() > 0)) {
                String type = segments.get(0);
                HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);

                map.put("path", uri.getEncodedPath());
                map.put("query", uri.getQuery());
                map.put("from", "banner");

                map.put("avenue", "" + story.getFeedName());
                map.put("layout", "" + story.getLayout());
                map.put("id", "" + story.getId());
                String path=uri.getPath();
                // Any path containing "newsLetter" is tagged as type newsLetter in the event, not
                // just paths whose first segment is exactly that.
                if(path.contains("newsLetter")) map.put("type", "newsLetter");

                // The click event is sent before any navigation and for every path type, including
                // unmatched ones. isPost only decides the event name.
                if (isPost) clevertapRepository.sendEvent("campaign_post_clicked", map, clevertapUtils.getCleverTapId());
                else clevertapRepository.sendEvent("campaign_clicked", map, clevertapUtils.getCleverTapId());


                // The broadcast goes out before any activity is started, whichever branch runs.
                Utility.sendActivityChangeBroadcast(activity);

                if (TextUtils.equals("browse", type)) {
                    String browseUrl = uri.getQueryParameter("url");

                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", browseUrl);

                    String label = uri.getQueryParameter("label");
                    intent.putExtra("label", label);

                    activity.startActivity(intent);

                } else if (TextUtils.equals("intent", type)) {

                    String appUrl = uri.getQueryParameter("deeplink");
                    String packageName = uri.getQueryParameter("package");

                    // With no package given, the deeplink goes through a chooser. With a package,
                    // it targets that app directly, and if that app cannot handle it,
                    // startActivity throws into the outer catch. In that case the INTENT_OPENED
                    // event below is never sent, because it is logged only after a successful
                    // launch.
                    Uri appUri = Uri.parse(appUrl);
                    if (TextUtils.isEmpty(packageName)) {
                        Intent appIntent = new Intent(Intent.ACTION_VIEW, appUri);
                        Intent intent = Intent.createChooser(appIntent, "");
                        activity.startActivity(intent);

                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(appUri);
                        intent.setPackage(packageName);
                        activity.startActivity(intent);
                    }

                    HashMap<String, Object> intentMap = new HashMap<>();
                    intentMap.put("path", uri.getEncodedPath());
                    intentMap.put("query", uri.getQuery());
                    intentMap.put("action", appUrl);
                    intentMap.put("from", "feed");

                    clevertapRepository.sendEvent("INTENT_OPENED", intentMap, clevertapUtils.getCleverTapId());
                } else if (TextUtils.equals("raw", type)) {

                    String id = uri.getQueryParameter("filter");
                    // The filter value has its placeholders translated before being used as the
                    // locality id. The whole uri is also passed on as creationDeeplink.
                    id = Utility.translatePlaceholders(id);
                    String basePath = uri.getQueryParameter("basePath");
                    String label = uri.getQueryParameter("label");
                    Intent intent = new Intent(activity, PlaceHolderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name());
                    intent.putExtra("name", label != null ? label : "");
                    intent.putExtra("title", label != null ? label : "");
                    intent.putExtra("id", id);
                    intent.putExtra("basePath", basePath);
                    intent.putExtra("creationDeeplink", uri.toString());
                    activity.startActivity(intent);

                } else if (TextUtils.equals("draft", type)) {
                    Intent intent = new Intent(activity, DraftActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else if (TextUtils.equals("circleSupport", type)) {
                    Utility.openCircleSupport(activity, uri.toString());
                } else if (TextUtils.equals("myReward", type)) {
                    Utility.openRewardsDeeplink(activity, uri.toString());
                } else if (TextUtils.equals("whatsappRedirect", type)) {
                    Utility.openWhatsappChat(activity, uri.toString());
                } else if (TextUtils.equals("createContent", type)) {
                    Utility.openCreationDeeplink(activity, uri.toString());
                } else if (TextUtils.equals("createCircle", type)) {
                    Utility.openCreateChannel(activity, uri.toString());
                } else if (TextUtils.equals("referEarn", type)) {
                    Intent intent = new Intent(activity, ReferralActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);

                } else if (TextUtils.equals("video", type)) {
                    String videoUrl = uri.getQueryParameter("url");
                    String showNudge = uri.getQueryParameter("showNudge");
                    // An empty or missing url opens nothing. showNudge is passed through as the
                    // raw string and may be null.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        Intent intent = new Intent(activity, VideoPlayerActivity.class);
                        intent.putExtra("url", videoUrl);
                        intent.putExtra("showNudge", showNudge);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent, null);
                    }
                } else if (TextUtils.equals("circleWallet", type)) {
                    Intent intent = new Intent(activity, WalletActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                else if (TextUtils.equals("channel",type)) {

                    String channelId = uri.getQueryParameter("id");
                    String filter = uri.getQueryParameter("filter");
                    // An empty channel id opens nothing; filter may be null and is passed as is.
                    if (!TextUtils.isEmpty(channelId)) {
                        Intent intent = new Intent(activity, ChannelActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("channelId", channelId);
                        intent.putExtra("filter", filter);
                        activity.startActivity(intent);
                    }
                }else if (TextUtils.equals("primePlans", type)) {
                    Intent intent = new Intent(activity, PrimeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The full original url is forwarded, not just its query, so the prime screen
                    // can read any parameter from it.
                    intent.putExtra("primeDeeplink", url);
                    activity.startActivity(intent);
                } else if (TextUtils.equals("create", type)) {
                    Utility.openCreateStory(activity);
                } else if (TextUtils.equals("editProfile", type)) {
                    // Without an access token and a current user, this link does nothing.
                    if (!TextUtils.isEmpty(PreferenceManager.getAccessToken()) && PreferenceManager.getCurrentUser() != null) {
                        Intent intent = new Intent(activity, EditProfileDetailsActivity.class);
                        intent.putExtra("image_tooltip", uri.getBooleanQueryParameter("image_tooltip", false));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                } else if (TextUtils.equals("profile", type)) {
                    // The profile id is the last path segment, so "/profile/u42" gives "u42".
                    String id = segments.get(segments.size() - 1);
                    String selectedTab = uri.getQueryParameter("selectedTab");
                    if (!TextUtils.isEmpty(id)) {
                        // When the nudge applies, it replaces the profile screen entirely;
                        // loadProfileAndOpen runs only otherwise. The still animation on both
                        // sides suppresses the normal transition.
                        if (Utility.shouldShowProfileBrowseNudge(null, null, id)) {
                            Intent intent = new Intent(activity, TransparentActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("nudge", "browseProfile");
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);

                        } else loadProfileAndOpen(id, selectedTab);
                    }
                } else if (TextUtils.equals("newsLetter", type)) {
                    String text=uri.getQueryParameter("text");
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendIntent.setPackage("com.whatsapp");
                    Intent chooser=Utility.resolveSharePackage(activity, sendIntent, "com.whatsapp");
                    chooser.putExtra(Intent.EXTRA_TEXT, !TextUtils.isEmpty(text)?text:"");
                    // This inner try keeps a missing share target to a toast instead of falling
                    // through to the outer catch silently. The text extra is never null; an empty
                    // string is sent instead.
                    try {
                        context.startActivity(chooser);
                    }catch (Exception e) {
                        Toast.makeText(activity, Utility.getLocalizedString(activity, "label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                    }
                }else {
                    Intent intent = new Intent(activity, MainNewActivity.class);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(activity, MainNewActivity.class);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dialPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            try {
                Utility.sendActivityChangeBroadcast(context);
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                Uri launchUri = Uri.parse("tel:" + phone);
                Intent intent = new Intent(Intent.ACTION_DIAL, launchUri);
                // context is the adapter's stored context, which need not be an Activity. Starting
                // an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void showMorePollPopup(Story story, View view) {
        try {
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            if (activity != null) {
                TooltipClickAction tooltipClickAction = new TooltipClickAction() {
                    @Override
                    public void onTooltipAction(String action) {

                        try {
                            // Only the "more_poll" action opens the post detail; any other or null
                            // action is ignored.
                            if (action != null) {
                                if (action.equals("more_poll")) {
                                    openPostDetail(story, activity, false);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                // The popup is created as wide as the anchor view.
                RemoveJobPopupWindow removeJobPopupWindow = new RemoveJobPopupWindow(activity, view.getWidth(), "more_poll", null);
                removeJobPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                removeJobPopupWindow.setTooltipClickAction(tooltipClickAction);
                removeJobPopupWindow.showAsDropDown(view, 0, 0, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void replaceStory(Story oldStory, Story newStory) {
        try {
            // The new story takes the old one's position, so only that row is rebound and no other
            // positions shift. An absent oldStory leaves the list untouched.
            int index = stories.indexOf(oldStory);
            if (index != -1) {
                stories.set(index, newStory);
                notifyItemChanged(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openFeedUrl(Activity activity, String url) {
        try {
            // The "feed" argument labels where the deeplink was opened from; any failure is only
            // logged.
            Commons.INSTANCE.openDeeplink(activity, url, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void composeEmail(String emailId) {
        if (!TextUtils.isEmpty(emailId)) {
            Utility.sendActivityChangeBroadcast(context);
            String[] TO = {emailId};
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // The bare "mailto:" limits the match to email apps; the recipient travels in
            // EXTRA_EMAIL instead.
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without a matching app, nothing is started, which avoids an
            // ActivityNotFoundException in a method that has no try.
            if (emailIntent.resolveActivity(context.getPackageManager()) != null) context.startActivity(emailIntent);
        }
    }

    public void showCantReactToast() {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_react", R.string.str_cant_react), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCardClickListener(CardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    public void handleGuidelineClick(Story story, View view) {
        try {
            Activity activity = Utility.getAppCompatActivity(view.getContext());
            CreationGuideline creationGuideline=story.getCreationGuideline();
            String type=creationGuideline.getType();
            switch (type) {
                case "image":
                    String url=creationGuideline.getUrl();
                    if(!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(activity, FullImageActivity.class);
                        intent.putExtra("url", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    break;
                case "video":
                    url=creationGuideline.getUrl();
                    if(!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(activity, VideoPlayerActivity.class);
                        intent.putExtra("url", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    break;
                case "deeplink":
                    url=creationGuideline.getUrl();
                    if(!TextUtils.isEmpty(url)) {
                        openFeedUrl(activity, url);
                    }
                    break;
                case "web":
                    url=creationGuideline.getUrl();
                    if(!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("url", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    break;
            }
            // This runs after the switch for every guideline type, including types that match no
            // case and open nothing.
            runMediaInBackground("guideline_deleted_story", story);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showReportPopup(Story story, View view) {
        AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
        if (activity != null) {
            Bundle b = new Bundle();
            b.putString("type", "stories");
            b.putString("value", story.getId());
            b.putParcelable("story", story);
            ReportPopupWindow popUp = new ReportPopupWindow(activity, b, circleService, clevertapRepository, clevertapUtils);
            popUp.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            showStoryMenu(popUp, view);
            // The negative y offset of the anchor's height lifts the popup up to the anchor's top
            // instead of opening below it. The popup is end-aligned.
            popUp.showAsDropDown(view, 0, -view.getHeight(), Gravity.END);
            // The adapter itself is passed as the popup's Dispatcher<Story>.
            popUp.setStoryDispatcher(this);
            popUp.setActionListener(actionListener);
        }
    }

    public void showCantShareToast() {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_share", R.string.str_cant_share), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
