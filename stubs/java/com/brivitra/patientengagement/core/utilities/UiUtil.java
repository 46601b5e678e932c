// Stand-in for the MyChart SDK core (not served): view and drawable helpers.
package com.brivitra.patientengagement.core.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import com.brivitra.patientengagement.core.session.IPETheme;

public final class UiUtil {
    private UiUtil() {
    }

    public static float convertDPtoPX(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getColorFromAttribute(Context context, int attribute) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attribute});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static Drawable colorifyDrawable(Drawable drawable, int color) {
        if (drawable != null) drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /** Tints the drawable in the current organization's tint colour. */
    public static Drawable colorifyDrawable(Context context, Drawable drawable) {
        IPETheme theme = com.brivitra.patientengagement.core.session.ContextProvider.getThemeForCurrentOrganization();
        return theme == null ? drawable : colorifyDrawable(drawable, theme.getBrandedColor(context, IPETheme.BrandedColor.TINT_COLOR));
    }

    /** Tints the menu's icons in the theme's bar button colour. */
    public static void applyThemeToMenuItems(Context context, Menu menu, IPETheme theme) {
        if (theme == null || menu == null) return;
        int color = theme.getBrandedColor(context, IPETheme.BrandedColor.BAR_BUTTON_COLOR);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getIcon() != null) colorifyDrawable(item.getIcon(), color);
        }
    }

    /**
     * The bitmap scaled to cover the activity's window over the background colour, as a window
     * background; null when there is no bitmap.
     */
    public static Drawable getWindowDrawableForImage(Activity activity, Bitmap bitmap, int backgroundColor) {
        if (bitmap == null) return null;
        int width = activity.getWindow().getDecorView().getWidth();
        int height = activity.getWindow().getDecorView().getHeight();
        Drawable image = new BitmapDrawable(activity.getResources(), bitmap);
        if (width > 0 && height > 0) {
            float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            image = new BitmapDrawable(activity.getResources(), scaled);
        }
        return new android.graphics.drawable.LayerDrawable(new Drawable[]{new android.graphics.drawable.ColorDrawable(backgroundColor), image});
    }
}
