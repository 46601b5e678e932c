package org.kp.analytics;

public final class R {
    private R() {
    }
}
