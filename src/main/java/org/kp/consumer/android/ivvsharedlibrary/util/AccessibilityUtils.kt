/*
 * Gives each passed view an accessibility delegate whose node info offers a click action to
 * services such as TalkBack.
 */
package org.kp.consumer.android.ivvsharedlibrary.util

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

object AccessibilityUtils {

    /**
     * Accessibility to focus on the view instead of doing a click operation
     * on the view.
     */
    fun setFocusToAccessibility(vararg view: View) {
        view.forEach {
            // This replaces any delegate already on the view. Calling super first keeps the
            // default node info, and the click action is then added to it.
            ViewCompat.setAccessibilityDelegate(it, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View?, info: AccessibilityNodeInfoCompat?) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info?.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK)
                }
            })
        }
    }
}
