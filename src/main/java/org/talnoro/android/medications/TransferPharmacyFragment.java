/*
 * Collects the current pharmacy and prescription details for a transfer: pharmacy name and phone,
 * prescription, medication, strength, supply, doctor, and the two extensions. onViewCreated
 * restores any PharmacyInfo that transferPrescriptionManager holds, registers the validated
 * fields, and wires both Next buttons and the supply picker. onNextClicked validates, opens the
 * order screen and stores the values. saveData also runs on every pause and bindPharmacyInfo on
 * every resume, so the manager and the form stay in step as the user moves between screens.
 */
package org.talnoro.android.medications;

import android.os.Bundle;
import android.view.View;

import org.talnoro.android.R;
import org.talnoro.android.databinding.TransferPharmacyBinding;
import org.talnoro.android.utilities.UIutil;

public class TransferPharmacyFragment extends TransferBaseFragment {

    /**
     * Built on the first supply tap and reused afterwards; its initial selection comes from the
     * supply text at that first tap.
     */
    private SupplyChoiceItems supplyItems;
    private TransferPharmacyBinding transferPharmacyBinding;

    public static TransferPharmacyFragment newInstance() {
        final TransferPharmacyFragment fragment = new TransferPharmacyFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Validation covers only inputFields, so the two extension fields are saved without being
     * checked.
     */
    void onNextClicked() {
        trackNextButtonClick("Pharmacy");

        final boolean validationPassed = areInputFieldsValid();

        if (!validationPassed)
            return;

        // Opens the order screen and then stores this screen's values through saveData.
        transferPrescriptionManager.showFragment(
                TransferOrderFragment.newInstance(),
                true
        );

        saveData();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        transferPharmacyBinding = (TransferPharmacyBinding) binding;

        // Restored before the listeners are attached and before inputFields is rebuilt.
        if (transferPrescriptionManager.getPharmacyInfo() != null) {
            bindPharmacyInfo();
        }

        // The list is cleared so that a recreated view does not register its fields twice.
        inputFields.clear();
        // Supply is required; its value normally comes from the supply picker rather than typing.
        inputFields.add(new InputField(transferPharmacyBinding.supply,
                transferPharmacyBinding.supplyTextInput,
                getString(R.string.PrescriptionTransfer_required, getString(R.string.PrescriptionTransfer_supply_text))));
        // Strength is optional through unRequired.
        inputFields.add(new InputField(transferPharmacyBinding.strength,
                transferPharmacyBinding.strengthTextInput,
                getString(R.string.PrescriptionTransfer_input_valid, getString(R.string.PrescriptionTransfer_strength))).unRequired());
        inputFields.add(new InputField(transferPharmacyBinding.curPharmacy,
                transferPharmacyBinding.curPharmacyTextInput,
                getString(R.string.PrescriptionTransfer_input_valid, getString(R.string.PrescriptionTransfer_pharmacy))).
                allowInputChars('.')
        );
        inputFields.add(new InputField(transferPharmacyBinding.medicationName,
                transferPharmacyBinding.medicationNameTextInput,
                getString(R.string.PrescriptionTransfer_input_valid, getString(R.string.PrescriptionTransfer_medication_name_text)))
                .allowInputChars('.')
        );
        inputFields.add(new InputField(transferPharmacyBinding.doctorsName,
                transferPharmacyBinding.doctorsNameTextInput,
                getString(R.string.PrescriptionTransfer_input_valid, getString(R.string.PrescriptionTransfer_doc_name_text))).allowInputChars('.'));
        inputFields.add(new InputField(transferPharmacyBinding.prescription,
                transferPharmacyBinding.prescriptionTextInput,
                getString(R.string.PrescriptionTransfer_input_valid, getString(R.string.PrescriptionTransfer_prescription))).allowInputChars('.'));
        inputFields.add(new InputPhoneField(transferPharmacyBinding.pharmacyPhone,
                transferPharmacyBinding.pharmacyPhoneTextInput,
                getString(R.string.PrescriptionTransfer_input_valid, getString(R.string.PrescriptionTransfer_phone_text))));
        // The doctor's phone is optional, while the pharmacy phone above is required.
        inputFields.add(new InputPhoneField(transferPharmacyBinding.phoneNumberDoctor,
                transferPharmacyBinding.phoneNumberDoctorTextInput,
                getString(R.string.PrescriptionTransfer_input_valid, getString(R.string.PrescriptionTransfer_phone_text))).unRequired());

        transferPharmacyBinding.nextButtonLayout.next.setOnClickListener(clickedView -> onNextClicked());
        transferPharmacyBinding.nextBottomPanelLayout.bottomNext.setOnClickListener(clickedView -> onNextClicked());
        transferPharmacyBinding.supply.setOnClickListener(clickedView -> onSupplyClicked());
        // Gaining focus opens the supply picker just as a tap does; losing focus is ignored.
        transferPharmacyBinding.supply.setOnFocusChangeListener((clickedView, hasFocus) -> {
            if (!hasFocus) return;
            onSupplyClicked();
        });
    }

    /**
     * Called only when getPharmacyInfo is non-null. It copies every stored value back, including
     * both extensions, which have no InputField.
     */
    private void bindPharmacyInfo() {
        final PharmacyInfo pharmacyInfo = transferPrescriptionManager.getPharmacyInfo();

        transferPharmacyBinding.curPharmacy.setText(pharmacyInfo.name);
        transferPharmacyBinding.pharmacyPhone.setText(pharmacyInfo.phone);
        transferPharmacyBinding.prescription.setText(pharmacyInfo.prescriptionName);
        transferPharmacyBinding.medicationName.setText(pharmacyInfo.medName);
        transferPharmacyBinding.strength.setText(pharmacyInfo.strength);
        transferPharmacyBinding.supply.setText(pharmacyInfo.supply);
        transferPharmacyBinding.doctorsName.setText(pharmacyInfo.docName);
        transferPharmacyBinding.phoneNumberDoctor.setText(pharmacyInfo.docPhone);

        transferPharmacyBinding.extensionDoctor.setText(pharmacyInfo.docExt);
        transferPharmacyBinding.extensionCurPharmacy.setText(pharmacyInfo.prescriptionExt);
    }

    /**
     * Saving on pause keeps the manager in step with unsubmitted edits when the user leaves this
     * screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.saveData();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (transferPrescriptionManager.getPharmacyInfo() != null) {
            bindPharmacyInfo();
        }
    }

    /**
     * The arguments must stay in createPharmacyInfo's parameter order; each value is read from its
     * view as a string through UIutil.getStringFromView.
     */
    private void saveData() {
        transferPrescriptionManager.setPharmacyInfo(PharmacyInfo.newBuilder().createPharmacyInfo(
                UIutil.getStringFromView(transferPharmacyBinding.curPharmacy),
                UIutil.getStringFromView(transferPharmacyBinding.pharmacyPhone),
                UIutil.getStringFromView(transferPharmacyBinding.prescription),
                UIutil.getStringFromView(transferPharmacyBinding.medicationName),
                UIutil.getStringFromView(transferPharmacyBinding.strength),
                UIutil.getStringFromView(transferPharmacyBinding.doctorsName),
                UIutil.getStringFromView(transferPharmacyBinding.phoneNumberDoctor),
                UIutil.getStringFromView(transferPharmacyBinding.supply),
                UIutil.getStringFromView(transferPharmacyBinding.extensionDoctor),
                UIutil.getStringFromView(transferPharmacyBinding.extensionCurPharmacy)
        ));
    }

    /**
     * The keyboard is hidden first because focusing the supply field opens this picker, and the
     * keyboard would otherwise stay up over the dialog.
     */
    protected void onSupplyClicked() {
        UIutil.hideKeyboard(requireActivity());
        if (supplyItems == null) {
            supplyItems = SupplyChoiceItems.create(UIutil.getStringFromView(transferPharmacyBinding.supply));
        }
        showListAlertDialog(supplyItems, transferPharmacyBinding.supply);
    }

    /**
     * Layout this screen supplies to TransferBaseFragment.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.transfer_pharmacy;
    }
}
