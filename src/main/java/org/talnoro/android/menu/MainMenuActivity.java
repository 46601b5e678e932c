/*
 * Runs the main screen: a fragment container with a bottom menu, a side drawer holding a patient
 * switcher and account links, and a toolbar messages badge. onCreate inflates the binding, picks
 * the first fragment from saved state or from the MENU extra (teen or standard home by default),
 * wires every click listener, and registers with EventBus, the content handler, the idle timer and
 * a local logout broadcast. Fragments are swapped by replace with no back stack, and content,
 * config, permission and patient-change updates are forwarded to whichever fragment is in the
 * container. Feature taps become intents through getIntent, which sends the user to the login
 * screen when requiresLogin is true and otherwise to createIntentByActivityType. Picking another
 * patient collapses the patient list with an animation and then posts LoggedInEvent, which
 * rebuilds the drawer header and refreshes the current fragment.
 */
package org.talnoro.android.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.adobe.marketing.mobile.MobileCore;
import com.google.android.material.navigation.NavigationView;

import epic.mychart.android.library.api.alerts.IWPAlert;
import epic.mychart.android.library.api.alerts.IWPNewMessagesAlert;
import epic.mychart.android.library.api.alerts.WPAPIAlerts;
import epic.mychart.android.library.api.classes.WPAPIActivity;
import epic.mychart.android.library.api.classes.WPAPIError;
import epic.mychart.android.library.api.classes.WPAPIIdleTimer;
import epic.mychart.android.library.api.classes.WPAPIPersonManager;
import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier;
import epic.mychart.android.library.api.interfaces.IWPPatient;
import epic.mychart.android.library.api.interfaces.IWPPerson;
import epic.mychart.android.library.api.interfaces.listeners.IWPOnIdleTimeoutListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.talnoro.android.BaseActivity;
import org.talnoro.android.ConfigUpdateListener;
import org.talnoro.android.ContentHandler;
import org.talnoro.android.ContentUpdateListener;
import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.authorization.LoginFeaturesHelper;
import org.talnoro.android.customerservice.MakeFeedbackActivity;
import org.talnoro.android.databinding.ActivityFragmentBinding;
import org.talnoro.android.digitalid.DigitalIdFragment;
import org.talnoro.android.events.LogEvent;
import org.talnoro.android.genesyschat.presentation.ui.ChatActivity;
import org.talnoro.android.events.LoggedInEvent;
import org.talnoro.android.events.LoggedOutEvent;
import org.talnoro.android.iamauthorization.OAuthLoginActivity;
import org.talnoro.android.licenses.LicensesActivity;
import org.talnoro.android.locations.LocationsMap;
import org.talnoro.android.menu.interfaces.ContentUpdater;
import org.talnoro.android.menu.interfaces.GetCareManager;
import org.talnoro.android.menu.interfaces.LauncherManager;
import org.talnoro.android.menu.interfaces.MyHealthManager;
import org.talnoro.android.model.BadgePresenter;
import org.talnoro.android.model.EpicActivity;
import org.talnoro.android.model.IdleTimeOutEvent;
import org.talnoro.android.model.TextViewBadgePresenter;
import org.talnoro.android.model.appUpdate.AppUpdateData;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.model.message.MessageTeen;
import org.talnoro.android.onetrust.KPOTResponse;
import org.talnoro.android.onetrust.OneTrustHandler;
import org.talnoro.android.onetrust.OneTrustResponseHandler;
import org.talnoro.android.preferences.CustomPreferencesFragmentActivity;
import org.talnoro.android.utilities.DrawableBackgroundSelector;
import org.talnoro.android.utilities.UIutil;
import org.talnoro.android.utilities.UserAccountUtil;
import org.talnoro.android.webview.EstimatesActivity;
import org.talnoro.android.webview.FindDoctorWebViewActivity;
import org.talnoro.android.webview.GenericWebView;
import org.talnoro.android.webview.NewTransferPrescriptionActivity;
import org.talnoro.android.welcometour.WelcomeTourActivity;
import org.talnoro.android.widgets.CustomImageView;
import org.talnoro.android.widgets.TextViewCF;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * The main activity : by default it has the bottom menu
 * usually the main activity launches other activities(or fragments) , when they need the access to bottom menu
 */
