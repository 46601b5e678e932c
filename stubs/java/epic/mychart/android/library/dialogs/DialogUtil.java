// Stand-in for the MyChart SDK (not served): the SDK's simple alert and confirmation dialogs.
package epic.mychart.android.library.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogUtil {
    private DialogUtil() {
    }

    /** Told of the dialog's button (by either name) and of its going away. */
    public interface DialogCallback {
        default void onPositiveClick(DialogInterface dialog, int which) {
        }

        default void onButtonClick(DialogInterface dialog, int which) {
        }

        void onDismiss(DialogInterface dialog);
    }

    /** Told of a two-button dialog's answer and of its going away. */
    public interface DialogListener {
        void onPositiveClick(DialogInterface dialog, int which);

        void onNegativeClick(DialogInterface dialog, int which);

        void onDismiss(DialogInterface dialog);
    }

    public interface ConfirmationListener extends DialogListener {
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
                    if (callback != null) {
                        callback.onPositiveClick(d, w);
                        callback.onButtonClick(d, w);
                    }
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

    /** An alert from resources (0 for none; OK when the button is 0). */
    public static AlertDialog showAlertRes(Context context, int titleRes, int messageRes, int buttonRes, DialogCallback callback) {
        return showDialog(context, text(context, titleRes), text(context, messageRes), text(context, buttonRes), callback);
    }

    public static AlertDialog showMessageRes(Context context, int messageRes) {
        return showMessage(context, context.getString(messageRes));
    }

    /** A question with two answers. */
    public static AlertDialog showDialog(Context context, String title, String message, String positive, String negative, DialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title == null || title.isEmpty() ? null : title).setMessage(message)
                .setPositiveButton(positive == null ? context.getString(android.R.string.ok) : positive, (d, w) -> listener.onPositiveClick(d, w))
                .setNegativeButton(negative == null ? context.getString(android.R.string.cancel) : negative, (d, w) -> listener.onNegativeClick(d, w))
                .setOnDismissListener(listener::onDismiss)
                .create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showDialogFromResources(Context context, int titleRes, int messageRes, int positiveRes, int negativeRes, DialogListener listener) {
        return showDialog(context, text(context, titleRes), text(context, messageRes), text(context, positiveRes), text(context, negativeRes), listener);
    }

    public static AlertDialog showConfirmation(Context context, String title, String message, String positive, String negative, ConfirmationListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    public static AlertDialog showConfirmationRes(Context context, int titleRes, int messageRes, int positiveRes, int negativeRes, ConfirmationListener listener) {
        return showDialogFromResources(context, titleRes, messageRes, positiveRes, negativeRes, listener);
    }
}
