// Stand-in for the MyChart SDK core (not served): the SDK's file places and the upload type chooser.
package com.brivitra.patientengagement.core.utilities.file;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.R;
import com.brivitra.patientengagement.core.session.UserContext;

import java.io.File;

public class FileUtil {
    public enum FileType {
        MYCHART_INTERNAL_CACHE, MYCHART_DOWNLOADS, MYCHART_EXTERNAL_PERMANENT;

        /** The type's folder (not created here). */
        public File getPath(Context context) {
            switch (this) {
                case MYCHART_INTERNAL_CACHE:
                    return new File(context.getCacheDir(), "mychart");
                case MYCHART_DOWNLOADS:
                    return new File(context.getFilesDir(), "mychart-downloads");
                default:
                    File external = context.getExternalFilesDir(null);
                    return new File(external != null ? external : context.getFilesDir(), "mychart");
            }
        }
    }

    public interface FileChooserTypeSelectionListener {
        void onUserChoseType(FileChooserType fileChooserType);

        void onUserCanceledTypeSelection();
    }

    /** The app's folder for the type (created when missing). */
    public static File getDirectory(Context context, FileType type) {
        File dir = type.getPath(context);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** Asks which kind of file to upload. */
    public static void showFileChooserTypeDialog(Context context, FileChooserTypeSelectionListener listener) {
        String[] choices = {context.getString(R.string.wp_core_file_chooser_camera), context.getString(R.string.wp_core_file_chooser_image),
                context.getString(R.string.wp_core_file_chooser_document)};
        new AlertDialog.Builder(context)
                .setItems(choices, (d, which) -> listener.onUserChoseType(FileChooserType.values()[which]))
                .setOnCancelListener(d -> listener.onUserCanceledTypeSelection())
                .show();
    }

    /** After the camera permission question of an upload: chooses the type, or cancels when refused. */
    public static void onRequestPermissionsResultForFragment(int requestCode, String[] permissions, int[] grantResults, Fragment fragment, UserContext userContext) {
        if (requestCode != FileChooserType.CAMERA.getValue() || !(fragment instanceof FileChooserTypeSelectionListener)) return;
        FileChooserTypeSelectionListener listener = (FileChooserTypeSelectionListener) fragment;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onUserChoseType(FileChooserType.CAMERA);
        } else {
            listener.onUserCanceledTypeSelection();
        }
    }
}
