/*
 * Draws a card filling the whole view: a white rounded rectangle, then a grey dashed outline on
 * the same bounds with the same corner radius. The paints and radius are built on the first draw
 * rather than in a constructor, so every constructor path gets the same look.
 */
package com.brivitra.patientengagement.authentication.login.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.core.utilities.UiUtil;

/**
 * Custom View that draws a white rounded card with a dashed border
 */
public class DashedCardView extends View {

    private float _radius;
    private Paint _backgroundPaint;
    private Paint _dashedPaint;

    public DashedCardView(Context context) {
        super(context);
    }

    public DashedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashedCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DashedCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {
        // 16dp converted to pixels and used for both corner radii, so the corners are circular
        // arcs.
        this._radius = UiUtil.convertDPtoPX(getContext(), 16);
        this._backgroundPaint = new Paint();
        this._backgroundPaint.setColor(getResources().getColor(R.color.wp_White));
        this._backgroundPaint.setAntiAlias(true);
        this._backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        this._dashedPaint = new Paint();
        this._dashedPaint.setStyle(Paint.Style.STROKE);
        float dashedLength = getResources().getDimensionPixelSize(R.dimen.wp_dashed_length);
        float dashedSpaceLength = getResources().getDimensionPixelSize(R.dimen.wp_dashed_space_length);
        float dashedStrokeWidth = getResources().getDimensionPixelSize(R.dimen.wp_dashed_width);
        // The dash pattern is a dash of dashedLength pixels, then a gap of dashedSpaceLength
        // pixels, with phase 0 starting the dash at the path start.
        this._dashedPaint.setPathEffect(new DashPathEffect(new float[]{dashedLength, dashedSpaceLength}, 0));
        this._dashedPaint.setColor(getResources().getColor(R.color.wp_Grey69));
        this._dashedPaint.setAntiAlias(true);
        this._dashedPaint.setStrokeWidth(dashedStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null _backgroundPaint means init() has not run yet, and init() sets all three fields,
        // so checking one is enough.
        if (_backgroundPaint == null) {
            init();
        }
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), _radius, _radius, _backgroundPaint);
        // The outline is drawn after the fill so it sits on top; a stroke is centred on the edge,
        // so half its width lies outside the view bounds.
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), _radius, _radius, _dashedPaint);
    }
}
