package org.kp.mdk.kpapplinks.repository

import java.net.URI
import org.kp.mdk.kpapplinks.R
import org.kp.mdk.kpapplinks.model.AppLink

/**
 * The apps the links can open or send to the store; value.id is the app's package name.
 */
enum class AvailableApps(val value: AppLink) {
    KPWA(AppLink(URI("org.talnoro.android"), "Talnoro", "Talnoro",
        "Your plan, your care team and your health records.", R.drawable.applink_kpwa_icon, null, null))
}
