/*
 * Base for benefits screens that wait on request results delivered as local broadcasts. The
 * receiver is registered in onResume for the actions the subclass lists and removed in onPause,
 * and each message goes to onRequestResult. onCreate records the account ids of the current person
 * list. After a login started with request code LOGIN, the request resumes only if the signed-in
 * persons still include one of those ids and the user is primary. Otherwise the screen returns to
 * the main menu and, on a failed login, also logs out.
 */
package org.talnoro.android.benefits;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import epic.mychart.android.library.api.classes.WPAPIPersonManager;
import epic.mychart.android.library.api.interfaces.IWPPerson;

import java.util.ArrayList;
import java.util.List;

import org.talnoro.android.R;
import org.talnoro.android.menu.MainMenuActivity;
import org.talnoro.android.utilities.UIutil;
import org.talnoro.android.utilities.UserAccountUtil;

public abstract class BaseRequestBenefitsActivity extends BaseInfoRowBenefitsActivity {

    protected final int LOGIN = 10;
    private List<String> curAccountIds;

    /**
     * A NullPointerException or ClassCastException from the subclass's handling shows the generic
     * error dialog; any other exception is not caught here.
     */
    private final BroadcastReceiver requestServiceListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            try {
                onRequestResult(intent);
            } catch (NullPointerException | ClassCastException ex) {
                onParseResponseError();
            }
        }
    };

    private void registerReceiver() {
        IntentFilter requestIntentFilter = new IntentFilter();
        String[] actions = getRequestActions();
        // With no actions the receiver is not registered, so no broadcast reaches this screen.
        if (actions.length == 0) {
            return;
        }
        for (String action : actions) {
            requestIntentFilter.addAction(action);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(requestServiceListener, requestIntentFilter);
    }

    protected void onParseResponseError() {
        UIutil.showOkDialog(this, getString(R.string.def_error_during_request));
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(requestServiceListener);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<IWPPerson> persons = WPAPIPersonManager.getPersonList();
        curAccountIds = new ArrayList<>();
        for (IWPPerson iwpPerson : persons) {
            curAccountIds.add(iwpPerson.getAccountId());
        }
    }

    private boolean isTheSameUser() {
        List<IWPPerson> persons = WPAPIPersonManager.getPersonList();
        for (IWPPerson iwpPerson : persons) {
            // Returns true on the first id present in both lists; for example, captured ids A, B
            // and current ids C, B match on B.
            for (String accountId : curAccountIds)
                if (accountId.equals(iwpPerson.getAccountId())) {
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN) {
            boolean loginSuccessful = resultCode == RESULT_OK;
            if (loginSuccessful && isTheSameUser() && UserAccountUtil.isPrimaryUser()) {
                continueCurRequest();
            } else {
                moveToTheRoot();
                // A successful login that fails the user checks stops after returning to the menu;
                // only an unsuccessful login also logs out.
                if (loginSuccessful) {
                    return;
                }
                logout(BaseRequestBenefitsActivity.this);
            }
        }
    }

    protected void moveToTheRoot() {
        startActivity(MainMenuActivity.getInstance(this));
    }

    protected abstract void continueCurRequest();

    /**
     * @return - all action for each request that UI will receive from broadcast messages
     */
    protected abstract String[] getRequestActions();

    /**
     * Called on each received broadcast message
     * @param intent - received intent broadcast message
     * @throws NullPointerException or ClassCastException, reported as a parse response error
     */
    protected abstract void onRequestResult(Intent intent);
}
