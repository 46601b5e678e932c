/*
 * Main-thread callback for BitmapFromFileTask's bitmap, null on failure.
 */
package org.talnoro.android.digitalid;

import android.graphics.Bitmap;

interface BitmapFromFileTaskListener {
    void onBitmapReady(Bitmap bitmap);
}
