// Stand-in for the MyChart SDK (not served): the MyChart server's Google Fit services (setup, device links, reading uploads) and the exchange of Google's sign-in code for tokens.
package epic.mychart.android.library.googlefit;

import android.content.Context;
import android.os.Build;

import com.brivitra.patientengagement.core.webservice.IRequestProcessor;
import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebProcessorProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;
import com.brivitra.patientengagement.core.webservice.annotation.RequestFormat;
import com.brivitra.patientengagement.core.webservice.annotation.ResponseFormat;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customobjects.MyChartServerError;
import epic.mychart.android.library.customobjects.WebServiceError;
import epic.mychart.android.library.trackmyhealth.FlowsheetReading;
import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.utilities.PrefUtils;

public final class GoogleFitWebService {
    /** Google's token endpoint (the sign-in code and refresh tokens are exchanged there). */
    static final String GOOGLE_TOKEN_URL = "https://www.googleapis.com/oauth2/v4/token";

    public interface InfoCallback {
        void onSuccess(GoogleFitInfo info);

        default void onFailure(WebServiceError error) {
            onFailure((MyChartServerError) error);
        }

        default void onFailure(MyChartServerError error) {
        }
    }

    public interface IdCallback {
        void onSuccess(String id);

        void onFailure(WebServiceError error);
    }

    public interface TokenCallback {
        void onSuccess(AuthTokens tokens);

        void onFailed();
    }

    public interface SyncCallback {
        void onComplete(GoogleFitSyncResult result);
    }

    static class LinkAnswer {
        @SerializedName("LinkedID") String linkedId;
    }

    static class UploadAnswer {
        @SerializedName("Status") String status;
    }

    static class TokenAnswer {
        @SerializedName("access_token") String accessToken;
        @SerializedName("refresh_token") String refreshToken;
        @SerializedName("expires_in") long expiresIn;
    }

    private GoogleFitWebService() {
    }

    /** The app's Google OAuth client (its settings). */
    public static String getClientId(Context context) {
        return context.getString(R.string.google_fit_client_id);
    }

    public static String getClientSecret(Context context) {
        return context.getString(R.string.google_fit_client_secret);
    }

    /** Google Fit can be used: the app has a Google client and the signed-in account has Track My Health. */
    public static boolean isAvailable() {
        Context context = MyChartManager.applicationContext;
        return context != null && AppUtils.getUser() != null && AppUtils.hasSecurityPoint("TRACKMYHEALTH")
                && !getClientId(context).isEmpty();
    }

    private static WebServiceError error(WebServiceFailedException e) {
        return new WebServiceError(e.getMessage(), e);
    }

    /** The setup for the patient's account (the account's link is found by the account). */
    public static void getInfo(String accountId, InfoCallback callback) {
        loadInfo(null, callback);
    }

    /** The setup, with the state of the link of linkedId. */
    public static void loadInfo(String linkedId, InfoCallback callback) {
        String query = "?patient=" + android.net.Uri.encode(AppUtils.getCurrentAccountId())
                + (linkedId == null || linkedId.isEmpty() ? "" : "&linkedId=" + android.net.Uri.encode(linkedId));
        WebService<String> ws = AppUtils.newCall("/googlefit/info" + query, String.class);
        ws.setCompleteListener(xml -> {
            try {
                callback.onSuccess(GoogleFitInfo.parse(xml));
            } catch (Exception e) {
                callback.onFailure(new WebServiceError(e.toString(), e));
            }
        }).setErrorListener(e -> callback.onFailure(error(e))).run();
    }

    /** Links this device to Google Fit for the patient; the answer is the link's id. */
    public static void linkDevice(IdCallback callback) {
        WebService<LinkAnswer> ws = AppUtils.newCall("/googlefit/link", LinkAnswer.class);
        ws.addParameter("PatientAccountID", AppUtils.getCurrentAccountId());
        ws.addParameter("DeviceID", epic.mychart.android.library.utilities.ActivityNavigator.getDeviceId());
        ws.addParameter("DeviceName", Build.MANUFACTURER + " " + Build.MODEL);
        ws.addParameter("DeviceInfo", "Android " + Build.VERSION.RELEASE);
        ws.setCompleteListener(answer -> callback.onSuccess(answer.linkedId))
                .setErrorListener(e -> callback.onFailure(error(e))).run();
    }

