/*
 * Drives the home screen for either of two layouts, a regular one and a teen one, and repeats each
 * UI step against whichever generated binding is set. On view creation it fills the fast-pass
 * label and an optional HTML banner, wires tile click handlers that log analytics actions and open
 * other screens, and starts a background plan-type lookup whose result is cached in shared
 * preferences. On every resume it reloads the next upcoming appointment card through Retrofit and
 * the care-option categories through an AsyncTask, inflating one row per category. The state these
 * steps share is the two binding fields, the last loaded Content and a single SharedPreferences
 * editor reused by every write.
 */
package org.talnoro.android.menu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.adobe.marketing.mobile.MobileCore;
import com.google.gson.Gson;

import epic.mychart.android.library.api.alerts.IWPBillingBalanceDueAlert;
import epic.mychart.android.library.api.alerts.IWPFastPassOfferAlert;
import epic.mychart.android.library.api.alerts.IWPInpatientLabsAlert;
import epic.mychart.android.library.api.alerts.IWPNewBillingStatementsAlert;
import epic.mychart.android.library.api.alerts.IWPOutpatientLabsAlert;
import epic.mychart.android.library.api.alerts.IWPUpcomingAppointmentsAlert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.talnoro.android.Constants;
import org.talnoro.android.ContentUpdateListener;
import org.talnoro.android.Environment;
import org.talnoro.android.ExpandInitEntry;
import org.talnoro.android.GHApplication;
import org.talnoro.android.MyReminderPopup;
import org.talnoro.android.ProxyType;
import org.talnoro.android.R;
import org.talnoro.android.coveragedoc.PdfViewActivity;
import org.talnoro.android.databinding.ActivityLauncherContentBinding;
import org.talnoro.android.databinding.FragmentLauncherTeenBinding;
import org.talnoro.android.events.LogEvent;
import org.talnoro.android.locations.LocationsMap;
import org.talnoro.android.menu.interfaces.LauncherManager;
import org.talnoro.android.midsGetPlan.MidsError;
import org.talnoro.android.model.BadgePresenter;
import org.talnoro.android.model.EpicActivity;
import org.talnoro.android.model.IWPAlertHealthReminders;
import org.talnoro.android.model.TextViewBadgePresenter;
import org.talnoro.android.model.content.BannerInfo;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.model.content.ExpandableType;
import org.talnoro.android.model.message.Message;
import org.talnoro.android.model.message.MessageWithTitle;
import org.talnoro.android.model.surfaceAppointment.My;
import org.talnoro.android.model.surfaceAppointment.MyProxy;
import org.talnoro.android.model.surfaceAppointment.SurfaceApp;
import org.talnoro.android.model.surfaceAppointment.SurfaceAppProxy;
import org.talnoro.android.newhealthconcern.GetAllCareOptions;
import org.talnoro.android.repository.MidsRepository;
import org.talnoro.android.services.BaseResponse;
import org.talnoro.android.services.RestClient;
import org.talnoro.android.showallcareoptions.ShowAllCareOptionsFragment;
import org.talnoro.android.utilities.ConfigurationUtil;
import org.talnoro.android.utilities.GuidedCareUtil;
import org.talnoro.android.utilities.NetworkUtil;
import org.talnoro.android.utilities.UIutil;
import org.talnoro.android.utilities.UserAccountUtil;
import org.talnoro.android.webview.FindDoctorWebViewActivity;
import org.talnoro.android.webview.GenericWebView;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Exactly one of the two binding fields is expected to be non-null once the view exists. Many
 * methods test activityLauncherContentBinding and fall back to launcherTeenBinding without a null
 * check, so that fallback assumes the teen layout is active.
 */
public class LauncherFragment extends NearestLocationFragment<LauncherManager> implements ContentUpdateListener {

    /**
     * Log tag used with Timber in the catch blocks that log through it.
     */
    private static final String TAG = "LauncherFragment";
    /**
     * Static, so one repository instance is shared by every LauncherFragment;
     * getSurfaceAppointment uses it for both the proxy and the primary-user appointment queries.
     */
    private static final MidsRepository midsRepo = new MidsRepository();
    /**
     * Non-null only when the inflated binding is the regular layout. It is reassigned from the
     * inherited binding in onViewCreated, getEntriesToDisplay and onResume.
     */
    ActivityLauncherContentBinding activityLauncherContentBinding;
    /**
     * Non-null only when the inflated binding is the teen layout, assigned in the same three
     * places as the regular binding field.
     */
    FragmentLauncherTeenBinding launcherTeenBinding;
    /**
     * Written by GetAllCategories on each run: the categories URL with the roleType query
     * parameter appended.
     */
    private String url;
    /**
     * Snapshot taken from Content.getLastLoadedContent in onViewCreated. getFastPassString reads
     * it later, so it must be set before badge presenters are built.
     */
    private Content content;
    /**
     * One editor obtained in onViewCreated and reused for every preference write, both on the main
     * thread and in the getPlanType background task; each group of puts ends with apply.
     */
    SharedPreferences.Editor prefEditor;
    /**
     * Default shared preferences, read for the IS_CALLED_FROM_GENESYS and
     * IS_CALLED_FROM_MEDICATION_PHARMACY_CHAT flags.
     */
    SharedPreferences preferences;

    public static LauncherFragment newInstance() {
        return new LauncherFragment();
    }

