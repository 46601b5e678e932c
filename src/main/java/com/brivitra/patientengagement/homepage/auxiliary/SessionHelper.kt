/*
 * Supplies session-derived values to the homepage: per-person branded colors, the organization
 * theme and a user context. Every call reads the live session from ContextProvider at call time,
 * so results follow whatever organization and users the session currently holds. getPersonColor
 * goes through getTheme, so it needs the same session state.
 */
package com.brivitra.patientengagement.homepage.auxiliary

import android.content.Context
import com.brivitra.patientengagement.core.session.ContextProvider
import com.brivitra.patientengagement.core.session.IPETheme
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.PERSON_COLOR_1
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.PERSON_COLOR_2
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.PERSON_COLOR_3
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.PERSON_COLOR_4
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.PERSON_COLOR_5
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.PERSON_COLOR_6
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.PERSON_COLOR_7
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.TINT_COLOR
import com.brivitra.patientengagement.core.session.UserContext

internal object SessionHelper {
    /**
     * Indexes 1 to 7 map to PERSON_COLOR_1 to PERSON_COLOR_7, and any other index, including 0,
     * negatives and 8 or more, falls back to TINT_COLOR. For example, 3 gives PERSON_COLOR_3 and 9
     * gives TINT_COLOR.
     */
    fun getPersonColor(index: Int, context: Context): Int {
        return when (index) {
            1 -> getTheme().getBrandedColor(context, PERSON_COLOR_1)
            2 -> getTheme().getBrandedColor(context, PERSON_COLOR_2)
            3 -> getTheme().getBrandedColor(context, PERSON_COLOR_3)
            4 -> getTheme().getBrandedColor(context, PERSON_COLOR_4)
            5 -> getTheme().getBrandedColor(context, PERSON_COLOR_5)
            6 -> getTheme().getBrandedColor(context, PERSON_COLOR_6)
            7 -> getTheme().getBrandedColor(context, PERSON_COLOR_7)
            else -> getTheme().getBrandedColor(context, TINT_COLOR)
        }
    }

    /**
     * Throws NullPointerException when the session has no context or the context has no
     * organization. Callers needing a soft failure should check first.
     */
    fun getTheme(): IPETheme {
        return ContextProvider.get().context!!.organization!!.theme
    }

    /**
     * Returns null when either the organization is missing or the users list is missing or empty.
     * Otherwise it builds the context from the first user only.
     */
    fun getUserContext(): UserContext? {
        ContextProvider.get().context?.organization?.let { organization ->
            ContextProvider.get().context?.users?.firstOrNull()?.let { patient ->
                return ContextProvider.get().getContext(organization, patient)
            }
        }
        return null
    }
}
