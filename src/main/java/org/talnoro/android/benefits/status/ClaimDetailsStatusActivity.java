/*
 * Shows the claims of one benefit period on a details screen. A caller builds the launch intent
 * with createIntent, passing parcelable claims, the group identity, a title and a preformatted
 * total, and onCreate reads them back under the same extra keys. Each claim gets its own inflated
 * row group, the total row follows all claims, and the group rows fill the first three children of
 * the group view. A shared label appears once any claim is a manual adjustment.
 */
package org.talnoro.android.benefits.status;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.talnoro.android.R;
import org.talnoro.android.benefits.BaseInfoRowBenefitsActivity;
import org.talnoro.android.databinding.ActivityClaimDetailsStatusBinding;

public class ClaimDetailsStatusActivity extends BaseInfoRowBenefitsActivity {

    private static final String CLAIM = "CLAIM";
    private static final String GROUP_INFO = "GROUP_INFO";
    private static final String FILTER_RES_TITLE = "FILTER_RES_TITLE";
    private static final String TOTAL_VALUE = "TOTAL_VALUE";

    private ActivityClaimDetailsStatusBinding activityClaimDetailsStatusBinding;

    /**
     * The total and title arrive already formatted, so this screen only displays them; claims
     * travel in ClaimStatusItem's parcel form.
     */
    static Intent createIntent(Context context, ArrayList<ClaimStatusItem> claims, GroupInfo groupInfo,
                               String total, String mainTitleWithUnit) {
        final Intent intent = new Intent(context, ClaimDetailsStatusActivity.class);
        intent.putParcelableArrayListExtra(CLAIM, claims);
        intent.putExtra(GROUP_INFO, groupInfo);
        intent.putExtra(FILTER_RES_TITLE, mainTitleWithUnit);
        intent.putExtra(TOTAL_VALUE, total);

        return intent;
    }

    @Override
    protected int getTitleResId() {
        return R.string.ClaimDetails_claim_details;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_claim_details_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast holds only while getLayoutId returns the claim details layout.
        activityClaimDetailsStatusBinding = (ActivityClaimDetailsStatusBinding) layoutBinding;
        final ArrayList<ClaimStatusItem> claims = getIntent().getParcelableArrayListExtra(CLAIM);
        final GroupInfo group = getIntent().getParcelableExtra(GROUP_INFO);
        displayClaims(claims);
        setGroupInfo(group);
    }

    /**
     * Expects the group view to hold at least three info rows, filled in order with group name,
     * group number and contract.
     */
    private void setGroupInfo(GroupInfo groupInfo) {
        activityClaimDetailsStatusBinding.title.setText(getIntent().getStringExtra(FILTER_RES_TITLE));
        bindInfoRow(activityClaimDetailsStatusBinding.groupView.getChildAt(0),
                getString(R.string.BenefitsUsageStatus_group_name), groupInfo.getGrpNm());
        bindInfoRow(activityClaimDetailsStatusBinding.groupView.getChildAt(1),
                getString(R.string.BenefitsUsageStatus_group_with_dash), groupInfo.getGrpNo());
        bindInfoRow(activityClaimDetailsStatusBinding.groupView.getChildAt(2),
                getString(R.string.BenefitsUsageStatus_contract), groupInfo.getCtrNo());
    }

    /**
     * Rows are inflated without attaching to the container and then added explicitly. The label is
     * only ever made visible here, so one manual claim is enough to show it for the whole screen.
     */
    private void displayClaims(List<ClaimStatusItem> claims) {
        for (ClaimStatusItem claim : claims) {
            final ViewGroup claimRow = (ViewGroup) LayoutInflater.from(this).
                    inflate(R.layout.claim_detail_item,
                            activityClaimDetailsStatusBinding.infoContainer, false);
            activityClaimDetailsStatusBinding.infoContainer.addView(claimRow);
            final boolean manualAdjustment = bindClaimPreview(claim, claimRow);
            if (manualAdjustment)
                activityClaimDetailsStatusBinding.manualAdjustmentLabel.setVisibility(View.VISIBLE);
        }
        // Added once, after the loop, so the total sits in its own container below every claim.
        addInfoRow(activityClaimDetailsStatusBinding.totalContainer, getString(R.string.ExplanationOfBenefits_total) + ":",
                getIntent().getStringExtra(TOTAL_VALUE));
    }

    /**
     * Returns whether the claim is a manual adjustment so the caller can show the shared label.
     * The provider, date, claim number, billed and plan paid rows are always added; for a manual
     * adjustment, the money rows after billed turn red.
     */
    private boolean bindClaimPreview(ClaimStatusItem claim, ViewGroup claimRow) {
        final String defaultUnitType = getString(R.string.Benefits_def_currency);

        addInfoRow(claimRow, getString(R.string.ClaimDetails_provider_name_colon), claim.prv);
        addInfoRow(claimRow, getString(R.string.ClaimDetails_date_of_service), claim.DOS);
        addInfoRow(claimRow, getString(R.string.ClaimDetails_claim), claim.clmNo);
        addInfoRow(claimRow, getString(R.string.ClaimDetails_provider_billed_colon),
                claim.getPrvBlld(defaultUnitType));

        final boolean manualAdjustment = claim.isManualAdjustment();

        final View planPaidView = addInfoRow(claimRow, getString(R.string.ClaimDetails_plan_paid_colon),
                claim.getPlnPd(defaultUnitType));
        if (manualAdjustment)
            colorRedValue(planPaidView);

        // Tracks whether a patient responsibility row was shown, because the benefit received row
        // is only a fallback when neither that row nor a service count exists.
        boolean noPatResponsibility = true;
        if (claim.hasPatResponsibility()) {
            final View patRespView = addInfoRow(claimRow, getString(R.string.ClaimDetails_patients_responsibility_colon),
                    claim.getPatRsp(defaultUnitType));
            if (manualAdjustment)
                colorRedValue(patRespView);
            noPatResponsibility = false;
        }

        if (claim.hasNumOfServices()) {
            final View numOfServicesView = addInfoRow(claimRow, getString(R.string.ClaimDetails_num_of_services),
                    claim.noSvcs);
            if (manualAdjustment)
                colorRedValue(numOfServicesView);
        } else if (noPatResponsibility) {

            // For example, a claim with patient responsibility 0 and a blank service count reaches
            // this row, which shows BeneRcvd or, if that is zero or missing, the plan paid amount.
            final View benefitReceivedView = addInfoRow(claimRow, getString(R.string.ClaimDetails_benefit_received),
                    claim.getBenefitReceived(defaultUnitType));
            if (manualAdjustment)
                colorRedValue(benefitReceivedView);
        }

        return manualAdjustment;
    }

    /**
     * Tolerates a missing row and recolours only the TextView with id value inside it.
     */
    private void colorRedValue(View infoRow) {
        if (infoRow == null) {
            return;
        }

        final TextView value = infoRow.findViewById(R.id.value);
        value.setTextColor(ContextCompat.getColor(this, R.color.red_text));
    }
}
