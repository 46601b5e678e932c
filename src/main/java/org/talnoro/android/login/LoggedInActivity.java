package org.talnoro.android.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.talnoro.android.BaseBackButtonActivity;
import org.talnoro.android.iamauthorization.OAuthLoginActivity;
import org.talnoro.android.utilities.UserAccountUtil;

/**
 * Base class that checks to make sure user should be treated as logged in.
 */
public abstract class LoggedInActivity extends BaseBackButtonActivity{

    /**
     * Listen to logout events.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        // Starts the login screen from the receiving context whenever an idle logout broadcast
        // arrives.
        @Override
        public void onReceive(Context context, Intent intent) {
            context.startActivity(new Intent(context, OAuthLoginActivity.class));
        }
    };

    /*
     * Listen to events being dispatched where we should logout.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so logout events reach this screen only
        // while it is visible. The action string must match the one the sender broadcasts.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(logoutReceiver, new IntentFilter("actionIdleLogout"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(logoutReceiver, new IntentFilter("actionIdleLogout"));
        }
    }

    /*
     * This should only be viewable when the user is in a logged-in state.  When not logged in, finish this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning to this screen after losing authorization closes
        // it.
        if (!UserAccountUtil.isAuthorized()){
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(logoutReceiver);
    }
}
