package org.talnoro.android.menu;

/** This is the enum which specifies the associations between menu items and fragments.*/
public enum MenuType {
    /**
     * Names the screen a fragment represents. MyHealthFragment reports MyHealth.
     */
    Home,
    TeenHome,
    GetCare,
    Medications,
    MyHealth,
    MyPlan,
    Welcome,
    Records,
    Message,
    Pharmacy,
    IDCard,
    Reminders,
    AreaOfCare
}
