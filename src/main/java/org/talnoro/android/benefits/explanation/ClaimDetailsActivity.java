/*
 * Shows every service line of one claim, then a totals block, then a notes panel. createIntent
 * packs the detail list and the notes string into the intent. onCreate unpacks them, adds one
 * inflated group per detail plus one for the summed amounts, and chooses which notes panel views
 * stay visible based on the notes text. Analytics go through MobileCore on each resume and when
 * the back button is pressed.
 */
package org.talnoro.android.benefits.explanation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.marketing.mobile.MobileCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talnoro.android.R;
import org.talnoro.android.benefits.BaseInfoRowBenefitsActivity;
import org.talnoro.android.databinding.ActivityClaimDetailsBinding;
import org.talnoro.android.utilities.DrawableBackgroundSelector;
import org.talnoro.android.utilities.UIutil;

public class ClaimDetailsActivity extends BaseInfoRowBenefitsActivity {
    private static final String CLAIM = "CLAIM";
    private static final String NOTES = "NOTES";
    public static final String EOB_LOG_TAG = "/ClaimDetails";
    private ActivityClaimDetailsBinding activityClaimDetailsBinding;
    private String bbpasfnsaresponse;

    /**
     * The CLAIM and NOTES keys used here are the same ones onCreate reads back.
     */
    static Intent createIntent(Context context, ArrayList<ClaimDetail> list, String notes) {
        Intent intent = new Intent(context, ClaimDetailsActivity.class);
        intent.putParcelableArrayListExtra(CLAIM, list);
        intent.putExtra(NOTES, notes);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutBinding is only set inside super.onCreate, so this cast has to follow that call.
        activityClaimDetailsBinding = (ActivityClaimDetailsBinding) layoutBinding;
        ArrayList<ClaimDetail> claimDetails = getIntent().getParcelableArrayListExtra(CLAIM);
        displayClaims(claimDetails);
        // The message first shows the raw notes; in the plain case loadPDFForBbpaOrSfnsa replaces
        // them with the parsed notes, and for BBPA or SFNSA notes it hides this view.
        activityClaimDetailsBinding.eobBotPanel.message.setText(getIntent().getStringExtra(NOTES));
        // Assigned before loadPDFForBbpaOrSfnsa, which shows this value in the default message for
        // BBPA and SFNSA notes.
        bbpasfnsaresponse=getIntent().getStringExtra(NOTES);
        loadPDFForBbpaOrSfnsa(getIntent().getStringExtra(NOTES));
        UIutil.setLinkWithUnderLines(activityClaimDetailsBinding.eobBotPanel.contactMemberService,getString(R.string.ClaimDetails_contact_member_service));
        UIutil.setLinkWithUnderLines(activityClaimDetailsBinding.eobBotPanel.alsoSeeLinks,getString(R.string.ClaimDetails_also_see_links));
        activityClaimDetailsBinding.backToList.setOnClickListener(v -> {

                Map<String, String> data = new HashMap<>();
                MobileCore.trackAction(EOB_LOG_TAG + "/ClaimDetailAction", data);
                finish();

        });
        DrawableBackgroundSelector.create(findViewById(R.id.back_to_list));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen records the visit again, both as an
        // action and as a state.
        Map<String, String> data = new HashMap<>();
        data.put(EOB_LOG_TAG, "ClaimDetailVisit");
        MobileCore.trackAction(EOB_LOG_TAG + "/ClaimDetailAction", data);
        MobileCore.trackState(EOB_LOG_TAG, data);
    }

    private void displayClaims(List<ClaimDetail> claimDetailList) {
        int i = 0;
        for (ClaimDetail claimDetail : claimDetailList) {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(ClaimDetailsActivity.this).inflate(R.layout.claim_detail_item, activityClaimDetailsBinding.content, false);
            // Indexes start at 1, so detail groups land right after the first existing child of
            // content, in list order.
            activityClaimDetailsBinding.content.addView(viewGroup, ++i);
            bindClaimPreview(claimDetail, viewGroup);
        }
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(ClaimDetailsActivity.this).inflate(R.layout.claim_detail_item, activityClaimDetailsBinding.content, false);
        // After n details the index is n + 2, which places the totals right after the child that
        // was second before the details went in; content needs at least two children to start
        // with, or addView rejects the index. With children A, B and three details, the order
        // becomes A, d1, d2, d3, B, totals.
        activityClaimDetailsBinding.content.addView(viewGroup, i + 2);
        // Each total reparses every detail's amount, and the float sum string then goes through
        // the currency formatter like a single amount.
        addInfoRowWithCurrency(viewGroup, getString(R.string.ClaimDetails_provider_billed_colon), ClaimDetail.getProviderBilledSum(claimDetailList));
        addInfoRowWithCurrency(viewGroup, getString(R.string.ClaimDetails_plan_allowed_colon), ClaimDetail.getPlanAllowedSum(claimDetailList));
        addInfoRowWithCurrency(viewGroup, getString(R.string.ClaimDetails_plan_paid_colon), ClaimDetail.getPlanPaidSum(claimDetailList));
        addInfoRowWithCurrency(viewGroup, getString(R.string.ClaimDetails_patients_responsibility_colon), ClaimDetail.getPatientResponsibilitySum(claimDetailList));
    }

