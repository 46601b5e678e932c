// Stand-in for the Dynatrace OneAgent SDK for Android (not served): builds the startup settings.
package com.dynatrace.android.agent.conf;

public final class DynatraceConfigurationBuilder {
    private final String applicationId;
    private final String beaconUrl;
    /**
     * Crash reporting starts false here unless withCrashReporting sets it, while the real builder
     * turns it on by default.
     */
    private boolean crashReporting;
    private boolean debugLogging;
    private boolean userOptIn;

    public DynatraceConfigurationBuilder(String applicationId, String beaconUrl) {
        this.applicationId = applicationId;
        this.beaconUrl = beaconUrl;
    }

    public DynatraceConfigurationBuilder withCrashReporting(boolean crashReporting) {
        this.crashReporting = crashReporting;
        return this;
    }

    public DynatraceConfigurationBuilder withDebugLogging(boolean debugLogging) {
        this.debugLogging = debugLogging;
        return this;
    }

    public DynatraceConfigurationBuilder withUserOptIn(boolean userOptIn) {
        this.userOptIn = userOptIn;
        return this;
    }

    public Configuration buildConfiguration() {
        return new Configuration(applicationId, beaconUrl, crashReporting, debugLogging, userOptIn);
    }
}
