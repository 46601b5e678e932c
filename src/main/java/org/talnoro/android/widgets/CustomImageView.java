/*
 * Draws an image with a circular outline and clips the picture to a rounded rectangle inset from
 * the view edges. Each onDraw rebuilds the clip path and stroke paint, draws the circle before
 * clipping, then lets the superclass draw the image inside the clip. The outline color starts at
 * 0, which is transparent, and setStrokeColor takes effect only on the next redraw because it does
 * not invalidate.
 */
package org.talnoro.android.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomImageView extends AppCompatImageView {

    private int strokeColor;
    private static final float strokeWidth = 6;
    private static final float radius = 78;
    private static final float imageOutline = 5;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    @Override
    protected void onDraw(Canvas canvas) {

        Path clippingPath = new Path();

        // Insets the clip by imageOutline on each side; a 200x200 view gives the rectangle
        // (5,5)-(195,195).
        RectF rect = new RectF(imageOutline, imageOutline,
                getWidth() - imageOutline, getHeight() - imageOutline);

        clippingPath.addRoundRect(rect, radius, radius, Path.Direction.CW);

        Paint strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        // The radius uses height only. For height 200 it is (200-6)/2 = 97, and the 6 px stroke,
        // centered on that radius, spans 94 to 100, so its outer edge meets the view edge.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getHeight() - strokeWidth) / 2f, strokePaint);

        // The circle is drawn before the clip is set, so it is not cut off; only the image drawn
        // by super.onDraw is clipped.
        canvas.clipPath(clippingPath);
        super.onDraw(canvas);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }
}
