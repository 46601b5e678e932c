// Stand-in for the MyChart SDK (not served): shares the fetched documents (the app's cache) with the app that shows them.
package epic.mychart.android.library.attachments;

import android.content.Context;

import androidx.core.content.FileProvider;

public class AttachmentFileProvider extends FileProvider {
    public static String authority(Context context) {
        return context.getPackageName() + ".mychart-attachments";
    }
}
