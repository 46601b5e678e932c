// Stand-in for the MyChart SDK (not served): accessors of the signed-in session (organization, user, patients, features).
package epic.mychart.android.library.utilities;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPEPerson;
import com.brivitra.patientengagement.core.session.OrganizationContext;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.UserContext;

import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebProcessorProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.RequestFormat;
import com.brivitra.patientengagement.core.webservice.annotation.ResponseFormat;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.general.MyChartUser;
import epic.mychart.android.library.general.PatientAccess;
import epic.mychart.android.library.general.TermsConditionsEnum;
import epic.mychart.android.library.prelogin.WebServer;

public final class AppUtils {
    private static long _available2017;
    private static TermsConditionsEnum _termsStatus = TermsConditionsEnum.DONOTSHOW;
    private static long _available2019;
    private static long _available2022;

    private AppUtils() {
    }

    /** A call of the signed-in user to the MyChart web service at path (JSON answer of type). */
    public static <T> WebService<T> newCall(String path, Class<T> type) {
        MyChartUser user = getUser();
        WebService<T> ws = new WebService<>(true);
        ws.setUrl(user.getWebServiceUrl(UrlType.MyChart) + path);
        ws.setAuthorization("MyChart " + user.getToken(TokenType.MyChart));
        ws.setUserAgent(UserAgentProvider.getInstance().getUserAgentString());
        ws.addHeader("X-Epic-Locale", user.getLocaleString());
        ws.setRequestProcessor(WebProcessorProvider.getRequestProcessor(RequestFormat.JSON));
        ws.setResponseProcessor(WebProcessorProvider.getResponseProcessor(ResponseFormat.JSON, type));
        return ws;
    }

    public static TermsConditionsEnum getTermsConditionsStatus() {
        return _termsStatus;
    }

    public static void setTermsConditionsStatus(TermsConditionsEnum status) {
        _termsStatus = status;
    }

    /** Keeps the feature flags of the sign-in answer. */
    public static void setAvailableFeatures(long available2017, long available2019, long available2022) {
        _available2017 = available2017;
        _available2019 = available2019;
        _available2022 = available2022;
    }

    public static boolean isFeatureAvailable(AuthenticateResponse.Available2017Features feature) {
        return (_available2017 & feature.flag) == feature.flag;
    }

    public static boolean isFeatureAvailable(AuthenticateResponse.Available2019Features feature) {
        return (_available2019 & feature.flag) == feature.flag;
    }

    public static boolean isFeatureAvailable(AuthenticateResponse.Available2022Features feature) {
        return (_available2022 & feature.flag) == feature.flag;
    }

    public static WebServer getWebServer() {
        OrganizationContext context = ContextProvider.get().getContext();
        return context == null ? null : (WebServer) context.getOrganization();
    }

    public static WebServer getCurrentServer() {
        return getWebServer();
    }

    public static WebServer getServer() {
        return getWebServer();
    }

    public static WebServer getCurrentOrganization() {
        return getWebServer();
    }

    public static String getOrgName() {
        WebServer server = getWebServer();
        return server == null ? "" : server.getOrganizationName();
    }

    public static String getOrganizationName() {
        return getOrgName();
    }

    public static MyChartUser getUser() {
        UserContext context = ContextProvider.get().getUserContext();
        return context == null ? null : (MyChartUser) context.getUser();
    }

    public static String getCurrentUsername() {
        MyChartUser user = getUser();
        return user == null ? null : user.getUsername();
    }

    public static UserContext getCurrentUserContext() {
        return ContextProvider.get().getUserContext();
    }

    /** What the SDK's calls are made for: the signed-in user of the organization. */
    public static UserContext getRequestContext() {
        return getCurrentUserContext();
    }

    public static PatientContext getPatientContext() {
        return ContextProvider.get().getPatientContext();
    }

    public static List<PatientAccess> getPatientAccesses() {
        List<PatientAccess> patients = new ArrayList<>();
        UserContext context = getCurrentUserContext();
        if (context != null) {
            for (IPEPerson person : context.getPersonList()) patients.add((PatientAccess) person);
        }
        return patients;
    }

