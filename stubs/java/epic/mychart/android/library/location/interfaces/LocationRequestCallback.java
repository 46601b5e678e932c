// Stand-in for the MyChart SDK (not served): the answer to a request for the device's location.
package epic.mychart.android.library.location.interfaces;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResolvableApiException;

public interface LocationRequestCallback {
    /** The device's location settings need the user's change (the exception opens the system dialog). */
    void onResolutionRequired(@NonNull ResolvableApiException resolvable);

    void onLocationError();

    void onLocationUnavailable();

    void onLocationReceived(Location location);
}
