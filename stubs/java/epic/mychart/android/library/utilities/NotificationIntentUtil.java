// Stand-in for the MyChart SDK (not served): the intent a push notification in the tray opens.
package epic.mychart.android.library.utilities;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

public final class NotificationIntentUtil {
    private NotificationIntentUtil() {
    }

    /** The app's launcher, carrying the push message's data for the deep link it names. */
    public static Intent createTrayIntent(Context context, RemoteMessage message) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) intent = new Intent();
        for (java.util.Map.Entry<String, String> entry : message.getData().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        return intent;
    }
}
