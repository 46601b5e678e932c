// Stand-in for the MyChart SDK core (not served): the extra HTTP headers the app's MyChart page loads carry.
package com.brivitra.patientengagement.core.mychartweb;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class HttpHeaderFieldsManager {
    private static final HttpHeaderFieldsManager INSTANCE = new HttpHeaderFieldsManager();

    public static HttpHeaderFieldsManager getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getAllHttpHeaderFields() {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("X-Epic-Locale", Locale.getDefault().toLanguageTag());
        headers.put("X-Epic-MobileApp", "true");
        return headers;
    }
}
