/*
 * Shows the explanation-of-benefits detail for one claim passed in through the intent, and links
 * on to the claim-details and payment-summary screens. onCreate reads the Claim and calls
 * continueCurRequest, which disables both buttons and starts ExpOfBenefitsRequestService for that
 * claim number. The result comes back through onRequestResult, which parses the response with
 * ExplanationOfBenefitsDetailParser, fills the info rows and notes panel, and re-enables the
 * buttons only on success. responseText and claimDetailsEntities are kept from that result and
 * read again by the two click handlers, so those handlers depend on a successful response having
 * arrived first.
 */
package org.talnoro.android.benefits.explanation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.adobe.marketing.mobile.MobileCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.talnoro.android.R;
import org.talnoro.android.benefits.BaseRequestBenefitsActivity;
import org.talnoro.android.benefits.BenefitDataFormatter;
import org.talnoro.android.databinding.ActivityEobDetailsBinding;
import org.talnoro.android.iamauthorization.OAuthLoginActivity;
import org.talnoro.android.services.BaseResponse;
import org.talnoro.android.services.ExpOfBenefitsRequestService;
import org.talnoro.android.utilities.UIutil;

/**
 * Screen shows the detail information for specified claim and allows access to Claim detail screen
 */
public class ExpOfBenefitsDetailActivity extends BaseRequestBenefitsActivity {

    /**
     * Intent extra key under which createIntent stores the Claim and onCreate reads it back.
     */
    private static final String CLAIM = "CLAIM";

    /**
     * Claim from the launching intent; it supplies the claim number for the request and the date,
     * number, type and total charges shown in the preview.
     */
    private Claim claimEntity;
    /**
     * Claim detail lines parsed from a successful response, passed on to the claim-details screen
     * and summed for the payment summary.
     */
    private ArrayList<ClaimDetail> claimDetailsEntities;

    private ActivityEobDetailsBinding activityEobDetailsBinding;

    /**
     * Raw body of the last successful response, parsed again on demand for the notes and the
     * payment summary.
     */
    private String responseText;

    /**
     * Used as the analytics state name, as the prefix of every tracked action name, and as the key
     * in each tracked data map.
     */
    public static final String EOB_LOG_TAG = "/EOBDetails";

    /**
     * Packs the Claim as a parcelable extra; without it onCreate shows only the static text and
     * sends no request.
     */
    static Intent createIntent(Context context, Claim claim) {
        Intent intent = new Intent(context, ExpOfBenefitsDetailActivity.class);
        intent.putExtra(CLAIM, claim);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eob_details;
    }

    @Override
    protected int getTitleResId() {
        return R.string.ExplanationOfBenefits_benefit_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast relies on the base class having bound the layout returned by getLayoutId.
        activityEobDetailsBinding = (ActivityEobDetailsBinding) layoutBinding;

        activityEobDetailsBinding.title.setText(getString(R.string.ExplanationOfBenefits_statement_message));

        String contactMessage= getString(R.string.ExplanationOfBenefits_contact_member_service);

        String alsoSeeMessage= getString(R.string.ExplanationOfBenefits_also_see_links);
       UIutil.setLinkWithUnderLines( activityEobDetailsBinding.eobBotPanel.contactMemberService,  contactMessage);
       UIutil.setLinkWithUnderLines( activityEobDetailsBinding.eobBotPanel.alsoSeeLinks,  alsoSeeMessage);
       claimEntity = getIntent().getParcelableExtra(CLAIM);
        // With no claim there is nothing to request, so the screen returns before starting the
        // request and before wiring the click listeners.
        if (claimEntity == null) return;
        // Sends the detail request; the buttons below stay disabled until onRequestResult decides
        // the outcome.
        continueCurRequest();
        // set click listeners
        activityEobDetailsBinding.paymentSummary.setOnClickListener(v -> onPaymentSummaryClicked());
        activityEobDetailsBinding.claimDetails.setOnClickListener(v -> onClaimDetailsClicked());

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the foreground, the same one-entry map is sent through
        // MobileCore as both an action and a state.
        Map<String, String> data = new HashMap<String, String>();
        data.put(EOB_LOG_TAG, "ExpOfBenefitsDetail");
        MobileCore.trackAction(EOB_LOG_TAG + "/ExpOfBenefitsDetailAction", data);
        MobileCore.trackState(EOB_LOG_TAG, data);
    }



    @Override
    protected void continueCurRequest() {
        // Both buttons are disabled first, so neither handler can run before responseText and
        // claimDetailsEntities are filled.
        activityEobDetailsBinding.claimDetails.setEnabled(false);
        activityEobDetailsBinding.paymentSummary.setEnabled(false);

        startService(ExpOfBenefitsRequestService.createDetailExpOfBenefitsRequestIntent(this, claimEntity.claimNumber));
    }

