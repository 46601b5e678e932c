// Stand-in for the MyChart SDK (not served): the kinds of screen a deep link can open, each with
// the security point (an enabled feature of the sign-in answer) the account needs for it.
package epic.mychart.android.library.springboard;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.session.PatientContext;

import epic.mychart.android.library.api.interfaces.IWPPerson;
import epic.mychart.android.library.utilities.AppUtils;

public enum BaseFeatureType {
    ACCOUNT_DEACTIVATION(null),
    ACCOUNT_SETTINGS(null),
    ADD_FLOWSHEET_READINGS("TRACKMYHEALTH"),
    HEALTH_SUMMARY(null),
    APPOINTMENTS("APPOINTMENTS"),
    APPOINTMENT_ARRIVAL_CHECKIN("APPOINTMENTS"),
    APPOINTMENT_ARRIVAL_SETUP("APPOINTMENTS"),
    APPOINTMENT_TICKET_DECLINE("APPOINTMENTS"),
    ASK_QUESTION("MESSAGING"),
    BILLING("BILLING"),
    BILLING_AUTO_PAY("BILLING"),
    GET_BILLING_CUSTOMER_SERVICE("MESSAGING"),
    BILLING_PAYMENTS("BILLING"),
    CARE_JOURNEYS(null),
    CARE_TEAM(null),
    CHANGE_PASSWORD(null),
    CLAIMS("BILLING"),
    COMMUNICATION_PREFERENCES(null),
    COMMUNITY_MANAGE(null),
    COMMUNITY_MANAGE_LINKED(null),
    CONTACT_VERIFICATION(null),
    CONTINUING_CARE(null),
    COPYRIGHT(null),
    COVID_STATUS(null),
    GET_CUSTOMER_SERVICE("MESSAGING"),
    DOCUMENT_DOWNLOAD(null),
    DOCUMENT_HUB(null),
    DRIVING_DIRECTIONS(null),
    ECHECKIN("APPOINTMENTS"),
    EDUCATION(null),
    EDUCATION_POINT(null),
    EMAIL_VERIFICATION(null),
    EVISIT("APPOINTMENTS"),
    FAMILY_ACCESS("PROXYACCESS"),
    FEATURE_LIBRARY(null),
    FINANCIAL_ASSISTANCE("BILLING"),
    FUTURE_APPOINTMENT("APPOINTMENTS"),
    GOTO_SIGNUP(null),
    HEALTH_LINKS("TRACKMYHEALTH"),
    HISTORY_QNR(null),
    INSURANCE_CARD(null),
    INSURANCE_COVERAGE_DETAILS(null),
    INSURANCE_SUMMARY(null),
    LETTERS(null),
    LOGOUT(null),
    MEDICAL_ADVICE("MESSAGING"),
    MEDICATIONS(null),
    MESSAGES("MESSAGING"),
    MESSAGE_DETAILS("MESSAGING"),
    MOBILE_VERIFICATION(null),
    MYCHART_HOME(null),
    MYCHART_NOW_HOME(null),
    MY_DOCUMENTS(null),
    ON_DEMAND_TELEHEALTH("APPOINTMENTS"),
    ON_MY_WAY("APPOINTMENTS"),
    OPEN_ATTACHMENT(null),
    ORG_SELECT(null),
    PAPERLESS_BILLING("BILLING"),
    PAST_APPOINTMENT(null),
    PATIENT_ESTIMATES("BILLING"),
    PERSONALIZE(null),
    PERSONAL_INFORMATION(null),
    PREGNANCY_HUB_ENROLL(null),
    PREMIUM_BILLING("BILLING"),
    PREVENTIVE_CARE(null),
    PROVIDER_DETAILS(null),
    PROVIDER_FINDER(null),
    QUESTIONNAIRES(null),
    REPORT_VIEWER(null),
    RESEARCH_STUDIES(null),
    SCHEDULING("APPOINTMENTS"),
    SHARE_EVERYWHERE(null),
    SHARING_HUB(null),
    SHORTCUT_PERSONALIZATION(null),
    SYMPTOM_CHECKER(null),
    TEST_RESULTS("TESTRESULTS"),
    TEST_RESULT_DETAIL("TESTRESULTS"),
    TIFF_ATTACHMENT(null),
    TODO(null),
    TODO_CHANGES(null),
    TODO_CHANGE_DETAILS(null),
    TODO_LINK_TASK(null),
    TODO_OVERDUE(null),
    TRACK_MY_HEALTH("TRACKMYHEALTH"),
    TRENDS_DASHBOARD("TRACKMYHEALTH"),
    UPCOMING_ORDERS(null),
    VIDEO_VISIT_PARTICIPANTS(null),
    EXTERNAL_PAYMENT_WINDOW("BILLING"),
    OPEN_URL(null),
    GENERIC_MO_JUMP(null),
    IMPLANTS(null),
    UNSUPPORTED(null);

    /** The intent extra naming the feature type a screen was opened for. */
    public static final String EXTRA_FEATURE_TYPE = "BaseFeatureType";

    private final String _securityPoint;

    BaseFeatureType(String securityPoint) {
        _securityPoint = securityPoint;
    }

    public String getSecurityPoint() {
        return _securityPoint;
    }

    /** The signed-in account has the feature's security point (features without one are open to all). */
    public boolean isSecurityEnabled() {
        return _securityPoint == null ? AppUtils.getUser() != null : AppUtils.hasSecurityPoint(_securityPoint);
    }

    /** Security is granted per account, so it is the same for every person of the account. */
    public boolean isSecurityEnabled(IWPPerson person) {
        return person != null && isSecurityEnabled();
    }

    public boolean isServerSupported() {
        return this != UNSUPPORTED;
    }

    public boolean isFeatureEnabled() {
        return this != UNSUPPORTED && this != LOGOUT;
    }

    public boolean isFeatureEnabled(IWPPerson person) {
        return person != null && isFeatureEnabled();
    }

    /** The intent of the screen this kind of feature opens for the patient (its link is added by the caller). */
    public Intent getComponentIntent(Context context, PatientContext patient) {
        return SpringboardIntentFactory.getComponentIntent(context, this, patient, null);
    }

    /** Names the feature type on the intent, for the screen it opens. */
    public void modifyIntent(Intent intent, Context context) {
        intent.putExtra(EXTRA_FEATURE_TYPE, name());
    }
}
