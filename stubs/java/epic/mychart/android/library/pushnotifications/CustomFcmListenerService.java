// Stand-in for the MyChart SDK (not served): the push messaging side: which organization a push notification's customer id names.
package epic.mychart.android.library.pushnotifications;

public final class CustomFcmListenerService {
    private CustomFcmListenerService() {
    }

    /** Customer ids are "<org id>|<account>"; an id without an org part names the default one. */
    public static String getOrgId(String customerId) {
        if (customerId == null) return null;
        int bar = customerId.indexOf('|');
        return bar < 0 ? null : customerId.substring(0, bar);
    }
}
