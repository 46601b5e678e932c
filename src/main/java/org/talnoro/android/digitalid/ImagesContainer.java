package org.talnoro.android.digitalid;

import android.graphics.Bitmap;

/**
 * Provides the front and back ID card images.
 */
interface ImagesContainer {
    /**
     * Implementations return null when no bitmap is being shown.
     */
    Bitmap getFrontImage();

    Bitmap getBackImage();
}
