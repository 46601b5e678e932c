// Stand-in for the MyChart SDK core (not served): loads an image from its url (or its local drawable) off the main thread.
package com.brivitra.patientengagement.core.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ImageLoader() {
    }

    public static void loadImage(Context context, IImageDataSource source, IImageLoaderListener listener) {
        if (source instanceof LocalImageDataSource) {
            Drawable drawable = ((LocalImageDataSource) source).getLocalImage();
            if (drawable == null) {
                listener.onImageLoadFailed(source);
            } else {
                listener.onImageLoaded(toBitmapDrawable(context, drawable), source);
            }
            return;
        }
        String url = source == null ? null : source.getImageURL();
        if (url == null || url.trim().isEmpty()) {
            listener.onImageLoadFailed(source);
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // reported below as a failed load
            }
            Bitmap result = bitmap;
            MAIN.post(() -> {
                if (result == null) {
                    listener.onImageLoadFailed(source);
                } else {
                    listener.onImageLoaded(new BitmapDrawable(context.getResources(), result), source);
                }
            });
        });
    }

    private static BitmapDrawable toBitmapDrawable(Context context, Drawable drawable) {
        if (drawable instanceof BitmapDrawable) return (BitmapDrawable) drawable;
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
