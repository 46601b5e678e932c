package org.kp.mdk.kpapplinks.utilities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

/**
 * Rounds the corners of app icons.
 */
class IconImageFormatter {
    /**
     * A copy of raw with its corners cut to the given radius (in pixels), transparent outside.
     */
    fun roundCornerImage(raw: Bitmap, round: Float): Bitmap {
        val result = Bitmap.createBitmap(raw.width, raw.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = Color.BLACK
        val rect = Rect(0, 0, raw.width, raw.height)
        canvas.drawRoundRect(RectF(rect), round, round, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(raw, rect, rect, paint)
        return result
    }
}
