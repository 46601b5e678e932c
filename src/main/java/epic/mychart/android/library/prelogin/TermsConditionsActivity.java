/*
 * Runs the screen where a user has to accept terms before login goes on. loadData fetches the
 * terms through TermsConditionsService. On success it starts the inactivity timers, swaps the
 * patient-list placeholder for a bolded list of the user's patient accesses and shows the result
 * as HTML in a WebView. Accepting calls the service and then waits for a push-notification
 * deep-link check; accept, decline, back and failure paths all end in finishWorkflow, which
 * broadcasts a local result intent and sets the activity result. sessionOwned decides whether
 * onDestroy stops the timers.
 */
package epic.mychart.android.library.prelogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.login.utilities.LoginHelper;
import com.brivitra.patientengagement.core.deeplink.IDeepLink;
import com.brivitra.patientengagement.core.ui.buttons.CoreButton;
import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.PreLoginMyChartActivity;
import epic.mychart.android.library.deeplink.PushNotificationDeepLinkLoader;
import epic.mychart.android.library.general.AuditLogItem;
import epic.mychart.android.library.general.CustomStrings;
import epic.mychart.android.library.general.PatientAccess;
import epic.mychart.android.library.general.PatientAccessFormatter;
import epic.mychart.android.library.general.TermsConditionsEnum;
import epic.mychart.android.library.pushnotifications.PushNotificationItem;
import epic.mychart.android.library.timer.InactivityTimer;
import epic.mychart.android.library.timer.TimerController;
import epic.mychart.android.library.utilities.ActivityNavigator;
import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.utilities.AuditLogger;
import epic.mychart.android.library.utilities.StringHelper;

import java.util.List;
import java.util.regex.Matcher;

/**-------------------------------------------------------------------------------------------------------------------------------------------------
 * A class to manage the "Terms and Conditions" workflow.
 * -------------------------------------------------------------------------------------------------------------------------------------------------*/
public class TermsConditionsActivity extends PreLoginMyChartActivity {

    /**
     * Handed across activity recreation through getRetainedData and restoreRetainedData.
     */
    private TermsConditions terms;
    /**
     * Set when terms come from retained data rather than from a fetch.
     */
    private boolean termsLoaded;
    /**
     * Set after a fetch has been formatted and shown; either flag counts as loaded.
     */
    private boolean termsDownloaded;

    // Flag indicating whether this class owns the inactivity timer session.
    private boolean sessionOwned = true;

    /***
     * The message to display in the dialog when the screen first loads.
     */
    private String getAlertMessage() {
        // Updated terms get a resource message and proxy-disclaimer status gets a custom string;
        // any other status returns an empty string, which onCreate treats as no alert.
        TermsConditionsEnum tce = AppUtils.getTermsConditionsStatus();
        switch (tce) {
            case UPDATEDTERMS:
                return getString(R.string.wp_login_updatedtermsconditionsalert);
            case PROXYDISCLAIMERONLY:
                return CustomStrings.getString(this, CustomStrings.StringType.GRANTED_PATIENT_ACCESS);
            default:
                return "";
        }
    }

    /***
     * Returns the html-escaped representation of the patient's access.
     */
    private String getEscapedAccessText(PatientAccess access) {
        // Proxies use the display name and other users the plain name; both are HTML-escaped
        // because they are inserted into HTML.
        if (access.isProxy()) {
            return Html.escapeHtml(PatientAccessFormatter.getDisplayName(this, access, false));
        } else {
            return Html.escapeHtml(PatientAccessFormatter.getName(access));
        }
    }

    private void loadTerms(boolean retry) {
        // retry comes from loadData and is true only for proxy-disclaimer status.
        TermsConditionsService.getTerms(retry, new TermsConditionsService.TermsLoadListener() {
            @Override
            public void onTermsLoaded(TermsConditions terms) {
                //******** Start the inactivity timer
                InactivityTimer.start();
                TimerController.startTimers();

                TermsConditionsActivity.this.terms = terms;
                // The placeholder is replaced before display, so retained terms already hold the
                // final HTML.
                String formattedText = insertPatientList(terms.getText());
                TermsConditionsActivity.this.terms.setText(formattedText);
                displayData();
                termsDownloaded = true;
            }

            @Override
            public void onFailed() {
                // A failed load ends the workflow with the load-failed code.
                finishWorkflow(false, LoginHelper.LoginResultCode.TERMS_AND_CONDITION_LOAD_FAILED);
            }
        });
    }

    /***
     * Update the terms and conditions text to insert a comma- and and-separated list of patients.
     */
    private String insertPatientList(String text) {
        // Builds the list with a separator between names and the localized "and" before the last
        // one. Example with accesses A, B and C: "<b>A</b>", separator, "<b>B</b>", " and ",
        // "<b>C</b>".
        List<PatientAccess> accesses = AppUtils.getPatientAccesses();

        StringBuilder patientList = new StringBuilder();
        int accessCount = accesses.size();
        for (int i = 0; i < accessCount; i++) {
            if (patientList.length() > 0) {
                if (i == accessCount - 1) {
                    patientList.append(" " + getString(R.string.wp_general_and) + " ");
                } else {
                    patientList.append(CustomStrings.getString(this, CustomStrings.StringType.LIST_SEPARATOR_PRIMARY));
                }
            }
            // For a proxy-only user the first access is left out; because the builder is then
            // still empty, no separator goes before the next name. Example: X, Y, Z gives
            // "<b>Y</b> and <b>Z</b>".
            if (i > 0 || !AppUtils.getCurrentUser().isProxyOnly()) {
                patientList.append("<b>").append(getEscapedAccessText(accesses.get(i))).append("</b>");
            }
        }
        // \Q...\E makes the placeholder literal, and quoteReplacement keeps a $ or backslash in a
        // name from being read as a group reference; every occurrence is replaced.
        return text.replaceAll("\\Q@MYCHART@PATIENTLIST@\\E", Matcher.quoteReplacement(patientList.toString()));
    }

