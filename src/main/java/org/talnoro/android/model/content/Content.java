/*
 * Root of the app's server-supplied text and links as parsed by Gson: messages, banners, alerts,
 * customer service contacts, menu links and one video visit block per environment.
 * getLastLoadedContent returns the content held by the shared DataAccess content manifest, or null
 * when there is none. The panel map is not one of the mapped JSON fields. It is installed with
 * setExpandableViews, for example using the map from ExpandableEntitiesCreator.createColl, and
 * getExpandablePanel needs it to be set first. hasEmptyData reports whether required sections are
 * missing.
 */
package org.talnoro.android.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

import org.talnoro.android.model.ContentManifest;
import org.talnoro.android.model.DataAccess;
import org.talnoro.android.model.FrontDoorAlert;
import org.talnoro.android.model.benefits.BenefitsUsageStatus;
import org.talnoro.android.model.customerservice.Medicare;
import org.talnoro.android.model.customerservice.Pharmacy;
import org.talnoro.android.model.customerservice.PharmacyMailOrder;
import org.talnoro.android.model.customerservice.PhoneHoursEmailCustomerService;
import org.talnoro.android.model.customerservice.PhoneNumCustomerService;
import org.talnoro.android.model.customerservice.PhoneWithHourCustomerService;
import org.talnoro.android.model.customerservice.Regular;
import org.talnoro.android.model.customerservice.TtyRelay;
import org.talnoro.android.model.memberService.Links;
import org.talnoro.android.model.memberService.MemberService;
import org.talnoro.android.model.memberService.PharmacyService;
import org.talnoro.android.model.message.Message;
import org.talnoro.android.model.message.MessagePreferences;
import org.talnoro.android.model.message.MessageTeen;
import org.talnoro.android.model.message.MessageTransferPrescription;
import org.talnoro.android.model.message.MessageWithLink;
import org.talnoro.android.model.message.MessageWithTitle;
import org.talnoro.android.model.videovisit.VideoVisit;

/***
 * Please note that the variable names are matched with the json data received from the server.
 * If you have to modify the name (non static) for the fields in this class make sure that you
 * modify the names in the json file as well.
 */
public class Content implements Serializable {

    /**
     * Changing this version makes Content instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 914181444169601973L;

    /**
     * This map is filled only through setExpandableViews. getExpandablePanel dereferences it with
     * no null check.
     */
    private HashMap<ExpandableType, ExpandablePanelInfo> expandableViews;

    /**
     * This is a public field that also has a getter. Gson fills it from the key of the same name.
     */
    @Expose
    @SerializedName("MyChartLoginError")
    public String MyChartLoginError;

    @Expose
    @SerializedName("infoHomeBanner")
    private BannerInfo bannerInfo;

    @Expose
    @SerializedName("infoGcnBanner")
    private BannerGcnInfo bannerGcnInfo;

    @Expose
    @SerializedName("frontDoorAlert")
    private FrontDoorAlert frontDoorAlert;

    @Expose
    @SerializedName("UserNotificationAlert")
    private MessageWithTitle notificationAlert;

    @Expose
    @SerializedName("DigitalIDMessage")
    private Message digitalIDMessage;

    @Expose
    @SerializedName("UserNotificationSignIn")
    private Message signIn;

    @Expose
    @SerializedName("UserNotificationWaitTimes")
    private Message userNotificationWaitTimes;

    @Expose
    @SerializedName("Preferences")
    private MessagePreferences messagePreferences;

    @Expose
    @SerializedName("FastPass")
    private Message fastPass;

    @Expose
    @SerializedName("TeenAccessMessage")
    private MessageTeen teenAccess;

    @Expose
    @SerializedName("TeenProxyMessage")
    private MessageWithLink teenProxy;

    @Expose
    private ConsultingNurse consultingNurse;

    @Expose
    private CustomerService customerService;

    @Expose
    private Message welcomeMessage;

    @Expose
    @SerializedName("modalUrls")
    private String[] modalUrls;

    @Expose
    @SerializedName("costDisclaimer")
    private String costDisclaimer;

    @Expose
    @SerializedName("summaryBenefit")
    private String summaryCoverageBenefit;

