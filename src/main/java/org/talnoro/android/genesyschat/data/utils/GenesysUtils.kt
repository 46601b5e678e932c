/*
 * Collects stateless helpers for the chat screens: starting the dependency-injection container,
 * formatting clock times and dates, checking connectivity, building alert dialogs, turning wait
 * times into labels, and styling text. Each method works only from its arguments, the system
 * clock, the default locale and time zone, or Android system services, and the object keeps no
 * fields between calls. The dialog helpers pass button presses back through a caller-supplied
 * interface or a DialogClick and then dismiss the dialog themselves. The time helpers share the
 * 24-hour "HH:mm:ss" text form, so output from getCurrentTimeInString can be fed to
 * areValidOperationHours and convertLocalTimeToConfigTime.
 */
package org.talnoro.android.genesyschat.data.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt
import org.talnoro.android.Environment
import org.talnoro.android.GHApplication
import org.talnoro.android.R
import org.talnoro.android.genesyschat.data.utils.GenesysConstants.CONNECTION_LOST
import org.talnoro.android.genesyschat.data.utils.GenesysConstants.EMPTY
import org.talnoro.android.genesyschat.data.utils.GenesysConstants.OVER_MIN
import org.talnoro.android.genesyschat.data.utils.GenesysConstants.SERVER_DOWN
import org.talnoro.android.genesyschat.data.utils.GenesysConstants.SERVER_OK
import org.talnoro.android.genesyschat.presentation.koin.appModule
import org.talnoro.android.genesyschat.presentation.koin.networkModule
import org.talnoro.android.genesyschat.presentation.koin.repositoryModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

object GenesysUtils {

    /**
     * Registers the app, network and repository modules against the application context so that
     * Android-bound dependencies can be built. Koin's global context cannot be started twice, so
     * this belongs in one-time application startup, before anything is resolved from these
     * modules.
     */
    fun startKoin(ghApplication: GHApplication) {
        startKoin {
            androidLogger()
            androidContext(ghApplication)
            modules(
                appModule,
                networkModule,
                repositoryModule
            )
        }
    }


    fun getCurrentTime(): Long {
        return Calendar.getInstance().timeInMillis
    }

    /**
     * Formats epoch milliseconds as a 12-hour clock time in the default time zone and locale; in
     * an English locale, 13:05 local time becomes "01:05 PM". Any exception yields EMPTY instead
     * of propagating.
     */
    fun getTimeInAmPmFormat(milliSeconds: Long): String {
        return try {
            val formatter: SimpleDateFormat = SimpleDateFormat("hh:mm a")
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = milliSeconds
            return formatter.format(calendar.time)
        } catch (ex: Exception) {
            return EMPTY;
        }
    }

    /**
     * A null resource id sets the background to null, which clears any previous background instead
     * of keeping it.
     */
    fun setTextViewDrawableColor(textView: TextView, drawable: Int?) {
        textView.background = drawable?.let {
            ContextCompat.getDrawable(
                textView.context,
                drawable
            )
        }
    }

    /**
     * Month and day are zero-padded to two digits and the year has four, all in the default time
     * zone; any exception yields EMPTY.
     */
    fun getDate(milliSeconds: Long): String {
        return try {
            val formatter: SimpleDateFormat = SimpleDateFormat("MM/dd/yyyy")
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = milliSeconds
            return formatter.format(calendar.time)
        } catch (ex: Exception) {
            return EMPTY;
        }
    }

    /**
     * Gives the full weekday name in the default locale, so the text is localized, unlike
     * getCurrentDayEnum, which forces English to match enum names.
     */
    fun getCurrentDay(milliSeconds: Long): String {
        return try {
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(milliSeconds)
            val formatter: SimpleDateFormat = SimpleDateFormat("EEEE")
            formatter.format(calendar.time)
        } catch (ex: Exception) {
            EMPTY;
        }
    }

    /**
     * The day name is formatted in English and must equal a Weekdays constant name once
     * uppercased. single throws when no constant matches.
     */
    fun getCurrentDayEnum(): Weekdays {
        val day: String = SimpleDateFormat("EEEE", Locale.ENGLISH).format(Date(getCurrentTime()))
        return Weekdays.values().single { it.name == day.uppercase() }
    }

