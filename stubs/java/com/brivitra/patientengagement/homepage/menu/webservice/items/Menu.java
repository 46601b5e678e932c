// Stand-in for the MyChart SDK home-page component (not served): one menu of the home page.
package com.brivitra.patientengagement.homepage.menu.webservice.items;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    private final List<MenuItem> _items = new ArrayList<>();

    public List<MenuItem> getMenuItems() {
        return _items;
    }
}
