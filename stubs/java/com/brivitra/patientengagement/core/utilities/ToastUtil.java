// Stand-in for the MyChart SDK core (not served): toasts.
package com.brivitra.patientengagement.core.utilities;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeErrorText(Context context, int textRes, int duration) {
        return Toast.makeText(context, textRes, duration);
    }

    public static Toast makeText(Context context, int textRes, int duration) {
        return Toast.makeText(context, textRes, duration);
    }

    public static Toast makeErrorText(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_LONG);
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
