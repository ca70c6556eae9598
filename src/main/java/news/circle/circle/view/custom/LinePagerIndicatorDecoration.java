package news.circle.circle.view.custom;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a row of short lines under a horizontal RecyclerView, one per item, with the line of the
 * first visible item highlighted. The space for the row is added below every item.
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    private final int indicatorHeight = (int) (DP * 16);
    private final float indicatorStrokeWidth = DP * 2;
    private final float indicatorItemLength = DP * 16;
    private final float indicatorItemPadding = DP * 4;
    private final int colorActive = Color.parseColor("#3A7DFF");
    private final int colorInactive = Color.parseColor("#D0D0D0");
    private final Paint paint = new Paint();

    public LinePagerIndicatorDecoration() {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(indicatorStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getAdapter() == null) {
            return;
        }
        int itemCount = parent.getAdapter().getItemCount();
        float totalLength = indicatorItemLength * itemCount + Math.max(0, itemCount - 1) * indicatorItemPadding;
        float startX = (parent.getWidth() - totalLength) / 2f;
        float y = parent.getHeight() - indicatorHeight / 2f;

        paint.setColor(colorInactive);
        float step = indicatorItemLength + indicatorItemPadding;
        for (int i = 0; i < itemCount; i++) {
            float x = startX + i * step;
            c.drawLine(x, y, x + indicatorItemLength, y, paint);
        }

        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int activePosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }
        paint.setColor(colorActive);
        float x = startX + activePosition * step;
        c.drawLine(x, y, x + indicatorItemLength, y, paint);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = indicatorHeight;
    }
}
