/*
 * Reports whether accessibility features are active by asking the system AccessibilityManager: one
 * check needs touch exploration switched on, the other needs at least one enabled spoken-feedback
 * service.
 */
package org.kp.mdk.kpconsumerauth.util

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager

object AccessibilityUtil {

    fun isAccessibilityEnabled(context: Context?): Boolean {
        if (context != null) {
            // Both the manager and touch exploration must be enabled; a null context gives false.
            return getAccessibilityManager(context).isEnabled && getAccessibilityManager(context).isTouchExplorationEnabled
        }
        return false
    }

    fun isTalkbackEnabled(context: Context?): Boolean {
        try {
            // With a null context the cast of null throws, and the empty catch turns that into
            // false.
            val accessibilityManager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            if (accessibilityManager.isEnabled) {
                val enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
                return enabledServices.isNotEmpty()
            }
        } catch (e: java.lang.Exception) {}
        return false
    }

    fun getAccessibilityManager(context: Context): AccessibilityManager {
        return context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    }

}
