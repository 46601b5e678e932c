// Stand-in for the MyChart SDK (not served): the app's handler of deep links the SDK runs.
package epic.mychart.android.library.api.interfaces.listeners;

import epic.mychart.android.library.api.interfaces.IWPDeepLink;
import epic.mychart.android.library.api.interfaces.IWPPerson;

public interface IWPDeepLinkActionListener {
    /** @return true when the app handled the link itself */
    boolean onDeepLinkInvoked(IWPDeepLink deepLink, IWPPerson person);

    /** @return whether the SDK may switch to person to run the link */
    boolean shouldExecuteDeepLink(IWPDeepLink deepLink, IWPPerson person);
}
