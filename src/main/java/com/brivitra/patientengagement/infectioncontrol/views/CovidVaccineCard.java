/*
 * Renders a COVID vaccination card from a CovidStatus and picks which action banner to show under
 * it. bindStatus sets the status text, date subtitles, icon and per-dose rows, then calls
 * showAppropriatePrompt. The backend flow depends on the organization: with H2G_COVID_VACCINE_SYNC
 * the card uses vaccine queries (fetchVaccineQuery, handleQueryStatus), otherwise sync requests
 * (fetchSyncQuery, handleSyncStatus). Both flows poll on a Handler while the result is InProgress,
 * share retryCount, write results back into status, and call actionListener.onStatusChanged when
 * new data arrives. Prompt buttons start fetches, startVaccineSync, the learn-more sheet or the
 * enter-details action.
 */
package com.brivitra.patientengagement.infectioncontrol.views;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.SupportedFeature;
import com.brivitra.patientengagement.core.utilities.DateUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.infectioncontrol.R;
import com.brivitra.patientengagement.infectioncontrol.fragments.VaccineLearnMoreSheet;
import com.brivitra.patientengagement.infectioncontrol.interfaces.VaccineActionListener;
import com.brivitra.patientengagement.infectioncontrol.models.CovidStatus;
import com.brivitra.patientengagement.infectioncontrol.models.QueryResult;
import com.brivitra.patientengagement.infectioncontrol.models.QueryStatus;
import com.brivitra.patientengagement.infectioncontrol.models.SyncResult;
import com.brivitra.patientengagement.infectioncontrol.models.SyncStatus;
import com.brivitra.patientengagement.infectioncontrol.models.VaccineDetail;
import com.brivitra.patientengagement.infectioncontrol.models.VaccineDose;
import com.brivitra.patientengagement.infectioncontrol.utilities.VaccineBannerHelper;
import com.brivitra.patientengagement.infectioncontrol.utilities.VaccineStatusFormatter;
import com.brivitra.patientengagement.infectioncontrol.webservice.CovidWebServiceProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CovidVaccineCard extends BaseInfectionCard {

    /**
     * The status from the last bindStatus call; null until then. Most fetch and prompt methods
     * return early when it is null, and the status handlers replace its query or sync status in
     * place, so later prompts read the newest result.
     */
    private CovidStatus status;
    /**
     * Starts as the plain syringe icon; bindStatus may switch it to the warning or check icon
     * before passing it to showStatus. Nothing here sets it back, so it keeps the last value
     * assigned.
     */
    private int statusIconResId = R.drawable.syringe;
    /**
     * Copied from bindStatus. Once the active-status check passes, showAppropriatePrompt tests it
     * before status.isRequestSubmitted(), so the success-styled banner wins over the informational
     * one.
     */
    private boolean requestSubmitted = false;
    /**
     * Set by addVaccineEntries when an unrecorded dose can be reconciled; while true,
     * showAppropriatePrompt shows no prompt. Nothing here sets it back to false.
     */
    private boolean hasVaccineDetails = false;
    /**
     * Shared by both polling loops, query and sync. It is reset when a manual query or sync starts.
     */
    private int retryCount = 0;

    /**
     * readOnly is kept by the base card; here it stops showAppropriatePrompt from showing any
     * prompt and is passed to each dose row.
     */
    public CovidVaccineCard(Context context,
                            PatientContext patientContext,
                            VaccineActionListener actionListener,
                            boolean readOnly) {
        super(context, patientContext, actionListener, readOnly);
    }

    /**
     * Builds the headline from the vaccination status and its detail through
     * VaccineStatusFormatter, so every bindStatus branch words it the same way.
     */
    private static String buildStatusText(Context context, CovidStatus covidStatus) {
        return VaccineStatusFormatter.formatStatus(context, covidStatus.getVaccinationStatus(), covidStatus.getStatusDetail(), false);
    }

    /**
     * Each of the three subtitle helpers formats the date in medium month, date and year style and
     * inserts it into its own localized string; the booster form is used only by the Completed
     * branch when a booster is due.
     */
    private String formatNextBoosterSubtitle(Date nextDoseDate) {
        return getResources().getString(R.string.wp_infection_control_covid_vaccine_status_next_booster_subtitle, DateUtil.getDateString(nextDoseDate, DateUtil.DateFormatStyle.MEDIUM_MONTH_DATE_YEAR));
    }

    private String formatNextDoseSubtitle(Date nextDoseDate) {
        return getResources().getString(R.string.wp_infection_control_covid_vaccine_status_next_dose_subtitle, DateUtil.getDateString(nextDoseDate, DateUtil.DateFormatStyle.MEDIUM_MONTH_DATE_YEAR));
    }

    private String formatLastDoseSubtitle(Date lastDoseDate) {
        return getResources().getString(R.string.wp_infection_control_covid_vaccine_status_last_dose_subtitle, DateUtil.getDateString(lastDoseDate, DateUtil.DateFormatStyle.MEDIUM_MONTH_DATE_YEAR));
    }

    /**
     * Returns without sending anything unless context, user, status and its query status are all
     * present. The request carries the stored recent and eligible flags, the manual flag and the
     * lookup name and key; a reply with a query status goes to handleQueryStatus, anything else
     * shows the query error prompt.
     */
    private void fetchVaccineQuery(boolean isManualQuery) {
        if (getContext() == null || patientContext == null || patientContext.getUser() == null || status == null || status.getQueryStatus() == null) {
            return;
        }

        // Only a user-started query resets the shared counter and shows the loading banner; the
        // automatic refetches from handleQueryStatus pass false, so the loading banner stays up
        // while polling.
        if (isManualQuery) {
            retryCount = 0;
            showLoadingQuery();
        }

        QueryStatus query = status.getQueryStatus();
        WebService service = (WebService) CovidWebServiceProvider.getInstance().createVaccineQuery(patientContext,
                false, query.isRecent(), query.isEligible(), isManualQuery, status.getLookupName(), status.getLookupKey());

        // A reply without a query status is treated as a failure; the status check skips the
        // prompt when nothing is bound.
        service.setCompleteListener((OnWebServiceCompleteListener<QueryResult>) response -> {
            if (response != null && response.getQueryStatus() != null) {
                handleQueryStatus(response.getQueryStatus());
            } else if (status != null) {
                showQueryErrorPrompt();
            }
        });

        // Network or server errors show the same prompt as an empty reply.
        service.setErrorListener(exception -> {
            if (status != null) {
                showQueryErrorPrompt();
            }
        });

        service.run();
    }

    /**
     * Takes a fresh query result, stores it in status and reacts to its state: new data notifies
     * the listener, InProgress polls again, no data or not started shows the error prompt, and any
     * other state goes to updateSyncPrompt.
     */
    private void handleQueryStatus(QueryStatus queryResult) {
        if (queryResult == null) {
            return;
        }

        // Compares the stored and the incoming state before the stored one is replaced; when they
        // differ, accessibility focus is moved to focusView at the end so the new banner is
        // announced.
        boolean currentPromptVisible = status.getQueryStatus().getStatus() != queryResult.getStatus();
        // Stored before the switch because showQueryErrorPrompt and updateSyncPrompt read
        // status.getQueryStatus(), not the argument.
        status.setQueryStatus(queryResult);
        switch (queryResult.getStatus()) {
            // Returns early, so no prompt is shown and focus is not moved; the listener gets null
            // as its argument.
            case CompleteNewData:
                if (actionListener != null) {
                    actionListener.onStatusChanged(null);
                }
                return;

            case InProgress:
                // poll again while the query is still running, up to 10 times
                if (retryCount < 10) {
                    // The no-argument Handler binds to the calling thread's Looper, so this
                    // callback must run on a thread that has one. The counter is raised inside the
                    // delayed task, just before the refetch.
                    new Handler().postDelayed(() ->{
                        retryCount++;
                        fetchVaccineQuery(false);
                    }, 3000);
                }
                else
                {
                    // After the retry limit the error prompt is shown and focus is moved
                    // unconditionally, then the method returns so the change check below does not
                    // move focus a second time.
                    showQueryErrorPrompt();
                    focusView.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null);
                    return;
                }
                break;

            case CompleteNoData:
            case NotStarted:
                showQueryErrorPrompt();
                break;

            // updateSyncPrompt does nothing for an inactive result, so such a state leaves the
            // current prompt as it is.
            default:
                updateSyncPrompt(queryResult);
        }

        if (currentPromptVisible) {
            focusView.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null);
        }
    }

    /**
     * Sync counterpart of fetchVaccineQuery; it needs only context and user, not a bound status. A
     * manual call resets the shared counter and shows the loading banner.
     */
    private void fetchSyncQuery(boolean isManualQuery) {
        if (getContext() == null || patientContext == null || patientContext.getUser() == null) {
            return;
        }

        if (isManualQuery) {
            retryCount = 0;
            showLoadingQuery();
        }

        WebService service = (WebService) CovidWebServiceProvider.getInstance().createSyncRequest(patientContext, false);

        // A reply without a sync status and a failed request both end in the sync failure prompt,
        // which reads status.getNotes(), so status must be bound by then.
        service.setCompleteListener((OnWebServiceCompleteListener<SyncResult>) response -> {
            if (response != null && response.getSyncStatus() != null) {
                handleSyncStatus(response.getSyncStatus());
            }
            else
            {
                showSyncFailurePrompt();
            }
        });

        service.setErrorListener(error ->{
            showSyncFailurePrompt();
        });

        service.run();
    }

    /**
     * Same pattern as handleQueryStatus for sync results, except that other states fall back to
     * the default query prompt instead of updateSyncPrompt.
     */
    private void handleSyncStatus(SyncStatus syncStatus) {
        if (syncStatus == null) {
            return;
        }

        // status.getSyncStatus() is read before it is replaced, so a sync status must already be
        // stored when a reply arrives.
        boolean currentPromptVisible = status.getSyncStatus().getStatus() != syncStatus.getStatus();
        status.setSyncStatus(syncStatus);
        switch (syncStatus.getStatus()) {
            case CompleteNewData:
                if (actionListener != null) {
                    actionListener.onStatusChanged(null);
                }
                return;

            // Polls every 2000 ms instead of 3000 ms; the limit of 10 uses the same retryCount as
            // the query loop.
            case InProgress:
                // poll again while the sync is still running, up to 10 times
                if (retryCount < 10) {
                    new Handler().postDelayed(() ->{
                        retryCount++;
                        fetchSyncQuery(false);
                    }, 2000);
                }
                else
                {
                    showSyncFailurePrompt();
                    focusView.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null);
                    return;
                }
                break;

            case CompleteNoData:
            case NotStarted:
                showSyncFailurePrompt();
                break;

            default:
                showDefaultQueryPrompt();
        }

        if (currentPromptVisible) {
            focusView.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null);
        }
    }

    /**
     * Runs from the secondary button of the default and query prompts. It needs an organization
     * and a stored sync status even on the query path. With H2G_COVID_VACCINE_SYNC it sends a
     * vaccine query with the first flag true and an empty list, otherwise a sync request with
     * true. Success hides the banner and moves focus to titleView; on failure the query path
     * rebuilds the prompt from the stored query status and the sync path shows the default prompt
     * again.
     */
    private void startVaccineSync() {
        if (patientContext == null || patientContext.getOrganization() == null || status == null || status.getSyncStatus() == null) {
            return;
        }

        // The request and its error listener are picked per flow, then attached and run once
        // below.
        WebService service;
        OnWebServiceErrorListener errorListener;
        if (patientContext.getOrganization().isFeatureAvailable(SupportedFeature.H2G_COVID_VACCINE_SYNC)) {
            service = (WebService) CovidWebServiceProvider.getInstance().createVaccineQuery(patientContext, true,
                    false, false, false, new ArrayList<>(), false);

            service.setCompleteListener((OnWebServiceCompleteListener<QueryResult>) result-> {
                super.hidePrompt();
                titleView.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null);
            });

            errorListener = error -> {
                if (status != null) {
                    updateSyncPrompt(status.getQueryStatus());
                }
            };
        } else {
            service = (WebService) CovidWebServiceProvider.getInstance().createSyncRequest(patientContext, true);
            service.setCompleteListener((OnWebServiceCompleteListener<SyncResult>) response -> {
                super.hidePrompt();
                titleView.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null);
            });
            errorListener = error -> {
                showDefaultQueryPrompt();
            };
        }

        service.setErrorListener(errorListener);

        service.run();
    }

    /**
     * Builds one VaccineDoseSubtextView per dose in a vertical container that replaces the card's
     * custom subtext. Each row is bound with editability from VaccineBannerHelper, the theme and
     * readOnly. The card is marked reconcilable when any dose is recorded or reconcilable, or when
     * the organization supports reconciliation and status.isReconcilable(). An empty or null list
     * returns before any of this, leaving the previous subtext and flags unchanged.
     */
    private void addVaccineEntries(List<VaccineDose> vaccines, IPETheme theme) {
        if (vaccines == null || vaccines.isEmpty() || patientContext == null || status == null || theme == null) {
            return;
        }

        boolean showReconciliationPrompt = false;
        LinearLayout vaccineSubtextContainer = new LinearLayout(getContext());
        vaccineSubtextContainer.setOrientation(LinearLayout.VERTICAL);
        for (VaccineDose vaccine : vaccines) {
            VaccineDoseSubtextView vaccineSubtext = new VaccineDoseSubtextView(getContext(), patientContext, status, actionListener);
            vaccineSubtext.bind(vaccine, VaccineBannerHelper.isDoseEditable(status, patientContext), theme, readOnly);
            vaccineSubtextContainer.addView(vaccineSubtext);

            // A recorded dose only enables reconciliation; an unrecorded dose that can be
            // reconciled also sets hasVaccineDetails, which later suppresses every prompt.
            if (vaccine.isRecorded()) {
                showReconciliationPrompt = true;
            } else if (vaccine.canReconcile()) {
                hasVaccineDetails = true;
                showReconciliationPrompt = true;
            }
        }

        super.setCustomSubtext(vaccineSubtextContainer);

        IPEOrganization organization = patientContext.getOrganization();
        // Example: the organization lacks COVID_VACCINE_RECONCILIATION but one dose is recorded,
        // so showReconciliationPrompt is true and the card is still marked reconcilable.
        // setReconcilable is only ever called with true here.
        if ((organization != null && organization.isFeatureAvailable(SupportedFeature.COVID_VACCINE_RECONCILIATION)
                 && status.isReconcilable())
             || showReconciliationPrompt) {
            super.setReconcilable(true);
        }
    }

    /**
     * Shows nothing for a missing or inactive result. Eligible and recent gives the query prompt
     * with the query-and-sync message; eligible but not recent on a non-external organization
     * gives the default prompt; every other case, including not eligible, gives the query prompt
     * with the sync-only message.
     */
    private void updateSyncPrompt(QueryStatus queryResult) {
        if (status == null || queryResult == null || !queryResult.isActive()) {
            return;
        }

        boolean isRecent = false;
        if (queryResult.isEligible() && queryResult.isRecent()) {
            isRecent = true;
        } else if (queryResult.isEligible() && !status.getOrganization().isExternal()) {
            showDefaultQueryPrompt();
            return;
        }

        showQueryPrompt(isRecent);
    }

    /**
     * Prompt with two buttons: the first action depends on the flow and the second calls
     * startVaccineSync. The first action is passed right after the primary button text, in the
     * same position where showQueryPrompt passes its fetch action.
     */
    private void showDefaultQueryPrompt() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        View.OnClickListener secondaryButtonOnClickAction;
        IPEOrganization organization = patientContext.getOrganization();
        if (organization != null && organization.isFeatureAvailable(SupportedFeature.H2G_COVID_VACCINE_SYNC)) {
            secondaryButtonOnClickAction = view -> {
                // Read on click, not when the prompt is built, so it uses the query status stored
                // at that moment; an ineligible or missing status shows the error prompt instead
                // of querying.
                if (status.getQueryStatus() != null && status.getQueryStatus().isEligible()) {
                    fetchVaccineQuery(true);
                } else {
                    showQueryErrorPrompt();
                }
            };
        } else {
            secondaryButtonOnClickAction = view -> {
                // Sync flow: only a sync status that allows submitting starts a manual sync;
                // otherwise the sync failure prompt replaces this one.
                if (status.getSyncStatus() != null && status.getSyncStatus().canSubmit()) {
                    fetchSyncQuery(true);
                }
                else
                {
                    showSyncFailurePrompt();
                }
            };
        }

        super.showPrompt(context.getString(R.string.wp_infection_control_default_query_title),
                context.getString(R.string.wp_infection_control_default_query_message),
                context.getString(R.string.wp_infection_control_query_primary_button_text),
                secondaryButtonOnClickAction,
                context.getString(R.string.wp_infection_control_query_secondary_button_text),
                view -> startVaccineSync(),
                BannerStyle.INFORMATIONAL);
    }

    /**
     * isRecent only chooses the message text; both buttons are the same in either case.
     */
    private void showQueryPrompt(boolean isRecent) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        String queryMessage;
        if (isRecent) {
            queryMessage = context.getString(R.string.wp_infection_control_default_query_and_sync_message);
        } else {
            queryMessage = context.getString(R.string.wp_infection_control_default_sync_message);
        }

        super.showPrompt(context.getString(R.string.wp_infection_control_default_query_title),
                queryMessage,
                context.getString(R.string.wp_infection_control_query_primary_button_text),
                view -> {
                    // Checked again on click because status may have changed since the prompt was
                    // built; a query that cannot be submitted shows the error prompt instead.
                    if (getContext() == null || patientContext == null || status == null || status.getQueryStatus() == null || !status.getQueryStatus().canSubmit()) {
                        showQueryErrorPrompt();
                        return;
                    }

                    fetchVaccineQuery(true);
                },
                context.getString(R.string.wp_infection_control_query_secondary_button_text),
                view -> startVaccineSync(),
                BannerStyle.INFORMATIONAL);
    }

    /**
     * A banner with no button, shown when a manual fetch starts and left up while automatic polls
     * run.
     */
    private void showLoadingQuery() {
        super.showPrompt(getContext().getString(R.string.wp_infection_control_loading_query_title),
                getContext().getString(R.string.wp_infection_control_loading_query_message),
                null, null, BannerStyle.INFORMATIONAL, true);
    }

    /**
     * isReconciliation is true only from the query flow. There, a stored query status with at
     * least one detail adds a Learn more button that opens the sheet as a query success; the sync
     * flow and the empty case show the plain success banner.
     */
    private void showSuccessMessage(boolean isReconciliation) {
        if (isReconciliation) {
            QueryStatus queryStatus = status.getQueryStatus();
            if (queryStatus != null && queryStatus.getDetails() != null && queryStatus.getDetails().size() > 0) {
                super.showPrompt(getContext().getString(R.string.wp_infection_control_success_query_title),
                        getContext().getString(R.string.wp_infection_control_success_query_message),
                        null, null, getContext().getString(R.string.wp_infection_control_learn_more_button),
                        v -> showLearnMoreSheet(true, false), BannerStyle.SUCCESS);
            } else {
                super.showPrompt(getContext().getString(R.string.wp_infection_control_success_query_title),
                        getContext().getString(R.string.wp_infection_control_success_query_message),
                        null, null, BannerStyle.SUCCESS);
            }
        } else {
            super.showPrompt(getContext().getString(R.string.wp_infection_control_success_query_title),
                    getContext().getString(R.string.wp_infection_control_success_query_message), null, null, BannerStyle.SUCCESS);
        }

        // Focus moves to focusView 500 ms after the banner is shown, not straight away.
        focusView.postDelayed(() -> focusView.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null),  500);
    }

    /**
     * Informational banner used when the stored status reports a submitted request; it does not
     * move focus.
     */
    private void showRequestSubmitted() {
        super.showPrompt(getContext().getString(R.string.wp_infection_control_vaccine_request_submitted_title),
                getContext().getString(R.string.wp_infection_control_vaccine_request_submitted_message),
                null, null, BannerStyle.INFORMATIONAL);
    }

    /**
     * Same text as showRequestSubmitted but success-styled, used when bindStatus got
     * isRequestSubmitted true, and it moves focus after 500 ms.
     */
    private void showRequestSubmittedSuccess() {
        super.showPrompt(getContext().getString(R.string.wp_infection_control_vaccine_request_submitted_title),
                getContext().getString(R.string.wp_infection_control_vaccine_request_submitted_message),
                null, null, BannerStyle.SUCCESS);

        focusView.postDelayed(() -> focusView.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null), 500);
    }

    /**
     * Requires status to be bound, since getNotes() is called on it. Non-blank notes add an
     * enter-details button that calls actionListener.onEnterDetails(); blank notes show the
     * failure text with no button.
     */
    private void showSyncFailurePrompt() {
        String title, message;
        if (!StringUtils.isNullOrWhiteSpace(status.getNotes())) {
            title = getContext().getString(R.string.wp_infection_control_failed_query_title);
            message = getContext().getString(R.string.wp_infection_control_failed_query_try_again_or_enter_details);
            super.showPrompt(title, message, getContext().getString(R.string.wp_infection_control_enter_vaccine_details_button_text), view -> actionListener.onEnterDetails(), BannerStyle.INFORMATIONAL);
        } else {
            title = getContext().getString(R.string.wp_infection_control_failed_query_title);
            message = getContext().getString(R.string.wp_infection_control_failed_query_message);

            super.showPrompt(title, message, null, null, BannerStyle.INFORMATIONAL);
        }
    }

    /**
     * Chooses title, message and buttons from three facts: whether the query failed or just
     * returned nothing, whether earlier details exist, and whether notes are non-blank.
     * Enter-details appears only with notes; Learn more appears only when details exist, and opens
     * the sheet with showEnterDetails equal to hasNotes. Example: a failed query, two stored
     * details and blank notes give the failed-sync title, the failed-query message, no first
     * button and a Learn more that opens the sheet with (false, false).
     */
    private void showQueryErrorPrompt() {
        String title, message, primaryButtonText, secondaryButtonText;
        View.OnClickListener primaryButtonOnClickAction, secondaryButtonOnClickAction;

        Context context = getContext();
        // Local copy so the checks and the rest of the method read the same reference.
        CovidStatus covidStatus = status;

        if (covidStatus == null || context == null) {
            return;
        }

        QueryStatus queryStatus = covidStatus.getQueryStatus();

        if (queryStatus == null) {
            return;
        }

        // Details from an earlier successful query mark it as succeeded before.
        boolean hasSucceededBefore = false;
        boolean hasNotes = !StringUtils.isNullOrWhiteSpace(covidStatus.getNotes());

        // Defaults that the branches without notes clear to null.
        primaryButtonText = context.getString(R.string.wp_infection_control_enter_vaccine_details_button_text);
        primaryButtonOnClickAction = view -> actionListener.onEnterDetails();

        List<VaccineDetail> vaccineDetails = queryStatus.getDetails();
        if (vaccineDetails != null && vaccineDetails.size() > 0) {
            hasSucceededBefore = true;
        }

        // Default label, cleared together with its action in both branches that have no earlier
        // details.
        secondaryButtonText = context.getString(R.string.wp_infection_control_learn_more_button);

        if (queryStatus.isFailed()) {
            if (hasSucceededBefore) {
                title = context.getString(R.string.wp_infection_control_failed_sync_title);

                if (hasNotes) {
                    message = context.getString(R.string.wp_infection_control_failed_sync_try_again_or_enter_details);
                    secondaryButtonOnClickAction = view -> showLearnMoreSheet(false, true);
                } else {
                    message = context.getString(R.string.wp_infection_control_failed_query_message);
                    primaryButtonText = null;
                    primaryButtonOnClickAction = null;
                    secondaryButtonOnClickAction = view -> showLearnMoreSheet(false, false);
                }
            } else {
                title = context.getString(R.string.wp_infection_control_failed_query_title);

                if (hasNotes) {
                    message = context.getString(R.string.wp_infection_control_failed_sync_try_again_or_enter_details);
                } else {
                    message = context.getString(R.string.wp_infection_control_failed_query_message);
                    primaryButtonText = null;
                    primaryButtonOnClickAction = null;
                }
                secondaryButtonText = null;
                secondaryButtonOnClickAction = null;
            }
        } else // success, but empty results
        {
            // Not failed, only empty: the same four-way split as above, with the no-data strings
            // instead.
            if (hasSucceededBefore) {
                title = context.getString(R.string.wp_infection_control_no_data_sync_title);

                if (hasNotes) {
                    message = context.getString(R.string.wp_infection_control_no_data_sync_enter_details);
                    secondaryButtonOnClickAction = view -> showLearnMoreSheet(false, true);
                } else {
                    message = context.getString(R.string.wp_infection_control_no_data_sync_contact_provider);
                    primaryButtonText = null;
                    primaryButtonOnClickAction = null;
                    secondaryButtonOnClickAction = view -> showLearnMoreSheet(false, false);
                }
            } else {
                title = context.getString(R.string.wp_infection_control_no_data_query_title);

                if (hasNotes) {
                    message = context.getString(R.string.wp_infection_control_no_data_sync_enter_details);
                } else {
                    message = context.getString(R.string.wp_infection_control_no_data_sync_contact_provider);
                    primaryButtonText = null;
                    primaryButtonOnClickAction = null;
                }
                secondaryButtonText = null;
                secondaryButtonOnClickAction = null;
            }
        }

        // Null button text and action are passed through as they are.
        super.showPrompt(title, message, primaryButtonText, primaryButtonOnClickAction, secondaryButtonText, secondaryButtonOnClickAction, BannerStyle.INFORMATIONAL);
    }

    /**
     * Reached only when the stored flow status is Disabled. A prompt appears only with non-blank
     * notes: with stored query details it has enter-details and Learn more; without details it has
     * only enter-details. Blank notes leave the card without a prompt.
     */
    private void showReconciliationPrompt() {
        Context context = getContext();
        CovidStatus covidStatus = status;

        if (covidStatus == null || context == null) {
            return;
        }

        QueryStatus queryStatus = covidStatus.getQueryStatus();

        if (queryStatus != null) {
            List<VaccineDetail> vaccineDetails = queryStatus.getDetails();
            if (vaccineDetails != null && vaccineDetails.size() > 0) {
                boolean hasNotes = !StringUtils.isNullOrWhiteSpace(covidStatus.getNotes());
                if (hasNotes) {
                    super.showPrompt(context.getString(R.string.wp_infection_control_default_query_title),
                            context.getString(R.string.wp_infection_control_recon_enter_details),
                            context.getString(R.string.wp_infection_control_enter_vaccine_details_button_text),
                            view -> actionListener.onEnterDetails(),
                            getContext().getString(R.string.wp_infection_control_learn_more_button),
                            view -> showLearnMoreSheet(false, true), BannerStyle.INFORMATIONAL);
                }
                // Returns even without notes, so the details-free prompt below never shows when
                // details exist.
                return;
            }
        }

        boolean hasNotes = !StringUtils.isNullOrWhiteSpace(covidStatus.getNotes());
        if (hasNotes) {
            super.showPrompt(context.getString(R.string.wp_infection_control_default_query_title),
                    context.getString(R.string.wp_infection_control_recon_enter_details),
                    context.getString(R.string.wp_infection_control_enter_vaccine_details_button_text),
                    view -> actionListener.onEnterDetails(),
                    BannerStyle.INFORMATIONAL);
        }
    }

    /**
     * Does nothing unless the context is a FragmentActivity and both patientContext and status are
     * set; otherwise the Learn more click has no effect.
     */
    private void showLearnMoreSheet(boolean isQuerySuccess, boolean showEnterDetails) {
        if (getContext() instanceof FragmentActivity && patientContext != null && status != null) {
            FragmentManager supportFragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            VaccineLearnMoreSheet vaccineLearnMoreSheet = VaccineLearnMoreSheet.newInstance(patientContext, status, isQuerySuccess, showEnterDetails);
            // Closing removes the sheet through a new transaction on the same manager it was shown
            // with.
            vaccineLearnMoreSheet.setCloseListener(view -> supportFragmentManager.beginTransaction().remove(vaccineLearnMoreSheet).commit());
            vaccineLearnMoreSheet.show(supportFragmentManager, "covidVaccineSyncLearnMoreBottomSheet");
        }
    }

    /**
     * Guards run in order: readOnly, an organization with COVID_REGISTRY_QUERY, a bound status, an
     * active status for the chosen flow, the two request-submitted flags, then an in-progress
     * query or reconcilable details. Only after all of them does the flow status choose the
     * prompt; a Disabled status falls through to showReconciliationPrompt.
     */
    private void showAppropriatePrompt() {
        if (readOnly) {
            return;
        }

        if (patientContext == null) {
            return;
        }

        IPEOrganization organization = patientContext.getOrganization();
        if (organization == null || !organization.isFeatureAvailable(SupportedFeature.COVID_REGISTRY_QUERY)) {
            return;
        }

        if (status == null) {
            return;
        }

        boolean isFetchQueryProcess = organization.isFeatureAvailable(SupportedFeature.H2G_COVID_VACCINE_SYNC);
        SyncStatus syncStatus = status.getSyncStatus();
        QueryStatus queryStatus = status.getQueryStatus();

        // Only the status of the chosen flow counts. Example: with H2G_COVID_VACCINE_SYNC on and a
        // null query status this is true and no prompt is shown, whatever the sync status is.
        boolean isStatusOldOrUnavailable = (!isFetchQueryProcess && (syncStatus == null || !syncStatus.isActive()))
                || (isFetchQueryProcess && (queryStatus == null || !queryStatus.isActive()));

        if (isStatusOldOrUnavailable) {
            return;
        }

        if (requestSubmitted) {
            showRequestSubmittedSuccess();
            return;
        }

        if (status.isRequestSubmitted()) {
            showRequestSubmitted();
            return;
        }

        if (status.isInProgressQuery() || hasVaccineDetails) {
            return;
        }

        if (isFetchQueryProcess) {
            // InProgress resumes polling as a manual query, which resets the counter and shows the
            // loading banner.
            switch (queryStatus.getStatus()) {
                case InProgress:
                    fetchVaccineQuery(true);
                    return;

                case CompleteNewData:
                    showSuccessMessage(true);
                    return;

                case CompleteNoData:
                    showQueryErrorPrompt();
                    return;

                // Disabled is the only case that breaks out of the switch, reaching the
                // reconciliation prompt.
                case Disabled:
                    break;

                default:
                    updateSyncPrompt(queryStatus);
                    return;
            }
        } else {
            // The same object as syncStatus above, already known to be non-null and active.
            switch (status.getSyncStatus().getStatus()) {
                case InProgress:
                    fetchSyncQuery(true);
                    return;

                case CompleteNewData:
                    showSuccessMessage(false);
                    return;

                case CompleteNoData:
                    showSyncFailurePrompt();
                    return;

                case Disabled:
                    break;

                default:
                    showDefaultQueryPrompt();
                    return;
            }
        }

        showReconciliationPrompt();
    }

    /**
     * Must be called before any prompt or fetch, since those read the status stored here. Each
     * branch computes the headline and subtitles, and all but Unknown call showAppropriatePrompt
     * before showStatus runs at the end. A vaccination status outside the four cases hides the
     * card and returns before showStatus and setOrg. status must not be null, as its vaccination
     * status is read straight away.
     */
    public void bindStatus(CovidStatus status, IPETheme theme, boolean isRequestSubmitted) {
        super.setTheme(theme);
        this.status = status;
        this.requestSubmitted = isRequestSubmitted;

        Context context = getContext();
        String statusText, subtitleText, subtitleTextTwo, statusDeterminationText, dateFailedText;
        switch (status.getVaccinationStatus()) {
            case Completed:
                statusText = buildStatusText(context, status);

                // Called before showAppropriatePrompt so that hasVaccineDetails is already set
                // when the prompt is chosen.
                addVaccineEntries(status.getDoses(), theme);

                if (patientContext != null && patientContext.getOrganization() != null && patientContext.getOrganization().isFeatureAvailable(SupportedFeature.COVID_VACCINE_RECONCILIATION)  && status.isReconcilable()) {
                    this.statusIconResId = R.drawable.syringe_yield;
                    iconView.setContentDescription(getResources().getString(R.string.wp_infection_control_warning_banner_icon_accessibility_text));
                }

                // Applied after the reconciliation check, so a verified status replaces the
                // warning icon with the check icon and clears the warning description.
                if (status.isVerified()) {
                    titleView.setTextColor(VaccineBannerHelper.completedTextColor);
                    this.statusIconResId = R.drawable.wp_icon_circle_check;
                    iconView.setContentDescription(null);
                }

                if(status.getLastDoseDate() != null){
                    subtitleText = formatLastDoseSubtitle(status.getLastDoseDate());
                } else {
                    subtitleText = null;
                }

                if(status.getNextDoseDate() != null){
                    // When the next-dose date is present, a booster due chooses the booster
                    // wording over the next-dose wording.
                    if (status.isBoosterDue())
                        subtitleTextTwo = formatNextBoosterSubtitle(status.getNextDoseDate());
                    else
                        subtitleTextTwo = formatNextDoseSubtitle(status.getNextDoseDate());
                } else {
                    subtitleTextTwo = null;
                }

                statusDeterminationText = null;

                showAppropriatePrompt();
                break;

            case InProgress:
                statusText = buildStatusText(context, status);

                // Unlike Completed, this branch always uses the next-dose wording, even when a
                // booster is due.
                subtitleText = status.getLastDoseDate() != null ? formatLastDoseSubtitle(status.getLastDoseDate()) : null;
                subtitleTextTwo = status.getNextDoseDate() != null ? formatNextDoseSubtitle(status.getNextDoseDate()) : null;
                statusDeterminationText = null;

                addVaccineEntries(status.getDoses(), theme);

                if (patientContext != null && patientContext.getOrganization() != null && patientContext.getOrganization().isFeatureAvailable(SupportedFeature.COVID_VACCINE_RECONCILIATION) && status.isReconcilable()) {
                    this.statusIconResId = R.drawable.syringe_yield;
                    iconView.setContentDescription(getResources().getString(R.string.wp_infection_control_warning_banner_icon_accessibility_text));
                }

                showAppropriatePrompt();
                break;

            case NotStarted:
                statusText = buildStatusText(context, status);
                // getDoses() must not be null here. With at least one dose the rows are shown and
                // the determination text is left empty; with none, the text names the organization
                // instead.
                if (this.status.getDoses().size() > 0)
                {
                    statusDeterminationText = null;
                    addVaccineEntries(status.getDoses(), theme);
                }
                else {
                    statusDeterminationText = getContext().getString(R.string.wp_infection_control_covid_vaccine_status_not_started_subtext_with_org, status.getOrgName());
                }
                subtitleText = null;
                subtitleTextTwo = null;

                showAppropriatePrompt();
                break;

            // No prompt is chosen for this status; a warning banner is shown instead.
            case Unknown:
                statusText = buildStatusText(context, status);
                subtitleText = null;
                subtitleTextTwo = null;
                statusDeterminationText = getResources().getString(R.string.wp_infection_control_covid_vaccine_status_unknown_subtext);

                dateFailedText = getResources().getString(R.string.wp_infection_control_covid_vaccine_status_incomplete_banner_text);
                super.showBanner(dateFailedText, BannerStyle.WARNING);
                break;

            default:
                // Hides the card and skips showStatus and setOrg, so nothing from this bind is
                // shown.
                setVisibility(GONE);
                return;
        }

        // statusIconResId keeps whatever an earlier bind set when this bind did not assign it.
        super.showStatus(statusText, subtitleText, subtitleTextTwo, statusDeterminationText, this.statusIconResId, null);
        super.setOrg(status.getOrganization());
    }
}
