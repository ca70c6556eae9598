package news.circle.circle.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that shows its children turned by a multiple of 90 degrees (a video's rotation). For 90
 * and 270 the children are laid out with width and height swapped, so they fill the frame once
 * turned.
 */
public class RotateViewGroup extends FrameLayout {

    private int angle;

    public RotateViewGroup(Context context) {
        super(context);
    }

    public RotateViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAngle(int angle) {
        this.angle = ((angle % 360) + 360) % 360;
        requestLayout();
    }

    private boolean isSideways() {
        return angle == 90 || angle == 270;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isSideways()) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = isSideways() ? height : width;
            int childHeight = isSideways() ? width : height;
            int childLeft = (width - childWidth) / 2;
            int childTop = (height - childHeight) / 2;
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            child.setPivotX(childWidth / 2f);
            child.setPivotY(childHeight / 2f);
            child.setRotation(angle);
        }
    }
}
