// Stand-in for the MyChart SDK (not served): the details of a push notification: the deep link it opens and the patient it is about.
package epic.mychart.android.library.pushnotifications;

import com.google.gson.annotations.SerializedName;

public class PushNotificationItem {
    @SerializedName("NotificationID") public String _notificationId;
    @SerializedName("DeepLinkUrl") public String _deepLinkUrl;
    @SerializedName("FocusWPR") public String _focusWpr;

    public String getDeepLinkUrl() {
        return _deepLinkUrl;
    }
}
