package org.talnoro.android.model;

import org.talnoro.android.model.content.ExpandableType;

/**
 * An object whose Expand state can be changed
 */
public interface ChangeExpandStateListener
{
    /**
     * Kind of expandable entry this object controls.
     */
    public ExpandableType getType();
    void changeExpandState();
    void forceCollapse();
}
