/*
 * Subclasses the Material NavigationView and adds no behavior; the three constructors only forward
 * to it so layouts can inflate it.
 */
package org.talnoro.android;

import android.content.Context;
import android.util.AttributeSet;

public class NavigationView extends com.google.android.material.navigation.NavigationView {
    public NavigationView(Context context) {
        super(context);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
