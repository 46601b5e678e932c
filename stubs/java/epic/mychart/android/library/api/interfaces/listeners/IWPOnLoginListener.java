// Stand-in for the MyChart SDK (not served): the screen that asked for a MyChart login; the result comes back to onActivityResult.
package epic.mychart.android.library.api.interfaces.listeners;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import epic.mychart.android.library.api.interfaces.IWPDeepLink;

public interface IWPOnLoginListener {
    Context getContext();

    Fragment getFragment();

    FragmentActivity getFragmentActivity();

    /** Called before a login starts, so the app can drop a session it must not keep. */
    void checkForForceMyChartLogout();

    void onActivityResult(int requestCode, int resultCode, Intent data, IWPDeepLink deepLink);
}