    /**
     * Builds initials from a display name. Traces: "Doe, Jane" has both a comma and a space,
     * splits on the space into "Doe," and "Jane", giving "DJ"; "Doe,Jane" splits on the comma,
     * giving "DJ"; "Jane Doe" gives "JD"; "Jane" gives "J". The value must be non-empty, and in
     * the split cases the first two pieces must be non-empty, or indexing throws.
     */
    fun getShortName(value: String): String {
        // Here only the space is used for splitting, so the comma stays on the end of the first
        // piece, where it does not change that piece's first character.
        return if (value.contains(",") && value.contains(" ")) {
            val list = value.split(" ")
            val firstName = list[0]
            val lastName = list[1]
            println("Nanm new ${firstName[0]}")
            println("Nanm new ${firstName[0]}")
            (firstName[0].toString() + lastName[0].toString())
        } else if (value.contains(",")) {
            val list = value.split(",")
            val firstName = list[0]
            val lastName = list[1]
            println("Nanm new ${firstName[0]}")
            println("Nanm new ${firstName[0]}")
            (firstName[0].toString() + lastName[0].toString())
        } else if (value.contains(" ")) {
            val list = value.split(" ")
            val firstName = list[0][0]
            val lastName = list[1][0]
            println("Nanm new $firstName")
            println("Nanm new $lastName")
            // Char plus String concatenation works here only because the first Char is converted
            // to String before the plus.
            firstName.toString() + lastName
        } else {
            value[0].toString()
        }
    }

