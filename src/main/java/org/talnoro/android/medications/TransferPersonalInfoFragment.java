/*
 * Collects the patient's personal details for a prescription transfer: name, date of birth, phone,
 * member ID and a yes/no answer. onViewCreated prefills the member ID for a primary user,
 * registers the validated fields, and wires the date picker and both Next buttons. onNextClicked
 * checks the fields and the yes/no choice, then opens the pharmacy screen and hands a PersonalInfo
 * to transferPrescriptionManager. hasChangedData, required by EditableData, compares the fields
 * with the prefilled member ID to tell whether the user has typed anything.
 */
package org.talnoro.android.medications;

import android.os.Bundle;
import android.view.View;

import org.talnoro.android.EditableData;
import org.talnoro.android.R;
import org.talnoro.android.databinding.TransferPersonalInfoBinding;
import org.talnoro.android.model.message.MessageTransferPrescription;
import org.talnoro.android.utilities.DatePickerHelper;
import org.talnoro.android.utilities.UIutil;
import org.talnoro.android.utilities.UserAccountUtil;

public class TransferPersonalInfoFragment extends TransferBaseFragment implements EditableData {

    private TransferPersonalInfoBinding transferPersonalInfoBinding;
    /**
     * Set only by prefillData. While it is null, any member ID text counts as a change in
     * hasChangedData.
     */
    private String prefilledMemberId;

    public static TransferPersonalInfoFragment newInstance() {
        return new TransferPersonalInfoFragment();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        transferPersonalInfoBinding = (TransferPersonalInfoBinding) binding;

        // Runs before inputFields is rebuilt; it only sets the member ID text and
        // prefilledMemberId.
        prefillData();

        // Any change to the yes/no choice clears its required error.
        transferPersonalInfoBinding.yesNoGroup.setOnCheckedChangeListener((group, checkedId) -> transferPersonalInfoBinding.yesNoValidationText.setError(""));

        // The list is cleared so that a recreated view does not register its fields twice.
        inputFields.clear();
        inputFields.add(new InputField(transferPersonalInfoBinding.firstName,
                transferPersonalInfoBinding.firstNameTextInput,
                getString(R.string.PrescriptionTransfer_input_valid, getString(R.string.PrescriptionTransfer_first_text))).
                    allowInputChars('-', '.').blockInputChars(" ")
        );
        inputFields.add(new InputField(transferPersonalInfoBinding.lastName,
                transferPersonalInfoBinding.lastNameTextInput,
                getString(R.string.PrescriptionTransfer_input_valid, getString(R.string.PrescriptionTransfer_last_text))).
                allowInputChars('-', '.').blockInputChars(" ")
        );
        inputFields.add(new InputField(transferPersonalInfoBinding.dateOfBirth,
                transferPersonalInfoBinding.dateOfBirthTextInput,
                getString(R.string.PrescriptionTransfer_required, getString(R.string.PrescriptionTransfer_date_of_birth))).
                        allowInputChars('/')
        );

        // The patient phone uses InputPhoneField instead of the plain InputField; the extension
        // field is not registered, so it is neither validated nor counted by hasChangedData.
        inputFields.add(new InputPhoneField(transferPersonalInfoBinding.phoneNumber,
                transferPersonalInfoBinding.phoneNumberTextInput,
                getString(R.string.PrescriptionTransfer_input_valid, getString(R.string.PrescriptionTransfer_phone_text)))
        );
        inputFields.add(new InputField(transferPersonalInfoBinding.memberId,
                transferPersonalInfoBinding.memberIdTextInput,
                getString(R.string.PrescriptionTransfer_required, getString(R.string.PrescriptionTransfer_member_id))
        ));

        setPersonalInfoTitle();

        transferPersonalInfoBinding.dateOfBirth.setOnClickListener(clickedView -> onDateOfBirthClicked());
        transferPersonalInfoBinding.nextButtonLayout.next.setOnClickListener(clickedView -> onNextClicked());
        transferPersonalInfoBinding.nextBottomPanelLayout.bottomNext.setOnClickListener(clickedView -> onNextClicked());
        // The picker opens when the date field gains focus as well as when it is tapped, for
        // example when focus moves there from the previous field; losing focus does nothing.
        transferPersonalInfoBinding.dateOfBirth.setOnFocusChangeListener((clickedView, hasFocus) -> {
            if(!hasFocus) return;
            onDateOfBirthClicked();
        });
    }

