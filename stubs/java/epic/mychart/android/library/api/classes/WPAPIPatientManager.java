// Stand-in for the MyChart SDK (not served): the patient the SDK's screens show.
package epic.mychart.android.library.api.classes;

import epic.mychart.android.library.api.interfaces.IWPPatient;

public final class WPAPIPatientManager {
    private WPAPIPatientManager() {
    }

    public static IWPPatient getCurrentPatient() {
        return (IWPPatient) WPAPIPersonManager.getCurrentPerson();
    }
}
