package org.talnoro.android.map;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

/**
 * An overlay whose tapped item shows its information balloon ({@link BalloonOverlayView}): the map
 * centres on the item and the balloon stands above it, balloonBottomOffset pixels up so that it
 * clears the marker. One balloon view is reused for every item; tapping the balloon calls
 * onBalloonTap.
 */
public abstract class BalloonItemizedOverlay<Item extends LocationOverlayItem> extends ItemizedOverlay<Item> {

    private final MapView mapView;
    private BalloonOverlayView<Item> balloonView;
    private int balloonBottomOffset;

    public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        super(defaultMarker);
        this.mapView = mapView;
    }

    public void setBalloonBottomOffset(int pixels) {
        balloonBottomOffset = pixels;
    }

    /**
     * Called when the balloon of the item at index is tapped; true when the tap was handled.
     */
    protected abstract boolean onBalloonTap(int index, Item item);

    @Override
    protected boolean onTap(final int index) {
        final Item item = getItem(index);
        mapView.getController().animateTo(item.getPoint());

        if (balloonView == null) {
            balloonView = new BalloonOverlayView<Item>(mapView.getContext(), balloonBottomOffset);
            mapView.addView(balloonView);
        }
        // The item is now at the map's centre: the balloon's bottom edge stands there.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = mapView.getHeight() / 2;
        balloonView.setLayoutParams(params);

        balloonView.setData(item);
        balloonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBalloonTap(index, item);
            }
        });
        balloonView.setVisibility(View.VISIBLE);
        return true;
    }

    protected void hideBalloon() {
        if (balloonView != null) {
            balloonView.setVisibility(View.GONE);
        }
    }
}
