package org.talnoro.android.utilities;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers of the download and archive code.
 */
public final class DownloadServicesUtil {

    private DownloadServicesUtil() {
    }

    /** Closes each stream that is open, going on past one that fails to close. */
    public static void closeStreams(Closeable... streams) {
        for (Closeable stream : streams) {
            if (stream == null) continue;
            try {
                stream.close();
            } catch (IOException e) {
                Logger.LogWarn(DownloadServicesUtil.class.getName(), "failed to close a stream", e);
            }
        }
    }
}
