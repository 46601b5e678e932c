package epic.mychart.android.library.location

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragment
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragmentManager
import epic.mychart.android.library.api.enums.WPAPIAppointmentArrivalStatus
import epic.mychart.android.library.location.models.CheckInData
import epic.mychart.android.library.utilities.PrefUtils

/**
 * Custom implementation of MyChartWebViewFragmentManager that adjusts settings and behavior for
 * attempts at checking a user in to a location.
 */
class AppointmentArrivalWebViewManager() : MyChartWebViewFragmentManager() {
    companion object {
        private const val BUNDLE_CHECK_IN_DATA = "AppointmentArrivalBundleCheckinData"
        private const val QUERY_PARAM_WORKFLOW_CANCELLED = "workflowCancelled"
        private const val QUERY_PARAM_SNOOZED = "snoozed"
        private const val QUERY_PARAM_SNOOZE_CANCELLED = "snoozeCancelled"
        private const val STATE_MESSAGE_SIGNED_IN = "SelfArrivalSignedIn"
        private const val STATE_MESSAGE_CHECKED_IN = "SelfArrivalCheckedIn"
        private const val STATE_MESSAGE_NOT_ARRIVED = "SelfArrivalNotArrived"
    }

    /**
     * @param checkInData: An object that contains the information of the appointment being checked into,
     * as well as any other required information to perform the check in.
     */
    constructor(checkInData: CheckInData) : this() {
        // The check-in data lives in the fragment args so each callback can read it back;
        // callbacks treat it as possibly null.
        val bundle = Bundle()
        bundle.putParcelable(BUNDLE_CHECK_IN_DATA, checkInData)
        args = bundle
    }

    override fun allowPopupInterruption(): Boolean {
        // Our WebView does not allow popups
        return false
    }

    override fun onCreateView(fragment: MyChartWebViewFragment) {
        // Tell the manager that the check in workflow is starting. Upon closing the workflow, call
        // finishWorkflow to undo this update.
        AppointmentLocationManager.setCheckInActive(true)
        AppointmentLocationManager.setArrivalMonitoringActive(false)
        super.onCreateView(fragment)
    }

    override fun onWebViewStateChanged(fragment: MyChartWebViewFragment, stateMessage: String?) {
        val arguments = this.args
        val checkInData = arguments.getParcelable<CheckInData>(BUNDLE_CHECK_IN_DATA)
        // Only act on state messages other than not arrived
        if (!stateMessage.equals(STATE_MESSAGE_NOT_ARRIVED) && !stateMessage.isNullOrEmpty()) {
            val arrivalStatus: WPAPIAppointmentArrivalStatus

            when (stateMessage) {
                STATE_MESSAGE_SIGNED_IN -> arrivalStatus = WPAPIAppointmentArrivalStatus.SIGNED_IN
                STATE_MESSAGE_CHECKED_IN -> arrivalStatus = WPAPIAppointmentArrivalStatus.CHECKED_IN
                else -> {
                    // We have an unknown state message. Default to a check in error.
                    arrivalStatus = WPAPIAppointmentArrivalStatus.ERROR

                    // Stop monitoring this appointment and add it to the arrival blacklist.
                    checkInData?.let {
                        AppointmentArrivalMonitoringManager.cancelMonitoring(
                            fragment.context,
                            it.csn
                        )

                        // Read, add, then write back the whole set under the same key; a csn
                        // already present leaves the set unchanged.
                        val blacklist = PrefUtils.getStringSet("wp_arrival_blacklist")
                        blacklist.add(it.csn)
                        PrefUtils.setStringSet("wp_arrival_blacklist", blacklist)
                    }
                }
            }

            // If the listener is available, call the check in workflow completion method
            AppointmentLocationManager.getCheckInWorkflowListener()?.didFinishCheckInWorkflow(arrivalStatus)

            // Refresh the future appointment list
            Intent("epic.mychart.android.library.AppointmentListFragment.Broadcast_Refresh_Future_Appointments").also {
                // requireContext throws if the fragment is not attached, so both broadcasts need a
                // live fragment.
                LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(it)
            }

            // Broadcast that the status has changed
            Intent("APPOINTMENT_ARRIVAL_STATUS_CHANGED").also {
                LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(it)
            }

            // super only runs after the listener and both broadcasts have been notified.
            super.onWebViewStateChanged(fragment, stateMessage)
        }
    }

    override fun onWorkflowCompleteAndClose(fragment: MyChartWebViewFragment) {
        // The workflow is done and closing. Call finish workflow on the location manager to reset values
        AppointmentLocationManager.finishWorkflow(fragment.context)
        super.onWorkflowCompleteAndClose(fragment)
    }

    override fun shouldOverrideAllowedPageLoad(fragment: MyChartWebViewFragment, url: Uri?, isMyChartWebsite: Boolean): Boolean {
        // A null url leaves all three flags null, so no branch matches and the load goes to super.
        // Uri.getBooleanQueryParameter treats any value other than "false" or "0" as true.
        val workflowCancelled = url?.getBooleanQueryParameter(QUERY_PARAM_WORKFLOW_CANCELLED, false)
        val snoozed = url?.getBooleanQueryParameter(QUERY_PARAM_SNOOZED, false)
        val snoozeCancelled = url?.getBooleanQueryParameter(QUERY_PARAM_SNOOZE_CANCELLED, false)

        val arguments = this.args
        val checkInData = arguments.getParcelable<CheckInData>(BUNDLE_CHECK_IN_DATA)

        // Branch order sets precedence: a URL carrying several flags is handled as snooze first,
        // then snooze-cancel, then workflow-cancel. Each handled branch returns true so the load
        // goes no further.
        when {
            snoozed == true -> {
                // User has requested to snooze the check in. Tell the monitoring manager to snooze.
                checkInData?.let {
                    AppointmentArrivalMonitoringManager.snoozeMonitoring(fragment.context, it.monitoringId)
                }

                // Close the workflow's activity
                fragment.activity?.finish()
                return true
            }
            snoozeCancelled == true -> {
                // User has stopped snoozing the check in. Tell the listener that the flow is cancelled.
                AppointmentLocationManager.getCheckInWorkflowListener()?.didCancelCheckInWorkflow()

                // Cancel the check in for this appointment.
                checkInData?.let {
                    AppointmentLocationManager.cancelCheckIn(fragment.context, it.csn)
                }

                // Close the workflow's activity
                fragment.activity?.finish()
                return true
            }
            workflowCancelled == true -> {
                // User has requested to close the workflow (but not snooze).
                AppointmentLocationManager.getCheckInWorkflowListener()?.didCancelCheckInWorkflow()

                // Close the workflow's activity
                fragment.activity?.finish()
                return true
            }
            else -> return super.shouldOverrideAllowedPageLoad(
                fragment,
                url,
                isMyChartWebsite
            )
        }

    }
}
