/*
 * Turns raw touch events on a view into four swipe callbacks by feeding them through a
 * GestureDetector. onFling decides whether a swipe happened and which direction it went.
 * Subclasses override the empty swipe methods to react.
 */
package news.circle.circle.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {}

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;

            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                // The axis with the larger movement decides the direction. Example: diffX −40 and
                // diffY 15 picks horizontal, and since 40 > 10, onSwipeLeft is called.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // A move must exceed 10 pixels and 1 pixel per second. Smaller flings call
                    // nothing but are still reported as handled.
                    if (Math.abs(diffX) > 10 && Math.abs(velocityX) > 1) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                    result = true;
                } else {
                    if (Math.abs(diffY) > 10 && Math.abs(velocityY) > 1) {
                        if (diffY > 0) {
                            onSwipeBottom();
                        } else {
                            onSwipeTop();
                        }
                    }
                    result = true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return result;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Empty hooks. A subclass overrides only the directions it needs.
     */
    public void onSwipeRight() {

    }

    public void onSwipeLeft() {

    }

    public void onSwipeTop() {

    }

    public void onSwipeBottom() {

    }
}
