// Stand-in for the MyChart SDK sign-in component (not served): opens deep links met before sign-in (long texts, organization selection).
package com.brivitra.patientengagement.authentication.login.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


public class PreloginDeeplinkManager {
    public static final String EpicHttpPrefix = "epichttp://";
    public static final String LongStringFeature = "longstring";
    public static final String LongStringHtmlFeature = "longstringhtml";
    public static final String LongStringFeatureParameter = "text";

    /** An organization-selection link selects the organization named by its orgid parameter on the login screen. */
    public static void handleDeeplink(Context context, String orgId, String url) {
        String selected = orgId;
        if (selected == null && url != null) {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                if ("orgid".equalsIgnoreCase(name)) selected = uri.getQueryParameter(name);
            }
        }
        if (context == null || selected == null) return;
        // the login screen's org-select event (LoginFragment.ORG_SELECT_EVENT / ORG_SELECT_ORG_ID_EXTRA)
        Intent intent = new Intent("LoginFragment.OrgSelectEvent");
        intent.putExtra("LoginFragment.OrgSelectOrgIDExtra", selected);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
