// Stand-in for the MyChart SDK (not served): the activity a notification opens: it starts the notification's launch intent (signing
// in first when needed happens in the app) and remembers which organization notifications are for.
package epic.mychart.android.library.pushnotifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import epic.mychart.android.library.utilities.AppUtils;

public class NotificationActivity extends Activity {
    public static final String EXTRA_LAUNCH_INTENT = "epic.mychart.android.library.utilities.NotificationUtil#launchintent";

    /** The organization an id names: the signed-in one when the id is empty. */
    public static String resolveOrgId(String orgId) {
        if (orgId != null && !orgId.isEmpty()) return orgId;
        return AppUtils.getWebServer() == null ? null : AppUtils.getWebServer().getOrgId();
    }

    /** A record that notifications for orgId should land on that organization's sign-in. */
    public static NotificationActivity.Record forOrganization(String orgId) {
        return new Record(resolveOrgId(orgId));
    }

    public static final class Record {
        private final String _orgId;

        Record(String orgId) {
            _orgId = orgId;
        }

        public String getOrgId() {
            return _orgId;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getIntent().getParcelableExtra(EXTRA_LAUNCH_INTENT);
        if (launch != null) startActivity(launch);
        finish();
    }
}