    @Expose
    @SerializedName("memberService")
    private MemberService memberService;

    @Expose
    @SerializedName("pharmacyService")
    private PharmacyService pharmacyService;

    public MemberService getMemberService() {
        return memberService;
    }

    public PharmacyService getPharmacyService() {
        return pharmacyService;
    }

    @Expose
    private MessageTransferPrescription prescriptionTransfer;

    @Expose
    @SerializedName("links")
    private Links links;

    @Expose
    private MenuUrls menuUrls;

    @Expose
    private HideItems hideMenu;

    @Expose
    @SerializedName("BenefitsUsageStatus")
    private BenefitsUsageStatus benefitsUsageStatus;

    /**
     * There is one VideoVisit per environment, each under its own hyphenated key. This class never
     * picks among them; each has its own getter.
     */
    @Expose
    @SerializedName("VideoVisit-qa")
    private VideoVisit videoVisitQA;

    @Expose
    @SerializedName("VideoVisit-dev")
    private VideoVisit videoVisitDev;

    @Expose
    @SerializedName("VideoVisit-production")
    private VideoVisit videoVisitProd;

    @Expose
    @SerializedName("VideoVisit-uit")
    private VideoVisit videoVisitUit;

    public String getCostDisclaimer() {
        return costDisclaimer;
    }

    public BannerGcnInfo getBannerGcnInfo() {
        return bannerGcnInfo;
    }

    public String getSummaryCoverageBenefit() {
        return summaryCoverageBenefit;
    }

    public VideoVisit getVideoVisitProd() {
        return videoVisitProd;
    }

    public VideoVisit getVideoVisitUit() {
        return videoVisitUit;
    }

    public VideoVisit getVideoVisitQA() {
        return videoVisitQA;
    }

    public VideoVisit getVideoVisitDev() {
        return videoVisitDev;
    }

    /**
     * Returns the array itself, not a copy, so a caller's edits change this object.
     */
    public String[] getModalUrls() {
        return modalUrls;
    }

    public void setModalUrls(String[] modalUrls) {
        this.modalUrls = modalUrls;
    }

    /**
     * Returns null when DataAccess holds no content manifest; otherwise it returns whatever
     * content that manifest carries.
     */
    public static Content getLastLoadedContent() {
        ContentManifest manifest = DataAccess.getInstance().getContentManifest();
        return manifest == null ? null : manifest.getContent();
    }

    public static void prepareLocalFileVersion() {
        // The result is ignored, so the only effect is what the DataAccess calls do.
        getLastLoadedContent();
    }

    public void setExpandableViews(HashMap<ExpandableType, ExpandablePanelInfo> expandableViews) {
        this.expandableViews = expandableViews;
    }

    /**
     * A missing hideMenu block counts as not hidden, so both hide checks return false.
     */
    public boolean hideCareChatButton() {
        return (hideMenu != null) && hideMenu.hideCareChatButton();
    }

    public boolean hideShareEverywhereButton() {
        return (hideMenu != null) && hideMenu.hideShareEverywhereButton();
    }

    public BenefitsUsageStatus getBenefitsUsageStatus() {
        return benefitsUsageStatus;
    }

    /**
     * This is a non-static inner class, so each instance is bound to an enclosing Content.
     */
    public class MenuUrls implements Serializable {

        @Expose
        String termsOfUseUrl;

        @Expose
        String privacyPolicyUrl;

        public String getTermsOfUseUrl() {
            return termsOfUseUrl;
        }

        public String getPrivacyPolicyUrl() {
            return privacyPolicyUrl;
        }
    }

    public class Hours implements Serializable {

        private static final long serialVersionUID = 11418145239601973L;

        @Expose
        String weekdays;

        @Expose
        String weekends;

        public String getWeekdays() {
            // Throws NullPointerException when weekdays was absent from the JSON, because
            // formatHoursStr calls methods on the value directly. getWeekends has the same
            // precondition.
            return formatHoursStr(weekdays);
        }

