/*
 * Shows a bottom sheet that opens fully expanded and offers four health entries: reminders,
 * education, tracking and preventive care. A click on an entry logs an analytics action through
 * MobileCore.trackAction, then starts MainMenuActivity with an intent for the matching
 * EpicActivity. On each resume, the sheet refreshes count badges on two of the entries, using
 * alerts fetched for the current patient. It also asks ConfigurationUtil to set each entry's
 * visibility from the feature configuration. The view binding is assigned in onCreateView and then
 * read by the later lifecycle methods, so it must not be touched before that.
 */
package org.talnoro.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.adobe.marketing.mobile.MobileCore
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import epic.mychart.android.library.api.alerts.IWPAlert
import epic.mychart.android.library.api.alerts.IWPHealthRemindersAlert
import epic.mychart.android.library.api.alerts.IWPToDoChangeTaskAlert
import epic.mychart.android.library.api.alerts.IWPTodoTasksAlert
import epic.mychart.android.library.api.alerts.WPAPIAlerts
import epic.mychart.android.library.api.classes.WPAPIError
import epic.mychart.android.library.api.classes.WPAPIPersonManager
import epic.mychart.android.library.api.enums.WPAPIAccessResult
import epic.mychart.android.library.api.interfaces.IWPPatient
import org.talnoro.android.databinding.MyReminderCommonPopupFragmentBinding
import org.talnoro.android.menu.MainMenuActivity
import org.talnoro.android.model.BadgePresenter
import org.talnoro.android.model.EpicActivity
import org.talnoro.android.model.TextViewBadgePresenter
import org.talnoro.android.utilities.ConfigurationUtil
import org.talnoro.android.widgets.TextViewCF

class MyReminderPopup : BottomSheetDialogFragment() {
    /**
     *
     * Custom Bottom sheet fragment
     *
     */

