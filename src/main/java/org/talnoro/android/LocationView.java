/*
 * Callbacks the location presenter drives: progress and dialog display, permission query, context
 * access, UI-thread posting and showing one location.
 */
package org.talnoro.android;

import android.content.Context;

import org.talnoro.android.model.Location;

public interface LocationView {
    void showLocationSpinner();

    void hideLocationProgress();

    void hideProgressWithHeader();

    boolean didUserAcceptPermissions();

    void showTurnOnLocationDialog();

    Context getContext();

    void runOnUiThread(Runnable runnable);

    void updateScreen(Location location);
}
