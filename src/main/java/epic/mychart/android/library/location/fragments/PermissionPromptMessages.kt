/*
 * Supplies the localized texts and show-or-hide decisions for a screen that asks the user to turn
 * on location, Bluetooth and exact alarms. Each getter reads string resources from the given
 * Context, sometimes formatting in the app name or a location option label, and joins
 * multi-paragraph learn-more texts with blank lines. Branches depend on the device API level (Q, R
 * or S), on the LocationPermissionStatus the caller passes, and on live checks through
 * PermissionUtil and LocationUtil. The object keeps no state, so each call re-reads resources and
 * permissions, and results can change between calls. The isInitialPermissionLoad flag separates
 * the first render from later refreshes.
 */
package epic.mychart.android.library.location.fragments

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.brivitra.patientengagement.core.permissions.PermissionGroup
import epic.mychart.android.library.R
import epic.mychart.android.library.utilities.LocationUtil
import epic.mychart.android.library.utilities.LocationUtil.LocationPermissionStatus
import epic.mychart.android.library.utilities.PermissionUtil

// Builds the texts shown on the appointment arrival permissions screen
object PermissionPromptMessages {

    fun getExactAlarmButtonText(context: Context): String {
        return context.getString(R.string.wp_appointment_arrival_permissions_activity_turn_on_exact_alarm_button_android)
    }

    fun getExactAlarmConfirmationMessage(context: Context): String {
        return context.getString(R.string.wp_appointment_arrival_permissions_activity_exact_alarm_confirmation_android)
    }

    fun getExactAlarmLearnMoreText(context: Context): String {
        // The paragraphs are joined with "\n\n", which shows them separated by a blank line, and
        // the app name is formatted into the first one.
        return TextUtils.join("\n\n", arrayOf<String?>(
            context.getString(R.string.wp_appointment_arrival_permissions_activity_exact_alarm_learnmore_p1, context.getString(R.string.app_name)),
            context.getString(R.string.wp_appointment_arrival_permissions_activity_exact_alarm_learnmore_p2)
        ))
    }

    fun getExactAlarmTitle(context: Context): String {
        return context.getString(R.string.wp_appointment_arrival_permissions_activity_exact_alarm_title)
    }

    fun getLearnMoreButtonText(context: Context): String {
        return context.getString(R.string.wp_appointment_arrival_permissions_activity_learnmore_button)
    }

    fun getPreciseLocationInstructions(context:Context): String {
        // The same "always" option label that the location button and error texts use is formatted
        // into these instructions.
        return context.getString(R.string.wp_appointment_arrival_permissions_activity_location_instructions_android_precise, context.getString(R.string.wp_permissions_location_Android_always))
    }

