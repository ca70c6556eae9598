/*
 * Plays the video of one story, read from a JSON intent extra, in a player fragment container, and
 * can overlay a live-suggestion fragment in a second container. playStory swaps in a new story's
 * player, while back handling, onPause and onResume act on the player only when the
 * suggestionVisible flag is false. Four non-exported receivers registered in onCreate and
 * unregistered in onDestroy update the story's channel share link or close the screen. The result
 * paths return RESULT_OK with the launch position, the current story and the storyUpdated flag, so
 * the caller can refresh its list item.
 */
package news.circle.circle.view.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ActivityNudgeObject;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.NpsObject;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.fragments.LiveSuggestionFragment;
import news.circle.circle.view.fragments.VideoPlaybackFragment;

import dagger.Lazy;

public class PlayerActivity extends Hilt_PlayerActivity {

    /**
     * Prefixed to the story id in the Crashlytics storyId key, giving values such as
     * "news.circle.circle.view.activities.PlayerActivity: 42".
     */
    public final String logTag = PlayerActivity.class.getName() + ": ";
    /**
     * Set by PlayerActivity_MembersInjector; the Lazy wrapper defers creating the dependency until
     * get is called.
     */
    public Lazy<ClevertapUtils> clevertapUtilsProvider4;
    public Lazy<ClevertapRepository> clevertapRepositoryProvider4;
    /**
     * Replaced by playStory, and its channel share data is changed in place by
     * channelShareReceiver; returned to the caller as updated_story.
     */
    public Story story;
    /**
     * Created in onCreate after the story parses; they stay null when onCreate returns early,
     * which is why onDestroy null-checks each before unregistering.
     */
    public BroadcastReceiver channelShareReceiver, olderInstanceReceiver, storySubmittedReceiver, deletedStoryReceiver;
    /**
     * suggestionVisible is set by showSuggestions and cleared by hideSuggestions or a back press;
     * storyUpdated is set only through markStoryUpdated.
     */
    public boolean suggestionVisible = false, storyUpdated = false;


    @Override
    public void supportFinishAfterTransition() {
        Intent resultIntent = new Intent();
        // Echoes the launcher's list position, defaulting to 0 when none was given.
        resultIntent.putExtra("position", getIntent().getIntExtra("position", 0));
        Bundle b = new Bundle();
        b.putParcelable("updated_story", story);
        b.putBoolean("isUpdated", storyUpdated);
        resultIntent.putExtras(b);
        setResult(Activity.RESULT_OK, resultIntent);
        super.supportFinishAfterTransition();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // NPS and pending nudges follow every back-driven exit, but not finishWithResult.
        NpsObject.INSTANCE.showNps(this);
        ActivityNudgeObject.INSTANCE.showPendingNudge(this);
    }