    public static PatientAccess getPatientAtIndex(int index) {
        List<PatientAccess> patients = getPatientAccesses();
        return index < patients.size() ? patients.get(index) : null;
    }

    public static PatientAccess getCurrentAccount() {
        return getCurrentPatient();
    }

    public static String getAccountId() {
        return getCurrentAccountId();
    }

    /** The signed-in account's own record among the persons. */
    public static PatientAccess getCurrentUser() {
        MyChartUser user = getUser();
        return user == null ? null : getPatient(user.getAccountId());
    }

    public static PatientAccess getCurrentPatient() {
        PatientContext context = getPatientContext();
        return context == null ? null : (PatientAccess) context.getPatient();
    }

    public static String getCurrentAccountId() {
        PatientAccess patient = getCurrentPatient();
        return patient == null ? null : patient.getAccountId();
    }

    public static PatientAccess getPatient(String accountId) {
        for (PatientAccess patient : getPatientAccesses()) {
            if (patient.getAccountId().equals(accountId)) return patient;
        }
        return null;
    }

    public static String getFocusedWprId() {
        return getCurrentAccountId();
    }

    public static String getWprId() {
        return getCurrentAccountId();
    }

    public static boolean hasSecurityPoint(String securityPoint) {
        MyChartUser user = getUser();
        return user != null && user.hasSecurityPoint(securityPoint);
    }

    public static boolean hasAccess(String securityPoint) {
        return hasSecurityPoint(securityPoint);
    }

    /** Whom to ask for help: the organization signed in to. */
    public static String getSupportInfo() {
        return getOrganizationName();
    }

    public static String getPatientFullName() {
        PatientAccess patient = getCurrentPatient();
        return patient == null ? "" : patient.getName();
    }

    public static String getPatientFirstName() {
        PatientAccess patient = getCurrentPatient();
        return patient == null ? "" : patient.getNickname();
    }

    // readings of the current patient's flowsheets, by flowsheet id, as last loaded
    private static final java.util.Map<String, List<epic.mychart.android.library.trackmyhealth.FlowsheetReading>> _readings = new java.util.HashMap<>();

    public static void setCachedReadings(String flowsheetId, List<epic.mychart.android.library.trackmyhealth.FlowsheetReading> readings) {
        _readings.put(flowsheetId, readings == null ? null : new ArrayList<>(readings));
    }

    /** The flowsheet's readings in date order, or null when they have not been loaded. */
    public static List<epic.mychart.android.library.trackmyhealth.FlowsheetReading> getCachedReadings(String flowsheetId) {
        return _readings.get(flowsheetId);
    }

    /** The date of each row's latest reading of the flowsheet, by row (item) id, or null when not loaded. */
    public static java.util.Map<String, java.util.Date> getCachedReadingDates(String flowsheetId) {
        List<epic.mychart.android.library.trackmyhealth.FlowsheetReading> readings = _readings.get(flowsheetId);
        if (readings == null) return null;
        java.util.Map<String, java.util.Date> dates = new java.util.HashMap<>();
        for (epic.mychart.android.library.trackmyhealth.FlowsheetReading reading : readings) {
            java.util.Date known = dates.get(reading.getItemId());
            if (known == null || reading.getDate().after(known)) dates.put(reading.getItemId(), reading.getDate());
        }
        return dates;
    }

    /** Forgets the loaded readings: they load again from the server when next shown. */
    public static void reloadReadings() {
        _readings.clear();
    }

    /** The title of the SDK's alerts: the organization's MyChart name. */
    public static String getAlertTitle() {
        WebServer server = getWebServer();
        return server == null ? "" : server.getMyChartBrandName();
    }

    /** Arrival by Bluetooth beacons: the device has Bluetooth LE and the organization offers it. */
    public static boolean isBluetoothArrivalSupported() {
        android.content.Context context = epic.mychart.android.library.customobjects.MyChartManager.applicationContext;
        WebServer server = getWebServer();
        return context != null && server != null && server.isBluetoothArrivalEnabled()
                && context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
