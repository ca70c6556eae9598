/*
 * Holds typed references to the views of one layout, so callers reach them without looking up ids.
 * The views include a PlayerView, a seek bar, a progress bar and several button and text pairs.
 * The abstract class only stores views: ActivityAddAudioBindingImpl finds them with mapBindings
 * and passes each one into this constructor by position. Fields are public and final and are set
 * exactly once, in the constructor. The ViewDataBinding base receives the binding component, the
 * root view and the count of observed fields.
 */
package news.circle.circle.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import news.circle.circle.view.custom.RotateViewGroup;

public abstract class ActivityAddAudioBinding extends ViewDataBinding {
    public final AppCompatImageView blurImage;
    /**
     * Filled from the constructor's frameVoiceOver argument, which the Impl takes from bindings
     * slot 12.
     */
    public final FrameLayout frameContainer;
    public final AppCompatImageView closePreviewButton;
    public final LinearLayoutCompat closePreviewLayout;
    public final AppCompatTextView closePreviewText;
    public final AppCompatImageView doneVoiceOverButton;
    public final AppCompatTextView doneVoiceOverText;
    public final AppCompatImageView endFinishVoiceOverButton;
    public final AppCompatTextView endFinishVoiceOverText;
    public final AppCompatImageView endPreviewVoiceOverButton;
    public final AppCompatTextView endPreviewVoiceOverText;
    public final AppCompatImageView endRetryVoiceOverButton;
    public final AppCompatTextView endRetryVoiceOverText;
    /**
     * Comes from slot 27, just before the end retry, preview and finish button and text pairs in
     * slots 28 to 33.
     */
    public final LinearLayoutCompat endVoiceOverLayout;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView leftIndicator;
    /**
     * A FrameLayout, while the start and resume buttons are CardViews, so code that treats all
     * these buttons alike must work with the View type.
     */
    public final FrameLayout pauseVoiceOverButton;
    public final AppCompatImageView pauseVoiceOverIcon;
    public final LinearLayoutCompat pauseVoiceOverLayout;
    public final AppCompatTextView pauseVoiceOverText;
    /**
     * ExoPlayer's PlayerView, the only media playback view in this class.
     */
    public final PlayerView playerView;
    public final ProgressBar progressBar;
    public final LinearLayoutCompat recordingInfoLayout;
    public final AppCompatTextView recordingText;
    public final AppCompatTextView recordingTime;
    /**
     * A CardView like startVoiceOverButton; the Impl fills it from slot 23, after the retry pair
     * in slots 21 and 22.
     */
    public final CardView resumeVoiceOverButton;
    public final LinearLayoutCompat resumeVoiceOverLayout;
    public final AppCompatTextView resumeVoiceOverText;
    public final AppCompatImageView retryVoiceOverButton;
    public final AppCompatTextView retryVoiceOverText;
    public final AppCompatTextView rightIndicator;
    public final RotateViewGroup rotateView;
    /**
     * An AppCompatSeekBar from slot 35 of the Impl's bindings, which sViewsWithIds ties to
     * R.id.seek_bar.
     */
    public final AppCompatSeekBar seekBar;
    public final CardView startVoiceOverButton;
    public final LinearLayoutCompat startVoiceOverLayout;
    public final AppCompatTextView startVoiceOverText;
    public final AppCompatImageView thumbnailImage;
    public final AppCompatTextView titleText;
    /**
     * Each view argument is stored in the field of the same name, except frameVoiceOver, which
     * becomes frameContainer. Keep the argument order in step with the casts in
     * ActivityAddAudioBindingImpl, because the two are matched only by position.
     */
    public ActivityAddAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView blurImage, FrameLayout frameVoiceOver,
            AppCompatImageView closePreviewButton, LinearLayoutCompat closePreviewLayout,
            AppCompatTextView closePreviewText, AppCompatImageView doneVoiceOverButton,
            AppCompatTextView doneVoiceOverText, AppCompatImageView endFinishVoiceOverButton,
            AppCompatTextView endFinishVoiceOverText, AppCompatImageView endPreviewVoiceOverButton,
            AppCompatTextView endPreviewVoiceOverText, AppCompatImageView endRetryVoiceOverButton,
            AppCompatTextView endRetryVoiceOverText, LinearLayoutCompat endVoiceOverLayout,
            AppCompatImageView iconImage, AppCompatTextView leftIndicator,
            FrameLayout pauseVoiceOverButton, AppCompatImageView pauseVoiceOverIcon,
            LinearLayoutCompat pauseVoiceOverLayout, AppCompatTextView pauseVoiceOverText,
            PlayerView playerView, ProgressBar progressBar,
            LinearLayoutCompat recordingInfoLayout, AppCompatTextView recordingText,
            AppCompatTextView recordingTime, CardView resumeVoiceOverButton,
            LinearLayoutCompat resumeVoiceOverLayout, AppCompatTextView resumeVoiceOverText,
            AppCompatImageView retryVoiceOverButton, AppCompatTextView retryVoiceOverText,
            AppCompatTextView rightIndicator, RotateViewGroup rotateView,
            AppCompatSeekBar seekBar, CardView startVoiceOverButton,
            LinearLayoutCompat startVoiceOverLayout, AppCompatTextView startVoiceOverText,
            AppCompatImageView thumbnailImage, RelativeLayout timeContainer,
            AppCompatTextView titleText, LinearLayoutCompat toolbar) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track; the Impl
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.blurImage = blurImage;
        this.frameContainer = frameVoiceOver;
        this.closePreviewButton = closePreviewButton;
        this.closePreviewLayout = closePreviewLayout;
        this.closePreviewText = closePreviewText;
        this.doneVoiceOverButton = doneVoiceOverButton;
        this.doneVoiceOverText = doneVoiceOverText;
        this.endFinishVoiceOverButton = endFinishVoiceOverButton;
        this.endFinishVoiceOverText = endFinishVoiceOverText;
        this.endPreviewVoiceOverButton = endPreviewVoiceOverButton;
        this.endPreviewVoiceOverText = endPreviewVoiceOverText;
        this.endRetryVoiceOverButton = endRetryVoiceOverButton;
        this.endRetryVoiceOverText = endRetryVoiceOverText;
        this.endVoiceOverLayout = endVoiceOverLayout;
        this.iconImage = iconImage;
        this.leftIndicator = leftIndicator;
        this.pauseVoiceOverButton = pauseVoiceOverButton;
        this.pauseVoiceOverIcon = pauseVoiceOverIcon;
        this.pauseVoiceOverLayout = pauseVoiceOverLayout;
        this.pauseVoiceOverText = pauseVoiceOverText;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.recordingInfoLayout = recordingInfoLayout;
        this.recordingText = recordingText;
        this.recordingTime = recordingTime;
        this.resumeVoiceOverButton = resumeVoiceOverButton;
        this.resumeVoiceOverLayout = resumeVoiceOverLayout;
        this.resumeVoiceOverText = resumeVoiceOverText;
        this.retryVoiceOverButton = retryVoiceOverButton;
        this.retryVoiceOverText = retryVoiceOverText;
        this.rightIndicator = rightIndicator;
        this.rotateView = rotateView;
        this.seekBar = seekBar;
        this.startVoiceOverButton = startVoiceOverButton;
        this.startVoiceOverLayout = startVoiceOverLayout;
        this.startVoiceOverText = startVoiceOverText;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
    }
}
