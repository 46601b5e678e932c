// Stand-in for the MyChart SDK core (not served): the home-page component (its feed and menus).
package com.brivitra.patientengagement.core.component;

import android.content.Context;

public interface IHomePageComponentAPI {
    void notifyFeedInvalidated(Context context);

    void notifyReloadMenu(Context context);

    void resetIdleTimer();
}