        /**
         * cleans up the hours text from the json:
         * removes leading spaces and 'from' at the begin of the string
         * replace 'to' with ' - '
         * trim white spaces
         */
        private String formatHoursStr(String hoursStr) {
            // Example: " from 8am to 5pm" first loses the leading " from", giving " 8am to 5pm".
            // The second pattern turns " to " into " - ", giving " 8am - 5pm", and trim yields
            // "8am - 5pm".
            return hoursStr
                    /*
                     * at the begin of the string replace
                     * any space(s) and 'from' with ''
                     * |
                     * v
                     */
                    .replaceAll("^[ ]*from", "")
                    /*
                     * replace ' to ' or 'to ' with ' - '
                     * |       |             |
                     * v       v             v
                     */
                    .replaceAll(" ?to ?", " - ")
                    /*
                     * in case of some whitespace(s) remained
                     */
                    .trim();
        }

        public String getWeekends() {
            return formatHoursStr(weekends);
        }
    }

    /**
     * Groups the customer service contact blocks. Any field is null when its JSON key is absent,
     * and pharmacy is the only one with a setter.
     */
    public class CustomerService implements Serializable {

        private static final long serialVersionUID = 884181444169601973L;

        @Expose
        private PhoneNumCustomerService individualAndFamilyPlan;

        @Expose
        private Medicare medicare;

        @Expose
        private Pharmacy pharmacy;

        @Expose
        private TtyRelay ttyRelay;

        @Expose
        private PhoneHoursEmailCustomerService mobileAppFeedback;

        @Expose
        private Regular regular;

        @Expose
        private PharmacyMailOrder pharmacyMailOrder;

        @Expose
        private PhoneWithHourCustomerService appointmentScheduling;

        public Regular getRegular() {
            return regular;
        }

        public Pharmacy getPharmacy() {
            return pharmacy;
        }

        public void setPharmacy(Pharmacy pharmacy) {
            this.pharmacy = pharmacy;
        }

        public PhoneNumCustomerService getIndividualAndFamilyPlan() {
            return individualAndFamilyPlan;
        }

        public Medicare getMedicare() {
            return medicare;
        }

        public PhoneWithHourCustomerService getAppointmentScheduling() {
            return appointmentScheduling;
        }

        public TtyRelay getTtyRelay() {
            return ttyRelay;
        }

        public PhoneHoursEmailCustomerService getMobileAppFeedback() {
            return mobileAppFeedback;
        }
    }

    public ConsultingNurse getConsultingNurse() {
        return consultingNurse;
    }

    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public MessageWithTitle getNotificationAlert() {
        return notificationAlert;
    }

    public Message getUserNotificationWaitTimes() {
        return userNotificationWaitTimes;
    }

    /**
     * Returns null both for a type with no entry and for a type whose panel was absent from the
     * JSON, since the map may hold null values.
     */
    public ExpandablePanelInfo getExpandablePanel(ExpandableType moreInfoType) {
        return expandableViews.get(moreInfoType);
    }

    public MessageTransferPrescription getPrescriptionTransferMessage() {
        return prescriptionTransfer;
    }

    /**
     * True when any of the nurse, customer service or welcome sections is missing. No other
     * section is checked.
     */
    public boolean hasEmptyData() {
        return getConsultingNurse() == null
                || getCustomerService() == null
                || getWelcomeMessage() == null;
    }

    public Message getDigitalIDMessage() {
        return digitalIDMessage;
    }

    public String getMyChartLoginError() {
        return MyChartLoginError;
    }

    public Message getSignInMessage() {
        return this.signIn;
    }

    public MessageWithLink getTeenProxyMessage() {
        return teenProxy;
    }

    public MessagePreferences getMessagePreferences() {
        return messagePreferences;
    }

    public Message getFastPassMessage() {
        return fastPass;
    }

    public MessageTeen getTeenAccessMessage() {
        return teenAccess;
    }

    /**
     * Private, so within the class only hasEmptyData reads the welcome message.
     */
    private Message getWelcomeMessage() {
        return welcomeMessage;
    }

    public FrontDoorAlert getFrontDoorAlert() {
        return this.frontDoorAlert;
    }

    public CustomerService getCustomerService() {
        return customerService;
    }

    public MenuUrls getMenuUrls() {
        return menuUrls;
    }
}
