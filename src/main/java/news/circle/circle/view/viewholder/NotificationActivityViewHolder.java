/*
 * Binds one notification-feed entry, a Story, to a recycled row of views and handles taps on it.
 * bindStory picks the layout from the story's meta title: "story" goes to bindProfileStory (author
 * header plus media), and the activity types go to bindStoryContents (actor names, stacked
 * thumbnails, a split description, an action icon and a click-here or follow button). Both paths
 * end in bindStoryMedia, which draws the nested story as text with a thumbnail, a video preview or
 * an image grid. While binding, the Story or a profile Bundle is stored as each clickable view's
 * tag, and onClick reads it back to open a profile, open a deep link or send a follow or unfollow
 * request. The followed field carries the follow state from binding to the click and on to the
 * asynchronous callbacks that redraw the button.
 */
package news.circle.circle.view.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.actions.ActivityResponse;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.ProfileActivity;
import news.circle.circle.view.activities.TransparentActivity;

import timber.log.Timber;

/**
 * Row holder for the notification list; it relies on BaseViewHolder for the image request manager,
 * the network service and the analytics getters used below, and is its own click listener for
 * every clickable child.
 */
public class NotificationActivityViewHolder extends BaseViewHolder implements View.OnClickListener{
    public View rootLayout;
    public View titleImageLayout;
    public LinearLayoutCompat titleLayout;
    public View titleImageCard;
    public AppCompatTextView titleInitial;
    public AppCompatImageView titleImage;
    public AppCompatTextView title;
    public AppCompatImageView verifiedIcon;
    public View dotView;
    public AppCompatTextView location;
    public AppCompatTextView filler;
    public FrameLayout imageLayout;
    public AppCompatTextView descText;
    public AppCompatTextView descLeftover;
    public AppCompatImageView actionIcon;
    public FrameLayout descriptionLayout;
    public LinearLayoutCompat mediaTextLayout;
    public AppCompatImageView storyImage;
    public AppCompatTextView storyTitle;
    public CardView mediaCard;
    public GridLayout mediaImageLayout;
    public FrameLayout mediaVideoLayout;
    public AppCompatImageView videoImage;
    public AppCompatTextView timeStamp;
    public FrameLayout actionImgLayout;
    public AppCompatImageView actionImg;

    public LinearLayoutCompat actionButton;
    public View progressBar;
    public AppCompatTextView actionText;

    /**
     * Follow state of the first content's profile. bindStoryContents sets it from the content
     * flag, onClick reads it to choose follow or unfollow, and only the two success callbacks flip
     * it, so a failed request leaves it as it was.
     */
    public boolean followed = false;

