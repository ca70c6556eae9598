/*
 * An image view that scales its drawable to fill the padded view area and pins it at the top-left,
 * so any overflow is cut from the bottom or the right. The MATRIX scale type makes the view draw
 * with the matrix that cropToTop recomputes on each frame change and layout.
 */
package news.circle.circle.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TopCropImageView extends AppCompatImageView {
    public TopCropImageView(Context context) {
        super(context);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        setScaleType(ScaleType.MATRIX);
    }

    public final void cropToTop() {
        Drawable d = getDrawable();
        if (d == null)
            return;
        Matrix matrix = getImageMatrix();
        float scale;
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();

        // Cross-multiplying compares aspect ratios without dividing. For a 1000x500 drawable in a
        // 400x400 view, 400000 > 200000, so scale = 400/500 = 0.8, giving 800x400 with the right
        // side cut; a 500x1000 drawable gets 400/500 = 0.8, giving 400x800 with the bottom cut.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            scale = (float) viewHeight / (float) drawableHeight;
        } else {
            scale = (float) viewWidth / (float) drawableWidth;
        }

        // No translation is set, so the scaled image stays pinned to the top-left corner.
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        cropToTop();
    }

    @Override
    public boolean setFrame(int left, int top, int right, int bottom) {
        // Runs before the frame is applied, so it still sees the earlier size; onLayout repeats it
        // with the new size.
        cropToTop();
        return super.setFrame(left, top, right, bottom);
    }
}
