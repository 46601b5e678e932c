/*
 * Declares two request factories: one builds a web service returning a document-center attachment
 * from a document id and org id, the other a test-result blob from mrn, order id and org id.
 */
package epic.mychart.android.library.attachments;

import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.webservice.IWebService;

import epic.mychart.android.library.documentcenter.DocumentCenterAttachmentResponse;
import epic.mychart.android.library.testresults.TestResultBlobResponse;

public interface AttachmentWebService {
    IWebService<DocumentCenterAttachmentResponse> getDocumentCenterWebService(PatientContext patient, String documentId, String orgId, boolean isAttachment, boolean preview);

    IWebService<TestResultBlobResponse> getTestResultWebService(PatientContext patient, String mrn, String orderId, String orgId);
}
