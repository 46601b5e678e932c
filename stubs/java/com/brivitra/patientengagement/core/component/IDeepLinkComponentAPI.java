// Stand-in for the MyChart SDK core (not served): the deep-link component: builds and runs deep links for the other components.
package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.net.Uri;

import com.brivitra.patientengagement.core.deeplink.IDeepLink;

public interface IDeepLinkComponentAPI {
    IDeepLink constructDeepLinkFromUri(Uri uri);

    /** Runs the deep link (opens its screen); returns whether it ran. */
    boolean executeDeepLink(Context context, IDeepLink deepLink);

    /** The deep link waiting for a sign-in, or null. */
    IDeepLink getDeepLinkPendedForLogin();

    /** The organization a deep link met before sign-in belongs to, or null. */
    String getOrgIdCachePreLogin();

    void clearOrgIdCachePreLogin();
}
