/*
 * Builds the My Health menu screen. When the view is created, it sets the title, marks the
 * MyHealth menu item as selected and wires each row. A tap logs an analytics action and then opens
 * a host-supplied Epic activity intent, calls the host's test-results handler or shows the
 * reminders popup. setupNavigation applies the feature availability checks and hides rows for teen
 * and adult-proxy users. getBadgePresenters extends the base list with badges for test results,
 * immunizations and health reminders. The typed binding is cast from the base binding in both
 * onViewCreated and setupNavigation, so it is available in whichever of the two runs first.
 */
package org.talnoro.android.menu;

import android.os.Bundle;
import android.view.View;

import com.adobe.marketing.mobile.MobileCore;

import epic.mychart.android.library.api.alerts.IWPInpatientLabsAlert;
import epic.mychart.android.library.api.alerts.IWPOutpatientLabsAlert;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talnoro.android.GHApplication;
import org.talnoro.android.MyReminderPopup;
import org.talnoro.android.R;
import org.talnoro.android.databinding.GncRecordsFragmentBinding;
import org.talnoro.android.events.LogEvent;
import org.talnoro.android.menu.interfaces.MyHealthManager;
import org.talnoro.android.model.BadgePresenter;
import org.talnoro.android.model.EpicActivity;
import org.talnoro.android.model.IWPAlertHealthReminders;
import org.talnoro.android.model.TextViewBadgePresenter;
import org.talnoro.android.model.UserType;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.utilities.ConfigurationUtil;
import org.talnoro.android.utilities.UserAccountUtil;

public class MyHealthFragment extends BaseMenuFragment<MyHealthManager> {

    public static MyHealthFragment newInstance() {
        return new MyHealthFragment();
    }

    /**
     * Shared by the health summary and immunization rows: logs the action
     * "/Home/MyHealth/Health/Summaries" with the value "Health Summaries" and opens the
     * HealthSummary intent.
     */
    public void onHealthSummaryClicked() {
        Map<String, String> actionVariables = new HashMap<>();
        actionVariables.put(getClickEventPath() + "/Health/Summaries", "Health Summaries");
        MobileCore.trackAction(getClickEventPath() + "/Health/Summaries", actionVariables);
        startActivity(host.getIntent(EpicActivity.HealthSummary));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Setup View Bindings
        gncRecordsFragmentBinding = (GncRecordsFragmentBinding) binding;
        host.setActionBarTitleWithMenuButton(R.string.MyHealth_title);
        host.selectItem(MenuItemType.MyHealth);

        gncRecordsFragmentBinding.shareEverywhereContainer.setOnClickListener(v -> {
            Map<String, String> actionVariables = new HashMap<>();
            actionVariables.put(getClickEventPath() + "/ShareEverywhere", "Share Everywhere");
            MobileCore.trackAction(getClickEventPath() + "/ShareEverywhere", actionVariables);
            startActivity(host.getIntent(EpicActivity.ShareEverywhere));
        });
        gncRecordsFragmentBinding.documentCenterContainer.setOnClickListener(v -> {
            Map<String, String> actionVariables = new HashMap<>();
            // Document center and questionnaires reuse the health summaries action path and differ
            // only in the logged value, so the action key alone does not tell the three apart.
            actionVariables.put(getClickEventPath() + "/Health/Summaries", "Document Center Summaries");
            MobileCore.trackAction(getClickEventPath() + "/Health/Summaries", actionVariables);
            startActivity(host.getIntent(EpicActivity.DocumentCenter));
        });
        gncRecordsFragmentBinding.questionnaresContainer.setOnClickListener(v -> {
            Map<String, String> actionVariables = new HashMap<>();
            actionVariables.put(getClickEventPath() + "/Health/Summaries", "Questionnaires Summaries");
            MobileCore.trackAction(getClickEventPath() + "/Health/Summaries", actionVariables);
            startActivity(host.getIntent(EpicActivity.Questionnaires));
        });

        gncRecordsFragmentBinding.healthRemindersContainer.setOnClickListener(v -> {
            // Set the cookies before the reminders popup is shown.
            GHApplication.setCookies();
            Map<String, String> actionVariables = new HashMap<>();
            // This action path is not built from getClickEventPath, and the same string is passed
            // to the popup as its "path" argument.
            actionVariables.put("Health/MyReminders", "My Reminders clicked from My Health");
            MobileCore.trackAction("Health/MyReminders", actionVariables);
            MyReminderPopup popup = MyReminderPopup.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("path", "Health/MyReminders");
            popup.setArguments(bundle);
            popup.show(getParentFragmentManager(), "on_health_reminders_fragment");
        });

        gncRecordsFragmentBinding.visitSummaritesContainer.setOnClickListener(v -> {
            Map<String, String> actionVariables = new HashMap<>();
            actionVariables.put(getClickEventPath() + "/VisitSummaries", "Visit Summaries");
            MobileCore.trackAction(getClickEventPath() + "/VisitSummaries", actionVariables);
            // The visit summaries row opens the MakeAppointment intent, the same activity whose
            // availability setupNavigation checks for this row.
            startActivity(host.getIntent(EpicActivity.MakeAppointment));
        });
        gncRecordsFragmentBinding.testResultsContainer.setOnClickListener(v -> host.onTestResultsClicked());
        gncRecordsFragmentBinding.healthSummaryContainer.setOnClickListener(v -> onHealthSummaryClicked());

        // Immunizations reuse the health summary handler, so they log the same action and open the
        // same destination.
        gncRecordsFragmentBinding.immunizationsContainer.setOnClickListener(v -> onHealthSummaryClicked());
    }

