// Stand-in for the MyChart SDK core (not served): layout helpers the button kinds share.
package com.brivitra.patientengagement.core.ui.buttons

import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.brivitra.patientengagement.core.ui.ImageLoaderImageView

object CoreButtonUtils {
    /** Icon and text side by side or stacked, the icon first unless putIconAfterText. */
    @JvmStatic
    fun applyOrientation(layout: LinearLayout, orientation: ButtonOrientation, textView: TextView, hasIcon: Boolean, putIconAfterText: Boolean, innerPadding: Int) {
        layout.orientation = if (orientation == ButtonOrientation.VERTICAL) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER
        applyInnerPadding(orientation, textView, putIconAfterText, if (hasIcon) innerPadding else 0)
    }

    /** Puts the icon before or after the text. */
    @JvmStatic
    fun applyIcon(iconView: ImageLoaderImageView, layout: LinearLayout, orientation: ButtonOrientation, textView: TextView, putIconAfterText: Boolean, innerPadding: Int) {
        layout.removeView(iconView)
        layout.addView(iconView, if (putIconAfterText) layout.childCount else 0)
        applyOrientation(layout, orientation, textView, iconView.drawable != null, putIconAfterText, innerPadding)
    }

    /** The space between icon and text, on the text's side next to the icon. */
    @JvmStatic
    fun applyInnerPadding(orientation: ButtonOrientation, textView: TextView, putIconAfterText: Boolean, innerPadding: Int) {
        val start = if (orientation == ButtonOrientation.HORIZONTAL && !putIconAfterText) innerPadding else 0
        val end = if (orientation == ButtonOrientation.HORIZONTAL && putIconAfterText) innerPadding else 0
        val top = if (orientation == ButtonOrientation.VERTICAL && !putIconAfterText) innerPadding else 0
        val bottom = if (orientation == ButtonOrientation.VERTICAL && putIconAfterText) innerPadding else 0
        textView.setPaddingRelative(start, top, end, bottom)
    }

    @JvmStatic
    fun initializeLoadingIndicator(indicator: ProgressBar) {
        indicator.isIndeterminate = true
        indicator.visibility = View.GONE
    }

    /** Centres the indicator over the button's content. */
    @JvmStatic
    fun layoutLoadingIndicator(indicator: ProgressBar, layout: LinearLayout) {
        val size = (layout.height * 0.6f).toInt().coerceAtLeast(1)
        val left = layout.left + (layout.width - size) / 2
        val top = layout.top + (layout.height - size) / 2
        indicator.layout(left, top, left + size, top + size)
    }

    @JvmStatic
    fun logInvalidConfig(logStatementLock: Boolean, message: String) {
        if (!logStatementLock) Log.w("CoreButton", message)
    }
}
