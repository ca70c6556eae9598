/*
 * Shows a day's panchang for the stored city: sunrise and sunset, moonrise and moonset, vedic
 * sunrise and sunset, tithi, rahukaal and nakshatra, plus a moon-phase image. onCreateView reads
 * an epoch-millis "date" argument, asks PanchangViewModel.loadPanchang for the city and a ddMMyyyy
 * date, and observes its LiveData through panchangObserver. That observer toggles the progress
 * overlay and hands successful data to showPanchang, which also stores shareStory. The today,
 * yesterday and date-picker options repeat the same load for another day and send a DATE_CLICKED
 * event. The share button checks storage permission first, then shareToWhatsApp downloads the
 * story image with a progress notification and opens a send intent, using the notification objects
 * created in onCreateView.
 */
package news.circle.circle.view.fragments

import android.Manifest
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import dagger.hilt.android.AndroidEntryPoint

import androidx.core.app.NotificationCompat

import androidx.core.content.ContextCompat

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlin.math.abs

import news.circle.circle.R
import news.circle.circle.interfaces.LanguageChangedListener
import news.circle.circle.interfaces.MediaLoadListener
import news.circle.circle.repository.Resource
import news.circle.circle.repository.Status
import news.circle.circle.repository.networking.ClevertapRepository
import news.circle.circle.repository.networking.api.CircleService
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ShareStory
import news.circle.circle.repository.networking.model.panchang.PanchangData
import news.circle.circle.utils.ClevertapUtils
import news.circle.circle.utils.FileDownloadTask
import news.circle.circle.utils.PreferenceManager
import news.circle.circle.utils.Utility
import news.circle.circle.viewmodel.PanchangViewModel

import dagger.Lazy

@AndroidEntryPoint
class PanchangFragment : Hilt_PanchangFragment(), View.OnClickListener, LanguageChangedListener {

    /**
     * Supplies the cleverTapId that goes with every DATE_CLICKED event sent from the date options.
     */
    @Inject
    lateinit var clevertapUtils: Lazy<ClevertapUtils>

    /**
     * Sends the DATE_CLICKED event from each of the three date-selection paths in onClick.
     */
    @Inject
    lateinit var clevertapRepository: Lazy<ClevertapRepository>

    @Inject
    lateinit var circleServiceProvider: Lazy<CircleService>

    /**
     * Assigned in onCreateView. onClick can rely on it because clicks are not delivered until
     * onCreateView has returned, even though the listeners are attached a few lines before the
     * assignment.
     */
    private lateinit var panchangViewModel: PanchangViewModel

    /**
     * Created in onCreateView and used by the FileDownloadTask callbacks to post and cancel the
     * download-progress notification.
     */
    private lateinit var notificationManager: NotificationManager
    /**
     * One builder is reused by every share, so the title, text and progress of an earlier share
     * stay on it until shareToWhatsApp sets them again.
     */
    private lateinit var mBuilder: NotificationCompat.Builder
    /**
     * Holds 31 drawables, phase_0 to phase_30, indexed directly by the tithi number in
     * showPanchang. For example, tithi number 15 shows phase_15, so the number must fall within
     * 0..30.
     */
    var moonPhaseIcons = arrayOf(R.drawable.phase_0, R.drawable.phase_1, R.drawable.phase_2, R.drawable.phase_3, R.drawable.phase_4, R.drawable.phase_5, R.drawable.phase_6, R.drawable.phase_7, R.drawable.phase_8, R.drawable.phase_9, R.drawable.phase_10, R.drawable.phase_11, R.drawable.phase_12, R.drawable.phase_13, R.drawable.phase_14, R.drawable.phase_15, R.drawable.phase_16, R.drawable.phase_17, R.drawable.phase_18, R.drawable.phase_19, R.drawable.phase_20, R.drawable.phase_21, R.drawable.phase_22, R.drawable.phase_23, R.drawable.phase_24, R.drawable.phase_25, R.drawable.phase_26, R.drawable.phase_27, R.drawable.phase_28, R.drawable.phase_29, R.drawable.phase_30)