    /**
     * Runs once per created view. It fills the fast-pass label, sets up or hides the banner and
     * registers click listeners for whichever binding is present. It starts the plan-type lookup
     * last, after the editor exists, because that background task writes through prefEditor.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setActionBarImage();
        // Ensure the chevron is displayed properly
        updateMainLocationsChevron();
        // prefEditor stays null until this line runs. showLoaderWhenCalledFromGenesys in onResume
        // and both network callbacks write through it, so they depend on onViewCreated having run
        // first.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefEditor = preferences.edit();
        // The Home tab is selected only when the host actually has a bottom menu.
        if(host.getBottomMenu()!=null){
            host.selectItem(MenuItemType.Home);
        }

        // The banner and the fast-pass label both come from this snapshot; Content delivered later
        // through updateData does not refresh them.
        content = Content.getLastLoadedContent();
        BannerInfo apiContentResponse = content.getBannerInfo();
        Message fastPassMessage = Objects.requireNonNull(content).getFastPassMessage();

        // The two branches do the same work against different generated binding classes. A binding
        // of any other type gets no banner, labels or listeners, but getPlanType still runs.
        if(binding instanceof ActivityLauncherContentBinding){

            activityLauncherContentBinding = (ActivityLauncherContentBinding) binding;

            if (null != activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentEarlierLbl) {
                // A missing fast-pass message clears the label instead of leaving the layout's
                // text in place.
                activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentEarlierLbl.setText(fastPassMessage != null ? fastPassMessage.getMessage() : "");
            }

            // The banner is shown only when BannerInfo exists and its show flag is true; otherwise
            // both the banner layout and the alert view are hidden.
            if (apiContentResponse != null && apiContentResponse.getShowBanner()) {

                activityLauncherContentBinding.banner.bannerViewLayout.setVisibility(View.VISIBLE);
                Objects.requireNonNull(activityLauncherContentBinding.banner.alertBanner).setVisibility(View.VISIBLE);
                Objects.requireNonNull(activityLauncherContentBinding.banner.imgCross).setVisibility(View.VISIBLE);

                // Closing hides the banner for this view only. Nothing is stored, so the banner
                // comes back the next time the view is created. The tracked action is
                // /Home/BannerClosed, with the data entry /Home mapped to Banner closed.
                activityLauncherContentBinding.banner.imgCross.setOnClickListener(v -> {
                    activityLauncherContentBinding.banner.bannerViewLayout.setVisibility(View.GONE);
                    Objects.requireNonNull(activityLauncherContentBinding.banner.alertBanner).setVisibility(View.GONE);
                    Map<String, String> data = new HashMap<>();
                    data.put(getClickEventPath(), "Banner closed");
                    MobileCore.trackAction(getClickEventPath() +"/BannerClosed", data);
                });

                activityLauncherContentBinding.banner.bannerWebView.setBackgroundColor(getResources().getColor(R.color.header_background));
                // getUrlTitle supplies HTML markup, which is loaded as inline data with an empty
                // base URL rather than fetched from a server.
                activityLauncherContentBinding.banner.bannerWebView.loadDataWithBaseURL("", apiContentResponse.getUrlTitle(), "text/html; charset=utf-8", "UTF-8", "");

                // Every link tap inside the banner is intercepted and opened in a separate
                // activity; returning true stops the banner WebView itself from navigating.
                activityLauncherContentBinding.banner.bannerWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {
                        // Only URLs whose path ends in ".pdf", in any case, go to the PDF viewer.
                        if (String.valueOf(url.getUrl().getPath()).toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                            startActivity(PdfViewActivity.createIntent(getActivity(), "", url.getUrl().toString(), 3));
                        } else {
                            startActivity(GenericWebView.createBaseUrlIntent(getContext(), "", url.getUrl().toString()));
                        }
                        return true;
                    }
                });
            } else {
                activityLauncherContentBinding.banner.bannerViewLayout.setVisibility(View.GONE);
                Objects.requireNonNull(activityLauncherContentBinding.banner.alertBanner).setVisibility(View.GONE);
            }

            registerOnClickListeners();
        }else if(binding instanceof FragmentLauncherTeenBinding){

            launcherTeenBinding = (FragmentLauncherTeenBinding) binding;

            if (null != launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentEarlierLbl) {
                launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentEarlierLbl.setText(fastPassMessage != null ? fastPassMessage.getMessage() : "");
            }

            // The teen banner follows the same show, close and link-routing rules as the regular
            // banner above.
            if (apiContentResponse != null && apiContentResponse.getShowBanner()) {

                launcherTeenBinding.banner.bannerViewLayout.setVisibility(View.VISIBLE);
                Objects.requireNonNull(launcherTeenBinding.banner.alertBanner).setVisibility(View.VISIBLE);
                Objects.requireNonNull(launcherTeenBinding.banner.imgCross).setVisibility(View.VISIBLE);

                launcherTeenBinding.banner.imgCross.setOnClickListener(v -> {
                    launcherTeenBinding.banner.bannerViewLayout.setVisibility(View.GONE);
                    Objects.requireNonNull(launcherTeenBinding.banner.alertBanner).setVisibility(View.GONE);
                    Map<String, String> data = new HashMap<>();
                    data.put(getClickEventPath(), "Banner closed");
                    MobileCore.trackAction(getClickEventPath() +"/BannerClosed", data);
                });

                launcherTeenBinding.banner.bannerWebView.setBackgroundColor(getResources().getColor(R.color.header_background));
                launcherTeenBinding.banner.bannerWebView.loadDataWithBaseURL("", apiContentResponse.getUrlTitle(), "text/html; charset=utf-8", "UTF-8", "");

                launcherTeenBinding.banner.bannerWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {
                        // Example: a link whose path is /docs/Plan.PDF lowercases to
                        // /docs/plan.pdf and opens the PDF viewer. For a URL with no path,
                        // String.valueOf yields the text null, which does not end in .pdf, so the
                        // link opens in the generic web view.
                        if (String.valueOf(url.getUrl().getPath()).toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                            startActivity(PdfViewActivity.createIntent(getActivity(), "", url.getUrl().toString(), 3));
                        } else {
                            startActivity(GenericWebView.createBaseUrlIntent(getContext(), "", url.getUrl().toString()));
                        }
                        return true;
                    }
                });
            } else {
                launcherTeenBinding.banner.bannerViewLayout.setVisibility(View.GONE);
                Objects.requireNonNull(launcherTeenBinding.banner.alertBanner).setVisibility(View.GONE);
            }

            // Unlike the regular layout, the teen registration wires no billing container.
            registerTeenFragmentOnClickListeners();
        }

        // Runs for both layouts, and also when the binding is neither type.
        getPlanType();
    }

    /**
     * Every listener only delegates. The host handles test results and billing, and the other
     * tiles call helper methods shared with the teen layout, so analytics and navigation match in
     * both layouts.
     */
    private void registerOnClickListeners() {
        activityLauncherContentBinding.testResultsContainer.setOnClickListener(v -> {
            host.onTestResultsClicked();
        });
        activityLauncherContentBinding.billingContainer.setOnClickListener(v -> {
            host.onBillingContainerClicked();
        });
        activityLauncherContentBinding.refillPrescription.setOnClickListener(v -> {
            refillPrescriptionOnClick();
        });
        activityLauncherContentBinding.locationAndWaitTimes.setOnClickListener(v -> {
            locationAndWaitTimesOnClick();
        });
        // A tap anywhere on the appointment card opens the SurfaceAppointment screen. The card's
        // view-all and earlier-slot labels set their own listeners below and go to the
        // Appointments screen, because a clickable child consumes the tap before its parent.
        activityLauncherContentBinding.surfaceAppointmentLayout.getRoot().setOnClickListener(v -> {
            startActivity(host.getIntent(EpicActivity.SurfaceAppointment));
        });
        activityLauncherContentBinding.appointments.setOnClickListener(v -> {
            onScheduleAppointmentClicked();
        });
        activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentViewAll.setOnClickListener(v -> {
            onScheduleAppointmentClicked();
        });
        activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentEarlierLbl.setOnClickListener(v -> {
            onScheduleAppointmentClicked();
        });
        activityLauncherContentBinding.healthRemindersContainer.setOnClickListener(v -> {
            healthRemindersContainerOnClick();
        });
        activityLauncherContentBinding.homeReminderBanner.viewRemainderContainer.setOnClickListener(v -> {
            viewReminderContainerOnClick();
        });
        activityLauncherContentBinding.findDoctor.setOnClickListener(v -> {
            findDoctorOnClick();
        });
    }

    /**
     * Mirrors registerOnClickListeners for the teen layout, minus the billing container, which
     * also has no badge presenter in getBadgePresenters.
     */
    private void registerTeenFragmentOnClickListeners() {
        launcherTeenBinding.testResultsContainer.setOnClickListener(v -> {
            host.onTestResultsClicked();
        });
        launcherTeenBinding.refillPrescription.setOnClickListener(v -> {
            refillPrescriptionOnClick();
        });
        launcherTeenBinding.locationAndWaitTimes.setOnClickListener(v -> {
            locationAndWaitTimesOnClick();
        });
        launcherTeenBinding.surfaceAppointmentLayout.getRoot().setOnClickListener(v -> {
            startActivity(host.getIntent(EpicActivity.SurfaceAppointment));
        });
        launcherTeenBinding.appointments.setOnClickListener(v -> {
            onScheduleAppointmentClicked();
        });
        launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentViewAll.setOnClickListener(v -> {
            onScheduleAppointmentClicked();
        });
        launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentEarlierLbl.setOnClickListener(v -> {
            onScheduleAppointmentClicked();
        });
        launcherTeenBinding.healthRemindersContainer.setOnClickListener(v -> {
            healthRemindersContainerOnClick();
        });
        launcherTeenBinding.homeReminderBanner.viewRemainderContainer.setOnClickListener(v -> {
            viewReminderContainerOnClick();
        });
        launcherTeenBinding.findDoctor.setOnClickListener(v -> {
            findDoctorOnClick();
        });
    }

