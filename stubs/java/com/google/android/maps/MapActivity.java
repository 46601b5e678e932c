// Stand-in for the Google Maps v1 add-on's MapActivity (com.google.android.maps, never served by a
// registry): the activity that hosts a MapView; each map screen says whether it shows a route.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
