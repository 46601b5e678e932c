// Stand-in for the MyChart SDK (not served): where each data type's Google Fit sync left off (its page token), per linked account.
package epic.mychart.android.library.googlefit;

import java.util.HashMap;
import java.util.Map;

import epic.mychart.android.library.utilities.PrefUtils;

public final class ReadingStore {
    private ReadingStore() {
    }

    private static String key(String linkedId, int dataType) {
        return "GoogleFitPageToken." + linkedId + "." + dataType;
    }

    /** The token a first sync leaves: the next sync asks for the changes since now. */
    public static String getInitialPageToken() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The saved tokens of the data types that have one. */
    public static Map<Integer, String> getPageTokens(String linkedId, int[] dataTypes) {
        Map<Integer, String> tokens = new HashMap<>();
        for (int dataType : dataTypes) {
            String token = PrefUtils.getString(key(linkedId, dataType), null);
            if (token != null) tokens.put(dataType, token);
        }
        return tokens;
    }

    /** Saves where the data type's sync left off. */
    public static void saveUnit(String linkedId, int dataType, String pageToken) {
        PrefUtils.putString(key(linkedId, dataType), pageToken);
    }
}
