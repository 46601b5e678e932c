/*
 * Base for screens that must reload string and string URL data before going on. startPreload
 * resets a counter, registers for the string refresh success broadcast and starts both refresh
 * services. Each broadcast counts once. On the second, onPreloadReady runs on a new background
 * thread. Both receivers are unregistered in onDestroy.
 */
package org.talnoro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.talnoro.android.services.StringsRefreshService;
import org.talnoro.android.services.StringsUrlsRefreshService;

public abstract class PreloadActivity extends BaseActivity {

    /**
     * Number of success broadcasts to wait for, one per started service.
     */
    private final int TOTAL_UPDATES_COUNT = 2;
    /**
     * Reset to zero by each startPreload; only the broadcast that makes it exactly 2 triggers
     * onPreloadReady, so later ones do nothing.
     */
    private int countOfUpdates;

    private final BroadcastReceiver configMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(configMessageReceiver,
                new IntentFilter("config_request_service_done"));
    }

    protected void startPreload() {
        countOfUpdates = 0;

        IntentFilter filter = new IntentFilter();
        filter.addAction("org.talnoro.android.string_refresh_service_success");
        // Unregistering before registering leaves one registration when startPreload is called
        // again, so a broadcast is not counted twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshStringsServiceListener);
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshStringsServiceListener, filter);

        startService(new Intent(this, StringsRefreshService.class));
        startService(new Intent(this, StringsUrlsRefreshService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(configMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshStringsServiceListener);
    }

    protected abstract void startOtherRefreshServices();

    /**
     * Called on a background thread, not the UI thread, so implementations must post any view work
     * to the main thread.
     */
    protected abstract void onPreloadReady();

    private final BroadcastReceiver refreshStringsServiceListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            countOfUpdates++;
            if (TOTAL_UPDATES_COUNT != countOfUpdates) {
                return;
            }
            // onReceive runs on the main thread, so the ready work is moved to its own thread; any
            // exception it throws is printed and swallowed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        onPreloadReady();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    };

}
