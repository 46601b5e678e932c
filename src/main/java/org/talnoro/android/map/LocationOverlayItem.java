/*
 * Map marker carrying a facility id, urgent-care and round-the-clock flags and a subtitle; the
 * balloon view reads these to pick its icon and find the matching location.
 */
package org.talnoro.android.map;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

/**
 * Implementation of <code>OverlayItem</code> used by
 * {@link LocationItemizedOverlay}.
 */
public class LocationOverlayItem extends OverlayItem {

    /**
     * Null until set; the details button compares it with each location's id.
     */
    private String facilityId;
    private boolean urgentCare;
    private boolean twentyFourBySeven;
    private String subTitle;
    
    public LocationOverlayItem(GeoPoint point, String title, String snippet) {
        super(point, title, snippet);
        // The subtitle starts as the snippet, and setSubTitle changes only the balloon text, not
        // the base snippet.
        subTitle = snippet;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public boolean hasUrgentCare() {
        return urgentCare;
    }

    public void setUrgentCare(boolean urgentCare) {
        this.urgentCare = urgentCare;
    }

    public boolean isTwentyFourBySeven() {
        return twentyFourBySeven;
    }

    public void setTwentyFourBySeven(boolean twentyFourBySeven) {
        this.twentyFourBySeven = twentyFourBySeven;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