    /**
     * Fills the info container with three rows from the intent's claim, then ten rows from the
     * parsed summary. It then writes the total line as the total label, a space, the default
     * currency string, and the claim's total charges formatted by BenefitDataFormatter.
     */
    private void bindClaimPreview(ClaimSummary claimSummary) {

        addInfoRow(activityEobDetailsBinding.infoContainer, getString(R.string.ExplanationOfBenefits_date_of_service),
                convertToCorrectDateFormat(claimEntity.dateOfService));
        addInfoRow(activityEobDetailsBinding.infoContainer, getString(R.string.ExplanationOfBenefits_claim),
                claimEntity.claimNumber);
        addInfoRow(activityEobDetailsBinding.infoContainer, getString(R.string.ExplanationOfBenefits_type_of_service),
                claimEntity.typeOfService);
        addInfoRow(activityEobDetailsBinding.infoContainer, getString(R.string.ExplanationOfBenefits_patient),
                claimSummary.patient);
        addInfoRow(activityEobDetailsBinding.infoContainer, getString(R.string.ExplanationOfBenefits_member_id),
                claimSummary.consumerId);
        addInfoRow(activityEobDetailsBinding.infoContainer, getString(R.string.ExplanationOfBenefits_subscriber),
                claimSummary.subscriber);
        addInfoRow(activityEobDetailsBinding.infoContainer, getString(R.string.ExplanationOfBenefits_plan),
                claimSummary.planName);
        addInfoRow(activityEobDetailsBinding.infoContainer, getString(R.string.ExplanationOfBenefits_group),
                claimSummary.group);
        addInfoRow(activityEobDetailsBinding.infoContainer, getString(R.string.ExplanationOfBenefits_group_hash),
                claimSummary.groupNumber);
        addInfoRow(activityEobDetailsBinding.infoContainer, getString(R.string.ExplanationOfBenefits_provider),
                claimSummary.provider);
        addInfoRow(activityEobDetailsBinding.infoContainer, getString(R.string.ExplanationOfBenefits_provider_acc),
                claimSummary.providerAccountNumber);
        addInfoRow(activityEobDetailsBinding.infoContainer, getString(R.string.ExplanationOfBenefits_diagnosis),
                claimSummary.diagnosisCode);
        addInfoRow(activityEobDetailsBinding.infoContainer, getString(R.string.ExplanationOfBenefits_diagnosis_desc),
                claimSummary.diagnosisDescription);
        activityEobDetailsBinding.total.setText(getString(R.string.ExplanationOfBenefits_total)
                + " " + getString(R.string.Benefits_def_currency) + BenefitDataFormatter.formatCurrencyValue(claimEntity.totalCharges));

    }

