// Stand-in for the MyChart SDK (not served): collects the audit entries of the signed-in session and sends them to the organization's
// server (POST .../audit); also the session's sign-out and money formatting.
package epic.mychart.android.library.utilities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.general.AuditLogItem;
import epic.mychart.android.library.general.MyChartUser;

public final class AuditLogger {
    private static final List<AuditLogItem> PENDING = new ArrayList<>();

    private AuditLogger() {
    }

    public static synchronized void log(AuditLogItem item) {
        PENDING.add(item);
        if (item.isImmediate()) flush();
    }

    /** Records that the document with this id was viewed. */
    public static void log(String documentId) {
        log(new AuditLogItem(AuditLogItem.LogType.DocumentView, AuditLogItem.CommandActionType.Get, documentId));
    }

    public static void logDownload(String documentId) {
        log(new AuditLogItem(AuditLogItem.LogType.DocumentDownload, AuditLogItem.CommandActionType.Get, documentId));
    }

    /** Sends the pending entries to the server. */
    public static synchronized void flush() {
        MyChartUser user = AppUtils.getUser();
        if (user == null || PENDING.isEmpty()) return;
        List<Map<String, Object>> entries = new ArrayList<>();
        for (AuditLogItem item : PENDING) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("Type", item.getType().name());
            entry.put("Action", item.getAction().name());
            entry.put("Detail", item.getDetail());
            entry.put("Time", item.getTime());
            entries.add(entry);
        }
        PENDING.clear();
        WebService<String> ws = new WebService<>(true);
        ws.setUrl(user.getWebServiceUrl(UrlType.MyChart) + "/audit");
        ws.setAuthorization("MyChart " + user.getToken(TokenType.MyChart));
        ws.setUserAgent(UserAgentProvider.getInstance().getUserAgentString());
        ws.addParameter("Entries", entries);
        ws.run();
    }

    /** Whether the activity is being recreated from a saved state (its alerts were shown already). */
    public static boolean isRestoringSession(Bundle savedInstanceState, Activity activity) {
        return savedInstanceState != null;
    }

    /** Sends what is pending and signs out. */
    public static void logout(Context context, boolean timedOut, boolean fromUser) {
        flush();
        WPAPIAuthentication.logout(context);
    }

    public static String formatCurrency(BigDecimal amount) {
        return amount == null ? "" : NumberFormat.getCurrencyInstance().format(amount);
    }
}
