/*
 * Runs a prescription transfer flow as a series of fragments that collect personal, pharmacy and
 * order details through the TransferPrescriptionManager setters and then call doRequest. doRequest
 * either sends a JSON body, built by chaining the three info objects, to TransferRequestService,
 * or first sends the user to OAuthLoginActivity. The service's answer comes back as a local
 * broadcast, which is only received while the activity is resumed. A successful answer with empty
 * text shows TransferResultFragment, and other answers show an error dialog or start login again.
 * Account ids captured in onCreate decide, after a login, whether to continue the request or
 * restart the flow from scratch.
 */
package org.talnoro.android.medications;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import epic.mychart.android.library.api.classes.WPAPIPersonManager;
import epic.mychart.android.library.api.interfaces.IWPPerson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.talnoro.android.EditableData;
import org.talnoro.android.R;
import org.talnoro.android.benefits.BaseBenefitsActivity;
import org.talnoro.android.databinding.ActivityTransferPrescriptionBinding;
import org.talnoro.android.events.LoggedOutEvent;
import org.talnoro.android.iamauthorization.OAuthLoginActivity;
import org.talnoro.android.services.BaseResponse;
import org.talnoro.android.services.TransferRequestService;
import org.talnoro.android.utilities.UIutil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the three info objects entered so far, and acts as the manager that every step fragment
 * talks to.
 */
public class TransferPrescriptionActivity extends BaseBenefitsActivity implements TransferPrescriptionManager {
    private static final String TAG = TransferPrescriptionActivity.class.getSimpleName();
    private static final String TP_LOG_REQUEST_ISSUE = "TP_LOG_REQUEST_ISSUE";

    /**
     * Typed view of the base class's layoutBinding, so the toolbar action button can be reached.
     */
    private ActivityTransferPrescriptionBinding activityTransferPrescriptionBinding;
    private PersonalInfo personalInfo;
    private PharmacyInfo pharmacyInfo;
    private OrderInfo orderInfo;
    /**
     * Account ids of the people known when the activity was created; isTheSameUser compares
     * against them after a login.
     */
    private List<String> curAccountIds;
    /**
     * Request code shared by both login launches, from doRequest and from the broadcast receiver;
     * onActivityResult reacts only to this code.
     */
    private final int LOGIN = 10;

    public static Intent createIntent(Context context) {
        return new Intent(context, TransferPrescriptionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast holds only while getLayoutId returns R.layout.activity_transfer_prescription.
        activityTransferPrescriptionBinding = (ActivityTransferPrescriptionBinding)layoutBinding;
        activityTransferPrescriptionBinding.toolbarLayout.actionBtn.setVisibility(View.VISIBLE);
        // In this activity the toolbar action button always closes the flow; fragments only change
        // its label through changeActionButtonText.
        activityTransferPrescriptionBinding.toolbarLayout.actionBtn.setOnClickListener(v -> finish());
        // The first step is not put on the back stack, so back from it leaves the activity and
        // transferAnother can pop everything to return to it.
        showFragment((TransferPersonalInfoFragment.newInstance()), false);
        // Needed so onLoggedOutEvent is delivered; onDestroy removes the registration.
        EventBus.getDefault().register(this);

        // Snapshot of the current accounts; an empty person list leaves curAccountIds empty, and
        // then isTheSameUser can never return true.
        List<IWPPerson> personList = WPAPIPersonManager.getPersonList();
        curAccountIds = new ArrayList<>();
        for (IWPPerson person : personList) {
            curAccountIds.add(person.getAccountId());
        }
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("org.talnoro.android.TRANSFER_REQUEST");
        // Registered in onResume and removed in onPause, so a response that arrives while paused
        // is not delivered to this activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(requestServiceListener, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Any exception from unregistering is swallowed, so onPause never fails here.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(requestServiceListener);
        } catch (Exception e) {
            //ignore
        }
    }

