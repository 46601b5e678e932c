/*
 * Hosts the plan menu screen: six tappable rows each route through startActivityByType, which
 * opens the matching screen and reports a MobileCore action, or first sends the user to
 * OAuthLoginActivity when the host says a login is needed. In that case the tapped row is kept in
 * clickedType, and onActivityResult replays it once login returns RESULT_OK. clickedType is
 * written to the saved-state Bundle and read back on recreation, so a pending login still finds
 * its target. The estimates row and divider are shown only for primary users, and a billing badge
 * is added to the base class's presenters.
 */
package org.talnoro.android.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.adobe.marketing.mobile.MobileCore;

import epic.mychart.android.library.api.alerts.IWPBillingBalanceDueAlert;
import epic.mychart.android.library.api.alerts.IWPNewBillingStatementsAlert;
import epic.mychart.android.library.api.classes.WPAPIActivity;
import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.benefits.explanation.ExpOfBenefitsActivity;
import org.talnoro.android.benefits.status.UsageStatusActivity;
import org.talnoro.android.coveragedoc.CoverageDocsActivity;
import org.talnoro.android.databinding.ActivityMyPlanContentBinding;
import org.talnoro.android.events.LogEvent;
import org.talnoro.android.iamauthorization.OAuthLoginActivity;
import org.talnoro.android.menu.interfaces.MenuManager;
import org.talnoro.android.model.BadgePresenter;
import org.talnoro.android.model.EpicActivity;
import org.talnoro.android.model.TextViewBadgePresenter;
import org.talnoro.android.utilities.UIutil;
import org.talnoro.android.utilities.UserAccountUtil;
import org.talnoro.android.webview.FindDoctorWebViewActivity;

public class MyPlanFragment extends BaseMenuFragment<MenuManager> {

    /**
     * Row identifiers passed from the click listeners to startActivityByType and stored in
     * clickedType; 0 is not among them, so a restored default of 0 matches no switch case.
     */
    private final int EOB = 1;
    private final int US_STATUS = 2;
    private final int COV_DOCS = 3;
    private final int BILLING = 4;
    private final int FIND_DOCTOR = 5;
    private final int ESTIMATES = 6;

    /**
     * Request code for the login screen, kept apart from the row identifiers so onActivityResult
     * can tell the login result from other results.
     */
    private final int LOGIN = 10;

    private final String CLICKED_TYPE = "CLICKED_TYPE";
    ActivityMyPlanContentBinding activityMyPlanContentBinding;
    public static final String MY_PLAN_LOG_TAG="/MyPLAN";

    /**
     * Last row tapped while a login was needed; it is set only on that path and read again in
     * onActivityResult.
     */
    private int clickedType;

    public MyPlanFragment() {
        // Required empty public constructor
    }

    public static MyPlanFragment newInstance() {
        return new MyPlanFragment();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The base class inflates the view from getLayoutId, so this cast holds only while that
        // layout produces this binding type.
        activityMyPlanContentBinding = (ActivityMyPlanContentBinding) binding;

        host.setActionBarTitleWithMenuButton(R.string.MyPlan_title);
        host.selectItem(MenuItemType.MyPlan);
        proxyLabelBinding.proxyLabel.setVisibility(View.GONE);
        // Runs before the listeners are wired, so a non-primary user never sees the estimates row.
        resetEstimates();
        activityMyPlanContentBinding.eobContainer.setOnClickListener(v -> startActivityByType(EOB));
        activityMyPlanContentBinding.benefitsUsageStatusContainer.setOnClickListener(v -> startActivityByType(US_STATUS));
        activityMyPlanContentBinding.covDocsContainer.setOnClickListener(v -> startActivityByType(COV_DOCS));
        activityMyPlanContentBinding.estimatesContainer.setOnClickListener(v -> startActivityByType(ESTIMATES));
        activityMyPlanContentBinding.billingContainer.setOnClickListener(v -> startActivityByType(BILLING));
        activityMyPlanContentBinding.findDoctorContainer.setOnClickListener(v -> startActivityByType(FIND_DOCTOR));
    }

    /**
     * Tracks the page view
     */
    @Override
    public void onResume() {
        // Each time the screen returns to the foreground, the same map is sent both as the action
        // "/MyPLAN/MYPlanDetailsAction" and as the "/MyPLAN" state.
        super.onResume();
        Map<String, String> data = new HashMap<String, String>();
        data.put(MY_PLAN_LOG_TAG, "MYPlanDetails");
        MobileCore.trackAction(MY_PLAN_LOG_TAG.concat("/MYPlanDetailsAction"), data);
        MobileCore.trackState(MY_PLAN_LOG_TAG, data);
    }

    /**
     * The row and its divider take the same visibility, so no divider is left alone when the row
     * is GONE.
     */
    private void resetEstimates() {
        final int visibility = UserAccountUtil.isPrimaryUser() ? View.VISIBLE : View.GONE;
        activityMyPlanContentBinding.estimatesContainer.setVisibility(visibility);
        activityMyPlanContentBinding.estimatesDivider.setVisibility(visibility);
    }

    @Override
    List<BadgePresenter> getBadgePresenters() {
        // Visibility is refreshed again here in case the primary-user status has changed since the
        // view was created.
        resetEstimates();
        final List<BadgePresenter> badgePresenters = super.getBadgePresenters();
        // One badge on the bill-pay row is driven by two alert types: balance due and new billing
        // statements.
        badgePresenters.add(new TextViewBadgePresenter(
                getContext(),
                activityMyPlanContentBinding.billPayBadge,
                null,
                "",
                IWPBillingBalanceDueAlert.class,
                IWPNewBillingStatementsAlert.class));
        return badgePresenters;
    }

