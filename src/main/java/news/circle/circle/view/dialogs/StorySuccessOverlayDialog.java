/*
 * Shows a cancelable "content posted" overlay that plays two Lottie animations in turn on one
 * view. onCreate sets the localized title and starts success_buffering. Its end listener rewinds
 * the view and starts success_hand, whose end listener rewinds the view and dismisses the dialog.
 * If loading either animation throws, the dialog is dismissed at once.
 */
package news.circle.circle.view.dialogs;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;

import news.circle.circle.R;
import news.circle.circle.utils.AbstractAnimationListener;
import news.circle.circle.utils.Utility;

public class StorySuccessOverlayDialog extends AlertDialog {

    public AppCompatTextView titleView;
    public LottieAnimationView animationView;
    public Context context;

    public StorySuccessOverlayDialog(Context context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
    }

    public final void playBufferingAnimation() {
        try {
            animationView.setAnimation(R.raw.success_buffering);
            animationView.playAnimation();
            animationView.addAnimatorListener(new AbstractAnimationListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    try {
                        animationView.setProgress(0);
                        // The hand animation is started only from the buffering animation's end
                        // callback, so it does not begin until the first one has finished.
                        playHandAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // A failure while loading closes the overlay instead of leaving an empty card on
            // screen.
            e.printStackTrace();
            StorySuccessOverlayDialog.this.dismiss();
        }
    }

    public final void playHandAnimation() {
        try {
            animationView.setAnimation(R.raw.success_hand);
            animationView.playAnimation();
            animationView.addAnimatorListener(new AbstractAnimationListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    try {
                        animationView.setProgress(0);
                        StorySuccessOverlayDialog.this.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            StorySuccessOverlayDialog.this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story_success_overlay_dialog);
        // The user can close the overlay before the animations finish.
        setCancelable(true);

        titleView = findViewById(R.id.title);
        animationView = findViewById(R.id.image);
        CardView cardView = findViewById(R.id.central_card);

        titleView.setText(Utility.getLocalizedString(context, "str_content_posted", R.string.str_content_posted));

        playBufferingAnimation();
    }
}
