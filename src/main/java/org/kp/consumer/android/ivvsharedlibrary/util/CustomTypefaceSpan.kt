/*
 * A span that draws and measures text with a given Typeface. When the text's existing style is
 * bold or italic but the new typeface lacks that style, it fakes the missing style. Both overrides
 * route to the same helper, so measured width matches drawn width.
 */
package org.kp.consumer.android.ivvsharedlibrary.util

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(
    family: String?,
    // Specify new type font
    private val newType: Typeface
) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    companion object {
        /**
         * Apply the custom type face.
         * @param paint
         * @param tf    the font type used to display the text
         */
        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            val oldStyle: Int
            val typefaceOldStyle: Typeface? = paint.typeface
            oldStyle = typefaceOldStyle?.style ?: 0
            // fake holds the old style bits the new typeface lacks. For example, old BOLD_ITALIC
            // (3) with a BOLD (1) typeface gives 3 and not 1 = 2, so only italic is faked through
            // the skew.
            val fake = oldStyle and tf.style.inv()
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
        }
    }
}