    private final BroadcastReceiver requestServiceListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Filters on the same action string that registerReceiver uses.
            if (!Objects.equals(intent.getAction(), "org.talnoro.android.TRANSFER_REQUEST")) {
                return;
            }
            BaseResponse response = intent.getParcelableExtra("RESPONSE");
            // True only for a success whose text is empty; that is the one outcome treated as a
            // completed transfer.
            boolean isResponseEmpty = response.isSuccess() && response.getResponseText().isEmpty();
            // When isNotAuthError() returns true, the user is sent to log in; onActivityResult
            // then retries or restarts the flow.
            if (response.isNotAuthError()) {
                startActivityForResult(new Intent(TransferPrescriptionActivity.this, OAuthLoginActivity.class), LOGIN);
            } else if (!isResponseEmpty) {
                handleErrorResponse(response);
            } else {
                // The result screen goes on the back stack, above the step fragments that are
                // already there.
                showFragment((TransferResultFragment.newInstance()), true);
                hideLoadingView();
            }
        }
    };

    private void handleErrorResponse(BaseResponse response) {
        hideLoadingView();
        // Errors flagged as undefined and errors that are not parameter errors both end in the
        // same generic request-error message.
        if (response.isUndefinedError()) {
            UIutil.showOkDialog (this, getString(R.string.PrescriptionTransfer_error_during_request));
        } else {
            UIutil.showOkDialog(this, getErrorMessageByCode(response));
        }
    }

    private String getErrorMessageByCode(BaseResponse response) {
        if (response.isErrorInParams()) {
            return getValidationErrorText(this, response);
        }
        return getString(R.string.PrescriptionTransfer_error_during_request);
    }

    /**
     * Builds a message from the part of the validation error name before its first colon, so
     * "zipCode:format" names the zipCode field. If there is no colon, indexOf gives -1 and
     * substring throws; that exception, or a null name, falls back to the generic error text.
     */
    private String getValidationErrorText(Context context, BaseResponse response) {
        try {
            String errorName = response.getValidationErrorName();
            int selectorIndex = errorName.indexOf(":");
            return context.getString(R.string.PrescriptionTransfer_incorrect_value,getDisplayKey(context, errorName.substring(0, selectorIndex)));
        } catch (Exception ex) {
            return context.getString(R.string.PrescriptionTransfer_error_during_request);
        }
    }

    /**
     * Maps a request field name to the name of its label string resource. Field names not in the
     * map, and lookups that throw, are returned unchanged as the raw field name.
     */
    private String getDisplayKey(Context context, String fieldName) {
        HashMap<String, String> namePairs = new HashMap<>();
        namePairs.put("firstName", "PrescriptionTransfer.first_text");
        namePairs.put("lastName", "PrescriptionTransfer.last_text");
        namePairs.put("memberId", "PrescriptionTransfer.member_id_hash");
        namePairs.put("dateOfBirth", "PrescriptionTransfer.date_of_birth");
        namePairs.put("dayPhone", "PrescriptionTransfer.day_phone_number");
        namePairs.put("dayPhoneExt", "PrescriptionTransfer.day_phone_number_extension");
        namePairs.put("currentPharmacy", "PrescriptionTransfer.current_pharmacy");
        namePairs.put("pharmacyPhone", "PrescriptionTransfer.pharmacy_phone_number");
        namePairs.put("pharmacyPhoneExt", "PrescriptionTransfer.pharmacy_phone_number_ext");
        namePairs.put("prescriptionNumber", "PrescriptionTransfer.prescription_text");
        namePairs.put("medicationName", "PrescriptionTransfer.medication_name_text");
        namePairs.put("medicationStrength", "PrescriptionTransfer.medication_strength");
        namePairs.put("supply", "PrescriptionTransfer.supply_text");
        namePairs.put("doctorsName", "PrescriptionTransfer.prescribing_doctor_text");
        namePairs.put("doctorsPhone", "PrescriptionTransfer.doctor_phone_number");
        namePairs.put("doctorsPhoneExt", "PrescriptionTransfer.doctor_phone_number_ext");
        namePairs.put("addressLine1", "PrescriptionTransfer.address");
        namePairs.put("addressLine2", "PrescriptionTransfer.address_input_two");
        namePairs.put("city", "PrescriptionTransfer.city_text");
        namePairs.put("state", "PrescriptionTransfer.state_text");
        namePairs.put("zipCode", "PrescriptionTransfer.zip_code_text");
        namePairs.put("instructions", "PrescriptionTransfer.instruction");
        String displayKey = fieldName;
        try {
            if (namePairs.containsKey(fieldName)) {
                displayKey = getStringResourceByName(context, namePairs.get(fieldName));
            }
        } catch (Exception ignored) {}
        return displayKey;
    }

    /**
     * Looks up a string resource by name at run time; getIdentifier returns 0 when no resource has
     * that name, getString(0) then throws, and getDisplayKey catches that.
     */
    private String getStringResourceByName(Context context, String aString) {
        String packageName = context.getPackageName();
        int resId = context.getResources().getIdentifier(aString, "string", packageName);
        return context.getString(resId);
    }

    @Override
    public void showFragment(Fragment someFragment, boolean addToBackStack) {
        UIutil.hideKeyboard(this);

        // Every step is added under the same TAG; needLostDataWarningDialog finds the visible step
        // through that tag.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.content, someFragment, TAG);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        // The check avoids unregistering an object that EventBus does not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish() is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoggedOutEvent(LoggedOutEvent event) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_prescription;
    }

    @Override
    protected int getTitleResId() {
        return R.string.PrescriptionTransfer_prescription_transfer;
    }

    ///TransferPrescriptionManager
    @Override
    public void doRequest() {
        // When hasCurPatient() returns false, login comes first, and the request is sent from
        // onActivityResult once the same user is confirmed.
        if (hasCurPatient())  {
            startRequestService();
        } else {
            startActivityForResult(new Intent(this, OAuthLoginActivity.class), LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        switch (requestCode) {
            case LOGIN:
                if (resultCode == RESULT_OK) {
                    // A different user logging in must not submit data entered for the earlier
                    // one. The activity finishes and starts a fresh copy, which shows the first
                    // step empty and captures the new account ids.
                    if (isTheSameUser()) {
                        startRequestService();
                    } else {
                        finish();
                        startActivity(TransferPrescriptionActivity.createIntent(this));
                    }
                } else {
                    // A cancelled or failed login calls the base class logout.
                    logout(this);
                }
                break;
            default:
                break;
        }
    }

    private void startRequestService() {
        // The loading view is hidden again only by the broadcast receiver's success path or by
        // handleErrorResponse.
        showLoadingView();
        String  message = generateRequestBody ();
        startService(TransferRequestService.createTransferPrescriptionIntent(this,message));
    }

    /**
     * True when any account now listed matches any id captured in onCreate; either list being
     * empty gives false.
     */
    private boolean isTheSameUser () {
        List<IWPPerson> personList = WPAPIPersonManager.getPersonList();

        for (IWPPerson item : personList) {
            for (String prevId : curAccountIds)
                if (prevId.equals(item.getAccountId())) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Each info object adds its fields to the JSONObject it is given and returns an object that is
     * passed on to the next one, so all three sections end up in one body. It expects all three to
     * have been set, and any JSONException yields an empty string.
     */
    private String generateRequestBody() {
        JSONObject json = new JSONObject();
        String jsonString = "";

        try {
            JSONObject personalJson = getPersonalInfo().getJsonString(json);
            JSONObject pharmacyJson = getPharmacyInfo().getJsonString(personalJson);
            json = getOrderInfo().getJsonString(pharmacyJson);
            jsonString = json.toString();
        } catch (JSONException e) {
            //json error, just return the default value
        }

        return jsonString;
    }

    @Override
    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    @Override
    public void setPersonalInfo(PersonalInfo info) {
        personalInfo = info;
    }

    @Override
    public PharmacyInfo getPharmacyInfo() {
        return pharmacyInfo;
    }

    @Override
    public void setPharmacyInfo(PharmacyInfo info) {
        pharmacyInfo = info;
    }

    @Override
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    @Override
    public void setOrderInfo(OrderInfo info) {
        orderInfo = info;
    }

    /**
     * Pops every back stack entry, which brings back the first step that was added without a back
     * stack entry. The pop runs immediately, so findFragmentById already sees that restored step.
     * Personal and order info are kept; only the pharmacy info is reset for the next prescription.
     */
    @Override
    public void transferAnother() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        final Fragment someFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (someFragment instanceof TransferPersonalInfoFragment) {
            ((TransferPersonalInfoFragment)someFragment).clearYesNo();
        }
        pharmacyInfo.prepareInputInfoForAnotherTransferPrescription();
    }

    @Override
    public void changeActionButtonText(String text) {
        activityTransferPrescriptionBinding.toolbarLayout.actionBtn.setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The warning appears only when the visible step implements EditableData and reports
        // changed data; otherwise back behaves as normal.
        if (needToShowLostDataWarningDialog()) {
            showLostDataWarningDialog();
        } else {
            super.onBackPressed();
        }
    }

    private boolean needToShowLostDataWarningDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        return fragment instanceof EditableData && ((EditableData)fragment).hasChangedData();
    }

    private void showLostDataWarningDialog() {
        AlertDialog.Builder builder = UIutil.createAlertBuilder(this);
        builder.setMessage(R.string.PrescriptionTransfer_lost_data_warning);
        builder.setPositiveButton(R.string.PrescriptionTransfer_continue_str, (dialog, which) -> {
            // Calls the superclass directly; calling this.onBackPressed would run the check again
            // and show the dialog again.
            TransferPrescriptionActivity.super.onBackPressed();
        });
        builder.setNegativeButton(R.string.PrescriptionTransfer_cancel, (dialog, which) -> {
            dialog.dismiss();
        });

        AlertDialog dialog = builder.create();
        UIutil.formatDialogButtons(dialog, this);
        // The dialog is built but not shown when isActivityAlive() returns false.
        if (!isActivityAlive()) {
            return;
        }
        dialog.show();
    }

}
