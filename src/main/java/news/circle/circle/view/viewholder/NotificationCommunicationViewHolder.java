/*
 * Binds one notification-feed row: the story's title, a quoted description or a grid of media
 * thumbnails, an avatar or coloured initial, a time-ago label and an optional call-to-action
 * button. bindStory is the entry point. It stores the story in currentStory, calls bindContent for
 * the description or media area, picks the avatar through loadMediaImage or showProfileInitials,
 * and styles the button from the footer's action protocol. Clicks on the row and on the button
 * both reach onClick, which reads the Story from the clicked view's tag and then either starts an
 * activity for a deep link or sends a follow or unfollow request through getCircleService. That
 * request runs on an IO thread, and its callbacks run on the main thread, where they update
 * isFollowing and the story's follower flag and restyle the button.
 */
package news.circle.circle.view.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.RequestListener;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Footer;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.actions.ActivityResponse;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.TransparentActivity;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import timber.log.Timber;

public class NotificationCommunicationViewHolder extends BaseViewHolder implements View.OnClickListener{
    public AppCompatImageView profileImage;
    public LinearLayoutCompat actionButton;
    public AppCompatTextView profileInitial;
    public AppCompatTextView reporterName;
    public AppCompatTextView reporterDescription, timeStamp;
    public FrameLayout actionImageLayout;
    public View profileCard, storyContainer;
    public ProgressBar progressBar;
    public AppCompatImageView actionImage;
    public AppCompatTextView actionText;
    public Story currentStory;

    /**
     * Cached follow state that onClick reads to choose between follow and unfollow. bindStory
     * seeds it from the profile's followers flag for "rest" footers, and only the success
     * callbacks overwrite it, so a failed request leaves it unchanged.
     */
    public boolean isFollowing = false;

    public CardView mediaCard;
    public GridLayout mediaImageLayout;
    public FrameLayout mediaVideoLayout;
    public AppCompatImageView videoImage;

    public NotificationCommunicationViewHolder(View itemView) {
        super(itemView);
        storyContainer = itemView.findViewById(R.id.cl_person_activity);
        profileImage = itemView.findViewById(R.id.profileImage);
        profileInitial = itemView.findViewById(R.id.profile_initial);
        reporterName = itemView.findViewById(R.id.reporterName);
        reporterDescription = itemView.findViewById(R.id.reporterDesc);
        actionButton = itemView.findViewById(R.id.action_button);
        actionImageLayout = itemView.findViewById(R.id.action_img_layout);
        progressBar = itemView.findViewById(R.id.progress_bar);
        actionImage = itemView.findViewById(R.id.action_img);
        actionText = itemView.findViewById(R.id.action_text);
        profileCard = itemView.findViewById(R.id.profile_card);
        timeStamp = itemView.findViewById(R.id.time_stamp);

        mediaCard = itemView.findViewById(R.id.media_card);
        mediaImageLayout = itemView.findViewById(R.id.media_image_layout);
        mediaVideoLayout = itemView.findViewById(R.id.media_video_layout);
        videoImage = itemView.findViewById(R.id.video_image);
    }

