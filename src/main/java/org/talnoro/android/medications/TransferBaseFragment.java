/*
 * Base class for the prescription-transfer screens, holding what they share: a link to the hosting
 * activity as a TransferPrescriptionManager, dialog and phone-text helpers, analytics tracking,
 * and bulk validation of the registered input fields. The host link is set in onAttach and cleared
 * in onDetach. Methods that use it, such as validateActionText, must therefore run only while the
 * fragment is attached; onResume calls validateActionText on every resume.
 */
package org.talnoro.android.medications;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.adobe.marketing.mobile.MobileCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.talnoro.android.R;
import org.talnoro.android.menu.BaseFragment;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.model.message.MessageTransferPrescription;
import org.talnoro.android.utilities.UIutil;

public abstract class TransferBaseFragment extends BaseFragment {
    /**
     * Host that manages the transfer prescription screens.
     */
    protected TransferPrescriptionManager transferPrescriptionManager;

    protected final String EVENT_PATH = "TransferPrescription";
    
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // The host activity must implement TransferPrescriptionManager; otherwise this cast throws
        // ClassCastException on attach.
        transferPrescriptionManager = (TransferPrescriptionManager) context;

    }

    @Override
    public void onDetach() {

        super.onDetach();
        transferPrescriptionManager = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        validateActionText();
    }

    /**
     * Returns null when no content has been loaded yet, so callers must handle that case.
     */
    MessageTransferPrescription getPrescriptionTransferMessage() {
        Content content = Content.getLastLoadedContent();
        if (content == null)
            return null;
        return content.getPrescriptionTransferMessage();
    }

    void validateActionText(){
        transferPrescriptionManager.changeActionButtonText(getString(R.string.PrescriptionTransfer_cancel));
    }

    String createPhoneString(String phone, String ext) {

        String ans;

        // ext must be non-null. An empty extension yields the bare phone number; otherwise the
        // localized extension text is appended after a space.
        if (ext.isEmpty())
            ans = phone;
        else
            ans = phone + " " + getString(R.string.PrescriptionTransfer_ext, ext);

        return ans;
    }

    /**
     * Displayed the given list of single choice items in a list-view dialog to the user.
     */
    void showListAlertDialog(final SingleChoiceItems singleChoiceItems,
                                     final TextView item)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder
            .setNegativeButton(R.string.PrescriptionTransfer_close, (DialogInterface dialog, int which) -> dialog.dismiss())
            .setSingleChoiceItems(singleChoiceItems.items,
                singleChoiceItems.selectedItem,
                (DialogInterface dialog, int which) -> {
                    // Picking an item records the choice and updates the TextView but does not
                    // close the dialog; only the Close button dismisses it.
                    singleChoiceItems.selectedItem = which;
                    item.setText(singleChoiceItems.items[which]);
                });

        AlertDialog alertDialog = builder.create();

        UIutil.formatDialogButtons(alertDialog, getActivity());

        alertDialog.show();
    }

    void trackNextButtonClick(String pageName){
        Map<String, String> contextData = new HashMap<>();
        // The same map, keyed by EVENT_PATH with a value such as "Pharmacy:Next", is sent both as
        // an action and as a state.
        contextData.put(EVENT_PATH, pageName + ":Next");
        MobileCore.trackAction(EVENT_PATH, contextData);
        MobileCore.trackState(EVENT_PATH, contextData);
    }

    /**
     * Ask all created input list to check if they pass validation.
     *
     * @return True if every input field is valid; false, otherwise.
     */
    boolean areInputFieldsValid() {

        boolean isValid = true;
        // There is no early exit, so every invalid field shows its error at once; an empty list
        // returns true.
        for(InputField field : inputFields){

            if(!field.isValid()){
                isValid = false;
                field.setErrorMessage();
            }
        }

        return isValid;
    }

    /**
     * Subclasses add their fields here so that areInputFieldsValid can check them.
     */
    protected ArrayList<InputField> inputFields = new ArrayList<>();

}
