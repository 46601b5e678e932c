/*
 * ZIP-code field that inserts a dash after the fifth digit as the user types and accepts input of
 * five or ten characters. Instances are made through the two factories. createInput builds a field
 * with no layout or error message, so setValidState does nothing for it. After each edit that is
 * not its own setText echo, the watcher calls needToNotify, which runs isValid only when a
 * listener has been set.
 */
package org.talnoro.android.medications;

import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.talnoro.android.locations.InvalidZipListener;
import org.talnoro.android.utilities.UIutil;

public class InputZipField extends InputField{

    private InvalidZipListener listener;

    /**
     * maxChars includes the dash: "12345-6789" is ten characters long.
     */
    private int maxChars = 10;
    private int minChars = 5;

    private InputZipField(EditText editText, TextInputLayout textLayout, String errorMsg){
        super(editText, textLayout, errorMsg);

        editText.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {

            private boolean backspacingFlag = false;
            private boolean editedFlag = false;
            private int cursorComplement;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                cursorComplement = s.length() - editText.getSelectionStart();
                backspacingFlag = count > after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String input = editable.toString();
                String cleaned = input.replaceAll("[^\\d]", "");

                // The setText calls below re-enter this method; editedFlag makes that pass only
                // clear the flag.
                if(!editedFlag)
                {
                    // For example, typing a sixth digit into "12345" gives cleaned "123456", which
                    // is rewritten as "12345-6".
                    boolean addValidDash = cleaned.length() > minChars;
                    // A dash at any index other than 5 forces a rewrite even while backspacing.
                    // For example, deleting the "3" from "12345-67" leaves "1245-67", whose six
                    // digits are regrouped as "12456-7".
                    boolean misplacedDash = input.contains("-") && input.indexOf('-') != minChars;
                    if(addValidDash && (!backspacingFlag || misplacedDash)){
                        editedFlag = true;

                        String ans = cleaned.substring(0, minChars) + "-" + cleaned.substring(minChars);
                        editText.setText(ans);
                        editText.setSelection(editText.getText().length() - cursorComplement);
                    }
                    else if(backspacingFlag && input.contains("-") && !addValidDash){
                        editedFlag = true;
                        editText.setText(cleaned);
                        // Adds one back for the removed dash, then clamps the position to the text
                        // length so setSelection gets an index in range.
                        int cursorPos = editText.getText().length() - cursorComplement + 1;
                        editText.setSelection(Math.min(cursorPos, cleaned.length()));
                    }

                    // Runs after any rewrite, so the check sees the final text.
                    if(needToNotify()) {
                        listener.invalidZipInput();
                    }
                }
                else
                    editedFlag = false;
            }
        });

    }

    private boolean needToNotify(){
        boolean shouldNotify = false;

        if(listener != null){
            shouldNotify = !isValid();
        }

        return shouldNotify;
    }

    static InputZipField createInputWithTextInputLayout(EditText editText, TextInputLayout textInputLayout, String errorMessage) {
        return new InputZipField(editText, textInputLayout, errorMessage);
    }

    public static InputZipField createInput(EditText editText) {
        return new InputZipField(editText, null, null);
    }

    public void setListener(InvalidZipListener listener) {
        this.listener = listener;
    }

    /**
     * Fields made by createInput have no TextInputLayout, so the layout-based valid styling is
     * skipped for them.
     */
    @Override
    protected void setValidState() {
        if(hasTextLayout()){
            super.setValidState();
        }
    }

    @Override
    public boolean isValid()
    {
        String zip = UIutil.getStringFromView(getEditText());
        // This counts characters, not digits, so the dash is included in the count.
        int digitsCount = zip.length();

        if (!isRequired && (digitsCount == 0))
            return true;

        boolean isValid = false;
        // A length of five or ten passes only if InputField's own check also passes, that is, the
        // field is non-empty or optional.
        if(digitsCount == maxChars || digitsCount == minChars){
            isValid = super.isValid();
        }

        return isValid;
    }
}
