package news.circle.circle.view.custom;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Scroller put into a ViewPager so that page changes run slower than the default, whatever
 * duration the pager asks for.
 */
public class CustomPagerScroller extends Scroller {

    private static final int SCROLL_DURATION = 1000;

    public CustomPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }
}
