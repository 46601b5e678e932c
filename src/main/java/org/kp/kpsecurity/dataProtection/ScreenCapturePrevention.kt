/*
 * Turns on FLAG_SECURE alone, passed as both value and mask, so the system blocks screenshots and
 * recordings of the window.
 */
package org.kp.kpsecurity.dataProtection

import android.view.Window
import android.view.WindowManager

class ScreenCapturePrevention {
    companion object {

        @JvmStatic
        fun preventScreenCapturing(window: Window) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }
}
