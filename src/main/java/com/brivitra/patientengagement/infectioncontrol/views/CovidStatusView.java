/*
 * Renders one patient's COVID status screen inside a FrameLayout: a patient card, vaccination,
 * test result and screening cards, quick access and status preview toggles, a list of external
 * resource links, and an error banner used in h2g mode. The constructor inflates the layout and
 * caches every child view, but nothing is shown correctly until setup() stores the status, patient
 * context, theme, mode and listener. setup() then derives the per-patient permission flags,
 * applies branded colours and calls refreshContent(), which sets each section's visibility and
 * rebuilds the card children. User actions are passed to the VaccineActionListener, while the
 * quick access switch round-trips through a web service before its checked state changes. The view
 * also observes a VideoResponse stream to decide whether the how-to video card appears.
 */
package com.brivitra.patientengagement.infectioncontrol.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.ComponentAccessResult;
import com.brivitra.patientengagement.core.component.IComponentHost;
import com.brivitra.patientengagement.core.component.IH2GOrgPopupComponentAPI;
import com.brivitra.patientengagement.core.component.IHomePageComponentAPI;
import com.brivitra.patientengagement.core.component.IInfectionControlComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.images.LocalImageDataSource;
import com.brivitra.patientengagement.core.model.PEOrganizationInfo;
import com.brivitra.patientengagement.core.model.VideoResponse;
import com.brivitra.patientengagement.core.model.VideoResponseViewModel;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.SupportedFeature;
import com.brivitra.patientengagement.core.ui.H2GErrorBannerView;
import com.brivitra.patientengagement.core.ui.ImageLoaderImageView;
import com.brivitra.patientengagement.core.ui.PersonImageView;
import com.brivitra.patientengagement.core.ui.VideoCardView;
import com.brivitra.patientengagement.core.ui.buttons.ButtonPriority;
import com.brivitra.patientengagement.core.ui.buttons.ButtonTone;
import com.brivitra.patientengagement.core.ui.buttons.CoreButton;
import com.brivitra.patientengagement.core.ui.buttons.CoreButtonSet;
import com.brivitra.patientengagement.core.utilities.AccessibilityUtil;
import com.brivitra.patientengagement.core.utilities.AlertUtil;
import com.brivitra.patientengagement.core.utilities.DateUtil;
import com.brivitra.patientengagement.core.utilities.IntentUtil;
import com.brivitra.patientengagement.core.utilities.LocaleUtil;
import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.brivitra.patientengagement.core.utilities.UiUtil;
import com.brivitra.patientengagement.core.utilities.color.ColorUtil;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;
import com.brivitra.patientengagement.infectioncontrol.R;
import com.brivitra.patientengagement.infectioncontrol.fragments.CovidStatusFragment;
import com.brivitra.patientengagement.infectioncontrol.interfaces.VaccineActionListener;
import com.brivitra.patientengagement.infectioncontrol.models.CovidBannerType;
import com.brivitra.patientengagement.infectioncontrol.models.CovidResource;
import com.brivitra.patientengagement.infectioncontrol.models.CovidStatus;
import com.brivitra.patientengagement.infectioncontrol.utilities.VaccineBannerHelper;
import com.brivitra.patientengagement.infectioncontrol.webservice.CovidWebServiceProvider;

import java.util.List;

/**
 * Acts as its own error banner listener and as the Observer for the video link response, so both
 * callbacks land on this view rather than on the hosting fragment.
 */
public class CovidStatusView extends FrameLayout implements H2GErrorBannerView.IH2GErrorBannerListener, Observer<VideoResponse> {

    //region Views
    private View contentView;
    private ViewGroup scrollView;
    private LinearLayout contentList;
    private ViewGroup preloginBannerHolder;
    private View preloginBanner;
    private CoreButton preloginDismissButton;
    private CoreButton preloginLearnMoreButton;

    //patient card views
    private PersonImageView patientPhoto;
    private TextView patientNameText;
    private TextView patientDobText;
    private CoreButtonSet mainButtonSet;
    private CoreButton qrCodesButton;
    private CoreButton shareButton;

    //display cards
    private LinearLayout animatedContent;
    private CardView vaccinationsCard;
    private LinearLayout vaccinationsHolder;
    private CardView testResultsCard;
    private LinearLayout testResultsHolder;
    private CardView screeningsCard;
    private LinearLayout screeningsHolder;
    private CardView screeningLinkCard;
    private TextView screeningLinkText;
    private ImageView screeningLinkImage;
    private VideoCardView videoCard;
    private LinearLayout screeningsList;

