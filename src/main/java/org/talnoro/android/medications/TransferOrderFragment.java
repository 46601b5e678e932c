/*
 * Collects how a transferred prescription should be fulfilled and submits the transfer: either
 * order now with a delivery address, or order later. onViewCreated casts the inherited binding and
 * restores any OrderInfo that transferPrescriptionManager already holds. It then registers the
 * validated input fields and wires the option rows, checkboxes, state picker and submit button.
 * The two order options stay mutually exclusive through their checked-change handlers, which also
 * show or hide the address block. saveData pushes the form into transferPrescriptionManager on
 * every pause and before doRequest on submit, and bindOrderInfo pulls it back on view creation and
 * on resume.
 */
package org.talnoro.android.medications;

import android.os.Bundle;
import android.view.View;

import com.adobe.marketing.mobile.MobileCore;

import java.util.HashMap;
import java.util.Map;

import org.talnoro.android.R;
import org.talnoro.android.databinding.TransferOrderBinding;
import org.talnoro.android.model.message.MessageTransferPrescription;
import org.talnoro.android.utilities.DrawableBackgroundSelector;
import org.talnoro.android.utilities.UIutil;

public class TransferOrderFragment extends TransferBaseFragment {

    /**
     * Built on the first state tap and then reused, so the initial selection passed to it comes
     * from the field's text at that first tap only.
     */
    private SingleChoiceItems statesItems;
    private TransferOrderBinding transferOrderBinding;

    /**
     * Attaches an empty argument Bundle; this screen reads no arguments.
     */
    public static TransferOrderFragment newInstance() {
        final TransferOrderFragment fragment = new TransferOrderFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the inherited binding was built from the transfer_order layout.
        transferOrderBinding = (TransferOrderBinding) binding;

        // The order info is restored before any listener is attached, so the setChecked calls in
        // bindOrderInfo do not run the checked-change handlers here.
        if (transferPrescriptionManager.getOrderInfo() != null) {
            bindOrderInfo();
        }

        // The list is cleared so that a recreated view does not register its fields twice;
        // areInputFieldsValid checks whatever this list holds.
        inputFields.clear();
        inputFields.add(new InputField(transferOrderBinding.address1,
                transferOrderBinding.addressTextInput1,
                getString(R.string.PrescriptionTransfer_required, getString(R.string.PrescriptionTransfer_address))).
                allowInputChars('.', ':', '-', '/', '#'));
        inputFields.add(new InputField(transferOrderBinding.address2,
                transferOrderBinding.addressTextInput2,
                getString(R.string.PrescriptionTransfer_input_valid, getString(R.string.PrescriptionTransfer_address))).
                allowInputChars('.', ':', '-', '/', '#').unRequired());
        inputFields.add(new InputField(transferOrderBinding.city,
                transferOrderBinding.cityTextInput,
                getString(R.string.PrescriptionTransfer_required, getString(R.string.PrescriptionTransfer_city))).
                allowInputChars('.'));
        inputFields.add(new InputField(transferOrderBinding.state,
                transferOrderBinding.stateTextInput,
                getString(R.string.PrescriptionTransfer_required, getString(R.string.PrescriptionTransfer_state))));
        inputFields.add(InputZipField.createInputWithTextInputLayout(transferOrderBinding.zipCode,
                transferOrderBinding.zipCodeTextInput,
                getString(R.string.PrescriptionTransfer_input_valid, getString(R.string.PrescriptionTransfer_zip_code_text))));
        inputFields.add(new InputField(transferOrderBinding.state,
                transferOrderBinding.stateTextInput,
                getString(R.string.PrescriptionTransfer_required, getString(R.string.PrescriptionTransfer_state))));
        // special
        inputFields.add(new InputField(transferOrderBinding.enterSpecial,
                transferOrderBinding.enterSpecialTextInput,
                getString(R.string.PrescriptionTransfer_incorrect_value, getString(R.string.PrescriptionTransfer_enter_special))).
                allowInputChars('.', ',', ':', '-', '/', '#', '"').unRequired());

        DrawableBackgroundSelector.create(view.findViewById(R.id.submit));

        setOrdersText();

        transferOrderBinding.order.setOnClickListener(clickedView -> onOrderClicked());
        transferOrderBinding.orderNow.setOnClickListener(clickedView -> onOrderNowClicked());
        // Each checkbox handler unchecks the other. CompoundButton notifies listeners only when
        // the state really changes, so the pair settles after one round instead of looping.
        transferOrderBinding.orderNowButton.setOnCheckedChangeListener((buttonView, orderNow) -> onCheckedChangedOrderNow(orderNow));
        transferOrderBinding.orderButton.setOnCheckedChangeListener((buttonView, order) -> onCheckedChangedOrder(order));
        transferOrderBinding.state.setOnClickListener(clickedView -> onStateClicked());
        transferOrderBinding.submitButtonLayout.submit.setOnClickListener(clickedView -> onSubmitClicked());

    }

    /**
     * Replaces each option label with text from the transfer message when the message and that
     * text are present; otherwise the layout's own label stays.
     */
    private void setOrdersText() {
        MessageTransferPrescription prescriptionTransferMessage = getPrescriptionTransferMessage();
        if (prescriptionTransferMessage!= null) {
            if (prescriptionTransferMessage.getOrderNow() != null) {
                transferOrderBinding.placeOrderText.setText(prescriptionTransferMessage.getOrderNow());
            }
            if (prescriptionTransferMessage.getOrderLater() != null) {
                transferOrderBinding.orderLaterText.setText(prescriptionTransferMessage.getOrderLater());
            }
        }
    }

