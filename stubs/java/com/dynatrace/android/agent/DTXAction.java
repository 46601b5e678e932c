// Stand-in for the Dynatrace OneAgent SDK for Android (not served): a user action, from
// Dynatrace.enterAction to leaveAction, with the events, values and errors reported in it.
package com.dynatrace.android.agent;

public final class DTXAction {
    private final String name;
    private final long started = System.currentTimeMillis();

    DTXAction(String name) {
        this.name = name;
    }

    public void reportEvent(String eventName) {
        Dynatrace.report("event " + name + ": " + eventName);
    }

    public void reportValue(String valueName, String value) {
        Dynatrace.report("value " + name + ": " + valueName + " = " + value);
    }

    public void reportValue(String valueName, long value) {
        Dynatrace.report("value " + name + ": " + valueName + " = " + value);
    }

    public void reportValue(String valueName, double value) {
        Dynatrace.report("value " + name + ": " + valueName + " = " + value);
    }

    public void reportError(String errorName, int errorCode) {
        Dynatrace.report("error " + name + ": " + errorName + " (" + errorCode + ")");
    }

    public void leaveAction() {
        Dynatrace.report("leave action " + name + " after " + (System.currentTimeMillis() - started) + " ms");
    }
}
