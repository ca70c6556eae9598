/*
 * Shows a non-cancelable dialog that confirms a follow or a join and plays a Lottie animation,
 * then closes itself. onCreate binds the views, picks the localized heading and message from the
 * followed flag, wires the okay button and starts the animation. The dialog goes away either when
 * the user taps okay or when the animation finishes its repeats, whichever comes first.
 */
package news.circle.circle.view.dialogs;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;

import news.circle.circle.R;
import news.circle.circle.utils.AbstractAnimationListener;
import news.circle.circle.utils.Utility;

public class ChannelJoinedAnimationDialog extends AlertDialog {
    public AppCompatTextView headingView;
    public AppCompatTextView messageView;
    public AppCompatTextView okayText;
    public LottieAnimationView animationView;
    public CardView okayCard;
    public Context context;
    public boolean followed;

    /**
     * followed selects the followed texts when true and the joined texts when false; it is read
     * only in onCreate.
     */
    public ChannelJoinedAnimationDialog(Context context, boolean followed) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.followed = followed;
    }

    private void onOkayClick(View view){
        try{
           dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void startAnimation(){
        try{
            animationView.setAnimation(R.raw.circle_joined_anim);
            // A repeat count of 2 means the clip runs three times in all before the end callback
            // fires.
            animationView.setRepeatCount(2);
            animationView.playAnimation();
            animationView.addAnimatorListener(new AbstractAnimationListener(){
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    try{
                        // Rewinds the animation to its first frame before the dialog is dismissed.
                        animationView.setProgress(0f);
                        dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_joined_animation_dialog);
        // The back button and outside taps cannot close the dialog, so it ends only through okay
        // or the end of the animation.
        setCancelable(false);

        headingView = findViewById(R.id.heading);
        animationView = findViewById(R.id.image);
        okayCard = findViewById(R.id.okay_card);
        messageView = findViewById(com.razorpay.R.id.message);
        okayText = findViewById(R.id.okay_text);

        if(followed){
            headingView.setText(Utility.getLocalizedString(context,"str_followed_heading",R.string.str_followed_heading));
            messageView.setText(Utility.getLocalizedString(context,"str_followed_msg",R.string.str_followed_msg));
        } else {
            headingView.setText(Utility.getLocalizedString(context,"str_joined_heading",R.string.str_joined_heading));
            messageView.setText(Utility.getLocalizedString(context,"str_joined_msg",R.string.str_joined_msg));
        }

        okayText.setText(Utility.getLocalizedString(context,"str_okay",R.string.str_okay));

        okayCard.setOnClickListener(this::onOkayClick);

        // Runs last, after animationView has been bound, because startAnimation uses that field.
        startAnimation();
    }
}
