// Stand-in for the MyChart SDK (not served): the MyChart server's answer for a document-center document.
package epic.mychart.android.library.documentcenter;

import com.google.gson.annotations.SerializedName;

import epic.mychart.android.library.messages.Attachment;

public class DocumentCenterAttachmentResponse {
    @SerializedName("Attachment") private Attachment _attachment;

    public Attachment getAttachment() {
        return _attachment;
    }
}
