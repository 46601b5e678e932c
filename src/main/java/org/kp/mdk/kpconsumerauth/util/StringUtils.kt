/*
 * Shared string, JSON and text helpers for the auth flow, all held in a stateless object so each
 * call stands alone. The validators check email and phone input, and the parsers pull query
 * parameters, a GUID and server error fields out of strings, returning an empty string or null on
 * failure instead of throwing. The formatters build a scope string, a label of at most 19
 * characters, clickable link spans on a TextView and a date string from a picker.
 */
package org.kp.mdk.kpconsumerauth.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View
import android.widget.TextView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject
import org.kp.kpnetworking.response.Response
import org.kp.mdk.kpconsumerauth.R

internal object StringUtils {
    /**
     * This method will accept null to check receiver is blank or null
     */
    fun String?.isKpBlank() = this.isBlank() || this == "null"

    // The cast makes the call go to the stdlib isBlank instead of this extension
    fun String?.isBlank() = this == null || (this as CharSequence).isBlank()

    fun processUrlParameters(url: String): java.util.HashMap<String, String> {
        val params = url
        val urlParameters = java.util.HashMap<String, String>()
        val uri = Uri.parse(params)
        // Opaque URIs such as "mailto:x@y" have no query, so they give an empty map. Each name
        // appears once, and a repeated name keeps only its first value.
        if (uri.isHierarchical) {
            uri.queryParameterNames.forEach { parameter ->
                    urlParameters.put(parameter, uri.getQueryParameter(parameter) ?: "")
            }
        }

        return urlParameters
    }

    fun parseScopes(list: List<String>): String {
        var scopesVal = ""
        for (item in list) {
            // The loop leaves a trailing space, which trim removes; for example
            // ["openid","profile"] gives "openid profile", and an empty list gives "".
            scopesVal += "$item "
        }

        return scopesVal.trim()
    }

    @SuppressLint("ObsoleteSdkInt")
    fun isEmailValid(emailAddress: CharSequence?, context: Context): Boolean {
        val emailMinLength = context.resources.getInteger(R.integer.kpca_min_email_length_required)
        val emailMaxLength = context.resources.getInteger(R.integer.kpca_max_email_length_allowed)

        // All three checks must pass, and a null address fails. The length range comes from
        // resources and includes both ends, and the last regex must match the whole address, so it
        // needs a final label of 2 to 64 letters.
        return emailAddress != null && Patterns.EMAIL_ADDRESS.matcher(emailAddress)
                    .matches() && (emailAddress.length in emailMinLength..emailMaxLength) && regexEmailPattern.toRegex()
                .matches(emailAddress)

    }

