/*
 * Shows a single reporter suggestion with a follow button. bindStory stores the story, fills the
 * profile views, sets the button's look and the following flag from the server's followers flag,
 * and tags the button with a Bundle of name, id and number. A tap goes through onClick, which
 * shows a nudge, sends the user to login (replaying the tap afterwards), or calls toggleFollow.
 * toggleFollow flips the flag at once and sends a follow or unfollow request on the io scheduler.
 * The results come back on the main thread to restyle the button, or to undo the flag on error.
 */
package news.circle.circle.view.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import de.hdodenhof.circleimageview.CircleImageView;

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
import news.circle.circle.repository.networking.model.pagination.Badge;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.activities.ProfileActivity;
import news.circle.circle.view.activities.TransparentActivity;

public class FollowCardViewHolder extends BaseViewHolder
    implements View.OnClickListener {

  public AppCompatTextView    reporterName;
  public LinearLayoutCompat followAction;
  /**
   * Set from the followers flag in bindStory and flipped at tap time, before the request result is
   * known.
   */
  public boolean            following;
  public ProgressBar progressBar;
  public AppCompatTextView headerTitle;
  public LinearLayoutCompat baseLayout;
  public AppCompatImageView followIcon;
  public AppCompatTextView followText;
  public CircleImageView profileImage;
  public View badgeLayout;
  public AppCompatTextView badgeText;
  public AppCompatTextView userDescription;

  /**
   * following starts false and stays that way until bindStory reads the profile's followers flag.
   */
  public FollowCardViewHolder(View itemView) {
    super(itemView);
    profileImage = itemView.findViewById(R.id.profileImage);
    badgeLayout = itemView.findViewById(R.id.badgeLayout);
    badgeText = itemView.findViewById(R.id.badgeText);
    reporterName = itemView.findViewById(R.id.reporterName);
    userDescription = itemView.findViewById(R.id.userDescription);
    followAction = itemView.findViewById(R.id.actionFollow);
    headerTitle = itemView.findViewById(R.id.headerTitle);
    baseLayout = itemView.findViewById(R.id.base_layout);
    progressBar = itemView.findViewById(R.id.progressBar);
    followIcon = itemView.findViewById(R.id.follow);
    followText = itemView.findViewById(R.id.follow_text);
    following = false;
  }

  /**
   * Runs on the main thread through observeOn. It paints the button in the same followed style
   * that bindStory uses and leaves following as it was set at tap time.
   */
  private void onFollowSuccess(Context context, ActivityResponse response) throws Exception {
    progressBar.setVisibility(View.GONE);

    GradientDrawable gd = new GradientDrawable();
    gd.setShape(GradientDrawable.RECTANGLE);
    gd.setCornerRadius(Utility.dpToPx(16, itemView.getContext()));
    gd.setColor(Color.parseColor("#1abd0537"));
    followAction.setBackground(gd);

    followIcon.setImageResource(R.drawable.ic_followed);
    followText.setText(
        Utility.getLocalizedString(context, "label_followed", R.string.label_followed));

    Toast.makeText(context, Utility.getLocalizedString(context, "label_followed", R.string.label_followed),
        Toast.LENGTH_SHORT)
        .show();
  }

  /**
   * Hides the spinner and asks the user to retry. The button's look stays as it was and `following`
   * is set back to false.
   */
  private void onFollowError(Context context, Throwable throwable) throws Exception {
    timber.log.Timber.e(throwable);
    following = false;
    progressBar.setVisibility(View.GONE);
    Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again),
        Toast.LENGTH_SHORT)
        .show();
  }

  /**
   * Mirrors bindStory's not-followed style. Unlike onFollowSuccess, it converts the corner radius
   * with the passed context rather than the item view's context.
   */
  private void onUnfollowSuccess(Context context, ActivityResponse response) throws Exception {
    progressBar.setVisibility(View.GONE);

    GradientDrawable gd = new GradientDrawable();
    gd.setShape(GradientDrawable.RECTANGLE);
    gd.setCornerRadius(Utility.dpToPx(16, context));
    gd.setColor(Color.parseColor("#ededed"));
    followAction.setBackground(gd);
    followIcon.setImageResource(R.drawable.follow_icon);
    followText.setText(Utility.getLocalizedString(context, "label_follow", R.string.label_follow));

    Toast.makeText(context, Utility.getLocalizedString(context, "label_unfollowed", R.string.label_unfollowed),
        Toast.LENGTH_SHORT)
        .show();
  }

  /**
   * Undoes the flip that toggleFollow made before sending the unfollow, so the next tap tries to
   * unfollow again. The button's look is left as it was.
   */
  private void onUnfollowError(Context context, Throwable throwable) throws Exception {
    timber.log.Timber.e(throwable);
    following = true;
    progressBar.setVisibility(View.GONE);
    Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again),
        Toast.LENGTH_SHORT)
        .show();
  }

  /**
   * If no browse nudge is needed, a minimal Profile is built from the first content rather than
   * from story.getProfile(). It uses the content's title as first name, its id and number, and the
   * URL of the first "generic" media, or an empty string if there is none. That profile is opened
   * and PROFILE_CLICKED is logged. Otherwise the browseProfile nudge is shown. A story with no
   * contents makes get(0) throw, and the exception is caught below.
   */
  private void onProfileClick(Story story, View view) {
    try {
      if(!Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
        Content content = story.getContents().get(0);
        List<Media> mediaList = content.getMediaList();
        String imageUrl = "";
        for (Media datum : mediaList) {
          if (TextUtils.equals(datum.getItemType(), "generic")) {
            imageUrl = datum.getImgUrl();
            break;
          }
        }

        Name name = new Name();
        name.setFirst(content.getTitle());

        Profile profile = new Profile();
        profile.setId(content.getId());
        profile.setName(name);
        profile.setImage(imageUrl);
        profile.setNumber(content.getNumber());

        openProfile(view.getContext(), profile);

        HashMap<String, Object> eventProps = new HashMap<>();
        eventProps.put("name", content.getTitle());
        eventProps.put("from", "follow_single_card");
        getClevertapRepository().sendEvent("PROFILE_CLICKED", eventProps, getClevertapUtils().getCleverTapId());
      }else {
        Activity activity = Utility.getAppCompatActivity(view.getContext());
        if(activity!=null) {
          Intent intent = new Intent(activity, TransparentActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("nudge", "browseProfile");
          activity.startActivity(intent);
          // still_anim is used for both the enter and exit transitions, so the nudge opens without
          // a visible slide.
          activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replays the follow tap once login succeeds, then clears the static listener so it no longer
   * points at this holder's view.
   */
  private void onLoginResult(View view) {
    toggleFollow(view);
    Utility.loginListener = null;
  }

  /**
   * The profile comes from the Bundle that bindStory put on the tapped view's tag, because the
   * click gives only the view. If no tag was set, data is null and the exception is caught at the
   * end of this method.
   */
  public final void toggleFollow(View view) {
    try {
      Context context = view.getContext();
      Bundle data = (Bundle)view.getTag();
      String profileName = data.getString("profileName");
      String profileId = data.getString("profileId");
      int profileNumber = data.getInt("profileNumber", 0);

      // The flag flips before the request is sent. A second tap before the response arrives
      // therefore takes the opposite branch and sends the opposite request.
      if(!following) {
        following = true;
        progressBar.setVisibility(View.VISIBLE);
        Action action = new Action();
        action.setValue("followers");
        ActivityRequest activityRequest = new ActivityRequest();
        activityRequest.setAction(action);
        ActivityObject activityObject = new ActivityObject();
        activityObject.setType("profiles");
        // With an empty profile id, no request is sent and no callback hides the spinner, but the
        // analytics event below is still sent.
        if (!TextUtils.isEmpty(profileId)) {
          activityObject.setValue(Utility.firstUnderscoreSegment(profileId));
          activityRequest.setObject(activityObject);
          // The request runs on the io scheduler, and its result is delivered on the main thread
          // so the callbacks can change views.
          getCircleService().createActivityObservable(activityRequest)
              .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(activityResponse ->
                  onFollowSuccess(context, activityResponse), throwable ->
              onFollowError(context, throwable));
        }

        // feedName comes from the story stored by setStory in bindStory, so bindStory must have
        // run before any tap.
        HashMap<String, Object> eventProps = new HashMap<>();
        eventProps.put("name", profileName);
        eventProps.put("id", profileId);
        eventProps.put("number", profileNumber);
        eventProps.put("from", "suggestions_type1");
        eventProps.put("feedName", getStory().getFeedName());
        getClevertapRepository().sendEvent("REPORTER_FOLLOW", eventProps, getClevertapUtils().getCleverTapId());
      }else{
        // This branch mirrors the follow branch, with the action value "unfollow", the unfollow
        // callbacks and the REPORTER_UNFOLLOW event.
        following = false;
        progressBar.setVisibility(View.VISIBLE);
        Action action = new Action();
        action.setValue("unfollow");
        ActivityRequest activityRequest = new ActivityRequest();
        activityRequest.setAction(action);
        ActivityObject activityObject = new ActivityObject();
        activityObject.setType("profiles");
        if (!TextUtils.isEmpty(profileId)) {
          activityObject.setValue(Utility.firstUnderscoreSegment(profileId));
          activityRequest.setObject(activityObject);
          getCircleService().createActivityObservable(activityRequest)
              .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(activityResponse ->
                  onUnfollowSuccess(context, activityResponse), throwable ->
              onUnfollowError(context, throwable));
        }

        HashMap<String, Object> eventProps = new HashMap<>();
        eventProps.put("name", profileName);
        eventProps.put("id", profileId);
        eventProps.put("number", profileNumber);
        eventProps.put("from", "suggestions_type1");
        eventProps.put("feedName", getStory().getFeedName());
        getClevertapRepository().sendEvent("REPORTER_UNFOLLOW", eventProps, getClevertapUtils().getCleverTapId());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * setStory runs first so that toggleFollow can later read the feed name. If the profile is null,
   * only the header and the card click are set, and the name, image, tag and button keep what an
   * earlier binding left.
   */
  public void bindStory(Story story) {

    setStory(story);
    Profile profile = story.getProfile();
    followAction.setOnClickListener(this);

    headerTitle.setText(story.getTitle());

    if (profile != null) {
      String name = profile.getName().getFirst() + " " + profile.getName().getLast();
      reporterName.setText(name);

      getRequestManager().load(profile.getImage())
          .into(profileImage);

      // This Bundle is the only channel through which toggleFollow learns which profile to follow.
      Bundle data = new Bundle();
      data.putString("profileName", name);
      data.putString("profileId", profile.getId());
      data.putInt("profileNumber", profile.getNumber());
      followAction.setTag(data);

      // A non-empty status is shown wrapped in double quotes, so Hello becomes "Hello". An empty
      // or null status clears the view and hides it.
      if (!TextUtils.isEmpty(profile.getStatus())) {
        String quotedString = "\"" + profile.getStatus() + "\"";
        userDescription.setText(quotedString);
        userDescription.setVisibility(View.VISIBLE);
      } else {
        userDescription.setText("");
        userDescription.setVisibility(View.GONE);
      }

      // The badge is styled only for verified profiles that have a badge. Color.parseColor throws
      // IllegalArgumentException on a malformed bgColor. The fill is rebuilt from RGB alone, so
      // any alpha is dropped: "#80FF0000" gives a stroke with alpha 0x80 but an opaque red fill. A
      // verified profile without a badge leaves the badge's visibility unchanged.
      if (profile.isVerified()) {
        Badge badge = profile.getBadge();

        if (badge != null) {
          int color = Color.parseColor(badge.getBgColor());
          GradientDrawable gd = new GradientDrawable();
          gd.setCornerRadius(8f);
          gd.setStroke(1, color);
          gd.setColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));

          badgeText.setText(badge.getText());
          badgeLayout.setVisibility(View.VISIBLE);
          badgeLayout.setBackground(gd);
        }
      } else {
        badgeLayout.setVisibility(View.GONE);
      }

      // The server's followers flag decides both the button's look and the starting value of
      // following, so the next tap sends the opposite request. The chained getters require
      // getProfileActivity() and getFollowers() to be non-null.
      if (profile.getProfileActivity().getFollowers().isFlag()) {

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(Utility.dpToPx(16, reporterName.getContext()));
        gd.setColor(Color.parseColor("#1Abd0537"));
        followAction.setBackground(gd);
        followIcon.setImageResource(R.drawable.ic_followed);
        followText.setText(Utility.getLocalizedString(reporterName.getContext(), "label_followed", R.string.label_followed));
        following = true;
        followAction.setBackground(gd);
      } else {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(Utility.dpToPx(16, reporterName.getContext()));
        gd.setColor(Color.parseColor("#ededed"));
        followAction.setBackground(gd);
        followIcon.setImageResource(R.drawable.follow_icon);
        followText.setText(Utility.getLocalizedString(reporterName.getContext(), "label_follow", R.string.label_follow));
        following = false;
        followAction.setBackground(gd);
      }
    }

    // The card click is wired even when the profile is null, because onProfileClick builds its
    // profile from the story's contents.
    baseLayout.setOnClickListener(view1 -> onProfileClick(story, view1));
  }

  /**
   * Builds the display name from the non-empty parts: first and last give "First Last", and a last
   * name alone gives a leading space. A null number makes toString throw, the exception is
   * printed, and no screen opens.
   */
  public final void openProfile(Context context, Profile profile) {
    try {
      Name name = profile.getName();
      String profileName = "";
      if (name != null) {
        String firstName = name.getFirst();
        String lastName = name.getLast();

        if (!TextUtils.isEmpty(firstName)) {
          profileName = profileName.concat(firstName);
        }

        if (!TextUtils.isEmpty(lastName)) {
          profileName = profileName.concat(" ").concat(lastName);
        }
      }

      Intent intent = new Intent(context, ProfileActivity.class);
      intent.putExtra("type", "profile");
      intent.putExtra("id", profile.getId());
      intent.putExtra("name", profileName);
      intent.putExtra("image", profile.getImage());
      intent.putExtra("number", profile.getNumber().toString());
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View view) {
    // Only the follow button is handled. The touch-point nudge is checked before login, so a nudge
    // takes precedence over the login prompt.
    if (view.getId() == R.id.actionFollow) {

      if(Utility.hasTouchPointAction("followProfile")) {
        Activity activity = Utility.getAppCompatActivity(view.getContext());
        if(activity!=null) {
          Intent intent = new Intent(activity, TransparentActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("nudge", "followProfile");
          activity.startActivity(intent);
          activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        }
      } else if(PreferenceManager.getAccessToken() == null) {
        // The static listener keeps this tapped view, so that after login onLoginResult can replay
        // the same follow through its Bundle tag.
        Utility.loginListener = () -> onLoginResult(view);
        Activity activity = Utility.getAppCompatActivity(view.getContext());
        Intent mIntent = new Intent(activity,
            LoginTransparentActivity.class);
        mIntent.putExtra("source", "followProfile");
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mIntent);
        activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
      } else {
        toggleFollow(view);
      }
    }
  }
}
