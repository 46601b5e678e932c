// Stand-in for the Google Fit client (Google's service, not served): asks Google's token endpoint and the Fitness REST API, over the given network.
package epic.mychart.android.library.googlefit;

import android.net.Network;
import android.net.Uri;

import com.google.android.gms.auth.GoogleAuthException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import epic.mychart.android.library.trackmyhealth.FlowsheetDataType;

final class GoogleFitClient {
    private GoogleFitClient() {
    }

    private static HttpURLConnection open(String url, Network network) throws IOException {
        URL target = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) (network != null ? network.openConnection(target) : target.openConnection());
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException, GoogleAuthException {
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
        }
        String body = out.toString("UTF-8");
        if (status == 400 || status == 401 || status == 403) throw new GoogleAuthException("Google refused the credentials (" + status + "): " + body);
        if (status >= 400) throw new IOException("Google answered " + status + ": " + body);
        return body;
    }

    /** A new access token for the account's refresh token. */
    static AuthTokens requestAccessToken(String clientId, String clientSecret, String refreshToken, Network network)
            throws IOException, GoogleAuthException, JSONException {
        HttpURLConnection connection = open(GoogleFitWebService.GOOGLE_TOKEN_URL, network);
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String form = "grant_type=refresh_token&refresh_token=" + Uri.encode(refreshToken)
                    + "&client_id=" + Uri.encode(clientId) + "&client_secret=" + Uri.encode(clientSecret);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            JSONObject answer = new JSONObject(read(connection));
            long expiry = System.currentTimeMillis() + answer.optLong("expires_in", 0) * 1000;
            return new AuthTokens(answer.optString("access_token", ""), refreshToken, expiry);
        } finally {
            connection.disconnect();
        }
    }

    /** The data points of the data type between the dates, or its changes since the page token (Fitness REST JSON). */
    static String fetchDataPoints(String accessToken, Date start, Date end, int dataType, String pageToken, Network network)
            throws IOException, GoogleAuthException {
        String url = FlowsheetDataType.toDataType(dataType).getGoogleFitRestRequestUrl(start, end, pageToken);
        if (url.isEmpty()) throw new IOException("no Google Fit data source for type " + dataType);
        HttpURLConnection connection = open(url, network);
        try {
            connection.setRequestProperty("Authorization", "Bearer " + accessToken);
            return read(connection);
        } finally {
            connection.disconnect();
        }
    }
}
