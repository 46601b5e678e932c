// Stand-in for the Google Maps v1 add-on's Overlay (com.google.android.maps, never served by a
// registry): a layer a MapView keeps in its overlay list; nothing is drawn.
package com.google.android.maps;

public abstract class Overlay {
}
