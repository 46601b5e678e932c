// Stand-in for the MyChart SDK (not served): why a PDF could not be shown.
package com.brivitra.patientengagement.core.pdfviewer;

public enum PdfErrorCode { DOWNLOAD_FAILED, VERSION_NOT_SUPPORTED }
