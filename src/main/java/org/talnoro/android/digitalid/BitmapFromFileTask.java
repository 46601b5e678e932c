/*
 * Decodes an image file on a background thread and draws a thin black rectangle just inside its
 * edges. doInBackground reads the first file, makes a mutable ARGB_8888 copy so a Canvas can draw
 * on it, strokes the border, and frees the decoded original. onPostExecute then runs on the main
 * thread and passes the result, or null, to the listener given at construction.
 */
package org.talnoro.android.digitalid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.talnoro.android.GHApplication;
import org.talnoro.android.R;

import timber.log.Timber;

class BitmapFromFileTask extends AsyncTask<File, Void, Bitmap> {
    private static final String TAG = "BitmapFromFileTask";
    private final BitmapFromFileTaskListener listener;

    BitmapFromFileTask(BitmapFromFileTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(File... files) {
        try {
            Resources resources = GHApplication.GetApplication().getResources();
            // Only files[0] is read, so the task must be executed with at least one file.
            FileInputStream stream = new FileInputStream(files[0]);
            Bitmap bm;
            try {
                // Closing in finally frees the stream even if decoding throws.
                bm = BitmapFactory.decodeStream(stream);
            } finally {
                stream.close();
            }
            // decodeStream returns null for data it cannot decode, and that null reaches the
            // listener.
            if (bm == null) {
                return null;
            }
            // A decoded bitmap may be immutable, and Canvas needs a mutable one to draw.
            Bitmap mutableBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(mutableBitmap);
            Paint paint = new Paint();
            paint.setColor(resources.getColor(R.color.black));
            paint.setStyle(Paint.Style.STROKE);
            // A width of 0 draws a hairline one pixel wide.
            paint.setStrokeWidth(0);
            // For a 100x80 image this gives RectF(1, 1, 98, 79).
            RectF rect = new RectF(1, 1, mutableBitmap.getWidth()-2, mutableBitmap.getHeight()-1);
            canvas.drawRect(rect, paint);
            // Only the source is recycled, and the mutable copy is returned.
            bm.recycle();
            return mutableBitmap;
        } catch (IOException e) {
            Timber.tag(TAG).e(e);
        }
        // The listener receives null when the file cannot be opened, read or decoded.
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A null listener drops the result silently.
        if (listener == null) {
            return;
        }
        listener.onBitmapReady(bitmap);
    }
}