    /**
     * Looks up every child view once so that binding does not repeat findViewById on each recycle.
     */
    public NotificationActivityViewHolder(View itemView) {
        super(itemView);

        rootLayout = itemView.findViewById(R.id.root_layout);
        titleImageLayout = itemView.findViewById(R.id.title_image_layout);
        titleLayout = itemView.findViewById(R.id.title_layout);
        titleImageCard = itemView.findViewById(R.id.title_image_card);
        titleInitial = itemView.findViewById(R.id.title_initial);
        titleImage = itemView.findViewById(R.id.title_image);
        title = itemView.findViewById(R.id.title);
        verifiedIcon = itemView.findViewById(R.id.verified_icon);
        dotView = itemView.findViewById(R.id.dotView);
        location = itemView.findViewById(R.id.location);
        filler = itemView.findViewById(R.id.filler);
        imageLayout = itemView.findViewById(R.id.image_layout);
        descText = itemView.findViewById(R.id.desc_text);
        descLeftover = itemView.findViewById(R.id.desc_leftover);
        actionIcon = itemView.findViewById(R.id.action_icon);
        descriptionLayout = itemView.findViewById(R.id.description_layout);
        mediaTextLayout = itemView.findViewById(R.id.media_text_layout);
        storyImage = itemView.findViewById(R.id.story_image);
        storyTitle = itemView.findViewById(R.id.story_title);
        mediaCard = itemView.findViewById(R.id.media_card);
        mediaImageLayout = itemView.findViewById(R.id.media_image_layout);
        mediaVideoLayout = itemView.findViewById(R.id.media_video_layout);
        videoImage = itemView.findViewById(R.id.video_image);
        AppCompatImageView actionPlay = itemView.findViewById(R.id.actionPlay);
        timeStamp = itemView.findViewById(R.id.time_stamp);
        actionButton = itemView.findViewById(R.id.action_button);
        actionImgLayout = itemView.findViewById(R.id.action_img_layout);
        actionImg = itemView.findViewById(R.id.action_img);
        progressBar = itemView.findViewById(R.id.progress_bar);
        actionText = itemView.findViewById(R.id.action_text);

        // setClipToOutline exists only from Lollipop on; it clips each image to the outline of its
        // background, so a rounded background also rounds the picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleImage.setClipToOutline(true);
            storyImage.setClipToOutline(true);
        }
    }

    /**
     * With a null meta, or a meta title outside both known sets, neither binder runs and only the
     * timestamp and the row click are updated, so the other views keep whatever the previous bind
     * left in them.
     */
    public void bindStory(Story story) {
        if (story.getMeta() != null) {
            if (isStory(story))
                bindProfileStory(story);
            else if (isActivityStory(story))
                bindStoryContents(story);
        }
        // Formats the sort date's epoch milliseconds as a relative time through
        // Utility.getTimeAgo.
        String timeAgo = Utility.getTimeAgo(itemView.getContext(), story.getTime().getSortDate().getTime());
        timeStamp.setText(timeAgo);

        // The root click handler reads this tag back as the Story, so the tag must be set before
        // the listener can fire.
        rootLayout.setTag(story);
        rootLayout.setOnClickListener(this);
    }

    /**
     * Lays out an activity notification. It reads contents.get(0) both for the button and for the
     * title, so the story must carry at least one content; the first content is the main actor and
     * any further ones become thumbnails after an "and" label.
     */
    public final void bindStoryContents(Story story) {
        List<Content> contents = story.getContents();
        // Profile rows show these three views, and because the holder is reused they must be
        // hidden explicitly here.
        verifiedIcon.setVisibility(View.GONE);
        dotView.setVisibility(View.GONE);
        location.setVisibility(View.GONE);
        // The first content's action protocol decides the button: "deeplink" shows a click-here
        // label with no icon, "rest" shows a follow toggle, and no action at all hides the button.
        if (contents.get(0).getAction() != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(this);
            actionButton.setTag(story);
            if (contents.get(0).getAction().getProtocol().equals("deeplink")) {
                actionImg.setVisibility(View.GONE);
                actionText.setText(Utility.getLocalizedString(itemView.getContext(), "label_click_here", R.string.label_click_here));
                actionText.setTextColor(Color.parseColor("#007ACC"));
                GradientDrawable colorDrawable = new GradientDrawable();
                colorDrawable.setShape(GradientDrawable.RECTANGLE);
                colorDrawable.setCornerRadius(Utility.dpToPx(20.0f, itemView.getContext()));
                colorDrawable.setColor(Color.parseColor("#ededed"));
                actionButton.setBackground(colorDrawable);
            } else if (contents.get(0).getAction().getProtocol().equals("rest")) {
                actionImg.setVisibility(View.VISIBLE);
                actionText.setTextColor(Color.parseColor("#BD0537"));
                // Rebinding resets followed from the content flag, so a toggle made by an earlier
                // tap is replaced by whatever the flag holds when the row is bound again.
                followed = contents.get(0).isContentFlag();
                if (followed) {
                    GradientDrawable colorDrawable = new GradientDrawable();
                    colorDrawable.setShape(GradientDrawable.RECTANGLE);
                    colorDrawable.setCornerRadius(Utility.dpToPx(20.0f, itemView.getContext()));
                    colorDrawable.setColor(Color.parseColor("#ededed"));
                    actionButton.setBackground(colorDrawable);
                    actionImg.setImageResource(R.drawable.ic_followed);
                    actionText.setText(Utility.getLocalizedString(itemView.getContext(), "label_followed", R.string.label_followed));
                } else {
                    GradientDrawable colorDrawable = new GradientDrawable();
                    colorDrawable.setShape(GradientDrawable.RECTANGLE);
                    colorDrawable.setCornerRadius(Utility.dpToPx(20.0f, itemView.getContext()));
                    colorDrawable.setColor(Color.parseColor("#ededed"));
                    actionButton.setBackground(colorDrawable);
                    actionImg.setImageResource(R.drawable.follow_icon);
                    actionText.setText(Utility.getLocalizedString(itemView.getContext(), "label_follow", R.string.label_follow));
                }
            }
        } else {
            actionButton.setVisibility(View.GONE);
        }
        // Index 0 fills the header and clears old thumbnails; each later index adds one stacked
        // thumbnail. The order matters because the clearing at index 0 must run before any
        // thumbnail is added.
        for (int i = 0; i < contents.size(); i++) {
            if (i == 0) {
                Content content = contents.get(i);
                title.setText(content.getTitle());
                Bundle bundle = new Bundle();
                bundle.putString("profileName", content.getTitle());
                bundle.putString("profileId", content.getId());
                bundle.putInt("profileNumber", content.getNumber());
                // Uses the first "generic" media item as the avatar and stores its URL for the
                // profile screen. If the list is non-empty but has no generic item, neither the
                // image nor the initial is set, and the bundle has no profileImage entry.
                if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                    for (Media media : content.getMediaList()) {
                        if (TextUtils.equals(media.getItemType(), "generic")) {
                            loadProfileImage(media.getImgUrl());
                            bundle.putString("profileImage", media.getImgUrl());
                            break;
                        }
                    }
                } else {
                    // The adapter position is passed as the second argument, which
                    // showTitleInitial uses only to pick the round background.
                    showTitleInitial(content.getTitle(), getAdapterPosition());
                }
                // Both the name and the avatar carry the same bundle, so either tap opens the same
                // profile in onClick.
                title.setTag(bundle);
                titleImageLayout.setTag(bundle);
                title.setOnClickListener(this);
                titleImageLayout.setOnClickListener(this);
                filler.setVisibility(View.GONE);
                imageLayout.setVisibility(View.GONE);
                // Drops the thumbnails of the previously bound story before indexes 1 and up add
                // new ones.
                imageLayout.removeAllViews();
            } else {
                // Shown as soon as a second content exists; setting it again for each later index
                // leaves it unchanged.
                filler.setVisibility(View.VISIBLE);
                filler.setText(Utility.getLocalizedString(itemView.getContext(), "label_and", R.string.label_and));
                imageLayout.setVisibility(View.VISIBLE);
                // At most five extra thumbnails are stacked next to the title
                if (i < 6) {
                    // For example, with eight contents, indexes 1 to 5 get thumbnails and indexes
                    // 6 and 7 are skipped.
                    addThumbnail(contents.get(i), i);
                }
            }
        }
        // The part of the story title after "$&" goes to the second description line
        int separatorIndex = story.getTitle().indexOf("$&");
        String description;
        String leftover;
        // The +2 skips the two-character separator. For example, "Asha$&liked your post" gives
        // "Asha" and "liked your post"; a title ending in "$&" leaves an empty leftover and falls
        // back to the single-line layout.
        if (separatorIndex != -1) {
            description = story.getTitle().substring(0, separatorIndex);
            leftover = story.getTitle().substring(separatorIndex + 2);
        } else {
            description = story.getTitle();
            leftover = "";
        }
        if (!TextUtils.isEmpty(leftover)) {
            descText.setVisibility(View.VISIBLE);
            descLeftover.setVisibility(View.VISIBLE);
            descText.setText(description);
            descLeftover.setText(leftover);
        } else {
            descText.setVisibility(View.VISIBLE);
            descText.setText(description);
            descLeftover.setVisibility(View.GONE);
        }
        // The icon sits 20dp square below titleLayout. Its top margin is 6dp when the second
        // description line is visible and 12dp otherwise, so the gap shrinks when the text takes
        // more room.
        int iconWidth = (int) Utility.dpToPx(20.0f, itemView.getContext());
        int iconHeight = (int) Utility.dpToPx(20.0f, itemView.getContext());
        ConstraintLayout.LayoutParams iconParams = new ConstraintLayout.LayoutParams(iconWidth, iconHeight);
        if (descLeftover.getVisibility() == View.VISIBLE) {
            iconParams.topMargin = (int) Utility.dpToPx(6.0f, itemView.getContext());
        } else {
            iconParams.topMargin = (int) Utility.dpToPx(12.0f, itemView.getContext());
        }
        iconParams.leftMargin = (int) Utility.dpToPx(18.0f, itemView.getContext());
        // Constraint params are built from scratch on each bind, so any earlier constraints on the
        // icon are replaced rather than merged.
        iconParams.leftToLeft = itemView.getId();
        iconParams.topToBottom = titleLayout.getId();
        actionIcon.setLayoutParams(iconParams);
        actionIcon.setVisibility(View.VISIBLE);
        // The meta description picks the icon; any value other than the three listed hides the
        // icon.
        if ("story_share".equals(story.getMeta().getDescription())) {
            getRequestManager().load(R.drawable.share_icon).into(actionIcon);
        } else if ("story_love".equals(story.getMeta().getDescription())) {
            getRequestManager().load(R.drawable.like_icon).into(actionIcon);
        } else if ("story_comment".equals(story.getMeta().getDescription())) {
            getRequestManager().load(R.drawable.comment_icon).into(actionIcon);
        } else {
            actionIcon.setVisibility(View.GONE);
        }
        // Only the first nested story is drawn in the media area; an activity with no nested story
        // hides that area entirely.
        if (story.getStories() != null && story.getStories().size() > 0) {
            descriptionLayout.setVisibility(View.VISIBLE);
            bindStoryMedia(story.getStories().get(0), story);
        } else {
            descriptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the nested story in one of three forms: a text row when it has a title, a media card
     * when it has no title but has generic images, or nothing, which hides descriptionLayout.
     * parentStory decides the opacity: full for a story and 0.6 for an activity.
     */
    public final void bindStoryMedia(Story story, Story parentStory) {
        ArrayList<Media> mediaList = new ArrayList<>();
        int mediaLength = 0;
        // Gathers every "generic" media item across all contents in order; mediaLength is the same
        // count as mediaList.size().
        if(story.getContents() != null) {
            for (Content content : story.getContents()) {
                for (Media media : content.getMediaList()) {
                    if (TextUtils.equals(media.getItemType(), "generic")) {
                        mediaList.add(media);
                        ++mediaLength;
                    }
                }
            }
        }
        // A title takes precedence over images: even with many images, only the first appears as a
        // small thumbnail beside the text.
        if (!TextUtils.isEmpty(story.getTitle())) {
            mediaCard.setVisibility(View.GONE);
            mediaTextLayout.setVisibility(View.VISIBLE);
            storyTitle.setText(story.getTitle());
            if (mediaLength == 0) {
                storyImage.setVisibility(View.GONE);
            } else {
                storyImage.setVisibility(View.VISIBLE);
                getRequestManager().load(mediaList.get(0).getImgUrl()).into(storyImage);
            }
            if (isStory(parentStory))
                mediaTextLayout.setAlpha(1.0f);
            else if (isActivityStory(parentStory))
                mediaTextLayout.setAlpha(0.6f);
        } else if (mediaLength > 0) {
            // The card's width is the screen width minus the margin48 dimension on each side, and
            // its height is half that width. For example, a 1080px screen with a 144px margin
            // gives a card of 792 by 396.
            mediaTextLayout.setVisibility(View.GONE);
            mediaCard.setVisibility(View.VISIBLE);
            DisplayMetrics metrics = new DisplayMetrics();
            // The cast requires the row's context to be an Activity, since the window manager is
            // taken from it to read the display width.
            Display display = ((Activity) itemView.getContext()).getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);
            int margin = (int) itemView.getContext().getResources().getDimension(R.dimen.margin48);
            int width = metrics.widthPixels - (2 * margin);
            int height = width / 2;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.leftMargin = margin;
            params.rightMargin =  margin;
            mediaCard.setLayoutParams(params);
            // For video stories the first generic image becomes the preview in the video frame
            // instead of the grid.
            if (Utility.hasVideoContent(story)) {
                mediaImageLayout.setVisibility(View.GONE);
                mediaVideoLayout.setVisibility(View.VISIBLE);
                getRequestManager().load(mediaList.get(0).getImgUrl()).into(videoImage);
                if (isStory(parentStory))
                    mediaCard.setAlpha(1.0f);
                else if (isActivityStory(parentStory))
                    mediaCard.setAlpha(0.6f);
            } else {
                mediaImageLayout.setVisibility(View.VISIBLE);
                mediaVideoLayout.setVisibility(View.GONE);
                if (isStory(parentStory))
                    mediaCard.setAlpha(1.0f);
                else if (isActivityStory(parentStory))
                    mediaCard.setAlpha(0.6f);
                // Columns are the square root of the image count, rounded up
                int cols = 0;
                // For example, 5 images give a square root of about 2.24, so 3 columns; 5 / 3 = 1
                // with remainder 2, so rows becomes 2. Exactly 4 images give 2 columns and 2 rows,
                // and 1 image gives a 1x1 grid.
                double squareRoot = Math.sqrt(mediaLength);
                if (squareRoot - Math.floor(squareRoot) == 0) {
                    cols = (int) squareRoot;
                } else {
                    cols = ((int) squareRoot) + 1;
                }
                int rows = mediaLength / cols;
                rows += (mediaLength % cols) == 0 ? 0 : 1;
                fillMediaGrid(mediaList, mediaLength, rows, cols);
            }
        } else {
            descriptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lays out a plain story row: the author's name, avatar, verified badge and city, then the
     * story's own media. It reads profile and name directly, so both must be present.
     * Activity-only views are hidden because the holder may previously have shown an activity.
     */
    public final void bindProfileStory(Story story) {
        Profile profile = story.getProfile();
        Name name = profile.getName();
        // The display name is the first and last names joined by one space; the same string goes
        // to the title, the initial fallback and the bundle.
        String profileName = name.getFirst() + " " + name.getLast();
        title.setText(profileName);
        if (!TextUtils.isEmpty(profile.getImage())) {
            loadProfileImage(profile.getImage());
        } else {
            showTitleInitial(profileName, getAdapterPosition());
        }
        Bundle bundle = new Bundle();
        bundle.putString("profileName", profileName);
        bundle.putString("profileId", profile.getId());
        bundle.putString("profileImage", profile.getImage());
        bundle.putInt("profileNumber", profile.getNumber());
        title.setTag(bundle);
        titleImageLayout.setTag(bundle);
        title.setOnClickListener(this);
        titleImageLayout.setOnClickListener(this);

        // The verified badge follows the profile flag; the separator dot is always shown on
        // profile rows and always hidden on activity rows.
        if (profile.isVerified()) {
            verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            verifiedIcon.setVisibility(View.GONE);
        }
        dotView.setVisibility(View.VISIBLE);
        if (profile.getLocality() != null) {
            location.setVisibility(View.VISIBLE);
            location.setText(profile.getLocality().getCity());
        } else {
            location.setVisibility(View.GONE);
        }
        filler.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);
        descLeftover.setVisibility(View.GONE);
        actionIcon.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);

        // The same story is passed as both arguments, so isStory applies and the media is drawn at
        // full opacity.
        descriptionLayout.setVisibility(View.VISIBLE);
        bindStoryMedia(story, story);
    }

    /**
     * Hides the image card and shows the first letter on a round drawable. The second argument, in
     * practice the adapter position, is passed as text to getRoundColorDrawable to choose that
     * background.
     */
    public final void showTitleInitial(String name, int dataSize) {
        String initialName = Utility.getInitialLetter(name);
        Drawable colorDrawable = Utility.getRoundColorDrawable(String.valueOf(dataSize), itemView.getContext());

        titleImageCard.setVisibility(View.GONE);
        titleInitial.setVisibility(View.VISIBLE);
        titleInitial.setBackground(colorDrawable);
        titleInitial.setText(initialName);
    }

    /**
     * Adds one 16dp thumbnail to imageLayout for a later content; counter is that content's index
     * and sets the horizontal offset.
     */
    public final void addThumbnail(Content content, int counter) {
        ImageView thumb = new AppCompatImageView(itemView.getContext());
        // The view is added before its params are read, so the FrameLayout parent has already
        // given it FrameLayout.LayoutParams and the cast on the next line holds.
        imageLayout.addView(thumb);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumb.getLayoutParams();
        params.width = (int) Utility.dpToPx(16f, itemView.getContext());
        params.height = (int) Utility.dpToPx(16f, itemView.getContext());
        // Each thumbnail is shifted 12dp from the previous one while being 16dp wide, so
        // neighbours overlap by 4dp. For example, counter 1 sits at 0dp, counter 2 at 12dp and
        // counter 5 at 48dp.
        params.leftMargin = (int) Utility.dpToPx((counter-1) * 12, itemView.getContext());
        params.topMargin = (int) Utility.dpToPx(2f, itemView.getContext());
        thumb.setLayoutParams(params);

        thumb.setScaleType(ImageView.ScaleType.FIT_XY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Context.getDrawable(int) also needs Lollipop, so the rounded background is applied
            // only inside this check.
            thumb.setBackground(itemView.getContext().getDrawable(R.drawable.rounded_outline_16));
            thumb.setClipToOutline(true);
        }
        // Without a media list the thumbnail keeps just its background; otherwise the first
        // generic image loads, with no_profile as both placeholder and error image.
        if (content.getMediaList() == null) return;
        for (Media media : content.getMediaList()) {
            if (TextUtils.equals(media.getItemType(), "generic")) {
                getRequestManager().load(media.getImgUrl())
                        .placeholder(R.drawable.no_profile)
                        .error(R.drawable.no_profile)
                        .into(thumb);
                break;
            }
        }
    }

    /**
     * Runs on the main thread because of observeOn in onClick. It marks the profile as followed,
     * removes the spinner, redraws the button in the followed style and shows a toast naming the
     * followed content's title.
     */
    private void onFollowSuccess(Content content, ActivityResponse activityResponse) throws Exception {
        followed = true;
        progressBar.setVisibility(View.GONE);
        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setShape(GradientDrawable.RECTANGLE);
        colorDrawable.setCornerRadius(Utility.dpToPx(16.0f, itemView.getContext()));
        colorDrawable.setColor(Color.parseColor("#1abd0537"));
        actionButton.setBackground(colorDrawable);
        actionImg.setImageResource(R.drawable.ic_followed);
        actionText.setText(Utility.getLocalizedString(itemView.getContext(), "label_followed", R.string.label_followed));
        Toast.makeText(itemView.getContext(), Utility.fillPlaceholder(Utility.getLocalizedString(itemView.getContext(), "label_custom_follow", R.string.label_custom_follow), content.getTitle()), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only logs, hides the spinner and asks the user to try again; followed is not changed, so the
     * next tap sends a follow request again.
     */
    private void onFollowError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(itemView.getContext(), Utility.getLocalizedString(itemView.getContext(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
    }

    /**
     * Mirror of onFollowSuccess: it clears followed and restores the follow-style background, icon
     * and label.
     */
    private void onUnfollowSuccess(ActivityResponse activityResponse) throws Exception {
        followed = false;
        progressBar.setVisibility(View.GONE);
        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setShape(GradientDrawable.RECTANGLE);
        colorDrawable.setCornerRadius(Utility.dpToPx(16.0f, itemView.getContext()));
        colorDrawable.setColor(Color.parseColor("#ededed"));
        actionButton.setBackground(colorDrawable);
        actionImg.setImageResource(R.drawable.follow_icon);
        actionText.setText(Utility.getLocalizedString(itemView.getContext(), "label_follow", R.string.label_follow));
        Toast.makeText(itemView.getContext(), Utility.getLocalizedString(itemView.getContext(), "label_unfollowed", R.string.label_unfollowed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Leaves followed true, so the next tap again sends an unfollow request.
     */
    private void onUnfollowError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(itemView.getContext(), Utility.getLocalizedString(itemView.getContext(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the avatar with a cross-fade at low priority. The listener's callbacks decide which of
     * the image card and the initial is visible.
     */
    public final void loadProfileImage(String image) {
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        getRequestManager().load(image)
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .priority(Priority.LOW)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The fallback initial is taken from the title's current text, so callers
                        // must set the title before loading; both binders do so.
                        showHolderTitleInitial(NotificationActivityViewHolder.this, title.getText().toString(), getAdapterPosition());
                        // Returning false lets Glide continue its own failure handling after the
                        // initial has been shown.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The image card is made visible only once a resource is ready, so the
                        // initial or the previous state stays in place while loading.
                        onTitleImageLoaded(NotificationActivityViewHolder.this);
                        return false;
                    }

                })
                .into(titleImage);
    }

    /**
     * Static forwarders that take the holder as an argument; the Glide listener above calls the
     * last two to reach the enclosing instance.
     */
    public static AppCompatTextView getTitleView(NotificationActivityViewHolder notificationActivityViewHolder) {
        return notificationActivityViewHolder.title;
    }

    public static void showHolderTitleInitial(NotificationActivityViewHolder notificationActivityViewHolder, String s, int adapterPosition) {
        notificationActivityViewHolder.showTitleInitial(s, adapterPosition);
    }

    public static void onTitleImageLoaded(NotificationActivityViewHolder notificationActivityViewHolder) {
        notificationActivityViewHolder.showTitleImage();
    }

    public final void showTitleImage() {
        titleImageCard.setVisibility(View.VISIBLE);
        titleInitial.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the grid from scratch on each bind. Cells are filled in row-major order and the
     * last row may be partial.
     */
    public final void fillMediaGrid(ArrayList<Media> mediaList, int mediaLength, int rows, int cols) {
        mediaImageLayout.requestLayout();
        // Removing old cells first keeps views from a previously bound story out of the new grid.
        mediaImageLayout.removeAllViews();
        mediaImageLayout.setColumnCount(cols);
        mediaImageLayout.setRowCount(rows);
        for (int r = 0; r < rows; ++r) {
            for (int c = 0; c < cols; ++c) {
                // Row-major index. For example, with 3 columns, cell (1, 2) maps to 5; for 5
                // images that index fails the check below and the slot stays empty.
                int i = (r * cols) + c;
                if (i < mediaLength) {
                    LinearLayoutCompat wrapper = new LinearLayoutCompat(itemView.getContext());
                    mediaImageLayout.addView(wrapper);
                    // Weight 1 with FILL on both axes, together with the zero width and height set
                    // below, makes every cell share the card's space equally instead of sizing to
                    // its image.
                    GridLayout.Spec x = GridLayout.spec(GridLayout.UNDEFINED,  GridLayout.FILL,1f);
                    GridLayout.Spec y = GridLayout.spec(GridLayout.UNDEFINED,  GridLayout.FILL,1f);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(x, y);
                    params.height = 0;
                    params.width = 0;
                    int margin = 1;
                    int left, right, top, bottom;
                    // Only inner edges get a 1dp margin and outer edges get none, so neighbouring
                    // cells are separated by 2dp and the grid stays flush with the card.
                    left = (c == 0) ? 0 : (int) Utility.dpToPx(margin, itemView.getContext());
                    top = (r == 0) ? 0 : (int) Utility.dpToPx(margin, itemView.getContext());
                    right = (c == cols - 1) ? 0 : (int) Utility.dpToPx(margin, itemView.getContext());
                    bottom = (r == rows - 1) ? 0 : (int) Utility.dpToPx(margin, itemView.getContext());
                    params.setMargins(left, top, right, bottom);
                    params.setGravity(Gravity.FILL);
                    wrapper.setLayoutParams(params);
                    // The image is wrapped in a LinearLayoutCompat so the grid sizes the wrapper
                    // while the image crops itself to the centre inside it.
                    AppCompatImageView mediaImage = new AppCompatImageView(itemView.getContext());
                    wrapper.addView(mediaImage);
                    LinearLayoutCompat.LayoutParams mediaParams = new LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                    );
                    mediaImage.setLayoutParams(mediaParams);
                    mediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Media media = mediaList.get(i);
                    getRequestManager().load(media.getImgUrl()).into(mediaImage);
                }
            }
        }
    }

    /**
     * True for the four activity meta titles; it reads getMeta() directly, so meta must be
     * non-null.
     */
    public boolean isActivityStory(Story story) {
        String storyType = story.getMeta().getTitle();
        return "activity".equals(storyType) || "comment".equals(storyType) || "reaction".equals(storyType) || "share".equals(storyType);
    }

    /**
     * A meta title of exactly "story" marks a plain story row; any other value, or a null title,
     * is not a story.
     */
    public boolean isStory(Story story) {
        return "story".equals(story.getMeta().getTitle());
    }

    /**
     * Dispatches on the tapped view's id and reads what binding stored in its tag: a profile
     * Bundle for the name and avatar, and the Story for the button and the row.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_image_layout :
            case R.id.title : {
                // Bundle.getInt returns 0 for a missing key, so number is never null here;
                // profileImage may be null when no generic media was found.
                Bundle bundle = (Bundle) view.getTag();
                String profileName = bundle.getString("profileName");
                String profileId = bundle.getString("profileId");
                String profileImage = bundle.getString("profileImage");
                Integer number = bundle.getInt("profileNumber");
                // When the nudge check passes, a nudge replaces navigation and nothing else in
                // this case runs.
                if (Utility.shouldShowProfileBrowseNudge(null, null, profileId)) {
                    showNudge(view, "browseProfile");
                    return;
                }
                Activity activity = Utility.getAppCompatActivity(view.getContext());
                // The change-action broadcast is sent before the profile screen starts, so local
                // receivers hear of it first.
                LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                Intent newIntent = new Intent(view.getContext(), ProfileActivity.class);
                newIntent.putExtra("type", "profile");
                // Only the part of the id before the first underscore is passed on as the profile
                // id.
                newIntent.putExtra("id", Utility.firstUnderscoreSegment(profileId));
                newIntent.putExtra("name", profileName);
                newIntent.putExtra("image", profileImage);
                newIntent.putExtra("number", number.toString());
                activity.startActivity(newIntent);
                HashMap<String, Object> props = new HashMap<>();
                props.put("from", "notification");
                getClevertapRepository().sendEvent("REPORTER_CLICKED", props, getClevertapUtils().getCleverTapId());
                break;
            }
            // The button's tag is the Story, and the first content's action chooses between
            // opening a deep link and toggling the follow.
            case R.id.action_button : {
                Story story = (Story) view.getTag();
                Content content = story.getContents().get(0);
                if (content.getAction().getProtocol().equals("deeplink")) {
                    String deeplink = content.getAction().getDeeplink().getRoute();
                    // An empty route makes the tap do nothing. Otherwise MainNewActivity receives
                    // view type 3, the story id, the story as JSON and the route as the intent
                    // data, and a button-click event is sent.
                    if (!TextUtils.isEmpty(deeplink)) {
                        Intent newIntent = new Intent(view.getContext(), MainNewActivity.class);
                        newIntent.putExtra("viewType", 3);
                        newIntent.putExtra("fid", story.getId());
                        newIntent.putExtra("story", new Gson().toJson(story, Story.class));
                        newIntent.setData(Uri.parse(deeplink));
                        view.getContext().startActivity(newIntent);
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("fid", story.getId());
                        props.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
                        props.put("clickedOn", "click here");
                        getClevertapRepository().sendEvent("ACTIVITY_NOTIFICATION_BUTTON_CLICK", props, getClevertapUtils().getCleverTapId());
                    }
                } else if (content.getAction().getProtocol().equals("rest")) {
                    // When the followProfile touch point applies, a nudge is shown instead of
                    // sending any request.
                    if (Utility.hasTouchPointAction("followProfile")) {
                        showNudge(view, "followProfile");
                        return;
                    }
                    // followed chooses the request: the action value "followers" when not
                    // following and "unfollow" when following, both aimed at the "profiles" object
                    // type.
                    if (!followed) {
                        progressBar.setVisibility(View.VISIBLE);
                        Action action = new Action();
                        action.setValue("followers");
                        ActivityRequest request = new ActivityRequest();
                        request.setAction(action);
                        ActivityObject object = new ActivityObject();
                        object.setType("profiles");
                        // The request goes out only when the content has an id; the object value
                        // is the part before the first underscore.
                        if (!TextUtils.isEmpty(content.getId())) {
                            object.setValue(Utility.firstUnderscoreSegment(content.getId()));
                            request.setObject(object);
                            // The call runs on the io scheduler and delivers on the main thread,
                            // so the callbacks can change views, which Android allows only on the
                            // main thread.
                            getCircleService()
                                    .createActivityObservable(request)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(response -> onFollowSuccess(content, response), throwable -> onFollowError(throwable));
                        }
                        // This event is sent when the tap happens, before the request has any
                        // outcome, so it counts attempts rather than successes.
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("name", content.getTitle());
                        props.put("id", content.getId());
                        getClevertapRepository().sendEvent("REPORTER_FOLLOW", props, getClevertapUtils().getCleverTapId());
                    } else {
                        // Mirror of the follow branch, sending an unfollow request and an unfollow
                        // event.
                        progressBar.setVisibility(View.VISIBLE);
                        Action action = new Action();
                        action.setValue("unfollow");
                        ActivityRequest request = new ActivityRequest();
                        request.setAction(action);
                        ActivityObject object = new ActivityObject();
                        object.setType("profiles");
                        if (!TextUtils.isEmpty(content.getId())) {
                            object.setValue(Utility.firstUnderscoreSegment(content.getId()));
                            request.setObject(object);
                            getCircleService()
                                    .createActivityObservable(request)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(response -> onUnfollowSuccess(response), throwable -> onUnfollowError(throwable));
                        }
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("name", content.getTitle());
                        props.put("id", content.getId());
                        getClevertapRepository().sendEvent("REPORTER_UNFOLLOW", props, getClevertapUtils().getCleverTapId());
                    }
                }
                break;
            }
            // Row tap. With a deep link it opens the story in MainNewActivity; without one it only
            // handles activity notifications whose description contains "follow", and any other
            // row does nothing.
            case R.id.root_layout : {
                Story story = (Story) view.getTag();
                if (!TextUtils.isEmpty(story.getDeepLink())) {
                    Intent newIntent = new Intent(view.getContext(), MainNewActivity.class);
                    newIntent.putExtra("viewType", 3);
                    newIntent.putExtra("fid", story.getId());
                    // A "story_comment" description adds the isCommentClicked flag for the opened
                    // screen.
                    if (story.getMeta() != null && story.getMeta().getDescription().equals("story_comment")){
                        newIntent.putExtra("isCommentClicked", true);
                    }
                    newIntent.putExtra("story", new Gson().toJson(story, Story.class));
                    newIntent.setData(Uri.parse(story.getDeepLink()));
                    view.getContext().startActivity(newIntent);
                    HashMap<String, Object> props = new HashMap<>();
                    props.put("fid", story.getId());
                    props.put("storyId", Utility.firstUnderscoreSegment(story.getId()));

                    // Story rows send a read-more event with follow and channel details and pass
                    // the story to cacheStoryIfEngaged with "read" and 0L; activity rows send a
                    // notification-click event instead.
                    if (story.getMeta() != null && isStory(story)) {
                        props.put("from", "notification_feed");
                        props.put("isFollowed", Utility.isFollowerFlagged(story));
                        Utility.putChannelInfo(props, story);
                        props.put("storyNumber",story.getNumber()+"");
                        getClevertapRepository().sendEvent("READMORE_CLICKED", props, getClevertapUtils().getCleverTapId());
                        Utility.cacheStoryIfEngaged(story, getClevertapRepository(), "read", 0L);
                    } else if (story.getMeta() != null && isActivityStory(story)) {
                        props.put("from", story.getMeta().getTitle());
                        props.put("type", story.getMeta().getDescription());
                        props.put("deeplink", story.getDeepLink());
                        getClevertapRepository().sendEvent("NOTIFICATION_CLICKED", props, getClevertapUtils().getCleverTapId());
                    }
                } else {
                    // Opens the first content's profile in the same way as a name tap, except that
                    // no image extra is passed.
                    if (story.getMeta() != null && isActivityStory(story) && story.getMeta().getDescription().contains("follow")) {
                        String profileName = story.getContents().get(0).getTitle();
                        String profileId = story.getContents().get(0).getId();
                        Integer number = story.getContents().get(0).getNumber();
                        if (Utility.shouldShowProfileBrowseNudge(null, null,  profileId)) {
                            showNudge(view, "browseProfile");
                            return;
                        }
                        Activity activity = Utility.getAppCompatActivity(view.getContext());
                        LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                        Intent newIntent = new Intent(view.getContext(), ProfileActivity.class);
                        newIntent.putExtra("type", "profile");
                        newIntent.putExtra("id", Utility.firstUnderscoreSegment(profileId));
                        newIntent.putExtra("name", profileName);
                        newIntent.putExtra("number", number.toString());
                        activity.startActivity(newIntent);
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("fid", story.getId());
                        props.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
                        props.put("from", story.getMeta().getTitle());
                        props.put("type", story.getMeta().getDescription());
                        props.put("deeplink", story.getDeepLink());
                        getClevertapRepository().sendEvent("NOTIFICATION_CLICKED", props, getClevertapUtils().getCleverTapId());
                    }
                }
                break;
            }
        }
    }

    /**
     * Opens TransparentActivity with the nudge key. Using the same still animation for enter and
     * exit means no transition is visible, and any exception is printed and swallowed, so a
     * failure simply means no nudge appears.
     */
    public final void showNudge(View view, String nudge) {
        try {
            Activity activity = Utility.getAppCompatActivity(view.getContext());
            Intent transparentIntent = new Intent(activity, TransparentActivity.class);
            // NEW_TASK lets startActivity run even when the resolved context is not a normal
            // activity task.
            transparentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            transparentIntent.putExtra("nudge", nudge);
            activity.startActivity(transparentIntent);
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
