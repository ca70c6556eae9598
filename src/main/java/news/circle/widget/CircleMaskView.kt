/*
 * Paints the view's rectangle in maskColor everywhere except inside one large circle, so the fill
 * shows only where the circle's lower curve leaves the area. onMeasure and onLayout both store
 * width and height in private fields and set the radius to twice the height. onDraw reads those
 * fields, so the latest of the two calls decides what is drawn.
 */
package news.circle.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import news.circle.circle.R
import kotlin.math.roundToInt

class CircleMaskView : View {

    private var paint : Paint

    private var maskColor: Int = 0

    private var radius : Float = 0F

    private var width: Int = 0
    private var height: Int = 0

    private var path: Path

    /**
     * Fallback edge of 48 dp in pixels, for example 96 px at density 2, used when the parent
     * leaves the size open.
     */
    private var defaultSize: Int

    constructor(context: Context) : super(context) {
        readAttributes(null)
        paint = Paint().apply {
            isAntiAlias = true
        }
        path = Path()
        defaultSize = (48 * context.resources.displayMetrics.density).roundToInt()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
        paint = Paint().apply {
            isAntiAlias = true
        }
        path = Path()
        defaultSize = (48 * context.resources.displayMetrics.density).roundToInt()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
        paint = Paint().apply {
            isAntiAlias = true
        }
        path = Path()
        defaultSize = (48 * context.resources.displayMetrics.density).roundToInt()
    }

    /**
     * Only a maskColor attribute in XML changes the colour. With no AttributeSet the colour is
     * white.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        val defaultColor = Color.parseColor("#FFFFFF")
        if (null != attrs) {
            var array = context.theme.obtainStyledAttributes(
                attrs, R.styleable.CircleMaskView,
                0, 0
            )
            for (i in 0 until array.indexCount) {
                val currentStyle = array.getIndex(i)
                if (currentStyle == R.styleable.CircleMaskView_maskColor) {
                    maskColor = array.getColor(
                        R.styleable.CircleMaskView_maskColor,
                        defaultColor
                    )
                }
            }
            array.recycle()
        } else {
            maskColor = defaultColor
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.style = Paint.Style.FILL
        path.reset()
        // The centre sits at (width/2, -radius/2), and with radius = 2*height that is one height
        // above the top edge, so the circle's lowest point touches the bottom edge at mid-width.
        // Example: height 48 gives radius 96 centred at y = -48, and columns more than about 83 px
        // from the centre lie wholly outside the circle and are filled top to bottom.
        path.addCircle(
            (width/2).toFloat(), - radius/2.toFloat(),
            radius.toFloat(), Path.Direction.CCW
        )
        // DIFFERENCE keeps only the area outside the circle, so the rectangle below lands just
        // there.
        canvas.clipPath(path, Region.Op.DIFFERENCE)
        paint.color = maskColor
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            width = right - left
            height = bottom - top
            // Only a real change of bounds updates the fields, and the radius stays tied to the
            // height as in onMeasure.
            radius = 2F*height
        }
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)

        var heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)


        val minWidth = Math.max(this.suggestedMinimumWidth, defaultSize)
        val minHeight = Math.max(this.suggestedMinimumHeight, defaultSize)

        width = when (widthMode) {
            View.MeasureSpec.EXACTLY -> widthSize
            // Under wrap_content the view takes the larger of its minimum and the 48 dp default,
            // capped by the space offered.
            View.MeasureSpec.AT_MOST -> Math.min(minWidth, widthSize)
            else -> minWidth
        }
        height = when (heightMode) {
            View.MeasureSpec.EXACTLY -> heightSize
            View.MeasureSpec.AT_MOST -> Math.min(minHeight, heightSize)
            else -> minHeight
        }

        radius = 2F*height

        setMeasuredDimension(width, height)

    }
}
