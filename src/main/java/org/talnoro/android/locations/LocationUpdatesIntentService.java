/*
 * Receives location update intents on IntentService's worker thread and re-sends the newest
 * location inside the app through LocalBroadcastManager. The same ACTION_PROCESS_UPDATES action
 * names both the incoming service intent built by createIntent and the outgoing broadcast, and the
 * location travels under LAST_LOCATION.
 */
package org.talnoro.android.locations;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationResult;

/**
 * Intent service that receives updates for last known locations
 */

public class LocationUpdatesIntentService extends IntentService {
    private static final String TAG = LocationUpdatesIntentService.class.getSimpleName();
    public static final String ACTION_PROCESS_UPDATES = "org.talnoro.android.PROCESS_UPDATES";
    public static final String LAST_LOCATION = "LAST_LOCATION";

    public LocationUpdatesIntentService() {
        super(TAG);
    }

    public static Intent createIntent(Context context){
        Intent intent = new Intent(context,LocationUpdatesIntentService.class);
        intent.setAction(ACTION_PROCESS_UPDATES);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_PROCESS_UPDATES.equals(action)) {
                // extractResult returns null when the intent holds no location result; nothing is
                // broadcast then.
                LocationResult result = LocationResult.extractResult(intent);
                if (result != null) {
                    // Of the batched locations, only the most recent is forwarded.
                    Location location = result.getLastLocation();
                    Intent locationIntent = new Intent(ACTION_PROCESS_UPDATES);
                    locationIntent.putExtra(LAST_LOCATION,location);
                    LocalBroadcastManager.getInstance(LocationUpdatesIntentService.this)
                            .sendBroadcast(locationIntent);
                }
            }
        }
    }
}
