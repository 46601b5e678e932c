// Stand-in for the MyChart SDK (not served): this device's Google Fit link for the signed-in patient (kept on the device) and its scheduled background sync.
package epic.mychart.android.library.googlefit;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.utilities.PrefUtils;

public class GoogleFitPrefs {
    static final String JOB = "epic.mychart.android.library.googlefit.GoogleFitJobScheduler#";
    private static final int JOB_ID = 50010;
    private static final long SYNC_INTERVAL_MS = 6 * 60 * 60 * 1000L;

    private final Context _context;

    public GoogleFitPrefs(Context context) {
        _context = context == null ? null : context.getApplicationContext();
        PrefUtils.initialize(context);
    }

    private static String key(String name) {
        return PrefUtils.getUserKeyPrefix() + "GoogleFit." + name;
    }

    /** The MyChart account the link belongs to. */
    public String getAccountId() {
        return AppUtils.getAccountId();
    }

    public String getLinkedId() {
        return PrefUtils.getString(key("linkedid"), "");
    }

    public String getRefreshToken() {
        return PrefUtils.getString(key("refreshtoken"), "");
    }

    /** This device holds a link (its id and a Google refresh token). */
    public boolean hasCredentials() {
        return !getLinkedId().isEmpty() && !getRefreshToken().isEmpty();
    }

    public boolean isLinked() {
        return hasCredentials();
    }

    /** Other devices of the account are linked (as the loaded Google Fit setup lists them). */
    public boolean hasOtherConnections() {
        GoogleFitInfo info = GoogleFitInfo.getCurrent();
        return info != null && !info.getLinkedDevices().isEmpty();
    }

    public boolean isWifiOnly() {
        return PrefUtils.getBoolean(key("wifionly"), false);
    }

    public int[] getDisabledRows() {
        return parse(PrefUtils.getString(key("disabledrows"), ""));
    }

    /** The rows that synced when the link was made. */
    public int[] getOriginalRows() {
        return parse(PrefUtils.getString(key("originalrows"), ""));
    }

    public void clear() {
        for (String name : new String[]{"linkedid", "refreshtoken", "wifionly", "disabledrows", "originalrows"}) {
            PrefUtils.remove(key(name));
        }
        if (_context != null) {
            JobScheduler scheduler = _context.getSystemService(JobScheduler.class);
            if (scheduler != null) scheduler.cancel(JOB_ID);
        }
    }

    /** Forgets this device's link (the server no longer lists the device). */
    public void clearLink() {
        clear();
    }

    /** Keeps the link's settings and schedules the background sync with them (on Wi-Fi only when asked). */
    public void scheduleSync(boolean wifiOnly, PersistableBundle bundle) {
        PrefUtils.putString(key("linkedid"), emptyIfNull(bundle.getString(JOB + "linkedid")));
        PrefUtils.putString(key("refreshtoken"), emptyIfNull(bundle.getString(JOB + "refreshtoken")));
        PrefUtils.putBoolean(key("wifionly"), wifiOnly);
        PrefUtils.putString(key("disabledrows"), join(bundle.getIntArray(JOB + "disabledrows")));
        if (getOriginalRows().length == 0) {
            PrefUtils.putString(key("originalrows"), join(bundle.getIntArray(JOB + "enabledrows")));
        }
        if (_context == null || !hasCredentials()) return;
        JobScheduler scheduler = _context.getSystemService(JobScheduler.class);
        if (scheduler == null) return;
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(_context, GoogleFitJobScheduler.class))
                .setRequiredNetworkType(wifiOnly ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(SYNC_INTERVAL_MS)
                .setExtras(bundle)
                .build());
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    private static String join(int[] ids) {
        if (ids == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            if (sb.length() > 0) sb.append(',');
            sb.append(id);
        }
        return sb.toString();
    }

    private static int[] parse(String ids) {
        if (ids == null || ids.isEmpty()) return new int[0];
        String[] parts = ids.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) result[i] = Integer.parseInt(parts[i]);
        return result;
    }
}
