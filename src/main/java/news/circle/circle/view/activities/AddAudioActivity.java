/*
 * Records a voice-over while a sequence of images and videos plays, previews it against that
 * sequence, and returns the recording path to the caller. The media list arrives as JSON in the
 * intent, and its total length is computed once. A 100 ms main-thread timer then advances images,
 * applies each video's trim, blur and mute spans, counts recorded time and moves the preview seek
 * bar. Four flags gate that timer, while currentIndex picks the component that loadMedia shows and
 * that playMedia and pauseMedia act on. The UI moves between start, recording, end and preview
 * layouts.
 */
package news.circle.circle.view.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import io.reactivex.disposables.CompositeDisposable;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;

import com.google.android.exoplayer2.DefaultRenderersFactory;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import news.circle.circle.R;
import news.circle.circle.databinding.ActivityAddAudioBinding;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.creation.MediaAction;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.dialogs.GenericAlertDialog;

import io.reactivex.Observable;

/**
 * Implements the click listener itself, so initViews registers this activity on every button and
 * onClick routes each by view id.
 */
public class AddAudioActivity extends Hilt_AddAudioActivity implements View.OnClickListener{

    /**
     * Raw JSON from the "medias" extra; it is parsed into components once in onCreate and not read
     * again.
     */
    public String mediasJson;
    /**
     * Ordered sequence shown during recording and preview; currentIndex indexes into it and wraps
     * to 0 after the last item.
     */
    public List<BaseMediaComponent> components;

    /**
     * Single ExoPlayer reused for every video component; loadMedia swaps its media source each
     * time the index lands on a video.
     */
    public SimpleExoPlayer player;
    /**
     * File the recorder writes to and the preview reads from. It is either the path passed in by
     * the caller or a fresh timestamped file, and resetRecording replaces it with a new one.
     */
    public String outputPath;
    public String recordedVoPath;
    /**
     * Created lazily in startRecording and set to null after stop, so any code that calls it must
     * tolerate null.
     */
    public MediaRecorder recorder;
    /**
     * Plays the recorded voice-over during preview only; stopPreview and onDestroy release it and
     * set it back to null.
     */
    public MediaPlayer mediaPlayer;
    public ActivityAddAudioBinding binding;

    /**
     * The first four flags decide whether the timer does anything and which branches run. The has*
     * flags describe the actions of the video currently loaded.
     */
    public boolean isShowingImage, isVideoPlaying, isRecording, isPlayingVoiceOver, hasTrim, hasBlur, hasMute;
    public CompositeDisposable disposables;
    /**
     * Millisecond counters that onTick advances in 100 ms steps. imageElapsedMs is the time spent
     * on the current image, playbackPositionMs is the preview position, and recordedDurationMs is
     * the recording length.
     */
    public int totalDurationMs, imageDurationMs, imageElapsedMs, currentIndex, playbackPositionMs, recordedDurationMs;
    /**
     * Second-based spans from the current video's actions; -1 with the matching has* flag false
     * means the action is absent.
     */
    public int trimStartSec, trimEndSec, blurStartSec, blurEndSec, muteStartSec, muteEndSec;

    /**
     * Lazy injections, so the analytics helpers are only built when logVoiceOverEvent first calls
     * get().
     */
    @Inject
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider;
    @Inject
    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider;


    /**
     * Sets every flag false and every span to -1 before Hilt injection and onCreate run. The 5000
     * ms image duration must match the 5 s per image that calculateTotalDuration counts.
     */
    public AddAudioActivity() {
        isRecording = false;
        currentIndex = 0;
        isShowingImage = false;
        imageElapsedMs = 0;
        imageDurationMs = 5000;
        recordedDurationMs = 0;
        isPlayingVoiceOver = false;
        playbackPositionMs = 0;
        isVideoPlaying = false;

        hasTrim = false;
        trimStartSec = -1;
        trimEndSec = -1;

        hasBlur = false;
        blurStartSec = -1;
        blurEndSec = -1;

        hasMute = false;
        muteStartSec = -1;
        muteEndSec = -1;

        totalDurationMs = 0;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding has to exist before onPause, showExitDialog or any later method reads its
        // layouts.
        binding = DataBindingUtil.setContentView(AddAudioActivity.this, R.layout.activity_add_audio);

        if(getIntent() != null) {
            mediasJson = getIntent().getStringExtra("medias");
            // A non-empty path here means the user already recorded a voice-over; initViews reuses
            // it as outputPath, and setupInitialState opens on the end layout.
            recordedVoPath = getIntent().getStringExtra("recordedVOPath");

            Type listType = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>(){}.getType();
            // A TypeToken keeps the generic element type, so Gson builds BaseMediaComponent
            // objects rather than maps.
            components = new Gson().fromJson(
                    mediasJson,
                    listType
            );
            // Runs before initViews, so the seek bar maximum in startPreview can compare recorded
            // length against the full sequence length.
            calculateTotalDuration();
        }

        // initViews must come before setupInitialState: it sets outputPath and creates the player,
        // and setupInitialState's loadMedia and duration read both of them.
        initViews();
        setupInitialState();
    }


