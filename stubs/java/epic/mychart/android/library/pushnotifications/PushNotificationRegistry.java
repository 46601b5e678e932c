// Stand-in for the MyChart SDK (not served): the organization the last push notification opened before sign-in was for.
package epic.mychart.android.library.pushnotifications;

public final class PushNotificationRegistry {
    private static final PushNotificationRegistry INSTANCE = new PushNotificationRegistry();
    private NotificationActivity.Record _stored;

    public static PushNotificationRegistry get() {
        return INSTANCE;
    }

    public void store(NotificationActivity.Record record) {
        _stored = record;
    }

    public NotificationActivity.Record getStored() {
        return _stored;
    }
}