    @Override
    protected void onRequestResult(Intent intent) {
        // Reads the service's BaseResponse from the RESPONSE extra of the result intent.
        BaseResponse response = intent.getParcelableExtra("RESPONSE");
        boolean success = response.isSuccess();
        // The progress indicator is hidden for every outcome; the message title and message are
        // shown only on success, though the BBPA and SFNSA branches hide the message again.
        activityEobDetailsBinding.eobProgressBarLayout.progress.setVisibility(View.GONE);
        activityEobDetailsBinding.eobBotPanel.messageTitle.setVisibility(success ? View.VISIBLE : View.GONE);
        activityEobDetailsBinding.eobBotPanel.message.setVisibility(success ? View.VISIBLE : View.GONE);
        if (success) {
            responseText = response.getResponseText();
            claimDetailsEntities = ExplanationOfBenefitsDetailParser.createClaimDetailsListFromResponse(responseText);
            // Chooses the notes layout by keyword: notes containing BBPA get the BBPA link,
            // otherwise notes containing SFNSA get the SFNSA link, and in both cases the full
            // notes go into the default message. If both words appear, BBPA wins because it is
            // checked first. Notes with neither word hide both links and the default message and
            // go into the plain message view instead.
            if (ExplanationOfBenefitsDetailParser.getNotesString(responseText).contains("BBPA")) {
                activityEobDetailsBinding.eobBotPanel.SFNSALinkMessage.setVisibility(View.GONE);
                activityEobDetailsBinding.eobBotPanel.message.setVisibility(View.GONE);
                String bbpaLinkMessage = getString(R.string.ExplanationOfBenefits_BBPA_link);
                UIutil.setLinkWithUnderLines(activityEobDetailsBinding.eobBotPanel.BBPALinkMessage, bbpaLinkMessage);
                activityEobDetailsBinding.eobBotPanel.eobDefaultMessage.setText(ExplanationOfBenefitsDetailParser.getNotesString(responseText));
            } else if (ExplanationOfBenefitsDetailParser.getNotesString(responseText).contains("SFNSA")) {
                activityEobDetailsBinding.eobBotPanel.BBPALinkMessage.setVisibility(View.GONE);
                activityEobDetailsBinding.eobBotPanel.message.setVisibility(View.GONE);
                String sfnsaLinkMessage = getString(R.string.ExplanationOfBenefits_SFNSA_link);
                UIutil.setLinkWithUnderLines(activityEobDetailsBinding.eobBotPanel.SFNSALinkMessage, sfnsaLinkMessage);
                activityEobDetailsBinding.eobBotPanel.eobDefaultMessage.setText(ExplanationOfBenefitsDetailParser.getNotesString(responseText));
            } else {
                activityEobDetailsBinding.eobBotPanel.SFNSALinkMessage.setVisibility(View.GONE);
                activityEobDetailsBinding.eobBotPanel.BBPALinkMessage.setVisibility(View.GONE);
                activityEobDetailsBinding.eobBotPanel.eobDefaultMessage.setVisibility(View.GONE);
                activityEobDetailsBinding.eobBotPanel.message.setText(ExplanationOfBenefitsDetailParser.getNotesString(responseText));
            }
            bindClaimPreview(ExplanationOfBenefitsDetailParser.createClaimSummaryFromResponse(responseText));
        } else if (response.isNotAuthError()) {
            // An authorization failure opens the login screen with request code 10; the buttons
            // stay disabled and no error text is shown.
            startActivityForResult(new Intent(this, OAuthLoginActivity.class), 10);
        } else {
            // Any other failure shows the generic request-error text.
            activityEobDetailsBinding.errorText.setVisibility(View.VISIBLE);
            activityEobDetailsBinding.errorText.setText(getString(R.string.ExplanationOfBenefits_def_error_during_request));
        }
        // The buttons follow the outcome and are enabled only on success, which is also the only
        // path that fills responseText and claimDetailsEntities.
        activityEobDetailsBinding.claimDetails.setEnabled(success);
        activityEobDetailsBinding.paymentSummary.setEnabled(success);
    }

    @Override
    protected void onParseResponseError() {
        activityEobDetailsBinding.errorText.setVisibility(View.VISIBLE);
        activityEobDetailsBinding.errorText.setText(getString(R.string.ExplanationOfBenefits_def_error_during_request));
    }

    @Override
    protected String[] getRequestActions() {
        // Gives the base class a one-element array holding the detail request action constant from
        // ExpOfBenefitsRequestService.
        return new String[]{
                ExpOfBenefitsRequestService.EOB_DETAIL_REQUEST};
    }


    /**
     * Tracks the tap, then opens the claim-details screen with the parsed detail lines and the
     * notes text extracted again from responseText.
     */
    public void onClaimDetailsClicked() {
        Map<String, String> data = new HashMap<String, String>();
        data.put(EOB_LOG_TAG, "EOB Claim Details");
        MobileCore.trackAction(EOB_LOG_TAG+"/ClaimDetails", data);
        MobileCore.trackState(EOB_LOG_TAG, data);
        startActivity(ClaimDetailsActivity.createIntent(this,
                claimDetailsEntities, ExplanationOfBenefitsDetailParser.getNotesString(responseText)));

    }

    public void onPaymentSummaryClicked() {
        Map<String, String> data = new HashMap<String, String>();
        data.put(EOB_LOG_TAG, "EOB Payment Summary");
        MobileCore.trackAction(EOB_LOG_TAG+"/PaymentSummary", data);
        MobileCore.trackState(EOB_LOG_TAG, data);
        // The payment summary is parsed fresh from the saved response. Its totalPaid and
        // patientResponsibility are then overwritten with the plan-paid and patient-responsibility
        // sums over all claim detail lines, so those two figures on the next screen come from the
        // details rather than from the payment_summary object.
        PaymentSummary paymentSum = ExplanationOfBenefitsDetailParser.createPaymentSummaryFromResponse(responseText);
        paymentSum.setTotalPaid(ClaimDetail.getPlanPaidSum(claimDetailsEntities));
        paymentSum.setPatientResponsibility(ClaimDetail.getPatientResponsibilitySum(claimDetailsEntities));
        startActivity(PaymentSummaryActivity.createIntent(this,
                paymentSum));
    }
}