    //quick access
    private LinearLayout quickAccessContainer;
    private LinearLayout quickAccessOptions;
    private TextView quickAccessLabel;
    private View quickAccessDivider;
    private SwitchCompat quickAccessToggle;
    private LinearLayout statusPreviewContainer;
    private SwitchCompat statusPreviewToggle;
    private ImageLoaderImageView quickAccessIcon;
    private TextView quickAccessHeader;

    //resources
    private TextView resourcesListHeader;
    private RecyclerView resourcesList;

    //h2g
    private H2GErrorBannerView h2gErrorBanner;
    //endregion

    private CovidStatus covidStatus;
    private PatientContext patientContext;
    private IPETheme theme;
    private boolean showTestResults;
    private boolean showScreenings;
    private boolean showVaccinations;
    /**
     * Passed through to the vaccine card's bindStatus; it has no other effect in this view.
     */
    private boolean isSecondaryView = false;
    /**
     * Backing list for resourcesAdapter, assigned in refreshContent; the adapter reads it
     * directly, so it depends on setup having run.
     */
    private List<CovidResource> covidResources;
    /**
     * When true, the QR, share, prelogin banner, screenings, resources and quick access sections
     * are hidden, the h2g error banner may be shown, and every card gets applyH2gMode.
     */
    private boolean isH2gMode;
    /**
     * Receives every user action from this view; several click handlers call it without a null
     * check.
     */
    private VaccineActionListener listener;

    /**
     * Only a Context constructor exists, so the view is built in code rather than from XML, and
     * all child lookups happen immediately.
     */
    public CovidStatusView(Context context) {
        super(context);
        initViews(context);
    }

    //region Initialization

    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout as children of this FrameLayout, and
        // the call returns the root itself, so contentView is this view and its background colour
        // is this view's background.
        contentView = inflate(context, getLayoutId(), this);

        // prelogin banner
        preloginBannerHolder = contentView.findViewById(R.id.wp_covid_status_enable_prelogin_banner_holder);
        preloginBanner = contentView.findViewById(R.id.wp_covid_status_enable_prelogin_banner);
        // Both prelogin buttons are looked up inside the banner, not across the whole view.
        preloginDismissButton = preloginBanner.findViewById(R.id.wp_covid_status_enable_prelogin_dismiss_button);
        preloginLearnMoreButton =
                preloginBanner.findViewById(R.id.wp_covid_status_enable_prelogin_learnmore_button);