    /**
     * Replaced on every successful load, possibly with null. The share button handler and
     * shareToWhatsApp read it, so a share always uses the last day that loaded.
     */
    private var shareStory:ShareStory?=null


    /**
     * The server sends clock times as "HH:mm:ss" strings; each one is parsed and reformatted to
     * "HH:mm", which drops the seconds without rounding. For example, "06:12:59" becomes "06:12".
     * A string that does not match the pattern makes parse throw ParseException, and nothing here
     * catches it.
     */
    private fun showPanchang(view: View, data: PanchangData) {
        val timeHourMinFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val timeSecFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        data.data.let {
            view.findViewById<AppCompatTextView>(R.id.valueSunrise1).text =
                timeHourMinFormat.format(timeSecFormat.parse(it.sunrise))
            view.findViewById<AppCompatTextView>(R.id.valueSunset1).text =
                timeHourMinFormat.format(timeSecFormat.parse(it.sunset))
            view.findViewById<AppCompatTextView>(R.id.valueMoonrise).text =
                timeHourMinFormat.format(timeSecFormat.parse(it.moonrise))
            view.findViewById<AppCompatTextView>(R.id.valueMoonset).text =
                timeHourMinFormat.format(timeSecFormat.parse(it.moonset))
            view.findViewById<AppCompatTextView>(R.id.vedicSunriseValue).text =
                timeHourMinFormat.format(timeSecFormat.parse(it.vedicSunrise))
            view.findViewById<AppCompatTextView>(R.id.vedicSunsetValue).text =
                timeHourMinFormat.format(timeSecFormat.parse(it.vedicSunset))
            // The tithi and nakshatra blocks use named lambda parameters, so `it` inside them
            // still means the outer day data.
            it.tithi.let { tithi ->
                tithi.details.let { details ->
                    view.findViewById<AppCompatTextView>(R.id.tithiCountValue).text =
                        details.tithiNumber.toString()
                    view.findViewById<AppCompatTextView>(R.id.specialValue).text =
                        details.special
                    view.findViewById<AppCompatTextView>(R.id.tithiNameValue).text =
                        details.tithiName
                    view.findViewById<AppCompatTextView>(R.id.deityValue).text = details.deity
                    view.findViewById<AppCompatTextView>(R.id.tithiDescriptionValue).text =
                        details.summary
                    // endTimeMs is an epoch-millisecond instant formatted in the device's time
                    // zone. Only hours and minutes are kept, so a tithi that ends on the following
                    // morning shows just that morning time.
                    val date = Date(tithi.endTimeMs)
                    view.findViewById<AppCompatTextView>(R.id.tithiTill).text =
                        timeHourMinFormat.format(date)
                }
            }
            // Start and end are joined with a spaced hyphen. For example, "10:30:00" and
            // "12:00:00" display as "10:30 - 12:00".
            it.rahukaal.let { rahukaal ->
                view.findViewById<AppCompatTextView>(R.id.rahukalValue).text =
                    timeHourMinFormat.format(timeSecFormat.parse(rahukaal.start)) + " - " +
                            timeHourMinFormat.format(timeSecFormat.parse(rahukaal.end))
            }
            it.nakshatra.let { nakshatra ->
                nakshatra.details.let { details ->
                    view.findViewById<AppCompatTextView>(R.id.nakshatraCountValue).text =
                        details.nakNumber.toString()
                    view.findViewById<AppCompatTextView>(R.id.nakshatraName).text =
                        details.nakName.toString()
                    view.findViewById<AppCompatTextView>(R.id.nakshatraDeity).text =
                        details.deity.toString()
                    view.findViewById<AppCompatTextView>(R.id.nakshatraSpecial).text =
                        details.special.toString()
                    view.findViewById<AppCompatTextView>(R.id.nakshatraDescription).text =
                        details.summary.toString()
                    view.findViewById<AppCompatTextView>(R.id.rulerValue).text =
                        details.ruler.toString()
                    // The moon image follows the tithi number, not the nakshatra. `it` here is
                    // still the outer day data, which is why it.tithi can be reached from inside
                    // the nakshatra block.
                    view.findViewById<AppCompatImageView>(R.id.moonView)
                        .setImageResource(
                            moonPhaseIcons[it.tithi.details.tithiNumber]
                        )
                    var date = Date(nakshatra.endTimeMs)
                    view.findViewById<AppCompatTextView>(R.id.nakshatraTill).text =
                        timeHourMinFormat.format(date)
                }
            }
            // The share button is made visible and wired only when the payload carries a share
            // story; this method never hides it again.
            this.shareStory = it.shareStory
            if (it.shareStory != null) {
                view.findViewById<AppCompatButton>(R.id.actionSubmit).visibility = View.VISIBLE
                view.findViewById<AppCompatButton>(R.id.actionSubmit).setOnClickListener(this)
            }
        }
    }

