/*
 * Maps Android layout resource ids and view tags to concrete ViewDataBinding classes for 82
 * bindable layouts, as a DataBinderMapper that the androidx data binding runtime calls.
 * getDataBinder first turns a resource id into a dense internal id from 1 to 82 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then sends ids 1 to 50 to internalGetViewDataBinding0 and ids 51
 * to 82 to internalGetViewDataBinding1, where the root view's tag string picks the binding class
 * to build. getLayoutId goes the other way, from a tag string to a resource id through
 * InnerLayoutIdLookup, and convertBrIdToString turns a small variable id into its name through
 * InnerBrLookup. All tables are static, filled in static initializers before they are read and
 * only read afterwards, so instances share them and keep no state of their own.
 */
package org.talnoro.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.talnoro.android.databinding.ActivityBenUsageStatusBindingImpl;
import org.talnoro.android.databinding.ActivityChatBindingImpl;
import org.talnoro.android.databinding.ActivityClaimDetailsBindingImpl;
import org.talnoro.android.databinding.ActivityClaimDetailsStatusBindingImpl;
import org.talnoro.android.databinding.ActivityConsultingNurseBindingImpl;
import org.talnoro.android.databinding.ActivityContainerPrefBindingImpl;
import org.talnoro.android.databinding.ActivityCustomerServiceBindingImpl;
import org.talnoro.android.databinding.ActivityDigitalIdBindingImpl;
import org.talnoro.android.databinding.ActivityDigitalIdBindingSw600dpLandImpl;
import org.talnoro.android.databinding.ActivityEobDetailsBindingImpl;
import org.talnoro.android.databinding.ActivityErrorAlertDialogBindingImpl;
import org.talnoro.android.databinding.ActivityExpOfBenefitsBindingImpl;
import org.talnoro.android.databinding.ActivityFragmentBindingImpl;
import org.talnoro.android.databinding.ActivityFullScreenImageBindingImpl;
import org.talnoro.android.databinding.ActivityLauncherContentBindingImpl;
import org.talnoro.android.databinding.ActivityLicensesBindingImpl;
import org.talnoro.android.databinding.ActivityLocationmapBindingImpl;
import org.talnoro.android.databinding.ActivityLocationmapContentBindingImpl;
import org.talnoro.android.databinding.ActivityMyPlanContentBindingImpl;
import org.talnoro.android.databinding.ActivityPaymentSummaryBindingImpl;
import org.talnoro.android.databinding.ActivityRecyclerviewLayoutBindingImpl;
import org.talnoro.android.databinding.ActivityServiceLinksBindingImpl;
import org.talnoro.android.databinding.ActivityTransferPrescriptionBindingImpl;
import org.talnoro.android.databinding.ActivityWithWebViewBindingImpl;
import org.talnoro.android.databinding.ActivtiyPdfViewBindingImpl;
import org.talnoro.android.databinding.BottomNavigationMenuBindingImpl;
import org.talnoro.android.databinding.ChatSegmentSurveyLayoutBindingImpl;
import org.talnoro.android.databinding.ChatSegmentTopLayout1BindingImpl;
import org.talnoro.android.databinding.ChatSegmentTopLayout2BindingImpl;
import org.talnoro.android.databinding.ChatSegmentTopLayout3BindingImpl;
import org.talnoro.android.databinding.ClaimDetailItemBindingImpl;
import org.talnoro.android.databinding.ClosestLocLayoutBindingImpl;
import org.talnoro.android.databinding.CovDocBotPanelBindingImpl;
import org.talnoro.android.databinding.CovDocGroupBindingImpl;
import org.talnoro.android.databinding.CovDocTopViewBindingImpl;
import org.talnoro.android.databinding.CustomerServiceInfoItemBindingImpl;
import org.talnoro.android.databinding.DividerBindingImpl;
import org.talnoro.android.databinding.EobBotPanelBindingImpl;
import org.talnoro.android.databinding.EobProgressBarBindingImpl;
import org.talnoro.android.databinding.ExpandablePanelBindingImpl;
import org.talnoro.android.databinding.FragmentLauncherTeenBindingImpl;
import org.talnoro.android.databinding.FragmentLicenseDetailsBindingImpl;
import org.talnoro.android.databinding.FragmentLocationDetailBindingImpl;
import org.talnoro.android.databinding.FragmentMapListBindingImpl;
import org.talnoro.android.databinding.FragmentPreferencesBindingImpl;
import org.talnoro.android.databinding.FragmentTwoFactorAuthenticationBindingImpl;
import org.talnoro.android.databinding.GenesysToolbarBindingImpl;
import org.talnoro.android.databinding.GncAlertBannerBindingImpl;
import org.talnoro.android.databinding.GncBottomCommonLayoutBindingImpl;
import org.talnoro.android.databinding.GncHeaderToolbarBindingImpl;
import org.talnoro.android.databinding.GncPharmacyClosestLocationBindingImpl;
import org.talnoro.android.databinding.GncPharmacyMedicationsFragmentBindingImpl;
import org.talnoro.android.databinding.GncPopupAllcareFragmentBindingImpl;
import org.talnoro.android.databinding.GncPopupCommonFragmentBindingImpl;
import org.talnoro.android.databinding.GncRecordsFragmentBindingImpl;
import org.talnoro.android.databinding.IncludeWebViewProgressBindingImpl;
import org.talnoro.android.databinding.ItemHowCanWeHelpBindingImpl;
import org.talnoro.android.databinding.LayoutPatientEndedChatBindingImpl;
import org.talnoro.android.databinding.LayoutProgressNoteBindingImpl;
import org.talnoro.android.databinding.LayoutSurveyChatBindingImpl;
import org.talnoro.android.databinding.LayoutTermsAndConditionBindingImpl;
import org.talnoro.android.databinding.LocIconBindingImpl;
import org.talnoro.android.databinding.LocationDetailBindingImpl;
import org.talnoro.android.databinding.LocationFiltersBindingImpl;
import org.talnoro.android.databinding.MessageRecieveBindingImpl;
import org.talnoro.android.databinding.MessageSentBindingImpl;
import org.talnoro.android.databinding.MyReminderCommonPopupFragmentBindingImpl;
import org.talnoro.android.databinding.NavigationViewBindingImpl;
import org.talnoro.android.databinding.NextBottomPanelBindingImpl;
import org.talnoro.android.databinding.NextButtonBindingImpl;
import org.talnoro.android.databinding.ProgressBarBindingImpl;
import org.talnoro.android.databinding.ProviderJoinedLayoutBindingImpl;
import org.talnoro.android.databinding.ProxyLabelBindingImpl;
import org.talnoro.android.databinding.RemainderHomeBannerBindingImpl;
import org.talnoro.android.databinding.RowChannelSelectionBindingImpl;
import org.talnoro.android.databinding.SubmitButtonBindingImpl;
import org.talnoro.android.databinding.SurfaceAppointmentLayoutBindingImpl;
import org.talnoro.android.databinding.ToolbarBindingImpl;
import org.talnoro.android.databinding.TransferOrderBindingImpl;
import org.talnoro.android.databinding.TransferPersonalInfoBindingImpl;
import org.talnoro.android.databinding.TransferPharmacyBindingImpl;
import org.talnoro.android.databinding.TransferResultBindingImpl;
import org.talnoro.android.databinding.ViewMapListDraggerBindingImpl;

