/*
 * Shows a quick-link button whose icon is a layered COVID drawable with only its QR-code layer
 * recolored, and gives it a fixed accessibility label. The base view's updateView runs first, then
 * this subclass overrides tone, icon and description.
 */
package com.brivitra.patientengagement.homepage.header

import android.content.Context
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import com.brivitra.patientengagement.core.ui.buttons.ButtonTone
import com.brivitra.patientengagement.core.utilities.UiUtil
import com.brivitra.patientengagement.homepage.R
import com.brivitra.patientengagement.homepage.menu.quicklink.QuickLinkItemData
import com.brivitra.patientengagement.homepage.menu.quicklink.QuickLinkItemView

/**
 * A view that displays a covid quick access button.
 *
 * constructor
 * @param context The context which this View is running
 */
class CovidQuickAccessButton(context: Context) :
    QuickLinkItemView(context) {

    /**
     * The resource must inflate to a LayerDrawable, or the cast throws. Only the layer with id
     * qr_code_icon takes model.iconColor; other layers keep their own colors.
     */
    private fun createCovidIcon(model: QuickLinkItemData): LayerDrawable {
        val icon = ContextCompat.getDrawable(context, R.drawable.covid_quick_access_icon) as LayerDrawable
        UiUtil.colorifyDrawable(icon.findDrawableByLayerId(R.id.qr_code_icon), model.iconColor)
        return icon
    }

    override fun updateView() {
        super.updateView()

        // With no model bound, the base view's state is left as it is.
        val model = _quickLinkModel ?: return

        button.setTone(ButtonTone.CUSTOM)
        // The override is cleared before the icon is assigned, since the icon already carries its
        // layer color from createCovidIcon.
        button.iconColorOverride = null
        button.icon = createCovidIcon(model)
        button.contentDescription = resources.getString(R.string.wp_home_onboarding_covid_quick_access_title)
    }
}