    private void bindClaimPreview(ClaimDetail detail, ViewGroup rootView) {
        // Blank fields produce no row, since addInfoRow skips them; the date is rewritten to
        // MM/dd/yyyy when it parses.
        addInfoRow(rootView, getString(R.string.ClaimDetails_date_of_service_colon), convertToCorrectDateFormat(detail.dateOfService));
        addInfoRow(rootView, getString(R.string.ClaimDetails_service_description_colon), detail.serviceDescription);
        addInfoRow(rootView, getString(R.string.ClaimDetails_service_code_colon), detail.serviceCode);
        addInfoRow(rootView, getString(R.string.ClaimDetails_notes_colon), detail.notes);
        addInfoRowWithCurrency(rootView, getString(R.string.ClaimDetails_provider_billed_colon), detail.providerBilled);
        addInfoRowWithCurrency(rootView, getString(R.string.ClaimDetails_plan_allowed_colon), detail.planAllowed);
        addInfoRowWithCurrency(rootView, getString(R.string.ClaimDetails_plan_paid_colon), detail.planPaid);
        addInfoRowWithCurrency(rootView, getString(R.string.ClaimDetails_patients_responsibility_colon), detail.patientResponsibility);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_claim_details;
    }

    @Override
    protected int getTitleResId() {
        return R.string.ClaimDetails_claim_details;
    }

    private void loadPDFForBbpaOrSfnsa(String notes) {
        try {
          // BBPA is tested first, so notes naming both keys take the BBPA branch; each branch
          // hides the link for the other key.
          if(notes.contains("BBPA")){
                activityClaimDetailsBinding.eobBotPanel.SFNSALinkMessage.setVisibility(View.GONE);
                activityClaimDetailsBinding.eobBotPanel.message.setVisibility(View.GONE);
                String bbpalink = getString(R.string.ExplanationOfBenefits_BBPA_link);
                UIutil.setLinkWithUnderLines(activityClaimDetailsBinding.eobBotPanel.BBPALinkMessage, bbpalink);
                activityClaimDetailsBinding.eobBotPanel.eobDefaultMessage.setText(bbpasfnsaresponse);

            } else if(notes.contains("SFNSA")) {
                activityClaimDetailsBinding.eobBotPanel.BBPALinkMessage.setVisibility(View.GONE);
                activityClaimDetailsBinding.eobBotPanel.message.setVisibility(View.GONE);
                String sfnsalink = getString(R.string.ExplanationOfBenefits_SFNSA_link);
                UIutil.setLinkWithUnderLines(activityClaimDetailsBinding.eobBotPanel.SFNSALinkMessage, sfnsalink);
                activityClaimDetailsBinding.eobBotPanel.eobDefaultMessage.setText(bbpasfnsaresponse);
            }
            else{
                // With neither key, both links and the default message are hidden, and the parsed
                // notes replace the raw text.
                activityClaimDetailsBinding.eobBotPanel.SFNSALinkMessage.setVisibility(View.GONE);
                activityClaimDetailsBinding.eobBotPanel.BBPALinkMessage.setVisibility(View.GONE);
                activityClaimDetailsBinding.eobBotPanel.eobDefaultMessage.setVisibility(View.GONE);
                activityClaimDetailsBinding.eobBotPanel.message.setText(ExplanationOfBenefitsDetailParser.getNotesString(notes));
            }
        }
        catch (Exception e)
        {
            // A missing NOTES extra makes notes null; the exception from contains is caught and
            // printed, and the panel views stay as they were.
            e.printStackTrace();
        }
    }

}