/**
 * Has no instance fields; every method reads only the static tables declared here, so all
 * instances behave alike and no call order is needed beyond class initialization, which the JVM
 * completes before the first method runs.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal ids run from 1 to 82 with no gaps, and 0 is never assigned, because
     * SparseIntArray.get returns 0 for a key it lacks and getDataBinder reads 0 as unknown. Each
     * constant is both a value in INTERNAL_LAYOUT_ID_LOOKUP and a case label in one of the two
     * internalGetViewDataBinding methods, so renumbering one means moving its case into the method
     * whose range holds the new number.
     */
    private static final int LAYOUT_ACTIVITYBENUSAGESTATUS = 1;

    private static final int LAYOUT_ACTIVITYCHAT = 2;

    private static final int LAYOUT_ACTIVITYCLAIMDETAILS = 3;

    private static final int LAYOUT_ACTIVITYCLAIMDETAILSSTATUS = 4;

    private static final int LAYOUT_ACTIVITYCONSULTINGNURSE = 5;

    private static final int LAYOUT_ACTIVITYCONTAINERPREF = 6;

    private static final int LAYOUT_ACTIVITYCUSTOMERSERVICE = 7;

    /**
     * Id 8 is the only layout with two tag variants; both tags map to this one number, and the
     * case for 8 chooses the binding class by tag.
     */
    private static final int LAYOUT_ACTIVITYDIGITALID = 8;

    private static final int LAYOUT_ACTIVITYEOBDETAILS = 9;

    private static final int LAYOUT_ACTIVITYERRORALERTDIALOG = 10;

    private static final int LAYOUT_ACTIVITYEXPOFBENEFITS = 11;

    private static final int LAYOUT_ACTIVITYFRAGMENT = 12;

    private static final int LAYOUT_ACTIVITYFULLSCREENIMAGE = 13;

    private static final int LAYOUT_ACTIVITYLAUNCHERCONTENT = 14;

    private static final int LAYOUT_ACTIVITYLICENSES = 15;

    private static final int LAYOUT_ACTIVITYLOCATIONMAP = 16;

    private static final int LAYOUT_ACTIVITYLOCATIONMAPCONTENT = 17;

    private static final int LAYOUT_ACTIVITYMYPLANCONTENT = 18;

    private static final int LAYOUT_ACTIVITYPAYMENTSUMMARY = 19;

    private static final int LAYOUT_ACTIVITYRECYCLERVIEWLAYOUT = 20;

    private static final int LAYOUT_ACTIVITYSERVICELINKS = 21;

    private static final int LAYOUT_ACTIVITYTRANSFERPRESCRIPTION = 22;

    private static final int LAYOUT_ACTIVITYWITHWEBVIEW = 23;

    /**
     * The tag literal for id 24 must match the resource name character for character, with
     * activtiy spelled as written, or every view of this layout fails the comparison.
     */
    private static final int LAYOUT_ACTIVTIYPDFVIEW = 24;

    private static final int LAYOUT_BOTTOMNAVIGATIONMENU = 25;

    private static final int LAYOUT_CHATSEGMENTSURVEYLAYOUT = 26;

    private static final int LAYOUT_CHATSEGMENTTOPLAYOUT1 = 27;

    private static final int LAYOUT_CHATSEGMENTTOPLAYOUT2 = 28;

    private static final int LAYOUT_CHATSEGMENTTOPLAYOUT3 = 29;

    private static final int LAYOUT_CLAIMDETAILITEM = 30;

    private static final int LAYOUT_CLOSESTLOCLAYOUT = 31;

    private static final int LAYOUT_COVDOCBOTPANEL = 32;

    private static final int LAYOUT_COVDOCGROUP = 33;

    private static final int LAYOUT_COVDOCTOPVIEW = 34;

    private static final int LAYOUT_CUSTOMERSERVICEINFOITEM = 35;

    private static final int LAYOUT_DIVIDER = 36;

    private static final int LAYOUT_EOBBOTPANEL = 37;

    private static final int LAYOUT_EOBPROGRESSBAR = 38;

    private static final int LAYOUT_EXPANDABLEPANEL = 39;

    private static final int LAYOUT_FRAGMENTLAUNCHERTEEN = 40;

    private static final int LAYOUT_FRAGMENTLICENSEDETAILS = 41;

    private static final int LAYOUT_FRAGMENTLOCATIONDETAIL = 42;

    private static final int LAYOUT_FRAGMENTMAPLIST = 43;

    private static final int LAYOUT_FRAGMENTPREFERENCES = 44;

    private static final int LAYOUT_FRAGMENTTWOFACTORAUTHENTICATION = 45;

    private static final int LAYOUT_GENESYSTOOLBAR = 46;

    private static final int LAYOUT_GNCALERTBANNER = 47;

    private static final int LAYOUT_GNCBOTTOMCOMMONLAYOUT = 48;

    private static final int LAYOUT_GNCHEADERTOOLBAR = 49;

    /**
     * Id 50 is the last id routed to internalGetViewDataBinding0, since (50 - 1) / 50 is 0 in
     * integer division.
     */
    private static final int LAYOUT_GNCPHARMACYCLOSESTLOCATION = 50;

    /**
     * Id 51 is the first id routed to internalGetViewDataBinding1, since (51 - 1) / 50 is 1, so
     * its case lives in the second method.
     */
    private static final int LAYOUT_GNCPHARMACYMEDICATIONSFRAGMENT = 51;

    private static final int LAYOUT_GNCPOPUPALLCAREFRAGMENT = 52;

    private static final int LAYOUT_GNCPOPUPCOMMONFRAGMENT = 53;

    private static final int LAYOUT_GNCRECORDSFRAGMENT = 54;

    private static final int LAYOUT_INCLUDEWEBVIEWPROGRESS = 55;

    private static final int LAYOUT_ITEMHOWCANWEHELP = 56;

    private static final int LAYOUT_LAYOUTPATIENTENDEDCHAT = 57;

    private static final int LAYOUT_LAYOUTPROGRESSNOTE = 58;

    private static final int LAYOUT_LAYOUTSURVEYCHAT = 59;

    private static final int LAYOUT_LAYOUTTERMSANDCONDITION = 60;

    /**
     * Declared before LAYOUT_LOCICON but numbered 62; only the values matter, and the switch in
     * internalGetViewDataBinding1 lists them in numeric order 61, 62, 63.
     */
    private static final int LAYOUT_LOCATIONDETAIL = 62;

    private static final int LAYOUT_LOCATIONFILTERS = 63;

    /**
     * Numbered 61, between LAYOUT_LAYOUTTERMSANDCONDITION at 60 and LAYOUT_LOCATIONDETAIL at 62,
     * which keeps the range free of gaps despite its later declaration.
     */
    private static final int LAYOUT_LOCICON = 61;

    private static final int LAYOUT_MESSAGERECIEVE = 64;

    private static final int LAYOUT_MESSAGESENT = 65;

    private static final int LAYOUT_MYREMINDERCOMMONPOPUPFRAGMENT = 66;

    private static final int LAYOUT_NAVIGATIONVIEW = 67;

    private static final int LAYOUT_NEXTBOTTOMPANEL = 68;

    private static final int LAYOUT_NEXTBUTTON = 69;

    private static final int LAYOUT_PROGRESSBAR = 70;

    private static final int LAYOUT_PROVIDERJOINEDLAYOUT = 71;

    private static final int LAYOUT_PROXYLABEL = 72;

    private static final int LAYOUT_REMAINDERHOMEBANNER = 73;

    private static final int LAYOUT_ROWCHANNELSELECTION = 74;

    private static final int LAYOUT_SUBMITBUTTON = 75;

    private static final int LAYOUT_SURFACEAPPOINTMENTLAYOUT = 76;

    private static final int LAYOUT_TOOLBAR = 77;

    private static final int LAYOUT_TRANSFERORDER = 78;

    private static final int LAYOUT_TRANSFERPERSONALINFO = 79;

    private static final int LAYOUT_TRANSFERPHARMACY = 80;

    private static final int LAYOUT_TRANSFERRESULT = 81;

    /**
     * 82 is the highest internal id; (82 - 1) / 50 is 1, so the second method covers 51 to 82. An
     * id of 101 or more would give 2, which getDataBinder has no case for, so it would return
     * null.
     */
    private static final int LAYOUT_VIEWMAPLISTDRAGGER = 82;

    /**
     * Maps resource id to internal id. 82 is only the starting capacity and equals the number of
     * puts below; SparseIntArray keeps keys sorted, finds them by binary search and returns 0 from
     * get for an absent key.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(82);

    static {
        // Runs once during class initialization, before any method reads the table. Each R.layout
        // value is put exactly once here; a repeated key would overwrite the earlier internal id.
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_ben_usage_status, LAYOUT_ACTIVITYBENUSAGESTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_claim_details, LAYOUT_ACTIVITYCLAIMDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_claim_details_status, LAYOUT_ACTIVITYCLAIMDETAILSSTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_consulting_nurse, LAYOUT_ACTIVITYCONSULTINGNURSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_container_pref, LAYOUT_ACTIVITYCONTAINERPREF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_customer_service, LAYOUT_ACTIVITYCUSTOMERSERVICE);
        // One entry only for activity_digital_id even though it has two tag variants, because both
        // variants share one resource id; the variant is resolved later from the tag.
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_digital_id, LAYOUT_ACTIVITYDIGITALID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_eob_details, LAYOUT_ACTIVITYEOBDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_error_alert_dialog, LAYOUT_ACTIVITYERRORALERTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_exp_of_benefits, LAYOUT_ACTIVITYEXPOFBENEFITS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_fragment, LAYOUT_ACTIVITYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_full_screen_image, LAYOUT_ACTIVITYFULLSCREENIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_launcher_content, LAYOUT_ACTIVITYLAUNCHERCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_licenses, LAYOUT_ACTIVITYLICENSES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_locationmap, LAYOUT_ACTIVITYLOCATIONMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_locationmap_content, LAYOUT_ACTIVITYLOCATIONMAPCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_my_plan_content, LAYOUT_ACTIVITYMYPLANCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_payment_summary, LAYOUT_ACTIVITYPAYMENTSUMMARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_recyclerview_layout, LAYOUT_ACTIVITYRECYCLERVIEWLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_service_links, LAYOUT_ACTIVITYSERVICELINKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_transfer_prescription, LAYOUT_ACTIVITYTRANSFERPRESCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activity_with_web_view, LAYOUT_ACTIVITYWITHWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.activtiy_pdf_view, LAYOUT_ACTIVTIYPDFVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.bottom_navigation_menu, LAYOUT_BOTTOMNAVIGATIONMENU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.chat_segment_survey_layout, LAYOUT_CHATSEGMENTSURVEYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.chat_segment_top_layout_1, LAYOUT_CHATSEGMENTTOPLAYOUT1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.chat_segment_top_layout_2, LAYOUT_CHATSEGMENTTOPLAYOUT2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.chat_segment_top_layout_3, LAYOUT_CHATSEGMENTTOPLAYOUT3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.claim_detail_item, LAYOUT_CLAIMDETAILITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.closest_loc_layout, LAYOUT_CLOSESTLOCLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.cov_doc_bot_panel, LAYOUT_COVDOCBOTPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.cov_doc_group, LAYOUT_COVDOCGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.cov_doc_top_view, LAYOUT_COVDOCTOPVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.customer_service_info_item, LAYOUT_CUSTOMERSERVICEINFOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.divider, LAYOUT_DIVIDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.eob_bot_panel, LAYOUT_EOBBOTPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.eob_progress_bar, LAYOUT_EOBPROGRESSBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.expandable_panel, LAYOUT_EXPANDABLEPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.fragment_launcher_teen, LAYOUT_FRAGMENTLAUNCHERTEEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.fragment_license_details, LAYOUT_FRAGMENTLICENSEDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.fragment_location_detail, LAYOUT_FRAGMENTLOCATIONDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.fragment_map_list, LAYOUT_FRAGMENTMAPLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.fragment_preferences, LAYOUT_FRAGMENTPREFERENCES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.fragment_two_factor_authentication, LAYOUT_FRAGMENTTWOFACTORAUTHENTICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.genesys_toolbar, LAYOUT_GENESYSTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.gnc_alert_banner, LAYOUT_GNCALERTBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.gnc_bottom_common_layout, LAYOUT_GNCBOTTOMCOMMONLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.gnc_header_toolbar, LAYOUT_GNCHEADERTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.gnc_pharmacy_closest_location, LAYOUT_GNCPHARMACYCLOSESTLOCATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.gnc_pharmacy_medications_fragment, LAYOUT_GNCPHARMACYMEDICATIONSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.gnc_popup_allcare_fragment, LAYOUT_GNCPOPUPALLCAREFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.gnc_popup_common_fragment, LAYOUT_GNCPOPUPCOMMONFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.gnc_records_fragment, LAYOUT_GNCRECORDSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.include_web_view_progress, LAYOUT_INCLUDEWEBVIEWPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.item_how_can_we_help, LAYOUT_ITEMHOWCANWEHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.layout_patient_ended_chat, LAYOUT_LAYOUTPATIENTENDEDCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.layout_progress_note, LAYOUT_LAYOUTPROGRESSNOTE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.layout_survey_chat, LAYOUT_LAYOUTSURVEYCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.layout_terms_and_condition, LAYOUT_LAYOUTTERMSANDCONDITION);
        // Entries go in alphabetical order of resource name, which puts internal id 61 before 62
        // and 63 here; insertion order has no effect on SparseIntArray lookups.
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.loc_icon, LAYOUT_LOCICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.location_detail, LAYOUT_LOCATIONDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.location_filters, LAYOUT_LOCATIONFILTERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.message_recieve, LAYOUT_MESSAGERECIEVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.message_sent, LAYOUT_MESSAGESENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.my_reminder_common_popup_fragment, LAYOUT_MYREMINDERCOMMONPOPUPFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.navigation_view, LAYOUT_NAVIGATIONVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.next_bottom_panel, LAYOUT_NEXTBOTTOMPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.next_button, LAYOUT_NEXTBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.progress_bar, LAYOUT_PROGRESSBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.provider_joined_layout, LAYOUT_PROVIDERJOINEDLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.proxy_label, LAYOUT_PROXYLABEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.remainder_home_banner, LAYOUT_REMAINDERHOMEBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.row_channel_selection, LAYOUT_ROWCHANNELSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.submit_button, LAYOUT_SUBMITBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.surface_appointment_layout, LAYOUT_SURFACEAPPOINTMENTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.toolbar, LAYOUT_TOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.transfer_order, LAYOUT_TRANSFERORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.transfer_personal_info, LAYOUT_TRANSFERPERSONALINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.transfer_pharmacy, LAYOUT_TRANSFERPHARMACY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.transfer_result, LAYOUT_TRANSFERRESULT);
        // Last of 82 entries. A new bindable layout needs an entry here, a constant, a case in the
        // method whose range holds its id and a tag entry in InnerLayoutIdLookup; without the
        // entry here getDataBinder returns null for it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.talnoro.android.R.layout.view_map_list_dragger, LAYOUT_VIEWMAPLISTDRAGGER);
    }

    /**
     * Builds the binding for internal ids 1 to 50. Each case compares the tag with its expected
     * literal and constructs the matching implementation, passing component and view straight
     * through; a tag matching none of the case's literals throws IllegalArgumentException naming
     * the layout and the received tag. An id with no case here leaves the switch and yields null,
     * which getDataBinder never causes.
     */
    private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
            int internalId, Object tag) {
        // Each case either returns or throws, so control never falls through from one case into
        // the next.
        switch(internalId) {
            // Example: internal id 1 with a root view tagged layout/activity_ben_usage_status_0
            // yields an ActivityBenUsageStatusBindingImpl; any other tag, even one valid for
            // another layout, throws.
            case  LAYOUT_ACTIVITYBENUSAGESTATUS: {
                if ("layout/activity_ben_usage_status_0".equals(tag)) {
                    return new ActivityBenUsageStatusBindingImpl(component, view);
                }
                // The message is built by string concatenation, so a tag that is not a String
                // shows up through its toString.
                throw new IllegalArgumentException("The tag for activity_ben_usage_status is invalid. Received: " + tag);
            }
            // Id 2; the comparison is written as literal.equals(tag), which gives false instead of
            // failing if tag were null, though getDataBinder has already rejected a null tag.
            case  LAYOUT_ACTIVITYCHAT: {
                if ("layout/activity_chat_0".equals(tag)) {
                    return new ActivityChatBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
            }
            // Ids 3 and 4 have literals that share a prefix; equals compares whole strings, so
            // layout/activity_claim_details_status_0 never matches case 3 and goes only to case 4.
            case  LAYOUT_ACTIVITYCLAIMDETAILS: {
                if ("layout/activity_claim_details_0".equals(tag)) {
                    return new ActivityClaimDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_claim_details is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCLAIMDETAILSSTATUS: {
                if ("layout/activity_claim_details_status_0".equals(tag)) {
                    return new ActivityClaimDetailsStatusBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_claim_details_status is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCONSULTINGNURSE: {
                if ("layout/activity_consulting_nurse_0".equals(tag)) {
                    return new ActivityConsultingNurseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_consulting_nurse is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCONTAINERPREF: {
                if ("layout/activity_container_pref_0".equals(tag)) {
                    return new ActivityContainerPrefBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_container_pref is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCUSTOMERSERVICE: {
                if ("layout/activity_customer_service_0".equals(tag)) {
                    return new ActivityCustomerServiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_customer_service is invalid. Received: " + tag);
            }
            // Id 8 tests two literals: the sw600dp-land tag selects
            // ActivityDigitalIdBindingSw600dpLandImpl and the plain layout tag selects
            // ActivityDigitalIdBindingImpl. The strings differ, so at most one test succeeds and
            // the order of the tests does not change the result.
            case  LAYOUT_ACTIVITYDIGITALID: {
                if ("layout-sw600dp-land/activity_digital_id_0".equals(tag)) {
                    return new ActivityDigitalIdBindingSw600dpLandImpl(component, view);
                }
                // Reached only when the tag is not the sw600dp-land literal.
                if ("layout/activity_digital_id_0".equals(tag)) {
                    return new ActivityDigitalIdBindingImpl(component, view);
                }
                // Raised for a tag matching neither variant, for example one from a resource
                // folder that has no binding class here.
                throw new IllegalArgumentException("The tag for activity_digital_id is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYEOBDETAILS: {
                if ("layout/activity_eob_details_0".equals(tag)) {
                    return new ActivityEobDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_eob_details is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYERRORALERTDIALOG: {
                if ("layout/activity_error_alert_dialog_0".equals(tag)) {
                    return new ActivityErrorAlertDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_error_alert_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYEXPOFBENEFITS: {
                if ("layout/activity_exp_of_benefits_0".equals(tag)) {
                    return new ActivityExpOfBenefitsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_exp_of_benefits is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYFRAGMENT: {
                if ("layout/activity_fragment_0".equals(tag)) {
                    return new ActivityFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYFULLSCREENIMAGE: {
                if ("layout/activity_full_screen_image_0".equals(tag)) {
                    return new ActivityFullScreenImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_full_screen_image is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLAUNCHERCONTENT: {
                if ("layout/activity_launcher_content_0".equals(tag)) {
                    return new ActivityLauncherContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_launcher_content is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLICENSES: {
                if ("layout/activity_licenses_0".equals(tag)) {
                    return new ActivityLicensesBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_licenses is invalid. Received: " + tag);
            }
            // Ids 16 and 17 are separate layouts with separate tags; layout/activity_locationmap_0
            // does not match the content layout's literal, because equals needs the full string.
            case  LAYOUT_ACTIVITYLOCATIONMAP: {
                if ("layout/activity_locationmap_0".equals(tag)) {
                    return new ActivityLocationmapBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_locationmap is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLOCATIONMAPCONTENT: {
                if ("layout/activity_locationmap_content_0".equals(tag)) {
                    return new ActivityLocationmapContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_locationmap_content is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMYPLANCONTENT: {
                if ("layout/activity_my_plan_content_0".equals(tag)) {
                    return new ActivityMyPlanContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_my_plan_content is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPAYMENTSUMMARY: {
                if ("layout/activity_payment_summary_0".equals(tag)) {
                    return new ActivityPaymentSummaryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_payment_summary is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYRECYCLERVIEWLAYOUT: {
                if ("layout/activity_recyclerview_layout_0".equals(tag)) {
                    return new ActivityRecyclerviewLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_recyclerview_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSERVICELINKS: {
                if ("layout/activity_service_links_0".equals(tag)) {
                    return new ActivityServiceLinksBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_service_links is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYTRANSFERPRESCRIPTION: {
                if ("layout/activity_transfer_prescription_0".equals(tag)) {
                    return new ActivityTransferPrescriptionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_transfer_prescription is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYWITHWEBVIEW: {
                if ("layout/activity_with_web_view_0".equals(tag)) {
                    return new ActivityWithWebViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_with_web_view is invalid. Received: " + tag);
            }
            // Id 24: the literal and the class name keep the resource's spelling exactly; a
            // changed spelling in the literal would make every tag for this layout fail here.
            case  LAYOUT_ACTIVTIYPDFVIEW: {
                if ("layout/activtiy_pdf_view_0".equals(tag)) {
                    return new ActivtiyPdfViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activtiy_pdf_view is invalid. Received: " + tag);
            }
            case  LAYOUT_BOTTOMNAVIGATIONMENU: {
                if ("layout/bottom_navigation_menu_0".equals(tag)) {
                    return new BottomNavigationMenuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_navigation_menu is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATSEGMENTSURVEYLAYOUT: {
                if ("layout/chat_segment_survey_layout_0".equals(tag)) {
                    return new ChatSegmentSurveyLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for chat_segment_survey_layout is invalid. Received: " + tag);
            }
            // Ids 27 to 29 differ only in the digit before the trailing _0, and each tag matches
            // exactly one of the three cases.
            case  LAYOUT_CHATSEGMENTTOPLAYOUT1: {
                if ("layout/chat_segment_top_layout_1_0".equals(tag)) {
                    return new ChatSegmentTopLayout1BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for chat_segment_top_layout_1 is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATSEGMENTTOPLAYOUT2: {
                if ("layout/chat_segment_top_layout_2_0".equals(tag)) {
                    return new ChatSegmentTopLayout2BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for chat_segment_top_layout_2 is invalid. Received: " + tag);
            }
            case  LAYOUT_CHATSEGMENTTOPLAYOUT3: {
                if ("layout/chat_segment_top_layout_3_0".equals(tag)) {
                    return new ChatSegmentTopLayout3BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for chat_segment_top_layout_3 is invalid. Received: " + tag);
            }
            case  LAYOUT_CLAIMDETAILITEM: {
                if ("layout/claim_detail_item_0".equals(tag)) {
                    return new ClaimDetailItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for claim_detail_item is invalid. Received: " + tag);
            }
            case  LAYOUT_CLOSESTLOCLAYOUT: {
                if ("layout/closest_loc_layout_0".equals(tag)) {
                    return new ClosestLocLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for closest_loc_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_COVDOCBOTPANEL: {
                if ("layout/cov_doc_bot_panel_0".equals(tag)) {
                    return new CovDocBotPanelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for cov_doc_bot_panel is invalid. Received: " + tag);
            }
            case  LAYOUT_COVDOCGROUP: {
                if ("layout/cov_doc_group_0".equals(tag)) {
                    return new CovDocGroupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for cov_doc_group is invalid. Received: " + tag);
            }
            case  LAYOUT_COVDOCTOPVIEW: {
                if ("layout/cov_doc_top_view_0".equals(tag)) {
                    return new CovDocTopViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for cov_doc_top_view is invalid. Received: " + tag);
            }
            case  LAYOUT_CUSTOMERSERVICEINFOITEM: {
                if ("layout/customer_service_info_item_0".equals(tag)) {
                    return new CustomerServiceInfoItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for customer_service_info_item is invalid. Received: " + tag);
            }
            // Id 36, with the shortest literal; String.equals is exact and case-sensitive, so
            // layout/Divider_0 would throw.
            case  LAYOUT_DIVIDER: {
                if ("layout/divider_0".equals(tag)) {
                    return new DividerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for divider is invalid. Received: " + tag);
            }
            case  LAYOUT_EOBBOTPANEL: {
                if ("layout/eob_bot_panel_0".equals(tag)) {
                    return new EobBotPanelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for eob_bot_panel is invalid. Received: " + tag);
            }
            case  LAYOUT_EOBPROGRESSBAR: {
                if ("layout/eob_progress_bar_0".equals(tag)) {
                    return new EobProgressBarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for eob_progress_bar is invalid. Received: " + tag);
            }
            case  LAYOUT_EXPANDABLEPANEL: {
                if ("layout/expandable_panel_0".equals(tag)) {
                    return new ExpandablePanelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for expandable_panel is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLAUNCHERTEEN: {
                if ("layout/fragment_launcher_teen_0".equals(tag)) {
                    return new FragmentLauncherTeenBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_launcher_teen is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLICENSEDETAILS: {
                if ("layout/fragment_license_details_0".equals(tag)) {
                    return new FragmentLicenseDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_license_details is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLOCATIONDETAIL: {
                if ("layout/fragment_location_detail_0".equals(tag)) {
                    return new FragmentLocationDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_location_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMAPLIST: {
                if ("layout/fragment_map_list_0".equals(tag)) {
                    return new FragmentMapListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_map_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPREFERENCES: {
                if ("layout/fragment_preferences_0".equals(tag)) {
                    return new FragmentPreferencesBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_preferences is invalid. Received: " + tag);
            }
            // Id 45; like every case, this one builds a new binding object on each call, so two
            // calls with the same view return two distinct instances.
            case  LAYOUT_FRAGMENTTWOFACTORAUTHENTICATION: {
                if ("layout/fragment_two_factor_authentication_0".equals(tag)) {
                    return new FragmentTwoFactorAuthenticationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_two_factor_authentication is invalid. Received: " + tag);
            }
            case  LAYOUT_GENESYSTOOLBAR: {
                if ("layout/genesys_toolbar_0".equals(tag)) {
                    return new GenesysToolbarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for genesys_toolbar is invalid. Received: " + tag);
            }
            case  LAYOUT_GNCALERTBANNER: {
                if ("layout/gnc_alert_banner_0".equals(tag)) {
                    return new GncAlertBannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for gnc_alert_banner is invalid. Received: " + tag);
            }
            case  LAYOUT_GNCBOTTOMCOMMONLAYOUT: {
                if ("layout/gnc_bottom_common_layout_0".equals(tag)) {
                    return new GncBottomCommonLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for gnc_bottom_common_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_GNCHEADERTOOLBAR: {
                if ("layout/gnc_header_toolbar_0".equals(tag)) {
                    return new GncHeaderToolbarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for gnc_header_toolbar is invalid. Received: " + tag);
            }
            // Id 50 closes this method, matching the range where (id - 1) / 50 is 0 that
            // getDataBinder sends here.
            case  LAYOUT_GNCPHARMACYCLOSESTLOCATION: {
                if ("layout/gnc_pharmacy_closest_location_0".equals(tag)) {
                    return new GncPharmacyClosestLocationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for gnc_pharmacy_closest_location is invalid. Received: " + tag);
            }
        }
        // Reached only for an id with no case in this method; every id from 1 to 50 has one, so
        // calls coming from getDataBinder never get here.
        return null;
    }

    /**
     * Builds the binding for internal ids 51 to 82 the same way as internalGetViewDataBinding0;
     * with the cases split across two methods, each switch holds at most 50 cases, and each case
     * must sit in the method whose range contains its id.
     */
    private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
            int internalId, Object tag) {
        switch(internalId) {
            // Example: gnc_pharmacy_medications_fragment has internal id 51; (51 - 1) / 50 is 1,
            // so getDataBinder lands here, and the tag layout/gnc_pharmacy_medications_fragment_0
            // yields GncPharmacyMedicationsFragmentBindingImpl.
            case  LAYOUT_GNCPHARMACYMEDICATIONSFRAGMENT: {
                if ("layout/gnc_pharmacy_medications_fragment_0".equals(tag)) {
                    return new GncPharmacyMedicationsFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for gnc_pharmacy_medications_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_GNCPOPUPALLCAREFRAGMENT: {
                if ("layout/gnc_popup_allcare_fragment_0".equals(tag)) {
                    return new GncPopupAllcareFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for gnc_popup_allcare_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_GNCPOPUPCOMMONFRAGMENT: {
                if ("layout/gnc_popup_common_fragment_0".equals(tag)) {
                    return new GncPopupCommonFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for gnc_popup_common_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_GNCRECORDSFRAGMENT: {
                if ("layout/gnc_records_fragment_0".equals(tag)) {
                    return new GncRecordsFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for gnc_records_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_INCLUDEWEBVIEWPROGRESS: {
                if ("layout/include_web_view_progress_0".equals(tag)) {
                    return new IncludeWebViewProgressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_web_view_progress is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMHOWCANWEHELP: {
                if ("layout/item_how_can_we_help_0".equals(tag)) {
                    return new ItemHowCanWeHelpBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_how_can_we_help is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTPATIENTENDEDCHAT: {
                if ("layout/layout_patient_ended_chat_0".equals(tag)) {
                    return new LayoutPatientEndedChatBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_patient_ended_chat is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTPROGRESSNOTE: {
                if ("layout/layout_progress_note_0".equals(tag)) {
                    return new LayoutProgressNoteBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_progress_note is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTSURVEYCHAT: {
                if ("layout/layout_survey_chat_0".equals(tag)) {
                    return new LayoutSurveyChatBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_survey_chat is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTTERMSANDCONDITION: {
                if ("layout/layout_terms_and_condition_0".equals(tag)) {
                    return new LayoutTermsAndConditionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_terms_and_condition is invalid. Received: " + tag);
            }
            // Id 61; the cases follow numeric order, so loc_icon comes before location_detail even
            // though its constant is declared after it.
            case  LAYOUT_LOCICON: {
                if ("layout/loc_icon_0".equals(tag)) {
                    return new LocIconBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for loc_icon is invalid. Received: " + tag);
            }
            case  LAYOUT_LOCATIONDETAIL: {
                if ("layout/location_detail_0".equals(tag)) {
                    return new LocationDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for location_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_LOCATIONFILTERS: {
                if ("layout/location_filters_0".equals(tag)) {
                    return new LocationFiltersBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for location_filters is invalid. Received: " + tag);
            }
            // Id 64, traced: getDataBinder for R.layout.message_recieve reads 64 from the lookup,
            // computes (64 - 1) / 50 = 1 and reaches this case, where the tag must equal the
            // literal exactly as spelled.
            case  LAYOUT_MESSAGERECIEVE: {
                if ("layout/message_recieve_0".equals(tag)) {
                    return new MessageRecieveBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for message_recieve is invalid. Received: " + tag);
            }
            case  LAYOUT_MESSAGESENT: {
                if ("layout/message_sent_0".equals(tag)) {
                    return new MessageSentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for message_sent is invalid. Received: " + tag);
            }
            case  LAYOUT_MYREMINDERCOMMONPOPUPFRAGMENT: {
                if ("layout/my_reminder_common_popup_fragment_0".equals(tag)) {
                    return new MyReminderCommonPopupFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for my_reminder_common_popup_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_NAVIGATIONVIEW: {
                if ("layout/navigation_view_0".equals(tag)) {
                    return new NavigationViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for navigation_view is invalid. Received: " + tag);
            }
            case  LAYOUT_NEXTBOTTOMPANEL: {
                if ("layout/next_bottom_panel_0".equals(tag)) {
                    return new NextBottomPanelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for next_bottom_panel is invalid. Received: " + tag);
            }
            case  LAYOUT_NEXTBUTTON: {
                if ("layout/next_button_0".equals(tag)) {
                    return new NextButtonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for next_button is invalid. Received: " + tag);
            }
            // Id 70; a tag from another layout, such as layout/eob_progress_bar_0, does not match
            // here and throws, even though that tag is valid for id 38.
            case  LAYOUT_PROGRESSBAR: {
                if ("layout/progress_bar_0".equals(tag)) {
                    return new ProgressBarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for progress_bar is invalid. Received: " + tag);
            }
            case  LAYOUT_PROVIDERJOINEDLAYOUT: {
                if ("layout/provider_joined_layout_0".equals(tag)) {
                    return new ProviderJoinedLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for provider_joined_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_PROXYLABEL: {
                if ("layout/proxy_label_0".equals(tag)) {
                    return new ProxyLabelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for proxy_label is invalid. Received: " + tag);
            }
            case  LAYOUT_REMAINDERHOMEBANNER: {
                if ("layout/remainder_home_banner_0".equals(tag)) {
                    return new RemainderHomeBannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for remainder_home_banner is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWCHANNELSELECTION: {
                if ("layout/row_channel_selection_0".equals(tag)) {
                    return new RowChannelSelectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_channel_selection is invalid. Received: " + tag);
            }
            case  LAYOUT_SUBMITBUTTON: {
                if ("layout/submit_button_0".equals(tag)) {
                    return new SubmitButtonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for submit_button is invalid. Received: " + tag);
            }
            case  LAYOUT_SURFACEAPPOINTMENTLAYOUT: {
                if ("layout/surface_appointment_layout_0".equals(tag)) {
                    return new SurfaceAppointmentLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for surface_appointment_layout is invalid. Received: " + tag);
            }
            // Id 77; the tag must be exactly layout/toolbar_0, so a view inflated from a different
            // layout but passed with this resource id is rejected with IllegalArgumentException.
            case  LAYOUT_TOOLBAR: {
                if ("layout/toolbar_0".equals(tag)) {
                    return new ToolbarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
            }
            case  LAYOUT_TRANSFERORDER: {
                if ("layout/transfer_order_0".equals(tag)) {
                    return new TransferOrderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for transfer_order is invalid. Received: " + tag);
            }
            case  LAYOUT_TRANSFERPERSONALINFO: {
                if ("layout/transfer_personal_info_0".equals(tag)) {
                    return new TransferPersonalInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for transfer_personal_info is invalid. Received: " + tag);
            }
            case  LAYOUT_TRANSFERPHARMACY: {
                if ("layout/transfer_pharmacy_0".equals(tag)) {
                    return new TransferPharmacyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for transfer_pharmacy is invalid. Received: " + tag);
            }
            case  LAYOUT_TRANSFERRESULT: {
                if ("layout/transfer_result_0".equals(tag)) {
                    return new TransferResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for transfer_result is invalid. Received: " + tag);
            }
            // Id 82, the highest; (82 - 1) / 50 is 1, and ids would have to reach 101 before a
            // third range, and a third method, came into play.
            case  LAYOUT_VIEWMAPLISTDRAGGER: {
                if ("layout/view_map_list_dragger_0".equals(tag)) {
                    return new ViewMapListDraggerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_map_list_dragger is invalid. Received: " + tag);
            }
        }
        // Every id from 51 to 82 has a case above, so null here arises only from a direct call
        // with an id outside that range.
        return null;
    }

    /**
     * Resolves a single root view: looks up the internal id, requires a non-null tag and hands off
     * to the method covering the id's block of 50. A resource id absent from
     * INTERNAL_LAYOUT_ID_LOOKUP returns null without reading the view's tag, while a known id with
     * a wrong tag throws from the internal method.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and no layout is assigned 0, so 0 here
        // means the layout is unknown.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Every stored value lies between 1 and 82, so no negative id can come back and only 0
        // needs excluding.
        if(localizedLayoutId > 0) {
            // The root view's tag is the value the case literals are compared against, such as
            // layout/activity_chat_0.
            final Object tag = view.getTag();
            // A null tag is rejected here with RuntimeException before dispatch, so neither
            // internal method receives null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Layouts are split across two lookup methods, 50 per method
            switch((localizedLayoutId-1)/50) {
                // Block 0 holds internal ids 1 to 50; for example id 8 gives (8 - 1) / 50 = 0.
                case 0: {
                    return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
                }
                // Block 1 holds ids 51 to 82; for example id 82 gives 81 / 50 = 1. No block 2 case
                // exists, so an id of 101 or more would match neither case.
                case 1: {
                    return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached for an unknown resource id, or for a block number with no case.
        return null;
    }

    /**
     * Form for a layout inflated with several root views. For a known layout it only checks that
     * the first view has a tag and builds nothing, so once that check passes it returns null for
     * every input.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same lookup from resource id to internal id as the single-view form, with 0 again
        // meaning unknown.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first element's tag is read; the other elements are never examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // Throws for a known layout whose first view has no tag, even though the method
                // would otherwise return null.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Returned alike for unknown layouts and for known layouts whose first view has a tag.
        return null;
    }

    /**
     * Reverse lookup from a tag string to a resource id; a null or unregistered tag returns 0, the
     * same value that marks an unknown layout elsewhere in this mapper.
     */
    @Override
    public int getLayoutId(String tag) {
        // No null key is ever stored, so HashMap.get(null) would also miss; returning here gives
        // the same 0 without touching the table.
        if (tag == null) {
            return 0;
        }
        // The first read of InnerLayoutIdLookup.sKeys triggers that class's initialization, which
        // fills the table, and later calls reuse it. Example:
        // layout-sw600dp-land/activity_digital_id_0 and layout/activity_digital_id_0 both return
        // R.layout.activity_digital_id.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing a null Integer would throw NullPointerException, so a miss is turned into 0
        // before unboxing.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a variable id into its name through InnerBrLookup; ids 0 to 3 have names and any other
     * id returns null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a key it lacks, for example 4 or -1, and that null is
        // passed back unchanged with no default put in its place.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Builds a new list on each call holding two further DataBinderMapper instances, the androidx
     * base adapters mapper and the mapper of a shared library package.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 equals the two additions below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // Fully qualified because its simple name, DataBinderMapperImpl, is the same as this
        // class's, so it cannot be imported under that name.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // Qualified for the same name clash; each call creates new mapper instances instead of
        // reusing earlier ones.
        result.add(new org.kp.consumer.android.ivvsharedlibrary.DataBinderMapperImpl());
        // The caller gets a mutable ArrayList that this class keeps no reference to, so changing
        // it has no effect on later calls.
        return result;
    }

    /**
     * Holder class whose table is built only when convertBrIdToString first reads sKeys, since
     * Java initializes a nested class on its first active use.
     */
    private static class InnerBrLookup {
        /**
         * Keys run from 0 to 3 with no gaps; capacity 4 equals the number of puts.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            // Id 0 is _all; ids 1 to 3 follow in ASCII order of name, as the underscore sorts
            // before lowercase letters and hca_ before isHCA before item.
            sKeys.put(0, "_all");
            sKeys.put(1, "hca_view_model");
            sKeys.put(2, "isHCA");
            // convertBrIdToString(3) returns item, the highest id registered.
            sKeys.put(3, "item");
        }
    }

    /**
     * Holder for the tag-to-resource-id table used by getLayoutId, initialized on first access
     * like InnerBrLookup. It has one entry per tag variant rather than per layout, so 82 layouts
     * give 83 entries.
     */
    private static class InnerLayoutIdLookup {
        /**
         * HashMap rounds the requested capacity of 83 up to 128, whose default resize threshold of
         * 96 (load factor 0.75) is above the 83 entries, so filling the table causes no rehash.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(83);

        static {
            // Keys are the exact tag strings that the switch cases compare with; values are the
            // R.layout ids that also serve as keys in INTERNAL_LAYOUT_ID_LOOKUP.
            sKeys.put("layout/activity_ben_usage_status_0", org.talnoro.android.R.layout.activity_ben_usage_status);
            sKeys.put("layout/activity_chat_0", org.talnoro.android.R.layout.activity_chat);
            sKeys.put("layout/activity_claim_details_0", org.talnoro.android.R.layout.activity_claim_details);
            sKeys.put("layout/activity_claim_details_status_0", org.talnoro.android.R.layout.activity_claim_details_status);
            sKeys.put("layout/activity_consulting_nurse_0", org.talnoro.android.R.layout.activity_consulting_nurse);
            sKeys.put("layout/activity_container_pref_0", org.talnoro.android.R.layout.activity_container_pref);
            sKeys.put("layout/activity_customer_service_0", org.talnoro.android.R.layout.activity_customer_service);
            // Two keys point to activity_digital_id: this sw600dp-land tag and the plain one on
            // the next line. Both resolve to one resource id, and getDataBinder later separates
            // them by tag inside case 8.
            sKeys.put("layout-sw600dp-land/activity_digital_id_0", org.talnoro.android.R.layout.activity_digital_id);
            // A key put twice would replace its earlier value; these two keys differ, so both stay
            // in the map.
            sKeys.put("layout/activity_digital_id_0", org.talnoro.android.R.layout.activity_digital_id);
            sKeys.put("layout/activity_eob_details_0", org.talnoro.android.R.layout.activity_eob_details);
            sKeys.put("layout/activity_error_alert_dialog_0", org.talnoro.android.R.layout.activity_error_alert_dialog);
            sKeys.put("layout/activity_exp_of_benefits_0", org.talnoro.android.R.layout.activity_exp_of_benefits);
            sKeys.put("layout/activity_fragment_0", org.talnoro.android.R.layout.activity_fragment);
            sKeys.put("layout/activity_full_screen_image_0", org.talnoro.android.R.layout.activity_full_screen_image);
            sKeys.put("layout/activity_launcher_content_0", org.talnoro.android.R.layout.activity_launcher_content);
            sKeys.put("layout/activity_licenses_0", org.talnoro.android.R.layout.activity_licenses);
            sKeys.put("layout/activity_locationmap_0", org.talnoro.android.R.layout.activity_locationmap);
            sKeys.put("layout/activity_locationmap_content_0", org.talnoro.android.R.layout.activity_locationmap_content);
            sKeys.put("layout/activity_my_plan_content_0", org.talnoro.android.R.layout.activity_my_plan_content);
            sKeys.put("layout/activity_payment_summary_0", org.talnoro.android.R.layout.activity_payment_summary);
            sKeys.put("layout/activity_recyclerview_layout_0", org.talnoro.android.R.layout.activity_recyclerview_layout);
            sKeys.put("layout/activity_service_links_0", org.talnoro.android.R.layout.activity_service_links);
            sKeys.put("layout/activity_transfer_prescription_0", org.talnoro.android.R.layout.activity_transfer_prescription);
            sKeys.put("layout/activity_with_web_view_0", org.talnoro.android.R.layout.activity_with_web_view);
            sKeys.put("layout/activtiy_pdf_view_0", org.talnoro.android.R.layout.activtiy_pdf_view);
            sKeys.put("layout/bottom_navigation_menu_0", org.talnoro.android.R.layout.bottom_navigation_menu);
            sKeys.put("layout/chat_segment_survey_layout_0", org.talnoro.android.R.layout.chat_segment_survey_layout);
            sKeys.put("layout/chat_segment_top_layout_1_0", org.talnoro.android.R.layout.chat_segment_top_layout_1);
            sKeys.put("layout/chat_segment_top_layout_2_0", org.talnoro.android.R.layout.chat_segment_top_layout_2);
            sKeys.put("layout/chat_segment_top_layout_3_0", org.talnoro.android.R.layout.chat_segment_top_layout_3);
            sKeys.put("layout/claim_detail_item_0", org.talnoro.android.R.layout.claim_detail_item);
            sKeys.put("layout/closest_loc_layout_0", org.talnoro.android.R.layout.closest_loc_layout);
            sKeys.put("layout/cov_doc_bot_panel_0", org.talnoro.android.R.layout.cov_doc_bot_panel);
            sKeys.put("layout/cov_doc_group_0", org.talnoro.android.R.layout.cov_doc_group);
            sKeys.put("layout/cov_doc_top_view_0", org.talnoro.android.R.layout.cov_doc_top_view);
            sKeys.put("layout/customer_service_info_item_0", org.talnoro.android.R.layout.customer_service_info_item);
            sKeys.put("layout/divider_0", org.talnoro.android.R.layout.divider);
            sKeys.put("layout/eob_bot_panel_0", org.talnoro.android.R.layout.eob_bot_panel);
            sKeys.put("layout/eob_progress_bar_0", org.talnoro.android.R.layout.eob_progress_bar);
            sKeys.put("layout/expandable_panel_0", org.talnoro.android.R.layout.expandable_panel);
            sKeys.put("layout/fragment_launcher_teen_0", org.talnoro.android.R.layout.fragment_launcher_teen);
            sKeys.put("layout/fragment_license_details_0", org.talnoro.android.R.layout.fragment_license_details);
            sKeys.put("layout/fragment_location_detail_0", org.talnoro.android.R.layout.fragment_location_detail);
            sKeys.put("layout/fragment_map_list_0", org.talnoro.android.R.layout.fragment_map_list);
            sKeys.put("layout/fragment_preferences_0", org.talnoro.android.R.layout.fragment_preferences);
            sKeys.put("layout/fragment_two_factor_authentication_0", org.talnoro.android.R.layout.fragment_two_factor_authentication);
            sKeys.put("layout/genesys_toolbar_0", org.talnoro.android.R.layout.genesys_toolbar);
            sKeys.put("layout/gnc_alert_banner_0", org.talnoro.android.R.layout.gnc_alert_banner);
            sKeys.put("layout/gnc_bottom_common_layout_0", org.talnoro.android.R.layout.gnc_bottom_common_layout);
            sKeys.put("layout/gnc_header_toolbar_0", org.talnoro.android.R.layout.gnc_header_toolbar);
            sKeys.put("layout/gnc_pharmacy_closest_location_0", org.talnoro.android.R.layout.gnc_pharmacy_closest_location);
            sKeys.put("layout/gnc_pharmacy_medications_fragment_0", org.talnoro.android.R.layout.gnc_pharmacy_medications_fragment);
            sKeys.put("layout/gnc_popup_allcare_fragment_0", org.talnoro.android.R.layout.gnc_popup_allcare_fragment);
            sKeys.put("layout/gnc_popup_common_fragment_0", org.talnoro.android.R.layout.gnc_popup_common_fragment);
            sKeys.put("layout/gnc_records_fragment_0", org.talnoro.android.R.layout.gnc_records_fragment);
            sKeys.put("layout/include_web_view_progress_0", org.talnoro.android.R.layout.include_web_view_progress);
            sKeys.put("layout/item_how_can_we_help_0", org.talnoro.android.R.layout.item_how_can_we_help);
            sKeys.put("layout/layout_patient_ended_chat_0", org.talnoro.android.R.layout.layout_patient_ended_chat);
            sKeys.put("layout/layout_progress_note_0", org.talnoro.android.R.layout.layout_progress_note);
            sKeys.put("layout/layout_survey_chat_0", org.talnoro.android.R.layout.layout_survey_chat);
            sKeys.put("layout/layout_terms_and_condition_0", org.talnoro.android.R.layout.layout_terms_and_condition);
            sKeys.put("layout/loc_icon_0", org.talnoro.android.R.layout.loc_icon);
            sKeys.put("layout/location_detail_0", org.talnoro.android.R.layout.location_detail);
            sKeys.put("layout/location_filters_0", org.talnoro.android.R.layout.location_filters);
            sKeys.put("layout/message_recieve_0", org.talnoro.android.R.layout.message_recieve);
            sKeys.put("layout/message_sent_0", org.talnoro.android.R.layout.message_sent);
            sKeys.put("layout/my_reminder_common_popup_fragment_0", org.talnoro.android.R.layout.my_reminder_common_popup_fragment);
            sKeys.put("layout/navigation_view_0", org.talnoro.android.R.layout.navigation_view);
            sKeys.put("layout/next_bottom_panel_0", org.talnoro.android.R.layout.next_bottom_panel);
            sKeys.put("layout/next_button_0", org.talnoro.android.R.layout.next_button);
            sKeys.put("layout/progress_bar_0", org.talnoro.android.R.layout.progress_bar);
            sKeys.put("layout/provider_joined_layout_0", org.talnoro.android.R.layout.provider_joined_layout);
            sKeys.put("layout/proxy_label_0", org.talnoro.android.R.layout.proxy_label);
            sKeys.put("layout/remainder_home_banner_0", org.talnoro.android.R.layout.remainder_home_banner);
            sKeys.put("layout/row_channel_selection_0", org.talnoro.android.R.layout.row_channel_selection);
            sKeys.put("layout/submit_button_0", org.talnoro.android.R.layout.submit_button);
            sKeys.put("layout/surface_appointment_layout_0", org.talnoro.android.R.layout.surface_appointment_layout);
            sKeys.put("layout/toolbar_0", org.talnoro.android.R.layout.toolbar);
            sKeys.put("layout/transfer_order_0", org.talnoro.android.R.layout.transfer_order);
            sKeys.put("layout/transfer_personal_info_0", org.talnoro.android.R.layout.transfer_personal_info);
            sKeys.put("layout/transfer_pharmacy_0", org.talnoro.android.R.layout.transfer_pharmacy);
            sKeys.put("layout/transfer_result_0", org.talnoro.android.R.layout.transfer_result);
            // Last of 83 entries; a tag missing from this table makes getLayoutId return 0 even
            // when getDataBinder can build a binding for that layout.
            sKeys.put("layout/view_map_list_dragger_0", org.talnoro.android.R.layout.view_map_list_dragger);
        }
    }
}
