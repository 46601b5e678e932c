/*
 * Shows one vaccine dose's details and a state-dependent banner, and lets the user confirm or deny
 * a pending dose through the web service. The constructor inflates the layout and hides every
 * banner, the warning and the button row. Later, bind fills the dose fields and chooses a banner
 * from the dose's flags and the organization's reconciliation feature. Confirm and deny clicks
 * open an alert dialog, and its positive button sends an Add or Remove update. The result goes
 * back through the VaccineActionListener, or into an error banner. The theme and dose come only
 * from bind, so bind must run before any banner or button code.
 */
package com.brivitra.patientengagement.infectioncontrol.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivitra.patientengagement.core.component.IComponentHost;
import com.brivitra.patientengagement.core.component.NavigationType;
import com.brivitra.patientengagement.core.model.PEOrganizationInfo;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.SupportedFeature;
import com.brivitra.patientengagement.core.ui.buttons.ButtonPriority;
import com.brivitra.patientengagement.core.ui.buttons.ButtonTone;
import com.brivitra.patientengagement.core.ui.buttons.CoreButton;
import com.brivitra.patientengagement.core.utilities.AlertUtil;
import com.brivitra.patientengagement.core.utilities.DateUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.infectioncontrol.R;
import com.brivitra.patientengagement.infectioncontrol.interfaces.VaccineActionListener;
import com.brivitra.patientengagement.infectioncontrol.models.CovidStatus;
import com.brivitra.patientengagement.infectioncontrol.models.VaccineDose;
import com.brivitra.patientengagement.infectioncontrol.models.VaccineDoseAction;
import com.brivitra.patientengagement.infectioncontrol.models.VaccineDoseResponse;
import com.brivitra.patientengagement.infectioncontrol.models.VaccineDoseUpdateRequest;
import com.brivitra.patientengagement.infectioncontrol.utilities.VaccineBannerHelper;
import com.brivitra.patientengagement.infectioncontrol.webservice.CovidWebServiceProvider;

/**
 * Three banner areas can appear: the in-place banner inside bannerHolder, the status banner, and
 * bannerCard, which VaccineBannerHelper configures. Each show method sets which of the first two
 * is visible, so the last one called wins.
 */
public class VaccineDoseSubtextView extends LinearLayout {


    /**
     * Passed to every web service call and alert fragment, and checked in bind for the
     * reconciliation feature.
     */
    private PatientContext patientContext;
    /**
     * Set by bind and read later by the click handlers and submit methods, so they act on the most
     * recently bound dose.
     */
    private VaccineDose vaccineDose;

    private CoreButton confirmButton;
    private CoreButton deleteButton;

    private LinearLayout bannerHolder;
    private LinearLayout banner;
    private ImageView bannerIcon;
    private ProgressBar bannerLoading;
    private TextView bannerTitle;
    private TextView bannerText;
    private CoreButton statusBannerButton;

    /**
     * Used only for the small banner set up through VaccineBannerHelper, never by the show
     * methods.
     */
    private BannerCardView bannerCard;
    private LinearLayout statusBanner;
    private ImageView statusBannerIcon;
    private TextView statusBannerTitle;
    private TextView statusBannerText;

    /**
     * Shown only in the pending state when auto verification is off.
     */
    private TextView shareWarning;

    private LinearLayout doseDetailsContainer;
    private TextView doseDate;
    private TextView manufacturerLabel;
    private TextView lotLabel;
    private TextView locationLabel;
    private TextView givenByLabel;
    private TextView doseName;
    private TextView manufacturer;
    private TextView lot;
    private TextView location;
    private TextView givenBy;
    private LinearLayout buttonHolder;

    private IPETheme theme;
    /**
     * Read only for pending doses: false gives the pending banner with buttons, and true gives the
     * bannerCard instead.
     */
    private boolean reconcilable;
    private VaccineActionListener listener;
    /**
     * Taken from the status at construction and not from patientContext. It supplies the external
     * flag and ID sent with each update request.
     */
    private PEOrganizationInfo organization;
    private CovidStatus vaccineStatus;