    /** Ends the Google Fit link of the device (callback may be null). */
    public static void unlinkDevice(String deviceId, IdCallback callback) {
        WebService<Map> ws = AppUtils.newCall("/googlefit/unlink", Map.class);
        ws.addParameter("PatientAccountID", AppUtils.getCurrentAccountId());
        ws.addParameter("DeviceID", deviceId);
        ws.setCompleteListener(answer -> {
            if (callback != null) callback.onSuccess(deviceId);
        }).setErrorListener(e -> {
            if (callback != null) callback.onFailure(error(e));
        }).run();
    }

    public static void deleteLinkedDevice(String deviceId, IdCallback callback) {
        unlinkDevice(deviceId, callback);
    }

    /** Keeps the Google access token of the link until it expires (read back by the sync). */
    public static void saveAccessToken(Context context, String linkedId, String accessToken, long expiry) {
        PrefUtils.initialize(context);
        PrefUtils.putString("GoogleFitAccessToken." + linkedId, accessToken + "&&&" + expiry);
    }

    /** Exchanges the code of Google's sign-in for the account's tokens at Google. */
    public static void requestTokens(Context context, String orgId, String clientId, String clientSecret, String code, TokenCallback callback) {
        WebService<TokenAnswer> ws = new WebService<>(true);
        ws.setUrl(GOOGLE_TOKEN_URL);
        ws.setUserAgent(UserAgentProvider.getInstance().getUserAgentString());
        ws.setRequestProcessor(WebProcessorProvider.getRequestProcessor(RequestFormat.FORM));
        ws.setResponseProcessor(WebProcessorProvider.getResponseProcessor(ResponseFormat.JSON, TokenAnswer.class));
        ws.addParameter("grant_type", "authorization_code");
        ws.addParameter("code", code);
        ws.addParameter("client_id", clientId);
        ws.addParameter("client_secret", clientSecret);
        ws.setCompleteListener(answer -> {
            if (answer == null || answer.accessToken == null) {
                callback.onFailed();
            } else {
                callback.onSuccess(new AuthTokens(answer.accessToken, answer.refreshToken, System.currentTimeMillis() + answer.expiresIn * 1000));
            }
        }).setErrorListener(e -> callback.onFailed()).run();
    }

    /** Sends Google Fit readings of the link to the MyChart server (serverUrl: its web services). */
    public static void uploadReadings(String serverUrl, String deviceId, String linkedId, List<FlowsheetReading> readings, boolean wifiOnly,
                                      String enabledRows, boolean manualSync, SyncCallback callback) {
        String xml;
        try {
            xml = new ExternalReadingsRequest(deviceId, linkedId, readings, wifiOnly, enabledRows, manualSync).toXml();
        } catch (IOException e) {
            callback.onComplete(GoogleFitSyncResult.SERVER_ERROR);
            return;
        }
        WebService<UploadAnswer> ws = new WebService<>(true);
        ws.setUrl(serverUrl + "/googlefit/readings");
        ws.setUserAgent(UserAgentProvider.getInstance().getUserAgentString());
        ws.setRequestProcessor(new IRequestProcessor() {
            @Override
            public String getContentType() {
                return "text/xml; charset=utf-8";
            }

            @Override
            public String process(Map<String, Object> parameters) {
                return String.valueOf(parameters.get("xml"));
            }
        });
        ws.addParameter("xml", xml);
        ws.setResponseProcessor(WebProcessorProvider.getResponseProcessor(ResponseFormat.JSON, UploadAnswer.class));
        ws.setCompleteListener(answer -> callback.onComplete(answer != null && "Disconnected".equals(answer.status)
                ? GoogleFitSyncResult.DISCONNECTED : GoogleFitSyncResult.SUCCESS))
                .setErrorListener(e -> callback.onComplete(e.getCause() instanceof SocketTimeoutException
                        ? GoogleFitSyncResult.TIMEOUT : GoogleFitSyncResult.SERVER_ERROR))
                .run();
    }
}