    //show alert dialog
    fun showReconnectErrorAlertDialog(
        alert: AlertDialog,
        activity: Activity,
        layoutInflater: LayoutInflater,
        title: Int,
        message: Int,
        dialogInterface: ReconnectDialogInterface
    ) {
        // The view is inflated without a parent because it is attached to the dialog through
        // setView rather than to a layout.
        val dialogView = layoutInflater.inflate(R.layout.dialog_chat_try_reconnect, null)
        dialogView.findViewById<TextView>(R.id.tv_header_text)?.let {
            it.text = activity.resources.getString(title)

        }
        dialogView.findViewById<TextView>(R.id.tv_chat_error_desc)?.let {
            it.text = activity.resources.getString(message)
        }
        val btnReconnect = dialogView.findViewById<TextView>(R.id.btn_try_reconnect)
        val btnOther = dialogView.findViewById<TextView>(R.id.btn_try_other)
        val btnClose = dialogView.findViewById<TextView>(R.id.btn_try_close)
        alert.setView(dialogView)
        // Because the dialog cannot be cancelled, only the three buttons close it; each one runs
        // its callback before dismissing.
        alert.setCancelable(false)
        btnReconnect.setOnClickListener {
            dialogInterface.onPositiveButtonClick()
            alert.dismiss()
        }
        btnOther.setOnClickListener {
            dialogInterface.onNegativeButtonClick()
            alert.dismiss()
        }
        btnClose.setOnClickListener {
            dialogInterface.onCloseButtonClick()
            alert.dismiss()
        }
        // show is skipped while the activity is finishing, and a BadTokenException from a window
        // that is already gone is caught and printed so the caller keeps running.
        try {
            if (!activity.isFinishing) {
                alert.show()
            }
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    /**
     * Maps an HTTP status code to a server state: 200 through 299 give SERVER_OK, 500 through 600
     * inclusive give SERVER_DOWN, and everything else, including 4xx codes and 0, gives
     * CONNECTION_LOST. For example, 404 gives CONNECTION_LOST and 600 gives SERVER_DOWN.
     */
    fun getStatus(statusCode: Int): String {
        if (200 <= statusCode && statusCode < 300) {
            return SERVER_OK
        } else if (500 <= statusCode && statusCode < 601) {
            return SERVER_DOWN
        } else {
            return CONNECTION_LOST
        }
    }

    /**
     * Uses the framework AlertDialog. The dialog cannot be cancelled, and its single button
     * notifies the listener and then dismisses.
     */
    fun showLostConnectionAlertDialog(
        activity: Activity,
        listenerInterface: ConnectionLostDialogInterface
    ) {
        val dialog: android.app.AlertDialog = android.app.AlertDialog.Builder(activity).create()
        dialog.setCancelable(false)
        dialog.setTitle(R.string.chat_connection_lost_title)
        dialog.setMessage(activity.getString(R.string.connection_lost_message))
        dialog.setButton(
            android.app.AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.chat_connection_lost_close),
            DialogInterface.OnClickListener { dialog, which ->
                listenerInterface.onPositiveButtonClick()
                dialog.dismiss()
            })
        dialog.show()
    }

    /**
     * Acknowledgement only: the button dismisses the dialog and reports nothing back to the
     * caller. It reuses the close label of the lost-connection dialog.
     */
    fun showRestoredConnectionAlertDialog(
        activity: Activity
    ) {
        val dialog: AlertDialog = AlertDialog.Builder(activity).create()
        dialog.setCancelable(false)
        dialog.setTitle(R.string.network_connection_restored)
        dialog.setMessage(activity.getString(R.string.connection_restored_desc))
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.chat_connection_lost_close),
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })
        dialog.show()
    }

    /**
     * Returns true only when the SIM is ready and the data state is anything other than
     * DATA_DISCONNECTED, so states such as connecting or suspended also count as enabled.
     */
    fun checkMobileDataIsEnabled(context: Activity): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.simState == TelephonyManager.SIM_STATE_READY &&
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).dataState != TelephonyManager.DATA_DISCONNECTED
    }

    /**
     * The positive button reports true and the negative button reports false, and each dismisses
     * afterwards. Both labels and texts are resolved from resource ids on the activity.
     */
    fun showEndChatAlertDialog(
        activity: Activity,
        title: Int,
        message: Int,
        positiveText: Int,
        negativeText: Int,
        dialogClick: DialogClick
    ) {
        android.app.AlertDialog.Builder(activity)
            .setCancelable(false)
            .setTitle(activity.resources.getString(title))
            .setMessage(activity.resources.getString(message))
            .setPositiveButton(
                activity.resources.getString(positiveText)
            ) { dialog, which ->
                dialogClick.onClick(true)
                dialog.dismiss()
            }
            .setNegativeButton(activity.resources.getString(negativeText)) { dialog, which ->
                dialogClick.onClick(false)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Starts a one-packet ping to a fixed host as a child process and blocks the calling thread
     * until it exits. Exit code 0 means a reply arrived. Any failure to start or wait, such as an
     * IOException or an interruption, returns false.
     */
    fun internetIsConnected(): Boolean { //check internet connectivity
        return try {
            val command = "ping -c 1 google.com"
            Runtime.getRuntime().exec(command).waitFor() == 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Converts seconds to milliseconds; the value is widened to Long before multiplying, so large
     * inputs do not overflow Int. For example, 30 gives 30000 and null gives 0.
     */
    fun intoMilliSec(timeout: Int?): Long {
        return timeout?.toLong()?.times(1000) ?: 0
    }

    /**
     * Calls the callback synchronously, exactly once. It passes true when the active network has a
     * cellular, Wi-Fi or Ethernet transport, and false when there is no active network, no
     * capabilities, or only some other transport.
     */
    fun isNetworkAvailable(requireContext: Context, callback: (Boolean) -> Unit) {
        val connectivityManager = requireContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.let { networkCapabilities ->
            callback(
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            )
        } ?: kotlin.run {
            callback(false)
        }
    }

    /**
     * Single-button variant of showEndChatAlertDialog. Its one button always reports true before
     * dismissing.
     */
    fun showGoToActiveChatAlertDialog(
        activity: Activity,
        title: Int,
        message: Int,
        positiveText: Int,
        dialogClick: DialogClick
    ) {
        android.app.AlertDialog.Builder(activity)
            .setCancelable(false)
            .setTitle(activity.resources.getString(title))
            .setMessage(activity.resources.getString(message))
            .setPositiveButton(
                activity.resources.getString(positiveText)
            ) { dialog, which ->
                dialogClick.onClick(true)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * The QA and DEV environment types map to fixed labels, and every other environment maps to an
     * empty string.
     */
    fun testEnvironment(): String {
        return when (GHApplication.getEnvironment()) {
            Environment.Type.QA -> {
                "UAT"
            }
            Environment.Type.DEV -> {
                "SIT"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Produces the current local time in 24-hour "HH:mm:ss" form, the same pattern the
     * operation-hours helpers parse; any exception yields EMPTY.
     */
    fun getCurrentTimeInString(): String {
        return try {
            val formatter: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")
            return formatter.format(Calendar.getInstance().time)
        } catch (ex: Exception) {
            return EMPTY;
        }
    }

    /**
     * Equal start and end strings count as open at any time. Otherwise, all three times are parsed
     * onto the same base date and the test is strict: start < check < end. With 09:00:00 to
     * 17:00:00, 12:00:00 gives true, while 09:00:00 and 17:00:00 themselves give false. When end
     * is earlier than start, as in 22:00:00 to 06:00:00, no time is both after start and before
     * end, so the result is false. A ParseException yields false; other exceptions propagate.
     */
    fun areValidOperationHours(_startTime: String, _endTime: String, timeToCheck: String): Boolean {
        return try {
            if (_startTime == _endTime) {
                return true;
            }
            var dateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")

            val startDate: Date = dateFormat.parse(_startTime)
            val startCalendar: Calendar = Calendar.getInstance()
            startCalendar.time = startDate
            // to roll back to the following day
            startCalendar.add(Calendar.DATE, 1);

            val endDate: Date = dateFormat.parse(_endTime)
            val endCalendar: Calendar = Calendar.getInstance()
            endCalendar.time = endDate
            // to roll back to the following day
            endCalendar.add(Calendar.DATE, 1);

            val checkDate: Date = dateFormat.parse(timeToCheck)
            val checkCalendar: Calendar = Calendar.getInstance()
            checkCalendar.time = checkDate
            // The check time is shifted by the same one day as start and end, so the relative
            // order of the three times does not change.
            checkCalendar.add(Calendar.DATE, 1);

            val checkTime: Date = checkCalendar.getTime()
            if (checkTime.after(startCalendar.getTime()) && checkTime.before(endCalendar.getTime())) {
                true
            } else false;
        } catch (e: ParseException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Parses localTime as a wall-clock time in the device's default zone, then formats that same
     * instant in the named zone. With the device at UTC+2 and timezone "UTC", "10:00:00" becomes
     * "08:00:00". An unrecognised zone id falls back to GMT in TimeZone.getTimeZone, and
     * unparsable input returns EMPTY.
     */
    fun convertLocalTimeToConfigTime(timezone: String, localTime: String): String {
        val dateFormat: SimpleDateFormat
        var localDate: Date
        try {
            dateFormat = SimpleDateFormat("HH:mm:ss")
            dateFormat.timeZone = TimeZone.getDefault()
            localDate = dateFormat.parse(localTime)!!

            dateFormat.timeZone = TimeZone.getTimeZone(timezone)
            return dateFormat.format(localDate!!);

        } catch (ex: ParseException) {
            return EMPTY;
        }
    }

    /**
     * Splits the string resource on newlines and gives each line its own BulletSpan, with a 10dp
     * gap and the tnc_blue colour. Newlines are added back only between lines, so no empty bullet
     * follows the last one. An empty line gets a zero-length span.
     */
    fun formatBulletPoints(context: Context, id: Int): SpannableStringBuilder {

        val text = context.getString(id)

        val bulletPoints: Array<String> =
            text.split("\n").toTypedArray()

        val indentStartPx = context.dp(10)
        val spannableBuilder = SpannableStringBuilder()
        for (i in bulletPoints.indices) {
            val bulletPoint = bulletPoints[i]
            val spannableStringWithPatternSpan = SpannableString(bulletPoint)
            spannableStringWithPatternSpan.setSpan(
                BulletSpan(
                    indentStartPx,
                    context.getColor(R.color.tnc_blue)
                ),
                0,
                bulletPoint.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableBuilder.append(spannableStringWithPatternSpan)

            if (i < bulletPoints.size - 1)
                spannableBuilder.append("\n")
        }

        return spannableBuilder
    }


    /**
     * Converts dp to pixels using the screen density and rounds to the nearest pixel: 10dp at
     * density 2.75 is 27.5, which rounds to 28.
     */
    private fun Context.dp(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).roundToInt()
    }

    /**
     * An input of exactly 10000 gives GENESYS_CLOSED. Any other input is divided by 60 with
     * truncation and mapped by range. Traces: 45 gives 0 and OVER_ZERO_MIN; 90 gives 1 and
     * OVER_ONE_MIN; 300 gives 5 and "5 " followed by OVER_MIN; 3600 gives 60 and OVER_SIXTY_MIN;
     * 5400 gives 90 and OVER_NINTY_MIN; 7200 gives 120 and OVER_ONETWENTY_MIN. Inputs from -59 to
     * -1 truncate to 0; results below 0 or of 10000 and above fall through to GENESYS_CLOSED.
     */
    fun waitTimeString(waitTimeValue: Int): String {
        var waitTimeText = ""

        if (waitTimeValue == 10000) {
            waitTimeText = GenesysConstants.GENESYS_CLOSED
        } else {
            val waitTime = (waitTimeValue / 60)

            if (waitTime in 0..59) {

                if (waitTime < 1) {
                    waitTimeText = GenesysConstants.OVER_ZERO_MIN

                } else if (waitTime == 1) {
                    waitTimeText = GenesysConstants.OVER_ONE_MIN
                } else if (waitTime > 1) {
                    waitTimeText = waitTime.toString() + " " + OVER_MIN
                }

            } else if (60 <= waitTime && waitTime < 90) {
                waitTimeText = GenesysConstants.OVER_SIXTY_MIN

            } else if (90 <= waitTime && waitTime < 120) {
                waitTimeText = GenesysConstants.OVER_NINTY_MIN
            } else if (120 <= waitTime && waitTime < 10000) {
                waitTimeText = GenesysConstants.OVER_ONETWENTY_MIN
            } else {
                waitTimeText = GenesysConstants.GENESYS_CLOSED
            }

        }
        return waitTimeText
    }

    /**
     * Legacy mode separates block-level HTML elements with blank lines, and the result carries the
     * spans for the supported tags.
     */
    fun getSpannedText(text: String): Spanned {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
    }

}