    /***
     * Display the terms and conditions text.
     */
    @Override
    protected void displayData() {
        // The text is passed as is, since loadDataWithBaseURL does not URL-decode the data.
        String newText = terms.getText();
        WebView termsView = (WebView) findViewById(R.id.TermsConditions_Text);

        // Display is skipped if the layout has no such WebView.
        if (termsView != null) {
            String html = StringUtils.wrapHtmlContentInAlignmentCss(getApplicationContext(), newText);

            // With a null base URL the page loads as about:blank; the last null leaves the history
            // URL unset.
            termsView.loadDataWithBaseURL(null,
                    html,
                    "text/html",
                    "UTF-8",
                    null);
        }
    }

    /***
     * Load the terms and conditions text.
     */
    @Override
    protected void loadData() {
        // Navigation is set up for the current account before the terms are requested.
        ActivityNavigator.initialize(AppUtils.getCurrentAccount(), null);
        loadTerms(AppUtils.getTermsConditionsStatus() == TermsConditionsEnum.PROXYDISCLAIMERONLY);
    }

    @Override
    protected boolean requiresAuthentication() {
        return false;
    }

    @Override
    protected boolean isDataLoaded() {
        return termsLoaded || termsDownloaded;
    }

    @Override
    protected void saveState(Bundle savedInstanceState) {}

    @Override
    protected boolean restoreRetainedData(Object oldData) {
        // A non-null retained object restores terms that are already formatted and marks them
        // loaded; null leaves the flag unchanged.
        if (oldData != null) {
            terms = (TermsConditions) oldData;
            termsLoaded = true;
        }

        return termsLoaded;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {}

    @Override
    protected Object getRetainedData() {
        return terms;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wp_terms_conditions);

        // The alert appears only on a fresh start, not while finishing or when AuditLogger reports
        // a restored session.
        if (!isFinishing() && !AuditLogger.isRestoringSession(savedInstanceState, this)) {
            String alertMessage = getAlertMessage();

            if (!StringHelper.isNullOrWhiteSpace(alertMessage)) {
                showAlert(alertMessage, "", false);
            }
        }
    }

    @Override
    protected void setupUi() {
        CoreButton termsButton = findViewById(R.id.TermsConditions_Accept);
        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //******** The user has agreed to the Terms and Conditions
                showLoadingDialog(getString(R.string.wp_loadingdialog_general));
                // The loading dialog shown before this call is hidden by finishWorkflow on every
                // outcome.
                TermsConditionsService.acceptTerms(new TermsConditionsService.AcceptTermsListener() {
                    @Override
                    public void onFailed() {
                        finishWorkflow(false, LoginHelper.LoginResultCode.LOGIN_SERVER_ERROR);
                    }

                    @Override
                    public void onSucceeded() {
                        //******** Once terms and conditions is successful, look for a deep link that came in from a push notification
                        PushNotificationDeepLinkLoader.DeepLinkResultListener deepLinkLoadedListener = new PushNotificationDeepLinkLoader.DeepLinkResultListener()
                        {
                            @Override
                            public void onDeepLinkResult(PushNotificationItem notification, IDeepLink deepLink)
                            {
                                //******** The session is no longer owned by this class
                                sessionOwned = false;
                                // Success passes no result code.
                                finishWorkflow(true, (LoginHelper.LoginResultCode) null);
                            }
                        };

                        // The workflow finishes only once this listener is called.
                        TermsConditionsService.loadDeepLinkFromPushNotification(TermsConditionsActivity.this, deepLinkLoadedListener);
                    }
                });
            }
        });

        CoreButton cancelButton = findViewById(R.id.TermsConditions_Decline);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decline is logged and flushed before the workflow finishes.
                AuditLogger.log(new AuditLogItem(AuditLogItem.LogType.DeclineTermsAndConditions,
                        AuditLogItem.CommandActionType.Put,
                        "",
                        true));
                AuditLogger.flush();

                //******** The user declines the Terms and Conditions
                finishWorkflow(false, LoginHelper.LoginResultCode.TERMS_AND_CONDITION_DECLINED);
            }
        });
    }

    @Override
    public boolean onBackNavigation() {
        // Back ends the workflow as user-canceled before the normal back handling runs.
        finishWorkflow(false, LoginHelper.LoginResultCode.USER_CANCELED);
        return super.onBackNavigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // If the session is owned by this class, it is responsible for ending it as well.
        if (sessionOwned) {
            //******** Halt the inactivity timer for this session if it is active
            InactivityTimer.stop();
            TimerController.stopTimers();
        }
    }

    /**
     * End this workflow.
     */
    private void finishWorkflow(boolean matched, LoginHelper.LoginResultCode errorCode) {
        // Reports the outcome twice, as a local broadcast and as the activity result, using the
        // same intent.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent;
        // Success uses an empty intent; failure gets one built by the service from errorCode.
        if (matched) {
            intent = new Intent();
        } else {
            intent = TermsConditionsService.createResultIntent(errorCode);
        }
        // Both kinds of intent carry the same action and a flag that tells whether the terms were
        // accepted.
        intent.setAction("termsConditionsFinished");
        intent.putExtra("termsConditionsWorkflowComplete", matched);

        localBroadcastManager.sendBroadcast(intent);

        hideLoadingDialog();

        // Finish with UI
        if (matched) {
            // Success returns result code 10000; every other outcome returns RESULT_CANCELED.
            setResult(10000, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }
}
