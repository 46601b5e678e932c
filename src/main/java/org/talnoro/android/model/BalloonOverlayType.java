/*
 * Four named kinds of balloon overlay, with no data or behavior.
 */
package org.talnoro.android.model;

public enum BalloonOverlayType
{
    GENERAL,
    URGENT_CARE,
    URGENT_CARE_24_7,
    CARE_CLINIC
}
