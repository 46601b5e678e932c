/*
 * A base activity that applies branded colors to the action bar and status bar. setActionBarColor
 * paints the bar background and stores a text color, which setTitle later applies to the whole
 * title as a foreground span. The stored color therefore only takes effect on titles set after
 * setActionBarColor runs. setStatusBarColor chooses light or dark status bar icons from the
 * contrast of the background color.
 */
package com.brivitra.patientengagement.authentication.login.activities

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.brivitra.patientengagement.core.utilities.color.ColorUtil

open class PreloginActivity : AppCompatActivity() {
    /**
     * Stays null until setActionBarColor runs, and while it is null setTitle passes titles through
     * unchanged.
     */
    private var actionBarTextColor: Int? = null

    private fun setLightStatusBars(window: Window, isTextColorDark:Boolean) {
        val wic = WindowCompat.getInsetsController(window, window.decorView)
        wic?.isAppearanceLightStatusBars = isTextColorDark
    }

    fun setActionBarColor(backgroundColor: Int, textColor: Int) {
        val bar = supportActionBar
        bar?.setBackgroundDrawable(ColorDrawable(backgroundColor))
        actionBarTextColor = textColor
    }

    fun setStatusBarColor(backgroundColor: Int) {
        window?.statusBarColor = backgroundColor
        // Asks for dark status bar icons exactly when the contrasting text color for this
        // background is dark, so the icons stay readable.
        window?.let { setLightStatusBars(it, ColorUtil.isContrastingTextColorDark(this, backgroundColor)) }
    }

    override fun setTitle(title: CharSequence?) {
        if (actionBarTextColor == null) {
            super.setTitle(title)
        } else {
            val spannableTitle: Spannable = SpannableString(title)
            // The span covers the full title, from 0 to its length. The white fallback is never
            // reached because the else branch only runs when the color is set.
            spannableTitle.setSpan(ForegroundColorSpan(actionBarTextColor ?: Color.WHITE), 0, spannableTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            super.setTitle(spannableTitle)
        }
    }
}
