package org.talnoro.android.map;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.talnoro.android.GroupHealthTabHost;
import org.talnoro.android.LocationDetail;
import org.talnoro.android.LocationsActivityGroup;
import org.talnoro.android.R;
import org.talnoro.android.model.DataAccess;
import org.talnoro.android.model.Location;

/**
 * A view representing a MapView marker information balloon.
 * <p>
 * This class is meant to be a view that is able to be reused for several
 * markers. To use it, create a new instance, and use it for all your markers:
 * 
 * <pre class="prettyprint">
 * BalloonOverlayView balloonView = new BalloonOverlayView(context,
 *         distanceFromPoint);
 * </pre>
 * 
 * Each time you want to show the balloon just update the information on the
 * view:
 * 
 * <pre class="prettyprint">
 * balloonView.setData(data);
 * </pre>
 * 
 * @param <Item>
 *            extension of {@link LocationOverlayItem}
 * @see BalloonItemizedOverlay
 */
public class BalloonOverlayView<Item extends LocationOverlayItem> extends
        FrameLayout {

    private final LinearLayout layout;
    private final TextView title;
    private final TextView snippet;
    private final ImageView urgentCare;
    private Item selectedLocation;

    /**
     * Create a new BalloonOverlayView.
     * 
     * @param context
     *            - The activity context.
     * @param balloonBottomOffset
     *            - The bottom padding (in pixels) to be applied when rendering
     *            this view.
     */
    public BalloonOverlayView(Context context, int balloonBottomOffset) {

        super(context);

        setPadding(10, 0, 10, balloonBottomOffset);

        layout = new LinearLayout(context);
        layout.setVisibility(VISIBLE);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a non-null root the inflated layout is attached to layout and the root is returned,
        // so v is layout and the lookups below search its inflated children.
        View v = inflater.inflate(R.layout.balloon_overlay, layout);
        urgentCare = v.findViewById(R.id.balloon_urgent_care);
        // Hidden until setData receives an item with urgent care.
        urgentCare.setVisibility(GONE);
        
        title = v.findViewById(R.id.balloon_item_title);
        snippet = v.findViewById(R.id.balloon_item_snippet);

        Button detailsButton = v.findViewById(R.id.button_details);
        detailsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before the first setData has no location to show and does nothing.
                if (selectedLocation != null) {

                    Location selected = null;

                    // Linear search of the manifest where the first location whose id equals the
                    // item's facility id wins. Every location id must be non-null, while a null
                    // facility id never matches.
                    List<Location> locations = DataAccess.getInstance().getLocationManifest().getLocations();
                    for (Location location : locations) {
                        if (location.getLocationId().equals(
                                selectedLocation.getFacilityId())) {
                            selected = location;
                            break;
                        }
                    }
                    
                    // With no match the click is ignored.
                    if (selected != null) {
                        // Load the details window
                        Intent intent = new Intent(getContext(),
                                LocationDetail.class);
                        intent.putExtra("location", selected);

                        // Reusing the id location_detail with FLAG_ACTIVITY_CLEAR_TOP makes the
                        // local activity manager recreate the detail activity for the new intent.
                        // Its decor view then replaces the group's current view.
                        Window window = LocationsActivityGroup.group
                                .getLocalActivityManager().startActivity(
                                        "location_detail",
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        LocationsActivityGroup.group.replaceView(window.getDecorView());
                        GroupHealthTabHost.tabActivity.setTitle("Details");
                        
                    }
                }

            }
        });

        // Setup layout
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.NO_GRAVITY;

        addView(layout, params);
    }

    /**
     * Sets/updates the data to be displayed by the balloon.
     * 
     * @param item
     *            data to be displayed by the balloon
     */
    public void setData(Item item) {

        // Set the selected location so we can render the details
        selectedLocation = item;
        
        // Set the urgent care icon
        if (item.hasUrgentCare()) {
            // item must be non-null. The 24/7 icon replaces the plain one only for items that have
            // urgent care.
            int imageId = item.isTwentyFourBySeven() ? R.drawable.twentyfour_seven_urgent_care : R.drawable.urgent_care;
            urgentCare.setImageResource(imageId);
            urgentCare.setVisibility(VISIBLE);
        }
        else {
            // The view is reused across markers, so every branch resets visibility. Without the
            // GONE branches the previous marker's icon or text would stay visible.
            urgentCare.setVisibility(GONE);
        }
        
        layout.setVisibility(VISIBLE);
        
        // A null title or subtitle hides its row rather than showing empty text.
        if (item.getTitle() != null) {
            title.setVisibility(VISIBLE);
            title.setText(item.getTitle());
        } else {
            title.setVisibility(GONE);
        }
        if (item.getSubTitle() != null) {
            snippet.setVisibility(VISIBLE);
            snippet.setText(item.getSubTitle());
        } else {
            snippet.setVisibility(GONE);
        }
    }

}
