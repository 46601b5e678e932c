// Stand-in for the MyChart SDK core (not served): the application-level API (ids, session state, idle timer).
package com.brivitra.patientengagement.core.component;

import android.content.Context;

import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.UserContext;

public interface IApplicationComponentAPI {
    String getApplicationId();

    String getDeviceId();

    boolean isBrandedApp();

    String getBrandedAppOrgId(Context context);

    boolean isInternalBuild();

    boolean isTestLibraryExpired();

    boolean isFullyAuthenticated();

    boolean isPrintingSupported();

    UserContext getCurrentUserContext();

    PatientContext getCurrentPatientContext();

    void logout(Context context, String orgId, boolean timedOut);

    void notifyFeedInvalidated(Context context);

    void startIdleTimer();

    void stopIdleTimer();

    void resetIdleTimer();
}
