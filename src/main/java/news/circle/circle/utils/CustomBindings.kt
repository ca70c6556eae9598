/*
 * Holds top-level view helpers. They tint backgrounds with a percentage alpha, load images through
 * Glide behind a randomly picked pastel placeholder, and set plain, HTML or translated text,
 * hiding the view when there is nothing to show. Most helpers wrap their work in try/catch or
 * runSafely and only print the stack trace, so bad input such as an unparseable color leaves the
 * view as it was. applyAlpha depends on alphaHexByPercent, and both image loaders pick from
 * placeholderColors.
 */
package news.circle.circle.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import news.circle.circle.GlideApp
import news.circle.circle.GlideRequest
import news.circle.circle.R
import news.circle.circle.repository.db.entities.Media
import java.util.Random

/**
 * Maps a percentage to a two-character hex alpha prefix for applyAlpha. Only multiples of 5 from 0
 * to 100 have an entry.
 */
val alphaHexByPercent = hashMapOf(
    100 to "FF", 95 to "F2", 90 to "E6", 85 to "D9", 80 to "CC",
    75 to "BF", 70 to "B3", 65 to "A6", 60 to "99", 55 to "8C",
    50 to "80", 45 to "73", 40 to "66", 35 to "59", 30 to "4D",
    25 to "40", 20 to "33", 15 to "26", 10 to "1A", 5 to "0D", 0 to "00"
)

/**
 * Both image loaders index this array with Random().nextInt(4), so it needs at least four entries.
 */
val placeholderColors = arrayOf("#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff")

/**
 * CardView gets setCardBackgroundColor because it draws its own card background. A plain
 * setBackgroundColor on it would not tint that card.
 */
