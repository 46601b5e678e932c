// Stand-in for the Maps SDK's UiSettings (see GoogleMap): there are no controls or gestures to set.
package com.google.android.gms.maps;

public final class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