    /**
     * Tracks /Home/ManagePrescriptions with the data entry /Home mapped to Manage Prescriptions,
     * then opens the host's Medications intent.
     */
    private void refillPrescriptionOnClick() {
        String path = getClickEventPath();
        Map<String, String> data = new HashMap<>();
        data.put(path, "Manage Prescriptions");
        MobileCore.trackAction(path +"/ManagePrescriptions", data);
        startActivity(host.getIntent(EpicActivity.Medications));
    }

    /**
     * Tracks /Home/LocationWaitTimes and opens the locations map. The inherited forceCollapseAll
     * is called only after startActivity has been issued.
     */
    private void locationAndWaitTimesOnClick() {
        String path = getClickEventPath();
        Map<String, String> data = new HashMap<>();
        data.put(path, "Location And Wait Times Clicked");
        MobileCore.trackAction(path +"/LocationWaitTimes", data);
        startActivity(LocationsMap.createIntent(getActivity()));
        forceCollapseAll();
    }

    /**
     * GHApplication.setCookies runs before the popup opens, as in every reminder and care-option
     * entry point in this class. This path also tracks Home/MyReminders, which has no leading
     * slash unlike the other actions, and passes the same string to the popup as its path
     * argument.
     */
    private void healthRemindersContainerOnClick() {

        GHApplication.setCookies();
        MyReminderPopup myReminderPopup = MyReminderPopup.newInstance();
        Map<String, String> data = new HashMap<>();
        data.put("Home/MyReminders", "My Reminders clicked from home");
        MobileCore.trackAction("Home/MyReminders", data);
        Bundle bundle = new Bundle();
        bundle.putString("path", "Home/MyReminders");
        myReminderPopup.setArguments(bundle);
        myReminderPopup.show(getParentFragmentManager(), "on_health_reminders_fragment");
    }

    /**
     * Banner variant of the reminders entry: the same popup and fragment tag, but no analytics
     * call and no arguments bundle.
     */
    private void viewReminderContainerOnClick() {

        GHApplication.setCookies();
        MyReminderPopup myReminderPopup = MyReminderPopup.newInstance();
        myReminderPopup.show(getParentFragmentManager(), "on_health_reminders_fragment");
    }

    /**
     * Unlike the other tiles, the data key here carries the full /Home/FindDoctor path, the same
     * string as the action name.
     */
    private void findDoctorOnClick() {
        Map<String, String> data = new HashMap<>();
        data.put(getClickEventPath() + "/FindDoctor", "Find A Doctor");
        MobileCore.trackAction(getClickEventPath() + "/FindDoctor", data);
        startActivity(FindDoctorWebViewActivity.createFindDoctorIntent(getActivity()));
    }

    /**
     * Asks the member service whether the primary coverage is a virtualPlus plan and caches the
     * answer in preferences as IS_VP_Member. It also stores PRIMARY_GROUP_NUMBER when eligibility
     * is present. Every outcome that writes preferences also sets IS_VP_CALL_NEEDED to false. The
     * blocking RestClient call runs on AsyncTask's static executor, and only the error display is
     * posted back with runOnUiThread.
     */
    private void getPlanType() {

        try {
            AsyncTask.execute(() -> {

                // The activity is captured once. If the fragment is already detached when the task
                // starts, nothing is sent and nothing is written.
                Activity activity = getActivity();
                if (activity == null) return;
                Map<String, String> requestHeaders = new HashMap<>();
                MidsError midsError = new MidsError();
                requestHeaders.put("Content-Type", "application/json");
                // The Bearer header is added whatever getAccessToken returns, unlike
                // getSurfaceAppointment, which leaves it out when the token is null.
                requestHeaders.put("Authorization", "Bearer " + GHApplication.getAccessToken());
                JSONObject json = new JSONObject();
                try {
                    // GraphQL query body that asks only for isVPMember and groupNumber of the
                    // primary coverage.
                    json.put("query", "query {my{eligibility{primaryCoverage{isVPMember groupNumber}}}}");

                    String memberUrl = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.memberUrl);
                    // Synchronous POST. The midsGetPlanType value of the current Environment and
                    // the domain member URL from resources are both handed to RestClient.
                    BaseResponse response = RestClient.queryRESTurlPost(Environment.getCurrent().midsGetPlanType, memberUrl, requestHeaders,
                            json.toString(), "application/json; charset=utf-8");

                    if (response.isSuccess()) {
                        // A success status whose body contains html or <HTML> is treated as an
                        // error page rather than as data. Both spellings are tested because
                        // contains is case-sensitive; for example, a body that starts with
                        // <!DOCTYPE html> matches the first test. In that case the member type
                        // falls back to default and the care-options error text replaces the list.
                        if (response.getResponseText().contains("html") || response.getResponseText().contains("<HTML>")) {

                            prefEditor.putString("IS_VP_Member", "default");
                            prefEditor.putBoolean("IS_VP_CALL_NEEDED", false);
                            prefEditor.apply();

                            activity.runOnUiThread(this::displayMidsGcnErrorMessage);
                        } else {

                            // Gson maps the whole body onto MidsError, which exposes both the data
                            // part and the errors part read below.
                            Gson gson = new Gson();
                            midsError = gson.fromJson(response.getResponseText(), MidsError.class);
                            String isVPMember = "default";
                            String primaryGroupNumber = "";

                            // Example: isVPMember true stores virtualPlus and false keeps default,
                            // and the group number is stored as returned. If eligibility is null
                            // and the errors list is empty, no preference is written and
                            // IS_VP_CALL_NEEDED keeps its previous value.
                            if (midsError.getData().getMy().getEligibility() != null) {
                                boolean vpMember = midsError.getData().getMy().getEligibility().getPrimaryCoverage().getIsVPMember();
                                primaryGroupNumber = midsError.getData().getMy().getEligibility().getPrimaryCoverage().getPrimaryGroupNumber();
                                if (vpMember) {
                                    isVPMember = "virtualPlus";
                                }

                                prefEditor.putString("IS_VP_Member", isVPMember);
                                prefEditor.putString("PRIMARY_GROUP_NUMBER", primaryGroupNumber);
                                prefEditor.putBoolean("IS_VP_CALL_NEEDED", false);
                                prefEditor.apply();
                            } else if (!midsError.getErrors().isEmpty()) {
                                prefEditor.putString("IS_VP_Member", isVPMember);
                                prefEditor.putBoolean("IS_VP_CALL_NEEDED", false);
                                prefEditor.apply();
                            }
                        }
                    } else {
                        // A non-success response also falls back to default and leaves the group
                        // number untouched.
                        prefEditor.putString("IS_VP_Member", "default");
                        prefEditor.putBoolean("IS_VP_CALL_NEEDED", false);
                        prefEditor.apply();
                    }
                } catch (Exception e) {
                    // Exceptions thrown in the task body are caught here. The outer catch wraps only the
                    // scheduling of the task, not its body.
                    Timber.tag(TAG).e(e);
                }
            });

        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
    }

