// Stand-in for the MyChart SDK core (not served): told when an image has loaded.
package com.brivitra.patientengagement.core.images;

import android.graphics.drawable.BitmapDrawable;

public interface IImageLoaderListener {
    void onImageLoaded(BitmapDrawable image, IImageDataSource source);

    void onImageLoadFailed(IImageDataSource source);
}
