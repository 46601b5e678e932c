// Stand-in for the MyChart SDK (not served): the signed-in MyChart account and its session ticket.
package epic.mychart.android.library.general;

import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import epic.mychart.android.library.api.interfaces.IWPUser;

public class MyChartUser implements IWPUser, IPEUser {
    private final String _name;
    private final String _accountId;
    private final String _username;
    private final String _webServiceUrl;
    private final String _ticket;
    private final String _deviceId;
    private final Set<String> _securityPoints;
    private final long _ticketTimeoutMs;
    private long _lastActivity = System.currentTimeMillis();

    public MyChartUser(String name, String accountId, String username, String webServiceUrl, String ticket, String deviceId,
                       List<String> securityPoints, long ticketTimeoutMs) {
        _name = name;
        _accountId = accountId;
        _username = username;
        _webServiceUrl = webServiceUrl;
        _ticket = ticket;
        _deviceId = deviceId;
        _securityPoints = new HashSet<>(securityPoints);
        _ticketTimeoutMs = ticketTimeoutMs;
    }

    @Override public String getName() { return _name; }

    @Override public String getAccountId() { return _accountId; }

    @Override public String getIdentifier() { return _accountId; }

    @Override public String getNickname() { return _name; }

    public String getUsername() { return _username; }

    @Override public boolean hasSecurityPoint(String securityPoint) {
        return _securityPoints.contains(securityPoint.toUpperCase(Locale.US));
    }

    @Override public boolean isSameUser(IPEUser other) {
        return other != null && _accountId.equals(other.getIdentifier());
    }

    /** Whether the session ticket has run out since the last call on it. */
    @Override public boolean isTimeout() {
        return _ticketTimeoutMs > 0 && System.currentTimeMillis() - _lastActivity > _ticketTimeoutMs;
    }

    public void touch() {
        _lastActivity = System.currentTimeMillis();
    }

    @Override public String getWebServiceUrl(UrlType type) { return _webServiceUrl; }

    @Override public String getToken(TokenType type) { return _ticket; }

    @Override public String getLocaleString() { return Locale.getDefault().toLanguageTag(); }

    @Override public String getDeviceID() { return _deviceId; }
}
