// Stand-in for the MyChart SDK (not served): the deep-link component API over the SDK's DeepLinkManager.
package epic.mychart.android.library.components;

import android.content.Context;
import android.net.Uri;

import com.brivitra.patientengagement.core.component.IDeepLinkComponentAPI;
import com.brivitra.patientengagement.core.deeplink.IDeepLink;

import epic.mychart.android.library.api.enums.WPAPIDeepLinkExecuteResult;
import epic.mychart.android.library.general.DeepLink;
import epic.mychart.android.library.general.DeepLinkManager;
import epic.mychart.android.library.pushnotifications.NotificationActivity;
import epic.mychart.android.library.pushnotifications.PushNotificationRegistry;

public class MyChartDeepLinkComponent implements IDeepLinkComponentAPI {
    @Override
    public IDeepLink constructDeepLinkFromUri(Uri uri) {
        return uri == null ? null : new DeepLink(uri.toString());
    }

    @Override
    public boolean executeDeepLink(Context context, IDeepLink deepLink) {
        return DeepLinkManager.executeDeepLink(context, deepLink) == WPAPIDeepLinkExecuteResult.ExecuteSuccess;
    }

    @Override
    public IDeepLink getDeepLinkPendedForLogin() {
        return DeepLinkManager.hasPendingDeepLink() ? DeepLinkManager.pendingDeepLink : null;
    }

    @Override
    public String getOrgIdCachePreLogin() {
        NotificationActivity.Record record = PushNotificationRegistry.get().getStored();
        return record == null ? null : record.getOrgId();
    }

    @Override
    public void clearOrgIdCachePreLogin() {
        PushNotificationRegistry.get().store(null);
    }
}
