/*
 * Shows a non-cancelable notice that a job was closed. onCreate sets the localized text and plays
 * the job_removed Lottie animation once. The animation's end listener rewinds the view to the
 * start and dismisses the dialog.
 */
package news.circle.circle.view.dialogs;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import news.circle.circle.R;
import news.circle.circle.utils.AbstractAnimationListener;
import news.circle.circle.utils.Utility;

public class JobRemovedAnimationDialog extends AlertDialog {

    public AppCompatTextView textView;
    public Context context;
    public LottieAnimationView animationView;


    public JobRemovedAnimationDialog(Context context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
    }

    public final void playAnimation() {
        try {
            animationView.setAnimation(R.raw.job_removed);
            animationView.playAnimation();
            animationView.addAnimatorListener(new AbstractAnimationListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Progress goes back to 0 before dismissing, so the view is rewound to its
                    // start.
                    animationView.setProgress(0);
                    JobRemovedAnimationDialog.this.dismiss();
                }
            });
        } catch (Exception e) {
            // If the animation cannot be set up, the error is printed and the dialog stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_closed_animation_dialog);
        // Back press and outside taps are ignored, so the end of the animation closes the dialog.
        setCancelable(false);

        textView = findViewById(R.id.text);
        animationView = findViewById(R.id.image);

        textView.setText(Utility.getLocalizedString(context, "str_job_status_closed", R.string.str_job_status_closed));

        playAnimation();
    }
}
