// Stand-in for the MyChart SDK (not served): shows a fetched document: a PDF in the app's viewer, anything else in an app of the device (or saved where the user picks).
package epic.mychart.android.library.messages;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.IOException;
import java.nio.file.Files;

import epic.mychart.android.library.customviews.PdfViewerActivity;
import epic.mychart.android.library.attachments.AttachmentFileProvider;
import epic.mychart.android.library.attachments.AttachmentLoader;

public final class AttachmentOpener {
    /** Told whether the document was shown (the screen then waits for the viewer to return). */
    public interface OpenCallback {
        void onComplete(boolean success);
    }

    static final int REQUEST_VIEW = 734;
    /** The request that asks where to save a document (the launchers write it there). */
    static final int REQUEST_SAVE = 733;

    private AttachmentOpener() {
    }

    /** Shows the document in the app: a PDF in the viewer, another type in an app of the device. */
    public static void downloadAttachment(Attachment attachment, Context context, OpenCallback callback) {
        AttachmentLoader.fetchContent(attachment, saved -> {
            if (!saved) {
                callback.onComplete(false);
                return;
            }
            if (attachment.isPdf()) {
                try {
                    byte[] content = Files.readAllBytes(attachment.getFile().toPath());
                    start(context, PdfViewerActivity.createIntent(context, content, attachment.getName(), true, true, ""), REQUEST_VIEW);
                    callback.onComplete(true);
                } catch (IOException e) {
                    callback.onComplete(false);
                }
            } else {
                callback.onComplete(view(context, attachment));
            }
        });
    }

    /** Hands the document to an app of the device; with none for its type, asks where to save it. */
    public static void openAttachment(Attachment attachment, Context context, OpenCallback callback) {
        AttachmentLoader.fetchContent(attachment, saved -> callback.onComplete(saved && view(context, attachment)));
    }

    private static boolean view(Context context, Attachment attachment) {
        Uri uri = AttachmentFileProvider.getUriForFile(context, AttachmentFileProvider.authority(context), attachment.getFile());
        String ext = attachment.getExtension() == null ? "" : attachment.getExtension().replaceFirst("^\\.", "").toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            start(context, view, REQUEST_VIEW);
            return true;
        } catch (ActivityNotFoundException e) {
            Intent save = new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(type == null ? "*/*" : type).putExtra(Intent.EXTRA_TITLE, attachment.getFile().getName());
            try {
                start(context, save, REQUEST_SAVE);
                return true;
            } catch (ActivityNotFoundException none) {
                return false;
            }
        }
    }

    private static void start(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