    public void hideSuggestions() {
        try {
            // Removes both the suggestion and the current player fragment, then pops the back
            // stack; if either container is empty requireNonNull throws, the catch skips the
            // remaining steps and suggestionVisible stays true.
            getSupportFragmentManager().beginTransaction().remove(Objects.requireNonNull(getSupportFragmentManager().findFragmentById(R.id.suggestion_fragment_container))).commit();
            getSupportFragmentManager().beginTransaction().remove(Objects.requireNonNull(getSupportFragmentManager().findFragmentById(R.id.player_fragment_container))).commit();
            getSupportFragmentManager().popBackStack();
            findViewById(R.id.suggestion_fragment_container).setVisibility(View.GONE);
            suggestionVisible = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (suggestionVisible) {
                // With suggestions shown, the default back press pops the last back stack entry,
                // which is the suggestion fragment added through showFragment.
                super.onBackPressed();
                findViewById(R.id.suggestion_fragment_container).setVisibility(View.GONE);
                suggestionVisible = false;
            } else {
                Fragment f = getSupportFragmentManager().findFragmentById(R.id.player_fragment_container);
                // The player handles back first, before the share nudge and the exit.
                if (f instanceof VideoPlaybackFragment) {
                    ((VideoPlaybackFragment) f).handleBackPress();
                }
                try {
                    // Failures here, including a null channel, are caught separately so the exit
                    // below still runs.
                    Utility.showCommunityShareNudge(this, story.getChannelInfo(), "player");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                supportFinishAfterTransition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same result as supportFinishAfterTransition but closes at once with no transition
     * animation and no NPS or nudge; used when a finish_older_player_instance broadcast arrives.
     */
    public final void finishWithResult() {
        try {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.player_fragment_container);
            if (f instanceof VideoPlaybackFragment) {
                ((VideoPlaybackFragment) f).handleBackPress();
            }
            Intent resultIntent = new Intent();
            resultIntent.putExtra("position", getIntent().getIntExtra("position", 0));
            Bundle b = new Bundle();
            b.putParcelable("updated_story", story);
            b.putBoolean("isUpdated", storyUpdated);
            resultIntent.putExtras(b);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        Utility.logCrashReport("PlayerActivity", "Created", "", 0L);
        try {
            // A missing or malformed extra ends the activity before any fragment or receiver is
            // set up.
            story = new Gson().fromJson(getIntent().getStringExtra("story"), Story.class);
            if (story == null) {
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        FirebaseCrashlytics.getInstance().setCustomKey("storyId", logTag + story.getId());
        showFragment(VideoPlaybackFragment.newInstance(null, story, false), VideoPlaybackFragment.class.getName(), R.id.player_fragment_container);
        channelShareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    final String cid = intent.getStringExtra("cId");
                    final String defLink = intent.getStringExtra("defDl");
                    // Only a link for this story's channel is stored; TextUtils.equals also treats
                    // two nulls as equal.
                    if (TextUtils.equals(cid, Utility.getChannelIdFromDeeplink(story.getChannelInfo()))) {
                        story.getChannelInfo().getChannelShare().setDeferredDeeplink(defLink);
                        story.getChannelInfo().getChannelShare().setGenerated(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ContextCompat.registerReceiver(this, channelShareReceiver, new IntentFilter("channel_share_link_generated"), ContextCompat.RECEIVER_NOT_EXPORTED);
        storySubmittedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Closes without setting a result, so the caller receives RESULT_CANCELED.
                finish();
            }
        };
        ContextCompat.registerReceiver(this, storySubmittedReceiver, new IntentFilter("story_submission_success"), ContextCompat.RECEIVER_NOT_EXPORTED);
        olderInstanceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finishWithResult();
            }
        };
        ContextCompat.registerReceiver(this, olderInstanceReceiver, new IntentFilter("finish_older_player_instance"), ContextCompat.RECEIVER_NOT_EXPORTED);
        deletedStoryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Closes only when the deletion was not broadcast with source "videoPlayer"; a
                    // broadcast without extras is ignored.
                    if (intent != null && intent.getExtras() != null && !TextUtils.equals("videoPlayer", intent.getExtras().getString("source"))) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ContextCompat.registerReceiver(this, deletedStoryReceiver, new IntentFilter("update_deleted_story"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if onCreate got far enough to register it.
        if (channelShareReceiver != null)
            unregisterReceiver(channelShareReceiver);
        if (olderInstanceReceiver != null)
            unregisterReceiver(olderInstanceReceiver);
        if (storySubmittedReceiver != null)
            unregisterReceiver(storySubmittedReceiver);
        if (deletedStoryReceiver != null)
            unregisterReceiver(deletedStoryReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // While suggestions cover the screen the player is left untouched.
            if (!suggestionVisible) {
                Fragment f = getSupportFragmentManager().findFragmentById(R.id.player_fragment_container);
                if (f instanceof VideoPlaybackFragment) {
                    ((VideoPlaybackFragment) f).pauseCurrentPlayback();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // As in onPause, the player is touched only while suggestions are hidden.
            if (!suggestionVisible) {
                Fragment f = getSupportFragmentManager().findFragmentById(R.id.player_fragment_container);
                if (f instanceof VideoPlaybackFragment) {
                    ((VideoPlaybackFragment) f).setPlaybackActive(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playStory(Story newStory) {
        try {
            // Runs first so the old player and suggestion fragments are removed before the new
            // player is added to the same container.
            hideSuggestions();
            story = newStory;
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", logTag + newStory.getId());
            showFragment(VideoPlaybackFragment.newInstance(null, newStory, true), VideoPlaybackFragment.class.getName(), R.id.player_fragment_container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses add rather than replace, so earlier fragments stay in the container unless removed;
     * each call adds a back stack entry, which onBackPressed and hideSuggestions rely on to pop
     * it.
     */
    public final void showFragment(Fragment fragment, String tag, int id) {
        try {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(id, fragment, tag)
                    .addToBackStack(null)
                    // TRANSIT_FRAGMENT_FADE
                    .setTransition(4099)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void markStoryUpdated() {
        storyUpdated = true;
    }

    public void showSuggestions() {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.suggestion_fragment_container);
            // Does nothing when a LiveSuggestionFragment is already in the container, so repeated
            // calls never stack duplicates.
            if (!(fragment instanceof LiveSuggestionFragment)) {
                LiveSuggestionFragment liveSuggestionFragment = LiveSuggestionFragment.newInstance("/feeds/videosuggestions/response", "", new ArrayList<>());
                findViewById(R.id.suggestion_fragment_container).setVisibility(View.VISIBLE);
                showFragment(liveSuggestionFragment, "LiveSuggestion", R.id.suggestion_fragment_container);
                suggestionVisible = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
