// Stand-in for the MyChart SDK (not served): told when a PDF has been shown or could not be.
package com.brivitra.patientengagement.pdfviewer.pdf;

import com.brivitra.patientengagement.core.pdfviewer.PdfErrorCode;

public interface IOnPdfLoadListener {
    void onLoaded();

    void onError(PdfErrorCode errorCode);
}