    /**
     * A non-empty description takes priority over media: the text is wrapped in quotes and the
     * media card is hidden. Otherwise only the first nested story is searched, and only media
     * whose item type is "generic" count. The card is then sized from the screen width and filled
     * either with one video thumbnail or with a near-square image grid.
     */
    public final void bindContent(Story story) {
        // set description
        if (!TextUtils.isEmpty(story.getDescription())) {
            String desc = "\" " + story.getDescription() + " \"";
            mediaCard.setVisibility(View.GONE);
            reporterDescription.setVisibility(View.VISIBLE);
            reporterDescription.setText(desc);
        }
        else {
            reporterDescription.setVisibility(View.GONE);

            // consider story.getStories().get(0) for media
            int mediaCount = 0;
            ArrayList<Media> mediaList = new ArrayList<>();
            // With no nested stories, or none that yield generic media, the card stays hidden, so
            // the row shows neither a description nor media.
            if (story.getStories() != null && story.getStories().size() > 0) {
                Story storyForMedia = story.getStories().get(0);
                if (storyForMedia.getContents() != null) {
                    for (Content content: storyForMedia.getContents()) {
                        if (content.getMediaList() == null) continue;
                        for (Media media: content.getMediaList()) {
                            if (TextUtils.equals(media.getItemType(), "generic")) {
                                mediaList.add(media);
                                mediaCount++;
                            }
                        }
                    }
                }

                if (mediaCount > 0) {
                    mediaCard.setVisibility(View.VISIBLE);
                    // configure layout
                    // calculate grid height & width
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    ((Activity)itemView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int margin48 = (int) itemView.getContext().getResources().getDimension(R.dimen.margin48);
                    // The card is the screen width minus two margin48 insets and half that tall.
                    // For example, on a 1080-pixel screen where margin48 resolves to 144 pixels,
                    // gridWidth is 1080 - 288 = 792 and the card is 792 by 396.
                    int gridWidth = displayMetrics.widthPixels - (margin48 * 2);

                    ViewGroup.MarginLayoutParams mcLayoutParams = new LinearLayoutCompat.LayoutParams(gridWidth, gridWidth/2);
                    mcLayoutParams.topMargin = (int) Utility.dpToPx(8.0f, itemView.getContext());
                    mcLayoutParams.rightMargin = (int) Utility.dpToPx(8.0f, itemView.getContext());
                    mediaCard.setLayoutParams(mcLayoutParams);

                    // When Utility.hasVideoContent reports video, only the first generic media
                    // item's image is loaded, as a single thumbnail, and the grid is skipped.
                    if (Utility.hasVideoContent(storyForMedia)) {
                        mediaImageLayout.setVisibility(View.GONE);
                        mediaVideoLayout.setVisibility(View.VISIBLE);
                        // load video image
                        getRequestManager().load(mediaList.get(0).getImgUrl()).into(videoImage);
                    }
                    else {
                        mediaImageLayout.setVisibility(View.VISIBLE);
                        mediaVideoLayout.setVisibility(View.GONE);
                        int numberOfColumns;
                        // Columns are the ceiling of the square root of the count. For example, 4
                        // items give sqrt 2.0 and 2 columns, while 5 items give about 2.24 and 3
                        // columns.
                        double sqrt = Math.sqrt(mediaCount);
                        if (sqrt - Math.floor(sqrt) == 0) {
                            //has no decimal values
                            // square root
                            numberOfColumns = (int) sqrt;
                        }
                        else {
                            numberOfColumns = (int) sqrt + 1;
                        }

                        // Rows are the ceiling of count divided by columns. For example, 5 items
                        // in 3 columns give 5 / 3 = 1, plus 1 for the remainder, so 2 rows; 4
                        // items in 2 columns give exactly 2.
                        int numberOfRows = mediaCount / numberOfColumns + ((mediaCount % numberOfColumns) == 0 ? 0 : 1);

                        populateMediaGrid(mediaList, mediaCount, numberOfRows, numberOfColumns);
                    }
                }
                else {
                    mediaCard.setVisibility(View.GONE);
                }
            }
            else {
                mediaCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the grid from scratch on every bind, removing old cells before setting the new
     * counts, because the holder is reused across rows. Cells are filled row by row, and positions
     * past mediaCount stay empty, so with 5 items in a 3 by 2 grid the last row holds only two
     * cells. Requires numberOfColumns above zero, which bindContent ensures by calling this only
     * when mediaCount is positive.
     */
    public final void populateMediaGrid(ArrayList<Media> mediaList, int mediaCount, int numberOfRows, int numberOfColumns) {
        mediaImageLayout.requestLayout();
        mediaImageLayout.removeAllViews();

        mediaImageLayout.setColumnCount(numberOfColumns);
        mediaImageLayout.setRowCount(numberOfRows);

        // add rows and columns here
        for (int row = 0; row < numberOfRows; row ++) {
            for (int col = 0; col < numberOfColumns; col ++) {
                int index = row * numberOfColumns + col;
                if (index < mediaCount) {
                    LinearLayoutCompat imageContainer = new LinearLayoutCompat(itemView.getContext());
                    mediaImageLayout.addView(imageContainer);
                    // Each cell uses an undefined start index, so GridLayout places it in the next
                    // free slot. It also has FILL alignment and weight 1.0 on both axes. Together
                    // with the zero width and height below, this makes all cells split the card's
                    // space equally instead of sizing to their images.
                    GridLayout.LayoutParams imageContainerParams = new GridLayout.LayoutParams(GridLayout.spec(Integer.MIN_VALUE, GridLayout.FILL, 1.0f), GridLayout.spec(Integer.MIN_VALUE, GridLayout.FILL, 1.0f));
                    imageContainerParams.height = 0;
                    imageContainerParams.width = 0;
                    // A 1dp margin goes only on sides that face another cell. Outer edges
                    // therefore stay flush with the card, and neighbouring cells end up 2dp apart.
                    int leftSpace = (col == 0) ? 0 : (int) Utility.dpToPx(1.0f, itemView.getContext());
                    int topSpace = (row == 0) ? 0 : (int) Utility.dpToPx(1.0f, itemView.getContext());
                    int rightSpace = (col == (numberOfColumns - 1)) ? 0 : (int) Utility.dpToPx(1.0f, itemView.getContext());
                    int bottomSpace = (row == (numberOfRows - 1)) ? 0 : (int) Utility.dpToPx(1.0f, itemView.getContext());
                    imageContainerParams.setMargins(leftSpace, topSpace, rightSpace, bottomSpace);
                    // gravity fill
                    imageContainerParams.setGravity(119);
                    imageContainer.setLayoutParams(imageContainerParams);

                    // populate the image here
                    AppCompatImageView mediaImage = new AppCompatImageView(itemView.getContext());
                    imageContainer.addView(mediaImage);
                    mediaImage.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
                    mediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // load media image
                    Media currentMedia = mediaList.get(index);
                    getRequestManager().load(currentMedia.getImgUrl()).into(mediaImage);
                }
            }
        }
    }

    /**
     * Success callback for a follow request, run on the main thread. It sets both the cached
     * isFollowing and the story's followers flag, so a later rebind of the same Story shows the
     * followed style. It then hides the spinner, switches the button to the followed icon and
     * label, and shows a toast made by filling the story title into the localized placeholder
     * text.
     */
    private void onFollowSuccess(Story story, ActivityResponse activityResponse) throws Exception {

        isFollowing = true;
        story.getProfile().getProfileActivity().getFollowers().setFlag(true);

        progressBar.setVisibility(View.GONE);

        // change CTA
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(Utility.dpToPx(16.0f, itemView.getContext()));
        shape.setColor(Color.parseColor("#1abd0537"));
        actionButton.setBackground(shape);
        actionImage.setImageResource(R.drawable.ic_followed);
        actionText.setText(Utility.getLocalizedString(itemView.getContext(), "label_followed", R.string.label_followed));
        String follwedMessage = Utility.getLocalizedString(itemView.getContext(), "label_custom_follow",
                R.string.label_custom_follow);
        follwedMessage = Utility.fillPlaceholder(follwedMessage, story.getTitle());
        Toast.makeText(itemView.getContext(), follwedMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs the throwable, hides the spinner and shows a localized retry toast. Follow state and
     * button style are left as they were.
     */
    private void onFollowError(Throwable t) throws Exception {
        Timber.e(t);

        progressBar.setVisibility(View.GONE);
        Toast.makeText(itemView.getContext(),
                Utility.getLocalizedString(itemView.getContext(), "label_try_again",
                        R.string.label_try_again), Toast.LENGTH_SHORT).show();
    }

    /**
     * Mirror of onFollowSuccess for unfollowing. It clears isFollowing and the followers flag,
     * restores the default follow style and shows a fixed localized toast.
     */
    private void onUnfollowSuccess(Story story, ActivityResponse activityResponse) throws Exception {

        isFollowing = false;
        story.getProfile().getProfileActivity().getFollowers().setFlag(false);

        progressBar.setVisibility(View.GONE);
        // change CTA
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(Utility.dpToPx(16.0f, itemView.getContext()));
        shape.setColor(Color.parseColor("#ededed"));
        actionButton.setBackground(shape);
        actionImage.setImageResource(R.drawable.follow_icon);
        actionText.setText(Utility.getLocalizedString(itemView.getContext(), "label_follow", R.string.label_follow));
        Toast.makeText(itemView.getContext(), Utility.getLocalizedString(itemView.getContext(), "label_unfollowed",
                R.string.label_unfollowed), Toast.LENGTH_SHORT).show();
    }

    private void onUnfollowError(Throwable t) throws Exception {
        Timber.e(t);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(itemView.getContext(),
                Utility.getLocalizedString(itemView.getContext(), "label_try_again", R.string.label_try_again),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Must set currentStory before any avatar method runs, because showProfileInitials reads it
     * for the initial letter. The story is also stored as the tag of both the row and the button,
     * so onClick can recover it without holding a position.
     */
    public void bindStory(Story story) {

        currentStory = story;

        reporterName.setText(story.getTitle());

        // bind content
        bindContent(story);

        storyContainer.setTag(story);
        storyContainer.setOnClickListener(this);

        // media if any
        loop :
        for (Content content: story.getContents()) {
            if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                for (Media media: content.getMediaList()) {
                    if (TextUtils.equals(media.getItemType(), "generic")) {
                        loadMediaImage(media, getAdapterPosition());
                        break loop;
                    }
                }
            }
            else {
                showProfileInitials(getAdapterPosition());
            }
        }

        // A footer makes the button visible. Its action protocol chooses between the follow toggle
        // styling for "rest" and a titled link button for "deeplink".
        Footer footer = story.getFooter();
        if (footer != null) {

            actionButton.setVisibility(View.VISIBLE);
            actionButton.setTag(story);
            actionButton.setOnClickListener(NotificationCommunicationViewHolder.this);

            // set button action
            if (footer.getAction().getProtocol().equals("rest")) {
                actionImage.setVisibility(View.VISIBLE);
                actionText.setTextColor(Color.parseColor("#BD0537"));

                // For "rest" footers, the story's profile, its profile activity and its followers
                // object must all be non-null.
                isFollowing = story.getProfile().getProfileActivity().getFollowers().isFlag();

                if (isFollowing) {
                    // is followed
                    // change CTA
                    GradientDrawable shape = new GradientDrawable();
                    shape.setShape(GradientDrawable.RECTANGLE);
                    shape.setCornerRadius(Utility.dpToPx(16.0f, itemView.getContext()));
                    shape.setColor(Color.parseColor("#1Abd0537"));
                    actionButton.setBackground(shape);
                    actionImage.setImageResource(R.drawable.ic_followed);
                    actionText.setText(Utility.getLocalizedString(itemView.getContext(), "label_followed", R.string.label_followed));
                }
                else {
                    GradientDrawable shape = new GradientDrawable();
                    shape.setShape(GradientDrawable.RECTANGLE);
                    shape.setCornerRadius(Utility.dpToPx(16.0f, itemView.getContext()));
                    shape.setColor(Color.parseColor("#ededed"));
                    actionButton.setBackground(shape);
                    actionImage.setImageResource(R.drawable.follow_icon);
                    actionText.setText(Utility.getLocalizedString(itemView.getContext(), "label_follow", R.string.label_follow));
                }
            }
            else if (footer.getAction().getProtocol().equals("deeplink")) {
                actionImage.setVisibility(View.GONE);

                String actionLabel;
                if (!TextUtils.isEmpty(footer.getTitle())) {
                    actionLabel = footer.getTitle();
                }
                else {
                    actionLabel = Utility.getLocalizedString(itemView.getContext(), "label_click_here",
                            R.string.label_click_here);
                }
                actionText.setText(actionLabel);
                // CTA button set
                actionText.setTextColor(Color.parseColor("#ffffff"));
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setCornerRadius(Utility.dpToPx(20.0f, itemView.getContext()));
                shape.setColor(Color.parseColor("#007ACC"));
                actionButton.setBackground(shape);
            }
        }
        else {
            actionButton.setVisibility(View.GONE);
        }

        // Requires story.getTime() and its sort date to be non-null; the label is computed from
        // the sort date's epoch milliseconds.
        String timeAgo = Utility.getTimeAgo(
                itemView.getContext(),story.getTime().getSortDate().getTime());
        timeStamp.setText(timeAgo);
    }

    @Override
    public void onClick(View v) {

        // Both branches take the Story from the clicked view's tag, set in bindStory, so the
        // action applies to the story that was bound when the view was tagged.
        switch (v.getId()) {
            case R.id.cl_person_activity:
                // open deep link activity
                Story currentStory = (Story) v.getTag();
                // Without a deep link, a row click does nothing. When present, the first nested
                // story is passed as JSON and the deep link becomes the intent data. The analytics
                // event carries the full id, the segment Utility.firstUnderscoreSegment takes from
                // it, and the link.
                if (!TextUtils.isEmpty(currentStory.getDeepLink())) {
                    Intent intent = new Intent(v.getContext(), MainNewActivity.class);
                    intent.putExtra("viewType", 3);
                    intent.putExtra("fid", currentStory.getId());
                    if (currentStory.getStories() != null && currentStory.getStories().size() > 0) {
                        intent.putExtra("story", new Gson().toJson(currentStory.getStories().get(0),
                                Story.class));
                    }
                    intent.setData(Uri.parse(currentStory.getDeepLink()));
                    v.getContext().startActivity(intent);

                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("fid", currentStory.getId());
                    properties.put("storyId", Utility.firstUnderscoreSegment(currentStory.getId()));
                    properties.put("from", "communication");
                    properties.put("deeplink", currentStory.getDeepLink());
                    getClevertapRepository().sendEvent("NOTIFICATION_CLICKED", properties, getClevertapUtils().getCleverTapId());
                }
                break;
            case R.id.action_button:
                Story story = (Story) v.getTag();

                // Button deep links use the footer action's route rather than the story's own
                // deepLink, and the whole story is serialized, not just its first nested story.
                if (story.getFooter().getAction().getProtocol().equals("deeplink")) {
                    String deeplinkAction = story.getFooter().getAction().getDeeplink().getRoute();
                    if (!TextUtils.isEmpty(deeplinkAction)) {
                        Intent intent = new Intent(v.getContext(), MainNewActivity.class);
                        intent.putExtra("viewType", 3);
                        intent.putExtra("fid", story.getId());
                        intent.putExtra("story", new Gson().toJson(story, Story.class));
                        intent.setData(Uri.parse(deeplinkAction));
                        v.getContext().startActivity(intent);

                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("fid", story.getId());
                        properties.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
                        properties.put("clickedOn", "click here");
                        getClevertapRepository().sendEvent("COMMUNICATION_NOTIFICATION_BUTTON_CLICK", properties, getClevertapUtils().getCleverTapId());
                    }
                }
                else if (story.getFooter().getAction().getProtocol().equals("rest")) {
                    // When Utility.hasTouchPointAction reports a "followProfile" touch point, the
                    // click opens TransparentActivity with that nudge instead of sending a follow
                    // request.
                    if (Utility.hasTouchPointAction("followProfile")) {
                        openTransparentActivity(v, "followProfile");
                    }
                    else {
                        // Toggles based on the cached isFollowing: false sends the action
                        // "followers", true sends "unfollow". Both target a "profiles" object
                        // whose value comes from the profile id. The spinner is shown before the
                        // request and is hidden only by the callbacks.
                        if (!isFollowing) {
                            progressBar.setVisibility(View.VISIBLE);
                            Action action = new Action();
                            action.setValue("followers");
                            ActivityRequest activityRequest = new ActivityRequest();
                            activityRequest.setAction(action);

                            ActivityObject activityObject = new ActivityObject();
                            activityObject.setType("profiles");
                            // The request is sent only when the profile id is non-empty.
                            if (!TextUtils.isEmpty(story.getProfile().getId())) {
                                activityObject.setValue(
                                        Utility.firstUnderscoreSegment(story.getProfile().getId())
                                );
                                activityRequest.setObject(activityObject);
                                // subscribeOn moves the network call to the IO scheduler, and
                                // observeOn returns the result to the main thread, which the
                                // callbacks need because they touch views.
                                getCircleService().createActivityObservable(activityRequest)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(activityResponse -> {
                                            onFollowSuccess(story, activityResponse);
                                        }, throwable -> {
                                            onFollowError(throwable);
                                        });
                            }

                            HashMap<String, Object> properties = new HashMap<>();
                            properties.put("name", story.getTitle());
                            properties.put("id", story.getId());
                            getClevertapRepository().sendEvent("REPORTER_FOLLOW", properties, getClevertapUtils().getCleverTapId());
                        }
                        else {
                            progressBar.setVisibility(View.VISIBLE);
                            Action action = new Action();
                            action.setValue("unfollow");
                            ActivityRequest activityRequest = new ActivityRequest();
                            activityRequest.setAction(action);
                            ActivityObject activityObject = new ActivityObject();
                            activityObject.setType("profiles");
                            if (!TextUtils.isEmpty(story.getProfile().getId())) {
                                activityObject.setValue(
                                        Utility.firstUnderscoreSegment(story.getProfile().getId())
                                );
                                activityRequest.setObject(activityObject);
                                getCircleService().createActivityObservable(activityRequest)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(activityResponse -> {
                                            onUnfollowSuccess(story, activityResponse);
                                        }, throwable -> {
                                            onUnfollowError(throwable);
                                        });
                            }

                            HashMap<String, Object> properties = new HashMap<>();
                            properties.put("name", story.getTitle());
                            properties.put("id", story.getId());
                            getClevertapRepository().sendEvent("REPORTER_UNFOLLOW", properties, getClevertapUtils().getCleverTapId());
                        }
                    }
                }
                break;
        }


    }

    /**
     * Loads the avatar with Glide at low priority, with a cross-fade. Both listener callbacks
     * return false, so Glide still applies the result to profileImage itself; the callbacks only
     * switch between the image card and the initial. An empty URL skips the request and shows the
     * initial instead. position only seeds the initial's background.
     */
    public final void loadMediaImage(Media media, int position) {

        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();

        if (!TextUtils.isEmpty(media.getImgUrl())) {
            getRequestManager()
                    .load(media.getImgUrl())
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                    .priority(Priority.LOW)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // hide the text
                            showProfileImage();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            showProfileInitials(position);
                            return false;
                        }
                    })
                    .into(profileImage);
        }
        else {
            showProfileInitials(position);
        }
    }

    /**
     * Shows the image card and hides the initial; this is called from Glide's ready callback.
     */
    public final void showProfileImage() {
        profileCard.setVisibility(View.VISIBLE);
        profileInitial.setVisibility(View.GONE);
    }

    /**
     * The background comes from Utility.getRoundColorDrawable, keyed by the adapter position as a
     * string, so a given position passes the same input on every bind. The letter comes from
     * currentStory's title via Utility.getInitialLetter.
     */
    public final void showProfileInitials(int position) {
        Drawable roundDrawable = Utility.getRoundColorDrawable("" + (position), itemView.getContext());
        String initial = Utility.getInitialLetter(currentStory.getTitle());
        profileCard.setVisibility(View.GONE);
        profileInitial.setVisibility(View.VISIBLE);
        profileInitial.setBackground(roundDrawable);
        profileInitial.setText(initial);
    }

    /**
     * Resolves the hosting activity through Utility.getAppCompatActivity, starts
     * TransparentActivity in a new task with the nudge name as an extra, and uses still_anim for
     * both transition directions. Any exception is caught and its stack trace printed, so the
     * click then has no visible effect.
     */
    public final void openTransparentActivity(View v, String nudge) {
        try {

            Activity activity = Utility.getAppCompatActivity(v.getContext());
            Intent intent = new Intent(activity, TransparentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("nudge", nudge);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
