/*
 * Shows the summary screen after a successful transfer. It reads the personal, pharmacy and order
 * info held by the inherited transferPrescriptionManager, fills the summary views, and reports a
 * completed-transfer state to Adobe MobileCore analytics. The "transfer another" button logs an
 * analytics action and asks the manager to return to the first step.
 */
package org.talnoro.android.medications;

import android.os.Bundle;
import android.view.View;

import com.adobe.marketing.mobile.MobileCore;

import java.util.HashMap;
import java.util.Map;

import org.talnoro.android.R;
import org.talnoro.android.databinding.TransferResultBinding;
import org.talnoro.android.model.message.MessageTransferPrescription;
import org.talnoro.android.utilities.DrawableBackgroundSelector;

public class TransferResultFragment extends TransferBaseFragment {
    private TransferResultBinding transferResultBinding;
    public static TransferResultFragment newInstance() {
        TransferResultFragment fragment = new TransferResultFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.transfer_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast holds only while getLayoutId returns R.layout.transfer_result.
        transferResultBinding = (TransferResultBinding) binding;

        // All three info objects must already be set on the manager, since each bind method
        // dereferences the object it reads.
        setConfirmMessage();
        bindPersonalInfo ();
        bindPharmacyInfo ();
        bindOrderInfo();
        MobileCore.trackState("TransferPrescription/TransferCompleted", null);

        DrawableBackgroundSelector.create(view.findViewById(R.id.transfer_another));
        transferResultBinding.transferAnother.setOnClickListener(clickedView -> onAnotherClicked());
    }

    private void setConfirmMessage() {
        final MessageTransferPrescription message = getPrescriptionTransferMessage();
        // With no transfer message available, the confirmation text is hidden rather than left
        // empty.
        if(message == null) {
            transferResultBinding.confirmMessage.setVisibility(View.GONE);
        } else {
            transferResultBinding.confirmMessage.setText(message.getMessage());
        }
    }

    void onAnotherClicked() {
        final Map<String, String> contextData = new HashMap<>();
        contextData.put("TransferPrescription", "Transfer another");
        MobileCore.trackAction("TransferPrescription/TransferAnother", contextData);

        // The manager pops back to the first step and clears the yes/no answers and the pharmacy
        // fields.
        transferPrescriptionManager.transferAnother();
    }

    @Override
    protected void validateActionText() {
        // Labels the toolbar action button "done"; the activity wires that button to close the
        // flow.
        transferPrescriptionManager.changeActionButtonText(getString(R.string.PrescriptionTransfer_done));
    }

    private void bindPersonalInfo () {
        PersonalInfo info = transferPrescriptionManager.getPersonalInfo();

        transferResultBinding.name.setText(info.getName());
        transferResultBinding.memberId.setText(info.memberId);

        transferResultBinding.dateOfBirth.setText(info.dateOfBirth);
        transferResultBinding.dayPhone.setText(createPhoneString(info.dayPhone, info.dayPhoneExt));

        // okToLeave is a boolean shown as the localized yes or no string.
        String okToLeave = getString(info.okToLeave ? R.string.PrescriptionTransfer_yes : R.string.PrescriptionTransfer_no);
        transferResultBinding.okToLeave.setText(okToLeave);
    }

    private void bindPharmacyInfo () {
        PharmacyInfo info = transferPrescriptionManager.getPharmacyInfo();

        transferResultBinding.pharmName.setText(info.name);
        // Pharmacy phone and extension are joined by the inherited createPhoneString, in the same
        // way as the day and doctor phone numbers.
        transferResultBinding.pharmacyPhone.setText(createPhoneString(info.phone, info.prescriptionExt));
        transferResultBinding.prescription.setText(info.prescriptionName);

        transferResultBinding.medicationName.setText(info.medName);
        transferResultBinding.strength.setText(info.strength);
        transferResultBinding.supply.setText(info.supply);
        transferResultBinding.doctorsName.setText(info.docName);

        transferResultBinding.docPhone.setText(createPhoneString(info.docPhone, info.docExt));
    }

    private void bindOrderInfo () {
        OrderInfo info = transferPrescriptionManager.getOrderInfo();

        transferResultBinding.orderPreference.setText(getString(info.orderNow ? R.string.PrescriptionTransfer_order_now : R.string.PrescriptionTransfer_order_later));
        // Shows the localized "none" string when hasInstructions() is false.
        transferResultBinding.specialInstructions.setText(info.hasInstructions() ? info.specialInstructions : getString(R.string.PrescriptionTransfer_none));

        // The whole address block is hidden when there is no address, instead of showing empty
        // rows.
        if (!info.hasAddress()) {
            transferResultBinding.addressContainer.setVisibility(View.GONE);
        } else {
            transferResultBinding.address.setText(info.getAddressToPrint());
        }
    }
}
