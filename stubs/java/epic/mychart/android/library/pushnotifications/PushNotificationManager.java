// Stand-in for the MyChart SDK (not served): remembers the organization to sign in to for a pending push notification.
package epic.mychart.android.library.pushnotifications;

public final class PushNotificationManager {
    private static final PushNotificationManager INSTANCE = new PushNotificationManager();
    private String _pendingOrgId;

    public static PushNotificationManager getInstance() {
        return INSTANCE;
    }

    public void setPendingOrgId(String orgId) {
        _pendingOrgId = orgId;
    }

    public String getPendingOrgId() {
        return _pendingOrgId;
    }
}
