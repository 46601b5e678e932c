// Stand-in for the MyChart SDK (not served): the server's answer to a request for a push notification's details.
package epic.mychart.android.library.pushnotifications;

import com.google.gson.annotations.SerializedName;

public class PushNotificationResult {
    @SerializedName("PushNotification") private PushNotificationItem _pushNotification;

    public PushNotificationResult(PushNotificationItem item) {
        _pushNotification = item;
    }

    public PushNotificationItem getPushNotification() {
        return _pushNotification;
    }
}
