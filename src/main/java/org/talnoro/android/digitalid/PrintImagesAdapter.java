/*
 * Renders the ID card images into a PDF for the Android print framework. onLayout chooses one or
 * two pages from the paper height, creates a new PrintedPdfDocument, and stores the attributes and
 * page count. onWrite depends on that state: it draws each requested page with bitmaps fetched
 * from the ImagesContainer at that moment, writes the PDF to the destination and closes the
 * document. The framework calls onLayout before onWrite, and may call both again when the user
 * changes print settings.
 */
package org.talnoro.android.digitalid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class PrintImagesAdapter extends PrintDocumentAdapter {
    
    private PrintedPdfDocument pdfDocument;

    private ImagesContainer imagesContainer;

    private int pageCount;

    private PrintAttributes printAttributes;

    private Context context;
    
    PrintImagesAdapter(ImagesContainer imagesContainer, Context context) {
        this.imagesContainer = imagesContainer;
        this.context = context;
    }

    @Override
    public void onLayout(PrintAttributes old, PrintAttributes attributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // If the job is cancelled, the framework is told the layout was cancelled.
        cancellationSignal.setOnCancelListener(callback::onLayoutCancelled);

        // Calculates how many pages to print.
        final int requestedHeight = Objects.requireNonNull(attributes.getMediaSize()).getHeightMils();
        // Heights are in mils, thousandths of an inch. A page shorter than 10 inches gets two
        // pages with one image each, and a taller page fits both images. For example, 8000 mils
        // gives 2 pages and 11000 mils (US Letter) gives 1.
        final int pagesHeight = requestedHeight < 10000 ? 2 : 1;

        // Create PrintedPdfDocument
        pdfDocument = new PrintedPdfDocument(context, attributes);
        printAttributes = attributes;

        // Page count has changed - new pages were created, report to the framework.
        final boolean layoutNeeded = pagesHeight != pageCount;

        pageCount = pagesHeight;
        PrintDocumentInfo info = new PrintDocumentInfo
                .Builder("print_file.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(pageCount)
                .build();

        callback.onLayoutFinished(info, layoutNeeded);

    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // On cancel the document is closed and cleared. The next write builds a fresh document.
        if (pdfDocument == null) {
            pdfDocument = new PrintedPdfDocument(context, printAttributes);
        }

        // Cancellation is checked before each page, so a cancel stops drawing partway through.
        for (int i = 0; i < pageCount; i++) {
            if (cancellationSignal.isCanceled()) {
                pdfDocument.close();
                pdfDocument = null;
                callback.onWriteCancelled();
                return;
            }
            // Pages are numbered from 0 and are skipped unless a requested range covers them.
            if (pageRangesContainPage(i, pages)) {
                final PdfDocument.Page page = pdfDocument.startPage(i);
                drawPage(i, page.getCanvas());
                pdfDocument.finishPage(page);
            }
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(destination.getFileDescriptor());
            pdfDocument.writeTo(fileOutputStream);
        } catch (IOException e) {
            // The failure message is the exception text, and the finally block still closes the
            // document.
            callback.onWriteFailed(e.toString());
            return;
        } finally {
            // The document is closed on both success and failure, so each onWrite consumes the one
            // built by the preceding onLayout, or a fresh one if that was already used.
            pdfDocument.close();
            pdfDocument = null;
        }
        // The requested ranges are reported back as the pages written.
        callback.onWriteFinished(pages);
    }

    private boolean pageRangesContainPage(final int page, final PageRange[] pageRanges) {
        for (PageRange pageRange: pageRanges) {
            // Range bounds are inclusive, so a range from 0 to 0 on a two-page document writes
            // only page 0.
            if (page >= pageRange.getStart() && page <= pageRange.getEnd()) return true;
        }
        return false;
    }

    private void drawPage(final int current, final Canvas canvas) {
        // A single page splits the canvas into two halves with 10-unit margins and a 20-unit gap
        // between them. For a 600 by 800 canvas, the top rect is (10,10,590,390) and holds
        // getBackImage, and the bottom rect is (10,410,590,790) and holds getFrontImage.
        if (pageCount == 1) {
            Rect firstRect = new Rect(10,
                    10,
                    canvas.getWidth() - 10,
                    (canvas.getHeight() / 2) - 10);
            drawImage(imagesContainer.getBackImage(), canvas, firstRect);

            Rect secondRect = new Rect(10,
                    (canvas.getHeight() / 2) + 10,
                    canvas.getWidth() - 10,
                    canvas.getHeight() - 10);
            drawImage(imagesContainer.getFrontImage(), canvas, secondRect);
        } else {
            Rect finalRect = new Rect(10,
                    10,
                    canvas.getWidth() - 10,
                    canvas.getHeight() - 10);
            // With two pages, page 0 shows getBackImage and page 1 shows getFrontImage, each
            // filling the canvas inside a 10-unit margin.
            Bitmap bitmap = current == 0 ? imagesContainer.getBackImage() : imagesContainer.getFrontImage();
            drawImage(bitmap, canvas, finalRect);
        }
    }

    private void drawImage(Bitmap bitmap, Canvas canvas, Rect rect) {
        Paint paint = new Paint();
        // A null source rect draws the whole bitmap scaled to fill rect. Width and height stretch
        // independently, so the aspect ratio is not kept.
        canvas.drawBitmap(bitmap, null, rect, paint);
    }
}
