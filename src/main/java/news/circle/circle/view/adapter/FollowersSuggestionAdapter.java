/*
 * Fills a list of profile suggestions, binding each Content to a row with a name, description,
 * avatar and follow button, and sending follow or unfollow requests when that button is tapped.
 * getView writes the row's profile data into a Bundle tagged on the button, and the holder's click
 * handler reads it back to build an ActivityRequest. The request is sent through circleService on
 * an io thread, and its result is handled on the main thread. Each tap also sends an analytics
 * event through clevertapRepository using story's feed name. The setters for contents,
 * circleService, clevertapRepository, clevertapUtils and story need to be called before rows are
 * bound or tapped.
 */
package news.circle.circle.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.request.RequestListener;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.actions.ActivityResponse;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.activities.ProfileActivity;
import news.circle.circle.view.activities.TransparentActivity;

import com.bumptech.glide.request.target.Target;

public class FollowersSuggestionAdapter extends BaseAdapter {

    public Context context;
    public RequestManager glideRequestManager;

    /**
     * Holds the holder of whichever row getView bound last; it is reassigned on every call, so it
     * does not refer to any one row.
     */
    public FollowSuggestionViewHolder viewHolder;
    /**
     * Read by position in getView and bindInitials; setContents replaces this list with the one
     * passed in.
     */
    public List<Content> contents = new ArrayList();
    public CircleService circleService;
    public OnActionListener actionListener;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;
    public Story story;

    public FollowersSuggestionAdapter(Context context) {
        // Glide requests are tied to the given context's lifecycle, and this one manager serves
        // every row.
        glideRequestManager = Glide.with(context);
        this.context = context;
    }