    /**
     * Dispatches on view id. The three date options run the same sequence: set the date and
     * weekday labels, highlight the chosen option in the accent color and reset the other two to
     * black, send DATE_CLICKED with the displayed date, then reload.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_back_button -> {
                activity?.onBackPressed()
            }
            // Uses the current moment, so the label and the request both show the device's current
            // local day.
            R.id.optionToday -> {
                val cal = Calendar.getInstance()
                val date = Date(cal.timeInMillis)
                val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                val dateString = sdf.format(date)
                val daysOfWeek = Utility.getWeekdayNames(context)
                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting one
                // indexes the names list, so getWeekdayNames has to return seven names starting
                // with Sunday.
                val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
                val day = daysOfWeek[dayOfWeek - 1]
                view?.findViewById<AppCompatTextView>(R.id.labelDate)?.text = dateString
                view?.findViewById<AppCompatTextView>(R.id.labelDay)?.text = day
                view?.findViewById<AppCompatTextView>(R.id.optionDate)
                    ?.setTextColor(Color.parseColor("#000000"))
                view?.findViewById<AppCompatTextView>(R.id.optionToday)
                    ?.setTextColor(Color.parseColor("#007ACC"))
                view?.findViewById<AppCompatTextView>(R.id.optionYesterday)
                    ?.setTextColor(Color.parseColor("#000000"))
                // The event records the "dd-MM-yyyy" string shown to the user, not the "ddMMyyyy"
                // string sent to the view model.
                val extras = hashMapOf<String, Any>()
                extras["from"] = "Panchang"
                extras["date"] = dateString
                clevertapRepository.get()
                    .sendEvent("DATE_CLICKED", extras, clevertapUtils.get().cleverTapId)
                // The same Date is formatted twice: with dashes for the label and without
                // separators for the request, as a zero-padded day, month and four-digit year.
                val formatter = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
                // The `!!` throws a NullPointerException if no city id has been stored in
                // preferences.
                val cityId = PreferenceManager.getCityId()!!
                val dob = formatter.format(date)
                panchangViewModel.loadPanchang(cityId, dob)
                panchangViewModel.getPanchangLiveData().observe(this, panchangObserver)
            }
            R.id.optionYesterday -> {
                val cal = Calendar.getInstance()
                // Adding -1 to DAY_OF_MONTH rolls back across month and year boundaries. For
                // example, the first of a month becomes the last day of the previous month.
                cal.add(Calendar.DAY_OF_MONTH, -1)
                val date = Date(cal.timeInMillis)
                val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                val dateString = sdf.format(date)
                val daysOfWeek = Utility.getWeekdayNames(context)
                val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
                val day = daysOfWeek[dayOfWeek - 1]
                view?.findViewById<AppCompatTextView>(R.id.labelDate)?.text = dateString
                view?.findViewById<AppCompatTextView>(R.id.labelDay)?.text = day
                view?.findViewById<AppCompatTextView>(R.id.optionDate)
                    ?.setTextColor(Color.parseColor("#000000"))
                view?.findViewById<AppCompatTextView>(R.id.optionToday)
                    ?.setTextColor(Color.parseColor("#000000"))
                view?.findViewById<AppCompatTextView>(R.id.optionYesterday)
                    ?.setTextColor(Color.parseColor("#007ACC"))
                val extras = hashMapOf<String, Any>()
                extras["from"] = "Panchang"
                extras["date"] = dateString
                clevertapRepository.get()
                    .sendEvent("DATE_CLICKED", extras, clevertapUtils.get().cleverTapId)
                val formatter = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
                val cityId = PreferenceManager.getCityId()!!
                val dob = formatter.format(date)
                panchangViewModel.loadPanchang(cityId, dob)
                panchangViewModel.getPanchangLiveData().observe(this, panchangObserver)
            }
            // The picker opens on today. Calendar.MONTH is zero-based, which is the same
            // convention DatePickerDialog expects, so it is passed without adjustment.
            R.id.optionDate -> {
                val date = Date(System.currentTimeMillis())
                val calendar = Calendar.getInstance()
                calendar.time = date
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val dialog = DatePickerDialog(
                    requireContext(),
                    R.style.DatePickerTheme,
                    object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(
                            view: DatePicker,
                            year: Int,
                            monthOfYear: Int,
                            dayOfMonth: Int
                        ) {
                            val startCalendar = Calendar.getInstance()
                            startCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 1)

                            // The picked day is set to 23:59:59 local time. Only day fields are
                            // formatted afterward, so that time affects neither the label nor the
                            // request; the picked day is what is shown and loaded.
                            val cal = Calendar.getInstance()
                            val calendar = Calendar.getInstance()
                            calendar.set(year, monthOfYear, dayOfMonth, 23, 59, 59)
                            cal.timeInMillis = calendar.timeInMillis
                            val date = Date(cal.timeInMillis)
                            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                            val dateString = sdf.format(date)

                            // Inside this anonymous listener, `context` still resolves to the
                            // fragment's context, because the listener interface has no property
                            // of that name.
                            val daysOfWeek = Utility.getWeekdayNames(context)
                            val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
                            val day = daysOfWeek[dayOfWeek - 1]
                            this@PanchangFragment.view?.findViewById<AppCompatTextView>(R.id.labelDate)?.text =
                                dateString
                            this@PanchangFragment.view?.findViewById<AppCompatTextView>(R.id.labelDay)?.text = day
                            this@PanchangFragment.view?.findViewById<AppCompatTextView>(R.id.optionDate)
                                ?.setTextColor(Color.parseColor("#007ACC"))
                            this@PanchangFragment.view?.findViewById<AppCompatTextView>(R.id.optionToday)
                                ?.setTextColor(Color.parseColor("#000000"))
                            this@PanchangFragment.view?.findViewById<AppCompatTextView>(R.id.optionYesterday)
                                ?.setTextColor(Color.parseColor("#000000"))
                            val extras = hashMapOf<String, Any>()
                            extras["from"] = "Panchang"
                            extras["date"] = dateString
                            clevertapRepository.get()
                                .sendEvent("DATE_CLICKED", extras, clevertapUtils.get().cleverTapId)
                            val formatter = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
                            val cityId = PreferenceManager.getCityId()!!
                            val dob = formatter.format(date)
                            // Loads the picked day through the same view-model call as the today
                            // and yesterday branches, so panchangObserver renders the result the
                            // same way.
                            panchangViewModel.loadPanchang(cityId, dob)
                            val observable = panchangViewModel.getPanchangLiveData()
                            observable.observe(this@PanchangFragment, panchangObserver)
                        }
                    },
                    year,
                    month,
                    day
                )
                // Show the dialog
                dialog.show()
            }
            // Storage permission is judged by WRITE_EXTERNAL_STORAGE alone. When it is missing,
            // both read and write are requested under permissionRequestCode, and
            // onRequestPermissionsResult continues the share from there.
            R.id.actionSubmit -> {
                val permissionsNeeded: MutableList<String> = ArrayList()
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }

                if (permissionsNeeded.size > 0) {
                    val permissionsArray = permissionsNeeded.toTypedArray()
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        permissionsArray,
                        permissionRequestCode
                    )
                } else {
                    // With permission already granted, sharing goes ahead only when the last load
                    // carried a share story.
                    if(shareStory != null) {
                        shareToWhatsApp()
                    }
                }
            }
        }
    }


    /**
     * Everything the other methods depend on is built here: the notification manager and builder,
     * every localized label, the click listeners, the view model and the first load. All of it
     * must happen before any click or share can run.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_panchang, container, false)
        notificationManager = requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The builder posts to the channel whose id is the default_download_channel_id string
        // resource.
        mBuilder = NotificationCompat.Builder(
            requireContext(),
            requireContext().getString(R.string.default_download_channel_id)
        )

        // Inside `with`, `this` is the inflated view, so the listener has to name
        // this@PanchangFragment. Each label's text comes from Utility.getLocalizedString with a
        // key and a string resource.
        with(view) {
            findViewById<AppCompatImageView>(R.id.image_back_button)?.setOnClickListener(this@PanchangFragment)
            findViewById<AppCompatTextView>(R.id.titleLabel)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_panchang", R.string.label_panchang)
            findViewById<AppCompatTextView>(R.id.optionDate)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_date", R.string.label_date)
            findViewById<AppCompatTextView>(R.id.optionToday)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_today", R.string.label_today)
            findViewById<AppCompatTextView>(R.id.optionYesterday)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_yesterday", R.string.label_yesterday)
            findViewById<AppCompatTextView>(R.id.labelSunrise)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_sunrise", R.string.label_sunrise)
            findViewById<AppCompatTextView>(R.id.labelSunset)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_sunset", R.string.label_sunset)
            findViewById<AppCompatTextView>(R.id.labelVedicSunrise)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_vedic_sunrise", R.string.label_vedic_sunrise)
            findViewById<AppCompatTextView>(R.id.labelVedicSunset)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_vedic_sunset", R.string.label_vedic_sunset)
            findViewById<AppCompatTextView>(R.id.labelMoonrise)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_moonrise", R.string.label_moonrise)
            findViewById<AppCompatTextView>(R.id.labelMoonset)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_moonset", R.string.label_moonset)
            findViewById<AppCompatTextView>(R.id.labelDate1)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_date", R.string.label_date)
            findViewById<AppCompatTextView>(R.id.labelDateCount)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_date_count", R.string.label_date_count)
            findViewById<AppCompatTextView>(R.id.labelSpecial1)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_special", R.string.label_special)
            findViewById<AppCompatTextView>(R.id.labelSpecial2)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_special", R.string.label_special)
            findViewById<AppCompatTextView>(R.id.labelDescription1)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_description", R.string.label_description)
            findViewById<AppCompatTextView>(R.id.labelDescription2)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_description", R.string.label_description)
            findViewById<AppCompatTextView>(R.id.labelRahukal)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_rahukal", R.string.label_rahukal)
            findViewById<AppCompatTextView>(R.id.labelTill1)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_till", R.string.label_till)
            findViewById<AppCompatTextView>(R.id.labelTill2)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_till", R.string.label_till)
            findViewById<AppCompatTextView>(R.id.labelRuler)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_ruler", R.string.label_ruler)
            findViewById<AppCompatTextView>(R.id.labelStarCount)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_start_count", R.string.label_start_count)
            findViewById<AppCompatTextView>(R.id.labelDeity1)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_deity", R.string.label_deity)
            findViewById<AppCompatTextView>(R.id.labelDeity2)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_deity", R.string.label_deity)
            findViewById<AppCompatTextView>(R.id.labelStar)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_star", R.string.label_star)
            findViewById<AppCompatButton>(R.id.actionSubmit)?.text = Utility.getLocalizedString(this@PanchangFragment.context, "label_share", R.string.label_share)
        }
        val date1 = Date(System.currentTimeMillis())
        val cal = Calendar.getInstance()
        //retrieve arguments here
        var arguments=arguments
        // The "date" argument is an epoch-millisecond value stored as a String. Bundle.getString
        // returns the default, the current moment's millis, when the key is absent. A non-numeric
        // value makes toLong throw NumberFormatException.
        var panchangDate = arguments?.getString("date", date1.time.toString())
        //assign date as the extracted panchangDate
        val date = Date(panchangDate?.toLong()!!)
        cal.timeInMillis = panchangDate?.toLong()!!
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val dateString = sdf.format(date)
        val daysOfWeek = Utility.getWeekdayNames(context)
        val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
        val day = daysOfWeek[dayOfWeek - 1]
        view.findViewById<AppCompatTextView>(R.id.labelDate)?.text = dateString
        view.findViewById<AppCompatTextView>(R.id.labelDay)?.text = day

        view.findViewById<AppCompatTextView>(R.id.optionDate).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.optionToday).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.optionYesterday).setOnClickListener(this)

        // Scoping the view model to the fragment lets the three onClick branches reuse the same
        // instance and LiveData created here.
        panchangViewModel = ViewModelProvider(this)[PanchangViewModel::class.java]
        val formatter = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
        val cityId = PreferenceManager.getCityId()!!
        val dob = formatter.format(date)
        panchangViewModel.loadPanchang(cityId, dob)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, which
        // matters because panchangObserver calls requireView.
        panchangViewModel.getPanchangLiveData().observe(viewLifecycleOwner, panchangObserver)
        return view
    }

    /**
     * The request code used for the storage permission request; onRequestPermissionsResult ignores
     * results with any other code.
     */
    val permissionRequestCode = 1003