    /**
     * Each call creates a new GetAllCategories, because an AsyncTask instance can run only once;
     * onResume calls this every time the fragment resumes.
     */
    public void getAllCategories() {
        new GetAllCategories().execute();
    }

    /**
     * Adds to the inherited presenters. The regular layout adds six: billing, appointments, test
     * results, the health-reminder tile, the reminder banner and the fast-pass label. The teen
     * layout adds the same minus billing, five in all. Each presenter gets a target view, an
     * optional container view, a text and one or more alert classes.
     */
    @Override
    protected List<BadgePresenter> getBadgePresenters() {
        List<BadgePresenter> badgePresenters = super.getBadgePresenters();
        if (activityLauncherContentBinding != null) {
            badgePresenters.add(new TextViewBadgePresenter(getContext(), activityLauncherContentBinding.billingBadge, null, "", IWPBillingBalanceDueAlert.class, IWPNewBillingStatementsAlert.class));
            badgePresenters.add(new TextViewBadgePresenter(getContext(), activityLauncherContentBinding.appointmentsBadge, null, "", IWPUpcomingAppointmentsAlert.class));
            badgePresenters.add(new TextViewBadgePresenter(getContext(), activityLauncherContentBinding.testResultsBadge, null, "", IWPInpatientLabsAlert.class, IWPOutpatientLabsAlert.class));
            badgePresenters.add(new TextViewBadgePresenter(getContext(), activityLauncherContentBinding.healthRemindersBadge, null, "", IWPAlertHealthReminders.class, IWPAlertHealthReminders.class));
            // Only the reminder-banner presenter is also given a container view, the banner's
            // root, together with the text HealthRemainders.
            badgePresenters.add(new TextViewBadgePresenter(getContext(), activityLauncherContentBinding.homeReminderBanner.healthRemindersBannerBadge, activityLauncherContentBinding.homeReminderBanner.getRoot(), "HealthRemainders", IWPAlertHealthReminders.class, IWPAlertHealthReminders.class));
            // The fast-pass text comes from the stored Content, so content must already be
            // non-null when presenters are built.
            badgePresenters.add(new TextViewBadgePresenter(getContext(), activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentEarlierLbl, null, getFastPassString(), IWPFastPassOfferAlert.class, IWPFastPassOfferAlert.class));
        } else {
            badgePresenters.add(new TextViewBadgePresenter(getContext(), launcherTeenBinding.appointmentsBadge, null, "", IWPUpcomingAppointmentsAlert.class));
            badgePresenters.add(new TextViewBadgePresenter(getContext(), launcherTeenBinding.testResultsBadge, null, "", IWPInpatientLabsAlert.class, IWPOutpatientLabsAlert.class));
            badgePresenters.add(new TextViewBadgePresenter(getContext(), launcherTeenBinding.healthRemindersBadge, null, "", IWPAlertHealthReminders.class, IWPAlertHealthReminders.class));
            badgePresenters.add(new TextViewBadgePresenter(getContext(), launcherTeenBinding.homeReminderBanner.healthRemindersBannerBadge, launcherTeenBinding.homeReminderBanner.getRoot(), "HealthRemainders", IWPAlertHealthReminders.class, IWPAlertHealthReminders.class));
            badgePresenters.add(new TextViewBadgePresenter(getContext(), launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentEarlierLbl, null, getFastPassString(), IWPFastPassOfferAlert.class, IWPFastPassOfferAlert.class));
        }
        return badgePresenters;
    }

    /**
     * Returns the fast-pass message text, or an empty string when Content has no such message; it
     * throws if content was never loaded.
     */
    private String getFastPassString() {
        Message fastPassMessage = Objects.requireNonNull(content).getFastPassMessage();
        return fastPassMessage != null ? fastPassMessage.getMessage() : "";
    }

    /**
     * Synchronized on this fragment instance. After the base setup, each feature-gated tile is
     * passed to ConfigurationUtil together with its EpicActivity. The billing tile and the
     * find-doctor tile are not checked here.
     */
    @Override
    protected synchronized void setupNavigation(LogEvent logEvent) {
        super.setupNavigation(logEvent);
        UserAccountUtil.getIsTeen(getActivity());
        if (activityLauncherContentBinding != null) {
            ConfigurationUtil.checkFeatureAvailability(activityLauncherContentBinding.appointments, EpicActivity.Appointments);
            ConfigurationUtil.checkFeatureAvailability(activityLauncherContentBinding.testResultsContainer, EpicActivity.TestResults);
            ConfigurationUtil.checkFeatureAvailability(activityLauncherContentBinding.refillPrescription, EpicActivity.Medications);
            ConfigurationUtil.checkFeatureAvailability(activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentContainer, EpicActivity.SurfaceAppointment);

        } else {
            ConfigurationUtil.checkFeatureAvailability(launcherTeenBinding.appointments, EpicActivity.Appointments);
            ConfigurationUtil.checkFeatureAvailability(launcherTeenBinding.testResultsContainer, EpicActivity.TestResults);
            ConfigurationUtil.checkFeatureAvailability(launcherTeenBinding.refillPrescription, EpicActivity.Medications);
            ConfigurationUtil.checkFeatureAvailability(launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentContainer, EpicActivity.SurfaceAppointment);
        }
    }

    /**
     * Called with new Content. It rebinds the expandable views first, then shows the notification
     * alert at most once per stored hash code.
     */
    @Override
    public void updateData(Content content) {

        bindExpandableView();

        MessageWithTitle message = content.getNotificationAlert();
        if (message == null) {
            return;
        }

        // Don't show an already shown alert popup.
        if (message.hashCode() == GHApplication.getAlertPopupHashCode()) {
            return;
        }
        GHApplication.setAlertPopupHashCode(message.hashCode());

        UIutil.showOkDialog(getActivity(), message.getTitle(), message.getMessage());
    }

    /**
     * Appends the appointment entry to the inherited expandable entries. It is keyed by
     * ExpandableType.APPOINTMENT and the MoreInfoAppointments tag, uses the appointments tile as
     * its view and onScheduleAppointmentClicked as its action. This method also assigns whichever
     * binding field matches.
     */
    @Override
    public ArrayList<ExpandInitEntry> getEntriesToDisplay() {

        ArrayList<ExpandInitEntry> content = super.getEntriesToDisplay();

        if (binding instanceof ActivityLauncherContentBinding) {

            activityLauncherContentBinding = (ActivityLauncherContentBinding) binding;

            content.add(new ExpandInitEntry(new Pair<>(ExpandableType.APPOINTMENT, "MoreInfoAppointments"), R.drawable.appointments_action, activityLauncherContentBinding.appointments, () -> {
                onScheduleAppointmentClicked();
            }));
        } else if (binding instanceof FragmentLauncherTeenBinding) {

            launcherTeenBinding = (FragmentLauncherTeenBinding) binding;

            content.add(new ExpandInitEntry(new Pair<>(ExpandableType.APPOINTMENT, "MoreInfoAppointments"), R.drawable.appointments_action, launcherTeenBinding.appointments, () -> {
                onScheduleAppointmentClicked();
            }));
        }
        return content;
    }

