/*
 * Shows a four-digit keypad dialog that builds a passcode and, once it is full, submits it to the
 * hosting application's passcode login. getInstance stores the tint colour and org id in the
 * arguments. onCreateDialog inflates the layout, and bindView wires the ten digit buttons to
 * enterNumber and the image button to clearNumber. When the entry reaches PASSCODE_MAX_LENGTH,
 * onPasscodeEntered calls tryPasscodeLogin and sends the outcome to the listener given through
 * setOnPasscodeListener. That listener must be set before a full passcode is entered.
 */
package com.brivitra.patientengagement.authentication.login.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.R;

public class EnterPasscodeDialogFragment extends DialogFragment {

    private static final String TINT_COLOR_KEY = "tintColorKey";
    private static final String ORG_ID_KEY = "orgId";
    /**
     * This value is both the cap on typed digits and the length that triggers submission, so
     * changing it moves both.
     */
    public static int PASSCODE_MAX_LENGTH = 4;
    private TextView _promptTextView;
    private EditText _passcodeEntry;

    /**
     * These ids are used only to attach click listeners and tint colours. enterNumber works out
     * each digit by comparing ids, so the order of this array does not affect which digit is
     * typed.
     */
    private static final int[] BUTTON_IDS = new int[]{
            R.id.Passcode_Button0,
            R.id.Passcode_Button1,
            R.id.Passcode_Button2,
            R.id.Passcode_Button3,
            R.id.Passcode_Button4,
            R.id.Passcode_Button5,
            R.id.Passcode_Button6,
            R.id.Passcode_Button7,
            R.id.Passcode_Button8,
            R.id.Passcode_Button9
    };

