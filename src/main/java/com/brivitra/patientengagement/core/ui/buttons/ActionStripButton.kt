/*
 * Lays out a link-style button horizontally with its text before its icon and tints it with the
 * theme's tint color; onTouchDown paints the containing LinearLayout with the theme background
 * color or a grey fallback, and onTouchUp clears it to transparent.
 */
package com.brivitra.patientengagement.core.ui.buttons

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.brivitra.patientengagement.core.R
import com.brivitra.patientengagement.core.session.IPETheme

/**
 * ActionStripButton is a button style that utilizes the LinkButton type in a Linear
 * layout to enable a greyed background on touch.
 * */
class ActionStripButton : LinkButton {
    override var buttonOrientation: ButtonOrientation = ButtonOrientation.HORIZONTAL
    override var putIconAfterText = false

    /**
     * Delegates with null attributes and style 0, so the three-argument constructor is the only
     * path to the superclass.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr, R.layout.wp_core_action_strip_button) {
        // Uses black when theme is null.
        setToneColor(this.theme?.getBrandedColor(context, IPETheme.BrandedColor.TINT_COLOR) ?: Color.BLACK)
    }

    override fun onTouchDown() {
        val containingLinearLayout: LinearLayout = this.containingLinearLayout
        // onTouchUp resets this same layout to transparent, so the background stays tinted until
        // that call follows.
        containingLinearLayout.setBackgroundColor(this.theme?.getBrandedColor(context, IPETheme.BrandedColor.BACKGROUND_COLOR)
                ?: ContextCompat.getColor(context, R.color.wp_Grey69))
    }

    override fun onTouchUp() {
        // Clear the background
        containingLinearLayout.setBackgroundColor(Color.TRANSPARENT)
    }
}
