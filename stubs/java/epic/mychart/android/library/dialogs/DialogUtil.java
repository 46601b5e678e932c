// Stand-in for the MyChart SDK (not served): the SDK's simple alert and confirmation dialogs.
package epic.mychart.android.library.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogUtil {
    private DialogUtil() {
    }

    public interface DialogCallback {
        default void onPositiveClick(DialogInterface dialog, int which) {
        }

        void onDismiss(DialogInterface dialog);
    }

    public interface AlertCallback {
        void onOkClick(DialogInterface dialog, int which);

        void onDismiss(DialogInterface dialog);
    }

    public interface ConfirmationCallback {
        void onPositiveClick(DialogInterface dialog, int which);

        void onNegativeClick(DialogInterface dialog, int which);

        void onDismiss(DialogInterface dialog);
    }

    private static String text(Context context, int res) {
        return res == 0 ? null : context.getString(res);
    }

    /** A message with an OK button; callback is told when it goes away. */
    public static AlertDialog showDialog(Context context, String title, String message, String ok, DialogCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok == null ? context.getString(android.R.string.ok) : ok, (d, w) -> {
                    if (callback != null) callback.onPositiveClick(d, w);
                })
                .setOnDismissListener(d -> {
                    if (callback != null) callback.onDismiss(d);
                })
                .create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showAlertDialog(Context context, String title, String message, String ok, DialogCallback callback) {
        return showDialog(context, title, message, ok, callback);
    }

    public static AlertDialog showAlert(Context context, int titleRes, int messageRes, int okRes, AlertCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(text(context, titleRes)).setMessage(text(context, messageRes))
                .setPositiveButton(okRes == 0 ? context.getString(android.R.string.ok) : context.getString(okRes), (d, w) -> {
                    if (callback != null) callback.onOkClick(d, w);
                })
                .setOnDismissListener(d -> {
                    if (callback != null) callback.onDismiss(d);
                })
                .create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showMessage(Context context, String message) {
        return showAlert(context, null, message);
    }

    public static AlertDialog showAlert(Context context, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showConfirmation(Context context, int titleRes, int messageRes, int positiveRes, int negativeRes,
                                               boolean cancelable, ConfirmationCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(text(context, titleRes)).setMessage(text(context, messageRes))
                .setPositiveButton(positiveRes == 0 ? context.getString(android.R.string.ok) : context.getString(positiveRes),
                        (d, w) -> callback.onPositiveClick(d, w))
                .setNegativeButton(negativeRes == 0 ? context.getString(android.R.string.cancel) : context.getString(negativeRes),
                        (d, w) -> callback.onNegativeClick(d, w))
                .setCancelable(cancelable)
                .setOnDismissListener(callback::onDismiss)
                .create();
        dialog.show();
        return dialog;
    }
}
