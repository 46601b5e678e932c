// Stand-in for the MyChart SDK (not served): fetches a push notification's details from the organization's server.
package epic.mychart.android.library.pushnotifications;

import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.webservice.IWebService;
import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebProcessorProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.ResponseFormat;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

public final class PushNotificationLoader {
    private static final PushNotificationLoader INSTANCE = new PushNotificationLoader();

    public static PushNotificationLoader getInstance() {
        return INSTANCE;
    }

    public IWebService<PushNotificationResult> getPushNotification(UserContext user, String notificationId) {
        WebService<PushNotificationResult> ws = new WebService<>(true);
        ws.setUrl(user.getUser().getWebServiceUrl(UrlType.MyChart) + "/pushnotifications/" + android.net.Uri.encode(notificationId));
        ws.setAuthorization("MyChart " + user.getUser().getToken(TokenType.MyChart));
        ws.setUserAgent(UserAgentProvider.getInstance().getUserAgentString());
        ws.setResponseProcessor(WebProcessorProvider.getResponseProcessor(ResponseFormat.JSON, PushNotificationResult.class));
        return ws;
    }
}
