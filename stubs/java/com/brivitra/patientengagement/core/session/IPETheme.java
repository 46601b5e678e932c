// Stand-in for the MyChart SDK core (not served): an organization's branded colours.
package com.brivitra.patientengagement.core.session;

import android.content.Context;

public interface IPETheme {
    enum BrandedColor {
        TINT_COLOR, BACKGROUND_COLOR, HEADER_TEXT_COLOR, HEADER_BACKGROUND_COLOR, STATUS_BAR_TINT_COLOR,
        BAR_TINT_COLOR, BAR_TEXT_COLOR, BAR_BUTTON_COLOR, LINK_COLOR, WARNING_BACKGROUND_COLOR,
        INFORMATIONAL_BACKGROUND_COLOR, NEUTRAL_BUTTON_COLOR, NEUTRAL_BUTTON_TEXT_COLOR,
        POSITIVE_TEXT_COLOR, POSITIVE_BUTTON_COLOR, POSITIVE_BUTTON_TEXT_COLOR, POSITIVE_BACKGROUND_COLOR,
        NEGATIVE_TEXT_COLOR, NEGATIVE_BUTTON_COLOR, NEGATIVE_BUTTON_TEXT_COLOR, NEGATIVE_BACKGROUND_COLOR,
        LOGIN_BUTTON_COLOR, LOGIN_BUTTON_TEXT_COLOR,
        PERSON_COLOR_1, PERSON_COLOR_2, PERSON_COLOR_3, PERSON_COLOR_4, PERSON_COLOR_5, PERSON_COLOR_6, PERSON_COLOR_7
    }

    String getBackgroundImageUrl();

    int getBrandedColor(Context context, BrandedColor color);

    /** The same colour (the name some callers use). */
    default int getColor(Context context, BrandedColor color) {
        return getBrandedColor(context, color);
    }

    boolean shouldTurnOffToDoTheme(Context context);
}
