/*
 * Resizes the map view next to a location list, either above a bottom sheet in portrait or beside
 * a side list in landscape, based on the screen's proportions.
 */
package org.talnoro.android.locations;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Objects;

public class MapFragmentHelper {
    public static void resizeMap(View recyclerView,View containerView,SupportMapFragment mapFragment,Context context){
        // Before the first layout the list measures 0 by 0, so resizing is skipped.
        if(recyclerView!=null && recyclerView.getWidth()>0 && recyclerView.getHeight()>0) {
            View mapView = mapFragment.getView();
            ViewGroup.LayoutParams params = Objects.requireNonNull(mapView).getLayoutParams();
            if (isAnchored(context)) {
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(containerView);
                // Anchored layout: map height is the parent height minus the sheet's peek height,
                // for example 1800 - 300 = 1500 px.
                params.height = ((ViewGroup) mapView.getParent()).getMeasuredHeight() - (bottomSheetBehavior.getPeekHeight());
            } else {
                params.width = ((ViewGroup)mapView.getParent()).getMeasuredWidth() - recyclerView.getMeasuredWidth();
            }


            mapView.setLayoutParams(params);
        }
    }

    public static boolean isAnchored(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Converting both sides to dp keeps their ratio, so a 1080x1920 px screen at density 3
        // (360x640 dp) counts as anchored.
        float dpWidth = metrics.widthPixels / metrics.density;
        float dpHeight = metrics.heightPixels / metrics.density;
        return dpHeight>=dpWidth;
    }
}
