// Stand-in for the MyChart SDK core (not served): intent helpers.
package com.brivitra.patientengagement.core.utilities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class IntentUtil {
    private IntentUtil() {
    }

    public static Intent getBrowserIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    /** Devices that open geo intents in a chooser need the maps app named to start directions. */
    public static boolean needExtraGeoIntentHandling() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