        // Each button is configured only if the inflated layout contains it.
        if(preloginDismissButton != null) {
            preloginDismissButton.setPriority(ButtonPriority.SECONDARY);
            preloginDismissButton.setTone(ButtonTone.NEUTRAL);
            // Dismissing tells the listener when there is one, but always hides the banner holder
            // locally, so the banner disappears even without a listener.
            preloginDismissButton.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onPreloginBannerDismissed();
                }
                preloginBannerHolder.setVisibility(GONE);
            });
        }

        if (preloginLearnMoreButton != null) {
            preloginLearnMoreButton.setTone(ButtonTone.NEUTRAL);
            preloginLearnMoreButton.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onPreloginBannerLearnMore();
                }
                preloginBannerHolder.setVisibility(GONE);
            });
        }

        //scroll view
        scrollView = contentView.findViewById(R.id.wp_covid_status_content_root);
        contentList = contentView.findViewById(R.id.wp_covid_status_content_list);

        //patient card
        patientPhoto = contentView.findViewById(R.id.wp_covid_status_card_patient_photo);
        patientNameText = contentView.findViewById(R.id.wp_covid_status_card_patient_name);
        patientDobText = contentView.findViewById(R.id.wp_covid_status_card_patient_dob);
        mainButtonSet = contentView.findViewById(R.id.wp_covid_status_main_button_holder);
        qrCodesButton = contentView.findViewById(R.id.wp_covid_status_qr_codes_button);
        shareButton = contentView.findViewById(R.id.wp_covid_status_share_button);

        //display cards
        animatedContent = contentView.findViewById(R.id.wp_covid_status_animated_content);
        vaccinationsCard = contentView.findViewById(R.id.wp_covid_vaccinations_card);
        testResultsCard = contentView.findViewById(R.id.wp_covid_test_results_card);
        screeningsCard = contentView.findViewById(R.id.wp_covid_screenings_card);
        screeningsList = contentView.findViewById(R.id.wp_covid_screenings_list);

        vaccinationsHolder = contentView.findViewById(R.id.wp_covid_status_vaccinations_holder);
        testResultsHolder = contentView.findViewById(R.id.wp_covid_status_test_results_holder);
        screeningsHolder = contentView.findViewById(R.id.wp_covid_status_screenings_holder);
        screeningLinkCard = contentView.findViewById(R.id.wp_covid_status_screening_link);
        screeningLinkText = contentView.findViewById(R.id.wp_covid_status_screening_link_text);
        screeningLinkImage = contentView.findViewById(R.id.wp_covid_status_screening_link_image);
        videoCard = contentView.findViewById(R.id.wp_video_card_container);
        // The video card gets a component host only when the hosting context implements
        // IComponentHost.
        if (getContext() instanceof IComponentHost) {
            videoCard.setComponentHost((IComponentHost) getContext());
        }

        //quick access
        quickAccessOptions = contentView.findViewById(R.id.wp_covid_status_quick_access_options);
        quickAccessDivider = contentView.findViewById(R.id.wp_quick_access_menu_divider);
        quickAccessHeader = contentView.findViewById(R.id.wp_covid_quick_access_header);
        quickAccessLabel = contentView.findViewById(R.id.wp_covid_status_quick_access_label);
        quickAccessToggle = contentView.findViewById(R.id.wp_covid_status_quick_access_toggle);
        statusPreviewToggle =
                contentView.findViewById(R.id.wp_covid_status_enable_status_preview_toggle);
        statusPreviewContainer =
                contentView.findViewById(R.id.wp_covid_status_enable_status_preview_container);
        quickAccessContainer = contentView.findViewById(R.id.wp_covid_status_quick_access_container);
        quickAccessIcon = contentView.findViewById(R.id.wp_covid_quick_access_icon);

        //resources
        resourcesListHeader = contentView.findViewById(R.id.wp_covid_status_resources_list_header);
        resourcesList = contentView.findViewById(R.id.wp_covid_status_resources_list);
        // resourcesAdapter is a field initializer, and those run before the constructor body, so
        // it is already set when initViews attaches it here.
        resourcesList.setAdapter(resourcesAdapter);
        resourcesList.setLayoutManager(new LinearLayoutManager(getContext()));

        //h2g
        h2gErrorBanner = contentView.findViewById(R.id.wp_covid_status_h2g_banner);
        // Dismiss and select events from the banner come back to onDismissH2GErrorBanner and
        // onSelectedH2GErrorBanner below.
        h2gErrorBanner.setListener(this);

    }

    /**
     * Builds a fresh screenings card on each refresh; refreshContent clears screeningsHolder
     * first, so repeated refreshes do not stack cards.
     */
    private void addScreenings(CovidStatus status) {
        CovidScreeningsCard screeningsView = new CovidScreeningsCard(getContext(), patientContext, listener,
                isH2gMode);
        screeningsView.bindStatus(status, theme);

        // The card is attached before applyH2gMode is applied, the same order used for test
        // results.
        screeningsHolder.addView(screeningsView);
        if(isH2gMode) {
            screeningsView.applyH2gMode();
        }
    }

    private int getLayoutId() {
        return R.layout.covid_status_details;
    }

    /**
     * Falls back to the current organization's theme when setup received none, and stores it in
     * the field so the cards built later in refreshContent are themed the same way. If neither
     * theme exists, the layout's own colours are kept.
     */
    private void applyTheme() {
        if (theme == null) {
            theme = ContextProvider.getThemeForCurrentOrganization();
        }

        if (theme != null) {

            //colors
            contentView.setBackgroundColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.BACKGROUND_COLOR));
            int linkColor = theme.getBrandedColor(getContext(), IPETheme.BrandedColor.LINK_COLOR);
            screeningLinkText.setTextColor(linkColor);
            screeningLinkImage.setColorFilter(linkColor);

            int headerTextColor = theme.getBrandedColor(getContext(), IPETheme.BrandedColor.HEADER_TEXT_COLOR);
            resourcesListHeader.setTextColor(headerTextColor);
            quickAccessHeader.setTextColor(headerTextColor);

            // The three display cards share one colour that ColorUtil computes from white, the
            // branded background colour and a 0.5 factor, so all three match.
            int backgroundColorOpacity50 =
                    ColorUtil
                            .applyTransparency(Color.WHITE, theme.getBrandedColor(getContext(), IPETheme.BrandedColor.BACKGROUND_COLOR),
                                    0.5f);
            vaccinationsCard.setCardBackgroundColor(backgroundColorOpacity50);
            testResultsCard.setCardBackgroundColor(backgroundColorOpacity50);
            screeningsCard.setCardBackgroundColor(backgroundColorOpacity50);
        }
    }

    private void addTestResults(CovidStatus status) {
        CovidTestResultsCard testResultsView = new CovidTestResultsCard(getContext(), patientContext,
                listener, isH2gMode);
        testResultsView.bindStatus(status, theme);

        testResultsHolder.addView(testResultsView);

        if (isH2gMode) {
            testResultsView.applyH2gMode();
        }
    }

    /**
     * Called on every refresh. The QR icon is loaded from a local drawable and passed through an
     * image processor that tints it with the patient's colour, and only when a patient is present;
     * otherwise the bitmap is returned untinted.
     */
    private void setupQuickAccessIcon() {
        quickAccessIcon.setImage(new LocalImageDataSource(getContext(),
                        R.drawable.qr_code),
                null, null, null,
                new ImageLoaderImageView.IImageProcessor() {
                    @Override
                    public Drawable processImage(BitmapDrawable bitmapDrawable) {
                        if (patientContext.getPatient() != null) {
                            UiUtil.colorifyDrawable(bitmapDrawable, patientContext.getPatient().getColor(getContext()));
                        }

                        return bitmapDrawable;
                    }
                });
        quickAccessIcon.setVisibility(VISIBLE);

        // A second image, a white circle, is loaded into its own view so the tinted icon sits on a
        // constant backdrop.
        ImageLoaderImageView secondaryIcon = contentView.findViewById(R.id.wp_covid_quick_access_secondary_icon);
        secondaryIcon.setImage(new LocalImageDataSource(getContext(), R.drawable.covid_status_white_circle_background),
                null,
                null , null, null);
        secondaryIcon.setVisibility(VISIBLE);
    }

    /**
     * Adds the vaccine card, then hides the card's own banner when the screen shows a status
     * banner of its own or when in h2g mode.
     */
    private void addVaccinations(CovidStatus status) {
        CovidVaccineCard vaccinationsView =
                new CovidVaccineCard(getContext(), patientContext, listener, isH2gMode);
        vaccinationsView.bindStatus(status, theme, isSecondaryView);

        vaccinationsHolder.addView(vaccinationsView);

        // Example: bannerType is set and is not NoBanner and canShowQrCodes returns true, so
        // hasBanner is true and the card banner is hidden. A null or NoBanner type leaves
        // hasBanner false, and the card banner stays unless in h2g mode.
        boolean hasBanner = false;
        if (covidStatus.getBannerType() != null && covidStatus.getBannerType() != CovidBannerType.NoBanner) {
            hasBanner = VaccineBannerHelper.canShowQrCodes(status, patientContext);
        }

        if (isH2gMode || hasBanner){
            vaccinationsView.setBannerVisible(false);
        }
    }

    /**
     * The prelogin banner appears only outside h2g mode and only when VaccineBannerHelper allows
     * it; every other case hides the holder.
     */
    private void updatePreloginBanner() {
        if (!isH2gMode && VaccineBannerHelper.shouldShowPreloginBanner(patientContext, covidStatus)) {
            preloginBannerHolder.setVisibility(VISIBLE);
            if (theme != null) {
                preloginBannerHolder
                        .setBackgroundColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.BACKGROUND_COLOR));
                Drawable background = preloginBanner.getBackground();
                // The banner's fill colour is changed only when its background is a
                // GradientDrawable; any other drawable type keeps its layout colour.
                if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background)
                            .setColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.INFORMATIONAL_BACKGROUND_COLOR));
                }
            }
        } else {
            preloginBannerHolder.setVisibility(GONE);
        }
    }

    /**
     * In h2g mode the button is hidden and no click handler is attached. Otherwise its visibility
     * follows canShowQrCodes, and a click is passed to the listener.
     */
    private void updateQrCodesButton() {
        if (isH2gMode) {
            qrCodesButton.setVisibility(GONE);
            return;
        }

        qrCodesButton.setVisibility(VaccineBannerHelper.canShowQrCodes(covidStatus, patientContext)
                ? VISIBLE
                : GONE);

        qrCodesButton.setOnClickListener(view -> {
            listener.onQrCodesClicked();
        });
    }

    /**
     * Outside h2g mode, share is offered when either sharing or QR codes are allowed. Example:
     * canShareStatus false and canShowQrCodes true gives VISIBLE; both false gives GONE.
     */
    private void updateShareButton() {
        if (isH2gMode) {
            shareButton.setVisibility(GONE);
            return;
        }

        shareButton.setVisibility(
                VaccineBannerHelper.canShareStatus(covidStatus, patientContext)
                        || VaccineBannerHelper.canShowQrCodes(covidStatus, patientContext)
                        ? VISIBLE
                        : GONE);

        shareButton.setOnClickListener(view -> {
            listener.onShareClicked();
        });
    }

    /**
     * Reached from onChanged. Without a patient context or a status the card's current visibility
     * is left as it is.
     */
    private void updateVideoVisibility() {
        if (patientContext == null || covidStatus == null) {
            return;
        }

        // The video is shown only when QR codes are allowed and the patient context has an
        // organization.
        videoCard.setVisibility(
                VaccineBannerHelper.canShowQrCodes(covidStatus, patientContext)
                        && patientContext.getOrganization() != null
                        ? VISIBLE
                        : GONE);
    }

    //endregion

    //region Quick Access

    private boolean getPreloginCovidSwitchValue() {
        IMyChartRefComponentAPI myChartRefAPI =
                ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);

        if (myChartRefAPI == null) {
            return false;
        }

        return myChartRefAPI.hasPreloginCovidStatusToken();
    }

    /**
     * Flips the quick access setting on the server. The container is disabled so the user cannot
     * tap again while the request runs, and the switch changes only after the server replies.
     */
    private void updateQuickAccessSetting() {
        quickAccessContainer.setEnabled(false);
        // A checked switch means quick access is on, so sending wasChecked as the "disabled" value
        // asks for the opposite state. Example: wasChecked true sends disabled=true, and success
        // leaves the switch unchecked.
        final boolean wasChecked = quickAccessToggle.isChecked();
        // The provider's result is cast to WebService<Void> unchecked; the listeners below rely on
        // that type.
        WebService<Void> service =
                (WebService<Void>) CovidWebServiceProvider.getInstance()
                        .setQuickAccessDisabled(patientContext, wasChecked);
        service.setCompleteListener(new OnWebServiceCompleteListener<Void>() {
            @Override
            public void onWebServiceComplete(Void data) {
                // On success the switch takes the new state and the change is announced to
                // TalkBack users, since the control was flipped by code rather than by touch.
                quickAccessToggle.setChecked(!wasChecked);
                if (AccessibilityUtil.isTalkBackEnabled(getContext())) {
                    quickAccessToggle.announceForAccessibility(quickAccessToggle.getText());
                }
                quickAccessContainer.setEnabled(true);

                // The home page component, when registered, is told to reload its menu so quick
                // access entries there match the new setting.
                IHomePageComponentAPI homePageAPI =
                        ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.HomePage, IHomePageComponentAPI.class);
                if(getContext() != null && homePageAPI != null) {
                    homePageAPI.notifyReloadMenu(getContext());
                }
            }
        });
        service.setErrorListener(new OnWebServiceErrorListener() {
            @Override
            public void onWebServiceError(WebServiceFailedException e) {
                if (AccessibilityUtil.isTalkBackEnabled(getContext())) {
                    quickAccessToggle.announceForAccessibility(quickAccessToggle.getText());
                }
                // On failure the switch goes back to its state before the request and the
                // container is enabled again, so the user can retry.
                quickAccessToggle.setChecked(wasChecked);
                quickAccessContainer.setEnabled(true);
            }
        });
        // The request starts only after both listeners are attached, so neither outcome is missed.
        service.run();
    }

    /**
     * Decides which of the two quick access rows, quick access and status preview, are shown, and
     * wires their clicks. Without the InfectionControl component the whole options block is
     * hidden; without MyChartRef the method returns and leaves visibility as it was.
     */
    private void updateQuickAccessVisibility() {
        IInfectionControlComponentAPI infectionControlAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.InfectionControl, IInfectionControlComponentAPI.class);

        if(infectionControlAPI == null) {
            quickAccessOptions.setVisibility(GONE);
            return;
        }

        IMyChartRefComponentAPI myChartRefAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        if(myChartRefAPI == null) {
            return;
        }

        // Quick access needs a self-submitted customer on the homepage and quick access settings
        // in the status.
        boolean showQuickAccess = myChartRefAPI.isSelfSubmittedCustomerUsingHomepage()
                && covidStatus.getQuickAccessSettings() != null;
        if (!showQuickAccess) {
            quickAccessContainer.setVisibility(View.GONE);
        } else {
            final boolean disableQuickAccessPreference = covidStatus.getQuickAccessSettings().isQuickAccessDisabled();
            //To set a toggle in on state as disabling quick access, the setting's value must be reversed.
            quickAccessOptions.setVisibility(VISIBLE);
            quickAccessToggle.setChecked(!disableQuickAccessPreference);
            quickAccessContainer.setVisibility(VISIBLE);
            // Turning quick access off (switch currently checked) first asks for confirmation in a
            // Yes/No alert, and only Yes sends the request. Turning it on sends the request
            // directly.
            quickAccessContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (quickAccessToggle.isChecked()) {
                        final Context context = getContext();
                        // The organization's custom COVID activity title is used in both the alert
                        // title and the alert message.
                        String activityTitle = ContextProvider
                                .get()
                                .getContext()
                                .getOrganization()
                                .getCustomString(getContext(), IPEOrganization.OrganizationCustomString.COVID_ACTIVITY_TITLE);
                        String alertTitle = context.getString(R.string.wp_infection_control_disable_quick_access_alert_title,
                                activityTitle);
                        String alertMessage =
                                context.getString(R.string.wp_infection_control_disable_quick_access_alert_message,
                                        activityTitle);
                        final AlertUtil.AlertDialogFragment alert =
                                AlertUtil.makeAlertFragment(context,
                                        ContextProvider.getThemeForCurrentOrganization(),
                                        alertTitle, alertMessage, true);
                        alert.addPositiveButton(context.getString(R.string.wp_core_generic_yes),
                                (dialog, which) -> updateQuickAccessSetting());
                        alert.addNegativeButton(getContext().getString(R.string.wp_core_generic_no),
                                null);
                        // The alert is shown only when the context is an AppCompatActivity,
                        // because it needs that activity's support FragmentManager; in other
                        // contexts nothing appears.
                        if (getContext() instanceof AppCompatActivity) {
                            alert.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), null);
                        }
                    } else {
                        updateQuickAccessSetting();
                    }
                }
            });
        }

        // The status preview row depends on the InfectionControl access check, and its switch
        // starts from whether a prelogin token is stored.
        boolean showStatusPreview = infectionControlAPI.hasAccessForPreloginCovidStatus(patientContext) == ComponentAccessResult.ACCESS_ALLOWED;
        if (!showStatusPreview) {
            statusPreviewContainer.setVisibility(View.GONE);
        } else {
            quickAccessOptions.setVisibility(VISIBLE);
            statusPreviewToggle.setChecked(getPreloginCovidSwitchValue());
            statusPreviewContainer.setVisibility(VISIBLE);

            // The switch is not flipped here. The listener handles the action, and the owner can
            // later set the switch through setPreviewToggle.
            statusPreviewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onStatusPreviewToggleClicked();
                }
            });
        }

        // The divider appears only when both rows are visible. Only one row shows the block
        // without a divider, and neither row hides the block.
        if (showStatusPreview || showQuickAccess) {
            if (showStatusPreview && showQuickAccess) {
                quickAccessDivider.setVisibility(VISIBLE);
            } else {
                quickAccessDivider.setVisibility(GONE);
            }
            quickAccessOptions.setVisibility(VISIBLE);
        } else {
            quickAccessOptions.setVisibility(GONE);
        }
    }

    //endregion

    //region Screening Card Setup
    private void setupScreeningLink() {
        // With no listener, the screening link gets no click handler.
        if (listener == null) {
            return;
        }

        screeningLinkCard.setOnClickListener((v) -> listener.onScreeningLinkClicked());
    }
    //endregion

    //region Resources List

    private RecyclerView.Adapter resourcesAdapter = new RecyclerView.Adapter<CovidResourceViewHolder>() {
        @Override
        public CovidResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout v =
                    (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.covid_resource_link, parent, false);
            return new CovidResourceViewHolder(v);
        }

        @Override
        public void onBindViewHolder(CovidResourceViewHolder holder, int position) {
            final CovidResource resource = covidResources.get(position);
            holder.linkText.setText(resource.getTitle());

            // In right-to-left locales the link icon is mirrored so its direction matches the
            // reading order.
            if (LocaleUtil.isRightToLeft(getContext())){
                holder.linkIcon.setScaleX(-1);
            }

            // The icon's spoken description joins an external-link notice with the generic link
            // description.
            String accessibilityString = getResources()
                    .getString(R.string.wp_infection_control_covid_link_external_ax_notice) +
                    getResources().getString(R.string.wp_core_link_content_description);
            holder.linkIcon.setContentDescription(accessibilityString);
            holder.linkIcon.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.wp_Grey69, null));

            //on click opens the url
            holder.container.setOnClickListener((v) -> {
                Context context = getContext();

                // Each row opens its resource URL in a browser intent. Any exception from
                // startActivity, such as when no app can handle the intent, is caught and shown as
                // a long error toast instead of crashing.
                Intent intent = IntentUtil.getBrowserIntent(resource.getUrl());

                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.makeErrorText(context, getResources().getString(R.string.wp_infection_control_covid_link_failed),
                            Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the current list.
            return covidResources.size();
        }
    };
    //endregion

    private void refreshContent() {
        updatePreloginBanner();
        setupQuickAccessIcon();
        patientNameText.setText(covidStatus.getPatientName());
        if(covidStatus.getDateOfBirth() != null) {
            String dateOfBirth = DateUtil.getDateString(covidStatus.getDateOfBirth(),
                    DateUtil.DateFormatStyle.MEDIUM_MONTH_DATE_YEAR);
            patientDobText.setText(getResources().getString(R.string.wp_infection_control_dateofbirth_label,
                    dateOfBirth));
            patientDobText.setContentDescription(getResources()
                    .getString(R.string.wp_infection_control_dateofbirth_accessibility_label,
                            dateOfBirth));
        } else {
            // Without a date of birth the DOB line is hidden instead of showing an empty label.
            patientDobText.setVisibility(GONE);
        }
        updateQrCodesButton();
        updateShareButton();

        // This reads the visibility just set by updateQrCodesButton and updateShareButton, so it
        // must stay after them. The button set is hidden only when both buttons are gone.
        if (qrCodesButton.getVisibility() == GONE && shareButton.getVisibility() == GONE) {
            mainButtonSet.setVisibility(GONE);
        }

        //clear the old cards
        vaccinationsHolder.removeAllViews();
        testResultsHolder.removeAllViews();
        screeningsHolder.removeAllViews();

        // Test results depend only on the permission flag from setup. Screenings also need the
        // status to allow them and h2g mode to be off.
        boolean canShowTestResults = showTestResults;
        boolean canShowScreeningsCard =
                showScreenings && (covidStatus.canShowScreenings() && !isH2gMode);

        // Vaccinations need both the patient permission and the status to allow them.
        if (showVaccinations && covidStatus.canShowVaccinations()) {
            vaccinationsCard.setVisibility(VISIBLE);
            addVaccinations(covidStatus);
        } else {
            vaccinationsCard.setVisibility(GONE);
        }

        if (canShowTestResults) {
            testResultsCard.setVisibility(VISIBLE);
            addTestResults(covidStatus);
        } else {
            testResultsCard.setVisibility(GONE);
        }

        if (canShowScreeningsCard) {
            screeningsCard.setVisibility(VISIBLE);
            addScreenings(covidStatus);

            setupScreeningLink();
        } else {
            screeningsCard.setVisibility(GONE);
        }

        covidResources = covidStatus.getCovidResources();
        // Resource links are hidden when the list is empty or in h2g mode; otherwise the adapter
        // is told to rebind from the new list.
        if (covidResources.isEmpty() || isH2gMode) {
            resourcesListHeader.setVisibility(GONE);
            resourcesList.setVisibility(GONE);
        } else {
            resourcesAdapter.notifyDataSetChanged();
        }

        List<PEOrganizationInfo> errors = covidStatus.getH2gErrorOrganizations();
        // The error text is a plural chosen by the number of failed organizations, with the first
        // organization's name as its argument. Example: three failures pick the plural form for 3
        // and insert errors.get(0)'s name.
        if (isH2gMode && errors != null && errors.size() > 0) {
            Object[] args = {errors.get(0).getOrganizationName()};
            h2gErrorBanner
                    .setBannerText(getResources()
                            .getQuantityString(R.plurals.wp_infection_control_covid_status_h2g_error,
                                    errors.size(),
                            args));
            h2gErrorBanner.setVisibility(VISIBLE);
        } else {
            h2gErrorBanner.setVisibility(GONE);
        }

        // Quick access options exist only outside h2g mode.
        if (!isH2gMode) {
            updateQuickAccessVisibility();
        } else {
            quickAccessOptions.setVisibility(GONE);
        }
    }

    /**
     * Holds one resource row: the whole row is the click target, with a title and an icon that is
     * mirrored and tinted on bind.
     */
    public static class CovidResourceViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView linkText;
        private ImageView linkIcon;

        public CovidResourceViewHolder(LinearLayout v) {
            super(v);

            container = v;
            linkText = v.findViewById(R.id.wp_covid_resource_link_textview);
            linkIcon = v.findViewById(R.id.wp_covid_resource_link_icon);
        }
    }

    /**
     * The card's setupContext result decides the outcome: true applies the QR-based visibility
     * rule, and false hides the video card.
     */
    @Override
    public void onChanged(VideoResponse videoResponse) {
        if(videoCard.setupContext(videoResponse)) {
            updateVideoVisibility();
        } else {
            videoCard.setVisibility(View.GONE);
        }
    }

    /**
     * Main entry point, and it must run before anything else on this view. It stores the inputs,
     * sets up animations, derives permissions from the patient, starts video loading when allowed,
     * then themes and refreshes.
     */
    public void setup(CovidStatus status, PatientContext context, IPETheme theme,
                      boolean isH2gMode, VaccineActionListener listener, boolean isSecondaryView,
                      CovidStatusFragment fragment) {
        this.covidStatus = status;
        this.patientContext = context;
        this.theme = theme;
        this.isH2gMode = isH2gMode;
        this.listener = listener;
        this.isSecondaryView = isSecondaryView;

        // Outside h2g mode, one LayoutTransition with CHANGING enabled is shared by the animated
        // content and the screenings list, so size changes inside them animate.
        if (!isH2gMode) {
            LayoutTransition transition = new LayoutTransition();
            transition.enableTransitionType(LayoutTransition.CHANGING);
            animatedContent.setLayoutTransition(transition);
            screeningsList.setLayoutTransition(transition);
        }

        // Without a patient the three show flags keep their default false, so vaccination, test
        // result and screening cards are all hidden. Example: a patient lacking the
        // "IMMUNIZATIONS" security point gets showVaccinations false, and the vaccinations card is
        // GONE.
        if (patientContext != null && patientContext.getPatient() != null) {
            patientPhoto.setPerson(patientContext.getPatient(), 64);
            patientNameText.setTextColor(patientContext.getPatient().getTextColor(getContext()));
            showTestResults = VaccineBannerHelper.canShowTestResults(patientContext);
            showScreenings =
                    patientContext.getPatient().hasSecurityPoint("GENERALQUESTIONNAIRE");
            showVaccinations =
                    patientContext.getPatient().hasSecurityPoint("IMMUNIZATIONS");

            quickAccessLabel.setText(R.string.wp_infection_control_quick_access_toggle_label);

            // The video link is requested only when a fragment is given and the organization
            // supports the how-to video feature. The ViewModel is scoped to the hosting activity,
            // which must be a FragmentActivity for the cast to succeed. Results are observed
            // through the fragment's view lifecycle owner, so updates stop with that view and
            // arrive in onChanged.
            if (fragment != null && patientContext.getOrganization().isFeatureAvailable(SupportedFeature.COVID_CREDENTIALS_HOW_TO_VIDEO)) {
                ViewModelProviders
                        .of((FragmentActivity) getContext())
                        .get(VideoResponseViewModel.class)
                        .loadVideoLink(patientContext, "COVIDCredentialsHowToMobile")
                        .observe(fragment.getViewLifecycleOwner(), this);
            }
        }

        // Theming runs before refreshContent so the cards built there receive the stored theme,
        // including the fallback theme.
        applyTheme();
        refreshContent();
    }

    /**
     * Lets the owner set the status preview switch after handling onStatusPreviewToggleClicked,
     * since clicking the row does not change it here.
     */
    public void setPreviewToggle(boolean checked) {
        statusPreviewToggle.setChecked(checked);
    }

    public ViewGroup getScrollView() {
        return scrollView;
    }

    /**
     * After the banner is hidden, TalkBack focus would have nothing to land on, so after 500 ms a
     * focus event is sent to the patient name.
     */
    @Override
    public void onDismissH2GErrorBanner() {
        h2gErrorBanner.setVisibility(GONE);

        if (AccessibilityUtil.isTalkBackEnabled(getContext())) {
            postDelayed(
                    () -> patientNameText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED),
                    500);
        }
    }

    /**
     * Shows the popup listing organizations that failed, titled with a plural chosen by their
     * count. The dialog is shown under the "h2g_error" tag only when the context is an
     * AppCompatActivity.
     */
    @Override
    public void onSelectedH2GErrorBanner() {
        String title = getResources()
                .getQuantityString(R.plurals.wp_infection_control_covid_status_h2g_error_title,
                        covidStatus.getH2gErrorOrganizations().size());

        IH2GOrgPopupComponentAPI h2gOrgPopupComponentAPI =
                ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.HappyTogetherOrgPopup, IH2GOrgPopupComponentAPI.class);
        DialogFragment dialog =
                h2gOrgPopupComponentAPI
                        .getH2gErrorPopup(covidStatus.getH2gErrorOrganizations(), title, false);

        FragmentManager fm = null;

        if (getContext() instanceof AppCompatActivity) {
            fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
        }

        if (fm != null) {
            dialog.show(fm, "h2g_error");
        }
    }
}
