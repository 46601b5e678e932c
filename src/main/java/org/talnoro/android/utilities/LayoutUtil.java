/*
 * Converts density-independent pixels to pixels with the application's display metrics, and reads
 * an activity's display size.
 */
package org.talnoro.android.utilities;

import android.app.Activity;
import android.graphics.Point;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import org.talnoro.android.GHApplication;

public class LayoutUtil {

	private LayoutUtil() {}
	
	public static float dpToPixels(float dp) {
		Resources resources = GHApplication.GetApplication().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Scales by the display density: 16 dp at a density of 2.0 gives 32 px.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
		
		return px;
	}

	/** The size of the activity's display in pixels. */
	public static Point getDisplaySize(Activity activity) {
		Point size = new Point();
		// The Point is filled in place by the display.
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size;
	}
}
