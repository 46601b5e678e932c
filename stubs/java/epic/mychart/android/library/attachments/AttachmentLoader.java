// Stand-in for the MyChart SDK (not served): fetches a document of the current patient (by its document-center id) or a test result's scanned document from the MyChart server.
package epic.mychart.android.library.attachments;

import android.net.Uri;

import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.WebServiceExceptionType;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import epic.mychart.android.library.documentcenter.DocumentCenterAttachmentResponse;
import epic.mychart.android.library.messages.Attachment;
import epic.mychart.android.library.testresults.TestResultBlobResponse;
import epic.mychart.android.library.utilities.AppUtils;

public final class AttachmentLoader {
    public interface AttachmentCallback {
        void onSuccess(Attachment attachment);

        void onFailure(WebServiceFailedException exception);
    }

    public interface BlobCallback {
        void onSuccess(byte[] content);

        void onFailure(WebServiceFailedException exception);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private AttachmentLoader() {
    }

    private static String patient() {
        return Uri.encode(AppUtils.getCurrentAccountId());
    }

    /** The document's details (name, type, where its content is). */
    public static void getAttachment(String documentId, String orgId, boolean useSourceEncryption, AttachmentCallback callback) {
        if (AppUtils.getUser() == null) {
            callback.onFailure(new WebServiceFailedException(WebServiceExceptionType.WebUnknownError, "not signed in"));
            return;
        }
        String path = "/documents/" + Uri.encode(documentId) + "?patient=" + patient()
                + (orgId == null || orgId.isEmpty() ? "" : "&org=" + Uri.encode(orgId));
        WebService<DocumentCenterAttachmentResponse> ws = AppUtils.newCall(path, DocumentCenterAttachmentResponse.class);
        ws.setCompleteListener(answer -> {
            if (answer == null || answer.getAttachment() == null) {
                callback.onFailure(new WebServiceFailedException(WebServiceExceptionType.ParseError, "no document"));
            } else {
                callback.onSuccess(answer.getAttachment());
            }
        }).setErrorListener(callback::onFailure).run();
    }

    /** The scanned document of a test result (its bytes). */
    public static void getBlob(String blobKey, String orderId, String h2gOrgId, BlobCallback callback) {
        if (AppUtils.getUser() == null) {
            callback.onFailure(new WebServiceFailedException(WebServiceExceptionType.WebUnknownError, "not signed in"));
            return;
        }
        String path = "/testresults/blob?patient=" + patient() + "&blobKey=" + Uri.encode(blobKey) + "&eordId=" + Uri.encode(orderId)
                + (h2gOrgId == null || h2gOrgId.isEmpty() ? "" : "&org=" + Uri.encode(h2gOrgId));
        WebService<TestResultBlobResponse> ws = AppUtils.newCall(path, TestResultBlobResponse.class);
        ws.setCompleteListener(answer -> {
            byte[] content = answer == null ? null : answer.getContent();
            if (content == null) {
                callback.onFailure(new WebServiceFailedException(WebServiceExceptionType.ParseError, "no content"));
            } else {
                callback.onSuccess(content);
            }
        }).setErrorListener(callback::onFailure).run();
    }

    /** Fetches the prepared attachment's content into its file; the callback runs on the main thread. */
    public static void fetchContent(Attachment attachment, ContentCallback callback) {
        WebService<String> ws = AppUtils.newCall(attachment.getUrl(), String.class);
        // the content travels base64 (the call reads text)
        ws.setCompleteListener(base64 -> EXECUTOR.execute(() -> {
            boolean saved;
            try (FileOutputStream out = new FileOutputStream(attachment.getFile())) {
                out.write(android.util.Base64.decode(base64, android.util.Base64.DEFAULT));
                saved = true;
            } catch (IOException | IllegalArgumentException e) {
                saved = false;
            }
            boolean result = saved;
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onComplete(result));
        })).setErrorListener(e -> callback.onComplete(false)).run();
    }

    public interface ContentCallback {
        void onComplete(boolean saved);
    }
}
