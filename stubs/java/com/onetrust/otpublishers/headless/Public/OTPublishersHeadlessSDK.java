// Stand-in for the OneTrust SDK (com.onetrust.cmp:native-sdk, not served): a small consent manager.
package com.onetrust.otpublishers.headless.Public;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Downloads the consent set-up of an app id (banner texts, purpose groups, and the consent already
 * kept in the user's profile) from the storage location, shows the banner and the preference
 * centre built from it, and keeps the member's choices on the device and, when the profile is
 * synced, in the profile. Storage locations are mapped to addresses by the asset
 * ot_storage_locations.properties.
 */
public class OTPublishersHeadlessSDK {
    private static final String PREFS = "OTConsent";
    private static final String LOCATIONS = "ot_storage_locations.properties";

    /** The last downloaded set-up, shared by the instances of the process like the SDK's cache. */
    private static JSONObject setup;
    private static String baseUrl;
    private static String appId;
    private static String identifier;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startSDK(String storageLocation, String domainIdentifier, String language, OTSdkParams params,
                         OTCallback callback) {
        String profile = params == null ? null : params.syncedIdentifier();
        new Thread(() -> {
            try {
                String base = resolve(storageLocation);
                String url = base + "/consent/" + enc(domainIdentifier) + "?language=" + enc(language)
                        + "&country=" + enc(params == null ? "" : params.countryCode)
                        + (profile == null ? "" : "&identifier=" + enc(profile));
                String body = request("GET", url, null);
                JSONObject downloaded = new JSONObject(body);
                synchronized (OTPublishersHeadlessSDK.class) {
                    setup = downloaded;
                    baseUrl = base;
                    appId = domainIdentifier;
                    identifier = profile;
                }
                main.post(() -> callback.onSuccess(new OTResponse("OTSuccess", 200, "Data downloaded", body)));
            } catch (IOException | JSONException e) {
                main.post(() -> callback.onFailure(new OTResponse("OTError", 1, "Download failed: " + e, "")));
            }
        }, "ot-download").start();
    }

    /** True once the set-up is downloaded while neither this device nor the profile holds a consent. */
    public boolean shouldShowBanner() {
        JSONObject s = setup;
        return s != null && s.optJSONObject("consent") == null && prefs().getString(consentKey(), null) == null;
    }

    /**
     * The banner is a plain AlertDialog built from the downloaded texts here, not OneTrust's own
     * banner UI.
     */
    public void showBannerUI(AppCompatActivity activity) {
        JSONObject s = setup;
        if (s == null) return;
        JSONObject banner = s.optJSONObject("banner");
        if (banner == null) return;
        new AlertDialog.Builder(activity)
                .setTitle(banner.optString("title"))
                .setMessage(banner.optString("text"))
                .setCancelable(false)
                .setPositiveButton(banner.optString("acceptAll"), (d, w) -> save(choices(s, true)))
                .setNegativeButton(banner.optString("rejectAll"), (d, w) -> save(choices(s, false)))
                .setNeutralButton(banner.optString("settings"), (d, w) -> showPreferenceCenterUI(activity, null))
                .show();
    }

    /** A list of the purpose groups to switch on or off; the always active ones stay on. */
    public void showPreferenceCenterUI(FragmentActivity activity, OTConfiguration configuration) {
        // The configuration argument is ignored here, so a sync notification view set on it never
        // shows, unlike OneTrust, which displays it while the profile syncs.
        JSONObject s = setup;
        if (s == null) return;
        JSONObject centre = s.optJSONObject("preferenceCenter");
        JSONArray groups = s.optJSONArray("groups");
        if (centre == null || groups == null) return;
        JSONObject current = currentConsent(s);
        String[] names = new String[groups.length()];
        boolean[] checked = new boolean[groups.length()];
        for (int i = 0; i < groups.length(); i++) {
            JSONObject g = groups.optJSONObject(i);
            names[i] = g.optString("name");
            checked[i] = g.optBoolean("alwaysActive") || current.optInt(g.optString("id"), g.optInt("default")) == 1;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(centre.optString("title"))
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> {
                    if (groups.optJSONObject(which).optBoolean("alwaysActive")) {
                        ((AlertDialog) d).getListView().setItemChecked(which, true);
                        checked[which] = true;
                    } else {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(centre.optString("confirm"), (d, w) -> {
                    JSONObject chosen = new JSONObject();
                    for (int i = 0; i < groups.length(); i++) {
                        put(chosen, groups.optJSONObject(i).optString("id"), checked[i] ? 1 : 0);
                    }
                    save(chosen);
                })
                .setNegativeButton(centre.optString("close"), null)
                .create();
        dialog.show();
    }

    private static JSONObject choices(JSONObject s, boolean all) {
        JSONObject chosen = new JSONObject();
        JSONArray groups = s.optJSONArray("groups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject g = groups.optJSONObject(i);
            put(chosen, g.optString("id"), all || g.optBoolean("alwaysActive") ? 1 : 0);
        }
        return chosen;
    }

    private JSONObject currentConsent(JSONObject s) {
        String local = prefs().getString(consentKey(), null);
        try {
            if (local != null) return new JSONObject(local);
        } catch (JSONException ignored) {
            // a damaged entry counts as none
        }
        JSONObject profile = s.optJSONObject("consent");
        return profile != null ? profile : new JSONObject();
    }

    private void save(JSONObject chosen) {
        prefs().edit().putString(consentKey(), chosen.toString()).apply();
        String base = baseUrl;
        String profile = identifier;
        if (base == null || profile == null) return;
        String url = base + "/consent/" + enc(appId) + "/" + enc(profile);
        new Thread(() -> {
            try {
                request("POST", url, chosen.toString());
            } catch (IOException ignored) {
                // kept on the device; the profile gets it with the next choice
            }
        }, "ot-sync").start();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String consentKey() {
        return appId + "|" + (identifier == null ? "" : identifier);
    }

    private String resolve(String storageLocation) throws IOException {
        Properties locations = new Properties();
        try (InputStream in = context.getAssets().open(LOCATIONS)) {
            locations.load(in);
        }
        String base = locations.getProperty(storageLocation);
        if (base == null) throw new IOException("no address for storage location " + storageLocation);
        return base;
    }

    private static String request(String method, String url, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(10_000);
        c.setReadTimeout(10_000);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        if (code / 100 != 2) throw new IOException(method + " " + url + ": HTTP " + code);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            return buf.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }

    private static void put(JSONObject o, String key, int value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