    fun getLocationStatusButtonText(context: Context, status: LocationUtil.LocationPermissionStatus): String {
        val allow = context.getString(R.string.wp_permissions_location_Android_always)
        // Any status not listed here falls to the generic turn-on text, including
        // ALL_PREREQUISITE_MET.
        return when(status) {
            LocationPermissionStatus.MISSING_MULTIPLE_LOCATION_PERMISSIONS,
            LocationPermissionStatus.MISSING_BACKGROUND_LOCATION_PERMISSION ->  {
                // On S and above, both missing-multiple and missing-background share one "all"
                // button text. Below S, the text has the "always" label formatted in.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    context.getString(R.string.wp_appointment_arrival_permissions_activity_turn_on_location_all_button_android)
                } else {
                    context.getString(R.string.wp_appointment_arrival_permissions_activity_turn_on_location_button_android_always, allow)
                }
            }
            LocationPermissionStatus.MISSING_PRECISE_LOCATION_PERMISSION -> context.getString(R.string.wp_appointment_arrival_permissions_activity_turn_on_location_precise_button_android)
            LocationPermissionStatus.MISSING_LOCATION_SERVICE -> context.getString(R.string.wp_appointment_arrival_permissions_activity_turn_on_location_service_button_android)
            else -> context.getString(R.string.wp_appointment_arrival_permissions_activity_turn_on_location_button_android)
        }
    }

    fun getBluetoothButtonText(context: Context): String {
        // Order matters: missing Bluetooth permissions are checked first. Otherwise, granted or
        // still-requestable gets the plain turn-on text, and a refused permission gets the same
        // permissions text as the first branch.
        return if (LocationUtil.isMissingBluetoothPermissions(context)) {
            context.getString(R.string.wp_appointment_arrival_permissions_activity_turn_on_bluetooth_button_android_permissions)
        } else if (PermissionUtil.isPermissionGranted(context, PermissionGroup.BLUETOOTH) || PermissionUtil.canRequestPermission(context, PermissionGroup.BLUETOOTH))
            // Permission granted or still requestable
            context.getString(R.string.wp_appointment_arrival_permissions_activity_turn_on_bluetooth_button_android)
        else
            // User denied
            context.getString(R.string.wp_appointment_arrival_permissions_activity_turn_on_bluetooth_button_android_permissions)
    }

    fun getBluetoothConfirmationMessage(context: Context): String {
        return context.getString(R.string.wp_appointment_arrival_permissions_activity_bluetooth_confirmation_android)
    }

    fun getBluetoothLearnMoreText(context: Context): String {
        // There are three paragraphs, and the app name goes into both the first and the third.
        return TextUtils.join("\n\n", arrayOf<String?>(
            context.getString(R.string.wp_appointment_arrival_permissions_activity_bluetooth_learnmore_p1, context.getString(R.string.app_name)),
            context.getString(R.string.wp_appointment_arrival_permissions_activity_bluetooth_learnmore_p2),
            context.getString(R.string.wp_appointment_arrival_permissions_activity_bluetooth_learnmore_p3, context.getString(R.string.app_name))
        ))
    }

    fun getBluetoothTitle(context: Context): String {
        return context.getString(R.string.wp_appointment_arrival_permissions_activity_bluetooth_title)
    }

    fun getDeclineButtonText(context: Context): String {
        return context.getString(R.string.wp_appointment_arrival_decline_button)
    }

    fun getEnableButtonText(context: Context): String {
        return context.getString(R.string.wp_appointment_arrival_enable_button)
    }

    fun getLocationLearnMoreText(context: Context): String {
        val appName = context.getString(R.string.app_name)
        val allow = context.getString(R.string.wp_permissions_location_Android_always)

        // This starting value is always overwritten by one of the three branches below.
        var locationLearnMoreP1= ""

        // The first paragraph depends on API level. S and above uses the precise variant and Q to
        // R the always variant, both with the label and app name. Older levels use the plain
        // variant with the app name only.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            locationLearnMoreP1 = context.getString(R.string.wp_appointment_arrival_permissions_activity_location_learnmore_android_p1_precise, allow, appName)
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            locationLearnMoreP1 = context.getString(R.string.wp_appointment_arrival_permissions_activity_location_learnmore_android_p1_always, allow, appName)
        } else{
            locationLearnMoreP1 = context.getString(R.string.wp_appointment_arrival_permissions_activity_location_learnmore_android_p1, appName)
        }

        return TextUtils.join("\n\n", arrayOf<String?>(
            locationLearnMoreP1,
            context.getString(R.string.wp_appointment_arrival_permissions_activity_location_learnmore_p2, appName)
        ))
    }

    fun getLocationConfirmationMessage(context: Context): String {
        var confirmationMessage = ""
        val allow = context.getString(R.string.wp_permissions_location_Android_always)
        // Only Q and above get the text with the "always" label formatted in. Older levels get a
        // text with no arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            confirmationMessage = context.getString(R.string.wp_appointment_arrival_permissions_activity_location_confirmation_android_always, allow)
        } else{
            confirmationMessage = context.getString(R.string.wp_appointment_arrival_permissions_activity_location_confirmation_android)
        }
        return confirmationMessage
    }

    fun getLocationErrorMessage(context: Context): String {
        // Unlike the confirmation message, this error text uses the "always" variant on every API
        // level.
        return context.getString(R.string.wp_appointment_arrival_permissions_activity_location_error_android_always,
            context.getString(R.string.wp_permissions_location_Android_always))
    }

    fun getPreciseLocationConfirmationMessage(context: Context): String {
        return context.getString(R.string.wp_appointment_arrival_permissions_activity_location_confirmation_android_precise)
    }

    fun getPreciseLocationConfirmationErrorMessage(context: Context): String {
        return context.getString(R.string.wp_appointment_arrival_permissions_activity_location_confirmation_error_android_precise)
    }


    fun getLocationTitle(context: Context): String {
        return context.getString(R.string.wp_appointment_arrival_permissions_activity_location_title_android)
    }

    fun getInstructions(context: Context): String {
        return context.getString(R.string.wp_appointment_arrival_permissions_activity_instructions)
    }

    /**
     * Returns the title for the permissions view on Android.
     *
     * @param context the context to use to retrieve the string.
     * @return the title
     */
    fun getTitle(context: Context): String {
        return context.getString(R.string.wp_appointment_arrival_permissions_activity_title)
    }

    fun isLocationPermissionSatisfied(
        context: Context,
        isInitialPermissionLoad: Boolean,
        status: LocationPermissionStatus
    ): Boolean {
        // Always false below S. On S and above it is true when every prerequisite is met, or after
        // the first load when foreground LOCATION is granted even though the status still reports
        // a gap. For example, status MISSING_BACKGROUND_LOCATION_PERMISSION, not initial, LOCATION
        // granted gives true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && (status == LocationPermissionStatus.ALL_PREREQUISITE_MET
                || (!isInitialPermissionLoad && PermissionUtil.isPermissionGranted(context, PermissionGroup.LOCATION)))
    }

    fun shouldShowLocationPermissionRequest(
        context: Context,
        isInitialPermissionLoad: Boolean,
        status: LocationPermissionStatus
    ): Boolean {
        // On S and above, after the first load and with the status not fully met, this is exactly
        // the opposite of isLocationPermissionSatisfied, because both then reduce to the LOCATION
        // grant. On the first load both return false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && status != LocationPermissionStatus.ALL_PREREQUISITE_MET
                && !isInitialPermissionLoad
                && !PermissionUtil.isPermissionGranted(context, PermissionGroup.LOCATION)
    }

    fun getLocationWarningMessage(context: Context, status: LocationPermissionStatus): String {
        // This warning formats in the "while using" label, not the "always" label used by the
        // other location texts.
        val allow = context.getString(R.string.wp_permissions_location_Android_while_using)

        // This is the default denied warning. On S and above it is replaced by the "all" text
        // whatever the status. Below S, only a missing background permission gets the formatted
        // warning, so API 29 with MISSING_PRECISE_LOCATION_PERMISSION keeps the default.
        var warningMessage = context.getString(R.string.wp_appointment_arrival_permissions_activity_location_permission_denied_warning_android)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            warningMessage = context.getString(R.string.wp_appointment_arrival_permissions_activity_location_warning_android_all)
        } else if(status == LocationPermissionStatus.MISSING_BACKGROUND_LOCATION_PERMISSION)
            warningMessage = context.getString(R.string.wp_appointment_arrival_permissions_activity_location_warning_android, allow)

        return warningMessage
    }

    fun isBackgroundLocationPromptEligible(isInitialPermissionLoad: Boolean, status: LocationPermissionStatus) : Boolean {
        // This uses R (API 30) as its threshold, where the neighbouring checks use S. It excludes
        // the fully met and location-service-missing statuses and applies only after the first
        // load.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isInitialPermissionLoad
                && status != LocationPermissionStatus.ALL_PREREQUISITE_MET
                && status != LocationPermissionStatus.MISSING_LOCATION_SERVICE;
    }

    fun shouldShowBackgroundLocationRequest(context: Context, isInitialPermissionLoad: Boolean,
                                            status: LocationPermissionStatus): Boolean {
        // This has the same shape as shouldShowLocationPermissionRequest but checks the
        // BACKGROUND_LOCATION grant instead of foreground LOCATION.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && status != LocationPermissionStatus.ALL_PREREQUISITE_MET
                && !isInitialPermissionLoad
                && !PermissionUtil.isPermissionGranted(context, PermissionGroup.BACKGROUND_LOCATION);
    }

    fun shouldShowInitialLocationPrompt(isInitialPermissionLoad: Boolean, status: LocationPermissionStatus): Boolean {
        // It requires the first load, while the other request checks require a later load, so on S
        // and above this and shouldShowLocationPermissionRequest are never both true. Missing
        // location service is excluded here, as in isBackgroundLocationPromptEligible.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && isInitialPermissionLoad
                && status != LocationPermissionStatus.ALL_PREREQUISITE_MET
                && status != LocationPermissionStatus.MISSING_LOCATION_SERVICE
    }

    fun isLocationPromptSuppressed(
        context: Context,
        isInitialPermissionLoad: Boolean,
        status: LocationPermissionStatus
    ): Boolean {
        // It is true for ALL_PREREQUISITE_MET on any API level. Otherwise it needs S and above, a
        // later load and a granted BACKGROUND_LOCATION. With the status not met and a later load
        // on S, it is the opposite of shouldShowBackgroundLocationRequest.
        return status == LocationPermissionStatus.ALL_PREREQUISITE_MET
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && !isInitialPermissionLoad
                && PermissionUtil.isPermissionGranted(
            context,
            PermissionGroup.BACKGROUND_LOCATION
        ))
    }

    fun isPrerequisiteMissing(status: LocationPermissionStatus) :Boolean {
        // Every status other than ALL_PREREQUISITE_MET counts as missing, MISSING_LOCATION_SERVICE
        // included.
        return status != LocationPermissionStatus.ALL_PREREQUISITE_MET
    }

        /**
         * Returns the accessibility title for the bluetooth view on Android.
         *
         * @param context the context to use to retrieve the string.
         * @return the accessibility title
         */
    fun getBluetoothAccessibilityTitle(context: Context): String {
        return context.getString(R.string.wp_appointment_arrival_permissions_activity_bluetooth_title_accessibility)
    }

    /**
     * These seven codes, 0 to 6, name which combination of location, Bluetooth and alarm is still
     * missing. They serve as the keys of the when in getAccessibilityEnableMessage.
     */
    private const val REQUIREMENT_MISSING_LOCATION_BLUETOOTH_ALARM = 0
    private const val REQUIREMENT_MISSING_LOCATION_ALARM = 1
    private const val REQUIREMENT_MISSING_ALARM_BLUETOOTH = 2
    private const val REQUIREMENT_MISSING_ALARM = 3
    private const val REQUIREMENT_MISSING_LOCATION_BLUETOOTH = 4
    private const val REQUIREMENT_MISSING_BLUETOOTH = 5
    private const val REQUIREMENT_MISSING_LOCATION = 6

    /**
     * Returns the custom accessibility text to announce when enabling permissions
     *
     * @param context the view context to use to retrieve resources.
     * @return the accessibility text
     */
    fun getAccessibilityEnableMessage(context: Context, requirementStatus: Int): String {
        // The announcement starts with the same text as getEnableButtonText and appends one suffix
        // chosen by requirementStatus, with no separator added between them.
        val permissionText = StringBuilder(context.getString(R.string.wp_appointment_arrival_enable_button))
        // A value outside 0 to 6, such as 7 or -1, matches no branch, so only the enable text is
        // returned.
        when (requirementStatus) {
            REQUIREMENT_MISSING_ALARM -> permissionText.append(context.getString(R.string.wp_appointment_arrival_accessibility_enable_button_alarm_missing))
            REQUIREMENT_MISSING_BLUETOOTH -> permissionText.append(context.getString(R.string.wp_appointment_arrival_accessibility_enable_button_bluetooth_missing))
            REQUIREMENT_MISSING_LOCATION -> permissionText.append(context.getString(R.string.wp_appointment_arrival_accessibility_enable_button_location_missing))
            REQUIREMENT_MISSING_ALARM_BLUETOOTH -> permissionText.append(context.getString(R.string.wp_appointment_arrival_accessibility_enable_button_alarm_bluetooth_missing))
            REQUIREMENT_MISSING_LOCATION_BLUETOOTH -> permissionText.append(context.getString(R.string.wp_appointment_arrival_accessibility_enable_button_location_bluetooth_missing))
            REQUIREMENT_MISSING_LOCATION_ALARM -> permissionText.append(context.getString(R.string.wp_appointment_arrival_accessibility_enable_button_location_alarm_missing))
            REQUIREMENT_MISSING_LOCATION_BLUETOOTH_ALARM -> permissionText.append(context.getString(R.string.wp_appointment_arrival_accessibility_enable_button_location_bluetooth_alarm_missing))
        }
        return permissionText.toString()
    }
    }