    private void setPersonalInfoTitle() {
        MessageTransferPrescription prescriptionTransferMessage = getPrescriptionTransferMessage();
        if (prescriptionTransferMessage != null) {
            if (prescriptionTransferMessage.getTitle() != null) {
                transferPersonalInfoBinding.personalInfoTitle.setText(prescriptionTransferMessage.getTitle());
            }
        }
    }

    /**
     * Example: if only the prefilled member ID "123" is present and unchanged, the result is
     * false; editing it to "124" or typing into any other registered field makes it true.
     */
    @Override
    public boolean hasChangedData() {
        for (InputField field : inputFields) {
            final String text = UIutil.getStringFromView(field.getEditText());
            if (!text.isEmpty() && !(field.getEditText() == transferPersonalInfoBinding.memberId && text.equals(prefilledMemberId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a primary user gets a prefill, and only when the account returns a member ID; otherwise
     * the field and prefilledMemberId are left as they are.
     */
    private void prefillData() {
        if (!UserAccountUtil.isPrimaryUser()) {
            return;
        }
        final String memberId = UserAccountUtil.getMemberId(getActivity());
        if (memberId != null) {
            prefilledMemberId = memberId;
            transferPersonalInfoBinding.memberId.setText(memberId);
        }
    }

    public void onNextClicked() {
        trackNextButtonClick("PersonalInfo");

        final int checkedButtonId = transferPersonalInfoBinding.yesNoGroup.getCheckedRadioButtonId();
        // RadioGroup reports -1 when no button is checked.
        boolean yesNoSelected = checkedButtonId != -1;
        boolean validationPassed = areInputFieldsValid() && yesNoSelected;

        if (!yesNoSelected)
            transferPersonalInfoBinding.yesNoValidationText.setError(getString(R.string.PrescriptionTransfer_required_field));

        if (!validationPassed)
            return;

        // The pharmacy screen is shown and then the PersonalInfo is stored; the yes/no answer is
        // saved as true only when the yes button is the checked one.
        transferPrescriptionManager.showFragment(TransferPharmacyFragment.newInstance(), true);

        transferPrescriptionManager.setPersonalInfo(PersonalInfo.newBuilder().createPersonalInfo(
                UIutil.getStringFromView(transferPersonalInfoBinding.firstName),
                UIutil.getStringFromView(transferPersonalInfoBinding.lastName),
                UIutil.getStringFromView(transferPersonalInfoBinding.memberId),
                UIutil.getStringFromView(transferPersonalInfoBinding.dateOfBirth),
                UIutil.getStringFromView(transferPersonalInfoBinding.phoneNumber),
                UIutil.getStringFromView(transferPersonalInfoBinding.extension),
                checkedButtonId == R.id.yes));
    }

    /**
     * The field's current text is passed to the picker as its starting value; the callback
     * replaces that text with the chosen date.
     */
    public void onDateOfBirthClicked() {
        DatePickerHelper.showDateOfBirthPicker(
                transferPersonalInfoBinding.dateOfBirth.getText().toString(),
                getActivity(),
                date -> transferPersonalInfoBinding.dateOfBirth.setText(date)
        );
    }

    /**
     * check(-1) clears the RadioGroup, so onNextClicked will again require an answer.
     */
    public void clearYesNo() {
        transferPersonalInfoBinding.yesNoGroup.check(-1);
    }

    /**
     * Layout this screen supplies to TransferBaseFragment.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.transfer_personal_info;
    }
}
