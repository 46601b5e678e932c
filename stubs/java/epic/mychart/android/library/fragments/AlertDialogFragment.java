// Stand-in for the MyChart SDK (not served): the SDK's alert dialog fragment; an activity that wants to know when an alert of the SDK
// goes away implements its DismissListener.
package epic.mychart.android.library.fragments;

import android.content.DialogInterface;

import com.brivitra.patientengagement.core.utilities.AlertUtil;

public class AlertDialogFragment extends AlertUtil.AlertDialogFragment {
    public interface DismissListener extends AlertUtil.AlertDialogFragment.DismissListener {
        @Override
        void onDismiss(DialogInterface dialog);
    }
}