    /**
     * Reads status.getOrganization() right away, so status must be non-null. The listener may be
     * null; the code that calls it checks for null first, except the success callback.
     */
    public VaccineDoseSubtextView(Context context, PatientContext patientContext, CovidStatus status, VaccineActionListener vaccineActionListener) {
        super(context);
        this.patientContext = patientContext;
        this.organization = status.getOrganization();
        this.vaccineStatus = status;
        listener = vaccineActionListener;
        bindViews(context);
    }

    /**
     * Hides the icon and shows the spinner before the request is sent. The button row stays on
     * screen but both buttons are disabled, so the dialog cannot start a second update for this
     * dose.
     */
    private void submitAddVaccination() {
        disableActionButtons();
        bannerLoading.setVisibility(View.VISIBLE);
        // Moves accessibility focus to the banner title so screen reader users are placed on the
        // area that will report the result.
        bannerTitle.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null);
        bannerIcon.setVisibility(View.GONE);

        // Apart from this action value, this method matches submitRemoveVaccination step by step,
        // so a change to one should be made to both.
        VaccineDoseAction action = VaccineDoseAction.Add;
        VaccineDoseUpdateRequest updateRequest = new VaccineDoseUpdateRequest(vaccineDose.getId(), action);
        // The returned service is cast to WebService so its listeners can be set. It does not
        // start until run is called at the end.
        WebService updateService = (WebService) CovidWebServiceProvider.getInstance().updateVaccineDose(
                patientContext,
                organization.isExternal(),
                organization.getOrganizationID(),
                updateRequest,
                true,
                vaccineStatus.getRequestContext()
        );

        // Both outcomes first undo the spinner/icon swap, so the spinner never stays visible after
        // a response.
        updateService.setCompleteListener(new OnWebServiceCompleteListener<VaccineDoseResponse>() {
            @Override
            public void onWebServiceComplete(VaccineDoseResponse updateResponse) {
                bannerLoading.setVisibility(View.GONE);
                bannerIcon.setVisibility(View.VISIBLE);
                // A null response, a missing result, or a result that is not a success all give
                // the same error banner as a thrown error.
                if (updateResponse == null || updateResponse.getResult() == null || !updateResponse.getResult().isSuccess()) {
                    showErrorState();
                } else {
                    // On success, this view does not change its own banner or re-enable the
                    // buttons. The listener gets the dose returned by the server. This call is not
                    // null-checked, so a listener is needed whenever the buttons were wired.
                    listener.onVaccineDoseSaved(updateResponse.getVaccineDose());
                }
            }
        });

        updateService.setErrorListener(ex -> {
            bannerLoading.setVisibility(View.GONE);
            bannerIcon.setVisibility(View.VISIBLE);
            showErrorState();
        });

