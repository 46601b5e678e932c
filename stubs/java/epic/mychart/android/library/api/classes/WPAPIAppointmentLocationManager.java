// Stand-in for the MyChart SDK (not served): refreshes the appointment whose arrival the MyChart server monitors for the signed-in user.
package epic.mychart.android.library.api.classes;

import android.content.Context;

import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebProcessorProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.ResponseFormat;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import epic.mychart.android.library.api.enums.WPAPIAuthenticationStatus;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.general.MyChartUser;
import epic.mychart.android.library.utilities.AppUtils;

public final class WPAPIAppointmentLocationManager {
    /** Told whether, after the refresh, an appointment's arrival is being monitored. */
    public interface IWPMonitoredAppointmentUpdateListener {
        void onMonitoredAppointmentUpdated(boolean monitoring);
    }

    /** An appointment whose arrival the server monitors. */
    public static class MonitoredAppointment {
        @SerializedName("Csn") public String csn;
        @SerializedName("PatientIndex") public int patientIndex;
        @SerializedName("ArrivalStatus") public String arrivalStatus;
    }

    public static class MonitoredAppointments {
        @SerializedName("Appointments") List<MonitoredAppointment> appointments;
    }

    private static List<MonitoredAppointment> monitored = Collections.emptyList();

    private WPAPIAppointmentLocationManager() {
    }

    public static List<MonitoredAppointment> getMonitoredAppointments() {
        return monitored;
    }

    public static void requestUpdateForMonitoredAppointment(Context context, IWPMonitoredAppointmentUpdateListener listener) {
        MyChartUser user = AppUtils.getUser();
        if (MyChartManager.getAuthenticationStatus() != WPAPIAuthenticationStatus.FULLY_AUTHENTICATED || user == null) {
            monitored = Collections.emptyList();
            if (listener != null) listener.onMonitoredAppointmentUpdated(false);
            return;
        }
        WebService<MonitoredAppointments> ws = new WebService<>(true);
        ws.setUrl(user.getWebServiceUrl(UrlType.MyChart) + "/arrival/monitored");
        ws.setAuthorization("MyChart " + user.getToken(TokenType.MyChart));
        ws.setUserAgent(UserAgentProvider.getInstance().getUserAgentString());
        ws.setResponseProcessor(WebProcessorProvider.getResponseProcessor(ResponseFormat.JSON, MonitoredAppointments.class));
        ws.setCompleteListener(response -> {
            monitored = response == null || response.appointments == null
                    ? Collections.emptyList() : new ArrayList<>(response.appointments);
            if (listener != null) listener.onMonitoredAppointmentUpdated(!monitored.isEmpty());
        }).setErrorListener(e -> {
            if (listener != null) listener.onMonitoredAppointmentUpdated(false);
        }).run();
    }
}