    /**
     * Shared by the appointments tile, the card's view-all and earlier-slot labels, and the
     * expandable entry. The action name is /Home/ plus the Home_appointments string resource, and
     * the data key uses the same text.
     */
    void onScheduleAppointmentClicked() {
        String path = getClickEventPath();
        Map<String, String> data = new HashMap<>();
        data.put(path +"/" + getString(R.string.Home_appointments), "Appointments");
        MobileCore.trackAction(path +"/" + getString(R.string.Home_appointments), data);
        startActivity(host.getIntent(EpicActivity.Appointments));
    }

    /**
     * Prefix for the analytics actions built from it in this class, giving names such as
     * /Home/FindDoctor.
     */
    @Override
    protected String getClickEventPath() {
        return "/Home";
    }

    @Override
    MenuType getMenuType() {
        return MenuType.Home;
    }

    /**
     * The binding fields are refreshed first because each step below picks a layout by testing
     * activityLauncherContentBinding. Both network loads restart on every resume, so returning to
     * the screen refetches the appointment card and the categories.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (binding instanceof ActivityLauncherContentBinding) {
            activityLauncherContentBinding = (ActivityLauncherContentBinding) binding;
        } else if (binding instanceof FragmentLauncherTeenBinding) {
            launcherTeenBinding = (FragmentLauncherTeenBinding) binding;
        }

        showLoaderWhenCalledFromGenesys();

        updateMainLocationsChevron();
        getSurfaceAppointment();
        getAllCategories();
    }

    /**
     * Shows the loader only for the regular layout, and only when IS_CALLED_FROM_GENESYS is set
     * and the pharmacy chat flag is not; setCategoriesData hides it again once categories arrive.
     * The pharmacy flag is then cleared on every call, after it has been read. Because apply
     * updates the in-memory values at once, later reads in this resume, including the one in
     * setCategoriesData, see false.
     */
    private void showLoaderWhenCalledFromGenesys() {
        if (isCalledFromGenesys() && activityLauncherContentBinding != null && !isCalledFromPharmacyMedicationChat()) {
            activityLauncherContentBinding.progressBar.progress.setVisibility(View.VISIBLE);
        }
        prefEditor.putBoolean("IS_CALLED_FROM_MEDICATION_PHARMACY_CHAT", false);
        prefEditor.apply();
    }

    /**
     * Boxed Boolean but never null, because getBoolean returns the false default when the key is
     * absent.
     */
    private Boolean isCalledFromGenesys() {
        return preferences.getBoolean("IS_CALLED_FROM_GENESYS", false);
    }

