/*
 * Plays the video at the intent's "url" extra full screen through an ExoPlayer that reads via the
 * app's shared media cache, falling back to HTTP. onCreate binds the views and reads the extras
 * before initializePlayer runs, since that method uses them. Lifecycle callbacks pause and resume
 * playback, and onDestroy releases the player and the close receiver. The showNudge flag is shared
 * by the back button and the end-of-playback callback, so the after-video nudge appears at most
 * once.
 */
package news.circle.circle.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.Player;

import news.circle.circle.CircleApplication;
import news.circle.circle.R;
import news.circle.circle.utils.ActivityNudgeObject;
import news.circle.circle.utils.PreferenceManager;

/**
 * Full-screen player for the "url" extra; registers itself as the player listener so buffering and
 * end-of-video states reach onPlaybackStateChanged(int).
 */
public class VideoPlayerActivity extends Hilt_VideoPlayerActivity implements Player.Listener {
    public PlayerView playerView;
    public SimpleExoPlayer player;
    /**
     * Null or empty makes initializePlayer finish the activity without building a player.
     */
    public String videoUrl;
    public MediaSource mediaSource;
    public FrameLayout progressContainer;

    /**
     * HTTP source that the cache factory falls back to when data is not already cached.
     */
    public DefaultHttpDataSource.Factory bandwidthMeterBuilder;
    public com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory cacheDataSourceFactory;

    public AppCompatImageView backButton;
    public View muteButton;
    public AppCompatImageView volumeIcon;
    public AppCompatImageView qualityIcon;

    /**
     * Closes this screen when the "transparent_activity_closed" broadcast arrives; it is
     * unregistered in onDestroy.
     */
    public BroadcastReceiver closeReceiver;
    /**
     * True only when the "showNudge" extra is exactly the string "true"; it is cleared once the
     * nudge is shown.
     */
    public boolean showNudge;

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            pausePlayer();
            // player is null when initializePlayer returned early, so only a built player is
            // detached and released.
            if (player != null) {
                player.removeListener(this);
                player.release();
            }
            player = null;
            unregisterReceiver(closeReceiver);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onMuteClicked(View v) {
        try {
            // The volume is saved before muting and restored on unmute; for example, 0.6 is stored
            // and the player is set to 0, and a later tap sets 0.6 again.
            if (PreferenceManager.getPlayerMuted()) {
                volumeIcon.setImageResource(R.drawable.volume_up_indicator_white);
                float volume = PreferenceManager.getPlayerVolume();
                player.setVolume(volume);
                PreferenceManager.setPlayerMuted(false);
            }
            else {
                volumeIcon.setImageResource(R.drawable.volume_off_indicator_white);
                PreferenceManager.setPlayerVolume(player.getVolume());
                player.setVolume(0);
                PreferenceManager.setPlayerMuted(true);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initializePlayer() {
        // Without a URL there is nothing to play, so the screen closes at once.
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }

        try {
            // Cross-protocol redirects let a link redirect between http and https.
            bandwidthMeterBuilder = (new DefaultHttpDataSource.Factory()).setAllowCrossProtocolRedirects(true);
            // Reads go to CircleApplication.mediaCache first; misses are fetched through the HTTP
            // factory and stored in the cache.
            cacheDataSourceFactory = (new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory()).setCache(CircleApplication.mediaCache).setUpstreamDataSourceFactory(bandwidthMeterBuilder);

            SimpleExoPlayer.Builder b=new SimpleExoPlayer.Builder(this);
            player = b.setMediaSourceFactory(new DefaultMediaSourceFactory(cacheDataSourceFactory)).build();
            playerView.setPlayer(player);
            playerView.showController();


            player.setPlayWhenReady(true);
            player.seekTo(0, 0L);

            // Registering here routes buffering, ready and ended states to onPlaybackStateChanged.
            player.addListener(this);

            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
            mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem);
            // Passing true resets the position, so playback starts from the beginning of the new
            // source.
            player.setMediaSource(mediaSource, true);

            player.prepare();
            // The progress overlay stays visible until onPlaybackStateChanged receives
            // STATE_READY.
            progressContainer.setVisibility(View.VISIBLE);

            // Applies the muted state and volume saved by onMuteClicked, so it carries over
            // between videos.
            if (PreferenceManager.getPlayerMuted()) {
                volumeIcon.setImageResource(R.drawable.volume_off_indicator_white);
                player.setVolume(0);
            }
            else {
                volumeIcon.setImageResource(R.drawable.volume_up_indicator_white);
                float volume = PreferenceManager.getPlayerVolume();
                player.setVolume(volume);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public final void resumePlayer() {
        try{
            // If player was never built, the resulting exception is caught and logged.
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pausePlayer() {
        try{
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // Views are bound before initializePlayer, which uses progressContainer and volumeIcon.
        playerView = findViewById(R.id.video_player);
        progressContainer = findViewById(R.id.progress_container_fl);
        backButton = findViewById(R.id.back_image_btn);
        muteButton = findViewById(R.id.actionMute);
        volumeIcon = findViewById(R.id.audioIv);
        qualityIcon = findViewById(R.id.ivQuality);

        backButton.setOnClickListener(this::onBackClicked);

        qualityIcon.setVisibility(View.INVISIBLE);
        qualityIcon.setEnabled(false);

        // Hidden until initializePlayer shows it for the first buffering.
        progressContainer.setVisibility(View.GONE);

        try{
            // Read before initializePlayer, which closes the screen when this value is empty.
            videoUrl = getIntent().getStringExtra("url");
            showNudge = "true".equals(getIntent().getStringExtra("showNudge"));
            Log.d("asvchm",videoUrl);
        }
        catch (Exception e) {
            Log.d("asvchm","url catch");
            e.printStackTrace();
        }

        muteButton.setOnClickListener(this::onMuteClicked);

        initializePlayer();

        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
                // Called after finish, so no transition plays in place of the exit animation that
                // finish sets.
                overridePendingTransition(0,0);
            }
        };
        // Not exported, so only broadcasts sent from inside the app reach this receiver.
        ContextCompat.registerReceiver(this, closeReceiver, new IntentFilter("transparent_activity_closed"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayer();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try{
            // Landscape hides the status bar for full-screen playback; other orientations show it
            // again.
            if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish uses the player exit animation unless a later call replaces it.
        overridePendingTransition(0, R.anim.player_exit_animation);
    }

    @Override
    public void onBackPressed(){
        // The first back press while a nudge is pending shows the nudge instead of leaving; the
        // next press leaves normally.
        if (showNudge) {
            showNudge = false;
            ActivityNudgeObject.INSTANCE.showAfterVideoNudge(this);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        try {
            if (playbackState == Player.STATE_READY) {
                progressContainer.setVisibility(View.GONE);
            }
            else if (playbackState == Player.STATE_BUFFERING) {
                progressContainer.setVisibility(View.VISIBLE);
            }
            else if (playbackState == Player.STATE_ENDED) {
                // Reaching the end shows the nudge only if the back button has not already shown
                // it.
                if (showNudge) {
                    showNudge = false;
                    ActivityNudgeObject.INSTANCE.showAfterVideoNudge(this);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 100 closes this screen, with a slide-to-right transition.
        if(resultCode==100){
            finish();
            overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);
        }
    }
}
