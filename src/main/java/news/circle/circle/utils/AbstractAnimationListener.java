package news.circle.circle.utils;

import android.animation.Animator;

/**
 * Empty Animator.AnimatorListener, so a caller overrides only the events it needs.
 */
public abstract class AbstractAnimationListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
