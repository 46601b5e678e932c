/*
 * Teen home screen that extends the launcher menu with an appointments panel, a content-driven
 * banner, shortcut buttons and appointment and health-reminder badges. After the inherited setup,
 * onViewCreated rebinds the panels and sets shortcut listeners; each listener logs a MobileCore
 * action under /TeenHome and then starts its screen. Each bindExpandableView pass reshows or hides
 * the banner from the last loaded content, and updateData reruns it when content changes. Banner
 * links open a PDF viewer or a web view instead of loading inside the banner.
 */
package org.talnoro.android.menu;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adobe.marketing.mobile.MobileCore;

import epic.mychart.android.library.api.alerts.IWPUpcomingAppointmentsAlert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.talnoro.android.ConsultNurseListener;
import org.talnoro.android.ExpandInitEntry;
import org.talnoro.android.R;
import org.talnoro.android.coveragedoc.PdfViewActivity;
import org.talnoro.android.databinding.FragmentLauncherTeenBinding;
import org.talnoro.android.events.LogEvent;
import org.talnoro.android.model.BadgePresenter;
import org.talnoro.android.model.EpicActivity;
import org.talnoro.android.model.IWPAlertHealthReminders;
import org.talnoro.android.model.TextViewBadgePresenter;
import org.talnoro.android.model.content.BannerInfo;
import org.talnoro.android.model.content.ConsultingNurse;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.model.content.ExpandableType;
import org.talnoro.android.utilities.ConfigurationUtil;
import org.talnoro.android.webview.FindDoctorWebViewActivity;
import org.talnoro.android.webview.GenericWebView;

public class LauncherTeenFragment extends LauncherFragment implements ConsultNurseListener {

    FragmentLauncherTeenBinding fragmentLauncherTeenBinding;
    private ConsultingNurse consultingNurse;

    public static LauncherTeenFragment newInstance() {
        return new LauncherTeenFragment();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every member that touches views reads this field; getEntriesToDisplay also sets it,
        // because it runs from onCreateView before this line.
        fragmentLauncherTeenBinding = (FragmentLauncherTeenBinding) binding;
        // Second bind on purpose: it clears and rebuilds the panel listeners and the banner now
        // that the view exists.
        bindExpandableView();

        //Click listeners for the home screen shortcuts
        fragmentLauncherTeenBinding.transferPrescriptionContainer.setOnClickListener(v -> {
            String eventPath = getClickEventPath();
            Map<String, String> eventValues = new HashMap<>();
            // Example: the action is "/TeenHome/Pharmacy/TransferPrescription" with value
            // "/TeenHome/Pharmacy" set to "Transfer a Prescription".
            eventValues.put(eventPath + "/Pharmacy", "Transfer a Prescription");
            MobileCore.trackAction(eventPath + "/Pharmacy/TransferPrescription", eventValues);

            // The host activity supplies the intent for the screen named by EpicActivity.
            startActivity(host.getIntent(EpicActivity.TransferPrescription));
        });
        fragmentLauncherTeenBinding.healthSummaryContainer.setOnClickListener(v -> {
            String eventPath = getClickEventPath();
            Map<String, String> eventValues = new HashMap<>();
            eventValues.put(eventPath + "/MyHealth", "Health Summaries");
            MobileCore.trackAction(eventPath + "/MyHealth/HealthSummary", eventValues);
            startActivity(host.getIntent(EpicActivity.HealthSummary));
        });
        fragmentLauncherTeenBinding.findDoctor.setOnClickListener(v -> {
            String eventPath = getClickEventPath();
            Map<String, String> eventValues = new HashMap<>();
            eventValues.put(eventPath + "/GetCare", "Find A Doctor");
            MobileCore.trackAction(eventPath + "/GetCare/FAD", eventValues);
            // Find A Doctor is opened through its own web-view intent, not through the host.
            startActivity(FindDoctorWebViewActivity.createFindDoctorIntent(getActivity()));
        });

    }

    @Override
    public String getClickEventPath() {
        // Prefix for every analytics action here and for the panel presenters.
        return "/TeenHome";
    }


    @Override
    public ArrayList<ExpandInitEntry> getEntriesToDisplay() {
        ArrayList<ExpandInitEntry> expandList = super.getEntriesToDisplay();
        // Sets the field here because this runs during onCreateView, before onViewCreated assigns
        // it; later code in bindExpandableView relies on it.
        fragmentLauncherTeenBinding = (FragmentLauncherTeenBinding) binding;
        // Links the appointments view to the APPOINTMENT panel; if the content lacks that panel,
        // the view's expandable logic is removed.
        expandList.add(new ExpandInitEntry(new Pair<>(ExpandableType.APPOINTMENT, "MoreInfoAppointments"),
                R.drawable.appointments_action,
                fragmentLauncherTeenBinding.appointments,
                LauncherTeenFragment.this::onScheduleAppointmentClicked));
        return expandList;
    }

    @Override
    public void updateData(Content content) {
        // Rebinds from Content.getLastLoadedContent, so panels and banner follow the new data.
        super.updateData(content);
        bindExpandableView();
    }


