package org.kp.mdk.kpapplinks.repository

import android.content.Context
import java.util.ArrayList
import org.kp.mdk.kpapplinks.model.AppLink

/**
 * Filled once at construction with every AvailableApps entry except the host app, sorted by
 * appName.
 */
class AppLinksDirectory(context: Context):ArrayList<AppLink>() {
    init {
        populateList(context)
    }

    private fun populateList(context: Context) {
        // Leaves out the app this library is running in, when its package name is known
        context.packageName?.let { packageName ->
            AvailableApps.values().forEach {
                if (it.value.id.toString() != context.packageName) {
                    this.add(it.value)
                }
            }
        } ?: AvailableApps.values().forEach {
            this.add(it.value) }

        if(this.size > 1) {
            this.sortBy { it.appName }
        }
    }
}
