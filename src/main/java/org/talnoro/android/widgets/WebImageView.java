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

import org.talnoro.android.imageloader.ImageLoader;

/**
 * An ImageView that shows the image at a web address: the progress drawable while it loads (none
 * when null), the error drawable when it can't be had. Loading starts on construction when
 * autoLoad is set, else with loadImage(), through ImageLoader (which keeps the bytes). Rounded
 * corners clip the image to cornerRadius dp.
 */
public class WebImageView extends ImageView {
    private String imageUrl;
    private final Drawable errorDrawable;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int loadCount;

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

    /** The address loadImage() loads from. */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void loadImage() {
        final int load = ++loadCount;
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                byte[] data = ImageLoader.loadImageData(imageUrl);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (IOException | RuntimeException e) {
                // shown as an error below
            }
            Bitmap loaded = bitmap;
            main.post(() -> {
                if (load != loadCount) return;
                if (loaded != null) setImageBitmap(loaded);
                else setImageDrawable(errorDrawable);
            });
        }, "web-image").start();
    }
}
