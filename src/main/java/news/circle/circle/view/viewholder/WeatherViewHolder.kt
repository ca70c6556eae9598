/*
 * Binds a weather story card: it fills fixed captions with localized strings and formats the
 * story's sort date. It then parses a JSON payload stored in the story's meta description to fill
 * city, condition, temperatures, wind, humidity and sun times, and starts a timed Glide load of a
 * condition image. A flag in that payload decides whether the detail section starts expanded.
 * After binding, taps on the show/hide frame toggle the section, swap its label and send an
 * analytics event through repositories inherited from BaseViewHolder. initWeatherViewHolder must
 * run first, because it is what registers the click listener.
 */
package news.circle.circle.view.viewholder

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.Date
import news.circle.circle.GlideApp
import news.circle.circle.R
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.utils.Utility
import org.json.JSONException
import org.json.JSONObject

class WeatherViewHolder(itemView: View, viewType: Int) : BaseViewHolder(itemView),
    View.OnClickListener {
    /**
     * Detail section driven both by the payload's expand flag and by onClick; onClick reads its
     * current visibility to decide which way to toggle.
     */
    private val revealLayout =
        itemView.findViewById<ConstraintLayout>(R.id.revealLayout)
    private val layoutShowHide: FrameLayout = itemView.findViewById(R.id.layoutShowHide)
    private val cityLabel: AppCompatTextView = itemView.findViewById(R.id.labelCity)
    private val dateLabel: AppCompatTextView = itemView.findViewById(R.id.labelDate)
    private val weatherLabel: AppCompatTextView = itemView.findViewById(R.id.labelWeather)
    private val windSpeedLabel: AppCompatTextView = itemView.findViewById(R.id.labelWindSpeed)
    private val temperatureLabel: AppCompatTextView =
        itemView.findViewById(R.id.labelTemperature)
    private val sunriseTimeLabel: AppCompatTextView =
        itemView.findViewById(R.id.labelSunriseTime)
    private val sunsetTimeLabel: AppCompatTextView = itemView.findViewById(R.id.labelSunsetTime)
    private val humidityValueLabel: AppCompatTextView =
        itemView.findViewById(R.id.labelHumidityValue)
    private val minMaxValueLabel: AppCompatTextView =
        itemView.findViewById(R.id.labelMinMaxValue)
    private val showHideLabel: AppCompatTextView = itemView.findViewById(R.id.labelShowHide)
    private val weatherImage: AppCompatImageView = itemView.findViewById(R.id.imageWeather)
    private val minMaxLabel: AppCompatTextView = itemView.findViewById(R.id.labelMinMax)
    private val sunsetLabel: AppCompatTextView = itemView.findViewById(R.id.labelSunset)
    private val sunriseLabel: AppCompatTextView = itemView.findViewById(R.id.labelSunrise)
    private val humidityLabel: AppCompatTextView = itemView.findViewById(R.id.labelHumidity)
    /**
     * The context serves for localized strings, as the Glide request owner and for load reporting.
     * If the description is empty, the data labels keep whatever text they already held, since
     * nothing clears them here.
     */
    fun initWeatherViewHolder(story: Story, context: Context) {
        sunriseLabel.text =
            Utility.getLocalizedString(context, "label_sunrise", R.string.label_sunrise)
        sunsetLabel.text =
            Utility.getLocalizedString(context, "label_sunset", R.string.label_sunset)
        humidityLabel.text = Utility.getLocalizedString(
            context,
            "label_humidity",
            R.string.label_humidity
        )
        minMaxLabel.text =
            Utility.getLocalizedString(context, "label_min_max", R.string.label_min_max)

        // Unit suffix for wind speed, so a windSpeedKmph of "12" is shown as "12 " followed by
        // this localized unit.
        val kmph =
            Utility.getLocalizedString(context, "label_kmph", R.string.label_kmph)
        // Load start timestamp captured by the Glide listener below, which subtracts it from the
        // finish time to report the duration in milliseconds; it stays 0 only when no image load
        // is started.
        var startTime: Long = 0
        // The date label is only set when a time is present; otherwise it keeps its previous text.
        if (story.time != null) {
            val date: Date = story.time!!.sortDate
            val dateStr =
                Utility.formatDateWithWeekday(context, date.time)
            dateLabel.text = dateStr
        }
        // The weather payload is expected as a JSON string in the meta description; story.meta
        // must be non-null here or the !! throws.
        if (!TextUtils.isEmpty(story.meta!!.description)) {
            try {
                val imgUrl: String?
                val description: String?
                var city: String
                var nowTemp: String
                var lowTemp: String
                var highTemp: String
                var sunsetTime: String
                var sunriseTime: String
                var windSpeed: String
                var humidity: String
                var expand: Boolean
                // optString yields an empty string for absent keys, so missing fields show as
                // blank text or as just the degree mark or unit suffix.
                val json = JSONObject(story.meta!!.description)
                city = json.optString("city")
                imgUrl = json.optString("imgUrl")
                nowTemp = json.optString("nowTemp")
                lowTemp = json.optString("lowTemp")
                highTemp = json.optString("highTemp")
                sunsetTime = json.optString("sunsetTime")
                sunriseTime = json.optString("sunriseTime")
                description = json.optString("description")
                windSpeed = json.optString("windSpeedKmph")
                humidity = json.optString("humidityPercentage")
                // A missing or non-boolean "expand" value falls back to collapsed.
                expand = json.optBoolean("expand", false)
                cityLabel.text = city
                weatherLabel.text = description
                // U+02DA is appended as a degree mark, so a nowTemp of "31" shows as "31˚".
                temperatureLabel.text = "$nowTemp\u02DA"
                sunsetTimeLabel.text = sunsetTime
                windSpeedLabel.text = "$windSpeed $kmph"
                sunriseTimeLabel.text = sunriseTime
                humidityValueLabel.text = humidity
                // High comes first, then low: highTemp "34" and lowTemp "26" give "34˚ | 26˚".
                minMaxValueLabel.text = "$highTemp\u02DA | $lowTemp\u02DA"
                // Without an image URL no load is started, and the image view keeps whatever it
                // was showing.
                if (!TextUtils.isEmpty(imgUrl)) {
                    startTime = System.currentTimeMillis()
                    GlideApp.with(context)
                        .load(imgUrl)
                        .listener(object : RequestListener<Drawable?> {
                            // Reports a "failure" event with the elapsed time, passing the Glide
                            // exception when one is given; returning false leaves Glide's normal
                            // failure handling for the target in place.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                val endTime = System.currentTimeMillis()
                                if (e != null) {
                                    Utility.reportLoadEvent(
                                        context,
                                        imgUrl,
                                        endTime - startTime,
                                        "failure",
                                        e
                                    )
                                } else {
                                    Utility.reportLoadEvent(
                                        context,
                                        imgUrl,
                                        endTime - startTime,
                                        "failure",
                                        null
                                    )
                                }
                                return false
                            }

                            // Reports a "success" event with the elapsed time; returning false
                            // lets Glide put the drawable into weatherImage itself.
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                val endTime = System.currentTimeMillis()
                                Utility.reportLoadEvent(
                                    context,
                                    imgUrl,
                                    endTime - startTime,
                                    "success",
                                    null
                                )
                                return false
                            }
                        })
                        .into(weatherImage)
                }
                // The payload sets the section's initial state: expanded pairs with the hide
                // label, collapsed with the see-more label.
                if (expand) {
                    revealLayout.visibility = View.VISIBLE
                    showHideLabel.text =
                        Utility.getLocalizedString(
                            context,
                            "label_hide",
                            R.string.label_hide
                        )
                } else {
                    revealLayout.visibility = View.GONE
                    showHideLabel.text =
                        Utility.getLocalizedString(
                            context,
                            "label_see_more",
                            R.string.label_see_more
                        )
                }
            } catch (e: JSONException) {
                // Only the JSONObject constructor can throw here, so a malformed payload leaves
                // every data label untouched and is just logged.
                e.printStackTrace()
            }
        }
        // Registered on every bind and outside the JSON branch, so the toggle works even when the
        // payload was empty or malformed.
        layoutShowHide.setOnClickListener(this)
    }

    /**
     * Flips revealLayout from its current visibility, keeps showHideLabel in step and sends a
     * WEATHER_CLICKED event with an action parameter. The event is skipped without error when the
     * inherited repository is null.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.layoutShowHide -> {
                if (revealLayout.visibility == View.VISIBLE) {
                    revealLayout.visibility = View.GONE
                    showHideLabel.text =
                        Utility.getLocalizedString(
                            v.context,
                            "label_see_more",
                            R.string.label_see_more
                        )
                    val params = HashMap<String, Any>()
                    params["action"] = "opened"
                    clevertapRepository?.sendEvent(
                        "WEATHER_CLICKED",
                        params,
                        clevertapUtils?.getCleverTapId()
                    )
                } else {
                    revealLayout.visibility = View.VISIBLE
                    showHideLabel.text =
                        Utility.getLocalizedString(
                            v.context,
                            "label_hide",
                            R.string.label_hide
                        )
                    val params = HashMap<String, Any>()
                    params["action"] = "closed"
                    clevertapRepository?.sendEvent(
                        "WEATHER_CLICKED",
                        params,
                        clevertapUtils?.getCleverTapId()
                    )
                }
            }
        }
    }
}
