// Stand-in for the MyChart SDK (not served): device helpers of the SDK's screens (writing a download to the place the user chose).
package epic.mychart.android.library.utilities;

import android.os.ParcelFileDescriptor;

import java.io.FileOutputStream;
import java.io.IOException;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** Writes the bytes to the open file and closes it; false when that fails. */
    public static boolean writeBytesToFile(ParcelFileDescriptor descriptor, byte[] bytes) {
        if (descriptor == null || bytes == null) return false;
        try (ParcelFileDescriptor pfd = descriptor; FileOutputStream out = new FileOutputStream(pfd.getFileDescriptor())) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the bytes to the open file and closes it; false when that fails. */
    public static boolean writeToFile(ParcelFileDescriptor descriptor, byte[] bytes) {
        return writeBytesToFile(descriptor, bytes);
    }

    /** Copies the file into the open file and closes it; false when that fails. */
    public static boolean writeFile(ParcelFileDescriptor descriptor, java.io.File file) {
        if (file == null) return false;
        try {
            return writeBytesToFile(descriptor, java.nio.file.Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return false;
        }
    }

    /** Told how saving a download went: the place was asked for (success), saving cannot start (failure), nothing left to do (complete). */
    public interface DownloadCallback {
        void onComplete();

        void onFailure();

        void onSuccess();
    }

    /**
     * Saves the fetched file where the user picks: asks for the place (request 733, which the
     * screen answers by writing the file there).
     */
    public static void downloadFile(epic.mychart.android.library.customactivities.MyChartActivity activity, String url, String extension,
                                    java.io.File file, DownloadCallback callback) {
        if (file == null || !file.exists()) {
            callback.onFailure();
            return;
        }
        String ext = extension == null ? "" : extension.replaceFirst("^\\.", "").toLowerCase(java.util.Locale.US);
        String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        android.content.Intent save = new android.content.Intent(android.content.Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(android.content.Intent.CATEGORY_OPENABLE)
                .setType(type == null ? "*/*" : type)
                .putExtra(android.content.Intent.EXTRA_TITLE, file.getName());
        try {
            activity.startActivityForResult(save, 733);
            callback.onSuccess();
        } catch (android.content.ActivityNotFoundException e) {
            callback.onFailure();
        }
    }
}