    private Boolean isCalledFromPharmacyMedicationChat() {
        return preferences.getBoolean("IS_CALLED_FROM_MEDICATION_PHARMACY_CHAT", false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher_content;
    }

    /**
     * The chevron is first shown and then hidden again when location permission is granted, so it
     * ends up visible only without permission. When activityLauncherContentBinding is null the
     * teen binding is dereferenced directly, so one of the two fields must be set before this
     * runs.
     */
    private void updateMainLocationsChevron() {
        if (activityLauncherContentBinding != null) {
            Objects.requireNonNull(activityLauncherContentBinding.closestLocChevron).setVisibility(View.VISIBLE);
            if (hasLocationPermission()) {
                Objects.requireNonNull(activityLauncherContentBinding.closestLocChevron).setVisibility(View.GONE);
            }
        } else {
            Objects.requireNonNull(launcherTeenBinding.closestLocChevron).setVisibility(View.VISIBLE);
            if (hasLocationPermission()) {
                Objects.requireNonNull(launcherTeenBinding.closestLocChevron).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Rebuilds the care-options list in the activity's getAllCareOption container: old rows are
     * removed, then one row is inflated per category, in list order. It must run on the main
     * thread, which holds because onPostExecute calls it. It returns early if the fragment is
     * detached.
     */
    private void setCategoriesData(List<GetAllCareOptions.GetCareOptionsData> categoriesData) {
        final Activity activity = getActivity();
        if (activity == null) return;

        ViewGroup linearLayout;
        LayoutInflater inflater;

        // The view is looked up through the activity rather than the binding, so the first
        // getAllCareOption view in the activity's hierarchy is used.
        linearLayout = Objects.requireNonNull(activity).findViewById(R.id.getAllCareOption);

        inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        linearLayout.removeAllViews();

        // An empty list leaves the container cleared, with no rows.
        if (categoriesData.size() > 0) {
            for (int x = 0; x < categoriesData.size(); x++) {
                // Rows are inflated with attachToRoot false and added explicitly at index x below,
                // so they keep list order.
                View view = inflater.inflate(R.layout.layout_get_all_care_options, linearLayout, false);

                ((TextView) view.findViewById(R.id.tv_title)).setText(categoriesData.get(x).getTitle());
                ((TextView) view.findViewById(R.id.tv_shortDesc)).setText(categoriesData.get(x).getShortDescription());
                ImageView categoryIcon = view.findViewById(R.id.img_icon);
                Button btnLastItem = view.findViewById(R.id.btn_last_item);
                ConstraintLayout cardViewCategory = view.findViewById(R.id.item_container);

                // A category without an icon becomes the trailing button instead of a card. The
                // button text is taken from the final list element, not from element x, so the
                // icon-less category is expected to be last. Tapping the button opens the full
                // care-options dialog.
                if (categoriesData.get(x).getIcon() == null) {

                    //for last item in list
                    btnLastItem.setVisibility(View.VISIBLE);
                    cardViewCategory.setVisibility(View.GONE);
                    btnLastItem.setText(categoriesData.get(categoriesData.size() - 1).getTitle());
                    btnLastItem.setOnClickListener(v -> showAllCareOptions(activity, categoriesData));
                } else {

                    // Icon keys map to drawables, and covid_icon and cross_circle share one
                    // drawable. An unknown key leaves the layout's default image. A null key never
                    // reaches this switch, where it would throw.
                    switch (categoriesData.get(x).getIcon()) {
                        case "contact_member_service":
                            categoryIcon.setImageDrawable(getActivity().getDrawable(R.drawable.ic_contact_member_services));
                            break;
                        case "mental_health":
                            categoryIcon.setImageDrawable(getActivity().getDrawable(R.drawable.mental_health));
                            break;
                        case "ongoing_medical_condition":
                            categoryIcon.setImageDrawable(getActivity().getDrawable(R.drawable.ic_ongoing_medical_condition));
                            break;
                        case "covid_icon":
                        case "cross_circle":
                            categoryIcon.setImageDrawable(getActivity().getDrawable(R.drawable.ic_icon_covid_nav));
                            break;
                        case "new_health":
                            categoryIcon.setImageDrawable(getActivity().getDrawable(R.drawable.ic_new_health_concern));
                            break;
                        default:
                            break;
                    }
                }

                // Effectively final copy of x for the lambda. The card click looks the item up
                // again and hands it, with the whole list, to GuidedCareUtil, but only when
                // mobileScreen is set; otherwise the tap only sets cookies.
                int categoryIndex = x;
                cardViewCategory.setOnClickListener(v -> {
                    GHApplication.setCookies();

                    GetAllCareOptions.GetCareOptionsData item = categoriesData.get(categoryIndex);
                    if (item.getMobileScreen() != null) {
                        GuidedCareUtil.INSTANCE.setCallActionForGCN(item.getMobileScreen(), getParentFragmentManager(), item, categoriesData, activity);
                    }
                });

                linearLayout.addView(view, x, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        // Open All Care Options when called from Genesys, unless called from the pharmacy medication chat
        if (isCalledFromGenesys() && !isCalledFromPharmacyMedicationChat()) {

            // Remove progress bar
            if (activityLauncherContentBinding != null) {
                activityLauncherContentBinding.progressBar.progress.setVisibility(View.GONE);
            }

            // The flag is cleared before the dialog opens, so the automatic open happens once each
            // time the flag is set. The open is skipped for an empty list, because
            // showAllCareOptions reads element size minus one.
            prefEditor.putBoolean("IS_CALLED_FROM_GENESYS", false);
            prefEditor.apply();
            if (!categoriesData.isEmpty()) {
                showAllCareOptions(activity, categoriesData);
            }
        }
    }

    /**
     * Opens the full care-options dialog titled after the final category and stores that
     * category's id under the showAllCareCategoryId key. It tracks an action made of a slash, the
     * NavigationMenu_home string and the title, joined with no separator. Example: a home label
     * Home and a title All options give /HomeAll options. The list must not be empty.
     */
    private void showAllCareOptions(Activity activity, List<GetAllCareOptions.GetCareOptionsData> categoriesData) {
        GHApplication.setCookies();
        ShowAllCareOptionsFragment showAllCareOptionsFragment = ShowAllCareOptionsFragment.newInstance();
        showAllCareOptionsFragment.show(getParentFragmentManager(), "show_all_care_options_fragment");
        Bundle bundle = new Bundle();
        bundle.putString("title", categoriesData.get(categoriesData.size() - 1).getTitle());
        showAllCareOptionsFragment.setArguments(bundle);
        prefEditor.putString(getString(R.string.showAllCareCategoryId), categoriesData.get(categoriesData.size() - 1).getId());
        prefEditor.apply();

        Map<String, String> data = new HashMap<>();
        data.put("/" + activity.getString(R.string.NavigationMenu_home) + categoriesData.get(categoriesData.size() - 1).getTitle(), "/" + activity.getString(R.string.NavigationMenu_home) + categoriesData.get(categoriesData.size() - 1).getTitle());
        MobileCore.trackAction("/" + activity.getString(R.string.NavigationMenu_home) + categoriesData.get(categoriesData.size() - 1).getTitle(), data);
    }

    /**
     * Swaps the care-options list for the error text. It is posted to the main thread from
     * getPlanType and GetAllCategories when a response looks like HTML. requireActivity throws if
     * the fragment is no longer attached when the posted call runs.
     */
    private void displayMidsGcnErrorMessage() {
        LinearLayout linearLayout = requireActivity().findViewById(R.id.getAllCareOption);
        if (activityLauncherContentBinding != null) {
            activityLauncherContentBinding.tvGcnErrorMessage.setVisibility(View.VISIBLE);
        } else {
            launcherTeenBinding.tvGcnErrorMessage.setVisibility(View.VISIBLE);
        }

        // The container is looked up before the branch; if the activity has no getAllCareOption
        // view, this call throws after the error text has already been shown.
        linearLayout.setVisibility(View.GONE);
    }


    // PRIVATE INNER CLASS
    private class GetAllCategories extends AsyncTask<String, String, List<GetAllCareOptions.GetCareOptionsData>> {
        /**
         * Runs on the AsyncTask background thread. It fetches the categories with
         * RestClient.getRemoteFile and parses them with Gson. It returns null for a missing body,
         * an HTML error page, a body that Gson maps to null, or any exception, and onPostExecute
         * treats all of these alike.
         */
        @Override
        protected List<GetAllCareOptions.GetCareOptionsData> doInBackground(String... params) {
            String result = null;
            try {
                List<GetAllCareOptions.GetCareOptionsData> categoriesDataResults = new ArrayList<>();
                // The URL also goes into the outer url field; roleType comes from
                // ProxyType.computeRoleType.
                url = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.gcn_categories) + "&roleType=" + ProxyType.computeRoleType();
                result = RestClient.getRemoteFile(url);
                if (result == null)
                    return null;

                // Same HTML test as in getPlanType: the error text is posted to the UI thread and
                // null is returned, so the list is not rebuilt.
                if (Objects.requireNonNull(result).contains("html") || result.contains("<HTML>")) {

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(LauncherFragment.this::displayMidsGcnErrorMessage);
                    }

                } else {
                    Gson gson = new Gson();
                    GetAllCareOptions getAllCareOptions = gson.fromJson(result, GetAllCareOptions.class);
                    if (getAllCareOptions != null) {
                        categoriesDataResults = getAllCareOptions.getCareOptionsData();
                        return categoriesDataResults;
                    }
                }
            } catch (Exception e) {
                Timber.tag(TAG).e(e);
            }

            return null;
        }

        /**
         * Runs on the main thread. A null result changes nothing: the old rows stay, and a loader
         * shown by showLoaderWhenCalledFromGenesys stays visible with its flag still set. A
         * non-null list, even an empty one, hides the loader and rebuilds the rows.
         */
        @Override
        protected void onPostExecute(List<GetAllCareOptions.GetCareOptionsData> categoriesData) {
            super.onPostExecute(categoriesData);

            if (categoriesData != null) {
                //hide progress when data comes
                if (activityLauncherContentBinding != null && activityLauncherContentBinding.progressBar.progress != null)
                    Objects.requireNonNull(activityLauncherContentBinding.progressBar.progress).setVisibility(View.GONE);

                setCategoriesData(categoriesData);
            }

        }
    }

    /**
     * Fetches the next future appointment. If there is one it fills the appointment card;
     * otherwise it turns the appointments tile back into a plain link. Proxy users query by their
     * relationship id, and primary users query their own record. Retrofit delivers both callbacks
     * on the main thread, so views are updated directly.
     */
    public void getSurfaceAppointment() {
        try {
            // The card is hidden before any request, so it stays hidden on failure, on exceptions
            // and until a response arrives.
            if (activityLauncherContentBinding != null && activityLauncherContentBinding.surfaceAppointmentLayout != null)
                activityLauncherContentBinding.surfaceAppointmentLayout.getRoot().setVisibility(View.GONE);
            if (launcherTeenBinding != null && launcherTeenBinding.surfaceAppointmentLayout != null)
                launcherTeenBinding.surfaceAppointmentLayout.getRoot().setVisibility(View.GONE);
            Map<String, String> appointmentsHeader = new HashMap<>();
            appointmentsHeader.put("Content-Type", "application/json");
            // Authorization is sent only when a token exists.
            if (GHApplication.getAccessToken() != null) {
                appointmentsHeader.put("Authorization", "Bearer " + GHApplication.getAccessToken());
            }
            JSONObject jsonObject = new JSONObject();
            // Non-primary users get the proxy query, in which the relationshipID placeholder of
            // the query constant is replaced by the relationship id read from a cookie. If that
            // lookup returns null, replace throws, the outer catch logs the error and no request
            // is made.
            if (!UserAccountUtil.isPrimaryUser()) {
                String relationshipId = NetworkUtil.getCookie("healthplan.example", "WPPRXRELID");
                CookieManager.getInstance().getCookie("memberportal.example");
                jsonObject.put("query", Constants.MIDS_SURFACE_APPOINTMENTS_QUERY_PROXY.replace("relationshipID", relationshipId));
                // enqueue returns at once. The callback later reads the binding fields as they are
                // when it runs, so it updates whichever binding is current at that moment.
                midsRepo.getSurfaceAppointmentDataForProxy(appointmentsHeader, jsonObject.toString()).enqueue(new retrofit2.Callback<SurfaceAppProxy>() {
                    @Override
                    public void onResponse(Call<SurfaceAppProxy> call, Response<SurfaceAppProxy> response) {
                        try {
                            // The card is shown only when the body exists and the
                            // future-appointments list is non-empty. A null data or myProxy throws
                            // and is handled by the catch below, which hides the card. Only the
                            // first appointment is used.
                            if (response.body() != null && response.body().getData().getMyProxy().getFutureAppointments() != null && response.body().getData().getMyProxy().getFutureAppointments().size() > 0) {
                                MyProxy my = response.body().getData().getMyProxy();
                                if (activityLauncherContentBinding != null) {
                                    if (activityLauncherContentBinding.surfaceAppointmentLayout != null)
                                        activityLauncherContentBinding.surfaceAppointmentLayout.getRoot().setVisibility(View.VISIBLE);
                                    if (activityLauncherContentBinding.appointmentsText != null)
                                        activityLauncherContentBinding.appointmentsText.setText(getString(R.string.Home_surfaceAppointments_title));
                                    if (activityLauncherContentBinding.tvAppointmentDescription != null)
                                        activityLauncherContentBinding.tvAppointmentDescription.setText(getString(R.string.Home_surfaceAppointments_description));
                                    if (activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentLbl != null) {
                                        // Surgery visits show a date without a time. The check is
                                        // a case-insensitive substring match via toUpperCase: a
                                        // visit type of Outpatient Surgery uses the date-only
                                        // pattern of weekday, month name, day and year, and any
                                        // other type uses the pattern that adds hour and AM/PM
                                        // marker.
                                        if (my.getFutureAppointments().get(0).visitType.toUpperCase().contains("Surgery".toUpperCase())) {
                                            String dateStringSurgAppointment = new SimpleDateFormat("EEE, MMMM dd, yyyy").format(my.getFutureAppointments().get(0).getDate());
                                            activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentLbl.setText(dateStringSurgAppointment);

                                        } else {
                                            String dateString = new SimpleDateFormat("EEE, MMMM dd yyyy, h:mm aa").format(my.getFutureAppointments().get(0).getDate());
                                            activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentLbl.setText(dateString);
                                        }
                                    }
                                    if (activityLauncherContentBinding.surfaceAppointmentLayout.visitTitle != null)
                                        activityLauncherContentBinding.surfaceAppointmentLayout.visitTitle.setText(my.getFutureAppointments().get(0).getVisitType());
                                    if (activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentProviderName != null)
                                        activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentProviderName.setText(my.getFutureAppointments().get(0).getProvider().getName());
                                    if (activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentProviderAddress != null)
                                        activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentProviderAddress.setText(my.getFutureAppointments().get(0).getProvider().getAddress());
                                    if (activityLauncherContentBinding.aptChevron != null) {
                                        activityLauncherContentBinding.aptChevron.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (launcherTeenBinding.surfaceAppointmentLayout != null)
                                        launcherTeenBinding.surfaceAppointmentLayout.getRoot().setVisibility(View.VISIBLE);
                                    if (launcherTeenBinding.appointmentsText != null)
                                        launcherTeenBinding.appointmentsText.setText(getString(R.string.Home_surfaceAppointments_title));
                                    if (launcherTeenBinding.tvAppointmentDescription != null)
                                        launcherTeenBinding.tvAppointmentDescription.setText(getString(R.string.Home_surfaceAppointments_description));
                                    if (launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentLbl != null) {
                                        if (my.getFutureAppointments().get(0).visitType.toUpperCase().contains("Surgery".toUpperCase())) {
                                            String dateStringSurgAppointment = new SimpleDateFormat("EEE, MMMM dd, yyyy").format(my.getFutureAppointments().get(0).getDate());
                                            launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentLbl.setText(dateStringSurgAppointment);

                                        } else {
                                            String dateString = new SimpleDateFormat("EEE, MMMM dd yyyy, h:mm aa").format(my.getFutureAppointments().get(0).getDate());
                                            launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentLbl.setText(dateString);
                                        }
                                    }
                                    if (launcherTeenBinding.surfaceAppointmentLayout.visitTitle != null)
                                        launcherTeenBinding.surfaceAppointmentLayout.visitTitle.setText(my.getFutureAppointments().get(0).getVisitType());
                                    if (launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentProviderName != null)
                                        launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentProviderName.setText(my.getFutureAppointments().get(0).getProvider().getName());
                                    if (launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentProviderAddress != null)
                                        launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentProviderAddress.setText(my.getFutureAppointments().get(0).getProvider().getAddress());
                                    if (launcherTeenBinding.aptChevron != null) {
                                        launcherTeenBinding.aptChevron.setVisibility(View.GONE);
                                    }
                                }
                                prefEditor.putString("", my.futureAppointments.get(0).getContactIds().getCsnDecrypted());
                                prefEditor.apply();

                            } else {
                                if (activityLauncherContentBinding != null) {
                                    if (activityLauncherContentBinding.surfaceAppointmentLayout != null)
                                        activityLauncherContentBinding.surfaceAppointmentLayout.getRoot().setVisibility(View.GONE);
                                    if (activityLauncherContentBinding.aptChevron != null) {
                                        activityLauncherContentBinding.aptChevron.setVisibility(View.VISIBLE);
                                    }
                                    if (activityLauncherContentBinding.appointmentsText != null)
                                        activityLauncherContentBinding.appointmentsText.setText(getString(R.string.Home_appointments));
                                    if (activityLauncherContentBinding.tvAppointmentDescription != null)
                                        activityLauncherContentBinding.tvAppointmentDescription.setText(getString(R.string.Home_surfaceAppointments_descriptionForNoAppointment));
                                } else {
                                    if (launcherTeenBinding.surfaceAppointmentLayout != null)
                                        launcherTeenBinding.surfaceAppointmentLayout.getRoot().setVisibility(View.GONE);
                                    if (launcherTeenBinding.aptChevron != null) {
                                        launcherTeenBinding.aptChevron.setVisibility(View.VISIBLE);
                                    }
                                    if (launcherTeenBinding.appointmentsText != null)
                                        launcherTeenBinding.appointmentsText.setText(getString(R.string.Home_appointments));
                                    if (launcherTeenBinding.tvAppointmentDescription != null)
                                        launcherTeenBinding.tvAppointmentDescription.setText(getString(R.string.Home_surfaceAppointments_descriptionForNoAppointment));
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while reading the response, such as a missing provider,
                            // hides the card in whichever binding exists.
                            e.printStackTrace();
                            if (activityLauncherContentBinding != null && activityLauncherContentBinding.surfaceAppointmentLayout != null)
                                activityLauncherContentBinding.surfaceAppointmentLayout.getRoot().setVisibility(View.GONE);
                            if (launcherTeenBinding != null && launcherTeenBinding.surfaceAppointmentLayout != null)
                                launcherTeenBinding.surfaceAppointmentLayout.getRoot().setVisibility(View.GONE);
                        }
                    }

                    // A transport failure changes nothing, so the card stays hidden from the start
                    // of the method and the tile keeps its current text.
                    @Override
                    public void onFailure(Call<SurfaceAppProxy> call, Throwable t) {

                    }
                });
            } else {
                // count:1 limits the primary-user query to one appointment, with the same fields
                // that the proxy branch reads.
                jsonObject.put("query", "query {my{futureAppointments(count:1){date visitType contactIds{csnDecrypted} provider{address name phone{scheduling general}}}}}");
                midsRepo.getSurfaceAppointmentData(appointmentsHeader, jsonObject.toString()).enqueue(new retrofit2.Callback<SurfaceApp>() {
                    @Override
                    public void onResponse(Call<SurfaceApp> call, Response<SurfaceApp> response) {
                        try {
                            // Same display rules as the proxy callback, reading getMy instead of
                            // getMyProxy.
                            if (response.body() != null && response.body().getData().getMy().getFutureAppointments() != null && response.body().getData().getMy().getFutureAppointments().size() > 0) {
                                My my = response.body().getData().getMy();
                                if (activityLauncherContentBinding != null) {
                                    if (activityLauncherContentBinding.surfaceAppointmentLayout != null)
                                        activityLauncherContentBinding.surfaceAppointmentLayout.getRoot().setVisibility(View.VISIBLE);
                                    if (activityLauncherContentBinding.appointmentsText != null)
                                        activityLauncherContentBinding.appointmentsText.setText(getString(R.string.Home_surfaceAppointments_title));
                                    if (activityLauncherContentBinding.tvAppointmentDescription != null)
                                        activityLauncherContentBinding.tvAppointmentDescription.setText(getString(R.string.Home_surfaceAppointments_description));
                                    if (activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentLbl != null) {
                                        if (my.getFutureAppointments().get(0).visitType.toUpperCase().contains("Surgery".toUpperCase())) {
                                            String dateStringSurgAppointment = new SimpleDateFormat("EEE, MMMM dd, yyyy").format(my.getFutureAppointments().get(0).getDate());
                                            activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentLbl.setText(dateStringSurgAppointment);

                                        } else {
                                            String dateString = new SimpleDateFormat("EEE, MMMM dd yyyy, h:mm aa").format(my.getFutureAppointments().get(0).getDate());
                                            activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentLbl.setText(dateString);
                                        }
                                    }
                                    if (activityLauncherContentBinding.surfaceAppointmentLayout.visitTitle != null)
                                        activityLauncherContentBinding.surfaceAppointmentLayout.visitTitle.setText(my.getFutureAppointments().get(0).getVisitType());
                                    if (activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentProviderName != null)
                                        activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentProviderName.setText(my.getFutureAppointments().get(0).getProvider().getName());
                                    if (activityLauncherContentBinding.aptChevron != null) {
                                        activityLauncherContentBinding.aptChevron.setVisibility(View.GONE);
                                    }
                                    if (activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentProviderAddress != null)
                                        activityLauncherContentBinding.surfaceAppointmentLayout.surfaceAppointmentProviderAddress.setText(my.getFutureAppointments().get(0).getProvider().getAddress());
                                } else {
                                    if (launcherTeenBinding.surfaceAppointmentLayout != null)
                                        launcherTeenBinding.surfaceAppointmentLayout.getRoot().setVisibility(View.VISIBLE);
                                    if (launcherTeenBinding.appointmentsText != null)
                                        launcherTeenBinding.appointmentsText.setText(getString(R.string.Home_surfaceAppointments_title));
                                    if (launcherTeenBinding.tvAppointmentDescription != null)
                                        launcherTeenBinding.tvAppointmentDescription.setText(getString(R.string.Home_surfaceAppointments_description));
                                    if (launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentLbl != null) {
                                        if (my.getFutureAppointments().get(0).visitType.toUpperCase().contains("Surgery".toUpperCase())) {
                                            String dateStringSurgAppointment = new SimpleDateFormat("EEE, MMMM dd, yyyy").format(my.getFutureAppointments().get(0).getDate());
                                            launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentLbl.setText(dateStringSurgAppointment);

                                        } else {
                                            String dateString = new SimpleDateFormat("EEE, MMMM dd yyyy, h:mm aa").format(my.getFutureAppointments().get(0).getDate());
                                            launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentLbl.setText(dateString);
                                        }
                                    }
                                    if (launcherTeenBinding.surfaceAppointmentLayout.visitTitle != null)
                                        launcherTeenBinding.surfaceAppointmentLayout.visitTitle.setText(my.getFutureAppointments().get(0).getVisitType());
                                    if (launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentProviderName != null)
                                        launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentProviderName.setText(my.getFutureAppointments().get(0).getProvider().getName());
                                    if (launcherTeenBinding.aptChevron != null) {
                                        launcherTeenBinding.aptChevron.setVisibility(View.GONE);
                                    }
                                    if (launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentProviderAddress != null)
                                        launcherTeenBinding.surfaceAppointmentLayout.surfaceAppointmentProviderAddress.setText(my.getFutureAppointments().get(0).getProvider().getAddress());
                                }
                                prefEditor.putString("", my.futureAppointments.get(0).getContactIds().getCsnDecrypted());
                                prefEditor.apply();
                            } else {
                                if (activityLauncherContentBinding != null) {
                                    if (activityLauncherContentBinding.aptChevron != null) {
                                        activityLauncherContentBinding.aptChevron.setVisibility(View.VISIBLE);
                                    }
                                    if (activityLauncherContentBinding.appointmentsText != null)
                                        activityLauncherContentBinding.appointmentsText.setText(getString(R.string.Home_appointments));
                                    if (activityLauncherContentBinding.tvAppointmentDescription != null)
                                        activityLauncherContentBinding.tvAppointmentDescription.setText(getString(R.string.Home_surfaceAppointments_descriptionForNoAppointment));
                                } else {
                                    if (launcherTeenBinding.aptChevron != null) {
                                        launcherTeenBinding.aptChevron.setVisibility(View.VISIBLE);
                                    }
                                    if (launcherTeenBinding.appointmentsText != null)
                                        launcherTeenBinding.appointmentsText.setText(getString(R.string.Home_appointments));
                                    if (launcherTeenBinding.tvAppointmentDescription != null)
                                        launcherTeenBinding.tvAppointmentDescription.setText(getString(R.string.Home_surfaceAppointments_descriptionForNoAppointment));
                                }
                            }
                        } catch (Exception e) {
                            // Same recovery as in the proxy callback: the card is hidden in
                            // whichever binding exists.
                            e.printStackTrace();
                            if (activityLauncherContentBinding != null && activityLauncherContentBinding.surfaceAppointmentLayout != null)
                                activityLauncherContentBinding.surfaceAppointmentLayout.getRoot().setVisibility(View.GONE);
                            if (launcherTeenBinding != null && launcherTeenBinding.surfaceAppointmentLayout != null)
                                launcherTeenBinding.surfaceAppointmentLayout.getRoot().setVisibility(View.GONE);
                        }
                    }

                    // As in the proxy branch, a failure leaves the card hidden and the tile text
                    // unchanged.
                    @Override
                    public void onFailure(Call<SurfaceApp> call, Throwable t) {

                    }
                });
            }
        } catch (Exception e) {
            // Catches setup errors such as a failed JSONObject.put or a null relationship id.
            // Exceptions inside the callbacks are handled by their own catch blocks.
            Timber.tag(TAG).e(e);
        }
    }

}
