package news.circle.circle.view.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Comments;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ContentPostResponse;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.utils.ActivityNudgeObject;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.ImageGalleryActivity;
import news.circle.circle.view.viewholder.InfoBirthdayViewHolder;

import com.bumptech.glide.request.target.Target;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Holds the click, gallery, birthday-card and comment logic for a StoryListAdapter, and reports
 * analytics through the CleverTap repository.
 */
public class ProxyStoryListAdapter {

    public StoryListAdapter storyListAdapter;
    public boolean enabled = false;
    public long lastReplyRequestTime = -1L;
    public final Context context;
    public final CircleService circleService;
    public final ClevertapUtils clevertapUtils;
    public final ClevertapRepository clevertapRepository;

    /**
     * Opens the gallery for the story using the activity found from the view's context. If no
     * activity is found, nothing happens, and the analytics event is not sent either.
     */
    public void openGallery(View view, Story story) {
        try {
            ComponentActivity activity = Utility.getAppCompatActivity(view.getContext());
            if (activity != null) {
                // This broadcast is sent before the gallery starts.
                androidx.localbroadcastmanager.content.LocalBroadcastManager.b(context).d(new Intent("news.circle.circle.activity_change_action"));
                Intent intent = new Intent(context, ImageGalleryActivity.class);
                // The whole story is passed as Gson JSON, so the gallery needs a Story that Gson
                // can serialise and read back.
                intent.putExtra("story", new Gson().toJson(story, Story.class));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("userRole", Constants.userRole);
                intent.putExtra("channelId", Constants.channelId);
                intent.putExtra("channelName", Constants.channelName);
                // Results return to the host activity under this request code.
                activity.startActivityForResult(intent, 39824);
                HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
                map.put("viewType", story.getViewType());
                map.put("clickedFrom", "body");
                Utility.putChannelInfo(map, story);
                // The story number is sent as a string.
                map.put("storyNumber", "" + story.getNumber());
                clevertapRepository.doCleverTapEvent("GALLERY_CLICKED", map, clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story, clevertapRepository, "gallery", 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a birthday story into a recycled holder. Every view that one story changes is set
     * again for the next story, either by the defaults at the top or by the matching else branch.
     * Dropping an else branch would leave the previous story's image, text or click handler
     * visible.
     */
    public void bindBirthdayStory(InfoBirthdayViewHolder holder, Story story) {
        holder.K.setVisibility(GONE);
        holder.C.setVisibility(VISIBLE);
        holder.D.setVisibility(GONE);
        holder.y.setVisibility(GONE);
        holder.z.setVisibility(VISIBLE);
        holder.t.setImageResource(R.drawable.love);
        Utility.setStoryActionTexts(holder.P, story);
        bindStory(story, holder.O);
        holder.m.setVisibility(GONE);
        if (story.getChannelInfo() != null && story.getChannelInfo().isVisible()) {
            holder.y.setVisibility(VISIBLE);
            holder.z.setVisibility(GONE);
            String channelImageURL = "";
            // Tag-model stories show the profile image instead of the channel image. If there is
            // no profile, the URL stays "" and the image is cleared below.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    channelImageURL = story.getProfile().getImage();
                }
            } else {
                channelImageURL = story.getChannelInfo().getImage();
            }

            if (!TextUtils.isEmpty(channelImageURL)) {

                // The start time is taken before the request is built, so the reported duration
                // covers the whole load. Final copies are needed because the listener is an
                // anonymous class.
                final long startTime = System.currentTimeMillis();
                final String imageUrl = channelImageURL;

                Glide.with(context)
                        .load(channelImageURL)
                        .r0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                            @Override
                            public boolean l(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();

                                if (e != null) {
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, endTime - startTime, "failure", e);
                                } else {
                                    // A failure without an exception is still reported as
                                    // "failure".
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, endTime - startTime, "failure", null);
                                }

                                // Returning false lets Glide go on and apply its own error or
                                // result handling to the target. The listener only reports
                                // timings.
                                return false;
                            }

                            @Override
                            public boolean a(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, endTime - startTime, "success", null);
                                return false;
                            }
                        }).g(DiskCacheStrategy.a)
                        .priority(Priority.HIGH)
                        .into(holder.A);
            } else {
                // Clears the image left by the previously bound story when there is no URL.
                holder.A.setImageDrawable(null);
            }
            holder.y.setOnClickListener(view -> onFeedChannelClick(story, view));


        } else {
            holder.y.setVisibility(GONE);
            holder.z.setVisibility(VISIBLE);
        }
        if (story.getProfile() != null) {
            final long startTime = System.currentTimeMillis();
            Glide.with(context)
                    .load(story.getProfile().getImage())
                    .r0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean l(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            long endTime = System.currentTimeMillis();
                            if (e != null) {
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), endTime - startTime, "failure", e);
                            } else {
                                Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), endTime - startTime, "failure", null);
                            }

                            return false;
                        }

                        @Override
                        public boolean a(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), story.getProfile().getImage(), endTime - startTime, "success", null);
                            return false;
                        }
                    })
                    .Y(R.drawable.no_profile)
                    .j(R.drawable.no_profile)
                    .into(holder.B);
        } else {
            holder.B.setImageDrawable(null);
        }

        if (story.getContents() != null && story.getContents().size() > 0) {
            Media imageStory = null;
            for (Content content : story.getContents()) {
                if (content != null && content.getMediaList() != null && content.getMediaList().size() > 0) {
                    for (Media media : content.getMediaList()) {
                        if (media.getItemType() != null && media.getItemType().equals("generic")) {
                            // Only the first "generic" media across all contents is kept. Later
                            // matches are ignored even though the loop keeps scanning.
                            if (imageStory == null)
                                imageStory = media;
                        }
                    }
                }
            }
            if (imageStory != null) {
                storyListAdapter.loadMediaImage(imageStory, holder.l, holder.m);
            } else {
                holder.l.setImageDrawable(null);
            }
        } else {
            holder.l.setImageDrawable(null);
        }

        holder.l.setOnClickListener(view -> onBirthdayReadMoreClicked(holder, story, view));

        if (story.getActivity() != null) {
            news.circle.circle.repository.db.entities.Activity activity = story.getActivity();
            if (activity.getShare() != null) {
                if (activity.getShare().isFlag())
                    holder.s.setImageResource(R.drawable.share_selected);
                else
                    holder.s.setImageResource(R.drawable.share_feed);
            } else {
                holder.s.setImageResource(R.drawable.share_feed);
            }

            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag())
                    holder.x.setImageResource(R.drawable.ic_download_selected);
                else
                    holder.x.setImageResource(R.drawable.whatsapp);
            } else {
                holder.x.setImageResource(R.drawable.whatsapp);
            }
        } else {
            holder.s.setImageResource(R.drawable.share_feed);
            holder.x.setImageResource(R.drawable.whatsapp);
        }

        Utility.bindStoryFooter(holder.D, holder.t, story, true, false);

        // The image button is shown only when there is at least one image. Otherwise both views
        // are hidden, so a recycled row does not keep them.
        if (story.getPolishedInfoAttributes() != null) {
            List attributes = story.getPolishedInfoAttributes().getImages();
            if (attributes != null && attributes.size() > 0) {
                holder.n.setVisibility(VISIBLE);
                final String imageUrl = story.getPolishedInfoAttributes().getIconUrl();
                if (!TextUtils.isEmpty(imageUrl)) {

                    final long startTime = System.currentTimeMillis();
                    Glide.with(context)
                            .load(imageUrl)
                            .r0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                @Override
                                public boolean l(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                    long endTime = System.currentTimeMillis();
                                    if (e != null) {
                                        Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, endTime - startTime, "failure", e);
                                    } else {
                                        Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, endTime - startTime, "failure", null);
                                    }

                                    return false;
                                }

                                @Override
                                public boolean a(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                    long endTime = System.currentTimeMillis();
                                    Utility.reportLoadEvent(ProxyStoryListAdapter.getContext(ProxyStoryListAdapter.this), imageUrl, endTime - startTime, "success", null);
                                    return false;
                                }
                            })
                            .into(holder.o);
                } else
                    holder.o.setImageDrawable(null);
                holder.n.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProxyStoryListAdapter.getStoryListAdapter(ProxyStoryListAdapter.this).showBirthdayImage(holder, attributes);
                        ProxyStoryListAdapter.getStoryListAdapter(ProxyStoryListAdapter.this).trackAnimationClick(story.getPolishedInfoAttributes().getAnimationName());
                    }
                });
            } else {
                holder.n.setVisibility(GONE);
                holder.m.setVisibility(GONE);
            }
        } else {
            holder.n.setVisibility(GONE);
            holder.m.setVisibility(GONE);
        }

        holder.z.setOnClickListener(view -> onProfileClicked2(story, view));
        holder.k.setOnClickListener(new NewOnClickListener(story, storyListAdapter));

        if (story.getStatus() != null) {
            if (story.getStatus().equals("published")) {
                holder.v.setVisibility(GONE);
                if (!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                    holder.u.setVisibility(VISIBLE);
                    String verificationText = story.getStoryVerificationStatus();
                    // Capitalises the first letter only, so "verified" becomes "Verified". The
                    // isEmpty check above guarantees there is at least one character for
                    // substring(0, 1).
                    verificationText = verificationText.substring(0, 1).toUpperCase() + verificationText.substring(1);
                    holder.u.setText(verificationText);
                    holder.u.setTextColor(Color.parseColor("#CA510D"));
                } else {
                    holder.u.setVisibility(GONE);
                }
                bindCommentsSection(holder.K, story);
            } else if (story.getStatus().equals("deleted")) {
                holder.u.setVisibility(VISIBLE);
                holder.u.setText("Deleted");
                holder.u.setTextColor(Color.parseColor("#BD0537"));

                // The extra action appears only for deleted stories that have both a guideline
                // type and a URL.
                if (story.getCreationGuideline() != null &&
                        !TextUtils.isEmpty(story.getCreationGuideline().getType())
                        && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                    holder.v.setVisibility(VISIBLE);
                    holder.v.setEnabled(true);
                    holder.v.setOnClickListener(view -> onBirthdayShareClicked(story, holder, view));
                    int count = PreferenceManager.getCreationGuidelineTooltipCount();
                    // Marks the tooltip as shown while it has been counted fewer than 2 times. The
                    // count itself is not changed here.
                    if (count < 2) {
                        Constants.creationGuidelineTooltipShown = true;
                    }
                }

            } else {
                holder.u.setVisibility(VISIBLE);
                holder.u.setText(story.getStatus());
                holder.u.setTextColor(Color.parseColor("#BD0537"));
                holder.v.setVisibility(GONE);
            }
        } else {
            holder.u.setVisibility(GONE);
            holder.v.setVisibility(GONE);
        }

        // A null sharing flag counts as disabled. Each branch sets handlers on the same views, so
        // a recycled row never keeps handlers from the other mode.
        if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
            holder.w.setOnClickListener(view -> onBirthdayWhatsappShareClicked(story, holder, view));
            holder.p.setOnClickListener(view -> onBirthdayMediaShareClicked(story, holder, view));
            holder.r.setOnClickListener(view -> onBirthdayClick(story, holder, view));
            holder.F.setOnClickListener(view -> onBirthdayReadMoreClick(holder, story, view));
            holder.q.setOnClickListener(view -> onBirthdayTagClick(story, holder, view));
            holder.q.setOnLongClickListener(view -> onBirthdayLongClick(story, holder, view));
        } else {
            holder.q.setOnClickListener(view -> onMoreActionClicked(view));
            holder.q.setOnLongClickListener(view -> onLongClickMore(view));
            holder.r.setOnClickListener(view -> onOpenStoryClicked(view));
            holder.F.setOnClickListener(view -> onBirthdayClicked(holder, view));
            holder.p.setOnClickListener(view -> onStoryDetailsClicked(view));
            holder.w.setOnClickListener(view -> onDetailsClicked(view));
        }
        holder.E.setOnClickListener(view -> onReactionListClicked(story, view));

        // Uses the null-safe equals, so a story with no status is bound as not published and all
        // actions are disabled.
        if ("published".equals(story.getStatus())) {
            holder.j.setEnabled(true);
            holder.k.setEnabled(true);
            holder.p.setEnabled(true);
            holder.w.setEnabled(true);
            holder.r.setEnabled(true);
            holder.z.setEnabled(true);
            holder.q.setEnabled(true);
            holder.l.setEnabled(true);
            holder.n.setEnabled(true);
            holder.k.setVisibility(VISIBLE);
            holder.y.setEnabled(true);
            holder.F.setEnabled(true);
            holder.E.setEnabled(true);
        } else {
            holder.j.setEnabled(false);
            holder.k.setEnabled(false);
            holder.p.setEnabled(false);
            holder.w.setEnabled(false);
            holder.r.setEnabled(false);
            holder.z.setEnabled(false);
            holder.q.setEnabled(false);
            holder.l.setEnabled(false);
            holder.n.setEnabled(false);
            // Hidden as well as disabled for stories that are not published.
            holder.k.setVisibility(GONE);
            holder.y.setEnabled(false);
            holder.F.setEnabled(false);
            holder.E.setEnabled(false);
        }
    }

    /**
     * Sends the typed comment for the story and updates the card from the reply. The request is
     * asynchronous, so this returns before any result. All exceptions are caught and printed, so a
     * caller never sees a failure from here.
     */
    public final void postComment(Story story, AppCompatActivity appCompatActivity, String comment) {
        try {
            trackCommentPostTime();

            // Set before the request is built. Nothing in this method sets it back.
            enabled = true;
            JSONObject postCommentBody = new JSONObject();

            //Create commentActor
            JSONObject commentActor = new JSONObject();
            commentActor.put("type", "profile");
            commentActor.put("value", PreferenceManager.getProfileInfo().getId());

            postCommentBody.put("actor", commentActor);
            postCommentBody.put("story", "" + story.getStoryID());

            JSONArray action = new JSONArray();

            JSONObject actionObject = new JSONObject();
            actionObject.put("type", "text");
            actionObject.put("value", comment);

            action.put(actionObject);

            postCommentBody.put("action", action);


            Call<ContentPostResponse> call = circleService.postNewComment(postCommentBody.toString());

            // A clone is enqueued so the call built above is not run itself. The callbacks touch
            // views and show toasts, so they rely on Retrofit delivering them on the Android main
            // thread.
            call.clone().enqueue(new Callback<ContentPostResponse>() {
                @Override
                public void onResponse(Call<ContentPostResponse> call, Response<ContentPostResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                            FeedData feedData = new FeedData();
                            feedData.setData(response.body().getData());
                            Story createStory = EntityApiConverter.toStory(feedData, "");
                            Log.d("gfhgcty: ", "commented story id: " + createStory.getStoryID());
                            // View type 46 keeps the comments already on the story and adds the
                            // new one at the end. Any other type replaces the list with just the
                            // new comment.
                            if (story.getViewType() != null && story.getViewType() == 46) {
                                List<Story> comments = story.getStories();
                                comments.add(createStory);
                                story.setStories(comments);
                            } else {
                                List<Story> comments = new ArrayList<>();
                                comments.add(createStory);
                                story.setStories(comments);
                            }
                            // Clears the draft only after the server confirms the post, so a
                            // failed post keeps the user's text.
                            story.setEnteredComment("");

                            // Progress 35 marks a posted comment, while the failure paths below
                            // set 34. The adapter reads this value when it redraws the card
                            // through onStoryShared.
                            story.setProgress(35);

                            Comments object = story.getComments();
                            if (object == null) object = new Comments();
                            // Starts at 1 so a missing or non-numeric total still shows one
                            // comment. For example, "4" becomes 5, but null or "" makes parseInt
                            // throw and leaves the count at 1.
                            int commentCount = 1;
                            try {
                                commentCount = Integer.parseInt(object.getTotal());
                                commentCount++;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            object.setTotal("" + commentCount);
                            story.setComments(object);

                            ProxyStoryListAdapter.setChecked(ProxyStoryListAdapter.this, false);

                            ProxyStoryListAdapter.getStoryListAdapter(ProxyStoryListAdapter.this).onStoryShared(story);

                            ActivityNudgeObject activityNudgeObject = ActivityNudgeObject.INSTANCE;
                            // Whether the nudge shows is decided by the server reply, and only on
                            // success.
                            activityNudgeObject.setCommentNudgeActive(response.body().getData().isShowCreationNudge());
                            Log.d("dfghj", "" + response.body().getData().isShowCreationNudge());
                            activityNudgeObject.showPendingNudge(appCompatActivity);


                        } else {
                            Toast.makeText(appCompatActivity, Utility.getLocalizedString(appCompatActivity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            ProxyStoryListAdapter.setChecked(ProxyStoryListAdapter.this, false);

                            story.setProgress(34);
                            ProxyStoryListAdapter.getStoryListAdapter(ProxyStoryListAdapter.this).onStoryShared(story);


                        }
                        // The list is refreshed on every path, including when handling the reply
                        // throws. This keeps the card from staying in a half-updated state.
                        ProxyStoryListAdapter.refreshStories(ProxyStoryListAdapter.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ProxyStoryListAdapter.refreshStories(ProxyStoryListAdapter.this);
                    }
                }

                @Override
                public void onFailure(Call<ContentPostResponse> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        Toast.makeText(appCompatActivity, Utility.getLocalizedString(appCompatActivity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        ProxyStoryListAdapter.setChecked(ProxyStoryListAdapter.this, false);

                        story.setProgress(34);
                        ProxyStoryListAdapter.getStoryListAdapter(ProxyStoryListAdapter.this).onStoryShared(story);

                        ProxyStoryListAdapter.refreshStories(ProxyStoryListAdapter.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ProxyStoryListAdapter.refreshStories(ProxyStoryListAdapter.this);
                    }
                }
            });

            // This analytics event and the engagement cache run as soon as the request is queued.
            // They fire whether or not the post later succeeds.
            HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
            Utility.putChannelInfo(map, story);
            map.put("from","comment_box_story_card");
            // isAuthor is sent as the string "true" or "false", not as a boolean.
            map.put("isAuthor",""+isOwnStory(story));
            clevertapRepository.doCleverTapEvent("COMMENT_POSTED", map, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story, clevertapRepository, "comment", 0L);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
