/*
 * Sends one JSON request to the local server's mobile API and parses the JSON reply, so tests can
 * check what was saved without going through the app; passwordSignIn uses call to get a ticket for
 * later authorised calls.
 */
package epic.mychart.android.library;

import org.json.JSONObject;
import org.talnoro.android.host.LocalServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test helper: asks the local MyChart server directly, as another device would. */
public final class MyChartServer {
    private MyChartServer() {
    }

    public static JSONObject call(String method, String path, String ticket, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.url("/mychart/MobileCD" + path)).openConnection();
        c.setRequestMethod(method);
        if (ticket != null) c.setRequestProperty("Authorization", "MyChart " + ticket);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws from getInputStream on an error status, so a refused call
        // raises an exception instead of returning a JSON object.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return new JSONObject(buf.toString(StandardCharsets.UTF_8));
        }
    }

    /** The ticket of a password sign-in, or null when the password is wrong. */
    public static String passwordSignIn(String username, String password) throws Exception {
        JSONObject r = call("POST", "/authenticate", null, new JSONObject().put("Username", username).put("Password", password));
        // Status 1 is the only one treated as success; any other status gives null.
        return r.getInt("Status") == 1 ? r.getString("Ticket") : null;
    }
}
