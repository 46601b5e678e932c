// Stand-in for the MyChart SDK (not served): the base of the SDK's screens' fragments, which report a failed server call.
package epic.mychart.android.library.fragments;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.MyChartServerError;
import epic.mychart.android.library.dialogs.DialogUtil;

public class MyChartFragment extends Fragment {
    /** Says that the data could not be loaded; closes the screen when the message goes away if finishOnDismiss. */
    public void onWebServiceTaskFailed(MyChartServerError error, boolean finishOnDismiss) {
        if (getContext() == null) return;
        DialogUtil.showAlertRes(getContext(), 0, R.string.wp_generic_data_cannot_be_loaded_message, 0, dialog -> {
            Activity activity = getActivity();
            if (finishOnDismiss && activity != null) activity.finish();
        });
    }
}
