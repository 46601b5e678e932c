// Stand-in for the MyChart SDK core (not served): the web-service roots of the session signed in now.
package com.brivitra.patientengagement.core.webservice;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

public final class UrlProvider {
    private static final UrlProvider INSTANCE = new UrlProvider();

    public static UrlProvider getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's root of that type, or null when no one is signed in. */
    public String getUrlString(UrlType type) {
        UserContext context = ContextProvider.get().getUserContext();
        return context == null ? null : context.getUser().getWebServiceUrl(type);
    }
}
