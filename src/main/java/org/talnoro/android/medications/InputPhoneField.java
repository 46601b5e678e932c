/*
 * Phone-number field that reformats the digits as the user types and accepts only ten-digit
 * numbers. The added watcher strips every non-digit and rewrites the text in the "(123) 456-7890"
 * style, and editedFlag makes it ignore the afterTextChanged call that its own setText triggers.
 * The three callbacks are overridden without calling super, so all formatting comes from this
 * code. isValid first applies the optional-field rule, then uses InputField's non-empty check, and
 * only then counts digits.
 */
package org.talnoro.android.medications;

import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.talnoro.android.utilities.UIutil;

class InputPhoneField extends InputField{
    /**
     * Construct an input field from a EditText object, custom TextInputLayout and a string to display in the error message.
     *
     * @param editText   Text field that needs validation, such as name, member ID, etc.
     * @param textLayout Custom text input layout used to display the error message.
     * @param errorMsg   Message to display when the field fails validation.
     */
    InputPhoneField(EditText editText, TextInputLayout textLayout, String errorMsg) {
        super(editText, textLayout, errorMsg);

        editText.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {

            private boolean backspacingFlag = false;
            private boolean editedFlag = false;
            private int cursorComplement;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Records the cursor's distance from the end so the cursor can be put back at the
                // same distance from the end after the text is rewritten.
                cursorComplement = s.length() - editText.getSelectionStart();
                // A deletion replaces more characters than it adds. No formatting is applied while
                // backspacing, so the user can delete the punctuation.
                backspacingFlag = count > after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String input = editable.toString();
                String phone = input.replaceAll("[^\\d]", "");

                // The setText calls below re-enter this method; in that pass editedFlag is already
                // set, so the pass only clears the flag.
                if(!editedFlag)
                {
                    // With six or more digits the number is fully grouped. For example, "123456"
                    // gives "(123) 456-" and "1234567" gives "(123) 456-7".
                    if(phone.length() >= 6 && !backspacingFlag){

                        editedFlag = true;
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3, 6) + "-" + phone.substring(6);
                        editText.setText(ans);
                        editText.setSelection(editText.getText().length() - cursorComplement);
                    }
                    else if (phone.length() >= 3 && !backspacingFlag) {

                        // With three to five digits only the area code is wrapped, so "1234"
                        // becomes "(123) 4".
                        editedFlag = true;
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3);
                        editText.setText(ans);
                        editText.setSelection(editText.getText().length() - cursorComplement);
                    }
                }
                else
                    editedFlag = false;
            }
        });

    }

    @Override
    boolean isValid()
    {
        String phone = UIutil.getStringFromView(getEditText());
        // Only parentheses, dashes and spaces are stripped, so any other non-digit stays in the
        // string and counts toward phoneDigits.
        phone = phone.replaceAll("\\)|\\(|-| ", "");
        int phoneDigits = phone.length();

        // An optional field passes when nothing is left after stripping.
        if (!isRequired && (phoneDigits == 0))
            return true;

        boolean isValid = false;

        boolean isNotEmpty = super.isValid();
        if(isNotEmpty && !phone.isEmpty())
        {
            int digitsCount = getDigitsCount(phone);

            /* A valid phone has exactly 10 digits */
            boolean phoneIsValid = digitsCount == 10;

            // Ten digits is necessary but not sufficient: the string must also be accepted by
            // PhoneNumberUtils.isGlobalPhoneNumber.
            phoneIsValid = phoneIsValid && PhoneNumberUtils.isGlobalPhoneNumber(phone);

            isValid = phoneIsValid;
        }

        return isValid;
    }

    private int getDigitsCount(String number){
        final int length = number.length();
        int counter = 0;

        for(int i = 0; i < length; ++i){
            char currentChar = number.charAt(i);

            if(Character.isDigit(currentChar))
                counter++;
        }

        return  counter;
    }
}
