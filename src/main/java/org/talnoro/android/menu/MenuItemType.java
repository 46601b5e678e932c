package org.talnoro.android.menu;

/** Items of the navigation menu that can be marked as selected. */
public enum MenuItemType {
    /**
     * Compared with equals against each MenuItemView's own type to mark the selected item.
     */
    Home,
    GetCare,
    Messages,
    MyHealth,
    Medications,
    MyPlan,
    IDCard,
    aoc
}
