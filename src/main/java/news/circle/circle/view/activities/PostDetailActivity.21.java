package news.circle.circle.view.activities;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import dagger.hilt.android.AndroidEntryPoint;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.interfaces.OnReactionClickListener;
import news.circle.circle.interfaces.ReactionListener;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ActivityNudgeObject;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.NpsObject;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.SuggestionListAdapter;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.view.dialogs.JobRemovedAnimationDialog;
import news.circle.circle.view.widget.NewReactionPopupWindow;
import news.circle.widget.LinearListViewLayout;

import androidx.arch.core.util.Function;
import kotlin.jvm.functions.Function1;
import media.MediaAction;
import dagger.Lazy;

@AndroidEntryPoint
public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, Function, CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {

    public static final String TAG = PostDetailActivity.class.getName();
    public BroadcastReceiver broadcastReceiver;
    public Story story;
    public Lazy<ClevertapUtils> clevertapUtilsProvider;
    public ClevertapUtils clevertapUtils;

    public Lazy<CircleService> circleServiceProvider;
    public ClevertapRepository clevertapRepository;
    public CircleService circleService;

    public CardView postActionCard, bannerNudgeCard, commentCard;


    public AppCompatImageView iconView, actionIconView, bannerNudgeImage;
    public String userRole, channelId, channelName;
    public FrameLayout frameLayout;
    public RequestManager requestManager;
    /**
     * Sent back to the caller on back press. It is set by reaction popups and by join and player
     * or gallery results.
     */
    public boolean isStoryUpdated = false;
    public String sourceScreen = "MainNewActivity";
    public boolean hasLoaded = false;
    public SuggestionListAdapter suggestionListAdapter;
    public AppCompatTextView infoTextView;

    public CountDownTimer countDownTimer;
    public ProgressBar progressBar;
    public AppCompatEditText commentInput;
    public LinearLayoutCompat contentLayout;
    public LinearLayoutCompat bannerNudgeContainer;
    /**
     * Invoked only when a player or gallery result for view type 24 is flagged as updated.
     */
    public Function1 storyUpdateCallback;
    public TextView titleView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request 8737 carries speech recognition results. Only the first candidate is used,
            // and it is appended to the typed text with a space between. trim() drops that space
            // when the box was empty: "" + " " + "hello" gives " hello", which becomes "hello".
            // The cursor is then moved to the end of the text.
            if (requestCode == 8737) {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && result.size() > 0) {
                        String joinedText = commentInput.getText() + " " + result.get(0);
                        commentInput.setText(joinedText.trim());
                        commentInput.setSelection(Objects.requireNonNull(commentInput.getText()).length());
                    }
                }
            } else if (requestCode == 5002) {
                // A join screen finished with OK, so the channel is marked joined and both join
                // nudges are switched off on the local story. The views are refreshed, and then
                // the post card click is replayed so the user does not have to tap again. The
                // flags are set before the click so the replayed click runs against the joined
                // state.
                if (resultCode == RESULT_OK) {
                    isStoryUpdated = true;
                    story.getChannelInfo().getCreationRules().setShowJoinNudgeOnPost(false);
                    story.getChannelInfo().getCreationRules().setShowJoinNudgeOnComment(false);
                    story.getChannelInfo().setChannelJoined(true);

                    updateJoinViews();

                    postActionCard.performClick();

                }
            } else if (requestCode == 5003) {
                // Same as the post case, but the comment card click is replayed instead.
                if (resultCode == RESULT_OK) {
                    isStoryUpdated = true;
                    story.getChannelInfo().getCreationRules().setShowJoinNudgeOnComment(false);
                    story.getChannelInfo().getCreationRules().setShowJoinNudgeOnPost(false);
                    story.getChannelInfo().setChannelJoined(true);

                    updateJoinViews();
                    commentCard.performClick();
                }
            } else if (story.getViewType() == 24 && (requestCode == 39204 || requestCode == 39824)) {
                if (resultCode != 0) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Story updatedStory = bundle.getParcelable("updated_story");
                        isStoryUpdated = bundle.getBoolean("isUpdated", false);
                        // The returned story replaces the current one even when "isUpdated" is
                        // false. The callback fires only when the flag is set.
                        this.story = updatedStory;
                        if (isStoryUpdated) {
                            if (storyUpdateCallback != null) {
                                storyUpdateCallback.invoke(updatedStory);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            ActivityNudgeObject.Companion.trackActivityExit(this);
            NpsObject.Companion.trackScreenExit(this);
            Bundle conData = new Bundle();
            conData.putParcelable("updated_story", story);
            conData.putBoolean("isUpdated", isStoryUpdated);
            Intent intent = new Intent();
            intent.putExtras(conData);
            setResult(RESULT_OK, intent);

            // If the user last left through the gallery or player of this same channel, the stored
            // marker is cleared and no channel exit is recorded. Otherwise, or if this check
            // throws, a channel exit for "post" is recorded.
            try {
                String channelId = Utility.getChannelId(story.getChannelInfo());
                if (channelId != null && channelId.equals(Utility.lastChannelId) && (Utility.lastMediaSource.equals("gallery") || Utility.lastMediaSource.equals("player"))) {
                    Utility.lastChannelId = "";
                    Utility.lastMediaSource = "";
                } else {
                    Utility.onChannelExit(this, story.getChannelInfo(), "post");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.onChannelExit(this, story.getChannelInfo(), "post");
            }
            ActivityNudgeObject.Companion.trackActivityExit(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel is the negative button and delete is the positive one. Deletion starts only for a
     * non-null story.
     */
    public final void showDeleteStoryDialog(Story story) {
        try {
            String message = Utility.getLocalizedString(this,"str_delete_story_message",R.string.str_delete_story_message);
            String cancel = Utility.getLocalizedString(this,"str_cancel",R.string.str_cancel);
            String delete = Utility.getLocalizedString(this,"str_delete",R.string.str_delete);
            GenericAlertDialog dialog = new GenericAlertDialog(this, null,
                    message, cancel, delete, true);

            dialog.setOnDialogClickListener(new GenericDialogClickListener() {
                @Override
                public void onNegativeClick(AlertDialog alertDialog) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPositiveClick(AlertDialog alertDialog) {
                    try {
                        alertDialog.dismiss();
                        if (story != null) {
                            startStoryDeletion(PostDetailActivity.this, story);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event is logged before the number check. The profile screen opens only when the profile
     * has a number. The name is first and last joined by one space.
     */
    public final void openProfile() {
        try {
            Utility.logEvent(TAG, "Reported Clicked", story.getProfile().getId(), 0);
            Name personName = story.getProfile().getName();
            String name = personName.getFirst() + " " + personName.getLast();
            String id = story.getProfile().getId();
            if (story.getProfile().getNumber() != null) {
                String number = story.getProfile().getNumber().toString();
                String image = story.getProfile().getImage();
                Intent in = new Intent(this, ProfileActivity.class);
                in.putExtra("type", "profile");
                in.putExtra("id", id);
                in.putExtra("name", name);
                in.putExtra("image", image);
                in.putExtra("number", number);
                startActivity(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable progress dialog built from the draft layout with its button row
     * hidden. That dialog is then handed to deleteStory.
     */
    public final void showDeletingStoryDialog(Story story) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.TransparentDialog);
            dialog.setCancelable(false);


            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogLayout = inflater.inflate(R.layout.save_draft_dialog_layout, null);
            final TextView dialog_display = dialogLayout.findViewById(R.id.dialog_display);

            final ProgressBar progressBar = dialogLayout.findViewById(R.id.progress_bar);
            final RelativeLayout button_holder = dialogLayout.findViewById(R.id.button_layout);

            button_holder.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            dialog_display.setText(Utility.getLocalizedString(this,"str_deleting_story",R.string.str_deleting_story));
            dialog.setView(dialogLayout);
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();

            deleteStory(story, alertDialog);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty numbers are ignored. ACTION_DIAL only opens the dialer with the number filled
     * in and places no call.
     */
    public final void dialNumber(String personNumber) {

        if (!TextUtils.isEmpty(personNumber)) {
            try {
                Uri number = Uri.parse("tel:" + personNumber);
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * "No" is passed as the negative label and "yes" as the positive one. Each choice is tracked
     * before the dialog is dismissed. Removal starts only for a non-null story.
     */
    public final void showRemoveJobDialog(Story story, RelativeLayout button_holder, LinearLayoutCompat progress_bar) {
        try {
            String message = Utility.getLocalizedString(this,"str_job_remove_msg",R.string.str_job_remove_msg);
            String yes = Utility.getLocalizedString(this,"label_yes",R.string.label_yes);
            String no = Utility.getLocalizedString(this,"label_no",R.string.label_no);
            GenericAlertDialog dialog = new GenericAlertDialog(this, null,
                    message, no, yes, true);

            dialog.setOnDialogClickListener(new GenericDialogClickListener() {
                @Override
                public void onNegativeClick(AlertDialog alertDialog) {
                    try {
                        trackJobRemoveChoice(PostDetailActivity.this, "no");
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPositiveClick(AlertDialog alertDialog) {
                    try {
                        trackJobRemoveChoice(PostDetailActivity.this, "yes");
                        alertDialog.dismiss();
                        if (story != null) {
                            startJobRemoval(PostDetailActivity.this, story, button_holder, progress_bar);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_SENDTO with a "mailto:" URI limits the chooser to mail apps. The resolveActivity
     * check skips the launch when no app can handle it, which avoids ActivityNotFoundException.
     * Empty addresses are ignored.
     */
    public final void sendEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            String[] to = {email};

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, to);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * button_holder2 is this dialog's own button row and is hidden here. The caller's
     * button_holder and progress_bar go on to removeJob unchanged.
     */
    public final void showRemovingJobDialog(Story story, RelativeLayout button_holder, LinearLayoutCompat progress_bar) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.TransparentDialog);
            dialog.setCancelable(false);


            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogLayout = inflater.inflate(R.layout.save_draft_dialog_layout, null);
            final TextView dialog_display = dialogLayout.findViewById(R.id.dialog_display);

            final ProgressBar progressBar = dialogLayout.findViewById(R.id.progress_bar);
            final RelativeLayout button_holder2 = dialogLayout.findViewById(R.id.button_layout);

            button_holder2.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            dialog_display.setText(Utility.getLocalizedString(this,"str_removing_job",R.string.str_removing_job));

            dialog.setView(dialogLayout);
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();

            removeJob(story, alertDialog, button_holder, progress_bar);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The story travels as JSON. The result comes back under request code 39824 in
     * onActivityResult.
     */
    public final void openGallery(View view,Story story) {
        try {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));

            Intent intent = new Intent(this, ImageGalleryActivity.class);
            intent.putExtra("story", new Gson().toJson(story, Story.class));
            intent.putExtra("userRole", userRole);
            intent.putExtra("channelId", channelId);
            intent.putExtra("channelName", channelName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The transition name is "image-", then the id, then a random fraction in [0, 0.1).
            // For example, id "42" with a fraction of 0.037 gives "image-420.037".
            String sharedImageId = "image-" + story.getId() + (Math.random() / 10);
            intent.putExtra("transitionName", sharedImageId);
            startActivityForResult(intent, 39824, Commons.INSTANCE.getTransitionBundle(view,sharedImageId));

            HashMap<String, Object> props = getStoryEventProperties(story);
            props.put("viewType", story.getViewType());
            props.put("clickedFrom", "post_page");
            Utility.addStoryProperties(props, story);
            props.put("storyNumber", "" + story.getNumber());
            clevertapRepository.pushEvent("GALLERY_CLICKED", props, clevertapUtils.getCleverTapId());

            Utility.trackMediaOpen(story, clevertapRepository, "gallery", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showJobRemovedDialog(Context context) {
        try {
            Dialog jobRemovedAnimationDialog = new JobRemovedAnimationDialog(context);
            jobRemovedAnimationDialog.setCancelable(false);
            jobRemovedAnimationDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There are three exclusive paths: an active "videoPlay" nudge shows the nudge screen and does
     * not open the player; an ad shows first and openPlayer runs later from customAdListener;
     * otherwise the player opens directly.
     */
    @Override
    public void onMediaClicked(Story story, int adapterPosition, Media media, String imageUrl, MediaAction[] views, Bundle animationBundle) {
        try {

            //If Nudge for audio video is active
            if (Utility.isNudgeActive("videoPlay")) {
                Intent nudgeIntent = new Intent(PostDetailActivity.this, TransparentActivity.class);
                nudgeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                nudgeIntent.putExtra("nudge", "videoPlay");
                startActivity(nudgeIntent);
                // Uses the still animation for both directions so the nudge screen appears with no
                // visible transition.
                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);

            } else if (Utility.shouldShowAd("videoPlay")) {
                Utility.customAdListener = () -> openPlayer(story, media, imageUrl, adapterPosition, animationBundle);
                Utility.showAd(PostDetailActivity.this, "videoPlay");
            } else {
                Utility.logEvent(TAG,"Player Clicked",story.getId(),0);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                // This is a global broadcast, unlike the local one above, and asks any earlier
                // player instance to finish.
                sendBroadcast(new Intent("finish_older_player_instance"));

                Bundle mediaBundle = new Bundle();
                mediaBundle.putParcelable("media", media);

                Intent playerIntent = new Intent(PostDetailActivity.this, PlayerActivity.class);
                playerIntent.putExtra("bundle", mediaBundle);
                playerIntent.putExtra("posterUrl", imageUrl);
                playerIntent.putExtra("id", story.getId());
                playerIntent.putExtra("position", adapterPosition);
                playerIntent.putExtra("userRole", userRole);
                playerIntent.putExtra("channelId", channelId);
                playerIntent.putExtra("channelName", channelName);
                playerIntent.putExtra("story", new Gson().toJson(story, Story.class));

                // The result comes back under request code 39204 in onActivityResult.
                startActivityForResult(playerIntent, 39204, animationBundle);

                // Fade is used only when no shared-element bundle was supplied.
                if (animationBundle == null) {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void clearSuggestions() {
        try {
            suggestionListAdapter.clearItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showReactionPopup(Story story, View anchor, View indicator, ReactionListener reactionListener) {
        // The update flag is set before the try, so the back result reports an update even if the
        // popup fails to show.
        isStoryUpdated = true;
        try {
            // The Crashlytics keys are prefixed with TAG so crash reports show which screen set
            // them.
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", TAG + story.getLayout());
            OnReactionClickListener onReactionClickListener = feelId -> {
                onReactionSelected(story, reactionListener, anchor, indicator, feelId);
            };
            PopupWindow popupWindow = new NewReactionPopupWindow(anchor.getContext(), story, onReactionClickListener);
            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // showAsDropDown places the popup below the anchor. The negative y offset of anchor
            // height plus popup height lifts it above the anchor.
            popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() - popupWindow.getHeight(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showCantReactToast(Context context) {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_react", R.string.str_cant_react), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The card is made visible before the load and hidden again if the load fails. The load time
     * is measured from startTime, taken just before the request.
     */
    public final void loadBannerNudge() {
        try {
            bannerNudgeCard.setVisibility(View.VISIBLE);
            long startTime = System.currentTimeMillis();

            Glide.with(this).load(story.getBannerNudge().getImageUrl()).priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            // The two branches differ only in passing the exception. A null
                            // exception is passed through as null.
                            if (e != null) {
                                Utility.logImageLoad(PostDetailActivity.this, PostDetailActivity.this.story.getBannerNudge().getImageUrl(), endTime - startTime, "failure", e);
                            } else {
                                Utility.logImageLoad(PostDetailActivity.this, PostDetailActivity.this.story.getBannerNudge().getImageUrl(), endTime - startTime, "failure", null);
                            }
                            bannerNudgeCard.setVisibility(View.GONE);
                            // On failure the container goes white. On success it goes light grey.
                            bannerNudgeContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            // Returning false lets Glide go on with its default handling of the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            bannerNudgeContainer.setBackgroundColor(Color.parseColor("#EEEEEE"));
                            Utility.logImageLoad(PostDetailActivity.this, PostDetailActivity.this.story.getBannerNudge().getImageUrl(), endTime - startTime, "success", null);
                            return false;
                        }
                    }).into(bannerNudgeImage);

            bannerNudgeCard.setOnClickListener(v -> onBannerNudgeClicked(v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens, and no event is sent, when the story has no profile. Empty name parts are
     * skipped. An empty first name with a last name "B" gives " B", with a leading space. "A" and
     * "B" give "A B".
     */
    public final void openReporterProfile(Story story) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", TAG + story.getLayout());
            if (story.getProfile() != null) {
                String profileId = story.getProfile().getId();
                String profileImage = story.getProfile().getImage();
                // Concatenation with "" turns the number into text, so a null number becomes
                // "null".
                String profileNumber = (story.getProfile().getNumber()) + "";
                String profileName = "";
                Name personName = story.getProfile().getName();
                if (personName != null) {
                    String firstName = personName.getFirst();
                    String lastName = personName.getLast();
                    if (!TextUtils.isEmpty(firstName)) {
                        profileName = profileName.concat(firstName);
                    }
                    if (!TextUtils.isEmpty(lastName)) {
                        profileName = profileName.concat(" ").concat(lastName);
                    }
                }
                Intent intent = new Intent(this, PlaceHolderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
                intent.putExtra("name", profileName);// reporter name
                intent.putExtra("id", profileId);
                intent.putExtra("image", profileImage);// reporter url
                intent.putExtra("number", profileNumber);
                intent.putExtra("title", "Profile");
                intent.putExtra("basePath", "");
                startActivity(intent);

                // The event is pushed after the profile screen is started.
                HashMap<String, Object> props11 = new HashMap<>();
                props11.put("ReporterName", story.getProfile().getName());
                props11.put("ReporterUid", story.getProfile().getNumber());
                props11.put("viewType", story.getViewType());
                props11.put("feedName", "" + story.getFeedName());
                props11.put("fid", "" + story.getId());
                clevertapRepository.pushEvent("REPORTER_CLICKED", props11, clevertapUtils.getCleverTapId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showCantShareToast(Context context) {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_share", R.string.str_cant_share), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
