// Stand-in for the MyChart SDK (not served): told when a shown PDF scrolls.
package com.brivitra.patientengagement.pdfviewer.pdf;

public interface IOnPdfScrollChangeListener {
    void onScrollChanged(int dy);
}
