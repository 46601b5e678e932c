// Stand-in for the MyChart SDK core (not served): the cookies kept when a page's cookies are cleared.
package com.brivitra.patientengagement.core.mychartweb;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CookieAllowListManager {
    private static final CookieAllowListManager INSTANCE = new CookieAllowListManager();
    private final Set<String> _allowList = new HashSet<>(Collections.singletonList("MobileOptimized"));

    public static CookieAllowListManager getInstance() {
        return INSTANCE;
    }

    public Set<String> getCookiesInAllowList() {
        return _allowList;
    }
}
