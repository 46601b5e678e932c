// Stand-in for the Maps SDK's GoogleMap (play-services-maps renders through Google Play services,
// which no host here has): draws nothing; it keeps the markers added (in a list), the camera's
// position and its camera listener, and reports itself loaded once a callback is set.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLngBounds visible = new LatLngBounds(new LatLng(-85, -180), new LatLng(85, 180));
    private OnCameraMoveListener cameraMoveListener;

    GoogleMap() {
    }

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void resetMinMaxZoomPreference() {
    }

    public void stopAnimation() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Taps are never simulated, so unlike the real map this stub never calls the info-window
     * click, marker click or info-window adapter listeners it is given; they are dropped.
     */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
        }
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + markers.size(), options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        visible = update.bounds;
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
    }

    /**
     * Jumps to the new region at once, unlike the real map, which animates the camera over time
     * and calls the camera-move listener repeatedly along the way.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(new VisibleRegion(visible));
    }
}
