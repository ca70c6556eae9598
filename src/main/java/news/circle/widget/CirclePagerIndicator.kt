/*
 * Draws a row of rounded bars, one per page, painting the bar at index selected in the accent
 * colour and the rest in the default colour. onMeasure splits the width evenly into noOfPages
 * slots and derives an inset gap from the slot width. onDraw reuses those values, so they change
 * only after a new measure. Setting selected redraws at once.
 */
package news.circle.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import news.circle.circle.R

open class CirclePagerIndicator : View {

    private var defaultColor: Int = 0
    private var indicatorColor: Int = 0
    private var paint = Paint()

    private var height : Int = 0

    private var width : Int = 0

    private var itemWidth : Int = 0

    private var gap : Int = 0
    /**
     * onMeasure divides by this value, so it must be non-zero. Changing it later does not
     * remeasure, so onDraw pairs the new count with the old slot width.
     */
    var noOfPages : Int = 5

    /**
     * A value outside 0 until noOfPages highlights no bar.
     */
    var selected : Int = 2
    set(value) {
        field = value
        invalidate()
    }

    private val rect = RectF()


    constructor(context: Context?, attrs: AttributeSet?)
            : super(context, attrs) {
        readAttributes(attrs)
    }


    private fun readAttributes(attrs: AttributeSet?) {
        paint.isAntiAlias = true
        defaultColor = Color.parseColor("#CCCCCC")
        indicatorColor = Color.parseColor("#FF6464")
        if (null != attrs) {
            var array = context.theme.obtainStyledAttributes(
                attrs, R.styleable.CirclePagerIndicator,
                0, 0
            )
            for (i in 0 until array.indexCount) {
                val currentStyle = array.getIndex(i)
                if (currentStyle == R.styleable.CirclePagerIndicator_noOfPages) {
                    noOfPages = array.getInt(R.styleable.CirclePagerIndicator_noOfPages, 5)
                } else if (currentStyle == R.styleable.CirclePagerIndicator_defaultColor) {
                    defaultColor = array.getColor(
                        R.styleable.CirclePagerIndicator_defaultColor,
                        Color.parseColor("#CCCCCC")
                    )
                } else if (currentStyle == R.styleable.CirclePagerIndicator_indicatorColor) {
                    indicatorColor = array.getColor(
                        R.styleable.CirclePagerIndicator_indicatorColor,
                        Color.parseColor("#FF6464")
                    )
                }
            }
            array.recycle()
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until noOfPages) {
            paint.color = if (selected == i) indicatorColor else defaultColor
            // Each bar is inset by gap on both sides, plus i extra pixels on the left. Example:
            // width 500 and 5 pages give itemWidth 100 and gap 12, so bar 2 spans 214 to 288
            // across the view's full laid-out height.
            rect.set((itemWidth * i) + gap.toFloat() + i,
                0f, (itemWidth * (i + 1)).toFloat() - gap.toFloat(),
                getHeight().toFloat())
            canvas?.drawRoundRect(rect, 4f, 4f, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)

        var heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        // Without a minimum size set on the view these are 0, so under wrap_content the indicator
        // measures 0 and shows nothing. An exact size avoids that.
        val minWidth = Math.max(this.suggestedMinimumWidth, 0)
        val minHeight = Math.max(this.suggestedMinimumHeight, 0)

        width = when (widthMode) {
            View.MeasureSpec.EXACTLY -> widthSize
            View.MeasureSpec.AT_MOST -> Math.min(minWidth, widthSize)
            else -> minWidth
        }
        height = when (heightMode) {
            View.MeasureSpec.EXACTLY -> heightSize
            View.MeasureSpec.AT_MOST -> Math.min(minHeight, heightSize)
            else -> minHeight
        }

        // This is integer division, so a width of 503 with 5 pages still gives 100, and the spare
        // pixels stay empty at the right.
        itemWidth = width/noOfPages
        gap = itemWidth/8
        setMeasuredDimension(width, height)

    }
}
