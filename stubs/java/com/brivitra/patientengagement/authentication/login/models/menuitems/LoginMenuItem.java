// Stand-in for the MyChart SDK sign-in component (not served): an item of the login page (a feature or a login method).
package com.brivitra.patientengagement.authentication.login.models.menuitems;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brivitra.patientengagement.authentication.login.models.configparser.Feature;
import com.google.gson.annotations.SerializedName;

public abstract class LoginMenuItem {
    @SerializedName("Name") private String _name;
    @SerializedName("Uri") private String _uri;
    @SerializedName("IconResource") private String _iconResource;

    protected LoginMenuItem() {
    }

    protected LoginMenuItem(Feature feature, String name) {
        _uri = feature == null ? null : feature.getUri();
        _name = name;
    }

    public String getName() { return _name; }

    public void setName(String name) { _name = name; }

    public String getUri() { return _uri; }

    public void setUri(String uri) { _uri = uri; }

    /** The icon named by the configuration among the app's drawables, or null. */
    public Drawable getIcon(Context context) {
        if (_iconResource == null || context == null) return null;
        int id = context.getResources().getIdentifier(_iconResource, "drawable", context.getPackageName());
        return id == 0 ? null : context.getDrawable(id);
    }
}
