package org.talnoro.android.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageView that shows the image at a web address: the progress drawable while it loads (none
 * when null), the error drawable when it can't be had. Loading starts on construction when
 * autoLoad is set, else with loadImage(). Rounded corners clip the image to cornerRadius dp.
 */
public class WebImageView extends ImageView {
    private final String imageUrl;
    private final Drawable errorDrawable;
    private final Handler main = new Handler(Looper.getMainLooper());

    public WebImageView(Context context, String imageUrl, Drawable progressDrawable, Drawable errorDrawable,
                        boolean autoLoad, boolean roundedCorners, int cornerRadius) {
        super(context);
        this.imageUrl = imageUrl;
        this.errorDrawable = errorDrawable;
        setScaleType(ScaleType.CENTER_CROP);
        if (roundedCorners) {
            float radius = cornerRadius * context.getResources().getDisplayMetrics().density;
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            setClipToOutline(true);
        }
        if (progressDrawable != null) setImageDrawable(progressDrawable);
        if (autoLoad) loadImage();
    }

    /** Shows the given drawable resource in place of an image. */
    public void setNoImageDrawable(int drawableId) {
        setImageResource(drawableId);
    }

    public void loadImage() {
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(imageUrl).openConnection();
                c.setConnectTimeout(10_000);
                c.setReadTimeout(10_000);
                try (InputStream in = c.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    c.disconnect();
                }
            } catch (IOException | RuntimeException e) {
                // shown as an error below
            }
            Bitmap loaded = bitmap;
            main.post(() -> {
                if (loaded != null) setImageBitmap(loaded);
                else setImageDrawable(errorDrawable);
            });
        }, "web-image").start();
    }
}
