// Stand-in for the MyChart SDK core (not served): audit entries of feature use, kept for the organization's server.
package com.brivitra.patientengagement.core.utilities;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AuditUtil {
    public enum E1MEntryType { ACTIVITY_OPENED_IN_BROWSER }

    public enum FeatureTrackingMetric { UNKNOWN, MOBILE_PRINT, MOBILE_GO_TO_LOGIN_PAGE, MOBILE_GO_TO_SIGNUP, MOBILE_JUMP_TO_ACCOUNT }

    private static final List<String> ENTRIES = new ArrayList<>();

    private AuditUtil() {
    }

    public static String createEntry(E1MEntryType type) {
        return type.name() + "@" + System.currentTimeMillis();
    }

    public static synchronized void writeEntryToE1M(String entry) {
        ENTRIES.add(entry);
        Log.i("AuditUtil", entry);
    }

    public static void logFeatureUse(FeatureTrackingMetric metric) {
        if (metric != FeatureTrackingMetric.UNKNOWN) writeEntryToE1M("FEATURE_" + metric.name() + "@" + System.currentTimeMillis());
    }

    public static synchronized List<String> getEntries() {
        return new ArrayList<>(ENTRIES);
    }
}
