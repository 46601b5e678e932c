/*
 * Singleton that relays content refresh results. requestContent asks GHApplication to force-run
 * ContentRefreshService. When a success or up-to-date broadcast arrives locally, the receiver
 * reads Content.getLastLoadedContent and hands it to each registered ContentUpdateListener.
 * Listeners join through registerReceiver and leave through unregisterReceiver, which unregisters
 * the broadcast receiver once the set is empty.
 */
package org.talnoro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashSet;
import java.util.Set;

import org.talnoro.android.model.content.Content;
import org.talnoro.android.services.ContentRefreshService;

public class ContentHandler {
    private static ContentHandler instance;

    private Set<ContentUpdateListener> listeners = new HashSet<>();
    private final BroadcastReceiver refreshContentServiceListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Content content = Content.getLastLoadedContent();
            // A broadcast that arrives with no loaded Content is ignored, so listeners are only
            // ever given non-null content.
            if (content == null)
                return;

            for (ContentUpdateListener listener : listeners) {
                listener.updateData(content);
            }

        }
    };

    public static ContentHandler getInstance() {
        if (null == instance)
            instance = new ContentHandler();
        return instance;
    }

    private ContentHandler() {
        // Nothing needs to be initialized at this time
    }


    public void requestContent() {
        GHApplication.forceRefresh(ContentRefreshService.class);
    }

    public void registerReceiver(ContentUpdateListener listener, Context context) {
        // A listener already in the set returns here without touching the broadcast registration.
        boolean didListenerExist = !listeners.add(listener);
        if (didListenerExist) {
            return;
        }

        // Every newly added listener reaches this point and registers the same receiver object for
        // the same two actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("org.talnoro.android.content_refresh_service_success");
        intentFilter.addAction("org.talnoro.android.content_refresh_service_up_to_date");
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshContentServiceListener, intentFilter);
    }

    public void unregisterReceiver(ContentUpdateListener listener, Context context) {
        try {
            listeners.remove(listener);
            // The receiver is unregistered only when this removal empties the set.
            if (!listeners.isEmpty())
                return;

            LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshContentServiceListener);
        } catch (Exception e){
        }
    }
}
