/*
 * Shows the mismatched-organization alert for a deep link in one of two forms. With no
 * organization ID it shows a plain alert; with one it asks for confirmation, and accepting stores
 * the ID as pending, saves the deep link as the pending link and logs the user out. When either
 * dialog is dismissed, the dismissal is passed on to the context if that context implements
 * AlertDialogFragment.DismissListener.
 */
package epic.mychart.android.library.deeplink

import android.content.Context
import android.content.DialogInterface
import com.brivitra.patientengagement.core.deeplink.DeepLinkParam
import com.brivitra.patientengagement.core.deeplink.IDeepLink
import com.brivitra.patientengagement.core.deeplink.IDeepLinkAlertProvider
import epic.mychart.android.library.R
import epic.mychart.android.library.dialogs.DialogUtil
import epic.mychart.android.library.fragments.AlertDialogFragment
import epic.mychart.android.library.general.DeepLink
import epic.mychart.android.library.general.DeepLinkManager
import epic.mychart.android.library.pushnotifications.PushNotificationManager
import epic.mychart.android.library.utilities.AuditLogger
import epic.mychart.android.library.utilities.StringHelper
import java.io.Serializable

class OrgMismatchAlertProvider(orgID: String?) : IDeepLinkAlertProvider, Serializable {
    val orgId: String? = orgID

    override fun showMismatchedOrgAlertDialog(context: Context, deepLink: IDeepLink) {
        // A null or empty orgId leaves nothing to store, so only an alert is shown, and its OK
        // handler does nothing.
        if (StringHelper.isNullOrEmpty(orgId)) {
            DialogUtil.showAlert(
                context,
                0,
                R.string.wp_pn_wrong_org_android,
                0, object : DialogUtil.AlertCallback {
                    override fun onOkClick(dialog: DialogInterface, which: Int) {

                    }

                    override fun onDismiss(dialog: DialogInterface) {
                        notifyDismissListener(dialog, context)
                    }
                })
        }else{
            DialogUtil.showConfirmation(context, 0, R.string.wp_pn_wrong_org_logout_android, 0, 0,false, object: DialogUtil.ConfirmationCallback
            {
                override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                    // The pending organization ID and pending deep link are both set before logout
                    // is called, so they are already stored when logout runs.
                    PushNotificationManager.getInstance().setPendingOrgId(orgId)
                    // The provider parameter is removed from the link's params before
                    // DeepLink.fromDeepLink is called, so the pending link is built from params
                    // that no longer contain it.
                    deepLink.params.remove(DeepLinkParam.AlertProvider)
                    DeepLinkManager.pendingDeepLink = DeepLink.fromDeepLink(deepLink)
                    AuditLogger.logout(context, false, false)
                }

                override fun onNegativeClick(dialog: DialogInterface, which: Int) {

                }

                override fun onDismiss(dialog: DialogInterface) {
                    notifyDismissListener(dialog, context)
                }
            })
        }
    }

    /**
     * The as? cast gives null for any context that does not implement DismissListener, and in that
     * case no listener is notified.
     */
    private fun notifyDismissListener(dialog: DialogInterface, context: Context){
        (context as? AlertDialogFragment.DismissListener)?.let{
            it.onDismiss(dialog)
        }
    }

}
