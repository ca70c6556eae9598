/*
 * Shows a post's comments as a RecyclerView list of Story items, with an optional loading footer
 * at the end and an optional spacer at the top. Each comment row is filled in by bindComment from
 * the story's profile, text, time, like state and published replies. Replies go into a nested
 * adapter of this same class created in "inner" mode. Row state is kept on the stories themselves:
 * the progress field holds reply expansion and delete-in-progress, and the like fields are edited
 * in place when tapped. Taps either go to the NewCommentClickListener or start activities
 * directly. Like taps also read circleService, postStory and the CleverTap fields, so those
 * setters must run before rows can be tapped.
 */
package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.MemberProfileMenuListener;
import news.circle.circle.interfaces.NewCommentClickListener;
import news.circle.circle.repository.db.entities.Comments;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Actor;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.LikeComment;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.ExceptionLoggerCallback;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.CommentsActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.CommentExtraSpaceViewHolder;
import news.circle.circle.view.viewholder.FooterViewHolder;
import news.circle.circle.view.viewholder.NewCommentViewHolder;
import news.circle.circle.view.viewholder.VeryBlankViewHolder;
import news.circle.circle.view.widget.CommentReportPopupWindow;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class NewCommentListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Used for Glide, localized strings and starting activities; the intents add
     * FLAG_ACTIVITY_NEW_TASK so this need not be an Activity context.
     */
    public Context context;

    /**
     * Replaced by reference in updateItems, so addFooter, addSpace and their removers change the
     * caller's list object itself, not a copy.
     */
    public List<Story> items = new ArrayList<>();
    /**
     * Sentinel rows built once in the constructor and located later with indexOf and remove; the
     * footer uses viewType 512 and the spacer uses -20.
     */
    public Story footerStory;
    public Story spaceStory;
    /**
     * Two values are checked: "outer" shows the reply button on each comment, and "inner" is the
     * mode given to the nested adapters that bind replies.
     */
    public String mode;
    public CircleService circleService;
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;
    /**
     * The post that owns the comments; it is serialized into the CommentsActivity intents and its
     * story id goes into like and dislike events.
     */
    public Story postStory;
    public NewCommentClickListener clickListener;
    /**
     * When this equals "postPage", the see-all-comments and see-all-replies taps open
     * CommentsActivity instead of acting in place.
     */
    public String sourcePage;

    /**
     * Only set on nested adapters, to the comment whose replies they list; it is passed to the
     * listener callbacks so the receiver knows the thread.
     */
    public Story parentStory;
    /**
     * False when the nested list already holds every reply; together with a single item, that
     * makes bindComment show the reply button under that reply.
     */
    public boolean hasMoreReplies;

    public String logTag = NewCommentListAdapter.class.getName() + ": ";
    /**
     * Counts the footer and spacer rows currently inserted; it changes only in the add and remove
     * methods.
     */
    public int extraItemCount = 0;

    /**
     * Both sentinels get span size 12 so they fill a full row if a grid layout reads the span.
     */
    public NewCommentListAdapter(Context context, String mode) {
        this.context = context;
        this.mode = mode;
        footerStory = new Story();
        footerStory.setId("footer");
        footerStory.setSpanSize(12);
        footerStory.setViewType(512);

        spaceStory = new Story();
        spaceStory.setId("space");
        spaceStory.setSpanSize(12);
        spaceStory.setViewType(-20);

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view;
        switch (viewType) {
            case 512:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_loading, parent, false);
                holder = new FooterViewHolder(view, viewType);
                break;
            case -2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.very_blank_item, parent, false);
                holder = new VeryBlankViewHolder(view);
                break;
            case -20:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_extra_space_item, parent, false);
                holder = new CommentExtraSpaceViewHolder(view);
                break;

            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_comment_layout, parent, false);
                holder = new NewCommentViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.very_blank_item, parent, false);
                holder = new VeryBlankViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 2:
                bindComment((NewCommentViewHolder) holder, position);
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getViewType() == null) {
            items.get(position).setViewType(-2);
        }
        int view_type = items.get(position).getViewType();
        // stories of view type 86 are shown as comment rows
        switch (view_type) {
            case 512:
                return 512;
            case 86:
                return 2;
            case -20:
                return -20;
        }
        return -2;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Swaps in a new list and redraws everything. Any footer or spacer in the old list disappears
     * with it, while extraItemCount is left unchanged.
     */
    public void updateItems(List<Story> stories, boolean hasMoreReplies) {
        try {
            this.items = stories;
            this.hasMoreReplies = hasMoreReplies;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Calling removeFooter first keeps at most one footer in the list. With 10 comments, the
     * footer is appended at index 10 and that slot is the one notified.
     */
    public void addFooter() {
        try {
            removeFooter();
            items.add(footerStory);
            notifyItemInserted(items.size() - 1);
            extraItemCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeFooter() {
        try {
            // The index is read before removal so notifyItemRemoved reports the slot the footer
            // held. If it was absent (-1), nothing is notified or counted, so repeated calls do
            // nothing.
            int pos = items.indexOf(footerStory);
            items.remove(footerStory);
            if (pos != -1) {
                notifyItemRemoved(pos);
                extraItemCount--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same pattern as addFooter, except the spacer always goes to index 0, which shifts every
     * comment down by one.
     */
    public void addSpace() {
        try {
            removeSpace();
            items.add(0, spaceStory);
            notifyItemInserted(0);
            extraItemCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeSpace() {
        try {
            // Index taken before removal, as in removeFooter; the count only drops when a spacer
            // was actually present.
            int pos = items.indexOf(spaceStory);
            items.remove(spaceStory);
            if (pos != -1) {
                notifyItemRemoved(pos);
                extraItemCount--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the base analytics map for a story. Profile comes from the first magazine title,
     * location from the locality's thana, reporter from the profile name, plus the full id, its
     * first-underscore segment and the view type. An exception part-way returns whatever keys were
     * already added.
     */
    public final HashMap<String, Object> buildEventMap(Story story) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            if (story.getMagazines() != null && story.getMagazines().size() > 0) {
                map.put("Profile", story.getMagazines().get(0).getTitle());
            }
            if (story.getLocality() != null) {
                if (story.getLocality().getThana() != null) {
                    map.put("location", story.getLocality().getThana());
                }

            }
            if (story.getProfile() != null) {
                {
                    map.put("reporter", story.getProfile().getName());
                }
            }
            String id = story.getId();
            map.put("fid", id);
            map.put("id", Utility.firstUnderscoreSegment(id));
            map.put("viewType", story.getViewType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }


    public void setCircleService(CircleService circleService) {
        this.circleService = circleService;
    }

    public void setClevertapUtils(ClevertapUtils clevertapUtils) {
        this.clevertapUtils = clevertapUtils;
    }

    public void setClevertapRepository(ClevertapRepository clevertapRepository) {
        this.clevertapRepository = clevertapRepository;
    }


    public void setPostStory(Story postStory) {
        this.postStory = postStory;
    }


    public NewCommentClickListener getClickListener() {
        return clickListener;
    }


    public void setClickListener(NewCommentClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }


    public void setParentStory(Story parentStory) {
        this.parentStory = parentStory;
    }


    /**
     * Only acts on the post page with a known postStory, and opens the full comment screen for
     * that post; in any other case the tap does nothing.
     */
    private void openAllComments(View view) {
        try {
            if (!TextUtils.isEmpty(sourcePage) && sourcePage.equals("postPage") && postStory != null) {
                Intent intent = new Intent(context, CommentsActivity.class);
                Gson gson = new Gson();
                // The whole post is passed as Gson JSON so CommentsActivity can rebuild it, with
                // the story id also passed separately as a string.
                String finalStoryStrintgify = gson.toJson(postStory, Story.class);
                intent.putExtra("baseStoryId", postStory.getStoryID() + "");
                intent.putExtra("storyString", finalStoryStrintgify);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                trackCommentEvent("comment section see all comments", postStory);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the post page, opens CommentsActivity with the comment's id and purpose "expand" so its
     * replies are shown there. Elsewhere it toggles the comment's progress and rebinds the row in
     * place.
     */
    private void toggleReplies(Story story, int pos, View view) {
        try {

            if (!TextUtils.isEmpty(sourcePage) && sourcePage.equals("postPage") && postStory != null) {
                Intent intent = new Intent(context, CommentsActivity.class);
                Gson gson = new Gson();
                String finalStoryStrintgify = gson.toJson(postStory, Story.class);
                intent.putExtra("baseStoryId", postStory.getStoryID() + "");
                intent.putExtra("storyString", finalStoryStrintgify);
                intent.putExtra("parentStoryId", story.getStoryID() + "");
                intent.putExtra("purpose", "expand");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                trackCommentEvent("comment section see all reply", postStory);

            } else {
                // progress 99 marks the replies as expanded
                if (story.getProgress() != null) {
                    // Toggles between 0 (collapsed) and 99 (expanded), then rebinds the row. A
                    // null progress becomes 0, so the first tap on such a comment leaves it
                    // collapsed and the second tap expands it.
                    if (story.getProgress() == 0) {
                        story.setProgress(99);
                        notifyItemChanged(pos);
                    } else {
                        story.setProgress(0);
                        notifyItemChanged(pos);
                    }
                } else {
                    story.setProgress(0);
                    notifyItemChanged(pos);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills one comment row. Every view is set on each branch because holders are recycled and
     * would otherwise keep the previous comment's state. The whole bind is inside one catch, so an
     * exception leaves the rest of the row as it was.
     */
    public final void bindComment(NewCommentViewHolder itemHolder, final int pos) {
        try {
            final Story story = items.get(pos);

            // Labels are reset first; the own-comment branch below may then replace the delete
            // label with the deleting label.
            itemHolder.deleteText.setText(Utility.getLocalizedString(context,"str_delete_comment",R.string.str_delete_comment));
            itemHolder.replyText.setText(Utility.getLocalizedString(context,"str_reply_comment",R.string.str_reply_comment));
            itemHolder.replyInnerText.setText(Utility.getLocalizedString(context,"str_reply_comment",R.string.str_reply_comment));
            Profile profile = story.getProfile();
            // The signed-in user's profile, used below to decide whether this comment is the
            // user's own.
            Profile myProfile = PreferenceManager.getProfileInfo();
            if (profile != null) {
                if (!TextUtils.isEmpty(profile.getImage())) {
                    Glide.with(context)
                            .load(profile.getImage())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(itemHolder.dpImage);
                } else {
                    // Clearing Glide before setting the placeholder cancels any load still pending
                    // for the recycled view, which could otherwise overwrite the placeholder.
                    Glide.with(context).clear(itemHolder.dpImage);
                    itemHolder.dpImage.setImageResource(R.drawable.no_profile);
                }

                // The tick needs all three: a non-null badge, a verified profile, and the story's
                // own showVerified flag.
                if (profile.getBadge() != null && profile.isVerified() && story.isShowVerified()) {
                    itemHolder.blueTickIcon.setVisibility(View.VISIBLE);

                    Commons.INSTANCE.loadBlueTick(itemHolder.blueTickIcon,story.getProfile().getVerificationImageUrl());
                }else {
                    itemHolder.blueTickIcon.setVisibility(View.GONE);
                }

                Name name = profile.getName();
                // Joins the parts as first plus a space plus last. Only a first name gives just
                // that name; only a last name gives a leading space followed by it; neither gives
                // an empty label.
                if (name != null && (!TextUtils.isEmpty(name.getFirst()) || !TextUtils.isEmpty(name.getLast()))) {
                    String first = name.getFirst();
                    String last = name.getLast();
                    String full = "";
                    if (!TextUtils.isEmpty(first)) {
                        full = full + first;
                    }
                    if (!TextUtils.isEmpty(last)) {
                        full = full + " " + last;
                    }
                    itemHolder.nameText.setText(full);

                } else {
                    itemHolder.nameText.setText("");

                }
                if (!TextUtils.isEmpty(profile.getAbout())) {
                    itemHolder.authorCard.setVisibility(View.VISIBLE);
                    itemHolder.authorText.setText(profile.getAbout());
                } else {
                    itemHolder.authorCard.setVisibility(View.GONE);
                }

            } else {
                Glide.with(context).clear(itemHolder.dpImage);
                itemHolder.dpImage.setImageResource(R.drawable.no_profile);
                itemHolder.nameText.setText("");
                itemHolder.blueTickIcon.setVisibility(View.GONE);

                itemHolder.authorCard.setVisibility(View.GONE);
            }

            itemHolder.commentText.setText(story.getTitle());
            try {
                // A missing time or sort date throws here and is caught so the row shows no time
                // instead of aborting the bind.
                String timestampStr = Utility.getTimeAgo(context, story.getTime().getSortDate().getTime());
                itemHolder.timeText.setText(timestampStr);
            } catch (Exception e) {
                e.printStackTrace();
                itemHolder.timeText.setText("");
            }

            // Ids are compared case-insensitively, and both must be non-empty. For the user's own
            // comment, the delete control replaces the overflow menu.
            if ((profile != null && myProfile != null) && !TextUtils.isEmpty(profile.getId()) && !TextUtils.isEmpty(myProfile.getId()) && profile.getId().equalsIgnoreCase(myProfile.getId())) {
                itemHolder.deleteLayout.setVisibility(View.VISIBLE);
                // progress 50 marks a comment that is being deleted
                if (story.getProgress() != null && story.getProgress() == 50) {
                    itemHolder.deleteText.setText(Utility.getLocalizedString(context,"label_deleting",R.string.label_deleting));
                    itemHolder.deleteProgress.setVisibility(View.VISIBLE);
                    itemHolder.deleteLayout.setEnabled(false);
                } else {
                    itemHolder.deleteText.setText(Utility.getLocalizedString(context,"str_delete_comment",R.string.str_delete_comment));
                    itemHolder.deleteProgress.setVisibility(View.GONE);
                    itemHolder.deleteLayout.setEnabled(true);
                }
                itemHolder.menuIcon.setVisibility(View.GONE);
            } else {
                itemHolder.deleteLayout.setVisibility(View.GONE);
                itemHolder.menuIcon.setVisibility(View.VISIBLE);
            }

            // Only the outer list offers a reply button at this point; the reply block below can
            // hide it again or show it for a single inner reply.
            if (!TextUtils.isEmpty(mode) && mode.equals("outer")) {
                itemHolder.replyLayout.setVisibility(View.VISIBLE);

            } else {
                itemHolder.replyLayout.setVisibility(View.GONE);
            }


            try {
                if (story.getComments() != null && story.getComments().getLikeComment() != null) {
                    // Any non-empty hasLiked string counts as liked. The total must parse as an
                    // int: "3" shows 3, "0" hides the count, and a non-numeric value throws and
                    // falls to the unliked look in the catch.
                    if (story.getComments().getLikeComment().getHasLiked() != null && !story.getComments().getLikeComment().getHasLiked().isEmpty()) {
                        itemHolder.heartIcon.setImageResource(R.drawable.love_selected);
                    } else {
                        itemHolder.heartIcon.setImageResource(R.drawable.love);
                    }
                    itemHolder.heartCount.setText(String.valueOf(Integer.parseInt(story.getComments().getLikeComment().getTotal())));

                    if (Integer.parseInt(story.getComments().getLikeComment().getTotal()) > 0) {
                        itemHolder.heartCount.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.heartCount.setVisibility(View.GONE);
                    }
                } else {
                    itemHolder.heartIcon.setImageResource(R.drawable.love);

                    itemHolder.heartCount.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                itemHolder.heartIcon.setImageResource(R.drawable.love);
                itemHolder.heartCount.setVisibility(View.GONE);
            }


            // Only replies whose status is "published" are kept, and each is given viewType 86 so
            // the nested adapter's getItemViewType turns it into a comment row.
            if (story.getStories() != null && story.getStories().size() > 0) {
                List<Story> replies = new ArrayList<>();
                replies.clear();
                for (Story reply : story.getStories()) {
                    if ((!TextUtils.isEmpty(reply.getStatus()) && reply.getStatus().equals("published"))) {
                        reply.setViewType(86);
                        replies.add(reply);
                    }
                }

                if (replies.size() > 0) {
                    itemHolder.allRepliesLayout.setVisibility(View.VISIBLE);
                    // Once a comment has visible replies, its reply button is hidden; replying is
                    // then offered inside the thread.
                    itemHolder.replyLayout.setVisibility(View.GONE);

                    // With more than one reply, the thread starts collapsed to the first reply
                    // with hasMoreReplies true. A comment whose progress is 99 shows all replies
                    // and the hide label.
                    if (replies.size() > 1) {

                        itemHolder.repliesRecycler.setVisibility(View.VISIBLE);
                        itemHolder.replyLayoutInner.setVisibility(View.VISIBLE);

                        // A fresh nested adapter is made on every bind and given this adapter's
                        // services, listener and post, with this comment as its parent.
                        NewCommentListAdapter newCommentListAdapter = new NewCommentListAdapter(context, "inner");
                        newCommentListAdapter.setParentStory(story);
                        newCommentListAdapter.setCircleService(circleService);
                        newCommentListAdapter.setClevertapRepository(clevertapRepository);
                        newCommentListAdapter.setClevertapUtils(clevertapUtils);
                        newCommentListAdapter.setPostStory(postStory);
                        newCommentListAdapter.setClickListener(clickListener);
                        itemHolder.repliesRecycler.setLayoutManager(new LinearLayoutManager(context));
                        itemHolder.repliesRecycler.setAdapter(newCommentListAdapter);
                        // Nested scrolling is turned off so the inner list grows to fit inside the
                        // outer row instead of scrolling on its own.
                        itemHolder.repliesRecycler.setNestedScrollingEnabled(false);

                        if (story.getProgress() != null && story.getProgress() == 99) {
                            newCommentListAdapter.updateItems(replies, false);
                            itemHolder.allRepliesText.setText(Utility.getLocalizedString(context,"str_hide_replies",R.string.str_hide_replies));

                        } else {
                            List<Story> list = new ArrayList<>();
                            list.clear();
                            list.add(replies.get(0));
                            newCommentListAdapter.updateItems(list, true);

                            itemHolder.allRepliesText.setText(Utility.getLocalizedString(context,"str_view_replies",R.string.str_view_replies));
                        }
                        if (!TextUtils.isEmpty(sourcePage) && sourcePage.equals("postPage")) {
                            itemHolder.allRepliesText.setTextColor(Color.parseColor("#01579B"));
                        } else {
                            itemHolder.allRepliesText.setTextColor(Color.parseColor("#01579B"));
                        }

                    } else {
                        // Exactly one reply: it is shown directly with no view or hide toggle and
                        // no inner reply button.
                        itemHolder.replyLayoutInner.setVisibility(View.GONE);
                        itemHolder.replyLayout.setVisibility(View.GONE);
                        itemHolder.repliesRecycler.setVisibility(View.VISIBLE);
                        itemHolder.allRepliesLayout.setVisibility(View.GONE);

                        NewCommentListAdapter newCommentListAdapter = new NewCommentListAdapter(context, "inner");
                        newCommentListAdapter.setParentStory(story);
                        newCommentListAdapter.setCircleService(circleService);
                        newCommentListAdapter.setClevertapRepository(clevertapRepository);
                        newCommentListAdapter.setClevertapUtils(clevertapUtils);
                        newCommentListAdapter.setPostStory(postStory);
                        newCommentListAdapter.setClickListener(clickListener);
                        itemHolder.repliesRecycler.setLayoutManager(new LinearLayoutManager(context));
                        itemHolder.repliesRecycler.setAdapter(newCommentListAdapter);
                        itemHolder.repliesRecycler.setNestedScrollingEnabled(false);

                        newCommentListAdapter.updateItems(replies, false);

                    }

                } else {
                    itemHolder.repliesRecycler.setVisibility(View.GONE);
                    itemHolder.allRepliesLayout.setVisibility(View.GONE);
                    itemHolder.replyLayoutInner.setVisibility(View.GONE);
                }

            } else {

                // A reply with no replies of its own in an inner list holding only it, and with
                // nothing more to load, gets the reply button.
                if (mode.equals("inner") && items.size()==1 && !hasMoreReplies) {
                    itemHolder.replyLayout.setVisibility(View.VISIBLE);
                }

                itemHolder.repliesRecycler.setVisibility(View.GONE);
                itemHolder.allRepliesLayout.setVisibility(View.GONE);
                itemHolder.replyLayoutInner.setVisibility(View.GONE);
            }

            // A story carrying a footer title shows the see-all-comments card with that title.
            if (story.getFooter() != null && !TextUtils.isEmpty(story.getFooter().getTitle())) {
                itemHolder.allCommentsCard.setVisibility(View.VISIBLE);
                itemHolder.allCommentsText.setText(story.getFooter().getTitle());

            } else {
                itemHolder.allCommentsCard.setVisibility(View.GONE);
            }

            // Listeners are set on every bind because holders are recycled. Each lambda captures
            // this bind's story and reads the holder's current position when tapped.
            itemHolder.dpCard.setOnClickListener(view -> onProfileTapped(story, view));
            itemHolder.nameText.setOnClickListener(view -> onNameTapped(story, view));

            itemHolder.heartIcon.setOnClickListener(view -> onLikeTapped(story, itemHolder, view));

            // In inner mode the reply button answers the parent thread, and in outer mode it
            // starts a thread on this comment; onStartOfThreadTapped makes that choice.
            itemHolder.replyLayout.setOnClickListener(view -> onStartOfThreadTapped(itemHolder.getAdapterPosition(), story, view));
            itemHolder.replyLayoutInner.setOnClickListener(view -> onEndOfThreadTapped(story, itemHolder.getAdapterPosition(), view));

            itemHolder.allCommentsCard.setOnClickListener(view -> openAllComments(view));

            itemHolder.allRepliesText.setOnClickListener(view -> toggleReplies(story, itemHolder.getAdapterPosition(), view));

            itemHolder.deleteLayout.setOnClickListener(view -> notifyDelete(story, itemHolder.getAdapterPosition(), view));
            itemHolder.menuIcon.setOnClickListener(view -> showCommentMenu(story, itemHolder.getAdapterPosition(), itemHolder, view));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Delete taps go out through the listener's onCommentReply with the comment, the parent thread
     * (null in the outer list) and the position read when tapped.
     */
    private void notifyDelete(Story story, int pos, View view) {
        try {
            clickListener.onCommentReply(story, parentStory, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the report popup under the menu icon, aligned to its end. For the user's own comment
     * the title is the report-and-delete label; otherwise it is the report label.
     */
    private void showCommentMenu(Story story, int pos, NewCommentViewHolder itemHolder, View view) {
        try {

            // The lambda keeps the story and the position read when the menu was opened, and
            // passes them on whatever action is chosen.
            MemberProfileMenuListener menuListener = actionType -> notifyMenuAction(story, pos, actionType);

            String title = Utility.getLocalizedString(context,"label_report",R.string.label_report);
            if (story.getProfile() != null && !TextUtils.isEmpty(story.getProfile().getId()) && PreferenceManager.getProfileInfo() != null && !TextUtils.isEmpty(PreferenceManager.getProfileInfo().getId()) && story.getProfile().getId().equalsIgnoreCase(PreferenceManager.getProfileInfo().getId())) {

                title = Utility.getLocalizedString(context,"label_report_delete",R.string.label_report_delete);
            }
            CommentReportPopupWindow popupWindow = new CommentReportPopupWindow(context,title);
            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setMenuListener(menuListener);
            popupWindow.showAsDropDown(itemHolder.menuIcon, 0, 0, Gravity.END);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the menu choice to onCommentMenu with the comment and its parent thread; the chosen
     * actionType string is not passed on.
     */
    private void notifyMenuAction(Story story, int pos, String actionType) {
        try {
            clickListener.onCommentMenu(story, parentStory, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Photo and name taps both go through checkAndOpenProfile, so they behave the same way.
     */
    private void onProfileTapped(Story story, View view) {
        try {
            checkAndOpenProfile(story, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onNameTapped(Story story, View view) {
        try {
            checkAndOpenProfile(story, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the views of the holder that was tapped; the like fields on the story are changed
     * too, so a later rebind shows the same state.
     */
    private void onLikeTapped(Story story, NewCommentViewHolder itemHolder, View view) {
        try {
            updateLikeState(story, itemHolder.heartIcon, itemHolder.heartCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In inner mode the submit is tied to the parent comment with "end_of_thread", so a reply
     * lands in the existing thread. In outer mode it is tied to this comment with
     * "start_of_thread".
     */
    private void onStartOfThreadTapped(int pos, Story story, View view) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            if (mode.equals("inner")) {
                clickListener.onCommentSubmit(parentStory, pos, "end_of_thread");
            } else {
                clickListener.onCommentSubmit(story, pos, "start_of_thread");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The inner reply button under an expanded thread always submits against this comment as
     * "end_of_thread".
     */
    private void onEndOfThreadTapped(Story story, int pos, View view) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            clickListener.onCommentSubmit(story, pos, "end_of_thread");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the like on the row before any request is sent, and nothing here reverts it. For
     * example, liked with total "5" becomes unliked with "4"; unliked with "5" becomes liked with
     * "6". Unliking at "0" stays "0", and liking with an empty total gives "1".
     */
    public final void updateLikeState(Story story, AppCompatImageView heartIcon, AppCompatTextView heartCount) {
        try {
            boolean isLiked = false;
            int heartCountInt = 0;
            if (story.getComments() != null && story.getComments().getLikeComment() != null) {
                if (story.getComments().getLikeComment().getHasLiked() != null && !story.getComments().getLikeComment().getHasLiked().isEmpty()) {
                    isLiked = true;
                }
                String countStr = story.getComments().getLikeComment().getTotal();
                if (!TextUtils.isEmpty(countStr)) {
                    // An empty total is treated as zero; a non-numeric total throws and is caught,
                    // so nothing changes.
                    heartCountInt = Integer.parseInt(countStr);
                }

            }

            if (isLiked) {
                Comments comments = story.getComments();
                // Missing Comments or LikeComment objects are created so the new state can be
                // stored back on the story.
                if (comments == null) {
                    comments = new Comments();
                }
                LikeComment likeComment = comments.getLikeComment();
                if (likeComment == null) {
                    likeComment = new LikeComment();
                }
                // An empty hasLiked string is what the binder reads as not liked.
                likeComment.setHasLiked("");
                if (heartCountInt > 0) {
                    likeComment.setTotal((heartCountInt - 1) + "");
                } else {
                    likeComment.setTotal("0");
                }
                heartCount.setText(likeComment.getTotal());
                heartIcon.setImageResource(R.drawable.love);
                // The count is hidden when it falls to zero, matching what bindComment shows for a
                // zero total.
                if (Integer.parseInt(likeComment.getTotal()) > 0) {
                    heartCount.setVisibility(View.VISIBLE);
                } else {
                    heartCount.setVisibility(View.GONE);
                }
                comments.setLikeComment(likeComment);
                story.setComments(comments);

            } else {
                Comments comments = story.getComments();
                if (comments == null) {
                    comments = new Comments();
                }
                LikeComment likeComment = comments.getLikeComment();
                if (likeComment == null) {
                    likeComment = new LikeComment();
                }
                likeComment.setHasLiked("true");
                if (heartCountInt > 0) {
                    likeComment.setTotal((heartCountInt + 1) + "");
                } else {
                    likeComment.setTotal("1");
                }
                heartCount.setText(likeComment.getTotal());
                heartIcon.setImageResource(R.drawable.love_selected);
                if (Integer.parseInt(likeComment.getTotal()) > 0) {
                    heartCount.setVisibility(View.VISIBLE);
                } else {
                    heartCount.setVisibility(View.GONE);
                }
                comments.setLikeComment(likeComment);
                story.setComments(comments);

            }

            // Posts a like or dislike activity for this comment, with the signed-in profile as
            // actor when one exists. The call is enqueued asynchronously and its result is passed
            // only to ExceptionLoggerCallback.
            if (isLiked) {
                ActivityRequest activityRequest = new ActivityRequest();
                Action action = new Action();
                action.setValue("dislike");
                Actor actor = new Actor();
                actor.setType("profile");
                if (PreferenceManager.getProfileInfo() != null) {
                    actor.setValue(PreferenceManager.getProfileInfo().getId());
                }
                ActivityObject object = new ActivityObject();
                object.setType("Comment");
                object.setValue(story.getStoryID());
                activityRequest.setAction(action);
                activityRequest.setObject(object);
                activityRequest.setActor(actor);
                circleService.createActivity(activityRequest).enqueue(new ExceptionLoggerCallback<>(null));

                // The analytics event names the post, comment, commenter and user, with "from" set
                // by whether the tap came from the post page.
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("storyId", postStory.getStoryID());
                eventMap.put("commentId", story.getId());
                eventMap.put("commenterId", story.getProfile().getId());
                eventMap.put("userId", PreferenceManager.getProfileInfo().getId());
                if (!TextUtils.isEmpty(sourcePage) && sourcePage.equals("postPage")) {
                    eventMap.put("from", "post page");
                }else {
                    eventMap.put("from", "comment page");
                }
                clevertapRepository.sendEvent("COMMENT_DISLIKED", eventMap, clevertapUtils.getCleverTapId());

            } else {
                ActivityRequest activityRequest = new ActivityRequest();
                Action action = new Action();
                action.setValue("like");
                Actor actor = new Actor();
                actor.setType("profile");
                if (PreferenceManager.getProfileInfo() != null) {
                    actor.setValue(PreferenceManager.getProfileInfo().getId());
                }
                ActivityObject object = new ActivityObject();
                object.setType("Comment");
                object.setValue(story.getStoryID());
                activityRequest.setAction(action);
                activityRequest.setObject(object);
                activityRequest.setActor(actor);
                circleService.createActivity(activityRequest).enqueue(new ExceptionLoggerCallback<>(null));

                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("storyId", postStory.getStoryID());
                eventMap.put("commentId", story.getId());
                eventMap.put("commenterId", story.getProfile().getId());
                eventMap.put("userId", PreferenceManager.getProfileInfo().getId());
                if (!TextUtils.isEmpty(sourcePage) && sourcePage.equals("postPage")) {
                    eventMap.put("from", "post page");
                }else {
                    eventMap.put("from", "comment page");
                }
                clevertapRepository.sendEvent("COMMENT_LIKED", eventMap, clevertapUtils.getCleverTapId());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Opens the profile screen inside PlaceHolderActivity. The name is joined the same way as in
     * bindComment, and the number is concatenated with "", so a null number is sent as the text
     * "null".
     */
    public final void openProfileScreen(Profile profile) {
        try {
            String profileId = profile.getId();
            String profileDp = profile.getImage();
            String profileNumber = profile.getNumber() + "";
            String profileName = "";
            Name profileNameObject = profile.getName();
            if (profileNameObject != null) {
                String first = profileNameObject.getFirst();
                String last = profileNameObject.getLast();

                if (!TextUtils.isEmpty(first)) {
                    profileName = profileName + first;
                }
                if (!TextUtils.isEmpty(last)) {
                    profileName = profileName + " " + last;
                }
            }
            Intent intent = new Intent(context, PlaceHolderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
            intent.putExtra("name", profileName);
            intent.putExtra("id", profileId);
            intent.putExtra("image", profileDp);
            intent.putExtra("number", profileNumber);
            intent.putExtra("title", "Profile");
            intent.putExtra("basePath", "");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public final void checkAndOpenProfile(Story item, View view) {
        try {
            // When the utility asks for a browse-profile nudge, the nudge screen opens instead of
            // the profile. A still animation is used so the screen change is not animated.
            boolean showProfileNudge = Utility.shouldShowProfileBrowseNudge(item.getProfile(), null, null);
            if (showProfileNudge) {
                Activity activity = Utility.getAppCompatActivity(view.getContext());
                Intent intent = new Intent(activity, TransparentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("nudge", "browseProfile");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);

            } else {
                // Crashlytics keys are set before opening the profile so any crash that follows
                // carries this story's id and layout.
                FirebaseCrashlytics.getInstance().setCustomKey("storyId", logTag + item.getId());
                FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", logTag + item.getLayout());
                if (item.getProfile() != null) {
                    openProfileScreen(item.getProfile());

                    HashMap<String, Object> eventMap = new HashMap<>();
                    // clicked_from is always "post page" here, whatever sourcePage holds.
                    eventMap.put("CommentatorName", item.getProfile().getName());
                    eventMap.put("CommentatorUid", item.getProfile().getNumber());
                    eventMap.put("clicked_from", "post page");

                    clevertapRepository.sendEvent("COMMENTATOR_CLICKED", eventMap, clevertapUtils.getCleverTapId());


                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Sends a COMMENT_CLICKED event for the post, built on buildEventMap plus comment count, feed
     * name, channel fields and the given source. It then hands the story to cacheStoryIfEngaged.
     */
    public final void trackCommentEvent(String source, Story story) {
        try {
            HashMap<String, Object> eventMap = buildEventMap(story);
            if (story.getComments() != null) {
                eventMap.put("commentCount", story.getComments().getTotal());
            } else {
                eventMap.put("commentCount", 0);
            }
            eventMap.put("feedName", story.getFeedName() + "");
            // Channel id comes from Constants when set; otherwise Utility.putChannelInfo fills it
            // from the story.
            if (!TextUtils.isEmpty(Constants.channelId)) {
                eventMap.put("channelId", Constants.channelId);
            } else {
                Utility.putChannelInfo(eventMap, story);
            }
            if (!TextUtils.isEmpty(Constants.channelName)) {
                eventMap.put("channelName", Constants.channelName);
            }
            // channelJoined is "true" for any non-empty role other than "none", and is left out
            // when no role is set.
            if (!TextUtils.isEmpty(Constants.channelRole)) {
                eventMap.put("channelRole", Constants.channelRole);
                if ("none".equals(Constants.channelRole) == false) {
                    eventMap.put("channelJoined", "true");
                } else {
                    eventMap.put("channelJoined", "false");
                }
            }

            eventMap.put("from", "" + source);
            clevertapRepository.sendEvent("COMMENT_CLICKED", eventMap, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story, clevertapRepository, "comment", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