    lateinit var myReminderCommonPopupFragmentBinding: MyReminderCommonPopupFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        pInflater: LayoutInflater, pContainer: ViewGroup?,
        pSavedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the dialog fragment adds the
        // returned root itself; onViewCreated and the badge code rely on this binding being set
        // here first.
        myReminderCommonPopupFragmentBinding = MyReminderCommonPopupFragmentBinding.inflate(pInflater, pContainer, false)
        // The sheet's container only exists once the dialog is shown, so the state is set in a
        // show listener; forcing STATE_EXPANDED shows the whole sheet instead of stopping at the
        // peek height.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            // design_bottom_sheet is the Material bottom sheet container id; the cast throws if
            // the dialog has no such view.
            val bottomSheet =
                d.findViewById<View>(R.id.design_bottom_sheet) as View
            bottomSheet.let { BottomSheetBehavior.from<View>(it).state = BottomSheetBehavior.STATE_EXPANDED }
        }
        return myReminderCommonPopupFragmentBinding.root
    }

    override fun onViewCreated(pView: View, pSavedInstanceState: Bundle?) {
        super.onViewCreated(pView, pSavedInstanceState)
        myReminderCommonPopupFragmentBinding.toolbar.headerTvTitle.setText(getString(R.string.MyHealth_my_health_health_my_reminders))
        with(myReminderCommonPopupFragmentBinding) {
            // Each entry follows the same pattern: the context data key is the click path plus
            // "/MyHealth" holding the entry label, the action name is the click path plus the
            // entry name, and then the screen is opened.
            constraintRemainders.setOnClickListener {
                val contextData: MutableMap<String, Any> = HashMap()
                contextData["${getClickEventPath().toString()}/MyHealth"] = "Health Reminders"
                MobileCore.trackAction(
                    "${getClickEventPath().toString()}/HealthReminders",
                    contextData
                )
                // The application context from MobileCore is used to build the intent, so the
                // intent does not depend on this fragment's host activity.
                startActivity(MainMenuActivity.createIntentByActivityType(EpicActivity.ToDo, MobileCore.getApplication()))
            }
            tvCompletedEducation.setOnClickListener {
                val contextData: MutableMap<String, Any> = HashMap()
                contextData["${getClickEventPath().toString()}/MyHealth"] = "Education"
                MobileCore.trackAction(
                    "${getClickEventPath().toString()}/Education",
                    contextData
                )
                startActivity(
                    MainMenuActivity.createIntentByActivityType(
                        EpicActivity.Education,
                        MobileCore.getApplication()
                    )
                )
            }
            tvTrackMyHealth.setOnClickListener{
                val contextData: MutableMap<String, Any> = HashMap()
                contextData["${getClickEventPath().toString()}/MyHealth"] = "TrackMyHealth"
                MobileCore.trackAction(
                    "${getClickEventPath().toString()}/TrackMyHealth",
                    contextData
                )
                startActivity(
                    MainMenuActivity.createIntentByActivityType(
                        EpicActivity.TrackMyHealth,
                        MobileCore.getApplication()
                    )
                )
            }
            constraintPreventive.setOnClickListener {
                val contextData: MutableMap<String, Any> = HashMap()
                contextData["${getClickEventPath().toString()}/MyHealth"] = "PreventiveCare"
                MobileCore.trackAction(
                    "${getClickEventPath().toString()}/PreventiveCare",
                    contextData
                )
                startActivity(
                    MainMenuActivity.createIntentByActivityType(
                        EpicActivity.HealthReminder,
                        MobileCore.getApplication()
                    )
                )
            }
        }
        // Cancel/back in the sheet's toolbar just dismisses the dialog.
        myReminderCommonPopupFragmentBinding.toolbar.headerTvCancelBack.setOnClickListener {
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Both calls use requireView, which onResume can rely on; badges are refreshed first, then
        // entry visibility is applied.
        invalidateAlerts()
        setupNavigation()
    }

    companion object {
        @JvmStatic
        fun newInstance(): MyReminderPopup {
            // The bundle starts empty, so getClickEventPath returns null unless the caller adds a
            // "path" string to these arguments.
            val args = Bundle()
            val fragment = MyReminderPopup()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returns null when there are no arguments or no "path" entry.
     */
    fun getClickEventPath() = arguments?.getString("path")

    /**
     * Builds a fresh list of two presenters on every read, bound to the current view's badge
     * TextViews; the first matches to-do task alerts, the second matches health reminder alerts.
     * Reading it without a view throws, so callers must check that the view exists.
     */
    protected val badgePresenters: List<BadgePresenter>
        get() {
            val presenters: MutableList<BadgePresenter> = ArrayList()
            presenters.add(
                TextViewBadgePresenter(
                    context, (requireView().findViewById<View>(R.id.health_reminders_badge) as TextViewCF),
                    null, "",
                    IWPTodoTasksAlert::class.java,
                    IWPToDoChangeTaskAlert::class.java
                )
            )
            presenters.add(
                TextViewBadgePresenter(
                    context,
                    (requireView().findViewById<View>(R.id.preventive_badge) as TextViewCF), null, "",
                    IWPHealthRemindersAlert::class.java,
                    IWPHealthRemindersAlert::class.java
                )
            )
            return presenters
        }


    /**
     * Clears every presenter's badge, used whenever counts cannot or should not be shown.
     */
    private fun resetBadges(presenters: List<BadgePresenter>) {
        for (presenter in presenters) {
            presenter.reset()
        }
    }

    /**
     * Decides in order: no patient person means nothing is done; denied alert access clears
     * badges; no current patient in the app clears badges; otherwise alerts are fetched
     * asynchronously and the badges are filled in.
     */
    private fun invalidateAlerts() {
        val person = WPAPIPersonManager.getCurrentPerson()
        if (person !is IWPPatient) return
        if (WPAPIAlerts.accessResultForAlerts(
                person
            ) == WPAPIAccessResult.ACCESS_ALLOWED
        ) {
            if (!shouldUpdateBadge()) return
            if (!GHApplication.hasCurPatient()) {
                val midDesktopMenuItems = badgePresenters
                if (midDesktopMenuItems != null) {
                    resetBadges(midDesktopMenuItems)
                }
                return
            }
            val context= context
            if (context != null) {
                WPAPIAlerts.getAlertsForPatient(
                    context, person,
                    object : WPAPIAlerts.IWPAlertsCallback {
                        // The reply can arrive after the view is destroyed, so it returns early;
                        // this keeps badgePresenters' requireView from throwing.
                        override fun onAlertsReceived(alerts: List<IWPAlert>) {
                            if (view == null) return
                            val menuItems = badgePresenters
                            resetBadges(menuItems)
                            for (presenter in menuItems) {
                                // Counts are summed per presenter, and an alert can add to more
                                // than one presenter. For example, suitable alerts with counts 2
                                // and 3 give a badge of 5.
                                var badgeNum = 0
                                for (alert in alerts) {
                                    if (presenter.isSuitableAlert(alert)) {
                                        badgeNum += alert.count
                                    }
                                }
                                // The alerts format string is passed along for the presenter to
                                // render the number.
                                presenter.updateBadge(
                                    badgeNum,
                                    getString(R.string.NavigationMenu_alerts_format)
                                )
                            }
                        }

                        // On a failed fetch, stale counts are cleared rather than left showing.
                        override fun onAlertsFailed(patient: IWPPatient, error: WPAPIError) {
                            if (view == null) return
                            val midDesktopMenuItems = badgePresenters
                            if (midDesktopMenuItems != null) {
                                resetBadges(midDesktopMenuItems)
                            }
                        }
                    })
            }
        } else {
            val midDesktopMenuItems = badgePresenters
            if (midDesktopMenuItems != null) {
                resetBadges(midDesktopMenuItems)
            }
        }
    }

    /**
     * Synchronized on the fragment instance; each entry's view is paired with its feature type so
     * ConfigurationUtil can decide its visibility.
     */
    @Synchronized
    protected fun setupNavigation() {
        // Set visibility for menu items according to the feature configuration
        ConfigurationUtil.checkFeatureAvailability(
            requireView().findViewById(R.id.tvCompletedEducation),
            EpicActivity.Education
        )
        ConfigurationUtil.checkFeatureAvailability(
            requireView().findViewById(R.id.constraintRemainders),
            EpicActivity.ToDo
        )
        ConfigurationUtil.checkFeatureAvailability(
            requireView().findViewById(R.id.constraintPreventive),
            EpicActivity.HealthReminder
        )
        ConfigurationUtil.checkFeatureAvailability(
            requireView().findViewById(R.id.tvTrackMyHealth),
            EpicActivity.TrackMyHealth
        )
    }

    /**
     * True whenever at least one badge presenter was built from the view.
     */
    private fun shouldUpdateBadge(): Boolean {
        val midDesktopMenuItems = badgePresenters
        return midDesktopMenuItems.size != 0
    }
}
