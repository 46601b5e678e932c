// Stand-in for the MyChart SDK core (not served): an image view that loads its image from an image source.
package com.brivitra.patientengagement.core.ui

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.brivitra.patientengagement.core.images.IImageDataSource
import com.brivitra.patientengagement.core.images.IImageLoaderListener
import com.brivitra.patientengagement.core.images.ImageLoader

open class ImageLoaderImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    /** Changes a loaded image before it is shown (tinting, say). */
    fun interface IImageProcessor {
        fun processImage(image: BitmapDrawable): Drawable
    }

    /** Told when the image could not be loaded. */
    fun interface ILoadingListener {
        fun onImageLoadFailed()
    }

    private var loadingListener: ILoadingListener? = null
    private var currentSource: IImageDataSource? = null

    fun setLoadingListener(listener: ILoadingListener?) {
        loadingListener = listener
    }

    /**
     * Shows placeholder, then the source's image (passed through postFetchTransform); errorImage
     * replaces it when it cannot be loaded.
     */
    @JvmOverloads
    fun setImage(source: IImageDataSource?, placeholder: Drawable? = null, errorImage: Drawable? = null,
                 contentDescription: String? = null, postFetchTransform: IImageProcessor? = null, fadeIn: Boolean = false) {
        currentSource = source
        contentDescription?.let { this.contentDescription = it }
        setImageDrawable(placeholder)
        if (source == null) {
            onFailed(errorImage)
            return
        }
        ImageLoader.loadImage(context, source, object : IImageLoaderListener {
            override fun onImageLoaded(image: BitmapDrawable, dataSource: IImageDataSource) {
                if (currentSource !== dataSource) return
                val shown = postFetchTransform?.processImage(image) ?: image
                if (fadeIn) {
                    alpha = 0f
                    setImageDrawable(shown)
                    animate().alpha(1f).setDuration(200).start()
                } else {
                    setImageDrawable(shown)
                }
            }

            override fun onImageLoadFailed(dataSource: IImageDataSource) {
                if (currentSource === dataSource) onFailed(errorImage)
            }
        })
    }

    fun setImage(drawable: Drawable?) {
        currentSource = null
        setImageDrawable(drawable)
    }

    private fun onFailed(errorImage: Drawable?) {
        if (errorImage != null) setImageDrawable(errorImage)
        loadingListener?.onImageLoadFailed()
    }
}
