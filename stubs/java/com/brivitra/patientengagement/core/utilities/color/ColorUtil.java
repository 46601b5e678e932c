// Stand-in for the MyChart SDK core (not served): colour helpers.
package com.brivitra.patientengagement.core.utilities.color;

import android.content.Context;
import android.graphics.Color;

public final class ColorUtil {
    private ColorUtil() {
    }

    /** Relative luminance of a colour (0 black .. 1 white). */
    private static double luminance(int color) {
        double r = Color.red(color) / 255.0, g = Color.green(color) / 255.0, b = Color.blue(color) / 255.0;
        return 0.2126 * r + 0.7152 * g + 0.0722 * b;
    }

    public static boolean isContrastingTextColorDark(Context context, int backgroundColor) {
        return luminance(backgroundColor) > 0.5;
    }

    /** Black or white, whichever reads better on the background. */
    public static int getContrastingTextColor(Context context, int backgroundColor) {
        return isContrastingTextColorDark(context, backgroundColor) ? Color.BLACK : Color.WHITE;
    }

    /** color laid over background with the given opacity (0..1). */
    public static int applyTransparency(int color, int background, float alpha) {
        return Color.rgb(
                Math.round(Color.red(color) * alpha + Color.red(background) * (1 - alpha)),
                Math.round(Color.green(color) * alpha + Color.green(background) * (1 - alpha)),
                Math.round(Color.blue(color) * alpha + Color.blue(background) * (1 - alpha)));
    }
}