    /**
     * Called only when getOrderInfo is non-null. Special instructions are restored in both cases;
     * a record with an address also checks order now and fills every address field, while one
     * without checks order later and leaves the address fields untouched.
     */
    private void bindOrderInfo() {
        final OrderInfo orderInfo = transferPrescriptionManager.getOrderInfo();

        final boolean hasAddress = orderInfo.hasAddress();
        transferOrderBinding.enterSpecial.setText(orderInfo.specialInstructions);
        transferOrderBinding.orderNowButton.setChecked(hasAddress);
        transferOrderBinding.orderButton.setChecked(!hasAddress);

        if (hasAddress) {
            transferOrderBinding.address1.setText(orderInfo.address1);
            transferOrderBinding.address2.setText(orderInfo.address2);
            transferOrderBinding.zipCode.setText(orderInfo.zipCode);
            transferOrderBinding.city.setText(orderInfo.city);
            transferOrderBinding.state.setText(orderInfo.state);
        }
    }

    /**
     * Tap handler for the "order later" row. orderButton is checked directly, so the row works
     * even when neither option was checked before.
     */
    public void onOrderClicked() {
        transferOrderBinding.orderValidationText.setError("");
        transferOrderBinding.orderNowButton.setChecked(false);
        transferOrderBinding.orderButton.setChecked(true);
        transferOrderBinding.addressContainer.setVisibility(View.GONE);
    }

    /**
     * Only checks orderNowButton; its checked-change handler then unchecks orderButton, which
     * keeps the two options exclusive.
     */
    public void onOrderNowClicked() {
        transferOrderBinding.orderValidationText.setError("");
        transferOrderBinding.orderNowButton.setChecked(true);
        transferOrderBinding.addressContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Example: orderNow true unchecks orderButton and shows the address; false checks orderButton
     * and hides it. Unchecking one option therefore selects the other.
     */
    void onCheckedChangedOrderNow(final boolean orderNow) {
        transferOrderBinding.orderValidationText.setError("");
        transferOrderBinding.orderButton.setChecked(!orderNow);
        transferOrderBinding.addressContainer.setVisibility(orderNow ? View.VISIBLE : View.GONE);
    }

    /**
     * Mirror of onCheckedChangedOrderNow with the roles swapped. Together they mean that once
     * either option is checked, changing one leaves exactly one checked.
     */
    void onCheckedChangedOrder(final boolean order) {
        transferOrderBinding.orderValidationText.setError("");
        transferOrderBinding.orderNowButton.setChecked(!order);
        transferOrderBinding.addressContainer.setVisibility(order ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides nothing and validates nothing; it only offers the states list and writes the choice
     * into the state field through showListAlertDialog.
     */
    protected void onStateClicked() {
        if (statesItems == null) {
            statesItems = new SingleChoiceItems(getResources().getStringArray(R.array.states), UIutil.getStringFromView(transferOrderBinding.state));
        }
        showListAlertDialog(statesItems, transferOrderBinding.state);
    }

    /**
     * Worked cases: with neither option checked it returns false. With only order later checked it
     * returns true without looking at any input field. With order now checked it returns
     * areInputFieldsValid, so the address rules apply only to orders placed now.
     */
    private boolean areFieldsValid() {
        boolean orderSelected = transferOrderBinding.orderButton.isChecked() || transferOrderBinding.orderNowButton.isChecked();
        if (!transferOrderBinding.orderNowButton.isChecked()) {
            return orderSelected;
        }
        return areInputFieldsValid();
    }

    public void onSubmitClicked() {
        // The analytics action and state are sent before validation, so each tap is recorded even
        // when the form is rejected.
        Map<String, String> m = new HashMap<>();
        m.put("TransferPrescription", "Submit");
        MobileCore.trackAction("TransferPrescription", m);
        MobileCore.trackState("TransferPrescription", m);

        // Computed again here only to decide whether to show the required error under the options;
        // areFieldsValid does not report which part failed.
        boolean orderSelected = transferOrderBinding.orderButton.isChecked() || transferOrderBinding.orderNowButton.isChecked();
        boolean validationPassed = areFieldsValid() && orderSelected;
        if (!orderSelected)
            transferOrderBinding.orderValidationText.setError(getString(R.string.PrescriptionTransfer_required_field));

        if (!validationPassed)
            return;

        // saveData runs first, so the manager holds this screen's current values when doRequest is
        // called.
        saveData();
        transferPrescriptionManager.doRequest();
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

        // The listeners are attached by now, so rebinding here can run the checked-change handlers
        // and update the address block's visibility.
        if (transferPrescriptionManager.getOrderInfo() != null) {
            bindOrderInfo();
        }
    }

    /**
     * If order later is checked, only the special instructions are kept. Otherwise, including when
     * neither option is checked, the address fields are read into an order with an address.
     */
    private void saveData() {
        final OrderInfo.Builder orderInfoBuilder = OrderInfo.newBuilder();
        orderInfoBuilder.setSpecialInstructions(UIutil.getStringFromView(transferOrderBinding.enterSpecial));

        final OrderInfo orderInfo;

        if (transferOrderBinding.orderButton.isChecked()) {
            orderInfo = orderInfoBuilder.createOrderLater();
        } else {
            orderInfo = orderInfoBuilder.createOrderWithAddress(
                    UIutil.getStringFromView(transferOrderBinding.address1),
                    UIutil.getStringFromView(transferOrderBinding.address2),
                    UIutil.getStringFromView(transferOrderBinding.city),
                    UIutil.getStringFromView(transferOrderBinding.zipCode),
                    UIutil.getStringFromView(transferOrderBinding.state));
        }

        transferPrescriptionManager.setOrderInfo(orderInfo);
    }

    /**
     * Layout this screen supplies to TransferBaseFragment.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.transfer_order;
    }
}