    /**
     * Loads the avatar into the holder's image view and picks which of the two avatar views is
     * shown. With a blank URL it goes straight to initials; otherwise the request listener
     * switches to initials on failure and to the profile card once the image is ready. Both
     * callbacks return false, so Glide still runs its own handling of the result.
     */
    public final void loadImage(Media media, FollowSuggestionViewHolder holder, int position) {
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory options = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        String url = media.getImgUrl();
        if (!TextUtils.isEmpty(url)) {
            // Calling into on the same ImageView replaces any earlier Glide request for it, so a
            // recycled row does not receive the image of a row bound before it.
            glideRequestManager.load(media.getImgUrl())
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                    .priority(Priority.LOW)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            bindInitials(holder, position);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            showProfileCard(holder);
                            return false;
                        }
                    })
                    .into(holder.profileImage);

        } else {
            bindInitials(holder, position);
        }
    }

    /**
     * Shows the photo card and hides the initials badge, the reverse of what bindInitials does.
     */
    public final void showProfileCard(FollowSuggestionViewHolder holder) {
        holder.profileCard.setVisibility(View.VISIBLE);
        holder.initialView.setVisibility(View.GONE);
    }

    /**
     * Shows a round coloured badge with the title's first letter in place of the photo. The colour
     * drawable is chosen from the position as a string, so it follows the row's index rather than
     * the profile.
     */
    public final void bindInitials(FollowSuggestionViewHolder viewHolder, int position) {
        Drawable drawable = Utility.getRoundColorDrawable(String.valueOf(position), context);
        String initial = Utility.getInitialLetter(contents.get(position).getTitle());
        viewHolder.profileCard.setVisibility(View.GONE);
        viewHolder.initialView.setVisibility(View.VISIBLE);
        viewHolder.initialView.setBackground(drawable);
        viewHolder.initialView.setText(initial);
    }

    public void setCircleService(CircleService circleService) {
        this.circleService = circleService;
    }

    /**
     * Builds a display name from first and last name: first "A" and last "B" give "A B", and a
     * missing name object leaves the name empty. The profile's id, name, image and number go to
     * ProfileActivity as extras; number is converted with toString, so it has to be non-null.
     */
    public void openProfile(Profile profile) {
        String name = "";
        if (profile.getName() != null) {
            Name nameObject = profile.getName();
            String first = nameObject.getFirst();
            String last = nameObject.getLast();
            if (!TextUtils.isEmpty(first)) name = name + first;
            if (!TextUtils.isEmpty(last)) name = name + " " + last;
        }
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("type", "profile");
        intent.putExtra("id", profile.getId());
        intent.putExtra("name", name);
        intent.putExtra("image", profile.getImage());
        intent.putExtra("number", profile.getNumber().toString());
        context.startActivity(intent);

    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with a given Content when contents
        // changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    /**
     * Inflates a row and attaches a new holder as its tag when no view is offered for reuse;
     * otherwise it takes the holder from the reused view's tag. In the reuse case the local view
     * is set to null and the method returns the reused view instead, so each call returns the view
     * it bound.
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View view;
        final Content content = contents.get(position);
        if (v == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_follow_feed_row, parent, false);
            viewHolder = new FollowSuggestionViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = null;
            viewHolder = (FollowSuggestionViewHolder) v.getTag();
        }

        viewHolder.nameView.setText(content.getTitle());
        viewHolder.descView.setText(content.getDescription());
        // The Bundle is replaced on every bind, so a recycled row's button always carries the
        // current content's name, id and number for toggleFollow.
        Bundle extras = new Bundle();
        extras.putString("profileName", content.getTitle());
        extras.putString("profileId", content.getId());
        extras.putInt("profileNumber", content.getNumber());
        viewHolder.followAction.setTag(extras);
        // Resets the holder's follow state from this content, overwriting whatever an earlier bind
        // or tap left there.
        viewHolder.isFollowing = content.isContentFlag();

        // Only the first media item whose type is "generic" is used. With no media list, an empty
        // one, or no generic item, the row shows initials.
        if (content.getMediaList() != null && content.getMediaList().size() > 0) {
            boolean hasGeneric = false;
            for (Media media : content.getMediaList()) {
                if (TextUtils.equals(media.getItemType(), "generic")) {
                    hasGeneric = true;
                    loadImage(media, viewHolder, position);
                    break;
                }
            }
            if (!hasGeneric) {
                bindInitials(viewHolder, position);
            }
        } else {
            bindInitials(viewHolder, position);
        }

        // These followed and not-followed styles match the ones onFollowSuccess and
        // onUnfollowSuccess apply, so a rebind gives the same look as a finished request.
        if (content.isContentFlag()) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(Utility.dpToPx(16, viewHolder.nameView.getContext()));
            drawable.setColor(Color.parseColor("#1Abd0537")); // red color with 0.1 alpha
            viewHolder.followAction.setBackground(drawable);

            viewHolder.followIcon.setImageResource(R.drawable.ic_followed);
            viewHolder.followText.setText(Utility.getLocalizedString(viewHolder.nameView.getContext(), "label_followed", R.string.label_followed));
            viewHolder.followAction.setBackground(drawable);

        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(Utility.dpToPx(16, viewHolder.nameView.getContext()));
            drawable.setColor(Color.parseColor("#ededed")); //grey color
            viewHolder.followAction.setBackground(drawable);

            viewHolder.followIcon.setImageResource(R.drawable.follow_icon);
            viewHolder.followText.setText(Utility.getLocalizedString(viewHolder.nameView.getContext(), "label_follow", R.string.label_follow));
            viewHolder.followAction.setBackground(drawable);
        }

        if (view == null) {
            return v;
        } else {
            return view;
        }
    }

    public void setClevertapRepository(ClevertapRepository clevertapRepository) {
        this.clevertapRepository = clevertapRepository;
    }

    public void setClevertapUtils(ClevertapUtils clevertapUtils) {
        this.clevertapUtils = clevertapUtils;
    }

    /**
     * The list is stored as passed and not copied; getCount and getView read it directly.
     */
    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setStory(Story story) {
        this.story = story;
    }

    /**
     * isFollowing starts false for every new holder and is set from the bound content's flag in
     * getView. toggleFollow changes it, and a failed request restores it.
     */
    public class FollowSuggestionViewHolder implements View.OnClickListener {

        public View root, profileCard;
        public ProgressBar progressBar;
        public AppCompatImageView profileImage, followIcon;
        public AppCompatTextView nameView, descView, followText, initialView;
        public LinearLayoutCompat followAction;
        public boolean isFollowing = false;

        /**
         * Looks up every child once per inflated row and registers this holder as the follow
         * button's click listener. The same holder then handles taps for whatever content is bound
         * to the row later.
         */
        public FollowSuggestionViewHolder(View view) {
            root = view.findViewById(R.id.base);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            profileImage = (AppCompatImageView) view.findViewById(R.id.profileImage);
            nameView = (AppCompatTextView) view.findViewById(R.id.reporterName);
            descView = (AppCompatTextView) view.findViewById(R.id.reporterDesc);
            followAction = (LinearLayoutCompat) view.findViewById(R.id.actionFollow);
            followIcon = (AppCompatImageView) view.findViewById(R.id.follow);
            followText = (AppCompatTextView) view.findViewById(R.id.follow_text);
            initialView = (AppCompatTextView) view.findViewById(R.id.profile_initial);
            profileCard = view.findViewById(R.id.profile_card);
            followAction.setOnClickListener(this);
        }

        /**
         * Acts only on taps on the follow button. If a followProfile touch-point action is
         * pending, it opens TransparentActivity with a nudge and does not follow. Without an
         * access token it opens the login screen and stores a callback that toggles the follow
         * when run. Otherwise it toggles at once.
         */
        @SuppressLint("CheckResult")
        @Override
        public void onClick(final View v) {
            if (v.getId() == R.id.actionFollow) {
                if (Utility.hasTouchPointAction("followProfile")) {
                    Activity activity = Utility.getAppCompatActivity(v.getContext());
                    if (activity != null) {
                        Intent intent = new Intent(activity, TransparentActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("nudge", "followProfile");
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    }
                } else if (PreferenceManager.getAccessToken() == null) {
                    // The callback keeps this holder and the tapped view; onLoginResult clears the
                    // shared listener after toggling, so the same callback is not left in place.
                    Utility.loginListener = () -> onLoginResult(v);
                    final Activity activity = Utility.getAppCompatActivity(v.getContext());
                    Intent intent1 = new Intent(activity, LoginTransparentActivity.class);
                    intent1.putExtra("source", "followProfile");
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent1);
                    activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                } else {
                    toggleFollow(v);
                }
            }
        }

        /**
         * Runs from the stored login callback; it toggles with the view captured at tap time and
         * then clears Utility.loginListener.
         */
        private void onLoginResult(View v) {
            toggleFollow(v);
            Utility.loginListener = null;
        }

        /**
         * Flips isFollowing before the request is sent, so a second tap while a request is in
         * flight sends the opposite action. Example: with isFollowing false, a tap sets it to
         * true, shows the progress bar and posts a "followers" action for the profile; an error
         * later sets it back to false. The request is sent only when the id is not empty, but the
         * analytics event is sent in both cases. Exceptions while building or sending are caught
         * and printed, but the subscribe callbacks run later, outside this try.
         */
        public final void toggleFollow(View v) {
            try {
                Context context = v.getContext();
                Bundle tag = (Bundle) v.getTag();
                String profileName = tag.getString("profileName");
                String id = tag.getString("profileId");
                int number = tag.getInt("profileNumber");
                if (!isFollowing) {
                    isFollowing = true;
                    progressBar.setVisibility(View.VISIBLE);
                    Action action = new Action();
                    action.setValue("followers");
                    ActivityRequest activityRequest = new ActivityRequest();
                    activityRequest.setAction(action);
                    ActivityObject profileObj = new ActivityObject();
                    profileObj.setType("profiles");
                    if (!TextUtils.isEmpty(id)) {
                        // The profile value is the id passed through
                        // Utility.firstUnderscoreSegment, while the analytics event below keeps
                        // the full id.
                        profileObj.setValue(Utility.firstUnderscoreSegment(id));
                        activityRequest.setObject(profileObj);
                        circleService.createActivityObservable(activityRequest)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(response -> onFollowSuccess(context, profileName, response),
                                        t -> onFollowError(context, t));
                    }

                    // story has to be set by this point; a null story throws here after the
                    // request is already subscribed, the catch prints it, and no event is sent.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", profileName);
                    map.put("id", id);
                    map.put("number", number);
                    map.put("from", "suggestions_type2");
                    map.put("feedName", story.getFeedName());
                    clevertapRepository.sendEvent("REPORTER_FOLLOW", map, clevertapUtils.getCleverTapId());
                } else {
                    isFollowing = false;
                    progressBar.setVisibility(View.VISIBLE);
                    Action action = new Action();
                    // Unfollow mirrors the follow branch, using an "unfollow" action, its own
                    // callbacks and a REPORTER_UNFOLLOW event.
                    action.setValue("unfollow");
                    ActivityRequest activityRequest = new ActivityRequest();
                    activityRequest.setAction(action);
                    ActivityObject profileObj = new ActivityObject();
                    profileObj.setType("profiles");
                    if (!TextUtils.isEmpty(id)) {
                        profileObj.setValue(Utility.firstUnderscoreSegment(id));
                        activityRequest.setObject(profileObj);
                        circleService.createActivityObservable(activityRequest)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(response -> onUnfollowSuccess(context, response),
                                        t -> onUnfollowError(context, t));
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", profileName);
                    map.put("id", id);
                    map.put("number", number);
                    map.put("from", "suggestions_type2");
                    map.put("feedName", story.getFeedName());
                    clevertapRepository.sendEvent("REPORTER_UNFOLLOW", map, clevertapUtils.getCleverTapId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs on the main thread. It hides the progress bar, restyles the button as followed and
         * shows a toast with the name filled into the label's placeholder. It leaves isFollowing
         * as toggleFollow set it.
         */
        private void onFollowSuccess(Context context, String name, ActivityResponse response) throws Exception {
            progressBar.setVisibility(View.GONE);
            GradientDrawable drawable1 = new GradientDrawable();
            drawable1.setShape(GradientDrawable.RECTANGLE);
            drawable1.setCornerRadius(Utility.dpToPx(16, context));
            drawable1.setColor(Color.parseColor("#1abd0537"));
            followAction.setBackground(drawable1);
            followIcon.setImageResource(R.drawable.ic_followed);
            followText.setText(Utility.getLocalizedString(context, "label_followed", R.string.label_followed));
            Toast.makeText(context, Utility.fillPlaceholder(Utility.getLocalizedString(context, "label_custom_follow", R.string.label_custom_follow), name), Toast.LENGTH_SHORT).show();
        }

        /**
         * Hides the progress bar, shows a retry toast and restores isFollowing to its value
         * before the request.
         */
        private void onFollowError(Context context, Throwable throwable) throws Exception {
            timber.log.Timber.e(throwable);
            isFollowing = false;
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
        }

        /**
         * Restyles the button to the grey follow look and shows the unfollowed toast; isFollowing
         * already holds false from toggleFollow.
         */
        private void onUnfollowSuccess(Context context, ActivityResponse response) throws Exception {
            progressBar.setVisibility(View.GONE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(Utility.dpToPx(16, context));
            drawable.setColor(Color.parseColor("#ededed"));
            followAction.setBackground(drawable);
            followIcon.setImageResource(R.drawable.follow_icon);
            followText.setText(Utility.getLocalizedString(context, "label_follow", R.string.label_follow));
            Toast.makeText(context, Utility.getLocalizedString(context, "label_unfollowed", R.string.label_unfollowed), Toast.LENGTH_SHORT).show();
        }

        /**
         * Undoes toggleFollow's change by setting isFollowing back to true, so the next tap tries
         * to unfollow again. The button style was never changed, so it stays as it was.
         */
        private void onUnfollowError(Context context, Throwable throwable) throws Exception {
            timber.log.Timber.e(throwable);
            isFollowing = true;
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
        }
    }
}