    @Override
    protected List<BadgePresenter> getBadgePresenters() {
        // The base presenters come first. The three added here use badge views from this
        // fragment's binding, so gncRecordsFragmentBinding must be set before this runs.
        List<BadgePresenter> presenters = super.getBadgePresenters();
        // Test results and immunizations both pass the inpatient and outpatient lab alert classes,
        // so both rows react to the same alert types.
        presenters.add(new TextViewBadgePresenter(
                getContext(),
                gncRecordsFragmentBinding.testResultsBadge,
                null,
                "", IWPInpatientLabsAlert.class, IWPOutpatientLabsAlert.class));
        presenters.add(new TextViewBadgePresenter(
                getContext(),
                gncRecordsFragmentBinding.immunizationBadge,
                null,
                "", IWPInpatientLabsAlert.class, IWPOutpatientLabsAlert.class));

        presenters.add(new TextViewBadgePresenter(
                getContext(),
                gncRecordsFragmentBinding.healthRemindersBadge,
                null,
                "", IWPAlertHealthReminders.class, IWPAlertHealthReminders.class));

        return presenters;
    }


    @Override
    public String getClickEventPath() {
        return "/Home/MyHealth";
    }

    @Override
    synchronized protected void setupNavigation(LogEvent logEvent) {
        super.setupNavigation(logEvent);

        gncRecordsFragmentBinding = (GncRecordsFragmentBinding) binding;
        ConfigurationUtil.checkFeatureAvailability(gncRecordsFragmentBinding.testResultsContainer, EpicActivity.TestResults);
        ConfigurationUtil.checkFeatureAvailability(gncRecordsFragmentBinding.visitSummaritesContainer, EpicActivity.MakeAppointment);
        ConfigurationUtil.checkFeatureAvailability(gncRecordsFragmentBinding.healthSummaryContainer, EpicActivity.HealthSummary);

        // Teens and adult proxies are both treated as proxies here. They lose the visit summaries
        // row and its separator, as well as the share everywhere separator.
        boolean isProxy = UserAccountUtil.getIsTeen(getActivity())
                || UserAccountUtil.getCurrentUserType()
                .equals(UserType.ADULT_PROXY.name());

        //This should always be on
        gncRecordsFragmentBinding.healthSummaryContainer.setVisibility(View.VISIBLE);
        gncRecordsFragmentBinding.healthSummarySeparator.setVisibility(View.VISIBLE);

        // This visibility is set after the availability check on the same container, so for
        // non-proxy users the row ends up visible whatever that check set.
        gncRecordsFragmentBinding.visitSummaritesContainer.setVisibility(isProxy ? View.GONE : View.VISIBLE);
        gncRecordsFragmentBinding.visitSummarySeparator.setVisibility(isProxy ? View.GONE : View.VISIBLE);

        gncRecordsFragmentBinding.shareEverywhereSeparator.setVisibility(isProxy ? View.GONE : View.VISIBLE);
        // The share everywhere row also hides when the last loaded content asks for it, while its
        // separator follows only the proxy test. A non-proxy user whose content hides the button
        // therefore still sees the separator.
        setShareEverywhereButtonVisibility(Content.getLastLoadedContent());
        proxyLabelBinding.proxyLabel.setVisibility(View.GONE);
    }

    private void setShareEverywhereButtonVisibility(Content content) {
        boolean isProxy = UserAccountUtil.getIsTeen(getActivity())
                || UserAccountUtil.getCurrentUserType().equals(UserType.ADULT_PROXY.name())
                || content.hideShareEverywhereButton();
        gncRecordsFragmentBinding.shareEverywhereContainer.setVisibility(isProxy ? View.GONE : View.VISIBLE);
    }

    @Override
    MenuType getMenuType() {
        return MenuType.MyHealth;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gnc_records_fragment;
    }

    /**
     * Typed view of the base binding, cast from it in onViewCreated and setupNavigation; it stays
     * null until one of them runs.
     */
    GncRecordsFragmentBinding gncRecordsFragmentBinding;
}
