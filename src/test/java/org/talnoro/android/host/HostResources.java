package org.talnoro.android.host;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;

/**
 * Resources as Robolectric's, but a Resources that the app builds itself (new Resources(assets,
 * metrics, configuration), which takes the system class loader) inflates drawables named by class
 * with the framework's own class loader, as on a device, where the system class loader is the
 * framework's; under Robolectric it is another copy of android-all (robolectric.properties installs it).
 */
@Implements(Resources.class)
public class HostResources extends ShadowResources {
    @RealObject
    private Resources resources;

    @Implementation
    public DrawableInflater getDrawableInflater() {
        return new DrawableInflater(resources, Resources.class.getClassLoader());
    }
}
