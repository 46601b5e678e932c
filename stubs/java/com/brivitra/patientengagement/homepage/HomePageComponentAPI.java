// Stand-in for the MyChart SDK home-page component (not served): its menus by account.
package com.brivitra.patientengagement.homepage;

import com.brivitra.patientengagement.homepage.menu.webservice.items.Menu;

import java.util.List;
import java.util.Map;

public final class HomePageComponentAPI {
    private HomePageComponentAPI() {
    }

    /**
     * The home page's static menus by account id; null while none are loaded. This app shows its
     * own menus, not the MyChart home page, so the home page never loads them.
     */
    public static Map<String, List<Menu>> getStaticMenus() {
        return null;
    }
}
