package org.kp.mdk.kpapplinks.utilities

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import org.kp.mdk.kpapplinks.model.AppLink
import org.kp.mdk.kpapplinks.model.AppStatus

/**
 * This class is used to check if KpAppLinks App Installed on the Mobile.
 */

class InstallationStatusChecker {
    /**
     * Kept across calls on the same instance, so the not-found path returns the value left by the
     * previous call; false on a new instance.
     */
    private var result: Boolean = false

    /**
     * This method looks up the application's package, updates its status and returns true if it is installed.
     *
     * @param app: the application link whose id is the package name.
     * @param context: This is a context of the application.
     */
    fun checkAppInstalled(app: AppLink, context: Context?): Boolean {
        // With a null context the app status is left unchanged.
        if (context != null) {
            var packageInfo: PackageInfo?
            var packageManager = context.packageManager
            try {
                packageManager?.getPackageInfo(app.id.toString(), 0)
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so the catch sets NOTINSTALLED.
                packageInfo = packageManager?.getPackageInfo(app.id.toString(), 0)
                if (packageInfo != null) {
                    app.appStatus = AppStatus.INSTALLED
                    result = true
                } else {
                    result = false
                    app.appStatus = AppStatus.NOTINSTALLED
                }
            } catch (e: PackageManager.NameNotFoundException) {
                app.appStatus = AppStatus.NOTINSTALLED
                return result
            }
            return result
        }
        return result
    }
}