    @Override
    MenuType getMenuType() {
        return MenuType.TeenHome;
    }


    protected void bindExpandableView() {
        // The inherited bind runs first, and it sets the binding field through getEntriesToDisplay
        // before the banner code uses it.
        super.bindExpandableView();
        Content content = Content.getLastLoadedContent();
        BannerInfo bannerInfo = content.getBannerInfo();
        consultingNurse = content.getConsultingNurse();

        // No banner info hides both the layout and the alert banner.
        if (bannerInfo == null) {
            fragmentLauncherTeenBinding.banner.bannerViewLayout.setVisibility(View.GONE);
            Objects.requireNonNull(fragmentLauncherTeenBinding.banner.alertBanner).setVisibility(View.GONE);
        } else {
            fragmentLauncherTeenBinding.banner.bannerViewLayout.setVisibility(View.VISIBLE);
            Objects.requireNonNull(fragmentLauncherTeenBinding.banner.alertBanner).setVisibility(View.VISIBLE);
            Objects.requireNonNull(fragmentLauncherTeenBinding.banner.imgCross).setVisibility(View.VISIBLE);
            // Closing hides the banner only until the next bind, which shows it again while banner
            // info exists.
            fragmentLauncherTeenBinding.banner.imgCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentLauncherTeenBinding.banner.bannerViewLayout.setVisibility(View.GONE);
                    Objects.requireNonNull(fragmentLauncherTeenBinding.banner.alertBanner).setVisibility(View.GONE);
                    Map<String, String> eventValues = new HashMap<>();
                    eventValues.put(getClickEventPath(), "Banner closed");
                    MobileCore.trackAction(getClickEventPath() + "/BannerClosed", eventValues);
                }
            });
            fragmentLauncherTeenBinding.banner.bannerWebView.setBackgroundColor(getResources().getColor(R.color.header_background));
            // Loads the banner's urlTitle as HTML text with an empty base URL.
            fragmentLauncherTeenBinding.banner.bannerWebView.loadDataWithBaseURL("", bannerInfo.getUrlTitle(), "text/html; charset=utf-8", "UTF-8", "");
            fragmentLauncherTeenBinding.banner.bannerWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    // Lowercasing with Locale.ROOT also catches ".PDF"; String.valueOf turns a
                    // null path into "null", which never matches. Example: "/docs/Plan.PDF" opens
                    // the PDF viewer.
                    if (String.valueOf(request.getUrl().getPath()).toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                        startActivity(PdfViewActivity.createIntent(getActivity(), "", request.getUrl().toString(), 3));
                    } else {
                        startActivity(GenericWebView.createBaseUrlIntent(getContext(), "", request.getUrl().toString()));
                    }

                    // Returning true keeps the banner from navigating itself; every tapped link
                    // opens in a separate activity.
                    return true;
                }
            });
        }
    }


    @Override
    protected synchronized void setupNavigation(final LogEvent ignored) {
        super.setupNavigation(ignored);

        ConfigurationUtil.checkFeatureAvailability(fragmentLauncherTeenBinding.appointments, EpicActivity.Appointments);
        ConfigurationUtil.checkFeatureAvailability(fragmentLauncherTeenBinding.testResultsContainer, EpicActivity.TestResults);
        ConfigurationUtil.checkFeatureAvailability(fragmentLauncherTeenBinding.refillPrescription, EpicActivity.Medications);
        ConfigurationUtil.checkFeatureAvailability(fragmentLauncherTeenBinding.healthSummaryContainer, EpicActivity.HealthSummary);
        ConfigurationUtil.checkFeatureAvailability(fragmentLauncherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentContainer, EpicActivity.SurfaceAppointment);
    }

    @Override
    protected List<BadgePresenter> getBadgePresenters() {
        // A new list on each call; invalidateAlerts asks for it up to three times per refresh.
        final List<BadgePresenter> list = new ArrayList<>();

        list.add(new TextViewBadgePresenter(getContext()
                , fragmentLauncherTeenBinding.appointmentsBadge
                , null
                , ""
                , IWPUpcomingAppointmentsAlert.class));

        // Both health-reminder presenters use IWPAlertHealthReminders, the name under which
        // invalidateAlerts stores the reminders-plus-to-do total.
        list.add(new TextViewBadgePresenter(getContext()
                , fragmentLauncherTeenBinding.healthRemindersBadge
                , null
                , ""
                , IWPAlertHealthReminders.class
                , IWPAlertHealthReminders.class));

        list.add(new TextViewBadgePresenter(getContext()
                , fragmentLauncherTeenBinding.homeReminderBanner.healthRemindersBannerBadge
                , fragmentLauncherTeenBinding.homeReminderBanner.healthRemindersBannerBadge
                , "HealthRemainders"
                , IWPAlertHealthReminders.class
                , IWPAlertHealthReminders.class));

        return list;
    }

    @Override
    protected int getLayoutId() {
        // This layout must generate FragmentLauncherTeenBinding, since the base binding is cast to
        // that type.
        return R.layout.fragment_launcher_teen;
    }
}
