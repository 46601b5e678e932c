// Stand-in for the Dynatrace OneAgent SDK for Android (not served): the settings
// Dynatrace.startup is given, built by DynatraceConfigurationBuilder.
package com.dynatrace.android.agent.conf;

public final class Configuration {
    private final String applicationId;
    private final String beaconUrl;
    private final boolean crashReporting;
    private final boolean debugLogging;
    private final boolean userOptIn;

    Configuration(String applicationId, String beaconUrl, boolean crashReporting, boolean debugLogging, boolean userOptIn) {
        this.applicationId = applicationId;
        this.beaconUrl = beaconUrl;
        this.crashReporting = crashReporting;
        this.debugLogging = debugLogging;
        this.userOptIn = userOptIn;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getBeaconUrl() {
        return beaconUrl;
    }

    public boolean isCrashReporting() {
        return crashReporting;
    }

    public boolean isDebugLogging() {
        return debugLogging;
    }

    public boolean isUserOptIn() {
        return userOptIn;
    }
}
