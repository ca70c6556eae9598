/*
 * Draws a row of rounded segments, one per story: segments before currentStory are filled, the
 * current one fills in proportion to progress over maxProgress, and later ones show only the
 * background. onMeasure splits the measured width into equal segments and a gap, which onDraw
 * reads, so changing stories triggers a new layout. Setting progress to a non-zero value runs a
 * 900 ms linear animation from lastProgress that writes each frame into progress and redraws.
 */
package news.circle.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import news.circle.circle.R
import kotlin.math.round
import kotlin.math.roundToInt
import kotlin.properties.Delegates

class SplitProgressBar : View {
    private var measuredWidth = 0
    private var measuredHeight = 0
    private var segmentWidth = 0
    private var segmentGap = 0
    /**
     * At most one animation runs; a new target cancels the previous one.
     */
    private var animator: ValueAnimator? = null

    private var progressColor by Delegates.observable(0){_,_,_->
        invalidate()
    }

    private var progressBackground by Delegates.observable(0){_,_,_->
        invalidate()
    }

    /**
     * 1-based index of the story now playing.
     */
    var currentStory by Delegates.observable(1){_,_,_->
        invalidate()
    }

    var stories by Delegates.observable(1){_,_,_->
        // Segment width is worked out in onMeasure from the count.
        requestLayout()
        invalidate()
    }

    // Setting a non-zero value animates from lastProgress to the new value
    var progress: Float = 0f
        set(progress) {
            // Zero is stored at once, without animating and without a redraw; resetProgress adds
            // the redraw.
            if (progress == 0f) {
                field = progress
                this.lastProgress = progress
            } else {
                // A target equal to lastProgress starts nothing. Each frame stores its value in
                // lastProgress, so a cancelled animation leaves the bar where it stopped and the
                // next one starts from there: retargeting to 80 while at 35 of a run to 60
                // animates 35 to 80.
                if (lastProgress != progress) {
                    animator?.cancel()
                    animator = ValueAnimator.ofFloat(lastProgress, progress).apply {
                        duration = 900
                        interpolator = LinearInterpolator()
                        addUpdateListener {
                            // Writes the backing field directly, so the frame value bypasses this
                            // setter and does not start another animation.
                            field = it.animatedValue as Float
                            lastProgress = field
                            invalidate()
                        }
                        start()
                    }
                }
            }
        }

    /**
     * Value the next animation starts from; kept equal to the last drawn frame.
     */
    var lastProgress: Float = 0f

    var maxProgress by Delegates.observable(100L){_,_,_->
        invalidate()
    }

    val paint: Paint by lazy { Paint() }

    private val bounds: RectF by lazy { RectF() }

    /**
     * 2 dp in pixels, rounded; at density 3 this is 6.
     */
    private var minSize = 0

    constructor(context: Context) : super(context) {
        readAttributes()
        paint.isAntiAlias = true
        minSize = round(2.0f * context.resources.displayMetrics.density).roundToInt()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        readAttributes(attributeSet)
        paint.isAntiAlias = true
        minSize = round(2.0f * context.resources.displayMetrics.density).roundToInt()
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
        readAttributes(attributeSet)
        paint.isAntiAlias = true
        minSize = round(2.0f * context.resources.displayMetrics.density).roundToInt()
    }

    fun readAttributes(attributeSet: AttributeSet? = null) {
        // These defaults apply where the attribute set gives no color. Reading a given one falls
        // back to white.
        val defaultColor = Color.parseColor("#FFFFFF")
        val defaultBg = Color.parseColor("#5A5D5A")
        progressColor = defaultColor
        progressBackground = defaultBg
        attributeSet?.also {
            val typedArray = context.theme.obtainStyledAttributes(
                it, R.styleable.SplitProgressBar,
                0, 0
            )
            for (i in 0 until typedArray.indexCount) {
                val attr = typedArray.getIndex(i)
                when (attr) {
                    R.styleable.SplitProgressBar_progressColor -> {
                        progressColor = typedArray.getColor(
                            R.styleable.SplitProgressBar_progressColor,
                            Color.parseColor("#FFFFFF")
                        )
                    }
                    R.styleable.SplitProgressBar_progressBackground -> {
                        progressBackground = typedArray.getColor(
                            R.styleable.SplitProgressBar_progressBackground,
                            Color.parseColor("#FFFFFF")
                        )
                    }
                }
            }
            typedArray.recycle()
        }
    }

    /**
     * Cancelling first stops the running animation, which would otherwise keep writing frames over
     * the zero.
     */
    fun resetProgress() {
        animator?.cancel()
        lastProgress = 0f
        progress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Corner radius is 4 raw pixels, not scaled by density.
        val rad = 4f
        for (i in 0 until stories){
            // If progress exceeds maxProgress no segment is drawn, not even the background.
            if (progress <= maxProgress) {
                if (i+1 < currentStory){
                    paint.color = progressColor
                    // Segment i spans from i*segmentWidth + segmentGap + i to (i+1)*segmentWidth -
                    // segmentGap. With width 300 and 3 stories, segmentWidth is 100 and segmentGap
                    // 2, giving 2..98, 103..198 and 204..298.
                    bounds.set((i * segmentWidth).toFloat() + segmentGap + i, 0F, ((i+1) * segmentWidth).toFloat() - segmentGap, height.toFloat())
                    canvas.drawRoundRect(
                        bounds,
                        rad,
                        rad,
                        paint
                    )
                }else {
                    paint.color = progressBackground
                    bounds.set((i * segmentWidth).toFloat() + segmentGap + i, 0F, ((i+1) * segmentWidth).toFloat() - segmentGap, height.toFloat())
                    canvas.drawRoundRect(
                        bounds,
                        rad,
                        rad,
                        paint
                    )
                    if (i+1 == currentStory){
                        paint.color = progressColor

                        // The fill starts at the segment's left edge and grows by (segmentWidth -
                        // segmentGap) times progress/maxProgress; for segment 1 above at 50 of 100
                        // it ends at 103 + 98 * 0.5 = 152.
                        bounds.set((i * segmentWidth).toFloat() + segmentGap + i, 0F, (i * segmentWidth).toFloat() + segmentGap + i  + ((segmentWidth - segmentGap) * (progress/maxProgress)), height.toFloat())
                        canvas.drawRoundRect(
                            bounds,
                            rad,
                            rad,
                            paint
                        )
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no stories the default View measurement is used and segmentWidth keeps its old
        // value, while onDraw's loop draws nothing.
        if (stories > 0) {
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

            var width: Int
            var height: Int
            // Starts at the larger of the suggested minimum and minSize; EXACTLY takes the spec
            // size, AT_MOST caps at it, and UNSPECIFIED keeps the minimum.
            width = suggestedMinimumWidth.coerceAtLeast(minSize)
            height = suggestedMinimumHeight.coerceAtLeast(minSize)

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

            segmentWidth = measuredWidth / stories
            // Integer division, so segments narrower than 40 px get no gap.
            segmentGap = segmentWidth / 40

            setMeasuredDimension(measuredWidth, measuredHeight)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object
}
