// Stand-in for the MyChart SDK (not served): the SDK's person switching for deep links about another patient of the account.
package epic.mychart.android.library.utilities;

import android.content.Context;

import epic.mychart.android.library.api.classes.WPAPIPersonManager;
import epic.mychart.android.library.general.PatientAccess;

public final class MyChartRefComponentAPI {
    private MyChartRefComponentAPI() {
    }

    /** Makes the patient with this account id current; false when the account has no such patient. */
    public static boolean switchPerson(Context context, String accountId) {
        PatientAccess patient = AppUtils.getPatient(accountId);
        if (patient == null) return false;
        WPAPIPersonManager.setCurrentPerson(context, patient);
        return true;
    }
}
