/*
 * Draws a moon phase icon: a black disc with a white lit part shaped by phase, which runs from 1
 * to 8. onMeasure and onLayout both store the size and set radius to half the height, and onDraw
 * reads those fields. Phase comes from the XML attribute or defaults to 1, and a value outside 1
 * to 8 draws nothing at all.
 */
package news.circle.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import news.circle.circle.R
import kotlin.math.max
import kotlin.math.roundToInt

class MoonView : View {
    var viewWidth: Int = 0
    var viewHeight: Int = 0
    var radius: Float = 0.0f
    /**
     * Read only in onDraw; setting it does not itself request a redraw.
     */
    var phase: Int = 1

    private val paint by lazy { Paint() }
    private val path: Path = Path()
    private var bounds: RectF = RectF()

    /**
     * 48 dp in pixels, e.g. 96 at density 2.
     */
    private var minSize: Int = 0

    constructor(context: Context) : super(context) {
        loadAttributes()
        paint.isAntiAlias = true
        minSize = (48F * context.resources.displayMetrics.density).roundToInt()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        loadAttributes(attributeSet)
        paint.isAntiAlias = true
        minSize = (48F * context.resources.displayMetrics.density).roundToInt()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        styleDef: Int
    ) : super(
        context,
        attributeSet,
        styleDef
    ) {
        loadAttributes(attributeSet)
        paint.isAntiAlias = true
        minSize = (48F * context.resources.displayMetrics.density).roundToInt()
    }

    /**
     * With no attribute set, phase is reset to 1; otherwise only a phase attribute actually
     * present is read, so a missing one leaves phase at its initial 1.
     */
    fun loadAttributes(attributeSet: AttributeSet? = null) {
        attributeSet?.also {
            val typedArray = context.theme.obtainStyledAttributes(
                it, R.styleable.CircleMoonView,
                0, 0
            )
            for (i in 0 until typedArray.indexCount) {
                val attr = typedArray.getIndex(i)
                when (attr) {
                    R.styleable.CircleMoonView_phase -> {
                        phase = typedArray.getInteger(R.styleable.CircleMoonView_phase, 1)
                    }
                }
            }
            typedArray.recycle()
        } ?: run {
            phase = 1
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        if (this@MoonView.phase <= 8 && this@MoonView.phase > 0)
            paint.apply {
                color = Color.BLACK
                canvas.drawCircle(viewWidth / 2.0f, viewHeight / 2.0f, radius, this)
                color = Color.BLACK
                // The path sits in a 2 * radius square at the view's top-left, while the disc is
                // centred on the view, so the two coincide when width equals height.
                bounds = RectF().apply {
                    top = 0.0f
                    left = 0.0f
                    right = (2 * radius).toFloat()
                    bottom = (2 * radius).toFloat()
                }
                path.reset()
                // From 90 to 270 degrees clockwise: from the bottom, through the left, to the top,
                // which is the disc's left half.
                path.addArc(bounds, 90.0f, 180.0f)
                // Oval whose width depends on the phase, combined with the half arc above
                bounds.top = 0.0f
                // This is (phase - 1) / 7, so the half width runs from 0 at phase 1 to one radius
                // at phase 8. With radius 50 and phase 8, left = 0 and right = 100.
                bounds.left = radius - ((this@MoonView.phase - 1.0f) / 7.0f) * radius
                bounds.right = radius + ((this@MoonView.phase - 1.0f) / 7.0f) * radius
                bounds.bottom = (2 * radius).toFloat()
                // Wound counter-clockwise, against the arc, so under the path's default non-zero
                // fill rule the area both shapes cover cancels and stays dark.
                path.addOval(
                    bounds,
                    Path.Direction.CCW
                )
                color = Color.WHITE
                canvas.drawPath(path, this)
            }
    }

    override fun onLayout(
        isChanged: Boolean,
        leftPos: Int,
        topPos: Int,
        rightPos: Int,
        bottomPos: Int
    ) {
        super.onLayout(isChanged, leftPos, topPos, rightPos, bottomPos)
        // Only a changed layout rewrites the size; otherwise the values from onMeasure stand.
        if (isChanged) {
            viewWidth = rightPos - leftPos
            viewHeight = bottomPos - topPos
            radius = viewHeight / 2.0f
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec)
        var width: Int
        var height: Int
        // Starts at the larger of the suggested minimum and minSize; EXACTLY replaces it with the
        // spec size, AT_MOST caps it at the spec, UNSPECIFIED keeps it. With minSize 96 under
        // AT_MOST 80, the width is 80.
        width = max(suggestedMinimumWidth, minSize)
        height = max(suggestedMinimumHeight, minSize)
        when (widthMode) {
            MeasureSpec.EXACTLY -> {
                width = widthSpecSize
            }
            MeasureSpec.AT_MOST -> {
                width = width.coerceAtMost(widthSpecSize)
            }
            else -> {
            }
        }
        viewWidth = width
        when (heightMode) {
            MeasureSpec.EXACTLY -> {
                height = heightSpecSize
            }
            MeasureSpec.AT_MOST -> {
                height = height.coerceAtMost(heightSpecSize)
            }
            else -> {
            }
        }
        viewHeight = height
        // Radius follows height only, so in a wide view the disc still fits vertically.
        radius = viewHeight / 2.0f
        setMeasuredDimension(viewWidth, viewHeight)
    }

    companion object
}
