/*
 * Shows a non-cancelable celebration dialog after a first comment or post, then closes itself.
 * onCreate picks the heading and message by type, creates the CompositeDisposable, registers a
 * dismiss listener that disposes it, and starts the Lottie animation. When the animation ends, a
 * two-second RxJava timer is added to the disposables, and its completion dismisses the dialog on
 * the main thread. Disposing on dismiss cancels a timer that is still pending.
 */
package news.circle.circle.view.dialogs;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.TimeUnit;

import news.circle.circle.R;
import news.circle.circle.utils.AbstractAnimationListener;
import news.circle.circle.utils.Utility;

public class FirstExperienceDialog extends AlertDialog {

    public Context context;
    public String type;
    public String circleName;
    public AppCompatTextView headingView;
    public LottieAnimationView imageView;
    public AppCompatTextView messageView;
    public CompositeDisposable disposables;

    /**
     * type selects the texts ("comment" or "post"); circleName is used only in the post message.
     */
    public FirstExperienceDialog(Context context, String type, String circleName) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.type = type;
        this.circleName = circleName;
    }

    /**
     * Called from the dismiss listener; any exception from dispose is printed rather than
     * rethrown.
     */
    private void disposeOnDismiss(DialogInterface dialogInterface) {
        try {
            disposables.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startAnimation() {
        try {
            imageView.setAnimation(R.raw.first_experience);
            imageView.playAnimation();
            // The listener is added after playAnimation has started; this still works because it
            // is notified only when the animation ends.
            imageView.addAnimatorListener(new AbstractAnimationListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    try {
                        // dismiss the dialog two seconds after the animation ends
                        Disposable disposable =
                                io.reactivex.Completable.timer(2, TimeUnit.SECONDS)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(() -> dismissDialog());
                        // Keeping the subscription here lets disposeOnDismiss cancel it if the
                        // dialog is dismissed before the timer fires.
                        disposables.add(disposable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void dismissDialog() throws Exception {
                    try {
                        FirstExperienceDialog.this.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_experience_dialog);
        // With cancel disabled, back press and outside taps do not close the dialog, so the timed
        // dismiss closes it.
        setCancelable(false);
        // Created before startAnimation, because the end listener adds the timer to this
        // container.
        disposables = new CompositeDisposable();

        headingView = findViewById(R.id.heading);
        imageView = findViewById(R.id.image);
        messageView = findViewById(com.razorpay.R.id.message);
        // Any other type, including null, leaves both texts as set in the layout.
        if ("comment".equals(this.type)) {
            headingView.setText(Utility.getLocalizedString(context, "str_first_comment_head", R.string.str_first_comment_head));
            messageView.setText(Utility.getLocalizedString(context, "str_first_comment_msg", R.string.str_first_comment_msg));
        } else if ("post".equals(this.type)) {
            headingView.setText(Utility.getLocalizedString(context, "str_first_post_head", R.string.str_first_post_head));
            // The [[circle_name]] placeholder is replaced with circleName; concatenating with ""
            // turns a null name into the text null.
            messageView.setText(Utility.getLocalizedString(context, "str_first_post_msg", R.string.str_first_post_msg).replace("[[circle_name]]", circleName + ""));
        }

        setOnDismissListener(dialogInterface -> disposeOnDismiss(dialogInterface));
        startAnimation();
    }

}