    /**
     * Only the first grant result is examined, which is READ_EXTERNAL_STORAGE in the array built
     * by the share branch. Write permission is then checked again directly: if it is still missing
     * a toast is shown, otherwise the share continues. On denial, the toast appears only if write
     * permission is still missing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == this.permissionRequestCode) {
            // The grant array can come back empty when the permission dialog is interrupted, so it
            // is length-checked before being indexed.
            if (grantResults.isNotEmpty() && grantResults.get(0) == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                        context,
                        Utility.getLocalizedString(
                            context,
                            "label_file_permission_req",
                            R.string.label_file_permission_req
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    shareToWhatsApp()
                }
            } else {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                        context,
                        Utility.getLocalizedString(
                            context,
                            "label_file_permission_req",
                            R.string.label_file_permission_req
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Builds a text/plain send intent aimed at the package named below. It then downloads the
     * story image and, once the download finishes, switches the intent to an image share. If the
     * download fails, the intent is sent with text only.
     */
    fun shareToWhatsApp() {
        val whatsappIntent = Intent(Intent.ACTION_SEND)
        whatsappIntent.setType("text/plain")

        val app = "com.whatsapp";
        whatsappIntent.setPackage(app);
        // Null fields become empty strings so the string template below does not print "null". If
        // shareStory itself is null, the safe calls skip the assignments.
        shareStory?.link = shareStory?.link ?: ""
        shareStory?.title = shareStory?.title ?: ""
        shareStory?.subTitle = shareStory?.subTitle ?: ""

        //Make title bold
        var textToShare = ""
        // The title is added only when it is non-empty after trimming characters at or below a
        // space. For example, a title of "   " is skipped entirely.
        if (!TextUtils.isEmpty(shareStory?.title) && !TextUtils.isEmpty(shareStory?.title?.trim { it <= ' ' }))
            textToShare += "*${shareStory?.title}*\n";
        // The text is laid out as the subtitle, a newline only if the subtitle is non-empty, the
        // link, a blank line, the localized download label, a newline and appShareLink. For
        // example, title "T", an empty subtitle and link "L" give "*T*\nL\n\n" followed by the
        // label, a newline and appShareLink.
        textToShare += "${shareStory?.subTitle}${(if (!TextUtils.isEmpty(shareStory?.subTitle)) "\n" else "")}" +
                "${shareStory?.link}\n\n${Utility.getLocalizedString(
                    context,
                    "label_download_now",
                    R.string.label_download_now
                )}\n" +
                "${shareStory?.appShareLink}";
        // Trimming removes the trailing newline left when, for example, the closing fields are
        // empty.
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, textToShare.trim { it <= ' ' })

        mBuilder.setContentTitle("Sharing")
            .setContentText("Loading Content")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setSound(null)
            .setPriority(NotificationCompat.PRIORITY_MAX)
        // The bar is indeterminate until the first onMediaProgress call switches it to a 0..100
        // value.
        mBuilder.setProgress(100, 0, true)
        // Every callback derives its notification id as abs(id.hashCode()), or 0 when id is null,
        // so notify and cancel target the same notification for one download.
        FileDownloadTask(object : MediaLoadListener {
            override fun onMediaLoaded(id: String?, filePath: String) {
                mBuilder.setContentText("Content Loaded").setProgress(100, 100, false)
                notificationManager.cancel(abs(id?.hashCode() ?: 0))
                // The FileProvider authority is the app package plus ".provider", so it must match
                // a provider declared with that authority for getUriForFile to succeed.
                val shareFile: Uri = FileProvider.getUriForFile(
                    context!!,
                    context!!.getPackageName() + ".provider",
                    File(filePath)
                )
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, shareFile)
                // Grants read access to the content URI so the receiving app can open the
                // downloaded image.
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // EXTRA_TEXT stays on the intent, so the receiving app gets the caption together
                // with the image.
                whatsappIntent.setType("image/*");
                try {
                    // If the fragment is no longer attached, activity is null and nothing is
                    // launched.
                    activity?.startActivity(whatsappIntent)
                } catch (ex: ActivityNotFoundException) {
                    timber.log.Timber.e(ex)
                    // runOnUiThread makes the toast work whichever thread the download callback
                    // runs on.
                    activity!!.runOnUiThread(whatsappMissingToast)
                }
            }

            // On failure the intent still carries text/plain and no stream, so the recipient gets
            // the caption alone.
            override fun onMediaLoadFailed(id: String?, ex: Throwable?) {
                timber.log.Timber.e(ex)
                mBuilder.setContentText("Content Loaded")
                    .setProgress(100, 100, false)
                notificationManager.cancel(abs(id?.hashCode() ?: 0))
                try {
                    activity?.startActivity(whatsappIntent) // If content fails to load just share the text
                } catch (ex: ActivityNotFoundException) {
                    timber.log.Timber.e(ex)
                    activity!!.runOnUiThread(whatsappMissingToast)
                }
            }

            // The notification is reposted for every progress value below 100 and cancelled at
            // exactly 100.
            override fun onMediaProgress(id: String?, progress: Int) {
                mBuilder.setProgress(100, progress, false)
                if (progress != 100)
                    notificationManager.notify(abs(id?.hashCode() ?: 0), mBuilder.build())
                else
                    notificationManager.cancel(abs(id?.hashCode() ?: 0))
            }

        }).execute(shareStory!!.image)
    }

    /**
     * Maps the resource status to the UI. LOADING shows the overlay; SUCCESS hides it and renders
     * the data; ERROR shows a try-again toast and hides the overlay. requireView throws
     * IllegalStateException when no view exists.
     */
    val panchangObserver = object : Observer<Resource<PanchangData>> {
        override fun onChanged(resource: Resource<PanchangData>) {
            when (resource.status) {
                Status.SUCCESS -> {
                    //hide progress bar
                    val progressLayout =
                        requireView().findViewById<FrameLayout>(R.id.progressLayout)
                    progressLayout.visibility = View.GONE
                    // SUCCESS is taken to always carry data; the `!!` throws a
                    // NullPointerException otherwise.
                    showPanchang(requireView(), resource.data!!)
                }
                Status.LOADING -> {
                    val progressLayout =
                        requireView().findViewById<FrameLayout>(R.id.progressLayout)
                    progressLayout.visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    Toast.makeText(
                        context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again),
                        Toast.LENGTH_SHORT
                    ).show()
                    val progressLayout =
                        requireView().findViewById<FrameLayout>(R.id.progressLayout)
                    progressLayout.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    /**
     * One Runnable serves both download callbacks. It shows a long toast with the localized no-app
     * label when no activity handles the intent.
     */
    val whatsappMissingToast = Runnable {
        Toast.makeText(
            context,
            Utility.getLocalizedString(
                context,
                "label_no_whatsapp",
                R.string.label_no_whatsapp
            ),
            Toast.LENGTH_LONG
        ).show()
    }
}
