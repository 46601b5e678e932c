package org.talnoro.android.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's print service and PDF writer (robolectric.properties installs them). A job that the
 * app hands to PrintManager is printed at once on the device's printer, as the member would confirm
 * the system's print dialog: laid out on the printer's paper (paper; Letter unless a test loads
 * another), all its pages written; the host prints a line for it. PdfDocument is native on the
 * device: each page here is a canvas that notes the bitmaps drawn on it (drawn).
 */
public final class HostPrinting {
    /** The paper in the device's printer. */
    public static PrintAttributes.MediaSize paper = PrintAttributes.MediaSize.NA_LETTER;
    /** The bitmaps drawn on the pages of the PDFs written, in order. */
    public static final List<Bitmap> drawn = new ArrayList<>();

    private HostPrinting() {
    }

    @Implements(PrintManager.class)
    public static class PrintService {
        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            drawn.clear();
            PrintAttributes printer = new PrintAttributes.Builder().setMediaSize(paper)
                    .setResolution(new PrintAttributes.Resolution("printer", "printer", 300, 300))
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
            adapter.onStart();
            adapter.onLayout(null, printer, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
                @Override
                public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                    write(name, adapter, info);
                }

                @Override
                public void onLayoutFailed(CharSequence error) {
                    System.out.println("[host] print of " + name + " failed: " + error);
                }
            }, null);
            adapter.onFinish();
            return null;
        }

        private static void write(String name, PrintDocumentAdapter adapter, PrintDocumentInfo info) {
            try {
                File out = File.createTempFile("print", ".pdf");
                out.deleteOnExit();
                adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES},
                        ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE), new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                System.out.println("[host] printed \"" + name + "\": " + info.getPageCount()
                                        + " page(s) on " + paper.getId());
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                System.out.println("[host] print of " + name + " failed: " + error);
                            }
                        });
            } catch (IOException e) {
                System.out.println("[host] print of " + name + " failed: " + e);
            }
        }
    }

    @Implements(PdfDocument.class)
    public static class PdfPages {
        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            Canvas canvas = new Canvas() {
                @Override
                public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                    drawn.add(bitmap);
                }

                @Override
                public int getWidth() {
                    return info.getPageWidth();
                }

                @Override
                public int getHeight() {
                    return info.getPageHeight();
                }
            };
            return ReflectionHelpers.callConstructor(PdfDocument.Page.class, ClassParameter.from(Canvas.class, canvas),
                    ClassParameter.from(PdfDocument.PageInfo.class, info));
        }

        @Implementation
        protected void finishPage(PdfDocument.Page page) {
        }

        @Implementation
        protected void writeTo(OutputStream out) {
        }

        @Implementation
        protected void close() {
        }
    }
}
