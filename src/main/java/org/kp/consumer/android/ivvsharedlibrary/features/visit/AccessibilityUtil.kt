package org.kp.consumer.android.ivvsharedlibrary.features.visit

import android.view.View
import org.kp.consumer.android.ivvsharedlibrary.R

/**
 * Takes the call screen's tabs or video views in and out of the accessibility tree while an
 * overlay (audio chooser, survey, a tab's panel) covers them.
 */
object AccessibilityUtil {

    fun setAccessibilityForTabs(view: View?, isAccessibilityOn: Boolean) {
        setImportant(isAccessibilityOn, view?.findViewById(R.id.tabs))
    }

    fun setAccessibilityForVideoViews(view: View?, isAccessibilityOn: Boolean) {
        setImportant(
            isAccessibilityOn,
            view?.findViewById(R.id.fullscreen_video_view),
            view?.findViewById(R.id.pip_video_view),
            view?.findViewById(R.id.videoControlsLayout)
        )
    }

    private fun setImportant(isAccessibilityOn: Boolean, vararg views: View?) {
        val mode = if (isAccessibilityOn) View.IMPORTANT_FOR_ACCESSIBILITY_YES
        else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        views.forEach { it?.importantForAccessibility = mode }
    }
}