    /**
     * The values go into the fragment arguments rather than fields because the arguments survive
     * fragment recreation; the getters below read them back from there.
     */
    public static EnterPasscodeDialogFragment getInstance(int tintColor, String orgId) {
        EnterPasscodeDialogFragment dialogFragment = new EnterPasscodeDialogFragment();
        Bundle args = new Bundle();
        args.putInt(TINT_COLOR_KEY, tintColor);
        args.putString(ORG_ID_KEY, orgId);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    private void bindView(View view) {
        RelativeLayout passcodeLayout = (RelativeLayout) view.findViewById(R.id.Passcode_Layout);
        _promptTextView = (TextView) view.findViewById(R.id.Passcode_Prompt);
        _promptTextView.setText(R.string.wp_login_passcode_prompt);
        _passcodeEntry = (EditText) view.findViewById(R.id.Passcode_Text);
        ImageButton backSpace = (ImageButton) view.findViewById(R.id.Passcode_Button_Clear);
        backSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearNumber();
            }
        });
        setPasscodeColor(view, getTintColor());
        _promptTextView.setTextColor(getTintColor());
        _passcodeEntry.setTextColor(getTintColor());
        backSpace.setColorFilter(getTintColor());
        _passcodeEntry.setTextColor(getTintColor());
        // The password variation makes the field show the digits masked.
        _passcodeEntry.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            passcodeLayout.findViewById(BUTTON_IDS[i]).setOnClickListener(v -> enterNumber(v));
        }
    }

    /**
     * Removes the last character, so "123" becomes "12". On an empty entry it returns without
     * changing anything.
     */
    private void clearNumber() {
        String _enteredPasscode = _passcodeEntry.getText().toString();
        if (_enteredPasscode.length() == 0) {
            return;
        }
        _enteredPasscode = _enteredPasscode.substring(0, _enteredPasscode.length() - 1);
        _passcodeEntry.setText(_enteredPasscode);
    }

    private void clearPasscode() {
        // The clear runs 300 ms later on the calling thread's looper, so the full entry stays
        // visible briefly. During that gap, enterNumber ignores taps because the field is still
        // full.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                _passcodeEntry.setText("");
            }
        }, 300);
    }

    private void enterNumber(View view) {
        // A full entry blocks further digits. This includes the window before a delayed clear
        // runs.
        if (_passcodeEntry.getText().toString().length() >= PASSCODE_MAX_LENGTH) {
            return;
        }
        // If the view id matches no digit button, num stays empty and the append adds nothing.
        String num = "";
        int id = view.getId();
        if (id == R.id.Passcode_Button0) {
            num = "0";
        } else if (id == R.id.Passcode_Button1) {
            num = "1";
        } else if (id == R.id.Passcode_Button2) {
            num = "2";
        } else if (id == R.id.Passcode_Button3) {
            num = "3";
        } else if (id == R.id.Passcode_Button4) {
            num = "4";
        } else if (id == R.id.Passcode_Button5) {
            num = "5";
        } else if (id == R.id.Passcode_Button6) {
            num = "6";
        } else if (id == R.id.Passcode_Button7) {
            num = "7";
        } else if (id == R.id.Passcode_Button8) {
            num = "8";
        } else if (id == R.id.Passcode_Button9) {
            num = "9";
        }
        _passcodeEntry.append(num);
        String enteredValue = _passcodeEntry.getText().toString();
        // Only an exact match submits, so the tap that moves "123" to "1234" triggers the login
        // once. Taps beyond that are rejected earlier.
        if (enteredValue.length() == PASSCODE_MAX_LENGTH) {
            onPasscodeEntered(enteredValue);
        }
    }

    private String getOrgId() {
        return getArguments().getString(ORG_ID_KEY);
    }

    private int getTintColor() {
        return getArguments().getInt(TINT_COLOR_KEY);
    }

    /**
     * A return of -1 is treated as success: the username and token for this org go to the listener
     * and the dialog closes. A return of 0 clears the entry, closes the dialog and reports that no
     * attempts remain. Any other count clears the entry and shows the plural message with that
     * number; for example, 2 selects the quantity string for 2.
     */
    private void onPasscodeEntered(String enteredValue) {
        IAuthenticationComponentHostingApplication hostingApplication = IAuthenticationComponentHostingApplication.getInstance();
        // Without a hosting application the dialog just closes, and the listener is not told.
        if (hostingApplication == null) {
            dismiss();
            return;
        }
        int attemptsLeft = hostingApplication.tryPasscodeLogin(getContext(), enteredValue, getOrgId());
        if (attemptsLeft == -1) {
            _listener.onPasscodeSuccess(hostingApplication.getDeviceTokenLoginUsername(getOrgId()), hostingApplication.getDeviceLoginToken(getOrgId()));
            dismiss();
        }
        else {
            clearPasscode();
            if (attemptsLeft == 0) {
                dismiss();
                _listener.onPasscodeOutOfAttempts();
            } else {
                String text = getResources().getQuantityString(R.plurals.wp_login_wrong_passcode_attempts, attemptsLeft, String.valueOf(attemptsLeft));
                _promptTextView.setText(text);
                // Moving accessibility focus to the prompt before announcing makes screen readers
                // read the updated attempts message.
                _promptTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                _promptTextView.announceForAccessibility(text);
            }
        }
    }


    /**
     * Tints the divider and the text of each digit button that is a TextView.
     */
    private void setPasscodeColor(View view, int color) {
        view.findViewById(R.id.passcode_divider).setBackgroundColor(color);
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            View child = view.findViewById(BUTTON_IDS[i]);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            } else if (child instanceof Button) {
                ((Button) child).setTextColor(color);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View fragView = inflater.inflate(R.layout.wp_login_enter_passcode, null);
        //Bind the view
        bindView(fragView);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(fragView)
                .setNegativeButton(R.string.wp_generic_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The Cancel button cancels the dialog and does not call the listener.
                        getDialog().cancel();
                    }
                });
        return builder.create();
    }

    /**
     * The host implements this to receive the credentials of a successful login or notice that
     * attempts have run out.
     */
    public interface IPasscodeListener {
        void onPasscodeSuccess(String username, String token);

        void onPasscodeOutOfAttempts();
    }

    private IPasscodeListener _listener;

    public void setOnPasscodeListener(IPasscodeListener listener) {
        _listener = listener;
    }
}