    private const val regexEmailPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}"

    /**
     * To validate mobile number, we need to pass mobile as CharSequence
     */
    fun isPhoneValid(phoneNum: CharSequence?): Boolean {
        return if (phoneNum != null && phoneNum.isNotEmpty()) {
            // Validate phone number with "-" in the middle - "123-456-7890"
                Pattern.matches("^\\d{3}-\\d{3}-\\d{4}$", phoneNum) && phoneNum.toString() != "000-000-0000"
        } else true // True for Empty / Null CharSequence
    }

    // Method to get the installed Google chrome version from the device
    @Suppress("DEPRECATION")
    fun getChromeVersion(context: Context): String {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES)
            val versionName = packageInfo.versionName
            // Keeps only the major part: "120.0.6099.43" gives "120". Pattern.quote makes the dot
            // literal instead of "any character".
            return versionName.split(Pattern.quote(".").toRegex()).toTypedArray()[0]
        }catch (exception:Exception){
            // This also covers Chrome not being installed, since getPackageInfo then throws.
            return ""
        }
    }
    // returns kpGUID value from decoded access_token
    fun getGUIDfromDecodedAccessToken(payloadDecoded: String): String {
        var guid = ""
        try {
            val decodedObj = JSONObject(payloadDecoded)
            // JSONObject.get throws when the key is missing, so a missing key or bad JSON leaves
            // guid as "".
            guid = decodedObj["kpGUID"].toString()
        } catch (e:Exception){

        }
        return guid
    }

    fun formatAppNameAndVersion(appName: String, appVersion: String): String {
        val maxAppNameLength = 19
        var appNameTrimmed = appName.trim()
        var appVersionTrimmed = appVersion.trim()

        var appNameMaxLength = maxAppNameLength - appVersion.length
        if (appNameMaxLength < 3) {
            appNameMaxLength = 3 // Minimum length of app name allowed is set to be 3
        }

        if (appNameTrimmed.length > appNameMaxLength) {
            appNameTrimmed = appNameTrimmed.take(appNameMaxLength)
        }

        val appVersionMaxLength = maxAppNameLength - appNameTrimmed.length

        if (appVersionTrimmed.length > appVersionMaxLength) {
            appVersionTrimmed = appVersionTrimmed.take(appVersionMaxLength)
        }

        if (appNameTrimmed.isEmpty()) {
            return appVersionTrimmed
        } else if (appVersionTrimmed.isEmpty()) {
            return appNameTrimmed
        }

        var combinedAppNameAndVersion = "$appNameTrimmed $appVersionTrimmed"

        if (combinedAppNameAndVersion.length > maxAppNameLength) {
            // When the name was held at the minimum of 3, the version is shortened instead. This
            // leaves room for the space so the total stays at 19.
            if (appNameMaxLength > 3) {
                combinedAppNameAndVersion = appNameTrimmed.take(appNameMaxLength - 1) + " " + appVersionTrimmed
            } else {
                val versionMaxLength = (maxAppNameLength - 1) - appNameTrimmed.length
                combinedAppNameAndVersion = appNameTrimmed + " " + appVersionTrimmed.take(versionMaxLength)
            }
        }

        return combinedAppNameAndVersion
    }

    fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
        val spannableString = SpannableString(this.text)
        var startIndexOfLink = -1
        for (link in links) {
            val clickableSpan = object : ClickableSpan() {
                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.color = resources.getColor(R.color.kpca_interactive_blue, null)
                    textPaint.isUnderlineText = false

                }

                override fun onClick(view: View) {
                    with(view as TextView) {
                        Selection.setSelection((text as Spannable), 0)
                        invalidate()
                    }
                    link.second.onClick(view)
                }
            }
            // Each link is searched after the previous one
            startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
            spannableString.setSpan(
                clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }

        // Without LinkMovementMethod, touches never reach the ClickableSpans.
        this.movementMethod = LinkMovementMethod.getInstance()
        this.setText(spannableString, TextView.BufferType.SPANNABLE)

    }

    //To access the userMessage from the response object
    internal fun getUserMessage(response: Response): String? {
        return try {
            // A body that is not a JSON object, or has no "userMessage" field, makes a call in
            // this chain throw, and the catch turns that into null.
            JsonParser.parseString(response.response)
                .asJsonObject.get("userMessage")
                .asString
        } catch (e: Exception) {
            null
        }
    }

    @Throws(JSONException::class)
    internal fun getUserMessageFromDetails(response: Response): String? {
        return try {
            // A missing "details" array, or an empty one, gives null. A first entry without
            // "userMessage" gives "" through optString. A body that is not valid JSON raises
            // JSONException to the caller.
            JSONObject(response.response).optJSONArray("details")?.optJSONObject(0)
                ?.optString("userMessage")
        } catch (e: JsonParseException) {
            null
        }
    }

    @Throws(JSONException::class)
    internal fun getResponseDetailsCode(response: Response): String? {
        return try {
            // Same path as getUserMessageFromDetails, but it reads "code" from the first details
            // entry.
            JSONObject(response.response).optJSONArray("details")?.optJSONObject(0)
                ?.optString("code")
        } catch (e: JsonParseException) {
            null
        }
    }

    @Throws(ParseException::class)
    internal fun getDate(datePicker: MaterialDatePicker<Long>): String {
        val calendarDate: Date? = datePicker.selection?.let {
            Date(it)
        }
        val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        // The picker's selection is milliseconds in UTC, so formatting in UTC keeps the picked
        // calendar day. Formatting in a zone west of UTC could show the day before. The parse and
        // re-format that follow use one zone and so give back the same text. With no selection,
        // the result is "".
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val date = calendarDate?.let {
            val dateFormatted = dateFormat.format(it)
            if (dateFormatted != null) {
                SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                    .parse(dateFormatted)
            } else {
                null
            }
        }
        return date?.let {
            SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(it)
        } ?: ""
    }
}