    @Override
    MenuType getMenuType() {
        return MenuType.MyPlan;
    }

    private void startActivityByType(final int clickedType) {
        // Called before the login check, so it runs on every tap, including taps that only open
        // the login screen.
        GHApplication.setCookies();

        // The login path returns at once; nothing is tracked or opened until onActivityResult
        // replays the stored row.
        if (host.requiresLogin()) {
            this.clickedType = clickedType;
            startActivityForResult(new Intent(getActivity(), OAuthLoginActivity.class), LOGIN);
        } else {
            Map<String, String> data;
            switch (clickedType) {
                case EOB:
                    // EOB, US_STATUS, COV_DOCS and BILLING each open only for primary users;
                    // anyone else gets an OK dialog and no tracking call.
                    if (UserAccountUtil.isPrimaryUser()) {
                        startActivity(ExpOfBenefitsActivity.createIntent(getActivity()));
                        data = new HashMap<>();
                        data.put("/ExplanationOfBenefits", "Explanation of Benefits");
                        MobileCore.trackAction("/ExplanationOfBenefits", data);
                    } else {
                        UIutil.showOkDialog(getActivity(), getString(R.string.HealthPlan_only_primary_users));
                    }
                    break;
                case US_STATUS:
                    if (UserAccountUtil.isPrimaryUser()) {
                        data = new HashMap<>();
                        data.put("/BenefitsUsageStatus", "Benefits Usage Status");
                        MobileCore.trackAction("/BenefitsUsageStatus", data);
                        startActivity(UsageStatusActivity.createIntent(getActivity()));
                    } else {
                        UIutil.showOkDialog(getActivity(), getString(R.string.HealthPlan_only_primary_users));
                    }
                    break;
                case COV_DOCS:
                    if (UserAccountUtil.isPrimaryUser()) {
                        data = new HashMap<>();
                        data.put("/BenefitsUsageStatus/CoverageDocuments", "Coverage documents");
                        // The action name is built from getClickEventPath, giving
                        // "/Home/MyPlan/CoverageDocuments", while the map key is a fixed string.
                        MobileCore.trackAction(getClickEventPath()+"/CoverageDocuments", data);
                        startActivity(CoverageDocsActivity.createIntent(getActivity()));
                    } else {
                        UIutil.showOkDialog(getActivity(), getString(R.string.HealthPlan_only_primary_users));
                    }
                    break;
                case BILLING:
                    if (UserAccountUtil.isPrimaryUser()) {

                        // Billing opens a library screen, chosen by a BillingSummary identifier,
                        // instead of an app activity; requireContext throws if the fragment is
                        // detached.
                        startActivity(WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.BillingSummary(), requireContext()));
                        data = new HashMap<>();
                        data.put("/BenefitsUsageStatus/Billing", "Billing");
                        MobileCore.trackAction(getClickEventPath()+ "/Billing", data);
                    } else {
                        UIutil.showOkDialog(getActivity(), getString(R.string.HealthPlan_only_primary_users));
                    }
                    break;
                // Find-a-doctor and estimates have no primary-user check here; the estimates row
                // is already hidden for non-primary users.
                case FIND_DOCTOR:
                    startActivity(FindDoctorWebViewActivity.createFindDoctorIntent(getActivity()));
                    data = new HashMap<>();
                    data.put(getClickEventPath()+"/FindDoctor", "Find A Doctor");
                    MobileCore.trackAction(getClickEventPath()+"/FindDoctor", data);
                    break;
                case ESTIMATES:
                    data = new HashMap<>();
                    data.put("/BenefitsUsageStatus/Estimates", "Estimates");
                    MobileCore.trackAction(getClickEventPath()+"/Estimates", data);
                    // The host builds the estimates intent from the EpicActivity value.
                    startActivity(host.getIntent(EpicActivity.Estimates));
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Results other than a successful login, such as a cancelled login, are ignored and the
        // stored row is left unused.
        if (requestCode == LOGIN && resultCode == Activity.RESULT_OK) {
            // The primary-user check covers every replayed row, so after login a non-primary user
            // sees the dialog even for find-a-doctor.
            if (UserAccountUtil.isPrimaryUser()) {
                startActivityByType(clickedType);
            } else {
                UIutil.showOkDialog(getActivity(), getString(R.string.HealthPlan_only_primary_users));
            }
        }
    }

    @Override
    protected synchronized void setupNavigation(final LogEvent e) {
        // The label is hidden after the base setup runs, so it ends GONE whatever the base method
        // does with it.
        super.setupNavigation(e);
        proxyLabelBinding.proxyLabel.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On a first launch there is no saved state and clickedType stays 0.
        if (savedInstanceState == null) {
            return;
        }

        clickedType = savedInstanceState.getInt(CLICKED_TYPE, 0);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Keeps a pending row across recreation, for example a rotation while the login screen is
        // open, so the replay after login still knows its target.
        outState.putInt(CLICKED_TYPE, clickedType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getClickEventPath() {
        // Prefix for the click actions in startActivityByType, such as "/Home/MyPlan/Billing".
        return "/Home/MyPlan";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_plan_content;
    }
}
