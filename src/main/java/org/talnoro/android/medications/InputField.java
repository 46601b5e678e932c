package org.talnoro.android.medications;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.talnoro.android.R;
import org.talnoro.android.utilities.UIutil;

/**
 * Basic input field object that manages the EditText object and responds to
 * text changes. When a change occurs, this class manages error message, restricted
 * input characters and making the field required or not.
 */
class InputField {
    
    private EditText editText;

    private TextInputLayout textLayout;

    /**
     * Non-special characters, which could mainly be all alphanumeric except special ones.
     */
    private final String NON_SPECIAL_CHARS = "[a-zA-Z0-9- ]*";

    private String errorMsg;

    boolean isRequired = true;

    private String blockedChars = ",/<>?\\\":;[]\\\\{}|`~!@#$%^&*()_+\\'=";

    /**
     * Construct an input field from a EditText object, custom TextInputLayout and a string to display in the error message.
     *
     * @param editText Text field that needs validation, such as name, member ID, etc.
     * @param textLayout Custom text input layout used to display the error message.
     * @param errorMsg Message to display when the field fails validation.
     */
    InputField(EditText editText, TextInputLayout textLayout, String errorMsg){
        
        this.editText = editText;
        this.textLayout = textLayout;
        this.errorMsg = errorMsg;
        
        // Strips every character found in blockedChars from each insertion, whether typed or
        // pasted. Because blockedChars is read on each call, later allowInputChars or
        // blockInputChars changes also affect this filter.
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {

                ArrayList<Character> addChars = new ArrayList<>();
                for (int i = start; i < end; ++i){
                    if (blockedChars.indexOf(charSequence.charAt(i)) < 0)
                        addChars.add(charSequence.charAt(i));
                }

                // If the lengths of the addChars and charSequence list do not
                // match, the user attempted to enter a character
                // not approved, so replace source input with approved characters only.
                if (addChars.size() != charSequence.length())
                    return getStringFromCharList(addChars);
                // Returning null tells the framework to accept the source unchanged.
                return null;
            }

            String getStringFromCharList(ArrayList<Character> charsList) {
                StringBuilder builder = new StringBuilder(charsList.size());
                for (Character ch : charsList) {
                    builder.append(ch);
                }
                return builder.toString();
            }
        };

        // Set the new filter
        // Copy current filters from edit text's InputFilter
        InputFilter[] filters = editText.getFilters();
        // Create a new filter array with one index greater than old filters
        InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
        // Set new filter as the last index of the new filters array
        newFilters[newFilters.length - 1] = filter;
        // setFilters replaces the whole array, so existing filters such as a length limit are
        // copied over and this one is appended last.
        editText.setFilters(newFilters);
        
        editText.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void afterTextChanged(Editable s) {
                // This only clears an error; errors are shown only when setErrorMessage is called.
                // The field does not flag itself while typing.
                if (isValid()){
                    setValidState();
                }

                // An emptied field gets the grey hint color back, replacing any error hint color.
                if (s.toString().length() <= 0) {
                    editText.setHintTextColor(ContextCompat.getColor(editText.getContext(), R.color.grey_hint_text_color));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

        });

    }

    /**
     * @return This object's EditText object
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * Allow the given chars by removing them from the blocked chars.
     *
     * @param allowedChars List of chars allowed.
     * @return This object.
     */
    InputField allowInputChars(char... allowedChars)
    {
        for(char c : allowedChars)
        {
            // The characters are replaced rather than removed, so every occurrence of each allowed
            // character stops being blocked.
            blockedChars = blockedChars.replace(c, (char) 0);
        }

        return this;
    }

    /**
     * Don't allow the chars in the given string.
     *
     * @param nonSpecialChars Chars to be blocked.
     * @return This object.
     */
    InputField blockInputChars(String nonSpecialChars)
    {
        // Characters are appended, so duplicates have no extra effect.
        blockedChars += nonSpecialChars;
        return this;
    }

    /**
     * Mark the field as not required.
     *
     * @return This object.
     */
    public InputField unRequired()
    {
        this.isRequired = false;
        return this;
    }

    /**
     * @return Return true if the field is valid; false, otherwise.
     */
    boolean isValid()
    {
        String editText = UIutil.getStringFromView(this.editText);
        boolean isFieldEmpty = editText.isEmpty();

        // An optional field is always valid here; a required one is valid only when it is not
        // empty. Subclasses add format checks on top of this.
        return !this.isRequired || !isFieldEmpty;
    }

    /**
     * Set an field as in the error state, which means, the user input text doesn't pass validation.
     */
    void setErrorMessage()
    {
        Context context = editText.getContext();

        textLayout.setError(errorMsg);
        // The text appearance is applied before the colors because a style can set its own text
        // colors. Reversing the order would let the style override the error color.
        TextViewCompat.setTextAppearance(editText, R.style.ErrorTheme);

        editText.setTextColor(ContextCompat.getColor(context, R.color.error_color));
        editText.setHintTextColor(ContextCompat.getColor(context, R.color.error_color));
    }

    void setValidState()
    {
        Context context = editText.getContext();

        textLayout.setError("");
        // Same order as setErrorMessage, so the explicit colors win over the style.
        TextViewCompat.setTextAppearance(editText, R.style.app_theme_TransferPrescription);

        editText.setTextColor(ContextCompat.getColor(context, R.color.dark_grey));
        editText.setHintTextColor(ContextCompat.getColor(context, R.color.transfer_light_grey));
    }

    boolean hasTextLayout(){

        return this.textLayout != null;
    }
}
