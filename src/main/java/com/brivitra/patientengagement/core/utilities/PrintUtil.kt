package com.brivitra.patientengagement.core.utilities

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.brivitra.patientengagement.core.R
import com.brivitra.patientengagement.core.component.ComponentAPIKey
import com.brivitra.patientengagement.core.component.ComponentAPIProvider
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI
import com.brivitra.patientengagement.core.mychartweb.PrintOnboardingHostFragment
import com.brivitra.patientengagement.core.session.IPEUser
import com.brivitra.patientengagement.core.session.UserContext

/**
 * Utility class containing functions related to enabling printing for the user
 */
class PrintUtil {

    companion object {

        private const val PRINTING_SECURITY_STRING = "MOBILEPRINTING"
        private const val PRINT_ONBOARDING_COMPLETE_KEY = "PRINTONBOARDINGCOMPLETE"

        /**
         * Prepares and shows the default Android native printing flow
         * @param context   Caller's context
         * @param webView   Web view to print
         * @param printJobName  A name shown to the user in the native dialog
         */
        fun printWebView(context: Context, webView: WebView, printJobName: String) {

            // WebView methods must be called on the thread the WebView runs on. Posting to the
            // WebView runs this block there, even when the caller is on another thread.
            webView.post {
                // Create a printAdapter instance for the WebView to pass to the OS.
                val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                val printAdapter = webView.createPrintDocumentAdapter(printJobName)

                // Get some default print attributes.
                val printAttributes = PrintAttributes.Builder().build()
                printManager.print(printJobName, printAdapter, printAttributes)
                // Logged once the job is handed to the print service, whether or not the user goes
                // on to print.
                AuditUtil.logFeatureUse(AuditUtil.FeatureTrackingMetric.MOBILE_PRINT)
            }
        }

        /**
         * Displays a printing error toast
         */
        fun displayPrintErrorToast(context: Context) {
            ToastUtil.makeText(context, context.getString(R.string.wp_webview_print_error), Toast.LENGTH_SHORT).show()
        }

        /**
         * Checks if the user has MOBILEPRINTING enabled
         */
        fun userHasAccessToPrinting(user: IPEUser): Boolean {
            return user.hasSecurityPoint(PRINTING_SECURITY_STRING)
        }

        /**
         * Check and see if the print onboarding flow needs to be shown
         */
        private fun shouldShowPrintOnboarding(): Boolean {
            val deviceStorage = ComponentAPIProvider.getComponentAPIProvider().
                get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java)

                // Onboarding is shown when the stored flag is missing or blank, and also when the
                // MyChartRef component isn't available.
                return StringUtils.isNullOrWhiteSpace(deviceStorage?.getDeviceStoredString(PRINT_ONBOARDING_COMPLETE_KEY, false))
        }

        /**
         * Records in device storage that the user has seen and completed the onboarding process for printing
         */
        fun setPrintOnboardingSeen() {
            // If the component isn't available, nothing is saved, and onboarding will keep being
            // offered.
            ComponentAPIProvider.getComponentAPIProvider().
                get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java)?.
                    setDeviceStoredString("true", PRINT_ONBOARDING_COMPLETE_KEY, false)
        }

        /**
         * Creates the fragment necessary to onboard users to printing. If the user has previously
         * seen print onboarding, null will be returned.
         */
        fun makePrintOnboardingFragmentIfNeeded(userContext: UserContext): Fragment? {

            // Returns null once any non-blank flag has been stored by setPrintOnboardingSeen.
            if (shouldShowPrintOnboarding()) {
                return PrintOnboardingHostFragment.newInstance(userContext)
            }

            return null
        }
    }
}
