/*
 * Shows a looping row of coloured dots. In each cycle the first dot grows in at the left, the last
 * shrinks away at the right, and the ones between slide one slot right. A ValueAnimator feeds
 * progress through onAnimationUpdate into onDraw and calls rotateColors on each repeat, so the
 * colours shift one place per cycle. The animator runs only while the view is attached and
 * visible: attaching or showing starts it, and detaching or hiding ends it. Dot size comes from
 * the measured width.
 */
package news.circle.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import news.circle.circle.R
import java.util.Collections

class CircleProgressLoader : View,
    Animator.AnimatorListener,
    ValueAnimator.AnimatorUpdateListener {
    private lateinit var paint: Paint

    /**
     * The number of dots drawn follows colors.size, not indicators. It must hold at least one
     * entry. Without the colors attribute it holds the four default colours.
     */
    lateinit var colors: IntArray

    /**
     * 4 and 350 unless the attributes set them. indicators must be non-zero before measure and
     * duration before draw, since each is a divisor.
     */
    var indicators: Int = 0
    var duration: Int = 0

    /**
     * Set in onMeasure. Each dot slot is four radii wide.
     */
    private var dotRadius: Int = 0
    private var progress: Int = 0

    private var attached: Boolean = false
    private var height: Int = 0

    private lateinit var animator: ValueAnimator

    constructor(context: Context) : super(context) {
        initialize(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initialize(attrs)
    }

    private fun addListeners() {
        animator.addListener(this)
        animator.addUpdateListener(this)
    }

    private fun initialize(attrs: AttributeSet?) {
        paint = Paint()
        val defaultColors = intArrayOf(
            Color.rgb(0, 185, 148),
            Color.rgb(0, 102, 102),
            Color.rgb(108, 0, 63),
            Color.rgb(240, 0, 0)
        )

        indicators = 4
        duration = 350
        colors = defaultColors

        if (attrs != null) {

            val ta = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CircleProgressLoader, 0, 0
            )

            val a = ta.indexCount

            for (i in 0 until a) {
                val attr = ta.getIndex(i)
                if (attr == R.styleable.CircleProgressLoader_colors) {
                    val colorRes = ta.getResourceId(R.styleable.CircleProgressLoader_colors, 0)
                    colors = ta.resources.getIntArray(colorRes)
                } else if (attr == R.styleable.CircleProgressLoader_duration) {
                    duration = ta.getInteger(R.styleable.CircleProgressLoader_duration, 350)
                } else if (attr == R.styleable.CircleProgressLoader_indicators) {
                    indicators = ta.getInteger(R.styleable.CircleProgressLoader_indicators, 4)
                }
            }
            ta.recycle()
        }

        // The animation always spans 350 ms, whatever the duration attribute says
        animator = ValueAnimator.ofInt(0, 350)
        animator.duration = 350L
        animator.repeatCount = ValueAnimator.INFINITE
    }

    /**
     * Shifts colors one place within the same array, with the last entry moving to the front. For
     * example, [A, B, C, D] becomes [D, A, B, C], and anyone holding the colors reference sees the
     * new order.
     */
    private fun rotateColors() {
        val arr = ArrayList<Int>()
        for (value in colors) {
            arr.add(value)
        }
        Collections.rotate(arr, 1)
        var i = 0
        for (value in arr) {
            colors[i] = value
            i++
        }
    }

    private fun startIfAttached() {
        // This guard lets setVisibility call in while the view is off-window, and it avoids a
        // second start.
        if (attached)
            if (!animator.isRunning)
                animator.start()
    }

    override fun onAnimationRepeat(animation: Animator) {
        rotateColors()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        progress = animation?.animatedValue as Int
        invalidate()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        // Listeners are added on every attach and removed on every detach, so each window session
        // holds one pair.
        addListeners()
        if (this.visibility == View.VISIBLE)
            animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        animator.end()
        animator.removeListener(this)
        animator.removeUpdateListener(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // c is the fraction of the cycle. With duration 350 it runs from 0 to 1, but with duration
        // 700 it only reaches 0.5, so the dots move half a slot per cycle.
        val c = progress.toFloat() / duration
        // Slot k has its centre at 2r + 4rk. Example: width 200 with 4 indicators gives r = 12 and
        // centres at 24, 72, 120 and 168.
        var start = dotRadius * 2
        val mid = getHeight() / 2
        val indMin = 1
        val indMax = colors.size - 1

        paint.color = colors[indMax]
        canvas.drawCircle(
            (start + (indMax * 4 * dotRadius)).toFloat(),
            mid.toFloat(), dotRadius * (1 - c), paint
        )

        paint.color = colors[0]
        canvas.drawCircle(start.toFloat(), mid.toFloat(), dotRadius * (c), paint)

        canvas.save()
        // The shift moves dots 1 to indMax together from slot i-1 toward slot i. save and restore
        // keep the shift from reaching later draws.
        canvas.translate(4.0f * c * dotRadius, 0f)

        for (i in indMin..indMax) {
            paint.color = colors[i]
            canvas.drawCircle(
                (start + ((i - indMin) * 4 * dotRadius)).toFloat(),
                mid.toFloat(), dotRadius.toFloat(), paint
            )
        }

        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = resources.getDimensionPixelSize(R.dimen.loader_default_width)
        var height = resources.getDimensionPixelSize(R.dimen.loader_default_height)

        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        when {
            widthMode == View.MeasureSpec.AT_MOST || widthMode == View.MeasureSpec.UNSPECIFIED -> {
                // The default size is capped by the spec size for UNSPECIFIED too, so a spec size
                // of 0 yields 0.
                width = Math.min(width, widthSize)
            }
            widthMode == View.MeasureSpec.EXACTLY -> {
                width = widthSize
            }
        }

        when {
            heightMode == View.MeasureSpec.AT_MOST || heightMode == View.MeasureSpec.UNSPECIFIED -> {
                height = Math.min(height, heightSize)
            }
            heightMode == View.MeasureSpec.EXACTLY -> {
                height = heightSize
            }
        }

        this.height = height
        setMeasuredDimension(width, height)

        // This runs after the size is fixed, and it uses integer division.
        dotRadius = width/indicators/4

    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        when (visibility) {
            View.VISIBLE -> startIfAttached()
            // Hiding ends the animation so it stops asking for redraws. Showing again restarts it
            // only once the view is attached.
            View.INVISIBLE, View.GONE -> animator.end()
        }
    }
}