public class MainMenuActivity extends BaseActivity implements ContentUpdater, ContentUpdateListener, ConfigUpdateListener, GetCareManager,
        LauncherManager, MyHealthManager, NavigationView.OnNavigationItemSelectedListener, OneTrustResponseHandler {

    /**
     * Serves as the tag for every fragment placed by showFragment and as the Timber tag in
     * startActivityForResult.
     */
    private static final String TAG = MainMenuActivity.class.getSimpleName();

    // Request codes handled in startActivityForResult
    public static final int MY_CHART_CARE_CHAT = 1;
    public static final int MY_CHART_MESSAGE = 2;
    public static final int MY_CHART_VIDEO_VISIT = 4;
    /**
     * Default shared-preferences key that onStart sets to true just before it launches the welcome
     * tour, so the automatic launch happens only while the key is absent or false.
     */
    public static final String IS_WELCOME_TOUR_COMPLETED = "IS_WELCOME_TOUR_COMPLETED";
    /**
     * Intent extra key holding a MenuType; getInstanceByMenuType writes it and processIntent reads
     * it.
     */
    private static final String MENU = "MENU";
    protected ActivityFragmentBinding activityFragmentBinding;
    protected int layout;
    /**
     * Bottom-menu entries built in onCreate in the order Home, Medications, MyHealth, MyPlan,
     * IDCard; selectItem hands the chosen type to each entry so each one redraws its own selected
     * state.
     */
    private MenuItemView[] menuViews;
    /**
     * True while the patient list inside the drawer is expanded, not the drawer itself. The
     * switcher handlers set it when opening the list, the collapse animation's end listener clears
     * it, and setupNavigation clears it for a logged-in person; the handlers read it to choose
     * between opening and closing.
     */
    private boolean isDrawerOpen = false;
    /**
     * The latest collapse animation of the patient list; animateSwitcher skips the arrow rotation
     * while it runs and animatePatientPickerClosed cancels it before starting a new one.
     */
    private ValueAnimator patientListAnim;
    /**
     * Full height of the patient container, captured on the first collapse while still 0 and
     * written back after each collapse, so the next expansion is not left at the animated height
     * of 0.
     */
    private int oldHeight = 0;
    private OneTrustHandler oneTrustHandler;
    /**
     * The toggle currently attached to the drawer layout, kept so bindActionBarDrawerToggle can
     * detach it before attaching a replacement.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Hides the left toolbar image after the base class sets a title with a back button;
     * requireNonNull throws if the binding has no such view.
     */
    @Override
    protected void setActionBarTitleWithBackButton(String title) {
        super.setActionBarTitleWithBackButton(title);
        Objects.requireNonNull(activityFragmentBinding.appBar.ghLeftImage).setVisibility(View.GONE);
    }

    /**
     * Hides the left toolbar image after the base class sets the title with a menu button;
     * setActionBarImage is the method that shows it again.
     */
    @Override
    public void setActionBarTitleWithMenuButton(int titleId) {
        super.setActionBarTitleWithMenuButton(titleId);
        Objects.requireNonNull(activityFragmentBinding.appBar.ghLeftImage).setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The automatic welcome tour runs only on a fresh install and never for a teen account.
        if (LoginFeaturesHelper.isAppFreshInstall(this) && !UserAccountUtil.getIsTeenAccount(getApplication())) {
            SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            boolean isTutorialDisplayed = sharedPreferences.getBoolean(IS_WELCOME_TOUR_COMPLETED, false);
            if (!isTutorialDisplayed) {
                // The flag is stored with apply before the tour activity starts, so leaving the
                // tour early does not make onStart launch it again.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(IS_WELCOME_TOUR_COMPLETED, true);
                editor.apply();
                startActivity(WelcomeTourActivity.Companion.createIntent(this));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before anything else runs here, because the fragment, toolbar
        // and drawer setup below all read views from it.
        activityFragmentBinding = ActivityFragmentBinding.inflate(getLayoutInflater());
        setContentView(activityFragmentBinding.getRoot());
        addLoginAnalytics();
        // On recreation the fragment stored under "myFragmentName" by onSaveInstanceState is put
        // back; on a first start the launch intent's MENU extra decides the fragment instead.
        if (savedInstanceState != null) {
            showFragment(getSupportFragmentManager().getFragment(savedInstanceState, "myFragmentName"));
        } else {
            processIntent(getIntent());
        }
        activityFragmentBinding.banner.getRoot().setVisibility(View.GONE);
        activityFragmentBinding.appBar.ghLeftImage.setVisibility(View.VISIBLE);
        activityFragmentBinding.appBar.messagesContainerTopBar.setVisibility(View.VISIBLE);
        // The toolbar becomes the support action bar before setupNavigation, whose drawer toggle
        // is built against that toolbar.
        setSupportActionBar(activityFragmentBinding.appBar.toolbar);
        setupNavigation(null);
        // Registration lets onIdle, onLoggedInEvent and onLoggedOutEvent receive posts on the main
        // thread until onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Release builds show a fixed version label; development builds append the build_version
        // string and the environment name.
        if (!GHApplication.isDevelopmentBuild()) {
            String buildVerion = getString(R.string.NavigationMenu_build_version_lbl) + " 5.5.1";
            activityFragmentBinding.navigationViewId.versionName.setText(buildVerion);
        } else {
            String buildVersion = getString(R.string.NavigationMenu_build_version_lbl) + " "
                    + getString(R.string.build_version) + (GHApplication.isDevelopmentBuild() ?
                    " -" + GHApplication.getEnvironment().toString() : "");
            activityFragmentBinding.navigationViewId.versionName.setText(buildVersion);
        }
        DrawableBackgroundSelector.create(activityFragmentBinding.navigationViewId.patientProfile);
        ContentHandler contentHandler = ContentHandler.getInstance();
        // The handler delivers loaded content back through updateData(Content), which forwards it
        // to the current fragment; requestContent starts that load.
        contentHandler.registerReceiver(this, this);
        contentHandler.requestContent();

        // Each entry pairs a menu type with its normal and selected icons and the bottom-menu
        // container found by id.
        menuViews = new MenuItemView[]{
                new MenuItemView(MenuItemType.Home, R.drawable.ic_home, R.drawable.ic_home_sel, (ViewGroup) findViewById(R.id.home_container)),
                new MenuItemView(MenuItemType.Medications, R.drawable.ic_pharmacy, R.drawable.ic_pharmacy_sel, (ViewGroup) findViewById(R.id.pharmacy_container)),
                new MenuItemView(MenuItemType.MyHealth, R.drawable.ic_records, R.drawable.ic_records_sel, (ViewGroup) findViewById(R.id.myhealth_container)),
                new MenuItemView(MenuItemType.MyPlan, R.drawable.ic_my_plan, R.drawable.ic_my_plan_sel, (ViewGroup) findViewById(R.id.my_plan_container)),
                new MenuItemView(MenuItemType.IDCard, R.drawable.ic_id_card, R.drawable.ic_id_card_sel, (ViewGroup) findViewById(R.id.id_card_container))};

        // Each instance adds its own listener here and removes it in onDestroy.
        if (!isIdleTimeoutListenerRegistered) {
            WPAPIIdleTimer.addTimeoutListener(getIdleTimeoutListener());
            isIdleTimeoutListenerRegistered = true;
        }

        // Teen FAQ entries start hidden; a teen account shows them and hides the welcome tour
        // entries that setupNavigation may have just shown.
        activityFragmentBinding.navigationViewId.teenFaqContainer.setVisibility(View.GONE);
        activityFragmentBinding.navigationViewId.teenFaqDivider.getRoot().setVisibility(View.GONE);
        if (UserAccountUtil.getIsTeenAccount(getApplication())) {
            activityFragmentBinding.navigationViewId.teenFaqContainer.setVisibility(View.VISIBLE);
            activityFragmentBinding.navigationViewId.teenFaqDivider.getRoot().setVisibility(View.VISIBLE);
            activityFragmentBinding.navigationViewId.welcomeTourContainer.setVisibility(View.GONE);
            activityFragmentBinding.navigationViewId.welcomeTourDivider.getRoot().setVisibility(View.GONE);
        }
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED so broadcasts from
        // other apps cannot reach it; earlier versions use the two-argument overload because that
        // flag constant is available only from API 33.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(logoutReceiver, new IntentFilter("actionIdleLogout"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(logoutReceiver, new IntentFilter("actionIdleLogout"));
        }
        // Settings and travelling-member visibility are decided here; checkToHideSettings runs
        // again after a patient switch.
        checkToHideSettings();
        checkToHideTravellingMember();
        eventsHandling(activityFragmentBinding);
        // oneTrustHandler is created last; the privacy preference center click uses it, and its
        // results arrive through onSuccess or onFailure.
        setupOneTrust();
    }

    /**
     * Attaches every click listener of the drawer, bottom menu and toolbar. Most entries first
     * call menuClickedActions, which records the screen state, collapses the current fragment and
     * closes the drawer, and then replace the fragment or start an activity.
     */
    private void eventsHandling(ActivityFragmentBinding activityFragmentBinding) {
        activityFragmentBinding.navigationViewId.menuHomeContainer.setOnClickListener(view -> {
            menuClickedActions("Home", "Home Chosen");
            showFragment(getLauncherFragment());
        });

        // The bottom-menu Home does the same as the drawer Home: teen accounts get
        // LauncherTeenFragment and others LauncherFragment.
        activityFragmentBinding.navigationMenu.homeContainer.setOnClickListener(view -> {
            menuClickedActions("Home", "Home Chosen");
            showFragment(getLauncherFragment());
        });

        activityFragmentBinding.appBar.messagesContainerTopBar.setOnClickListener(view -> onMessagesClicked());

        activityFragmentBinding.navigationMenu.myhealthContainer.setOnClickListener(view -> {
            menuClickedActions("MyHealth", "MyHealth Chosen");
            showFragment(MyHealthFragment.newInstance());
        });
        activityFragmentBinding.navigationViewId.welcomeTour.setOnClickListener(view -> {

            menuClickedActions("WelcomeTour", "Welcome Tour Chosen");
            startActivity(WelcomeTourActivity.Companion.createIntent(this));
        });
        activityFragmentBinding.navigationViewId.teenFaq.setOnClickListener(view -> {
            menuClickedActions("TeenFaq", "Teen FAQ Chosen");
            // requireNonNull throws if no content has been loaded yet. Content without a teen
            // access message has no FAQ link, and nothing opens.
            MessageTeen teenMessage = Objects.requireNonNull(Content.getLastLoadedContent()).getTeenAccessMessage();
            if (teenMessage != null)
                startActivity(GenericWebView.createBaseUrlIntent(this, "Teen FAQ", teenMessage.getFaqUrl()));
        });
        // menuClickedActions leaves the drawer open for this reference only, so the settings
        // screen opens over an open drawer.
        activityFragmentBinding.navigationViewId.menuSettingsContainer.setOnClickListener(view -> {
            menuClickedActions("/ProfileMenu/Preferences", "Profile Preferences Chosen");
            Map<String, String> data = new HashMap<>();
            data.put("Account/Settings", "Settings clicked");
            MobileCore.trackAction("Account/Settings", data);
            startActivity(CustomPreferencesFragmentActivity.createIntent(this));
        });

        activityFragmentBinding.navigationMenu. pharmacyContainer.setOnClickListener(view -> {
            menuClickedActions("Pharmacy", "Pharmacy Chosen");
            showFragment(PharmacyFragment.newInstance());
        });
        activityFragmentBinding.navigationMenu.myPlanContainer.setOnClickListener(view -> {
            menuClickedActions("MyPlan", "MyPlan Chosen");
            showFragment(MyPlanFragment.newInstance());
        });
        activityFragmentBinding.navigationMenu.idCardContainer.setOnClickListener(view -> {

            Map<String, String> data = new HashMap<>();
            data.put("Home/DigitalId", "DigitalId");
            menuClickedActions("DigitalIdCardBottomNav", "ID Card Chosen");
            showFragment(DigitalIdFragment.newInstance());
        });
        activityFragmentBinding.navigationViewId.listPrivacyPrefCenter.setOnClickListener(view -> {
            menuClickedActions("Privacy Preference Center", "Privacy Preference Center Chosen");
            oneTrustHandler.launchPreferenceCenter(this);
        });
        // CLEAR_TOP removes activities above an existing licenses screen in the task, and
        // NO_ANIMATION skips the transition; forceCollapseAll then collapses the current fragment.
        activityFragmentBinding.navigationViewId.listLicensesContainer.setOnClickListener(view -> {
            menuClickedActions("Licenses", "Open Source Licenses Chosen");
            Intent intent = new Intent(this, LicensesActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            forceCollapseAll();
        });
        activityFragmentBinding.navigationViewId.menuAreaOfCare.setOnClickListener(view -> {
            menuClickedActions("ROC", "regionOFCare");
            Map<String, String> data = new HashMap<>();
            data.put("/RegionOFCare", "regionOFCare");
            MobileCore.trackAction("/regionOFCare/Selected", data);
            showFragment(AreaOfCareFragment.newInstance());
        });
        // Feedback does not go through menuClickedActions, so it closes the drawer and collapses
        // the fragment itself.
        activityFragmentBinding.navigationViewId.listMobileAppFeedback.setOnClickListener(view -> {
            Map<String, String> data = new HashMap<>();
            data.put("/NavigationMenu", "Feedback");
            MobileCore.trackAction("/NavigationMenu/Feedback", data);
            MobileCore.trackState("/NavigationMenu/Feedback", null);
            Intent intent = new Intent(this, MakeFeedbackActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activityFragmentBinding.drawerLayout.closeDrawers();
            startActivity(intent);
            forceCollapseAll();
        });
        // An expanded patient list is collapsed first through onPatientSwitcherClicked. Then all
        // preferences are cleared and the activity finishes before the logout status is set and
        // logout runs.
        activityFragmentBinding.navigationViewId.signoutTv.setOnClickListener(view -> {
            if (isDrawerOpen) {
                onPatientSwitcherClicked();
            }
            menuClickedActions("Sign Off Chosen", "SignOff");

            activityFragmentBinding.drawerLayout.closeDrawers();
            UserAccountUtil.clearAllPrefs(MainMenuActivity.this);
            finish();
            setLogoutStatus("logout");
            logout(MainMenuActivity.this);
        });

        activityFragmentBinding.navigationViewId.viewIdCardContainer.setOnClickListener(view -> {
            Map<String, String> data = new HashMap<>();
            data.put("DigitalIdCardAccountSettings", "ViewIdCard");
            MobileCore.trackAction("DigitalIdCardAccountSettings", data);
            activityFragmentBinding.drawerLayout.closeDrawers();
            showFragment(DigitalIdFragment.newInstance());
        });

        activityFragmentBinding.navigationViewId.listTermsOfUse.setOnClickListener(view -> startUrlIntent(false));
        activityFragmentBinding.navigationViewId.listPrivacyPolicy.setOnClickListener(view -> startUrlIntent(true));

        // The switcher arrow and the profile header run the same steps as
        // onPatientSwitcherClicked, and do nothing when hasManyPatients is false. On opening,
        // isDrawerOpen is set before updatePatientData because that method builds the patient rows
        // only while it is true. The analytics value is read before the state changes, so opening
        // records "Open Event".
        activityFragmentBinding.navigationViewId.patientSwitcher.setOnClickListener(view -> {
            if (!hasManyPatients()) {
                return;
            }
            animateSwitcher(isDrawerOpen);
            Map<String, String> data = new HashMap<>();
            data.put("/NavigationMenu/ChangePatient", (isDrawerOpen ? "Close" : "Open").concat(" Event"));
            MobileCore.trackAction("/NavigationMenu/ChangePatient", data);
            if (isDrawerOpen) {
                animatePatientPickerClosed(false);
            } else {
                isDrawerOpen = true;
                updatePatientData();
                activityFragmentBinding.navigationViewId.patientContainerWithDividers.setVisibility(View.VISIBLE);
            }
        });

        activityFragmentBinding.navigationViewId.patientProfile.setOnClickListener(view -> {
            if (!hasManyPatients()) {
                return;
            }
            animateSwitcher(isDrawerOpen);
            Map<String, String> data = new HashMap<>();
            data.put("/NavigationMenu/ChangePatient", (isDrawerOpen ? "Close" : "Open").concat(" Event"));
            MobileCore.trackAction("/NavigationMenu/ChangePatient", data);
            if (isDrawerOpen) {
                animatePatientPickerClosed(false);
            } else {
                isDrawerOpen = true;
                updatePatientData();
                activityFragmentBinding.navigationViewId.patientContainerWithDividers.setVisibility(View.VISIBLE);
            }
        });
        // The avatar and the name toggle the patient list when a named person is current;
        // otherwise the user is treated as a guest and sent to the login screen.
        activityFragmentBinding.navigationViewId.userImg.setOnClickListener(view -> {
            if (hasCurPatient() && WPAPIPersonManager.getCurrentPerson().getName() != null) {
                onPatientSwitcherClicked();
            } else {
                onGuestHeaderClicked();
            }
        });
        activityFragmentBinding.navigationViewId.userName.setOnClickListener(view -> {
            if (hasCurPatient() && WPAPIPersonManager.getCurrentPerson().getName() != null) {
                onPatientSwitcherClicked();
            } else {
                onGuestHeaderClicked();
            }
        });
    }

    private void checkToHideSettings() {
        // Settings are offered only to the primary user.
        activityFragmentBinding.navigationViewId.menuSettingsContainer.setVisibility(UserAccountUtil.isPrimaryUser() ? View.VISIBLE : View.GONE);
    }

    private void checkToHideTravellingMember() {
        //Hide Travelling Member if not required
        activityFragmentBinding.navigationViewId.menuAreaOfCare.setVisibility(UserAccountUtil.isTravellingMemberAvailable() ? View.VISIBLE
                : View.GONE);
        // The divider follows the same travelling-member check as the menu entry above it.
        activityFragmentBinding.navigationViewId.aocDivider.getRoot().setVisibility(!UserAccountUtil.isTravellingMemberAvailable() ? View.GONE : View.VISIBLE);
    }

    /**
     * Explicit intent with no MENU extra, so processIntent falls back to the teen or standard home
     * fragment.
     */
    public static Intent getInstance(Context context) {
        return new Intent(context, MainMenuActivity.class);
    }

    private void resetBadges(@NonNull List<BadgePresenter> badgePresenters) {
        // Clears each presenter's badge before new counts arrive.
        for (BadgePresenter bp : badgePresenters)
            bp.reset();
    }

    private void refreshMessagesBadgeWithDelay() {
        // Runs refreshMessagesBadge 2000 ms later on the main looper; onResume and every patient
        // switch call this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshMessagesBadge();
            }
        }, 2000);
    }

    private void refreshMessagesBadge() {
        // Badges are reset first, so an empty or failed alert fetch leaves them cleared. The
        // callback sums the counts of every IWPNewMessagesAlert under one key; alerts with counts
        // 3 and 2 give 5. Each presenter from a fresh getBadgePresenters call whose alert key
        // matches gets that total and the alerts format string; the others stay reset.
        List<BadgePresenter> badgePresenters = getBadgePresenters();
        resetBadges(badgePresenters);
        // The cast requires the current person to be an IWPPatient; any other person type throws
        // ClassCastException.
        WPAPIAlerts.getAlertsForPatient(this, (IWPPatient) WPAPIPersonManager.getCurrentPerson(),
                new WPAPIAlerts.IWPAlertsCallback() {
                    @Override
                    public void onAlertsReceived(List<IWPAlert> list) {
                        List<BadgePresenter> lbps = getBadgePresenters();
                        Map<String, Integer> alertCountAggregate = new HashMap<>();
                        for (IWPAlert alert : list) {
                            if (alert instanceof IWPNewMessagesAlert) {
                                if (alertCountAggregate.get("IWPNewMessagesAlert") != null) {
                                    alertCountAggregate.put("IWPNewMessagesAlert", alertCountAggregate.get("IWPNewMessagesAlert") + alert.getCount());
                                } else {
                                    alertCountAggregate.put("IWPNewMessagesAlert", alert.getCount());
                                }
                            }
                        }
                        for (BadgePresenter bp : lbps) {
                            if (alertCountAggregate.get(bp.alert) != null) {
                                bp.updateBadge(alertCountAggregate.get(bp.alert), getString(R.string.NavigationMenu_alerts_format));
                            }
                        }
                        alertCountAggregate.clear();
                    }

                    // Nothing is done on failure, so badges keep the reset state from before the
                    // request.
                    @Override
                    public void onAlertsFailed(IWPPatient iwpPatient, WPAPIError wpapiError) {
                    }
                }
        );
    }

    /**
     * Creates an intent that opens this activity with the given menu.
     *
     * @param menuType - menu to be displayed (each menu type will show its own fragment)
     */
    public static Intent getInstanceByMenuType(Context context, MenuType menuType) {
        Intent intent = MainMenuActivity.getInstance(context);
        // CLEAR_TOP removes activities above an existing instance in the task and NO_ANIMATION
        // skips the transition; the MENU extra is then read by processIntent from onCreate or
        // onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(MENU, menuType);
        return intent;
    }

    /**
     * Cookies are set before any intent is built. The result is null for any type not listed, so
     * callers must check it.
     */
    public static Intent createIntentByActivityType(EpicActivity epicActivityType, Application application) {
        Intent intent;
        GHApplication.setCookies();
        // Each case maps one EpicActivity to an intent. Most build a WPAPIActivity intent with the
        // matching identifier, while FindDoctor, CareChat, TransferPrescription and Estimates open
        // app screens; MakeAppointment and Appointments share the appointment list.
        switch (epicActivityType) {
            case FindDoctor: {
                intent = FindDoctorWebViewActivity.createFindDoctorIntent(application);
            }
            break;
            case MakeAppointment:
            case Appointments: {
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.AppointmentList(), application);
            }
            break;
            case SurfaceAppointment: {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
                String appointmentId = sharedPreferences.getString("", "");
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.FutureAppointmentDetails(appointmentId, false), application);
            }
            break;
            case CareChat: {
                // the member chat, where the member picks the channel
                intent = new Intent(application, ChatActivity.class);
            }
            break;
            case TestResults:
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.TestResults(), application);
                break;
            case Message: {
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.Messages(), application);
            }
            break;
            case HealthSummary: {
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.HealthSummary(), application);
            }
            break;
            case Medications: {
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.Medications(), application);
            }
            break;
            case HealthReminder: {
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.PreventiveCare(), application);
            }
            break;
            case ToDo: {
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.ToDo(), application);
            }
            break;
            case TransferPrescription:
                intent = NewTransferPrescriptionActivity.createIntent(application);
                break;
            case Estimates: {
                intent = EstimatesActivity.createIntent(application);
            }
            break;
            case Billing: {
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.BillingSummary(), application);
            }
            break;
            case ShareEverywhere: {
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.ShareEverywhere(), application);
            }
            break;
            case EVisit: {
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.Evisit(), application);
            }
            break;
            case SymptomChecker: {
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.SymptomChecker(), application);
            }
            break;
            case Education: {
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.Education(), application);
            }
            break;
            case TrackMyHealth: {
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.TrackMyHealth(), application);
            }
            break;
            case Questionnaires: {
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.Questionnaires(), application);
            }
            break;
            case DocumentCenter: {
                intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.DocumentHub(), application);
            }
            break;
            default: {
                intent = null;
            }
        }
        return intent;
    }

    /**
     * Process just started activity
     *
     * @param intent- intent that start current activity with saved state or from scratch
     */
    private void processIntent(Intent intent) {
        MenuType menuType;
        Bundle extras = intent.getExtras();
        // A MENU extra wins; without it teen accounts get TeenHome and others Home. requireNonNull
        // throws when the key is present but maps to null.
        if (extras != null && extras.containsKey(MENU)) {
            menuType = (MenuType) extras.get(MENU);
        } else {
            menuType = UserAccountUtil.getIsTeenAccount(getApplication()) ? MenuType.TeenHome : MenuType.Home;
        }

        Fragment childFragment = createFragmentByType(Objects.requireNonNull(menuType));
        showFragment(childFragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the running instance replaces the fragment the same way a
        // first launch does.
        processIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The fragment in the container is stored under "myFragmentName", the key onCreate reads
        // back; putFragment throws if that fragment is not attached to this manager.
        FragmentManager fm = getSupportFragmentManager();
        fm.putFragment(outState, "myFragmentName", getCurrentFragment());
    }

    @Override
    public void selectItem(MenuItemType itemType) {
        // Every bottom-menu entry gets the chosen type and updates its own selected or unselected
        // look.
        for (MenuItemView v : menuViews) {
            v.invalidateState(itemType);
        }
    }

    public void onMenuHomeClicked() {
        // Same steps as the Home entries in the drawer and the bottom menu.
        menuClickedActions("Home", "Home Chosen");
        showFragment(getLauncherFragment());
    }

    @Override
    public void updateData(Content content) {
        // Content reaches the fragment only if it implements ContentUpdateListener; otherwise it
        // is dropped.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ContentUpdateListener) {
            ((ContentUpdateListener) fragment).updateData(content);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. On LauncherFragment the task moves to the background
        // instead of finishing; any other fragment is replaced by the Home fragment, which is
        // LauncherFragment.
        if (activityFragmentBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            activityFragmentBinding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof LauncherFragment) {
                moveTaskToBack(true);
            } else {
                showFragment(createFragmentByType(MenuType.Home));
            }
        }
    }

    private void showFragment(Fragment fragment) {
        // replace is used without addToBackStack, so the back stack never holds these fragments
        // and onBackPressed handles navigation itself. commit runs asynchronously, so
        // getCurrentFragment returns the previous fragment until the transaction executes.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment, TAG)
                .commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdle(IdleTimeOutEvent event) {
        clearScreen();
    }

    /**
     * Move App to start state, as if its just started
     */
    private void clearScreen() {
        try {
            // popBackStackImmediate throws IllegalStateException once state has been saved; the
            // exception is logged and the reset continues.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException e){
            e.printStackTrace();
        }
        // Collapsing with userChanged true posts a LoggedInEvent when the animation ends, or after
        // 800 ms as a backup.
        animatePatientPickerClosed(true);
        // This instance finishes before a fresh one starts with no MENU extra, so the new one
        // opens on the default home fragment.
        finish();
        startActivity(MainMenuActivity.getInstance(this));
    }

    @Override
    protected List<BadgePresenter> getBadgePresenters() {
        // Each call appends a new TextViewBadgePresenter bound to messagesToolbarBadge to the base
        // list, so every caller gets its own presenter objects.
        List<BadgePresenter> badgePresenters = super.getBadgePresenters();
        badgePresenters.add(new TextViewBadgePresenter(this, activityFragmentBinding.appBar.messagesToolbarBadge, null, "Messages", IWPNewMessagesAlert.class));
        return badgePresenters;
    }

    private Fragment createFragmentByType(MenuType menuType) {
        Fragment ret;
        // MyHealth and any type not listed fall through to MyHealthFragment.
        switch (menuType) {
            case Home:
                ret = LauncherFragment.newInstance();
                break;
            case TeenHome:
                ret = LauncherTeenFragment.newInstance();
                break;
            case MyPlan:
                ret = MyPlanFragment.newInstance();
                break;
            case Medications:
                ret = PharmacyFragment.newInstance();
                break;
            case IDCard:
                ret = DigitalIdFragment.newInstance();
                break;
            case AreaOfCare:
                ret = AreaOfCareFragment.newInstance();
                break;
            default:
                ret = MyHealthFragment.newInstance();
        }
        return ret;
    }

    private Fragment getCurrentFragment() {
        // The fragment now in the container, or null when none has been attached yet.
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Fragment getLauncherFragment() {
        // Returns a new instance on every call, picked by the teen-account flag.
        return UserAccountUtil.getIsTeenAccount(getApplication()) ? LauncherTeenFragment.newInstance() : LauncherFragment.newInstance();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The current fragment also receives the permission result; with no fragment in the
        // container it stops after the base call.
        Fragment fragment = getCurrentFragment();
        if (fragment == null) return;
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onScheduleAppointmentClicked() {
        Map<String, String> data = new HashMap<>();
        data.put("/Home/GetCare", "Appointments");
        MobileCore.trackAction("/Home/GetCare/Appointments", data);
        // getIntent returns the login screen instead when requiresLogin is true.
        startActivity(getIntent(EpicActivity.Appointments));
    }

    @Override
    public void onConsultingNurseClicked() {
        Map<String, String> data = new HashMap<>();
        data.put("/Home/GetCare", "Clinic Locations");
        MobileCore.trackAction("/Home/GetCare/ClinicLocations", data);
        // Clinic locations open directly, without the login check in getIntent, and
        // forceCollapseAll runs afterwards.
        startActivity(LocationsMap.createIntent(this, "CLINICAL_LOC"));
        forceCollapseAll();
    }

    @Override
    public void onTestResultsClicked() {
        Map<String, String> data = new HashMap<>();
        data.put("/Home/MyHealth", "Test Results");
        MobileCore.trackAction("/Home/MyHealth/TestResults", data);
        startActivity(getIntent(EpicActivity.TestResults));
    }

    @Override
    public void onImmunizationsClicked(final String screenName) {
        // screenName serves both as the map key and as the action prefix; "/Home/MyHealth" gives
        // the action "/Home/MyHealth/HealthSummaries".
        Map data = new HashMap();
        data.put(screenName, "Health Summaries");
        MobileCore.trackAction(screenName + "/HealthSummaries", data);
        startActivity(getIntent(EpicActivity.HealthSummary));

    }

    @Override
    public void onPatientSwitcherClicked() {
        // Shared by the drawer-close listener and sign-out to collapse an open list.
        // animateSwitcher gets the state before the toggle: closed gives the arrow a turn from 0
        // to 180 degrees, open a turn from -180 to -360.
        if (!hasManyPatients()) {
            return;
        }
        animateSwitcher(isDrawerOpen);
        Map<String, String> data = new HashMap<>();
        data.put("/NavigationMenu/ChangePatient", (isDrawerOpen ? "Close" : "Open").concat(" Event"));
        MobileCore.trackAction("/NavigationMenu/ChangePatient", data);
        if (isDrawerOpen) {
            animatePatientPickerClosed(false);
        } else {
            isDrawerOpen = true;
            updatePatientData();
            activityFragmentBinding.navigationViewId.patientContainerWithDividers.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessagesClicked() {
        // The drawer closes before the messages screen starts; both an action and a state are
        // tracked under the messages path.
        activityFragmentBinding.drawerLayout.closeDrawers();
        Map<String, String> data = new HashMap<>();
        data.put("/Home/MyHealth", "Messages");
        MobileCore.trackAction("/Home/MyHealth/Message", data);
        MobileCore.trackState("Home/MyHealth/Message", data);
        startActivity(getIntent(EpicActivity.Message));
    }

    @Override
    public void onBillingContainerClicked() {
        Map data = new HashMap();
        data.put("/Home/Billing", "Billing");
        MobileCore.trackAction("/Home/Billing", data);
        // The billing intent is built when login is still required (getIntent then returns the
        // login screen) or for the primary user; any other user gets a dialog.
        if (requiresLogin() || UserAccountUtil.isPrimaryUser()) {
            startActivity(getIntent(EpicActivity.Billing));
        } else {
            UIutil.showOkDialog(this, getString(R.string.HealthPlan_only_primary_users));
        }

    }

    @Override
    public View getBottomMenu() {
        // Root view of the bottom-menu binding, which includes the containers wired in
        // eventsHandling.
        return activityFragmentBinding.navigationMenu.getRoot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause unregisters from the content handler, so each resume registers again and
        // schedules a badge refresh.
        ContentHandler contentHandler = ContentHandler.getInstance();
        contentHandler.registerReceiver(this, this);
        refreshMessagesBadgeWithDelay();
    }

    @Override
    protected void onDestroy() {
        // Removal passes mIdleTimeoutListener, the same object getIdleTimeoutListener handed to
        // addTimeoutListener in onCreate. The logout receiver is unregistered after
        // super.onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (isIdleTimeoutListenerRegistered) {
            WPAPIIdleTimer.removeTimeoutListener(mIdleTimeoutListener);
            isIdleTimeoutListenerRegistered = false;
        }
        super.onDestroy();
        unregisterReceiver(logoutReceiver);
    }

    private void menuClickedActions(String omnitureReference, String logEventAction) {
        Map adobeDataMap = new HashMap();
        adobeDataMap.put("wt.sys", "menu");
        adobeDataMap.put("wt.dl", "99");

        // Records the screen state, collapses the current fragment and closes the drawer, except
        // for "/ProfileMenu/Preferences", which leaves the drawer open.
        MobileCore.trackState(omnitureReference, null);
        forceCollapseAll();
        if (!omnitureReference.equals("/ProfileMenu/Preferences"))
            activityFragmentBinding.drawerLayout.closeDrawers();
    }

    private void animatePatientPickerClosed(final boolean userChanged) {
        // Collapses the patient list. oldHeight is captured only while it is 0, so the full height
        // is stored once and reused on every later collapse.
        if (oldHeight == 0) {
            oldHeight = activityFragmentBinding.navigationViewId.patientContainerWithDividers.getMeasuredHeight();
        }
        // ValueAnimator.cancel also runs the earlier animation's onAnimationEnd, which hides the
        // container, restores oldHeight and may post that animation's LoggedInEvent; the height is
        // then set back to oldHeight before the new run starts.
        if (patientListAnim != null && patientListAnim.isRunning()) { // faster animation
            patientListAnim.cancel();
            activityFragmentBinding.navigationViewId.patientContainerWithDividers.getLayoutParams().height = oldHeight;
            activityFragmentBinding.navigationViewId.patientContainerWithDividers.requestLayout();

        }
        // Animates from the current measured height down to 0; a measured height of 300 px yields
        // values from 300 to 0 over 400 ms, each applied through setPatientHeight.
        patientListAnim = ValueAnimator.ofInt(activityFragmentBinding.navigationViewId.patientContainerWithDividers.getMeasuredHeight(), 0);
        final long ANIMATION_DURATION = 400;
        // Backup that posts LoggedInEvent after 800 ms when userChanged; onAnimationEnd removes it
        // before posting its own event.
        final Handler inCaseOfUnfinishedAnimation = new Handler();
        inCaseOfUnfinishedAnimation.postDelayed(() -> {
            if (!userChanged) {
                return;
            }
            EventBus.getDefault().post(new LoggedInEvent());
        }, ANIMATION_DURATION * 2);

        setPatientHeight(activityFragmentBinding.navigationViewId.patientContainerWithDividers.getLayoutParams().height);
        // The patient rows are removed at the start, so only the empty container shrinks.
        hidePatientContainer();
        patientListAnim.addUpdateListener(animation -> setPatientHeight((Integer) animation.getAnimatedValue()));
        patientListAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the list is marked closed and hidden, and its height is set back to
                // oldHeight so the next expansion gets full size.
                isDrawerOpen = false;
                activityFragmentBinding.navigationViewId.patientContainerWithDividers.setVisibility(View.GONE);
                activityFragmentBinding.navigationViewId.patientContainerWithDividers.getLayoutParams().height = oldHeight;
                inCaseOfUnfinishedAnimation.removeCallbacksAndMessages(null);
                if (!userChanged) {
                    return;
                }
                EventBus.getDefault().post(new LoggedInEvent());

            }
        });
        patientListAnim.setDuration(ANIMATION_DURATION);
        patientListAnim.start();
    }

    private void hidePatientContainer() {
        // Removes the inflated patient rows and hides their container; updatePatientData calls it
        // before rebuilding.
        activityFragmentBinding.navigationViewId.patientContainer.removeAllViews();
        activityFragmentBinding.navigationViewId.patientContainer.setVisibility(View.GONE);
    }

    private void setPatientHeight(int height) {
        // Writes the height into the container's layout params and reapplies them so a new layout
        // runs.
        ViewGroup.LayoutParams lparams = activityFragmentBinding.navigationViewId.patientContainerWithDividers.getLayoutParams();
        lparams.height = height;
        activityFragmentBinding.navigationViewId.patientContainerWithDividers.setLayoutParams(lparams);
    }

    private void updatePatientData() {
        // Rows are cleared first so repeated calls never duplicate them. The header (nickname,
        // full name, avatar, switcher arrow) is filled only when a named person is current.
        hidePatientContainer();
        if (hasCurPatient() && WPAPIPersonManager.getCurrentPerson().getName() != null) {
            activityFragmentBinding.navigationViewId.userName.setText(getString(R.string.NavigationMenu_welcome_username, WPAPIPersonManager.getCurrentPerson().getNickname()));
            activityFragmentBinding.navigationViewId.patientSwitcher.setVisibility(hasManyPatients() ? View.VISIBLE : View.GONE);
            activityFragmentBinding.navigationViewId.headerPatientText.setText(WPAPIPersonManager.getCurrentPerson().getName());
            UIutil.setPatientImage(this, activityFragmentBinding.navigationViewId.userImg, WPAPIPersonManager.getCurrentPerson());
        }

        // Rows are built only while the list is expanded and more than one person can be chosen;
        // one row per person in getPersonList.
        if (isDrawerOpen && hasManyPatients()) {
            List<IWPPerson> personList = WPAPIPersonManager.getPersonList();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (IWPPerson person : personList) {
                View patientView = inflater.inflate(R.layout.patient_list_item_navigation_menu, null);
                TextViewCF tv = patientView.findViewById(R.id.patient_text);
                CustomImageView picture = patientView.findViewById(R.id.patientPic);
                // The current person is matched by account id, and only that row shows its
                // checkbox.
                boolean isCurrentPatient = person.getAccountId().equals(WPAPIPersonManager.getCurrentPerson().getAccountId());

                patientView.findViewById(R.id.checkbox).setVisibility(isCurrentPatient ? View.VISIBLE : View.GONE);
                tv.setText(person.getName());
                UIutil.setPatientImage(this, picture, person);
                activityFragmentBinding.navigationViewId.patientContainer.addView(patientView);
                activityFragmentBinding.navigationViewId.patientContainer.setVisibility(View.VISIBLE);
                patientView.setOnClickListener(v -> {
                    // A tap with a named current person switches to the tapped person, updates the
                    // teen flag and proxy cookie, and redraws the avatar. Without a named current
                    // person the user is logged out.
                    if (hasCurPatient() && WPAPIPersonManager.getCurrentPerson().getName() != null) {
                        boolean changed = !person.getAccountId().equals(WPAPIPersonManager.getCurrentPerson().getAccountId());
                        activityFragmentBinding.navigationViewId.userName.setText(getString(R.string.NavigationMenu_welcome_username, person.getNickname()));
                        WPAPIPersonManager.setCurrentPerson(getApplicationContext(), person);
                        UserAccountUtil.setIsTeen(MainMenuActivity.this);
                        UserAccountUtil.setProxyCookie(person, null);
                        UIutil.setPatientImage(this, activityFragmentBinding.navigationViewId.userImg, person);
                        // Alerts, analytics, fragment data and settings visibility refresh only
                        // when the account id differs; tapping the current person just closes the
                        // list.
                        if (changed) {
                            showTeenAlertIfNeeded(UserAccountUtil.checkIsTeenPatient(), null);
                            addLoginAnalytics();
                            invalidatePatientDataInFragment();
                            checkToHideSettings();
                        }// else just close the patient drawer
                        animateUserClicked(changed);
                    } else {
                        logout(MainMenuActivity.this);
                    }
                });
                DrawableBackgroundSelector.create(patientView);
            }
        }
    }

    private void invalidatePatientDataInFragment() {
        // Badges refresh after the delay; then the current fragment refreshes what its type holds:
        // navigation and alerts for BaseMenuFragment, the ID card for DigitalIdFragment, and
        // appointment and category data for LauncherFragment.
        refreshMessagesBadgeWithDelay();
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BaseMenuFragment) {
            ((BaseMenuFragment) fragment).setupNavigation(null);
            ((BaseMenuFragment) fragment).invalidateAlerts();
        }
        if (fragment instanceof DigitalIdFragment) {
            ((DigitalIdFragment) fragment).refreshUserIdCard();
        }
        if (fragment instanceof LauncherFragment) {
            ((LauncherFragment) fragment).getSurfaceAppointment();
            ((LauncherFragment) fragment).getAllCategories();
        }
    }

    private void animateUserClicked(boolean changed) {
        // The arrow turns from the open position back toward closed, and the list collapses,
        // posting LoggedInEvent only when the person changed.
        animateSwitcher(true);
        animatePatientPickerClosed(changed);
    }

    private void animateSwitcher(boolean isDrawerOpen) {
        // The rotation is skipped while the collapse animation runs. The parameter hides the
        // field: false sets 0 and turns +180, ending at 180; true sets -180 and turns -180, ending
        // at -360, which looks the same as 0.
        if (patientListAnim != null && patientListAnim.isRunning()) {
            return;
        }
        activityFragmentBinding.navigationViewId.patientSwitcher.setRotation(isDrawerOpen ? -180 : 0);
        activityFragmentBinding.navigationViewId.patientSwitcher.animate().rotationBy(!isDrawerOpen ? 180 : -180).setDuration(200).setInterpolator(new LinearInterpolator()).start();
    }

    private synchronized void setupNavigation(LogEvent logEvent) {
        // Profile views and welcome tour entries are shown only for a current person with a name.
        // Guests get the welcome text and default avatar; otherwise isDrawerOpen is cleared before
        // updatePatientData so only the header is filled and no rows are built.
        final boolean isPatientLogged = hasCurPatient();
        IWPPerson currentPerson = WPAPIPersonManager.getCurrentPerson();
        if (currentPerson != null && currentPerson.getName() != null) {
            activityFragmentBinding.navigationViewId.patientProfile.setVisibility(isPatientLogged ? View.VISIBLE : View.GONE);
            activityFragmentBinding.navigationViewId.patientLabel.setVisibility(isPatientLogged ? View.VISIBLE : View.GONE);
            activityFragmentBinding.navigationViewId.headerPatientText.setVisibility(isPatientLogged ? View.VISIBLE : View.GONE);
            activityFragmentBinding.navigationViewId.welcomeTourContainer.setVisibility(View.VISIBLE);
            activityFragmentBinding.navigationViewId.welcomeTourDivider.getRoot().setVisibility(View.VISIBLE);
        }
        if (currentPerson == null || currentPerson.getName() == null || !isPatientLogged) {
            activityFragmentBinding.navigationViewId.userName.setText(getString(R.string.NavigationMenu_welcome_guest));
            activityFragmentBinding.navigationViewId.userImg.setImageResource(R.drawable.profile);
        } else {
            isDrawerOpen = false;
            updatePatientData();
        }
        bindActionBarDrawerToggle();
    }

    private void bindActionBarDrawerToggle() {
        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, activityFragmentBinding.drawerLayout, activityFragmentBinding.appBar.toolbar,
                R.string.NavigationMenu_navigation_drawer_open,
                R.string.NavigationMenu_navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Closing the drawer with the patient list expanded collapses the list as well.
                if (hasCurPatient() && isDrawerOpen) {
                    onPatientSwitcherClicked();
                }
            }

        };
        mDrawerToggle.syncState();
        if (drawerToggle != null) {
            activityFragmentBinding.drawerLayout.removeDrawerListener(drawerToggle);
        }
        activityFragmentBinding.drawerLayout.addDrawerListener(mDrawerToggle);
        drawerToggle = mDrawerToggle;

    }

    private boolean hasManyPatients() {
        // True unless exactly one person is in the list; callers use it to decide whether the
        // patient switcher reacts.
        return WPAPIPersonManager.getPersonList().size() != 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoggedInEvent(LoggedInEvent event) {
        // Runs after a patient switch animation ends, or from its backup timer, to rebuild the
        // header and refresh alerts and fragment data.
        setupNavigation(event);
        invalidatePatientDataInFragment();//refresh alerts immediately after user changes
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoggedOutEvent(LoggedOutEvent event) {
    }

    private void onGuestHeaderClicked() {
        // Closes the drawer and opens the login screen.
        activityFragmentBinding.drawerLayout.closeDrawers();
        startActivity(new Intent(this, OAuthLoginActivity.class));
    }

    @Override
    public void forceCollapseAll() {
        // Only a BaseMenuFragment in the container gets collapsed; other fragments are left as
        // they are.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BaseMenuFragment) {
            ((BaseMenuFragment) fragment).forceCollapseAll();
        }
    }

    /**
     * @param activity - type of activity (EpicActivity) expected to be converted in corresponding intent
     * @return - the intent, or null if the activity type has no intent
     */
    @Override
    public Intent getIntent(EpicActivity activity) {
        Intent intent;
        // While login is required, the login screen starts with the EpicActivity name in
        // "EXTRA_ACTIVITY"; otherwise createIntentByActivityType builds the intent, which is null
        // for unlisted types.
        if (requiresLogin()) {
            intent = new Intent(this, OAuthLoginActivity.class);
            intent.putExtra("EXTRA_ACTIVITY", activity.toString());
        } else {
            intent = MainMenuActivity.createIntentByActivityType(activity, getApplication());
        }
        try {
            if (intent != null) {
                // setFlags replaces any flags the factory set with NEW_TASK and BROUGHT_TO_FRONT;
                // a null intent gets no flags and is returned as null.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            }
            forceCollapseAll();
        } catch (NullPointerException e) {
            Log.d("EXCEPTION", e.getLocalizedMessage());
        }
        return intent;
    }

    @Override
    public void requestContent() {
        // Asks the shared handler for content; the result comes back through updateData(Content).
        ContentHandler contentHandler = ContentHandler.getInstance();
        contentHandler.requestContent();
    }

    @Override
    public void setActionBarImage() {
        // Hides the title and the up arrow, shows the left image and the message container, and
        // empties the ghtitle view; requireNonNull throws when no support action bar is set.
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        Objects.requireNonNull(activityFragmentBinding.appBar.ghLeftImage).setVisibility(View.VISIBLE);
        activityFragmentBinding.appBar.messageContainer.setVisibility(View.VISIBLE);
        TextView titleView = findViewById(R.id.ghtitle);
        titleView.setText("");
    }

    @Override
    protected void onPause() {
        // The content receiver is removed while paused and added back in onResume; the transition
        // animation is disabled with overridePendingTransition(0, 0).
        super.onPause();
        ContentHandler contentHandler = ContentHandler.getInstance();
        contentHandler.unregisterReceiver(this, this);
        overridePendingTransition(0, 0);
    }

    /**
     * Per instance; set in onCreate and cleared in onDestroy.
     */
    private boolean isIdleTimeoutListenerRegistered = false;
    private IWPOnIdleTimeoutListener mIdleTimeoutListener;

    private IWPOnIdleTimeoutListener getIdleTimeoutListener() {
        // Built once and cached, so addTimeoutListener in onCreate and removeTimeoutListener in
        // onDestroy receive the same object. On timeout the status is set to "sessionTimeOut"
        // before logout runs.
        if (mIdleTimeoutListener == null) {
            mIdleTimeoutListener = new IWPOnIdleTimeoutListener() {

                @Override
                public void onIdleTimeout() {
                    setLogoutStatus("sessionTimeOut");
                    logout(MainMenuActivity.this);
                }

                @Override
                public void onIdleTimeoutComplete() {
                }
            };
        }
        return mIdleTimeoutListener;
    }

    /**
     * Receives "actionIdleLogout" broadcasts, registered in onCreate, and resets the screen the
     * same way an IdleTimeOutEvent does.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            clearScreen();
        }
    };

    @Override
    public void updateData(AppUpdateData data) {
        // Config data reaches the fragment only if it implements ConfigUpdateListener.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ConfigUpdateListener) {
            ((ConfigUpdateListener) fragment).updateData(data);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // After the requested activity starts, request codes 1, 2 and 4 also start the care chat,
        // messages or symptom checker screen through getIntent. Care chat stops and resets the
        // idle timer first. Any exception from either start is logged with Timber and swallowed.
        try {
            super.startActivityForResult(intent, requestCode);
            switch (requestCode) {
                case MY_CHART_CARE_CHAT:
                    WPAPIIdleTimer.stopTimer();
                    WPAPIIdleTimer.resetTimer();
                    startActivity(getIntent(EpicActivity.CareChat));
                    break;
                case MY_CHART_MESSAGE:
                    startActivity(getIntent(EpicActivity.Message));
                    break;
                case MY_CHART_VIDEO_VISIT:
                    startActivity(getIntent(EpicActivity.SymptomChecker));
                    break;
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
    }

    private void addLoginAnalytics() {
        // Tracks "signin/" followed by the current user type, with that type also used as the key
        // of the data map; runs in onCreate and after each patient change.
        Map data = new HashMap();
        data.put(UserAccountUtil.getCurrentUserType(), "");
        MobileCore.trackAction("signin/" + UserAccountUtil.getCurrentUserType(), data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 101 from any request shows the no-PDF dialog.
        if (resultCode == 101) {
            UIutil.showOkDialog(this, getString(R.string.CoverageDocuments_no_pdf));
        }
    }

    @Override
    public void onSuccess(KPOTResponse response) {
        // On a successful response the banner appears only when the handler reports it should be
        // shown.
        if (oneTrustHandler.shouldShowBanner()) {
            oneTrustHandler.showBanner(this);
        }
    }

    @Override
    public void onFailure(KPOTResponse kpotResponse) {
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Reports every drawer menu item as handled without taking any action; the drawer entries
        // are plain views wired in eventsHandling.
        return true;
    }

    private void setupOneTrust() {
        // Creates the handler with the application username and registers this activity for its
        // responses.
        oneTrustHandler = new OneTrustHandler(this);
        oneTrustHandler.setupOneTrust(GHApplication.getUsername());
        oneTrustHandler.setOnResponseListener(this);
    }
}
