/*
 * Process-wide singleton that fans out config refresh results. requestContent asks GHApplication
 * to force-run ConfigRequestService. One local broadcast receiver is registered when the first
 * listener joins and unregistered when the last one leaves. On a success or up-to-date broadcast
 * it reads AppUpdateData.getLastLoadedContent and passes the result to every registered
 * ConfigUpdateListener.
 */
package org.talnoro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashSet;
import java.util.Set;

import org.talnoro.android.model.appUpdate.AppUpdateData;
import org.talnoro.android.services.ConfigRequestService;

/**
 * Listen for config update completion.
 */
public class ConfigHandler {
    private static ConfigHandler instance;
    /**
     * A HashSet, so a given listener object is stored only once; the set keeps it referenced until
     * unregisterReceiver removes it.
     */
    private Set<ConfigUpdateListener> listeners = new HashSet<>();

    private final BroadcastReceiver refreshContentServiceListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppUpdateData content = AppUpdateData.getLastLoadedContent();
            // Nothing is delivered when no config has been loaded yet, even though the broadcast
            // arrived.
            if (content == null)
                return;

            for (ConfigUpdateListener listener : listeners) {
                listener.updateData(content);
            }
        }
    };

    private ConfigHandler() {
        // Nothing needs to be initialized at this time
    }

    public static ConfigHandler getInstance() {
        if (null == instance)
            instance = new ConfigHandler();
        return instance;
    }

    public void requestContent() {
        GHApplication.forceRefresh(ConfigRequestService.class);
    }

    public void registerReceiver(ConfigUpdateListener listener, Context context) {
        // Set.add returns false for a listener already present, so registering the same object a
        // second time changes nothing.
        boolean didListenerExist = !listeners.add(listener);
        if (didListenerExist) {
            return;
        }

        // Only the first listener, taking the size from 0 to 1, registers the receiver; a second
        // listener sees size 2 and returns, sharing the existing registration.
        if (listeners.size() > 1)
            return;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("org.talnoro.android.config_request_service_success");
        intentFilter.addAction("org.talnoro.android.config_request_service_up_to_date");
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshContentServiceListener, intentFilter);
    }

    public void unregisterReceiver(ConfigUpdateListener listener, Context context) {
        try {
            listeners.remove(listener);
            // The receiver stays registered while any listener remains, and is unregistered only
            // when the last one is removed.
            if (!listeners.isEmpty())
                return;

            LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshContentServiceListener);
        } catch (Exception e){
        }
    }
}
