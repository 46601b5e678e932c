/*
 * Handles the remove button on one linked-device row. A click shows a confirmation dialog naming
 * the device, and only the positive answer asks the fragment to unlink that device and slide its
 * row away. The listener keeps the fragment, the device and the row layout so the nested
 * confirmation listener can pass all three to removeDevice.
 */
package epic.mychart.android.library.googlefit;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import epic.mychart.android.library.R;
import epic.mychart.android.library.dialogs.DialogUtil;

class DeviceDisconnectListener implements View.OnClickListener {
    final GoogleFitLinksFragment fragment;
    final LinkedDevice device;
    final LinearLayout layout;

    DeviceDisconnectListener(GoogleFitLinksFragment fragment, LinkedDevice device, LinearLayout layout) {
        this.fragment = fragment;
        this.device = device;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        String title = fragment.getString(R.string.wp_google_fit_disconnect_other_connection_title);
        String message = fragment.getString(R.string.wp_google_fit_disconnect_other_connection_message, device.getDeviceName());
        String positive = fragment.getString(R.string.wp_google_fit_disconnect_other_connection_positive);
        String negative = fragment.getString(R.string.wp_google_fit_disconnect_other_connection_negative);

        DialogUtil.showConfirmation(fragment.getContext(), title, message, positive, negative, new ConfirmListener(this));
    }

    /**
     * Static nested class that reaches the fragment, device and row only through the parent
     * listener's fields. Negative and dismiss do nothing, so cancelling leaves both the row and
     * the server link unchanged.
     */
    private static class ConfirmListener implements DialogUtil.ConfirmationListener {
        final DeviceDisconnectListener parent;

        ConfirmListener(DeviceDisconnectListener parent) {
            this.parent = parent;
        }

        @Override
        public void onPositiveClick(DialogInterface dialog, int id) {
            parent.fragment.removeDevice(parent.device, parent.layout);
        }

        @Override
        public void onNegativeClick(DialogInterface dialog, int id) {

        }

        @Override
        public void onDismiss(DialogInterface dialog) {

        }
    }
}
