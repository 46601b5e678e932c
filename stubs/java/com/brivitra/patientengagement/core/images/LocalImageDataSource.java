// Stand-in for the MyChart SDK core (not served): an image held by the app (a resource or a drawable).
package com.brivitra.patientengagement.core.images;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class LocalImageDataSource implements ICacheableImageDataSource {
    private final Drawable _drawable;

    public LocalImageDataSource(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        _drawable = drawable == null ? null : drawable.mutate();
    }

    public LocalImageDataSource(Drawable drawable) {
        _drawable = drawable;
    }

    public Drawable getLocalImage() {
        return _drawable;
    }

    @Override
    public String getImageURL() {
        return null;
    }
}
