package news.circle.circle.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import news.circle.circle.R;
import news.circle.circle.databinding.PublishedStoryItemBinding;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.CustomAdListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.OnReactionClickListener;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Deeplink;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Reaction;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.ImageGalleryActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.viewholder.ActionButtonTehsilViewHolder;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.ChannelHeadlineViewHolder;
import news.circle.circle.view.viewholder.ChannelMemberViewHolder;
import news.circle.circle.view.viewholder.ChannelMessageViewHolder;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

import com.bumptech.glide.request.target.Target;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * This adapter binds story rows for several holder types and also serves as the grid's item-click
 * listener and as a dispatcher of Story events.
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {

    public CompositeDisposable disposables;
    public List<Target<Drawable>> drawableTargets;
    public ProxyStoryListAdapter proxyAdapter;
    public String logTag = StoryListAdapter.class.getName() + ": ";
    public int selectedPosition = -1;
    public Set<String> channelIds;
    public Story currentStory;
    public ClevertapRepository clevertapRepository;
    public CreationViewModel creationViewModel;
    public EditProfileViewModel editProfileViewModel;
    public Context context;
    public CircleService circleService;
    public List<Story> stories;
    public CompositeDisposable avatarRequest;
    public CompositeDisposable compositeDisposable;
    public CompositeDisposable autoPlayDisposable;
    public ViewPager2 viewPager;
    public ClevertapUtils clevertapUtils;
    public String searchQuery = "";
    public boolean isBound = false;
    public CompositeDisposable audioDisposable;
    public HashSet<String> seenIds;
    public boolean flag;

    public RecyclerView recyclerView;
    public CardClickListener cardClickListener;

    @Override
    public void setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    public void showPublishedStoryTooltip(Story story, View view, PublishedStoryItemBinding binding) {
        try {

            // The crash keys carry the adapter's class-name prefix, so a crash report can tie the
            // story id and layout back to this adapter.
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", logTag + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", logTag + story.getLayout());
            Log.d("eddadnad", "clicked");

            OnReactionClickListener reactionClickListener = new OnReactionClickListener() {
                @Override
                public void onReactionClick(String reactionType) {
                    updateReaction(story, binding, reactionType);
                }
            };
            if (story.getReaction() != null) {
                Reaction reaction = story.getReaction();
                String reactionType = "love";
                // When several flags are set, later checks win, so the order of precedence is
                // love, then sad, then angry, then smile, then clap. With no flag set the type
                // stays "love". Reordering these blocks changes which reaction gets sent.
                if (reaction.getClapShare() != null && reaction.getClapShare().isFlag()) {
                    reactionType = "un_clap";
                }
                if (reaction.getSmileShare() != null && reaction.getSmileShare().isFlag()) {
                    reactionType = "un_smile";
                }
                if (reaction.getAngryShare() != null && reaction.getAngryShare().isFlag()) {
                    reactionType = "un_angry";
                }
                if (reaction.getSadShare() != null && reaction.getSadShare().isFlag()) {
                    reactionType = "un_sad";
                }
                if (reaction.getLoveShare() != null && reaction.getLoveShare().isFlag()) {
                    reactionType = "un_love";
                }

                // This fires only when the story carries a Reaction object. A null reaction sends
                // nothing, and no tooltip step depends on it.
                reactionClickListener.onReactionClick(reactionType);

            }
            if (!PreferenceManager.getCommentTooltip()) {
                TooltipClickAction tooltipClickAction = new TooltipClickAction() {
                    @Override
                    public void onTooltipClicked(String actionType) {
                        triggerViewClickFromJobCard(view, actionType);
                    }
                };
                Rect location1 = new Rect();
                view.getGlobalVisibleRect(location1);

                // This is left plus right, which is twice the horizontal centre of the visible
                // rect. For example, left 100 and right 300 give 400, while the centre is 200. The
                // popup receives this sum as is.
                int xPos = location1.right + location1.left;
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                HomePageTooltipPopupWindow homePageTooltipPopupWindow = new HomePageTooltipPopupWindow(activity, xPos, "comment", tooltipClickAction);
                homePageTooltipPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                View popupContentView = homePageTooltipPopupWindow.getContentView();
                popupContentView.getMeasuredHeight();

                // The negative y offset lifts the popup above the anchor by the anchor height, the
                // popup height and 64dp. For example, an anchor of 120px, a popup of 200px and
                // 64dp at density 2 (128px) give an offset of -448.
                homePageTooltipPopupWindow.showAsDropDown(view, 0, -(view.getHeight() + homePageTooltipPopupWindow.getHeight() + Commons.INSTANCE.dpToPxInt(64)), 0);
                // The flag is written only after showAsDropDown returns. If showing throws, the
                // catch skips this line and the tooltip is tried again on the next call.
                PreferenceManager.markCommentTooltipShown();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCommentTooltip(Story story, View view, View sourceView) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", logTag + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", logTag + story.getLayout());

            OnReactionClickListener reactionClickListener = new OnReactionClickListener() {
                @Override
                public void onReactionClick(String reactionType) {
                    sendReactionEvent(story, reactionType);
                }
            };
            if (story.getReaction() != null) {
                Reaction reaction = story.getReaction();
                String reactionType = "love";
                // The precedence here matches showPublishedStoryTooltip: a later set flag
                // overrides earlier ones, and "love" is the default. Here the result goes to
                // sendReactionEvent instead of updateReaction.
                if (reaction.getClapShare() != null && reaction.getClapShare().isFlag()) {
                    reactionType = "un_clap";
                }
                if (reaction.getSmileShare() != null && reaction.getSmileShare().isFlag()) {
                    reactionType = "un_smile";
                }
                if (reaction.getAngryShare() != null && reaction.getAngryShare().isFlag()) {
                    reactionType = "un_angry";
                }
                if (reaction.getSadShare() != null && reaction.getSadShare().isFlag()) {
                    reactionType = "un_sad";
                }
                if (reaction.getLoveShare() != null && reaction.getLoveShare().isFlag()) {
                    reactionType = "un_love";
                }

                reactionClickListener.onReactionClick(reactionType);

            }
            if (!PreferenceManager.getCommentTooltip()) {
                TooltipClickAction tooltipClickAction = new TooltipClickAction() {
                    @Override
                    public void onTooltipClicked(String actionType) {
                        // Tooltip taps are routed through sourceView and triggerViewClickFromJob,
                        // unlike the published-story variant, which uses
                        // triggerViewClickFromJobCard.
                        triggerViewClickFromJob(sourceView, actionType);
                    }
                };
                Rect location1 = new Rect();
                sourceView.getGlobalVisibleRect(location1);

                // This is the same left-plus-right sum as in showPublishedStoryTooltip, taken from
                // sourceView rather than the clicked view.
                int xPos = location1.right + location1.left;
                AppCompatActivity activity = Utility.getAppCompatActivity(sourceView.getContext());
                HomePageTooltipPopupWindow homePageTooltipPopupWindow = new HomePageTooltipPopupWindow(activity, xPos, "comment", tooltipClickAction);
                homePageTooltipPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                View popupContentView = homePageTooltipPopupWindow.getContentView();
                popupContentView.getMeasuredHeight();

                // The offset rule matches showPublishedStoryTooltip: anchor height plus popup
                // height plus 64dp, all applied upward.
                homePageTooltipPopupWindow.showAsDropDown(sourceView, 0, -(sourceView.getHeight() + homePageTooltipPopupWindow.getHeight() + Commons.INSTANCE.dpToPxInt(64)), 0);
                PreferenceManager.markCommentTooltipShown();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindViewModels(EditProfileViewModel editProfileViewModel, CreationViewModel creationViewModel) {
        // Both view models are only stored here. Methods that use them need this call to have run
        // first.
        this.editProfileViewModel = editProfileViewModel;
        this.creationViewModel = creationViewModel;
    }

    public final void bindActionButton(ActionButtonTehsilViewHolder holder, Story story) {
        try {
            holder.title.setText(story.getTitle());
            holder.baseCard.setOnClickListener(v -> {
                handleActionClick(story, v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindChannelMessage(ChannelMessageViewHolder holder, Story story) {
        try {
            holder.messageText.setText(story.getTitle());
            // the button shows only for a "goToTop" action or a "navigate" action with a route
            String route = null, type = null, title = null;
            boolean has = false;
            List<Content> contentList = story.getContents();
            if (contentList != null && contentList.size() > 0) {
                Content content = contentList.get(0);
                if (content != null && !TextUtils.isEmpty(content.getTitle())) {
                    if (content.getAction() != null) {
                        // The title is captured only when an action exists, so a titled content
                        // with no action leaves the button hidden.
                        title = content.getTitle();
                        if (!TextUtils.isEmpty(content.getAction().getType())) {
                            if (content.getAction().getType().equals("goToTop")) {
                                type = content.getAction().getType();
                                has = true;
                            } else if (content.getAction().getType().equals("navigate")) {
                                Deeplink deeplink = content.getAction().getDeeplink();
                                if (deeplink != null && !TextUtils.isEmpty(deeplink.getRoute())) {
                                    type = "navigate";
                                    route = deeplink.getRoute();
                                    has = true;
                                }
                            }
                        }

                    }
                }
            }
            if (has && !TextUtils.isEmpty(title)) {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText(title);
            } else {
                holder.actionButton.setVisibility(View.GONE);
            }
            final String finalRoute = route;
            final String finalType = type;
            // The listener is attached even when the button is GONE. finalType and finalRoute can
            // both be null here, so handleNavigation must accept nulls.
            holder.actionButton.setOnClickListener(v -> {
                handleNavigation(finalType, finalRoute, story, v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindChannelHeadline(ChannelHeadlineViewHolder holder, Story story) {
        try {
            holder.headlineText.setText(story.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindChannelMember(ChannelMemberViewHolder holder, Story story) {
        try {
            // A profile whose name is present is shown as first and last name joined by a space.
            // No profile yields an empty name and an empty role.
            String name = story.getProfile() != null ? (story.getProfile().getName().getFirst() + " " + story.getProfile().getName().getLast()) : "";
            String role = story.getProfile() != null ? story.getProfile().getChannelRole() : "";
            if (holder.extraDescription != null) {
                if (!TextUtils.isEmpty(story.getDescription())) {
                    holder.extraDescription.setVisibility(View.VISIBLE);
                    holder.extraDescription.setText(story.getDescription());
                } else {
                    holder.extraDescription.setVisibility(View.GONE);
                }
            }
            // Progress of exactly 50 swaps the follow icon for a spinner and disables the card.
            // Any other value, including null, restores the clickable state, so a recycled holder
            // is always reset.
            if (story.getProgress() != null && story.getProgress() == 50) {
                holder.followIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.followCard.setEnabled(false);
            } else {
                holder.followIcon.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.followCard.setEnabled(true);
            }
            holder.nameText.setText(name);
            if (TextUtils.isEmpty(role)) {
                holder.badgeLayout.setVisibility(View.GONE);
            } else {
                holder.badgeLayout.setVisibility(View.VISIBLE);
                try {
                    // This capitalises only the first character, so "member" becomes "Member". A
                    // role that is non-empty guarantees that substring(0, 1) is in range.
                    String first = role.substring(0, 1);
                    String other = role.substring(1);
                    holder.badgeLayout.setText(first.toUpperCase().concat(other));

                    // The profile's age and status fields are parsed as colour strings. Any
                    // unparseable value throws and drops into the catch below.
                    holder.badgeLayout.setTextColor(Color.parseColor(story.getProfile().getAge()));
                    GradientDrawable shape = (GradientDrawable) holder.badgeLayout.getBackground();
                    shape.setStroke(Commons.INSTANCE.dpToPxInt(1), Color.parseColor(story.getProfile().getAge())); // set stroke width and stroke color
                    shape.setColor(Color.parseColor(story.getProfile().getStatus()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback is a grey outline and text on a white fill. It recasts the
                    // background, so a background that is not a GradientDrawable throws again and
                    // is caught by the outer catch.
                    holder.badgeLayout.setTextColor(Color.parseColor("#777777"));
                    GradientDrawable shape = (GradientDrawable) holder.badgeLayout.getBackground();
                    shape.setStroke(Commons.INSTANCE.dpToPxInt(1), Color.parseColor("#777777")); // set stroke width and stroke color
                    shape.setColor(Color.parseColor("#FFFFFF"));
                }
            }
            // A selected story hides both follow and menu. Otherwise an owner sees the menu on
            // every member, while an admin sees it only on members whose role is neither owner nor
            // admin. Any other role, or no role at all, sees the follow card.
            if (isStorySelected(story)) {
                holder.followCard.setVisibility(View.GONE);
                holder.menuIcon.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(Constants.userRole)) {
                if ("owner".equals(Constants.userRole)) {
                    holder.followCard.setVisibility(View.GONE);
                    holder.menuIcon.setVisibility(View.VISIBLE);
                } else if ("admin".equals(Constants.userRole)) {
                    holder.followCard.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(role)) {
                        if ("owner".equals(role) || "admin".equals(role)) {
                            holder.menuIcon.setVisibility(View.GONE);
                        } else {
                            holder.menuIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.menuIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.followCard.setVisibility(View.VISIBLE);
                    holder.menuIcon.setVisibility(View.GONE);
                }
            } else {
                holder.followCard.setVisibility(View.VISIBLE);
                holder.menuIcon.setVisibility(View.GONE);
            }
            boolean isFollowed = false;
            try {
                // Any null along this chain throws. The catch then shows the same "follow" styling
                // as the not-followed branch, so a missing follower state reads as not followed.
                if (story.getProfile().getProfileActivity().getFollowers().isFlag()) {
                    isFollowed = true;
                }


                if (isFollowed) {
                    holder.followText.setText(Utility.getLocalizedString(context, "label_followed", R.string.label_followed));
                    holder.followText.setTextColor(Color.parseColor("#388E3C"));
                    holder.followCard.setCardBackgroundColor(Color.parseColor("#E8F5E9"));
                    holder.followIcon.setImageResource(R.drawable.green_tick_icon);
                } else {
                    holder.followText.setText(Utility.getLocalizedString(context, "label_follow", R.string.label_follow));
                    holder.followText.setTextColor(Color.parseColor("#01579B"));
                    holder.followCard.setCardBackgroundColor(Color.parseColor("#E1F5FE"));
                    holder.followIcon.setImageResource(R.drawable.blue_plus_icon);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.followText.setText(Utility.getLocalizedString(context, "label_follow", R.string.label_follow));
                holder.followText.setTextColor(Color.parseColor("#01579B"));
                holder.followCard.setCardBackgroundColor(Color.parseColor("#E1F5FE"));
                holder.followIcon.setImageResource(R.drawable.blue_plus_icon);
            }
            if (story.getProfile() != null) {
                if (story.getProfile().isVerified()) {
                    holder.verifiedIcon.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(holder.verifiedIcon, story.getProfile().getVerificationImageUrl());
                } else
                    holder.verifiedIcon.setVisibility(View.GONE);
            } else {
                holder.verifiedIcon.setVisibility(View.GONE);
            }
            try {
                if (story.getProfile() != null) {
                    // The image is loaded only when a profile exists. Without one, a recycled
                    // holder keeps whatever avatar it showed before.
                    Glide.with(context)
                            .load(story.getProfile().getImage())
                            .Y(R.drawable.no_profile)
                            .j(R.drawable.no_profile)
                            .c()
                            .into(holder.avatar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (holder.customBadgeLayout != null) {
                if (story.getProfile() != null && story.getProfile().getRewardBadge() != null &&
                        story.getProfile().getRewardBadge().getLabel() != null) {
                    CreatorReward reward = story.getProfile().getRewardBadge();
                    holder.customBadgeLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(reward.getIcon())) {
                        holder.customBadgeIcon.setVisibility(View.VISIBLE);
                        Glide.with(holder.customBadgeIcon)
                                .load(reward.getIcon())
                                .priority(Priority.HIGH)
                                .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                                .into(holder.customBadgeIcon);
                    } else {
                        holder.customBadgeIcon.setVisibility(View.GONE);
                    }
                    holder.customBadgeLabel.setText(Utility.translateOrDefault(reward.getLabel(), ""));
                    try {
                        holder.customBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                        GradientDrawable shape = (GradientDrawable) holder.customBadgeLayout.getBackground();
                        // The stroke here is 0.5dp, half the 1dp outline used on the role badge
                        // above.
                        shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor())); // set stroke width and stroke color
                        shape.setColor(Color.parseColor(reward.getBackgroundColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The fallback uses the same grey outline and white fill as the role badge
                        // when a reward colour fails to parse.
                        holder.customBadgeLabel.setTextColor(Color.parseColor("#777777"));
                        GradientDrawable shape = (GradientDrawable) holder.customBadgeLayout.getBackground();
                        shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777")); // set stroke width and stroke color
                        shape.setColor(Color.parseColor("#FFFFFF"));
                    }
                } else {
                    holder.customBadgeLayout.setVisibility(View.GONE);
                }
            }

            holder.baseLayout.setOnClickListener(v -> {
                onProfileClick(story, v);
            });

            holder.followCard.setOnClickListener(v -> {
                followProfile(story, holder, v);
            });
            holder.menuIcon.setOnClickListener(v -> {
                showMemberProfilePopup(story, role, v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openTransparentNudge(String data) {
        try {
            Intent intent = new Intent(context, TransparentActivity.class);
            // NEW_TASK is added while the start goes through the activity resolved from context.
            // The still animation on both enter and exit keeps the switch free of a visible
            // transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("nudge", data);
            AppCompatActivity activity = Utility.getAppCompatActivity(context);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openLocalityDeeplink(String deeplink, String title) {
        try {
            Utility.sendActivityChangeBroadcast(context);
            // The deeplink is decoded before parsing so that a percent-encoded link exposes its
            // query parameters. Any parameter that is absent becomes a null extra.
            Uri uri = Uri.parse(Uri.decode(deeplink));
            String filter = Utility.translatePlaceholders((uri.getQueryParameter("filter")));
            String basePath = uri.getQueryParameter("basePath");
            String label = uri.getQueryParameter("label");
            Intent intent = new Intent(context, PlaceHolderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name());
            // The label fills both the "name" and "title" extras, and the translated filter is
            // passed as "id".
            intent.putExtra("name", label);
            intent.putExtra("title", label);
            intent.putExtra("id", filter);
            intent.putExtra("basePath", basePath);
            intent.putExtra("creationDeeplink", uri.toString());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void openImageGallery(View view, Story story, Media media) {
        try {
            // There are three exclusive paths. A touch-point nudge takes precedence, then an
            // interstitial that opens the gallery only once its ad event fires, and otherwise the
            // gallery opens at once.
            if (Utility.hasTouchPointAction("readMore")) {
                Commons.INSTANCE.sendNudgeFromView(view, "readMore");
            } else if (Utility.isAdAvailable("readMore")) {
                // The callback is stored in a static field on Utility, so it replaces any earlier
                // listener. It runs only if the interstitial path later raises the ad event.
                Utility.customAdListener = new CustomAdListener() {
                    @Override
                    public void onAdEvent() {
                        try {
                            //prepare for transition
                            LocalBroadcastManager.b(view.getContext()).d(new Intent("news.circle.circle.activity_change_action"));
                            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                            String id = media.getId();
                            Intent intent = new Intent(activity, ImageGalleryActivity.class);
                            Gson gson = new Gson();
                            // The story travels as a Gson JSON string. The receiver must parse it
                            // back with the same Story type.
                            String storyString = gson.toJson(story, Story.class);
                            intent.putExtra("mediaId", id);
                            intent.putExtra("story", storyString);
                            intent.putExtra("userRole", Constants.userRole);
                            intent.putExtra("channelId", Constants.channelId);
                            intent.putExtra("channelName", Constants.channelName);

                            // Request code 39824 is how the gallery's result is matched in the
                            // activity's result handler. This path and the direct path below must
                            // keep the same code and extras.
                            activity.startActivityForResult(intent, 39824, Commons.INSTANCE.getTransitionBundle(view, id));
                            if (Commons.INSTANCE.isAnimationAllowed()) {
                                activity.overridePendingTransition(
                                        R.anim.fade_in,
                                        R.anim.fade_out
                                );
                            }
                            //end of prepare for transition
                            HashMap<String, String> data = Commons.INSTANCE.buildAnalyticsMap(story);
                            data.put("clickedFrom", "body");
                            Utility.putChannelInfo(data, story);
                            data.put("storyNumber", "" + story.getNumber());
                            //Send Analytics event
                            clevertapRepository.sendEvent("GALLERY_CLICKED", data, clevertapUtils.getCleverTapId());
                            // Analytics and engagement caching run only after the start call
                            // returns. An exception from starting the activity skips both, because
                            // they share this try block.
                            Utility.cacheStoryIfEngaged(story, clevertapRepository, "gallery", 0L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                // The interstitial is tied to the "readMore" action, the same key checked in the
                // two conditions above.
                Utility.showInterstitialForAction(activity, "readMore");
            } else {
                //prepare for transition
                LocalBroadcastManager.b(view.getContext()).d(new Intent("news.circle.circle.activity_change_action"));
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                String id = media.getId();
                Intent intent = new Intent(activity, ImageGalleryActivity.class);
                Gson gson = new Gson();
                String storyString = gson.toJson(story, Story.class);
                intent.putExtra("mediaId", id);
                intent.putExtra("story", storyString);
                intent.putExtra("userRole", Constants.userRole);
                intent.putExtra("channelId", Constants.channelId);
                intent.putExtra("channelName", Constants.channelName);

                // This branch duplicates the body of onAdEvent, so any change to extras, the
                // request code or the analytics must be mirrored in both places.
                activity.startActivityForResult(intent, 39824, Commons.INSTANCE.getTransitionBundle(view, id));
                if (Commons.INSTANCE.isAnimationAllowed()) {
                    activity.overridePendingTransition(
                            R.anim.fade_in,
                            R.anim.fade_out
                    );
                }
                //end of prepare for transition
                HashMap<String, String> data = Commons.INSTANCE.buildAnalyticsMap(story);
                data.put("clickedFrom", "body");
                Utility.putChannelInfo(data, story);
                data.put("storyNumber", "" + story.getNumber());
                //Send Analytics event
                clevertapRepository.sendEvent("GALLERY_CLICKED", data, clevertapUtils.getCleverTapId());
                // The engagement cache is tagged "gallery" with 0L, the same values the ad path
                // uses.
                Utility.cacheStoryIfEngaged(story, clevertapRepository, "gallery", 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
