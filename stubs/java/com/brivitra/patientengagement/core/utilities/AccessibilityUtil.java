// Stand-in for the MyChart SDK core (not served): accessibility services.
package com.brivitra.patientengagement.core.utilities;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityUtil {
    private AccessibilityUtil() {
    }

    private static AccessibilityManager manager(Context context) {
        return context == null ? null : (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public static boolean isAnyAccessibilityServiceEnabled(Context context) {
        AccessibilityManager manager = manager(context);
        return manager != null && manager.isEnabled();
    }

    /** A spoken-feedback service (TalkBack) is on. */
    public static boolean isTalkBackEnabled(Context context) {
        AccessibilityManager manager = manager(context);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    public static void announceWithTalkBack(Context context, String message) {
        AccessibilityManager manager = manager(context);
        if (manager == null || !manager.isEnabled()) return;
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.getText().add(message);
        manager.sendAccessibilityEvent(event);
    }
}
