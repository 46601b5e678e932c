/*
 * Immutable holder for setting up one expandable entry: an ExpandableType and string key pair, an
 * image resource id, a parent view and a click action.
 */
package org.talnoro.android;

import android.util.Pair;
import android.view.View;

import org.talnoro.android.model.content.ExpandableType;

public class ExpandInitEntry {
    public final Pair<ExpandableType, String> keyInfo;
    public final int imgId;
    public final View parentView;
    public final Runnable clickAction;

    public ExpandInitEntry(Pair<ExpandableType, String> keyInfo, int imgId, View parentView, Runnable clickAction){
        this.keyInfo = keyInfo;
        this.imgId = imgId;
        this.parentView = parentView;
        this.clickAction = clickAction;
    }
}
