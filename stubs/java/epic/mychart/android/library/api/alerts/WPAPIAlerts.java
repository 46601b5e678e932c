// Stand-in for the MyChart SDK (not served): a patient's alerts, counted by the MyChart server.
package epic.mychart.android.library.api.alerts;

import android.content.Context;

import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebProcessorProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.ResponseFormat;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.api.classes.WPAPIError;
import epic.mychart.android.library.api.enums.WPAPIAccessResult;
import epic.mychart.android.library.api.enums.WPAPIAuthenticationStatus;
import epic.mychart.android.library.api.interfaces.IWPPatient;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.general.MyChartUser;
import epic.mychart.android.library.utilities.AppUtils;

public final class WPAPIAlerts {
    public interface IWPAlertsCallback {
        void onAlertsReceived(List<IWPAlert> alerts);

        void onAlertsFailed(IWPPatient patient, WPAPIError error);
    }

    private WPAPIAlerts() {
    }

    public static WPAPIAccessResult accessResultForAlerts(IWPPatient patient) {
        MyChartUser user = AppUtils.getUser();
        if (MyChartManager.getAuthenticationStatus() != WPAPIAuthenticationStatus.FULLY_AUTHENTICATED || user == null) {
            return WPAPIAccessResult.NOT_AUTHENTICATED;
        }
        if (patient == null || AppUtils.getPatient(patient.getAccountId()) == null) {
            return WPAPIAccessResult.UNKNOWN_ERROR;
        }
        return user.hasSecurityPoint("ALERTS") ? WPAPIAccessResult.ACCESS_ALLOWED : WPAPIAccessResult.MISSING_SECURITY;
    }

    /** One alert kind and its count as the server answers them. */
    public static class AlertCount {
        @SerializedName("Type") String type;
        @SerializedName("Count") int count;
    }

    public static class AlertCounts extends ArrayList<AlertCount> {
    }

    public static void getAlertsForPatient(Context context, IWPPatient patient, IWPAlertsCallback callback) {
        WPAPIAccessResult access = accessResultForAlerts(patient);
        if (access != WPAPIAccessResult.ACCESS_ALLOWED) {
            callback.onAlertsFailed(patient, new WPAPIError(access.name()));
            return;
        }
        MyChartUser user = AppUtils.getUser();
        WebService<AlertCounts> ws = new WebService<>(true);
        ws.setUrl(user.getWebServiceUrl(UrlType.MyChart) + "/alerts?patient=" + android.net.Uri.encode(patient.getAccountId()));
        ws.setAuthorization("MyChart " + user.getToken(TokenType.MyChart));
        ws.setUserAgent(UserAgentProvider.getInstance().getUserAgentString());
        ws.setResponseProcessor(WebProcessorProvider.getResponseProcessor(ResponseFormat.JSON, AlertCounts.class));
        ws.setCompleteListener(counts -> {
            List<IWPAlert> alerts = new ArrayList<>();
            for (AlertCount c : counts) {
                IWPAlert alert = create(c.type, c.count);
                if (alert != null) alerts.add(alert);
            }
            callback.onAlertsReceived(alerts);
        }).setErrorListener(e -> callback.onAlertsFailed(patient, new WPAPIError(e))).run();
    }

    private static IWPAlert create(String type, int count) {
        switch (type) {
            case "NewMessages": return (IWPNewMessagesAlert) () -> count;
            case "UpcomingAppointments": return (IWPUpcomingAppointmentsAlert) () -> count;
            case "OutpatientLabs": return (IWPOutpatientLabsAlert) () -> count;
            case "InpatientLabs": return (IWPInpatientLabsAlert) () -> count;
            case "HealthReminders": return (IWPHealthRemindersAlert) () -> count;
            case "TodoTasks": return (IWPTodoTasksAlert) () -> count;
            case "ToDoChangeTask": return (IWPToDoChangeTaskAlert) () -> count;
            case "BillingBalanceDue": return (IWPBillingBalanceDueAlert) () -> count;
            case "NewBillingStatements": return (IWPNewBillingStatementsAlert) () -> count;
            case "FastPassOffer": return (IWPFastPassOfferAlert) () -> count;
            default: return null;
        }
    }
}
