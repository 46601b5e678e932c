// Stand-in for the MyChart SDK (not served): the deep-link feature table, each feature with the
// kind of screen (BaseFeatureType) it opens.
package epic.mychart.android.library.general;

import com.brivitra.patientengagement.core.deeplink.DeepLinkFeatureIdentifier;

import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier;
import epic.mychart.android.library.springboard.BaseFeatureType;

public enum MyChartActivityIdentifiers {
    ACCOUNT_DEACTIVATION(DeepLinkFeatureIdentifier.ACCOUNT_DEACTIVATION, BaseFeatureType.ACCOUNT_DEACTIVATION),
    ACCOUNT_SETTINGS(DeepLinkFeatureIdentifier.ACCOUNT_SETTINGS, BaseFeatureType.ACCOUNT_SETTINGS),
    ADD_FLOWSHEET_READINGS(DeepLinkFeatureIdentifier.ADD_FLOWSHEET_READINGS, BaseFeatureType.ADD_FLOWSHEET_READINGS),
    ALLERGIES(DeepLinkFeatureIdentifier.ALLERGIES, BaseFeatureType.HEALTH_SUMMARY),
    APPOINTMENTS(DeepLinkFeatureIdentifier.APPOINTMENTS, BaseFeatureType.APPOINTMENTS),
    APPOINTMENT_ARRIVAL_CHECKIN(DeepLinkFeatureIdentifier.APPOINTMENT_ARRIVAL_CHECKIN, BaseFeatureType.APPOINTMENT_ARRIVAL_CHECKIN),
    APPOINTMENT_ARRIVAL_SETUP(DeepLinkFeatureIdentifier.APPOINTMENT_ARRIVAL_SETUP, BaseFeatureType.APPOINTMENT_ARRIVAL_SETUP),
    APPOINTMENT_TICKET_DECLINE(DeepLinkFeatureIdentifier.APPOINTMENT_TICKET_DECLINE, BaseFeatureType.APPOINTMENT_TICKET_DECLINE),
    ASK_QUESTION(DeepLinkFeatureIdentifier.ASK_QUESTION, BaseFeatureType.ASK_QUESTION),
    BILLING(DeepLinkFeatureIdentifier.BILLING, BaseFeatureType.BILLING),
    BILLING_AUTO_PAY(DeepLinkFeatureIdentifier.BILLING_AUTO_PAY, BaseFeatureType.BILLING_AUTO_PAY),
    BILLING_CUSTOMER_SERVICE(DeepLinkFeatureIdentifier.BILLING_CUSTOMER_SERVICE, BaseFeatureType.GET_BILLING_CUSTOMER_SERVICE),
    BILLING_PAYMENTS(DeepLinkFeatureIdentifier.BILLING_PAYMENTS, BaseFeatureType.BILLING_PAYMENTS),
    CARE_JOURNEYS(DeepLinkFeatureIdentifier.CARE_JOURNEYS, BaseFeatureType.CARE_JOURNEYS),
    CARE_TEAM(DeepLinkFeatureIdentifier.CARE_TEAM, BaseFeatureType.CARE_TEAM),
    CHANGE_PASSWORD(DeepLinkFeatureIdentifier.CHANGE_PASSWORD, BaseFeatureType.CHANGE_PASSWORD),
    CLAIMS(DeepLinkFeatureIdentifier.CLAIMS, BaseFeatureType.CLAIMS),
    COMMUNICATION_PREFERENCES(DeepLinkFeatureIdentifier.COMMUNICATION_PREFERENCES, BaseFeatureType.COMMUNICATION_PREFERENCES),
    COMMUNITY_MANAGE(DeepLinkFeatureIdentifier.COMMUNITY_MANAGE, BaseFeatureType.COMMUNITY_MANAGE),
    COMMUNITY_MANAGE_LINKED(DeepLinkFeatureIdentifier.COMMUNITY_MANAGE_LINKED, BaseFeatureType.COMMUNITY_MANAGE_LINKED),
    CONTACT_VERIFICATION(DeepLinkFeatureIdentifier.CONTACT_VERIFICATION, BaseFeatureType.CONTACT_VERIFICATION),
    CONTINUING_CARE(DeepLinkFeatureIdentifier.CONTINUING_CARE, BaseFeatureType.CONTINUING_CARE),
    COPYRIGHT(DeepLinkFeatureIdentifier.COPYRIGHT, BaseFeatureType.COPYRIGHT),
    COVID_STATUS(DeepLinkFeatureIdentifier.COVID_STATUS, BaseFeatureType.COVID_STATUS),
    CUSTOMER_SERVICE(DeepLinkFeatureIdentifier.CUSTOMER_SERVICE, BaseFeatureType.GET_CUSTOMER_SERVICE),
    DOCUMENT_DOWNLOAD(DeepLinkFeatureIdentifier.DOCUMENT_DOWNLOAD, BaseFeatureType.DOCUMENT_DOWNLOAD),
    DOCUMENT_HUB(DeepLinkFeatureIdentifier.DOCUMENT_HUB, BaseFeatureType.DOCUMENT_HUB),
    DRIVING_DIRECTIONS(DeepLinkFeatureIdentifier.DRIVING_DIRECTIONS, BaseFeatureType.DRIVING_DIRECTIONS),
    ECHECKIN(DeepLinkFeatureIdentifier.ECHECKIN, BaseFeatureType.ECHECKIN),
    EDUCATION(DeepLinkFeatureIdentifier.EDUCATION, BaseFeatureType.EDUCATION),
    EDUCATION_POINT(DeepLinkFeatureIdentifier.EDUCATION_POINT, BaseFeatureType.EDUCATION_POINT),
    EMAIL_VERIFICATION(DeepLinkFeatureIdentifier.EMAIL_VERIFICATION, BaseFeatureType.EMAIL_VERIFICATION),
    EVISIT(DeepLinkFeatureIdentifier.EVISIT, BaseFeatureType.EVISIT),
    FAMILY_ACCESS(DeepLinkFeatureIdentifier.FAMILY_ACCESS, BaseFeatureType.FAMILY_ACCESS),
    FEATURE_LIBRARY(DeepLinkFeatureIdentifier.FEATURE_LIBRARY, BaseFeatureType.FEATURE_LIBRARY),
    FINANCIAL_ASSISTANCE(DeepLinkFeatureIdentifier.FINANCIAL_ASSISTANCE, BaseFeatureType.FINANCIAL_ASSISTANCE),
    FUTURE_APPOINTMENT(DeepLinkFeatureIdentifier.FUTURE_APPOINTMENT, BaseFeatureType.FUTURE_APPOINTMENT),
    GOTO_SIGNUP(DeepLinkFeatureIdentifier.GOTO_SIGNUP, BaseFeatureType.GOTO_SIGNUP),
    HEALTH_ISSUES(DeepLinkFeatureIdentifier.HEALTH_ISSUES, BaseFeatureType.HEALTH_SUMMARY),
    HEALTH_LINKS(DeepLinkFeatureIdentifier.HEALTH_LINKS, BaseFeatureType.HEALTH_LINKS),
    HEALTH_SUMMARY(DeepLinkFeatureIdentifier.HEALTH_SUMMARY, BaseFeatureType.HEALTH_SUMMARY),
    HISTORY_QNR(DeepLinkFeatureIdentifier.HISTORY_QNR, BaseFeatureType.HISTORY_QNR),
    IMMUNIZATIONS(DeepLinkFeatureIdentifier.IMMUNIZATIONS, BaseFeatureType.HEALTH_SUMMARY),
    INSURANCE_CARD(DeepLinkFeatureIdentifier.INSURANCE_CARD, BaseFeatureType.INSURANCE_CARD),
    INSURANCE_COVERAGE_DETAILS(DeepLinkFeatureIdentifier.INSURANCE_COVERAGE_DETAILS, BaseFeatureType.INSURANCE_COVERAGE_DETAILS),
    INSURANCE_SUMMARY(DeepLinkFeatureIdentifier.INSURANCE_SUMMARY, BaseFeatureType.INSURANCE_SUMMARY),
    LETTERS(DeepLinkFeatureIdentifier.LETTERS, BaseFeatureType.LETTERS),
    LOGOUT(DeepLinkFeatureIdentifier.LOGOUT, BaseFeatureType.LOGOUT),
    MANAGE_LINKED_DEVICES(DeepLinkFeatureIdentifier.MANAGE_LINKED_DEVICES, BaseFeatureType.HEALTH_LINKS),
    MEDICAL_ADVICE(DeepLinkFeatureIdentifier.MEDICAL_ADVICE, BaseFeatureType.MEDICAL_ADVICE),
    MEDICATIONS(DeepLinkFeatureIdentifier.MEDICATIONS, BaseFeatureType.MEDICATIONS),
    MESSAGES(DeepLinkFeatureIdentifier.MESSAGES, BaseFeatureType.MESSAGES),
    MESSAGE_DETAILS(DeepLinkFeatureIdentifier.MESSAGE_DETAILS, BaseFeatureType.MESSAGE_DETAILS),
    MOBILE_VERIFICATION(DeepLinkFeatureIdentifier.MOBILE_VERIFICATION, BaseFeatureType.MOBILE_VERIFICATION),
    MYCHART_HOME(DeepLinkFeatureIdentifier.MYCHART_HOME, BaseFeatureType.MYCHART_HOME),
    MYCHART_NOW_HOME(DeepLinkFeatureIdentifier.MYCHART_NOW_HOME, BaseFeatureType.MYCHART_NOW_HOME),
    MY_DOCUMENTS(DeepLinkFeatureIdentifier.MY_DOCUMENTS, BaseFeatureType.MY_DOCUMENTS),
    ON_DEMAND_TELEHEALTH(DeepLinkFeatureIdentifier.ON_DEMAND_TELEHEALTH, BaseFeatureType.ON_DEMAND_TELEHEALTH),
    ON_MY_WAY(DeepLinkFeatureIdentifier.ON_MY_WAY, BaseFeatureType.ON_MY_WAY),
    OPEN_ATTACHMENT(DeepLinkFeatureIdentifier.OPEN_ATTACHMENT, BaseFeatureType.OPEN_ATTACHMENT),
    ORG_SELECT(DeepLinkFeatureIdentifier.ORG_SELECT, BaseFeatureType.ORG_SELECT),
    PAPERLESS_BILLING(DeepLinkFeatureIdentifier.PAPERLESS_BILLING, BaseFeatureType.PAPERLESS_BILLING),
    PAST_ADMISSION_NOTES(DeepLinkFeatureIdentifier.PAST_ADMISSION_NOTES, BaseFeatureType.PAST_APPOINTMENT),
    PAST_APPOINTMENT(DeepLinkFeatureIdentifier.PAST_APPOINTMENT, BaseFeatureType.PAST_APPOINTMENT),
    PAST_APPOINTMENT_NOTES(DeepLinkFeatureIdentifier.PAST_APPOINTMENT_NOTES, BaseFeatureType.PAST_APPOINTMENT),
    PATIENT_ESTIMATES(DeepLinkFeatureIdentifier.PATIENT_ESTIMATES, BaseFeatureType.PATIENT_ESTIMATES),
    PERSONALIZE(DeepLinkFeatureIdentifier.PERSONALIZE, BaseFeatureType.PERSONALIZE),
    PERSONAL_INFORMATION(DeepLinkFeatureIdentifier.PERSONAL_INFORMATION, BaseFeatureType.PERSONAL_INFORMATION),
    PREGNANCY_HUB_ENROLL(DeepLinkFeatureIdentifier.PREGNANCY_HUB_ENROLL, BaseFeatureType.PREGNANCY_HUB_ENROLL),
    PREMIUM_BILLING(DeepLinkFeatureIdentifier.PREMIUM_BILLING, BaseFeatureType.PREMIUM_BILLING),
    PREVENTIVE_CARE(DeepLinkFeatureIdentifier.PREVENTIVE_CARE, BaseFeatureType.PREVENTIVE_CARE),
    PROVIDER_DETAILS(DeepLinkFeatureIdentifier.PROVIDER_DETAILS, BaseFeatureType.PROVIDER_DETAILS),
    PROVIDER_FINDER(DeepLinkFeatureIdentifier.PROVIDER_FINDER, BaseFeatureType.PROVIDER_FINDER),
    QUESTIONNAIRES(DeepLinkFeatureIdentifier.QUESTIONNAIRES, BaseFeatureType.QUESTIONNAIRES),
    REPORT_VIEWER(DeepLinkFeatureIdentifier.REPORT_VIEWER, BaseFeatureType.REPORT_VIEWER),
    RESEARCH_STUDIES(DeepLinkFeatureIdentifier.RESEARCH_STUDIES, BaseFeatureType.RESEARCH_STUDIES),
    SCHEDULING(DeepLinkFeatureIdentifier.SCHEDULING, BaseFeatureType.SCHEDULING),
    SHARE_EVERYWHERE(DeepLinkFeatureIdentifier.SHARE_EVERYWHERE, BaseFeatureType.SHARE_EVERYWHERE),
    SHARING_HUB(DeepLinkFeatureIdentifier.SHARING_HUB, BaseFeatureType.SHARING_HUB),
    SHORTCUT_PERSONALIZATION(DeepLinkFeatureIdentifier.SHORTCUT_PERSONALIZATION, BaseFeatureType.SHORTCUT_PERSONALIZATION),
    START_VIDEO_VISIT(DeepLinkFeatureIdentifier.START_VIDEO_VISIT, BaseFeatureType.FUTURE_APPOINTMENT),
    SYMPTOM_CHECKER(DeepLinkFeatureIdentifier.SYMPTOM_CHECKER, BaseFeatureType.SYMPTOM_CHECKER),
    TEST_RESULTS(DeepLinkFeatureIdentifier.TEST_RESULTS, BaseFeatureType.TEST_RESULTS),
    TEST_RESULT_DETAIL(DeepLinkFeatureIdentifier.TEST_RESULT_DETAIL, BaseFeatureType.TEST_RESULT_DETAIL),
    TIFF_ATTACHMENT(DeepLinkFeatureIdentifier.TIFF_ATTACHMENT, BaseFeatureType.TIFF_ATTACHMENT),
    TODO(DeepLinkFeatureIdentifier.TODO, BaseFeatureType.TODO),
    TODO_CHANGES(DeepLinkFeatureIdentifier.TODO_CHANGES, BaseFeatureType.TODO_CHANGES),
    TODO_CHANGE_DETAILS(DeepLinkFeatureIdentifier.TODO_CHANGE_DETAILS, BaseFeatureType.TODO_CHANGE_DETAILS),
    TODO_LINK_TASK(DeepLinkFeatureIdentifier.TODO_LINK_TASK, BaseFeatureType.TODO_LINK_TASK),
    TODO_OVERDUE(DeepLinkFeatureIdentifier.TODO_OVERDUE, BaseFeatureType.TODO_OVERDUE),
    TRACK_MY_HEALTH(DeepLinkFeatureIdentifier.TRACK_MY_HEALTH, BaseFeatureType.TRACK_MY_HEALTH),
    TRENDS_DASHBOARD(DeepLinkFeatureIdentifier.TRENDS_DASHBOARD, BaseFeatureType.TRENDS_DASHBOARD),
    UPCOMING_ORDERS(DeepLinkFeatureIdentifier.UPCOMING_ORDERS, BaseFeatureType.UPCOMING_ORDERS),
    VIDEO_VISIT_PARTICIPANTS(DeepLinkFeatureIdentifier.VIDEO_VISIT_PARTICIPANTS, BaseFeatureType.VIDEO_VISIT_PARTICIPANTS),
    IMPLANTS(null, BaseFeatureType.IMPLANTS),
    UNSUPPORTED(null, BaseFeatureType.UNSUPPORTED);

    private final DeepLinkFeatureIdentifier _feature;
    private final BaseFeatureType _baseFeature;

    MyChartActivityIdentifiers(DeepLinkFeatureIdentifier feature, BaseFeatureType baseFeature) {
        _feature = feature;
        _baseFeature = baseFeature;
    }

    public String getFeatureString() {
        return _feature == null ? null : _feature.getFeatureString();
    }

    public BaseFeatureType getBaseFeature() {
        return _baseFeature;
    }

    /** The identifier whose feature string is featureString (any letter case), or null. */
    public static MyChartActivityIdentifiers fromFeatureString(String featureString) {
        for (MyChartActivityIdentifiers identifier : values()) {
            if (identifier._feature != null && identifier._feature.getFeatureString().equalsIgnoreCase(featureString)) {
                return identifier;
            }
        }
        return null;
    }

    /** The API identifier of this feature, or null when the API names none. */
    public WPAPIActivityIdentifier getApiActivity(DeepLink deepLink) {
        for (WPAPIActivityIdentifier identifier : WPAPIActivityIdentifier.getAllCases()) {
            if (identifier.getFeature() == _feature) {
                return identifier;
            }
        }
        return null;
    }
}
