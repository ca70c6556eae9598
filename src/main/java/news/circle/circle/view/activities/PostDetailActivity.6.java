package news.circle.circle.view.activities;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.reactivex.disposables.CompositeDisposable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.LoginListener;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Policies;
import news.circle.circle.repository.db.entities.Rest;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.VoteActivity;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ActivityNudgeObject;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.SuggestionListAdapter;
import news.circle.widget.LinearListViewLayout;

public class PostDetailActivity extends Hilt_PostDetailActivity  implements View.OnClickListener, androidx.arch.core.util.Function, CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {

    public Story story;
    public String channelId;
    public String channelName;
    public String channelRole;
    public CountDownTimer timer;


    public AppCompatImageView imageView;
    public LinearLayoutCompat linearLayout;
    public View pollContainer;
    public AppCompatTextView statusText;



    public CircleService circleApi3;
    public CompositeDisposable disposables3;
    public dagger.Lazy<CircleService> circleServiceLazy;
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;
    public SuggestionListAdapter mprofileSuggestionAdapter;
    public FrameLayout adFrame;

    public String[] backgroundColors = {"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
    public int count = 0;

    @Override
    public void onItemClick(LinearListViewLayout parent, View view, int position, long id) {

        Policies policies = story.getPolicies();
        List<Option> options = story.getContents().get(0).getOptionList();
        // while the poll is still open, an option that is already flagged blocks another vote
        boolean isManagedPoll = false;
        long currentTime = System.currentTimeMillis();
        if (policies != null && policies.getExpiryMs() > currentTime) {
            for (Option option : options) {
                if (option.getVoteActivity().isFlag()) {
                    isManagedPoll = true;
                    break;
                }
            }
        }

        Option option = options.get(position);
        VoteActivity voteActivity = option.getVoteActivity();

        if (!isManagedPoll) {

            Action action = option.getAction();
            Rest rest = action.getRest();

            pollContainer.setVisibility(View.VISIBLE);


            if (TextUtils.equals(rest.getMethod(), "POST")) {
                io.reactivex.disposables.Disposable disposable = circleApi3.makeCustomPostRequest(rest.getRoute(), rest.getParams())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.c())
                        .delay(2L, TimeUnit.SECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.a())
                        .subscribe(response -> onPostVoteResponse(voteActivity, option, options, position, response),
                                throwable -> onPostVoteError(throwable));
                disposables3.a(disposable);
            } else {
                io.reactivex.disposables.Disposable disposable = circleApi3.makeCustomGetRequest(rest.getRoute())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.c())
                        .delay(2L, TimeUnit.SECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.a())
                        .subscribe(response -> onGetVoteResponse(voteActivity, option, options, position, response),
                                throwable -> onGetVoteError(throwable));
                disposables3.a(disposable);
            }
        }
    }



    public final void runInBackground(String value) {
        try {
            Thread thread = new Thread(() -> logEducationIconClick(value));
            thread.setDaemon(false);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void openCreationFlow() {
        try {
            if (Utility.shouldShowNudge("creation")) {
                Intent intent = new Intent(this, TransparentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("nudge", "creation");
                startActivity(intent);
                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            } else {
                if (story.getChannelInfo().getCreationRules().isShowJoinNudgeOnPost()) {
                    if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                        Intent intent = new Intent(this, JoinNudgeActivity.class);
                        intent.putExtra("source", "post");
                        String channelId = "";
                        try {
                            channelId = Uri.parse(story.getChannelInfo().getDeeplink()).getQueryParameter("id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("channelId", channelId);
                        startActivityForResult(intent, 5002);
                        overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    } else {
                        Utility.loginListener = new LoginListener() {
                            @Override
                            public void onLoginComplete() {
                                try {
                                    Intent intent = new Intent(PostDetailActivity.this, JoinNudgeActivity.class);
                                    intent.putExtra("source", "post");
                                    String channelId = "";
                                    try {
                                        channelId = Uri.parse(PostDetailActivity.getStory(PostDetailActivity.this).getChannelInfo().getDeeplink()).getQueryParameter("id");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    intent.putExtra("channelId", channelId);
                                    startActivityForResult(intent, 5002);
                                    overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Utility.loginListener = null;
                            }
                        };
                        Intent intent = new Intent(PostDetailActivity.this, LoginTransparentActivity.class);
                        intent.putExtra("source", "createStory");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    }
                } else {

                    if (story.getChannelInfo().getCreationRules().isDirectPostingEnabled()) {
                        Intent intent = new Intent(this, CreationActivity.class);
                        intent.putExtra("postSource", "floating_post_page");
                        String channelId = "";
                        try {
                            channelId = Uri.parse(story.getChannelInfo().getDeeplink()).getQueryParameter("id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("channelId", channelId);
                        intent.putExtra("channelName", story.getChannelInfo().getName());
                        if (!TextUtils.isEmpty(story.getChannelInfo().getColorCode())) {
                            intent.putExtra("channelColor", story.getChannelInfo().getColorCode());
                        } else {
                            intent.putExtra("channelColor", "#7B1FA2");
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                            Intent intent = new Intent(this, ChannelSelectionActivity.class);
                            ActivityNudgeObject.INSTANCE.setPlusBackNudgeActive(true);
                            intent.putExtra("postSource", "floating_post_page");
                            intent.putExtra("isOnlyAdmin", true);
                            intent.putExtra("displayMessage", story.getChannelInfo().getCreationRules().getDisplayMessage());
                            intent.putExtra("shouldRedirectToCreation", false);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                        } else {
                            if (PreferenceManager.getDevicesData() != null && !PreferenceManager.getDevicesData().isUpfrontSignForCreation()) {
                                Intent intent = new Intent(this, ChannelSelectionActivity.class);
                                ActivityNudgeObject.INSTANCE.setPlusBackNudgeActive(true);
                                intent.putExtra("postSource", "floating_post_page");
                                intent.putExtra("isOnlyAdmin", true);
                                intent.putExtra("displayMessage", story.getChannelInfo().getCreationRules().getDisplayMessage());
                                intent.putExtra("shouldRedirectToCreation", false);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                            } else {
                                Utility.loginListener = () -> openChannelSelection();
                                Intent intent = new Intent(this, LoginTransparentActivity.class);
                                intent.putExtra("source", "createStory");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                            }
                        }
                    }

                }

                HashMap<String, Object> params = new HashMap<>();
                params.put("to", "creation");
                params.put("from", "post_page_floating");
                if (!TextUtils.isEmpty(channelId)) {
                    params.put("channelId", channelId);
                } else {
                    Utility.addChannelParams(params, story);
                }
                if (!TextUtils.isEmpty(channelName)) {
                    params.put("channelName", channelName);
                }
                if (!TextUtils.isEmpty(channelRole)) {
                    params.put("channelRole", channelRole);
                    if (!"none".equals(channelRole)) {
                        params.put("channelJoined", "true");
                    } else {
                        params.put("channelJoined", "false");
                    }
                }
                if (story.getChannelInfo().getCreationRules().isDirectPostingEnabled()) {
                    params.put("posting_access", "true");
                } else {
                    params.put("posting_access", "false");
                }
                clevertapRepository.pushEvent("TAB_CHANGED", params, clevertapUtils.getEventProperties());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void shareStory(Activity activity, String deeplink) {
        try {
            Commons.INSTANCE.openDeeplink(activity, deeplink, "post_page");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackCommentClicked(String from) {
        try {
            HashMap<String, Object> params = buildAnalyticsParams(story);
            if (story.getComments() != null) {
                params.put("commentCount", story.getComments().getTotal());
            } else {
                params.put("commentCount", 0);
            }
            params.put("feedName", "" + story.getFeedName());
            if (!TextUtils.isEmpty(Constants.channelId)) {
                params.put("channelId", Constants.channelId);
            } else {
                Utility.addChannelParams(params, story);
            }
            if (!TextUtils.isEmpty(Constants.channelName)) {
                params.put("channelName", Constants.channelName);
            }
            if (!TextUtils.isEmpty(Constants.channelRole)) {
                params.put("channelRole", Constants.channelRole);
                if (!"none".equals(Constants.channelRole)) {
                    params.put("channelJoined", "true");
                } else {
                    params.put("channelJoined", "false");
                }
            }
            params.put("from", "" + from);
            clevertapRepository.pushEvent("COMMENT_CLICKED", params, clevertapUtils.getEventProperties());

            Utility.trackStoryAction(story, clevertapRepository, "comment", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final CharSequence linkifyText(String message) {
        try {
            StringBuilder textStr = new StringBuilder();
            message = message.replace("\n", " \n ");
            String linkArr[] = message.split(" ");
            boolean previousLink = false;
            for (int i = 0; i < linkArr.length; i++) {
                try {
                    String iofRaw = linkArr[i];
                    // throws MalformedURLException for words that are not links
                    new URL(iofRaw);
                    String iofRawModified = iofRaw.replaceFirst("^(http[s]?://)", "");
                    if (iofRawModified.length() > 35) {
                        iofRawModified = iofRawModified.substring(0, 35) + "...";
                    }
                    iofRaw = "<a href=\"" + TextUtils.htmlEncode(iofRaw) + "\">" + TextUtils.htmlEncode(iofRawModified) + "</a>";
                    if (!previousLink && i > 0 && !linkArr[i - 1].equals("\n")) {
                        iofRaw = "<br />" + iofRaw;
                    }

                    if (i < linkArr.length - 1 && !linkArr[i + 1].equals("\n")) {
                        iofRaw = iofRaw + "<br />";
                    }

                    textStr.append(iofRaw);
                    previousLink = true;
                } catch (MalformedURLException e) {
                    previousLink = false;
                    String iofRaw = linkArr[i];
                    if ("\n".equals(iofRaw)) {
                        iofRaw = "<br />";
                    } else {
                        iofRaw = TextUtils.htmlEncode(iofRaw);
                    }
                    textStr.append(iofRaw);
                    textStr.append(" ");
                }
            }
            return Html.fromHtml(textStr.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return Html.fromHtml(TextUtils.htmlEncode(message));
        }
    }


    public final void handleDeeplink(Activity activity, String deeplink) {
        try {
            Uri uri = Uri.parse(deeplink);
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                String variant = pathSegments.get(0);
                if (TextUtils.equals("browse", variant)) {
                    String url = uri.getQueryParameter("url");
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("label", uri.getQueryParameter("label"));
                    activity.startActivity(intent);
                } else if (TextUtils.equals("intent", variant)) {
                    String deeplink4 = uri.getQueryParameter("deeplink");
                    String packageName = uri.getQueryParameter("package");
                    Uri uri1 = Uri.parse(deeplink4);
                    if (TextUtils.isEmpty(packageName)) {
                        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri1), ""));
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri1);
                        intent.setPackage(packageName);
                        activity.startActivity(intent);
                    }
                } else if (TextUtils.equals("video", variant)) {
                    String url = uri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(activity, VideoPlayerActivity.class);
                        intent.putExtra("url", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                } else if (TextUtils.equals("raw", variant)) {
                    String filter = Utility.parseFilter(uri.getQueryParameter("filter"));
                    String basePath = uri.getQueryParameter("basePath");
                    String label = uri.getQueryParameter("label");

                    Intent intent = new Intent(activity, PlaceHolderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name());
                    intent.putExtra("name", label != null ? label : "");
                    intent.putExtra("title", label != null ? label : "");
                    intent.putExtra("id", filter);
                    intent.putExtra("basePath", basePath);
                    intent.putExtra("creationDeeplink", uri.toString());
                    activity.startActivity(intent);
                } else if (TextUtils.equals("channel", variant)) {
                    try {
                        String id = uri.getQueryParameter("id");
                        String filter = uri.getQueryParameter("filter");
                        if (!TextUtils.isEmpty(id)) {
                            Intent intent = new Intent(activity, ChannelActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("channelId", id);
                            intent.putExtra("filter", filter);
                            activity.startActivity(intent);
                        }
                        trackChannelFeedExplore();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("profile", variant)) {
                    try {
                        String id = pathSegments.get(pathSegments.size() - 1);
                        String mode = uri.getQueryParameter("selectedTab");
                        if (!TextUtils.isEmpty(id)) {
                            if (Utility.shouldShowProfileNudge(null, null, id)) {
                                Intent intent = new Intent(activity, TransparentActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("nudge", "browseProfile");
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                            } else {
                                loadProfile(id, mode);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("primePlans", variant)) {
                    try {
                        Intent intent = new Intent(activity, PrimeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("primeDeeplink", deeplink);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("editProfile", variant)) {
                    try {
                        if (!TextUtils.isEmpty(PreferenceManager.getAccessToken()) && PreferenceManager.getProfileInfo() != null) {
                            Intent intent = new Intent(activity, EditProfileDetailsActivity.class);
                            intent.putExtra("image_tooltip", uri.getBooleanQueryParameter("image_tooltip", false));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("create", variant)) {
                    Utility.openCreate(this);
                } else if (TextUtils.equals("whatsappRedirect", variant)) {
                    Utility.openWhatsappRedirect(activity, uri.toString());
                } else if (TextUtils.equals("createContent", variant)) {
                    Utility.openCreateContent(activity, uri.toString());
                } else if (TextUtils.equals("createCircle", variant)) {
                    Utility.openCreateCircle(activity, uri.toString());
                } else if (TextUtils.equals("circleSupport", variant)) {
                    Utility.openCircleSupport(activity, uri.toString());
                } else if (TextUtils.equals("myReward", variant)) {
                    Utility.openMyReward(activity, uri.toString());
                } else if (TextUtils.equals("referEarn", variant)) {
                    try {
                        Intent intent = new Intent(this, ReferralActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("circleWallet", variant)) {
                    try {
                        Intent intent = new Intent(this, WalletActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("draft", variant)) {
                    try {
                        Intent intent = new Intent(activity, DraftActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent intent = new Intent(activity, MainNewActivity.class);
                        intent.setData(Uri.parse(deeplink));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackClassifiedClicked(Story story) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("storyId", story.getStoryID());
            try {
                params.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getTehsilName());
            } catch (Exception e) {
                e.printStackTrace();
                params.put("tehsilName", "");
            }
            params.put("clickedOn", "sampark karein");
            boolean isActiveJob = true;
            try {
                isActiveJob = story.getPolishedInfoAttributes().getStatus().equals("active");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(channelId)) {
                params.put("channelId", channelId);
            } else {
                Utility.addChannelParams(params, story);
            }
            if (!TextUtils.isEmpty(channelName)) {
                params.put("channelName", channelName);
            }
            if (!TextUtils.isEmpty(channelRole)) {
                params.put("channelRole", channelRole);
                if (!"none".equals(channelRole)) {
                    params.put("channelJoined", "true");
                } else {
                    params.put("channelJoined", "false");
                }
            }
            params.put("jobExpired", isActiveJob);
            clevertapRepository.pushEvent("CLASSIFIED_CLICKED", params, clevertapUtils.getEventProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackDeletedContentLanded() {
        try {
            HashMap<String, Object> params = buildAnalyticsParams(story);
            params.put("on", "post_page");
            try {
                params.put("reason", "" + story.getDeletionReason().getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }

            clevertapRepository.pushEvent("landed_on_deleted_content", params, clevertapUtils.getEventProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackAnimationClicked(String clickedOn) {
        if (!TextUtils.isEmpty(clickedOn)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", clickedOn);
            clevertapRepository.pushEvent("ANIMATION_CLICKED", params, clevertapUtils.getEventProperties());
        }
    }
}
