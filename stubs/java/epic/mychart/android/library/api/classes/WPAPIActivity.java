// Stand-in for the MyChart SDK (not served): intents for the SDK's screens.
package epic.mychart.android.library.api.classes;

import android.content.Context;
import android.content.Intent;

import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier;
import epic.mychart.android.library.general.DeepLinkManager;

public final class WPAPIActivity {
    private WPAPIActivity() {
    }

    /**
     * The intent of the screen the identifier names, built by the deep-link router; null when
     * the signed-in user may not open it.
     */
    public static Intent makeIntentForActivity(WPAPIActivityIdentifier activity, Context context) {
        return DeepLinkManager.createIntentForUrl(activity.deepLinkUrl(), context);
    }
}
