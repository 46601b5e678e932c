// Stand-in for the MyChart SDK core (not served): a button kind that CoreButton shows (standard, link, shortcut, action strip).
package com.brivitra.patientengagement.core.ui.buttons

import android.widget.TextView
import com.brivitra.patientengagement.core.session.IPETheme
import com.brivitra.patientengagement.core.ui.ImageLoaderImageView

interface IButton {
    var buttonTone: ButtonTone
    var buttonPriority: ButtonPriority
    var buttonOrientation: ButtonOrientation
    var toneColor: Int
    var textColor: Int
    var iconColor: Int?
    var cornerRadius: Float
    var isDisabled: Boolean
    var isLoading: Boolean
    var buttonText: String
    var buttonTextSize: Float
    var iconSize: Int
    var putIconAfterText: Boolean
    var theme: IPETheme?
    var logStatementLock: Boolean
    val iconView: ImageLoaderImageView
    val buttonTextView: TextView
    val textIsEllipsized: Boolean
    val textIsMultiline: Boolean

    /** Shows or hides the icon view by whether it has an image, tinting it when asked. */
    fun configureIcon(shouldTintIcon: Boolean)
}

// CoreButton sets these through calls rather than assignments.
fun IButton.setLogStatementLock(lock: Boolean) { logStatementLock = lock }
fun IButton.setToneColor(color: Int) { toneColor = color }
fun IButton.setTextColor(color: Int) { textColor = color }
fun IButton.setIconColor(color: Int?) { iconColor = color }
fun IButton.setCornerRadius(radius: Float) { cornerRadius = radius }
fun IButton.setTheme(theme: IPETheme?) { this.theme = theme }
