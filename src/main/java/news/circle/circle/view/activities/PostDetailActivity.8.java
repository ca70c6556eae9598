package news.circle.circle.view.activities;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.NewCommentClickListener;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.Activity;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Feedback;
import news.circle.circle.repository.db.entities.Footer;
import news.circle.circle.repository.db.entities.Header;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Policies;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.activity.MetaData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ContentPostResponse;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.ExceptionLoggerCallback;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.NewCommentListAdapter;
import news.circle.circle.view.adapter.PollAdapter;
import news.circle.circle.view.adapter.StoryFeedbackAdapter;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.widget.LinearListViewLayout;
import androidx.arch.core.util.Function;
import dagger.Lazy;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for a single post. It handles WhatsApp sharing, the comment row callbacks (reply, delete
 * and the report menu), the feedback and poll bindings, and sending reactions.
 */
public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, Function, CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {

    public static final String TAG = PostDetailActivity.class.getName();
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;
    public CircleService circleService;
    public LinearLayoutCompat commentsLayout;
    public AppCompatImageView bookmarkButton;
    public FrameLayout reactionFrame;
    public LinearLayoutCompat headerLayout;
    public LinearLayoutCompat channelLayout;
    public LinearLayoutCompat actionContainer;
    public LinearLayoutCompat firstActionLayout;
    public LinearLayoutCompat secondActionLayout;
    public AppCompatImageView extraIcon;
    public FrameLayout shareFrame;
    public FrameLayout postFrame;
    public FrameLayout pollFooter;
    public AppCompatTextView pollFooterText;
    public AppCompatTextView footerText;
    public BroadcastReceiver commentReceiver;
    public FrameLayout bookmarkFrame;
    public AppCompatTextView pollTimerText;
    public BroadcastReceiver followReceiver;
    public String channelRole;
    public AppCompatImageView shareIcon;
    public String channelId;
    public boolean isLoading;
    public String channelName;
    public BroadcastReceiver activityChangeReceiver;
    public AppCompatImageView reactionIcon;
    public Tab tab;
    public RelativeLayout rootLayout;
    public Story story;
    public AppCompatImageView bookmarkIcon;
    public NewCommentListAdapter commentAdapter;
    public boolean hasVoted;
    public AppCompatImageView deleteButton;
    public LinearLayoutCompat shareContainer;
    public LinearLayoutCompat bodyLayout;
    public View pollContainer;
    public AppCompatTextView statusText;
    public CountDownTimer countDownTimer;
    public TextView descriptionText2;
    public TextView subtitleText;
    public TextView subtitleText2;
    public AppCompatTextView commentsSeparator;
    public LinearLayoutCompat headerLayout3;
    public CardView channelJoinedCard;
    public LinearListViewLayout listLayout;
    public Lazy<CircleService> circleServiceProvider;
    public boolean feedbackDone = false;
    public String logTag = "MainNewActivity";
    public boolean commentsLoaded = false;

    /**
     * Counts a download at most once per story. If the story's download flag is already set, or
     * the story has no activity, shareCount stays null and null is sent in both analytics events.
     */
    public final void shareToWhatsapp(View view) {
        try {
            feedbackDone = true;
            Story story = this.story;
            ImageView ivDownload = (ImageView) view.findViewById(R.id.ivDownload);
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", TAG + story.getLayout());
            String shareCount = null;
            // The share type is forced to "link" before the intent is launched, so the events
            // below always report "link" for this path.
            story.setShareType("link");
            Activity activity = story.getActivity();
            if (activity != null) {
                if (activity.getDownload() != null && !activity.getDownload().isFlag()) {
                    // Example: with a total of 12 and the flag clear, shareCount becomes "13", the
                    // total is stored as 13 and the flag is set, so a second share leaves the
                    // count at 13.
                    shareCount = String.valueOf(activity.getDownload().getTotal() + 1);
                    activity.getDownload().setFlag(true);
                    activity.getDownload().setTotal(activity.getDownload().getTotal() + 1);
                    ivDownload.setImageResource(R.drawable.ic_download_selected);
                }
            }
            Story shareStory = story;
            launchShareIntent(shareStory, "com.whatsapp", "Whatsapp", "download");
            HashMap<String, Object> event = buildAnalyticsParams(story);
            event.put("medium", "whatsapp");
            event.put("shareType", shareStory.getShareType());
            event.put("clicked_from", "post page");
            event.put("shareCount", shareCount);
            event.put("story_type", story.getLayout());
            event.put("feedName", story.getFeedName() + "");
            // A channel id held by this screen takes precedence. Only when it is empty does
            // Utility.putChannelInfo fill channel data from the story.
            if (!TextUtils.isEmpty(channelId))
                event.put("channelId", channelId);
            else
                Utility.putChannelInfo(event, story);

            if (!TextUtils.isEmpty(channelName))
                event.put("channelName", channelName);

            // channelJoined is only sent when a role is known. Any role other than "none",
            // including an unrecognised one, counts as joined.
            if (!TextUtils.isEmpty(channelRole)) {
                event.put("channelRole", channelRole);
                if (!"none".equals(channelRole))
                    event.put("channelJoined", "true");
                else
                    event.put("channelJoined", "false");
            }
            event.put("storyNumber", story.getNumber() + "");

            // The same share goes to CleverTap, to the engagement cache and to the Facebook
            // logger. The Facebook bundle carries fewer fields: no feedName, channel data or
            // storyNumber.
            clevertapRepository.sendEvent("SHARE_CLICKED", event, clevertapUtils.getCleverTapId());

            Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);

            Bundle params = new Bundle();
            params.putString("medium", "whatsapp");
            params.putString("shareType", story.getShareType());
            params.putString("clicked_from", "post page");
            params.putString("shareCount", shareCount);
            params.putString("story_type", story.getLayout());

            AppEventsLogger logger = AppEventsLogger.newLogger(PostDetailActivity.this);
            logger.logEvent("SHARE_CLICKED", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * commentAdapter must already exist when this runs. A failure while attaching the listener is
     * only printed, which leaves the comment rows without click handling.
     */
    public final void setCommentListener() {
        try{
            commentAdapter.setClickListener(new NewCommentClickListener() {
                @Override
                public void onCommentSubmit(Story story, int position, String from) {
                    try{
                        // The reply screen gets the whole post as JSON plus two ids. baseStoryId
                        // is the post and parentStoryId is the comment being replied to.
                        Intent intent = new Intent(PostDetailActivity.this, CommentsActivity.class);
                        String jsonString = new Gson().toJson(getStory(PostDetailActivity.this), Story.class);
                        intent.putExtra("baseStoryId", getStory(PostDetailActivity.this).getStoryID() + "");
                        intent.putExtra("storyString", jsonString);
                        intent.putExtra("parentStoryId", story.getStoryID() + "");
                        intent.putExtra("purpose", "reply");
                        intent.putExtra("from", from);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        logAction(PostDetailActivity.this, "post page reply");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCommentReply(Story comment, Story reply, int position) {
                    try{
                        if (PreferenceManager.getProfileInfo() != null) {
                            // Show progress on the comment while the delete request runs
                            if(reply == null){
                                comment.setProgress(50);
                                getCommentAdapter(PostDetailActivity.this).notifyItemChanged(position);
                            }
                            else{
                                // A nested comment has no row of its own, so the parent's row is
                                // redrawn to show its progress.
                                int parentPosition = getStoryList(PostDetailActivity.this).indexOf(reply);
                                Story childStory = reply.getStories().get(position);
                                childStory.setProgress(50);
                                getCommentAdapter(PostDetailActivity.this).notifyItemChanged(parentPosition);
                            }

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", "deleted");
                            // The parent id is sent only for nested comments that have a parent
                            // id.
                            if(reply != null && !TextUtils.isEmpty(reply.getStoryID()))
                                jsonObject.put("parent", reply.getStoryID() + "");


                            // Retrofit calls can be enqueued only once, so the call is cloned
                            // before enqueuing.
                            circleService.deleteComment(comment.getStoryID(), jsonObject.toString()).clone().enqueue(new Callback<ContentPostResponse>() {
                                @Override
                                public void onResponse(Call<ContentPostResponse> call, Response<ContentPostResponse> response) {
                                    try{
                                        // Success needs a body whose success flag is true. A
                                        // missing body or flag is handled as a failure.
                                        if(response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()){
                                            if(reply == null){
                                                Utility.sendCommentDeleteBroadcast(PostDetailActivity.this, getStory(PostDetailActivity.this).getStoryID(), comment.getStoryID());
                                                // Top-level comments are removed by position. Once
                                                // the list is empty, the comments section and its
                                                // separator are hidden.
                                                getStoryList(PostDetailActivity.this).remove(position);
                                                getCommentAdapter(PostDetailActivity.this).updateItems(getStoryList(PostDetailActivity.this), false);
                                                if(getStoryList(PostDetailActivity.this).size() == 0){
                                                    commentsLayout.setVisibility(View.GONE);
                                                    commentsSeparator.setVisibility(View.GONE);
                                                }
                                            }
                                            else{
                                                int parentPosition = getStoryList(PostDetailActivity.this).indexOf(reply);
                                                // Nested comments are removed by object rather than
                                                // by position, so the list can shift while the
                                                // request is in flight without removing the wrong
                                                // item.
                                                reply.getStories().remove(comment);
                                                getCommentAdapter(PostDetailActivity.this).notifyItemChanged(parentPosition);
                                            }
                                            HashMap<String, Object> event = buildStoryMap(PostDetailActivity.this, getStory(PostDetailActivity.this));
                                            event.put("from", "post page");
                                            clevertapRepository.sendEvent("COMMENT_DELETED", event, clevertapUtils.getCleverTapId());

                                        }
                                        else{
                                            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(PostDetailActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();

                                            // On failure the progress goes back to 100, undoing
                                            // the 50 set before the request. The same rollback
                                            // runs in onFailure below.
                                            if(reply == null){
                                                comment.setProgress(100);
                                                getCommentAdapter(PostDetailActivity.this).notifyItemChanged(position);
                                            }
                                            else{
                                                int parentPosition = getStoryList(PostDetailActivity.this).indexOf(reply);
                                                Story childStory = reply.getStories().get(position);
                                                childStory.setProgress(100);
                                                getCommentAdapter(PostDetailActivity.this).notifyItemChanged(parentPosition);
                                            }
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ContentPostResponse> call, Throwable t) {
                                    try{
                                        t.printStackTrace();
                                        Toast.makeText(getApplicationContext(), Utility.getLocalizedString(PostDetailActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();

                                        if(reply == null){
                                            comment.setProgress(100);
                                            getCommentAdapter(PostDetailActivity.this).notifyItemChanged(position);
                                        }
                                        else{
                                            int parentPosition = getStoryList(PostDetailActivity.this).indexOf(reply);
                                            Story childStory = reply.getStories().get(position);
                                            childStory.setProgress(100);
                                            getCommentAdapter(PostDetailActivity.this).notifyItemChanged(parentPosition);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCommentMenu(Story comment, Story reply, int position) {
                    try{
                        String okText = Utility.getLocalizedString(PostDetailActivity.this, "label_cancel", R.string.label_cancel);
                        String cancelText = Utility.getLocalizedString(PostDetailActivity.this, "label_report", R.string.label_report);
                        // Compares the post's author, not the comment's, with the signed-in
                        // profile, ignoring case. If either id is missing the user is treated as
                        // not the author.
                        boolean isOwnStory = getStory(PostDetailActivity.this).getProfile() != null && !TextUtils.isEmpty(getStory(PostDetailActivity.this).getProfile().getId())
                                && PreferenceManager.getProfileInfo() != null && !TextUtils.isEmpty(PreferenceManager.getProfileInfo().getId())
                                && (getStory(PostDetailActivity.this).getProfile().getId().equalsIgnoreCase(PreferenceManager.getProfileInfo().getId()));

                        String reportMessage = isOwnStory ? Utility.getLocalizedString(PostDetailActivity.this, "label_reporter_report_warning", R.string.label_reporter_report_warning)
                                : Utility.getLocalizedString(PostDetailActivity.this, "label_user_report_warning", R.string.label_user_report_warning);

                        // The labels are mapped as written. The positive button shows "cancel" and
                        // only dismisses. The negative button shows "report" and passes the
                        // comment to updateStoryPair.
                        GenericAlertDialog commentMenuDialog = new GenericAlertDialog(PostDetailActivity.this,
                                null, reportMessage,
                                okText, cancelText, true);

                        commentMenuDialog.setClickListener(new GenericDialogClickListener() {
                            @Override
                            public void onPositiveClick(AlertDialog dialog) {
                                try{
                                    dialog.dismiss();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNegativeClick(AlertDialog dialog) {
                                try{
                                    dialog.dismiss();
                                    updateStoryPair(PostDetailActivity.this, comment, reply, position, isOwnStory);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        commentMenuDialog.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Shows the feedback card, then hides it again if it should not appear. A vote on the card
     * dismisses it through submitVote, and the remove control goes to onFeedbackCrossed.
     */
    public final void bindFeedback(Story story, CreationStoryViewHolder holder) {
        try {
            Feedback feedback = story.getFeedback();
            holder.feedbackLayoutContainer.setVisibility(View.VISIBLE);
            holder.feedbackTitle.setText(feedback.getTitle());
            holder.feedbackRemove.setOnClickListener(v -> onFeedbackCrossed(feedback, holder, story, v));
            StoryFeedbackAdapter feedbackAdapter = new StoryFeedbackAdapter(feedback.getOptions(), option -> {
                submitVote(holder, story, option);
            });
            holder.feedbackOptions.setLayoutManager(new LinearLayoutManager(PostDetailActivity.this, LinearLayoutManager.VERTICAL, false));
            holder.feedbackOptions.setAdapter(feedbackAdapter);
            // Hide the feedback card once any option has been voted on
            for (Option option : feedback.getOptions()) {
                if (option.getVoteActivity().isFlag()) {
                    holder.feedbackLayoutContainer.setVisibility(View.GONE);
                }
            }
            // && binds tighter than ||. The card is hidden when the user has cancelled feedback
            // more than 3 times (4 or more), or when dismissible is explicitly false. A null
            // dismissible does not hide it.
            if (PreferenceManager.getUserFeedbackCancel() > 3 || feedback.getDismissible() != null && !feedback.getDismissible()) {
                holder.feedbackLayoutContainer.setVisibility(View.GONE);
            }
            Footer footer = feedback.getFooter();
            if (footer != null) {
                holder.feedbackWhy.setText(footer.getTitle());
                // The holder is stored as the tag so the shared onClick can find which card's
                // "why" text was tapped.
                holder.feedbackWhy.setTag(holder);
                holder.feedbackWhy.setOnClickListener(PostDetailActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing here catches exceptions, so the story must have a header and non-null contents with
     * option lists. Each call resets hasVoted and builds a new adapter.
     */
    public final void bindPoll() {
        PollAdapter adapter = new PollAdapter(this, new ArrayList<>());
        adapter.checkExpiry(story);
        hasVoted = false;
        Policies policies = story.getPolicies();
        boolean pollClosed = false;
        if (policies != null) {
            // The poll is open only while its expiry lies in the future. A story without policies
            // counts as closed.
            long diff = policies.getExpiryMs() - System.currentTimeMillis();
            if (diff > 0) {
                pollTimerText.setVisibility(View.VISIBLE);
                // The timer ticks every 1000 ms and updates the "ends in" label. When it finishes,
                // the label is hidden.
                countDownTimer = new CountDownTimer(story.getPolicies().getExpiryMs(), 1000) {
                    public void onTick(long millisUntilFinished) {
                        long diff = millisUntilFinished - System.currentTimeMillis();
                        String string = Utility.getLocalizedString(PostDetailActivity.this, "label_poll_ends_in", R.string.poll_ends_in);
                        String stringTemp = string.concat(" ").concat("<b> " + Utility.formatDuration(PostDetailActivity.this, diff) + " </b>");
                        pollTimerText.setText(Html.fromHtml(stringTemp));
                    }

                    public void onFinish() {
                        pollTimerText.setVisibility(View.GONE);
                    }
                }.start();

            } else {
                pollTimerText.setVisibility(View.GONE);
                pollClosed = true;
            }
        } else {
            pollTimerText.setVisibility(View.GONE);
            pollClosed = true;
        }
        // Results are locked as closed only when the poll has ended and its id is already among
        // the seen polls.
        adapter.setClosed(pollClosed && PreferenceManager.getSeenPolls().contains(story.getId()));

        if (story.getTagInfo() != null && story.getTagInfo().isSequentialHeader() && story.getChannelInfo() != null && story.getProfile() != null) {
            headerLayout.setVisibility(View.VISIBLE);
            bindStoryHeader(channelLayout, headerLayout3, null, story);
            showStoryImage(story);
        }

        Utility.bindStoryFooter(actionContainer, extraIcon, story, false, false);
        Utility.setStoryActionTexts(shareContainer, story);
        firstActionLayout.setOnClickListener(v -> onFirstActionClicked(v));
        secondActionLayout.setOnClickListener(v -> onSecondActionClicked(v));
        reactionFrame.setOnClickListener(v -> onReactionClicked(v));
        reactionFrame.setOnLongClickListener(v -> onReactionLongClicked(v));
        // A config flag chooses between the WhatsApp share handler and the generic one for the
        // same frame.
        if (Utility.isConfigEnabled("whatsappShare")) {
            shareFrame.setOnClickListener(v -> onWhatsappShareClicked(v));
        } else {
            shareFrame.setOnClickListener(v -> onShareClicked(v));
        }
        boolean containsPledge = false;
        // A single option of type "pledge" anywhere in the contents switches the header colour
        // below.
        for (Content content : story.getContents()) {
            for (Option option : content.getOptionList()) {
                if (TextUtils.equals(option.getType(), "pledge")) {
                    containsPledge = true;
                }
                // Votes count toward hasVoted only while the poll is still open, so a closed poll
                // never sets it here.
                if (policies != null && policies.getExpiryMs() > System.currentTimeMillis()) {
                    if (option.getVoteActivity().isFlag()) {
                        hasVoted = true;
                    }
                }
            }
            adapter.setShowVotes(hasVoted);
            adapter.addOptions(content.getOptionList());
        }
        // "Show results" is offered only for a poll not yet seen that is closed and was not voted
        // on. Every other case hides the footer and clears its listener.
        if (!PreferenceManager.getSeenPolls().contains(story.getId())) {
            if (pollClosed && !hasVoted) {
                pollFooterText.setTag(story);
                pollFooterText.setVisibility(View.VISIBLE);
                pollFooter.setVisibility(View.VISIBLE);
                pollFooterText.setText(Utility.getLocalizedString(PostDetailActivity.this, "label_show_results", R.string.label_show_results));
                pollFooterText.setOnClickListener(v -> bindPollAdapter(adapter, v));
            } else {
                pollFooterText.setVisibility(View.GONE);
                pollFooter.setVisibility(View.GONE);
                pollFooterText.setOnClickListener(null);
            }
        } else {
            pollFooterText.setVisibility(View.GONE);
            pollFooter.setVisibility(View.GONE);
            pollFooterText.setOnClickListener(null);
        }
        GradientDrawable shape = new GradientDrawable();
        if (containsPledge) {
            shape.setColor(Color.parseColor("#35477D"));
        } else {
            shape.setColor(Color.parseColor("#D34848"));
        }
        // The eight values are four x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. The top corners get radius 8 and the bottom corners stay square.
        shape.setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0});
        headerLayout3.setBackground(shape);
        Header header = story.getHeader();
        descriptionText2.setText(header.getTitle());
        subtitleText.setText(header.getSubTitle());
        Footer footer = story.getFooter();
        if (footer != null) {
            String text = footer.getTitle();
            Spannable spannable = new SpannableString(text);
            // Colour the first word of the footer red
            int firstWordEnd = text.indexOf(" ");
            // With no space the whole title is coloured. An empty title gives the span a length of
            // 0.
            if (firstWordEnd < 0) {
                firstWordEnd = text.length();
            }
            spannable.setSpan(new ForegroundColorSpan(Color.RED),
                    0, firstWordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            footerText.setText(spannable, TextView.BufferType.SPANNABLE);
            footerText.setVisibility(View.VISIBLE);
        }
        // The list item click arrives in this activity through OnItemClickListener2, and the story
        // is kept as the list tag.
        listLayout.setTag(story);
        listLayout.setAdapter(adapter);
        listLayout.setOnItemClickListener(this);
        // These views belong to other post layouts and are hidden for a poll. The status line then
        // shows the "today's poll" label.
        subtitleText2.setVisibility(View.INVISIBLE);
        pollContainer.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        bookmarkIcon.setVisibility(View.GONE);
        channelJoinedCard.setVisibility(View.GONE);
        findViewById(R.id.toolbar_dp_card).setVisibility(View.GONE);

        statusText.setVisibility(View.VISIBLE);
        statusText.setText(Utility.getLocalizedString(PostDetailActivity.this, "label_todays_poll", R.string.label_todays_poll));

    }




    @Override
    public void onStoryAction(Story story, String action) {
        Utility.logCrashReport("PostDetailActivity", "Reaction Clicked", story.getId(), 0L);
        // The story id passes through Utility.firstUnderscoreSegment before it is used as the
        // reaction target. The story number travels in a single metadata entry.
        String storyId = Utility.firstUnderscoreSegment(story.getId());
        Action actionObject = new Action();
        actionObject.setValue(action);
        ArrayList<MetaData> metaDataList = new ArrayList<>();
        MetaData metaData = new MetaData();
        metaData.setStoryNumber(story.getNumber() + "");
        metaDataList.add(metaData);
        actionObject.setMetaData(metaDataList);
        ActivityRequest request = new ActivityRequest();
        request.setAction(actionObject);
        ActivityObject activityObject = new ActivityObject();
        activityObject.setType("stories");
        activityObject.setValue(storyId);
        request.setObject(activityObject);
        circleService.createReaction(request).enqueue(new ExceptionLoggerCallback<>(null));

    }
}
