// Stand-in for the MyChart SDK core (not served): alert dialogs as dialog fragments.
package com.brivitra.patientengagement.core.utilities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.OrganizationContext;

public final class AlertUtil {
    private AlertUtil() {
    }

    /** An alert whose buttons are added before it is shown. */
    public static class AlertDialogFragment extends DialogFragment {
        private CharSequence _title;
        private CharSequence _message;
        private Integer _buttonColor;
        private String _positive, _negative, _neutral;
        private DialogInterface.OnClickListener _onPositive, _onNegative, _onNeutral;
        private DialogInterface.OnCancelListener _onCancel;

        public interface DismissListener {
            void onDismiss(DialogInterface dialog);
        }

        public AlertDialogFragment addPositiveButton(String text, DialogInterface.OnClickListener listener) {
            _positive = text;
            _onPositive = listener;
            return this;
        }

        public AlertDialogFragment addNegativeButton(String text, DialogInterface.OnClickListener listener) {
            _negative = text;
            _onNegative = listener;
            return this;
        }

        public AlertDialogFragment addNeutralButton(String text, DialogInterface.OnClickListener listener) {
            _neutral = text;
            _onNeutral = listener;
            return this;
        }

        /** A button in the first free place: positive, then negative, then neutral. */
        public AlertDialogFragment addButton(String text, DialogInterface.OnClickListener listener) {
            if (_positive == null) return addPositiveButton(text, listener);
            if (_negative == null) return addNegativeButton(text, listener);
            return addNeutralButton(text, listener);
        }

        public AlertDialogFragment addOKButton(Context context, DialogInterface.OnClickListener listener) {
            return addPositiveButton(context.getString(android.R.string.ok), listener);
        }

        public AlertDialogFragment addCancelListener(DialogInterface.OnCancelListener listener) {
            _onCancel = listener;
            return this;
        }

        public CharSequence getTitle() {
            return _title;
        }

        public CharSequence getMessage() {
            return _message;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(_title).setMessage(_message);
            if (_positive != null) builder.setPositiveButton(_positive, _onPositive);
            if (_negative != null) builder.setNegativeButton(_negative, _onNegative);
            if (_neutral != null) builder.setNeutralButton(_neutral, _onNeutral);
            AlertDialog dialog = builder.create();
            if (_buttonColor != null) {
                dialog.setOnShowListener(d -> {
                    for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                        if (dialog.getButton(which) != null) dialog.getButton(which).setTextColor(_buttonColor);
                    }
                });
            }
            return dialog;
        }

        @Override
        public void onCancel(@NonNull DialogInterface dialog) {
            super.onCancel(dialog);
            if (_onCancel != null) _onCancel.onCancel(dialog);
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            if (getActivity() instanceof DismissListener) ((DismissListener) getActivity()).onDismiss(dialog);
        }
    }

    public static AlertDialogFragment makeAlertFragment(Context context, IPETheme theme, String title, String message, boolean cancelable) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment._title = title;
        fragment._message = message;
        if (theme != null) fragment._buttonColor = theme.getBrandedColor(context, IPETheme.BrandedColor.TINT_COLOR);
        fragment.setCancelable(cancelable);
        return fragment;
    }

    /** An alert in the colours of the context's organization. */
    public static AlertDialogFragment makeAlertFragment(Context context, @NonNull OrganizationContext organization, String title, String message, boolean cancelable) {
        return makeAlertFragment(context, organization == null ? null : organization.getOrganization().getTheme(), title, message, cancelable);
    }

    /** An alert whose title is title and whose message leads with subtitle when there is one. */
    public static AlertDialogFragment makeAlertFragment(Context context, @NonNull String title, String subtitle, String message, Boolean cancelable) {
        String text = StringUtils.isNullOrWhiteSpace(subtitle) ? message : subtitle + "\n\n" + message;
        return makeAlertFragment(context, (IPETheme) null, title, text, cancelable);
    }
}
