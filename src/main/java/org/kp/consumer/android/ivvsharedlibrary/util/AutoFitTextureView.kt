/*
 * A TextureView that, once given an aspect ratio, measures itself to the largest size with that
 * ratio that fits inside the size its parent offers. With no ratio set, it takes the full offered
 * size.
 */
package org.kp.consumer.android.ivvsharedlibrary.util

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

class AutoFitTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextureView(context, attrs, defStyle) {

    private var mRatioWidth = 0
    private var mRatioHeight = 0

    fun setAspectRatio(width: Int, height: Int) {
        if (width < 0 || height < 0)
            // Zero is allowed, and onMeasure then ignores the ratio.
            throw IllegalArgumentException("Size cannot be negative.")
        mRatioWidth = width
        mRatioHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height)
        } else {
            // For example, offered 1080x1920 with a ratio of 3:4, 1920*3/4 = 1440 > 1080, so width
            // is the limit and height becomes 1080*4/3 = 1440. Integer division truncates the
            // result.
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth)
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height)
            }
        }
    }
}