        // Runs the request last, so both listeners are set before any callback can fire.
        updateService.run();
    }

    /**
     * Inflates into this LinearLayout and caches every child view. It then hides the banner,
     * bannerCard, status banner, share warning and button row, so nothing state-dependent shows
     * until bind picks a state.
     */
    private void bindViews(Context context) {
        // getLayoutId is package-private and called from the constructor, so a subclass that
        // overrides it supplies a different layout before any of its own fields are set.
        View root = inflate(context, getLayoutId(), this);

        bannerHolder = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_banner_holder);
        banner = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_banner);
        bannerIcon = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_banner_icon);
        bannerLoading = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_banner_loading);
        bannerTitle = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_banner_title);
        bannerText = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_banner_text);
        shareWarning = root.findViewById(R.id.wp_covid_status_vaccine_dose_not_shareable_warning);

        doseDetailsContainer = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_dose_details_container);
        doseDate = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_dose_date);
        manufacturerLabel = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_manufacturer_label);
        lotLabel = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_lot_label);
        locationLabel = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_location_label);
        givenByLabel = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_givenby_label);
        doseName = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_name);
        manufacturer = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_manufacturer);
        lot = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_lot);
        location = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_location);
        givenBy = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_givenby);

        bannerCard = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_bannercard);

        buttonHolder = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_button_holder);
        confirmButton = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_confirm_vaccination);
        deleteButton = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_delete_vaccination);

        statusBanner = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_status_banner);
        statusBannerIcon = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_status_banner_icon);
        statusBannerTitle = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_status_banner_title);
        statusBannerText = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_status_banner_text);
        statusBannerButton = root.findViewById(R.id.wp_covid_status_vaccine_dose_subtext_status_banner_button);

        banner.setVisibility(View.GONE);
        bannerCard.setVisibility(View.GONE);
        statusBanner.setVisibility(View.GONE);
        shareWarning.setVisibility(View.GONE);

        buttonHolder.setVisibility(View.GONE);
    }

    /**
     * Clears the background when given the resolved wp_Clear color. Any other color gets the
     * bordered_banner drawable with its fill replaced by that color. For example, hideBanner
     * passes wp_Clear and so removes the border completely rather than tinting it.
     */
    @SuppressWarnings("deprecation")
    private void setBannerColor(LinearLayout view, int color) {
        // The check compares resolved ARGB ints, so a themed color that happens to equal wp_Clear
        // also removes the background.
        if (color == getResources().getColor(R.color.wp_Clear)) {
            view.setBackground(null);
        } else {
            // A drawable is loaded afresh on each call, so tinting one banner does not change the
            // color of another.
            view.setBackground(getResources().getDrawable(R.drawable.bordered_banner));
            Drawable backgroundDrawable = view.getBackground();
            // The tint is applied only when the resource loads as a GradientDrawable; otherwise
            // the bordered drawable keeps its own color.
            if (backgroundDrawable instanceof GradientDrawable) {
                ((GradientDrawable) backgroundDrawable).setColor(color);
            }
        }
    }

    /**
     * Uses CoreButton's disabled state; the buttons stay visible.
     */
    private void disableActionButtons() {
        confirmButton.setDisabled(true);
        deleteButton.setDisabled(true);
    }

    /**
     * Same flow as submitAddVaccination, but it sends the Remove action. On success it calls the
     * same onVaccineDoseSaved callback.
     */
    private void submitRemoveVaccination() {
        disableActionButtons();
        bannerLoading.setVisibility(View.VISIBLE);
        bannerTitle.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null);
        bannerIcon.setVisibility(View.GONE);

        VaccineDoseAction action = VaccineDoseAction.Remove;
        VaccineDoseUpdateRequest updateRequest = new VaccineDoseUpdateRequest(vaccineDose.getId(), action);
        WebService updateService = (WebService) CovidWebServiceProvider.getInstance().updateVaccineDose(
                patientContext,
                organization.isExternal(),
                organization.getOrganizationID(),
                updateRequest,
                true,
                vaccineStatus.getRequestContext()
        );

        updateService.setCompleteListener(new OnWebServiceCompleteListener<VaccineDoseResponse>() {
            @Override
            public void onWebServiceComplete(VaccineDoseResponse updateResponse) {
                bannerLoading.setVisibility(View.GONE);
                bannerIcon.setVisibility(View.VISIBLE);
                if (updateResponse == null || updateResponse.getResult() == null || !updateResponse.getResult().isSuccess()) {
                    showErrorState();
                } else {
                    listener.onVaccineDoseSaved(updateResponse.getVaccineDose());
                }
            }
        });

        updateService.setErrorListener(ex -> {
            bannerLoading.setVisibility(View.GONE);
            bannerIcon.setVisibility(View.VISIBLE);
            showErrorState();
        });

        updateService.run();
    }

    /**
     * Switches to the in-place banner with negative colors and shows the error title and text. The
     * button row is hidden, so the user cannot retry from this view. It reads theme, which is set
     * only by bind.
     */
    private void showErrorState() {
        setBannerColor(bannerHolder, theme.getBrandedColor(getContext(), IPETheme.BrandedColor.NEGATIVE_BACKGROUND_COLOR));
        banner.setVisibility(View.VISIBLE);
        bannerText.setVisibility(View.VISIBLE);
        // The status banner and the in-place banner share space, so the status banner is hidden
        // while the error shows.
        statusBanner.setVisibility(View.GONE);
        buttonHolder.setVisibility(View.GONE);
        bannerIcon.setImageResource(R.drawable.exclamationcircle);
        bannerIcon.setContentDescription(getResources().getString(R.string.wp_infection_control_alert_banner_icon_accessibility_text));
        bannerTitle.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null);
        bannerTitle.setTextColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.NEGATIVE_TEXT_COLOR));
        bannerTitle.setText(getResources().getString(R.string.wp_infection_control_recon_vaccination_error_title));
        bannerText.setText(getResources().getString(R.string.wp_infection_control_recon_vaccination_error_message));
    }

    /**
     * showStatusBanner runs first to clear the outer holder and hide the in-place banner. After
     * that, only the status banner gets the warning tint.
     */
    private void showUnreconciledState() {
        showStatusBanner();
        setBannerColor(statusBanner, theme.getBrandedColor(getContext(), IPETheme.BrandedColor.WARNING_BACKGROUND_COLOR));
        statusBannerIcon.setImageResource(R.drawable.warning_banner_icon);
        statusBannerIcon.setContentDescription(getResources().getString(R.string.wp_infection_control_warning_banner_icon_accessibility_text));
        statusBannerTitle.setText(getResources().getString(R.string.wp_infection_control_vaccination_unreconciled_banner_title));
        statusBannerText.setText(getResources().getString(R.string.wp_infection_control_vaccination_banner_description_main));
    }

    /**
     * Returns to the no-banner layout. bannerCard and the share warning are left as they are.
     */
    private void hideBanner() {
        setBannerColor(bannerHolder, getResources().getColor(R.color.wp_Clear));
        banner.setVisibility(View.GONE);
        statusBanner.setVisibility(View.GONE);
        buttonHolder.setVisibility(View.GONE);
    }

    /**
     * Uses the in-place banner with a warning tint. It shows the action buttons and hides the body
     * text, so only the title appears.
     */
    private void showPendingState() {
        setBannerColor(bannerHolder, theme.getBrandedColor(getContext(),IPETheme.BrandedColor.WARNING_BACKGROUND_COLOR));
        banner.setVisibility(View.VISIBLE);
        statusBanner.setVisibility(View.GONE);
        buttonHolder.setVisibility(View.VISIBLE);
        bannerTitle.setText(getResources().getString(R.string.wp_infection_control_recon_send_careteam_message_title));
        bannerText.setVisibility(View.GONE);
        // When auto verification is off, the dose needs review, so a notice is shown under the
        // banner.
        if (!vaccineStatus.isAutoVerificationEnabled()) {
            shareWarning.setText(getResources().getString(R.string.wp_infection_control_recon_requires_review_warning));
            shareWarning.setVisibility(View.VISIBLE);
        } else {
            shareWarning.setVisibility(View.GONE);
        }

        // Called last, after the button row is visible, to set button labels, style and click
        // handlers.
        setupActionButtons();
    }

    /**
     * With no organization, it returns before setting any labels or click listeners, so the
     * visible buttons then do nothing.
     */
    private void setupActionButtons() {
        if(organization == null) {
            return;
        }

        confirmButton.setText(getResources().getString(R.string.wp_infection_control_recon_confirm_vaccination));
        // A non-blank questionnaire ID picks the deny wording; a null or whitespace ID picks the
        // wording for the no-questionnaire case.
        if(!StringUtils.isNullOrWhiteSpace(vaccineStatus.getQuestionnaireId())) {
            deleteButton.setText(getResources().getString(R.string.wp_infection_control_recon_deny_vaccination));
        } else {
            deleteButton.setText(getResources().getString(R.string.wp_infection_control_recon_deny_vaccination_no_questionnaire));
        }
        deleteButton.setPriority(ButtonPriority.SECONDARY);
        deleteButton.setTone(ButtonTone.NEGATIVE);

        // The confirm click builds a cancelable alert with the dose date in medium month-date-year
        // format. Only its positive button starts submitAddVaccination.
        confirmButton.setOnClickListener(view-> {
            String title = getResources().getString(R.string.wp_infection_control_recon_confirm_add_popup_title);
            String message = getResources().getString(R.string.wp_infection_control_recon_confirm_add_popup_message, DateUtil.getDateString(vaccineDose.getDoseDate(), DateUtil.DateFormatStyle.MEDIUM_MONTH_DATE_YEAR));
            AlertUtil.AlertDialogFragment alertFragment = AlertUtil.makeAlertFragment(getContext(), patientContext, title, message, true);
            String positiveButtonLabel = getResources().getString(R.string.wp_infection_control_recon_confirm_add_popup_button);
            alertFragment.addPositiveButton(positiveButtonLabel, (dialog, which) -> {
                submitAddVaccination();
            });

            String negativeButtonLabel = getResources().getString(R.string.wp_infection_control_recon_confirm_back_popup_button);
            // A null listener on the negative button only closes the dialog, and the dose is not
            // changed.
            alertFragment.addNegativeButton(negativeButtonLabel, null);
            // The alert is launched only when the view's context is an IComponentHost. Any other
            // context means the click shows nothing.
            if (getContext() instanceof IComponentHost) {
                ((IComponentHost) getContext()).launchComponentFragment(alertFragment, NavigationType.ALERT);
            }
        });

        // This handler repeats the questionnaire check at click time to choose the matching title,
        // message and button label. Every choice ends in submitRemoveVaccination.
        deleteButton.setOnClickListener(view-> {
            String title;
            String message;
            String positiveButtonLabel;
            if(!StringUtils.isNullOrWhiteSpace(vaccineStatus.getQuestionnaireId())) {
                title = getResources().getString(R.string.wp_infection_control_recon_confirm_remove_popup_title);
                message = getResources().getString(R.string.wp_infection_control_recon_confirm_remove_popup_message, DateUtil.getDateString(vaccineDose.getDoseDate(), DateUtil.DateFormatStyle.MEDIUM_MONTH_DATE_YEAR));
                positiveButtonLabel = getResources().getString(R.string.wp_infection_control_recon_confirm_remove_popup_button);
            } else {
                title = getResources().getString(R.string.wp_infection_control_recon_confirm_remove_popup_title_no_questionnaire);
                message = getResources().getString(R.string.wp_infection_control_recon_confirm_remove_popup_message_no_questionnaire, DateUtil.getDateString(vaccineDose.getDoseDate(), DateUtil.DateFormatStyle.MEDIUM_MONTH_DATE_YEAR));
                positiveButtonLabel = getResources().getString(R.string.wp_infection_control_recon_confirm_remove_popup_button_no_questionnaire);
            }
            String negativeButtonLabel = getResources().getString(R.string.wp_infection_control_recon_confirm_back_popup_button);
            AlertUtil.AlertDialogFragment alertFragment = AlertUtil.makeAlertFragment(getContext(), patientContext, title, message, true);
            alertFragment.addPositiveButton(positiveButtonLabel, (dialog, which) -> {
                submitRemoveVaccination();
            });

            alertFragment.addNegativeButton(negativeButtonLabel, null);
            if (getContext() instanceof IComponentHost) {
                ((IComponentHost) getContext()).launchComponentFragment(alertFragment, NavigationType.ALERT);
            }
        });
    }

    /**
     * Shared setup for the unreconciled, verified and deleted states. It clears the outer holder's
     * background and hides the in-place banner, the button row and the status button. Callers then
     * tint and fill the status banner.
     */
    private void showStatusBanner() {
        setBannerColor(bannerHolder, getResources().getColor(R.color.wp_Clear));
        banner.setVisibility(View.GONE);
        statusBanner.setVisibility(View.VISIBLE);
        buttonHolder.setVisibility(View.GONE);
        statusBannerButton.setVisibility(View.GONE);
    }

    /**
     * Shows the status banner with positive colors. Auto verification decides between the verified
     * wording and the request-submitted wording.
     */
    private void showVerifiedState() {
        showStatusBanner();
        setBannerColor(statusBanner, theme.getBrandedColor(getContext(), IPETheme.BrandedColor.POSITIVE_BACKGROUND_COLOR));
        statusBannerIcon.setImageResource(R.drawable.wp_icon_circle_check_outline);
        statusBannerIcon.setContentDescription(getResources().getString(R.string.wp_infection_control_success_banner_icon_accessibility_text));
        statusBannerTitle.setTextColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.POSITIVE_TEXT_COLOR));
        if(vaccineStatus.isAutoVerificationEnabled()) {
            statusBannerTitle.setText(getResources().getString(R.string.wp_infection_control_recon_vaccination_verified_title));
            statusBannerText.setText(getResources().getString(R.string.wp_infection_control_recon_vaccination_verified_message));
        } else {
            statusBannerTitle.setText(getResources().getString(R.string.wp_infection_control_vaccine_request_submitted_title));
            statusBannerText.setText(getResources().getString(R.string.wp_infection_control_vaccine_request_submitted_message));
        }

        // Posts the focus request to run 500 ms later, so it runs after this method's text and
        // visibility changes have been applied.
        statusBannerTitle.postDelayed(() ->
                statusBannerTitle.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null),
        500);
    }

    /**
     * Besides the status banner, this state hides the detail rows and the dose date, leaving only
     * the banner for a deleted dose.
     */
    private void showDeletedState() {
        showStatusBanner();
        doseDetailsContainer.setVisibility(View.GONE);
        doseDate.setVisibility(View.GONE);
        setBannerColor(statusBanner, theme.getBrandedColor(getContext(), IPETheme.BrandedColor.INFORMATIONAL_BACKGROUND_COLOR));
        statusBannerIcon.setImageResource(R.drawable.information_circle_with_outline);
        statusBannerIcon.setContentDescription(getResources().getString(R.string.wp_infection_control_information_banner_icon_accessibility_text));
        statusBannerTitle.setTextColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.HEADER_TEXT_COLOR));
        statusBannerTitle.setText(getResources().getString(R.string.wp_infection_control_recon_vaccination_deleted_title));
        // The body text and the enter-details button appear only when a questionnaire ID is
        // present. Without an ID, the banner shows just the title.
        if(!StringUtils.isNullOrWhiteSpace(vaccineStatus.getQuestionnaireId())) {
            statusBannerText.setVisibility(View.VISIBLE);
            statusBannerText.setText(getResources().getString(R.string.wp_infection_control_recon_enter_details_add_dose));
            statusBannerButton.setText(getResources().getString(R.string.wp_infection_control_enter_vaccine_details_button_text));
            statusBannerButton.setTone(ButtonTone.NEUTRAL);
            // The status button stays hidden without a listener, because its click calls
            // onAddDoseClicked.
            if (listener != null) {
                statusBannerButton.setVisibility(View.VISIBLE);
                statusBannerButton.setOnClickListener(view -> listener.onAddDoseClicked());
            }
        } else {
            statusBannerText.setVisibility(View.GONE);
        }

        // Same 500 ms delayed focus as the verified state.
        statusBannerTitle.postDelayed(() ->
                        statusBannerTitle.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null),
                500);
    }

    /**
     * Picks one state from the dose's flags in a fixed order: pending, unreconciled, verified,
     * deleted, then the rest. A dose that reports more than one flag shows the first match in that
     * order.
     */
    private void setupVaccineSubtextBannerUI(boolean isPatientView) {
        if(vaccineDose.isPending()) {
            // A pending dose that is not reconcilable gets the pending banner only when a listener
            // exists. With no listener, all banners stay as bindViews left them.
            if(!reconcilable) {
                if (listener != null) {
                    showPendingState();
                }
            } else {
                bannerCard.setBannerSize(BannerCardView.BannerSize.Small);
                String title = getContext().getString(R.string.wp_infection_control_vaccination_unreconciled_banner_title);
                String desc = getContext().getString(R.string.wp_infection_control_vaccination_banner_description_main);
                VaccineBannerHelper.configureBanner(getContext(), bannerCard, title, desc, theme);
            }
        } else if(vaccineDose.isUnreconciled()) {
            showUnreconciledState();
        } else if(vaccineDose.isVerified()) {
            showVerifiedState();
        } else if(vaccineDose.isDeleted()) {
            showDeletedState();
        } else {
            // All other doses clear the in-place banners, then use bannerCard with a small size.
            hideBanner();
            String title;
            // In the patient view, an unsupported dose gets the unsupported title even when a
            // request is pending. That is because the pending-request check happens only in the
            // other branch.
            if (isPatientView && !vaccineDose.isSupported()) {
                title = getContext().getString(R.string.wp_infection_control_vaccination_unsupported_banner_title);
            } else {
                // A supported dose with a request pending returns here, after hideBanner, so no
                // bannerCard is configured.
                if(vaccineDose.isRequestPending()) {
                    return;
                }

                title = getContext().getString(R.string.wp_infection_control_vaccination_unreconciled_banner_title);
            }

            String desc = getContext().getString(R.string.wp_infection_control_vaccination_banner_description_main);
            bannerCard.setBannerSize(BannerCardView.BannerSize.Small);
            VaccineBannerHelper.configureBanner(getContext(), bannerCard, title, desc, theme);
        }
    }

    /**
     * Entry point after construction. A null dose hides the whole view and returns without
     * touching the stored dose, theme or fields. Otherwise it stores the arguments that later
     * banner and click code read, fills the details and picks a banner.
     */
    public void bind(VaccineDose vaccineDose, boolean isPatientView, IPETheme theme, boolean reconcilable) {
        if (vaccineDose == null) {
            setVisibility(GONE);
            return;
        }
        this.vaccineDose = vaccineDose;
        this.theme = theme;
        this.reconcilable = reconcilable;

        // A dose number of -1 uses the date-only string. Any other number is passed as text, so
        // dose 2 fills the numbered string with "2" and the formatted date.
        if(vaccineDose.getDoseNumber() == -1) {
            doseDate.setText(getResources().getString(R.string.wp_infection_control_covid_vaccine_status_dose_subtext_dose_date_without_dose_number, DateUtil.getDateString(vaccineDose.getDoseDate(), DateUtil.DateFormatStyle.MEDIUM_MONTH_DATE_YEAR)));
        } else {
            doseDate.setText(getResources().getString(R.string.wp_infection_control_covid_vaccine_status_dose_subtext_dose_date, String.valueOf(vaccineDose.getDoseNumber()), DateUtil.getDateString(vaccineDose.getDoseDate(), DateUtil.DateFormatStyle.MEDIUM_MONTH_DATE_YEAR)));
        }
        // Applies bold on top of the current typeface, so any existing style of the date is kept.
        doseDate.setTypeface(doseDate.getTypeface(), Typeface.BOLD);
        doseName.setText(vaccineDose.getName());
        // Each optional field with a null or whitespace value hides both its label and its value,
        // so no empty row shows. The four blocks below follow the same pattern.
        if (!StringUtils.isNullOrWhiteSpace(vaccineDose.getManufacturer())) {
            manufacturer.setText(vaccineDose.getManufacturer());
        } else {
            manufacturerLabel.setVisibility(GONE);
            manufacturer.setVisibility(GONE);
        }
        if (!StringUtils.isNullOrWhiteSpace(vaccineDose.getLot())) {
            lot.setText(vaccineDose.getLot());
        } else {
            lotLabel.setVisibility(GONE);
            lot.setVisibility(GONE);
        }
        if (!StringUtils.isNullOrWhiteSpace(vaccineDose.getLocation())) {
            location.setText(vaccineDose.getLocation());
        } else {
            locationLabel.setVisibility(GONE);
            location.setVisibility(GONE);
        }
        if (!StringUtils.isNullOrWhiteSpace(vaccineDose.getGivenBy())) {
            givenBy.setText(vaccineDose.getGivenBy());
        } else {
            givenByLabel.setVisibility(GONE);
            givenBy.setVisibility(GONE);
        }

        // Only organizations with the reconciliation feature get the full state machine. Without
        // it, only the patient view gets a bannerCard, and other views get no banner from bind.
        if(patientContext.getOrganization() != null && patientContext.getOrganization().isFeatureAvailable(SupportedFeature.COVID_VACCINE_RECONCILIATION)) {
            setupVaccineSubtextBannerUI(isPatientView);
        } else if (isPatientView) {
            String title;
            String desc = getContext().getString(R.string.wp_infection_control_vaccination_banner_description_main);

            // Same title choice as the final branch of setupVaccineSubtextBannerUI: unsupported
            // doses get the unsupported title, and supported doses with a pending request return
            // with no banner.
            if (!vaccineDose.isSupported()) {
                title = getContext().getString(R.string.wp_infection_control_vaccination_unsupported_banner_title);
            } else {
                if(vaccineDose.isRequestPending()) {
                    return;
                }

                title = getContext().getString(R.string.wp_infection_control_vaccination_unreconciled_banner_title);
            }

            bannerCard.setBannerSize(BannerCardView.BannerSize.Small);
            VaccineBannerHelper.configureBanner(getContext(), bannerCard, title, desc, theme);
        }
    }

    /**
     * Package-private hook read once by bindViews to choose the inflated layout.
     */
    int getLayoutId() {
        return R.layout.covid_status_vaccine_dose_subtext;
    }
}
