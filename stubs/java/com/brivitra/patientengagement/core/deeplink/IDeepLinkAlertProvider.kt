// Stand-in for the MyChart SDK core (not served): shows the alert for a deep link of another organization.
package com.brivitra.patientengagement.core.deeplink

import android.content.Context

interface IDeepLinkAlertProvider {
    fun showMismatchedOrgAlertDialog(context: Context, deepLink: IDeepLink)
}