    @Override
    public void onPause(){
        super.onPause();
        try {
            // Leaving the screen with a recording running presses pause; before Android N that
            // button stops the recording instead. A running preview is closed through its own
            // button.
            if(binding.pauseVoiceOverLayout.getVisibility() == View.VISIBLE){
                binding.pauseVoiceOverButton.performClick();
            }else if(binding.closePreviewLayout.getVisibility() == View.VISIBLE){
                binding.closePreviewButton.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Permission request result handling
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 4644 is the request code that requestAudioPermission passes, so only the answer to that
        // request starts recording.
        if (requestCode == 4644) {
            try {
                // An empty grantResults array means the request was interrupted, and it is treated
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRecording();
                } else {
                    Toast.makeText(getApplicationContext(), Utility.getLocalizedString(AddAudioActivity.this, "str_audio_permission_required", R.string.str_audio_permission_required), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each resource is released and nulled in turn. A throw from one step skips the remaining
        // steps, including disposing the timer.
        try {
            if (player != null) {
                player.setPlayWhenReady(false);
                player.release();
                player = null;
            }
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            disposeTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it goes through the same confirmation as the
        // header icons.
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()){
                case R.id.icon_image:
                case R.id.header_icon:
                    showExitDialog();
                    break;

                case R.id.start_voice_over_button:
                    logVoiceOverEvent("start");
                    requestAudioPermission();
                    break;
                case R.id.pause_voice_over_button:
                    // MediaRecorder.pause and resume exist only from API 24 (Android N). On older
                    // devices this button ends the recording, which initViews reflects with a stop
                    // icon and label.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        logVoiceOverEvent("pause");
                        pauseRecording();
                    }else{
                        logVoiceOverEvent("stop");
                        stopRecording();
                    }
                    break;
                case R.id.resume_voice_over_button:
                    // Below Android N the resume layout is never shown, because pauseRecording is
                    // only reached on N and later, so nothing happens here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        logVoiceOverEvent("resume");
                        resumeRecording();
                    }
                    break;
                case R.id.retry_voice_over_button:
                case R.id.end_retry_voice_over_button:
                    logVoiceOverEvent("retry");
                    showRetryDialog();
                    break;
                case R.id.done_voice_over_button:
                    // A voice-over shorter than 5 s is refused. recordedDurationMs counts only
                    // ticks while recording, so pauses do not add to it.
                    if(recordedDurationMs >= 5000) {
                        logVoiceOverEvent("done");
                        stopRecording();
                    }else{
                        Toast.makeText(getApplicationContext(), Utility.getLocalizedString(getApplicationContext(), "str_vo_length_error", R.string.str_vo_length_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.end_preview_voice_over_button:
                    logVoiceOverEvent("preview");
                    startPreview();
                    break;
                case R.id.end_finish_voice_over_button:
                    // The same 5 s minimum is checked again at finish, because the end layout can
                    // also be reached from a previously recorded file, whose length
                    // setupInitialState reads from the file metadata.
                    if(recordedDurationMs >= 5000) {
                        logVoiceOverEvent("finish");
                        finishWithResult();
                    }else{
                        Toast.makeText(getApplicationContext(), Utility.getLocalizedString(getApplicationContext(), "str_vo_length_error", R.string.str_vo_length_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.close_preview_button:
                    stopPreview();
                    break;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Starts recording immediately if RECORD_AUDIO is already granted. Otherwise startRecording
     * runs later from onRequestPermissionsResult, and only if the user grants it.
     */
    public final void requestAudioPermission(){
        try {
            // Check permission before recording
            if (androidx.core.content.ContextCompat.checkSelfPermission(AddAudioActivity.this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(AddAudioActivity.this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 4644);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Disposing the composite stops the tick timer. Nulling it makes repeated calls do nothing,
     * since a new composite is only created in initViews.
     */
    public final void disposeTimer(){
        try {
            if (disposables != null) {
                disposables.dispose();
                disposables = null;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The name is the current time in milliseconds plus .m4a, so each call gives a fresh file. A
     * failure returns null, and the recorder then has no output path.
     */
    public final String createOutputPath(){
        try {
            return Utility.getGeneratedFilePath(AddAudioActivity.this, System.currentTimeMillis() + ".m4a");
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Converts milliseconds to mm:ss, or hh:mm:ss when at least an hour. For example, 3725000 ms
     * gives 3725 s, hour 1, 125 s left, minute 2 and second 5, so the result is "01:02:05". 65000
     * ms gives "01:05", and fractions of a second are truncated.
     */
    public final String formatDuration(int ms) {
        float seconds = ms / 1000.0F;
        // The float divide and int casts drop fractional seconds before the split into hours,
        // minutes and seconds.
        int hour = (int) (seconds / 3600.0F);
        int seconds_left = (int) (seconds % 3600.0F);
        int minute = seconds_left / 60;
        seconds_left = seconds_left % 60;

        // The hour field is omitted when it is zero, so most voice-over lengths show as two
        // fields.
        if(hour > 0) {
            return String.format(Locale.getDefault(), "%02d", hour) + ":" + String.format(Locale.getDefault(), "%02d", minute) + ":" + String.format(Locale.getDefault(), "%02d", seconds_left);
        }else {
            return String.format(Locale.getDefault(), "%02d", minute) + ":" + String.format(Locale.getDefault(), "%02d", seconds_left);
        }
    }


    /**
     * Sums the playback length of the whole sequence. Each image counts 5000 ms. A video with a
     * "trim" action counts only its first trim span: a trim from 2 s to 7 s adds (7 - 2) * 1000 = 5000
     * ms. A video without a trim action counts its full file duration. Other types add nothing.
     */
    public final void calculateTotalDuration() {
        try {
            // Reset first, because the sum is built with += across the loop.
            totalDurationMs = 0;
            for (BaseMediaComponent component : components) {
                if (TextUtils.equals("image", component.getType())) {
                    totalDurationMs += 5 * 1000;
                } else if (TextUtils.equals("video", component.getType())) {
                    if (hasTrimAction(component)) {
                        // Only the first trim action counts, because of the break. hasTrimAction
                        // has already confirmed that the list is non-null and holds a trim.
                        for (MediaAction action : component.getActions()) {
                            Log.d("wdcsdcrv: ", "media action: " + (new Gson()).toJson(action, MediaAction.class));
                            if (action.getType().equals("trim")) {
                                // Options hold whole seconds, so the span is scaled to
                                // milliseconds.
                                totalDurationMs += (action.getOptions().getEnd() - action.getOptions().getStart()) * 1000;
                                break;
                            }
                        }
                    } else {
                        try {
                            // Videos without a trim contribute their real file length, read from
                            // the container metadata.
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(component.getFilePath());
                            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            this.totalDurationMs += (int) duration;
                            retriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If a video's length cannot be read, the whole screen closes, because
                            // a wrong total would misplace the preview end and the seek bar.
                            finish();
                        }
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Null-safe check used before iterating actions. Null entries and actions of other types are
     * skipped, and an absent action list counts as no trim.
     */
    private boolean hasTrimAction(BaseMediaComponent component) {
        if (component.getActions() == null) {
            return false;
        }
        for (MediaAction action : component.getActions()) {
            if (action != null && TextUtils.equals("trim", action.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The player is built once per activity and attached to the player view. Every loaded video's
     * STATE_ENDED then reaches playerListener, which advances the sequence.
     */
    public final void initPlayer(){
        try {
            com.google.android.exoplayer2.DefaultLoadControl selector = new com.google.android.exoplayer2.DefaultLoadControl();
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            DefaultTrackSelector mediaSourceFactory = new DefaultTrackSelector(this, new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory());
            player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(mediaSourceFactory).setLoadControl(selector).build();

            binding.playerView.setPlayer(player);
            player.addListener(playerListener);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Any failure, such as an empty or null list or an index out of range, counts as not a video,
     * so callers take the image branch.
     */
    public final boolean isCurrentMediaVideo(){
        try {
            return TextUtils.equals("video", components.get(currentIndex).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Guarded by isPlayingVoiceOver, so the voice-over, the position reset and the sequence
     * playback start at most once per preview. stopPreview clears the flag again.
     */
    private void onVoiceOverPrepared(MediaPlayer mp) {
        try {
            if (!isPlayingVoiceOver) {
                isPlayingVoiceOver = true;
                playbackPositionMs = 0;
                mediaPlayer.start();
                // playMedia starts the component that startPreview already loaded at index 0, so
                // audio and visuals begin together.
                mediaPlayer.setLooping(false);
                playMedia();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filter for the interval timer: ticks are dropped unless something is showing, playing,
     * recording or previewing, so onTick does no work while the screen is idle.
     */
    private boolean shouldTick(Long tick) throws Exception {
        return isShowingImage || isRecording || isPlayingVoiceOver || isVideoPlaying;
    }

    /**
     * Runs on each 100 ms tick that passes shouldTick. All timing here is by tick count rather
     * than clock time, so every counter moves in exact 100 ms steps.
     */
    private void onTick(Long tick) throws Exception {
        try {
            if (isShowingImage) {
                // imageElapsedMs goes up by 100 from 0, so it reaches 5000 after 50 ticks. The
                // next tick then moves on, and each image therefore shows for about 5.1 s.
                if (imageElapsedMs == imageDurationMs) {
                    Log.d("2wdqwd2: ", "image time max reached: " + imageElapsedMs);
                    isShowingImage = false;
                    // Wraps to the first component after the last one, so during a long recording
                    // the sequence loops.
                    if (currentIndex < components.size() - 1) {
                        currentIndex++;
                    } else if (currentIndex == components.size() - 1) {
                        currentIndex = 0;
                    }
                    loadMedia(true);
                } else {
                    imageElapsedMs += 100;
                }
            }

            if (isVideoPlaying) {
                // Per-video actions are only applied when the current video has any; otherwise
                // blur is hidden and only voice-over muting applies.
                if (components.get(currentIndex).getActions() != null && components.get(currentIndex).getActions().size() > 0) {
                    // Trimming logic
                    if (hasTrim) {
                        // The trim spans are in seconds and the player position is in
                        // milliseconds. With a trim from 2 to 7, any position below 2000 jumps to
                        // 2000.
                        if (player.getCurrentPosition() < trimStartSec * 1000) {
                            player.seekTo(trimStartSec * 1000);
                        }
                        // Past the trim end (for example 7000 ms), playback pauses and the
                        // listener is called directly with STATE_ENDED, so the sequence advances
                        // as if the clip had ended.
                        if (player.getCurrentPosition() > trimEndSec * 1000) {
                            pauseMedia();
                            playerListener.onPlaybackStateChanged(Player.STATE_ENDED);
                        }
                    }

                    // Blurring logic
                    if (hasBlur) {
                        // Blur covers the whole span inclusively: with blur 3 to 5, the overlay is
                        // visible from 3000 to 5000 ms.
                        if (player.getCurrentPosition() >= blurStartSec * 1000 && player.getCurrentPosition() <= blurEndSec * 1000) {
                            binding.blurImage.setVisibility(View.VISIBLE);
                        } else {
                            binding.blurImage.setVisibility(View.GONE);
                        }
                    } else {
                        binding.blurImage.setVisibility(View.GONE);
                    }

                    // Muting logic
                    if (isPlayingVoiceOver) {
                        // While the preview is still within the recorded voice-over, the video
                        // sound stays at zero so it does not compete with the voice. Once the
                        // preview passes the recording length, the original audio returns except
                        // inside a mute span.
                        if (playbackPositionMs > recordedDurationMs) {
                            if (hasMute) {
                                if (player.getCurrentPosition() >= muteStartSec * 1000 && player.getCurrentPosition() <= muteEndSec * 1000) {
                                    player.setVolume(0.0F);
                                } else {
                                    player.setVolume(1.0F);
                                }
                            } else {
                                player.setVolume(1.0F);
                            }
                        } else {
                            player.setVolume(0.0F);
                        }
                    } else {
                        // During recording, and whenever no preview runs, video audio is kept
                        // silent so it does not reach the microphone.
                        player.setVolume(0.0F);
                    }
                } else {
                    binding.blurImage.setVisibility(View.GONE);
                    if (isPlayingVoiceOver) {
                        if (playbackPositionMs > recordedDurationMs) {
                            player.setVolume(1.0F);
                        } else {
                            player.setVolume(0.0F);
                        }
                    } else {
                        player.setVolume(0.0F);
                    }
                }
            } else {
                // Images have no sound. The volume is still forced to 0 so that a video which is
                // loaded but paused stays silent.
                binding.blurImage.setVisibility(View.GONE);
                player.setVolume(0.0F);
            }

            if (isRecording) {
                // Only time spent recording counts; paused periods skip this branch because
                // isRecording is false.
                recordedDurationMs += 100;
                binding.recordingTime.setText(formatDuration(recordedDurationMs));
            }

            if (isPlayingVoiceOver) {
                // The preview runs until the longer of the voice-over and the sequence ends. With
                // 12000 ms recorded and a 15000 ms sequence, it stops after 150 ticks at 15000.
                if (playbackPositionMs >= Math.max(recordedDurationMs, totalDurationMs)) {
                    stopPreview();
                } else {
                    playbackPositionMs += 100;
                    binding.leftIndicator.setText(formatDuration(playbackPositionMs));
                    // The animated setProgress overload needs API 24.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.seekBar.setProgress(playbackPositionMs, true);
                    } else {
                        binding.seekBar.setProgress(playbackPositionMs);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances to the next component when a video finishes, whether naturally or forced by the
     * trim check in onTick. It does so only while recording or previewing, so a video ending at
     * other times does not move the sequence.
     */
    public final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if(state == Player.STATE_ENDED) {
                try {
                    if (isRecording || isPlayingVoiceOver) {
                        isVideoPlaying = false;
                        Log.d("2wdqwd2: ", "player state ended in listener");
                        // The same wrap-around as the image branch of onTick, so images and videos
                        // loop the sequence the same way.
                        if (currentIndex < components.size() - 1) {
                            currentIndex++;
                        } else if (currentIndex == components.size() - 1) {
                            currentIndex = 0;
                        }
                        loadMedia(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public final void showExitDialog(){
        try{
            // The recording or preview is paused before the dialog appears, so nothing keeps
            // running behind it. Choosing no leaves it paused.
            if(binding.pauseVoiceOverLayout.getVisibility() == View.VISIBLE){
                binding.pauseVoiceOverButton.performClick();
            }else if(binding.closePreviewLayout.getVisibility() == View.VISIBLE){
                binding.closePreviewButton.performClick();
            }

            String title = Utility.getLocalizedString(getApplicationContext(), "str_vo_exit_head", R.string.str_vo_exit_head);
            String msg = Utility.getLocalizedString(getApplicationContext(), "str_vo_exit_msg", R.string.str_vo_exit_msg);
            String yes = Utility.getLocalizedString(getApplicationContext(), "label_yes", R.string.label_yes);
            String no = Utility.getLocalizedString(getApplicationContext(), "label_no", R.string.label_no);
            GenericAlertDialog dialog = new GenericAlertDialog(this, title, msg, yes, no, true);
            dialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(androidx.appcompat.app.AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        // Confirming exit finishes without setResult, so the caller gets no path
                        // from this screen.
                        finish();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(androidx.appcompat.app.AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            dialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Acts on whichever kind of component is current. For an image, clearing isShowingImage
     * freezes imageElapsedMs, so playMedia later resumes from the same point.
     */
    public final void pauseMedia(){
        try {
            if (isCurrentMediaVideo()) {
                player.setPlayWhenReady(false);
                player.getPlaybackState();
                isVideoPlaying = false;
            } else {
                isShowingImage = false;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public final void pauseRecording(){
        try {
            // The flag is cleared first, so the timer stops counting recorded time even if the
            // recorder call below throws.
            isRecording = false;
            try {
                // Wrapped separately so that a failed pause still pauses the visuals and switches
                // the layout.
                recorder.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            pauseMedia();
            binding.recordingText.setVisibility(View.INVISIBLE);
            binding.pauseVoiceOverLayout.setVisibility(View.GONE);
            binding.resumeVoiceOverLayout.setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
            binding.resumeVoiceOverLayout.setAnimation(anim);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public final void startPreview(){
        try {
            // The preview always restarts the sequence from its first component with a fresh image
            // timer. loadMedia(false) loads it without playing; onVoiceOverPrepared starts it.
            currentIndex = 0;
            imageElapsedMs = 0;
            loadMedia(false);

            binding.endVoiceOverLayout.setVisibility(View.GONE);
            binding.recordingInfoLayout.setVisibility(View.GONE);
            binding.closePreviewLayout.setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
            binding.closePreviewLayout.startAnimation(anim);

            binding.leftIndicator.setText("00:00");
            binding.seekBar.setProgress(0);

            // The seek bar spans the longer of the recording and the sequence, matching the point
            // where onTick ends the preview.
            if(recordedDurationMs >= totalDurationMs) {
                binding.rightIndicator.setText(formatDuration(recordedDurationMs));
                binding.seekBar.setMax(recordedDurationMs);
            }else{
                binding.rightIndicator.setText(formatDuration(totalDurationMs));
                binding.seekBar.setMax(totalDurationMs);
            }
            // Disabled because position is driven only by the timer; there is no seek handling for
            // user drags.
            binding.seekBar.setEnabled(false);

            // play

            try {
                // A new MediaPlayer is created for each preview. stopPreview releases it, so
                // repeated previews do not pile up players.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(outputPath);
                mediaPlayer.setOnPreparedListener(mp -> onVoiceOverPrepared(mp));
                // prepare() is the synchronous form and reads the file on the main thread. A
                // failure is only logged, and the preview layout stays shown without audio.
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public final void resumeRecording(){
        try {
            // Set before resuming, so recorded time starts counting again on the next tick.
            isRecording = true;
            try {
                recorder.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Continues the current component from where pauseMedia left it, without reloading it.
            playMedia();
            binding.recordingText.setVisibility(View.VISIBLE);
            binding.resumeVoiceOverLayout.setVisibility(View.GONE);
            binding.pauseVoiceOverLayout.setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
            binding.pauseVoiceOverLayout.setAnimation(anim);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sends an "add_voice_over" analytics event with fixed "from" and "type" values and the given
     * action as "option". A failure is only logged, so tracking never blocks the button action.
     */
    public final void logVoiceOverEvent(String option){
        try{
            HashMap map = new HashMap<>();
            map.put("from", "video_template");
            map.put("type", "self_vo");
            map.put("option", "" + option);

            clevertapRepositoryProvider.get().sendEvent("add_voice_over", map, clevertapUtilsProvider.get().getCleverTapId());

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns the recording path under the same "recordedVOPath" key that onCreate reads, then
     * closes with RESULT_OK.
     */
    public final void finishWithResult(){
        try{
            Intent returnIntent = new Intent();
            Bundle b = new Bundle();
            b.putString("recordedVOPath", outputPath);
            returnIntent.putExtras(b);
            setResult(RESULT_OK, returnIntent);
            finish();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public final void initViews(){
        try {
            binding.titleText.setText(Utility.getLocalizedString(AddAudioActivity.this, "str_voice_over", R.string.str_voice_over));

            binding.startVoiceOverText.setText(Utility.getLocalizedString(AddAudioActivity.this, "str_start_vo", R.string.str_start_vo));
            binding.retryVoiceOverText.setText(Utility.getLocalizedString(AddAudioActivity.this, "str_retry_vo", R.string.str_retry_vo));
            binding.resumeVoiceOverText.setText(Utility.getLocalizedString(AddAudioActivity.this, "str_resume_vo", R.string.str_resume_vo));
            binding.doneVoiceOverText.setText(Utility.getLocalizedString(AddAudioActivity.this, "str_vo_done", R.string.str_vo_done));

            binding.endRetryVoiceOverText.setText(Utility.getLocalizedString(AddAudioActivity.this, "str_retry_vo", R.string.str_retry_vo));
            binding.endPreviewVoiceOverText.setText(Utility.getLocalizedString(AddAudioActivity.this, "str_preview_vo", R.string.str_preview_vo));
            binding.endFinishVoiceOverText.setText(Utility.getLocalizedString(AddAudioActivity.this, "str_finish", R.string.str_finish));

            binding.closePreviewText.setText(Utility.getLocalizedString(AddAudioActivity.this, "str_close_vo_preview", R.string.str_close_vo_preview));

            // Before Android N the pause button becomes a stop button, matching the onClick branch
            // that calls stopRecording there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.pauseVoiceOverIcon.setImageResource(R.drawable.exo_icon_pause);
                binding.pauseVoiceOverText.setText(Utility.getLocalizedString(AddAudioActivity.this, "str_pause", R.string.str_pause));
            }else{
                binding.pauseVoiceOverIcon.setImageResource(R.drawable.icon_stop_recording);
                binding.pauseVoiceOverText.setText(Utility.getLocalizedString(AddAudioActivity.this, "str_stop", R.string.str_stop));
            }

            binding.leftIndicator.setText("00:00");
            binding.rightIndicator.setText("00:00");
            binding.recordingTime.setText("00:00");
            binding.recordingText.setText(Utility.getLocalizedString(AddAudioActivity.this, "str_recording", R.string.str_recording));

            // The header icon is not registered here, so only the image icon among the two exit
            // ids in onClick reaches showExitDialog.
            binding.iconImage.setOnClickListener(this);
            binding.startVoiceOverButton.setOnClickListener(this);
            binding.pauseVoiceOverButton.setOnClickListener(this);
            binding.retryVoiceOverButton.setOnClickListener(this);
            binding.resumeVoiceOverButton.setOnClickListener(this);
            binding.doneVoiceOverButton.setOnClickListener(this);
            binding.endRetryVoiceOverButton.setOnClickListener(this);
            binding.endPreviewVoiceOverButton.setOnClickListener(this);
            binding.endFinishVoiceOverButton.setOnClickListener(this);
            binding.closePreviewButton.setOnClickListener(this);

            // Reusing the passed path lets a preview or finish run on the earlier recording. A new
            // recording started from this state writes to that same path unless retry replaced it
            // first.
            if (!TextUtils.isEmpty(recordedVoPath)) {
                outputPath = recordedVoPath;
            } else {
                outputPath = createOutputPath();
            }

            // Must run before setupInitialState, whose loadMedia calls methods on the player.
            initPlayer();

            isShowingImage = false;
            isRecording = false;
            isPlayingVoiceOver = false;
            isVideoPlaying = false;
            imageElapsedMs = 0;

            disposables = new CompositeDisposable();

            // Emits every 100 ms and is observed on the main thread, because onTick touches views
            // and the player. Errors go to the logger, and an error ends the subscription and
            // stops the timer.
            io.reactivex.disposables.Disposable disposable = Observable.interval(100L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .filter(this::shouldTick)
                    .subscribe(this::onTick, timber.log.Timber::e);


            // Held in the composite so that disposeTimer in onDestroy stops the ticks.
            disposables.add(disposable);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public final void loadMedia(boolean playNow){
        try {
            // Assumes currentIndex is in range; an empty list throws here and the exception is
            // only logged.
            BaseMediaComponent component = components.get(currentIndex);

            if (isCurrentMediaVideo()) {
                // Action state is reset for every video, so blur, trim and mute spans from the
                // previous clip never carry over.
                hasTrim = false;
                trimStartSec = -1;
                trimEndSec = -1;

                hasBlur = false;
                blurStartSec = -1;
                blurEndSec = -1;

                hasMute = false;
                muteStartSec = -1;
                muteEndSec = -1;

                if (component.getActions() != null && component.getActions().size() > 0) {
                    for (MediaAction action : component.getActions()) {
                        Log.d("wdcsdcrv: ", "media action: " + (new Gson()).toJson(action, MediaAction.class));
                        // If a type appears more than once, the last one wins, because each case
                        // overwrites its span. Unknown types are ignored.
                        switch (action.getType()) {
                            case "trim":
                                hasTrim = true;
                                trimStartSec = action.getOptions().getStart();
                                trimEndSec = action.getOptions().getEnd();
                                break;
                            case "blur":
                                hasBlur = true;
                                blurStartSec = action.getOptions().getStart();
                                blurEndSec = action.getOptions().getEnd();
                                break;
                            case "mute":
                                hasMute = true;
                                muteStartSec = action.getOptions().getStart();
                                muteEndSec = action.getOptions().getEnd();
                                break;
                        }
                    }
                }

                if (binding.thumbnailImage.getVisibility() != View.GONE) {
                    binding.thumbnailImage.setVisibility(View.GONE);
                }

                if (binding.playerView.getVisibility() != View.VISIBLE) {
                    binding.playerView.setVisibility(View.VISIBLE);
                }

                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                binding.playerView.startAnimation(anim);
                // Applies the component's stored rotation to the view that wraps the player.
                binding.rotateView.setAngle(component.getRotation());

                DefaultBandwidthMeter simpleCache = new DefaultBandwidthMeter.Builder(AddAudioActivity.this).build();
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)), simpleCache);
                // Plays the local file directly through a progressive source built for each load.
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.fromFile(new File(component.getFilePath()))));
                player.setMediaSource(mediaSource);
                player.prepare();

                // Loaded muted, paused and at position 0. onTick then decides the volume on each
                // tick, and playMedia decides when playback starts.
                player.setVolume(0.0F);

                player.setPlayWhenReady(false);
                player.seekTo(0);
            } else {
                if (binding.playerView.getVisibility() != View.GONE) {
                    binding.playerView.setVisibility(View.GONE);
                }

                if (binding.thumbnailImage.getVisibility() != View.VISIBLE) {
                    binding.thumbnailImage.setVisibility(View.VISIBLE);
                }

                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                binding.thumbnailImage.startAnimation(anim);

                // Each image starts its 5 s display window from zero.
                imageElapsedMs = 0;

                com.bumptech.glide.Glide.with(binding.thumbnailImage.getContext()).load(component.getFilePath()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.HIGH)
                        .into(binding.thumbnailImage);
            }

            // Callers that advance the sequence pass true so playback continues without a gap.
            // Initial, preview and reset loads pass false and start playback separately.
            if (playNow) {
                playMedia();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showRetryDialog(){
        try {
            String title = Utility.getLocalizedString(getApplicationContext(), "str_start_again", R.string.str_start_again);
            String msg = Utility.getLocalizedString(getApplicationContext(), "str_vo_lost_msg", R.string.str_vo_lost_msg);
            String yes = Utility.getLocalizedString(getApplicationContext(), "label_yes", R.string.label_yes);
            String no = Utility.getLocalizedString(getApplicationContext(), "label_no", R.string.label_no);
            GenericAlertDialog dialog = new GenericAlertDialog(this, title, msg, yes, no, true);
            dialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(androidx.appcompat.app.AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        // Confirming throws away the current take: resetRecording stops the
                        // recorder and switches to a new output file.
                        resetRecording();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(androidx.appcompat.app.AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            dialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public final void resetRecording(){
        try {
            // Rewinds the sequence and clears recorded time so the next take starts like the first
            // one.
            currentIndex = 0;
            recordedDurationMs = 0;
            imageElapsedMs = 0;

            loadMedia(false);

            // stop
            try {
                // The recorder may already be stopped and null (after done or stop), so this sits
                // in its own try and the rest of the reset still runs.
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Gives the next take a new file name rather than the previous one.
            outputPath = createOutputPath();

            binding.resumeVoiceOverLayout.setVisibility(View.GONE);
            binding.endVoiceOverLayout.setVisibility(View.GONE);
            binding.recordingInfoLayout.setVisibility(View.GONE);
            binding.recordingTime.setText("00:00");
            binding.startVoiceOverLayout.setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
            binding.startVoiceOverLayout.startAnimation(anim);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public final void startRecording(){
        try {
            if (recorder == null) {
                recorder = new MediaRecorder();
            }

            // Counting restarts from zero, so the 5 s minimum applies to this take alone.
            recordedDurationMs = 0;
            isRecording = true;

            // MediaRecorder needs this order: source, then output format, then output file and
            // encoder settings, and prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(outputPath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Bit rate, sampling rate and mono channel count are passed as fixed values; the
            // device encoder may adjust unsupported values.
            recorder.setAudioEncodingBitRate(705600);
            recorder.setAudioSamplingRate(96000);
            recorder.setAudioChannels(1);

            recorder.prepare();
            recorder.start();

            binding.startVoiceOverLayout.setVisibility(View.GONE);
            binding.pauseVoiceOverLayout.setVisibility(View.VISIBLE);
            binding.recordingInfoLayout.setVisibility(View.VISIBLE);
            binding.recordingText.setVisibility(View.VISIBLE);
            binding.recordingTime.setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
            binding.pauseVoiceOverLayout.startAnimation(anim);

            Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.entry_from_top);
            binding.recordingInfoLayout.startAnimation(anim2);

            // The current component starts playing together with the recorder, so the voice lines
            // up with the visuals from the first tick.
            playMedia();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The counterpart of pauseMedia. Setting the video or image flag is what lets the timer tick
     * for that component.
     */
    public final void playMedia(){
        try {
            if (isCurrentMediaVideo()) {
                player.setPlayWhenReady(true);
                player.getPlaybackState();
                isVideoPlaying = true;
            } else {
                isShowingImage = true;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public final void stopPreview(){
        try {
            // Stops the visuals first, then clears isPlayingVoiceOver, so the timer stops moving
            // the preview position on the next tick.
            pauseMedia();
            isPlayingVoiceOver = false;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            binding.closePreviewLayout.setVisibility(View.GONE);
            binding.recordingInfoLayout.setVisibility(View.VISIBLE);
            // The end layout comes back, so the user can retry, preview again or finish.
            binding.endVoiceOverLayout.setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
            binding.endVoiceOverLayout.setAnimation(anim);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public final void stopRecording(){
        try {
            // The flag is cleared before the recorder calls, so time stops counting even if stop
            // throws.
            isRecording = false;
            // After stop the recorder cannot be reused, so it is released and nulled, and
            // startRecording creates a new one next time.
            recorder.stop();
            recorder.release();
            recorder = null;

            pauseMedia();

            binding.recordingText.setVisibility(View.INVISIBLE);
            binding.pauseVoiceOverLayout.setVisibility(View.GONE);
            binding.resumeVoiceOverLayout.setVisibility(View.GONE);
            // Resume is hidden as well, because this path is also reached from the paused state
            // through done.
            binding.endVoiceOverLayout.setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
            binding.endVoiceOverLayout.setAnimation(anim);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public final void setupInitialState(){
        try {
            // Shows the first component without playing it, so the screen opens on a still frame.
            currentIndex = 0;
            loadMedia(false);

            // With an earlier recording, the screen opens straight on the end layout, showing the
            // stored recording length.
            if (!TextUtils.isEmpty(recordedVoPath)) {
                binding.recordingInfoLayout.setVisibility(View.VISIBLE);
                binding.recordingText.setVisibility(View.INVISIBLE);
                binding.recordingTime.setVisibility(View.VISIBLE);

                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(outputPath);
                    // The recording length comes from the file's metadata, not from tick counting,
                    // so the 5 s check at finish uses the real file length.
                    recordedDurationMs = (int) Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    // An unreadable earlier recording closes the screen rather than showing a
                    // wrong length.
                    finish();
                }
                binding.recordingTime.setText(formatDuration(recordedDurationMs));
                binding.pauseVoiceOverLayout.setVisibility(View.GONE);
                binding.resumeVoiceOverLayout.setVisibility(View.GONE);
                binding.closePreviewLayout.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);

                binding.startVoiceOverLayout.setVisibility(View.GONE);
                binding.endVoiceOverLayout.setVisibility(View.VISIBLE);

                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
                binding.endVoiceOverLayout.startAnimation(anim);
            } else {
                // Without an earlier recording, only the start button is shown.
                binding.recordingInfoLayout.setVisibility(View.GONE);

                binding.pauseVoiceOverLayout.setVisibility(View.GONE);
                binding.resumeVoiceOverLayout.setVisibility(View.GONE);

                binding.endVoiceOverLayout.setVisibility(View.GONE);
                binding.closePreviewLayout.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);

                binding.startVoiceOverLayout.setVisibility(View.VISIBLE);

                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
                binding.startVoiceOverLayout.startAnimation(anim);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
