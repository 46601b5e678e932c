// Stand-in for the MyChart SDK (not served): the base of the SDK's content fragments, which tell of a problem in an alert.
package epic.mychart.android.library.fragments;

import android.app.Activity;

import epic.mychart.android.library.dialogs.DialogUtil;

public class BaseFragment extends MyChartFragment {
    /** An alert with an OK button; closes the screen when it goes away if finishOnDismiss. */
    public void displayOkAlertForFragment(String message, String title, boolean finishOnDismiss) {
        if (getContext() == null) return;
        DialogUtil.showDialog(getContext(), title, message, null, dialog -> {
            Activity activity = getActivity();
            if (finishOnDismiss && activity != null) activity.finish();
        });
    }
}
