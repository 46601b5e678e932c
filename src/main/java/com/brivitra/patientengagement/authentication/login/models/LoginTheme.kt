/*
 * LoginTheme is an IPETheme backed by a map from branded colors to color ints. It is Serializable
 * so it can travel as an Intent extra, and its map is named "ThemeColors" for Gson. One
 * constructor starts from the default theme and overlays the login colors of a phonebook entry.
 * The other copies every color from a given theme, or from the default theme when none is given.
 * Lookups fall back from the map to the default theme, and then to white.
 */
package com.brivitra.patientengagement.authentication.login.models

import android.content.Context
import android.graphics.Color
import com.brivitra.patientengagement.core.component.ComponentAPIKey
import com.brivitra.patientengagement.core.component.ComponentAPIProvider
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI
import com.brivitra.patientengagement.core.session.IPETheme
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.BAR_BUTTON_COLOR
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.BAR_TEXT_COLOR
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.BAR_TINT_COLOR
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.NEUTRAL_BUTTON_COLOR
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.NEUTRAL_BUTTON_TEXT_COLOR
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.STATUS_BAR_TINT_COLOR
import com.brivitra.patientengagement.core.utilities.color.ColorUtil
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.HashMap

class LoginTheme() : IPETheme, Serializable {
    @SerializedName("ThemeColors")
    private var colorMap = HashMap<BrandedColor, Int>()
    constructor(context: Context, phonebookEntry: IAuthenticationComponentAPI.IPhonebookEntry) : this(){
        colorMap = createColorMap(context, getDefaultTheme()) //createColorMap returns new HashMap so don't need to clear

        val backgroundColor = phonebookEntry.getLoginBackgroundColor(context)
        // The header keeps the background's RGB but gets alpha 68 of 255, about 27% opacity. For
        // example, 0xFF1060A0 becomes 0x441060A0.
        colorMap[BrandedColor.HEADER_BACKGROUND_COLOR] = getFadedColor(backgroundColor)
        // The default tint is replaced only when the background is dark enough to need white text.
        // Otherwise the default theme's tint is kept.
        if(ColorUtil.getContrastingTextColor(context, backgroundColor) == Color.WHITE)
            colorMap[BrandedColor.TINT_COLOR] = backgroundColor

        colorMap[BAR_TINT_COLOR] = phonebookEntry.getLoginActionBarColor(context)
        colorMap[BAR_BUTTON_COLOR] = phonebookEntry.getLoginBarButtonColor(context)
        colorMap[BAR_TEXT_COLOR] = phonebookEntry.getLoginBarTextColor(context)
        colorMap[STATUS_BAR_TINT_COLOR] = phonebookEntry.getLoginStatusBarColor(context)
        colorMap[NEUTRAL_BUTTON_COLOR] = phonebookEntry.getNeutralButtonColor(context)
        colorMap[NEUTRAL_BUTTON_TEXT_COLOR] = phonebookEntry.getNeutralButtonTextColor(context)
    }

    constructor(context: Context, theme: IPETheme?) : this(){
        // A null theme falls back to the default theme.
        colorMap = createColorMap(context, theme ?: getDefaultTheme())
    }

    private fun createColorMap(context: Context, theme: IPETheme?): HashMap<BrandedColor, Int> {
        val colorMap = HashMap<BrandedColor, Int>()

        // When no theme is available, the returned map is empty and lookups rely on the fallbacks
        // in getBrandedColor.
        theme?.let {
            it -> BrandedColor.values().forEach { c -> colorMap[c] = it.getBrandedColor(context, c) }
        }

        return colorMap
    }

    private fun getDefaultTheme(): IPETheme? {
        // This is null when the provider returns no MyChartRef component.
        return ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java)?.defaultTheme
    }

    private fun getFadedColor(color: Int): Int {
        return Color.argb(68, Color.red(color), Color.green(color), Color.blue(color))
    }

    // No background image for the login theme
    override fun getBackgroundImageUrl(): String? {
        return null
    }

    override fun getBrandedColor(context: Context?, color: BrandedColor?): Int {
        // The lookup tries the map first, then the default theme, then white. A null color key
        // misses the map and goes straight to the default theme.
        return colorMap[color] ?: getDefaultTheme()?.getBrandedColor(context, color) ?: Color.WHITE
    }

    /**
     * The to-do theme is never turned off for the login theme.
     */
    override fun shouldTurnOffToDoTheme(context: Context?): Boolean {
        return false
    }
}
