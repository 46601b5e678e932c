// Stand-in for the MyChart SDK core (not served): device helpers.
package com.brivitra.patientengagement.core.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;

public final class DeviceUtil {
    private static boolean _customTabsOpened;

    private DeviceUtil() {
    }

    /** Remembers that a custom tab has the session's page, so the idle timer waits for the return. */
    public static void setCustomtabsOpened(boolean opened) {
        _customTabsOpened = opened;
    }

    public static boolean isCustomtabsOpened() {
        return _customTabsOpened;
    }

    /** Copies the PDF at fileUri into the device's Downloads; returns whether it was saved. */
    public static boolean savePdfToDownloads(Context context, Uri fileUri) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileUri.getLastPathSegment());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
        Uri target = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        if (target == null) return false;
        try (InputStream in = context.getContentResolver().openInputStream(fileUri);
             OutputStream out = context.getContentResolver().openOutputStream(target)) {
            if (in == null || out == null) return false;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
