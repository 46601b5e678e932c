// Stand-in for the Adobe Analytics extension (com.adobe.marketing.mobile:analytics, not served):
// the extension class that MobileCore.registerExtensions takes.
package com.adobe.marketing.mobile;

public final class Analytics {
    public static final Class<?> EXTENSION = Analytics.class;

    private Analytics() {
    }
}
