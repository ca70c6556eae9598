/*
 * Fills its whole area with one fixed ARGB color and draws nothing else; its size follows the
 * parent's measure spec.
 */
package news.circle.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class VideoLoadingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var measuredWidth = 0
    private var measuredHeight = 0
    val paint: Paint by lazy { Paint() }

    init {
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The color string is parsed again on every draw.
        canvas?.drawColor(Color.parseColor("#77000000"))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        var width: Int
        var height: Int
        // Falls back to the suggested minimum, taken from the view's minimum size and background;
        // EXACTLY uses the spec size, AT_MOST caps the minimum at it, and UNSPECIFIED keeps it, so
        // with neither set the view measures 0 unless the spec is EXACTLY.
        width = suggestedMinimumWidth
        height = suggestedMinimumHeight

        when (widthMode) {
            MeasureSpec.EXACTLY -> {
                width = widthSpecSize
            }
            MeasureSpec.AT_MOST -> {
                width = width.coerceAtMost(widthSpecSize)
            }
        }
        measuredWidth = width

        when (heightMode) {
            MeasureSpec.EXACTLY -> {
                height = heightSpecSize
            }
            MeasureSpec.AT_MOST -> {
                height = height.coerceAtMost(heightSpecSize)
            }
        }

        measuredHeight = height

        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
