// Stand-in for the MyChart SDK core (not served): asks the user before a page's link leaves the app (another app, a download).
package com.brivitra.patientengagement.core.mychartweb;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brivitra.patientengagement.core.R;

public class ExternalJumpDialogFragment extends DialogFragment {
    public enum Action { LAUNCH_APP, DOWNLOAD_FILE }

    public interface Listener {
        void onYesClicked(Action action, Uri uri, FileDownloadArgs fileDownloadArgs);

        void onNoClicked(Uri uri);
    }

    private static final String KEY_ACTION = "action";
    private static final String KEY_URI = "uri";
    private static final String KEY_DOWNLOAD = "download";

    public static ExternalJumpDialogFragment newInstance(Action action, Uri uri, FileDownloadArgs args) {
        ExternalJumpDialogFragment fragment = new ExternalJumpDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_ACTION, action);
        arguments.putParcelable(KEY_URI, uri);
        arguments.putParcelable(KEY_DOWNLOAD, args);
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Action action = (Action) requireArguments().getSerializable(KEY_ACTION);
        Uri uri = requireArguments().getParcelable(KEY_URI);
        FileDownloadArgs download = requireArguments().getParcelable(KEY_DOWNLOAD);
        Listener listener = getTargetFragment() instanceof Listener ? (Listener) getTargetFragment() : null;
        return new AlertDialog.Builder(requireContext())
                .setMessage(action == Action.DOWNLOAD_FILE ? R.string.wp_core_mychartweb_download_confirm : R.string.wp_core_mychartweb_leave_app_confirm)
                .setPositiveButton(R.string.wp_core_generic_yes, (d, w) -> {
                    if (listener != null) listener.onYesClicked(action, uri, download);
                })
                .setNegativeButton(R.string.wp_core_generic_no, (d, w) -> {
                    if (listener != null) listener.onNoClicked(uri);
                })
                .create();
    }
}
