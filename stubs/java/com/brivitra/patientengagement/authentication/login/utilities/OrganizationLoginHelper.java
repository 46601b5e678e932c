// Stand-in for the MyChart SDK sign-in component (not served): keeps each organization's login page data and the user's favorite organizations.
package com.brivitra.patientengagement.authentication.login.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.brivitra.patientengagement.authentication.login.models.LoginTheme;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrganizationLoginHelper {
    private static final String PREFS = "OrganizationLoginHelper";
    private static final String KEY_FAVORITES = "FavoriteOrgIds";

    public interface IOrganizationUpdateListener {
        void onOrgUpdated(OrganizationLogin org);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The login data stored for the organization and language, or null. */
    public static OrganizationLogin getDataFromCache(Context context, String orgId, String language) {
        String json = prefs(context).getString("data_" + orgId + "_" + language, null);
        return json == null ? null : new Gson().fromJson(json, OrganizationLogin.class);
    }

    public static void saveDataToCache(Context context, OrganizationLogin org, String language) {
        prefs(context).edit().putString("data_" + org.getOrgId() + "_" + language, new Gson().toJson(org)).apply();
    }

    public static List<String> getFavoriteOrgIds(Context context) {
        String ids = prefs(context).getString(KEY_FAVORITES, "");
        return ids.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids.split(",")));
    }

    /** The organization's place among the favorites, or -1. */
    public static int getFavoriteOrder(Context context, OrganizationLogin org) {
        return getFavoriteOrgIds(context).indexOf(org.getOrgId());
    }

    public static void addWebServerToPreferred(Context context, String orgId) {
        List<String> ids = getFavoriteOrgIds(context);
        if (!ids.contains(orgId)) {
            ids.add(orgId);
            prefs(context).edit().putString(KEY_FAVORITES, String.join(",", ids)).apply();
        }
    }

    /**
     * The organization's login page needs nothing beyond its phonebook entry: its colours come
     * with it and its texts default to the app's. The data counts as loaded for the language once
     * stored.
     */
    public static void loadLoginData(Context context, OrganizationLogin org, IAuthenticationComponentAPI.IPhonebookEntry entry,
                                     String language, IOrganizationUpdateListener listener) {
        org.setLoginTheme(new LoginTheme(context, entry));
        org.setHasBrandingData(true);
        org.setHasConfigData(true);
        saveDataToCache(context, org, language);
        if (listener != null) {
            listener.onOrgUpdated(org);
        }
    }

    /** color with its alpha set to percent of full. */
    public static int getFadedColor(int color, int percent) {
        return Color.argb(Math.round(255 * percent / 100f), Color.red(color), Color.green(color), Color.blue(color));
    }
}