fun setBackgroundColorWithAlpha(view: View, color: String, alpha: Int) {
    try {
        if (view is androidx.cardview.widget.CardView)
            view.setCardBackgroundColor(Color.parseColor(applyAlpha(color, alpha)))
        else
            view.setBackgroundColor(Color.parseColor(applyAlpha(color, alpha)))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun loadProfileImage(appCompatImageView: ImageView, imageUrl: String?) {
    try {
        GlideApp.with(appCompatImageView.context)
            .load(imageUrl)
            .placeholder(R.drawable.no_profile)
            .error(R.drawable.no_profile)
            .into(appCompatImageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * Width and height fall back to 0 when imageInfo is missing. The colored drawable serves as the
 * thumbnail while loading and as the error image. Emptiness is tested on media.imgUrl, but the URL
 * actually loaded comes from Utility.getResizedImageUrl(media). With no URL, only the colored
 * drawable is shown.
 */
fun loadMediaPlaceholder(appCompatImageView: ImageView, media: Media) {
    try {
        val requestOptions = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        val imageInfo = media.imageInfo
        val w = imageInfo?.imageWidth ?: 0
        val h = imageInfo?.imageHeight ?: 0
        val rand = Random().nextInt(4)

        val colorDrawable = GradientDrawable().apply {
            setColor(Color.parseColor(placeholderColors[rand]))
            setSize(w, h)
        }
        val thumbnailRequest: GlideRequest<Drawable> =
            GlideApp.with(appCompatImageView.context)
                .load(colorDrawable)
        if (!TextUtils.isEmpty(media.imgUrl))
            GlideApp.with(appCompatImageView.context)
                .load(Uri.parse(Utility.getResizedImageUrl(media)))
                .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                .override(w, h)
                .thumbnail(thumbnailRequest)
                .priority(Priority.LOW)
                .error(colorDrawable)
                .into(appCompatImageView)
        else
            GlideApp.with(appCompatImageView.context)
                .load(colorDrawable)
                .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                .override(w, h)
                .into(appCompatImageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Same as loadMediaPlaceholder but without a size override. An empty URL shows only the random
 * colored drawable.
 */
fun loadImage(appCompatImageView: ImageView, imageUrl: String) {
    try {
        val requestOptions = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        val rand = Random().nextInt(4)

        val colorDrawable = GradientDrawable().apply {
            setColor(Color.parseColor(placeholderColors[rand]))
        }
        val thumbnailRequest: GlideRequest<Drawable> =
            GlideApp.with(appCompatImageView.context)
                .load(colorDrawable)

        if (!imageUrl.isNullOrEmpty())
            GlideApp.with(appCompatImageView.context)
                .load(Uri.parse(imageUrl))
                .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                .thumbnail(thumbnailRequest)
                .priority(Priority.LOW)
                .error(colorDrawable)
                .into(appCompatImageView)
        else
            GlideApp.with(appCompatImageView.context)
                .load(colorDrawable)
                .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                .into(appCompatImageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun alphaEntry(key: Int, value: String): Pair<Int, String> {
    return Pair(key, value)
}

fun setTextColor(textView: AppCompatTextView, color: String) {
    try {
        textView.setTextColor(Color.parseColor(color))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// Turns "#RRGGBB" into "#AARRGGBB" using the hex alpha for the given percentage
fun applyAlpha(color: String, alpha: Int): String {
    var alphaValue = color
    if (color.length == 7) {
        val sb = java.lang.StringBuilder()
        for ((index, ch) in color.toCharArray().withIndex()) {
            if (index == 1)
                sb.append(alphaHexByPercent[alpha])
            sb.append(ch)
        }
        alphaValue = sb.toString()
    }
    return alphaValue
}

/**
 * Any Exception thrown by the block is printed and swallowed, so callers get no signal that the
 * work was skipped.
 */
fun runSafely(unit: () -> Unit) {
    try {
        unit.invoke()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The replace targets the six literal characters backslash-u2022 as they appear in the text, not a
 * real bullet, and turns them into "•". Android N and newer parse with FROM_HTML_MODE_COMPACT, and
 * older versions use the legacy overload. Both pass the image getter from Commons. Null or blank
 * text hides the view.
 */
fun TextView.setHtmlText(text: String?) {
    if (text.isNullOrBlank().not()) {
        val htmlText = text?.replace("\\u2022", "•") ?: ""
        setVisibleOrGone(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.text = Html.fromHtml(htmlText,
                Html.FROM_HTML_MODE_COMPACT,
                Commons.getImageGetter(context),
                null)
        } else {
            this.text = Html.fromHtml(htmlText,
                Commons.getImageGetter(context),
                null)
        }
    } else
        setVisibleOrGone(false)
}

/**
 * These are extensions on Any?, so they can be called on a null receiver without a safe call.
 */
fun Any?.isNotNull() = this != null

fun Any?.isNull() = this == null

/**
 * The label is shown only if the input is non-blank and Utility.translateOrDefault, called with ""
 * as its default, also returns non-blank text. Otherwise the view is hidden.
 */
fun TextView.setTextLabelOrHide(text: String?) {
    if (text.isNullOrBlank().not()) {
        setVisibleOrGone(true)
        val translatedTitle = Utility.translateOrDefault(text, "")
        if (translatedTitle.isNullOrBlank().not()) {
            val translatedTitle = Utility.translateOrDefault(text, "")
                .replace("\\u2022", "•")
            Log.d("sfamhghgab", "$text - $translatedTitle")
            this.text = translatedTitle
        } else {
            setVisibleOrGone(false)
        }
    } else
        setVisibleOrGone(false)
}

/**
 * Sets the text as plain text with no HTML parsing. Only the literal bullet escape is replaced.
 */
fun TextView.setTextOrHide(text: String?) {
    if (text.isNullOrBlank().not()) {
        val htmlText = text?.replace("\\u2022", "•") ?: ""
        setVisibleOrGone(true)
        this.text = htmlText
    } else
        setVisibleOrGone(false)
}

fun View.setVisibleOrGone(value: Boolean) {
    runSafely {
        if (value) {
            visibility = View.VISIBLE
        } else
            visibility = View.GONE
    }

}
