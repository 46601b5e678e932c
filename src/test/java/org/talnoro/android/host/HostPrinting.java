package org.talnoro.android.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.RenderParams;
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
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's print service, PDF writer and PDF renderer (robolectric.properties installs them). A
 * job that the app hands to PrintManager is printed at once on the device's printer, as the member
 * would confirm the system's print dialog: laid out on the printer's paper (paper; Letter unless a test loads
 * another), all its pages written; the host prints a line for it. PdfDocument is native on the
 * device: each page here is a canvas that notes the bitmaps drawn on it (drawn). So is PdfRenderer's
 * reader (PdfProcessor): here it opens a PDF's pages, their count and sizes from the file, and draws
 * each one as a plain white page.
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

    @Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
    public static class PdfRendering {
        private static final Pattern OBJECT = Pattern.compile("(?s)\\d+\\s+\\d+\\s+obj\\b(.*?)endobj");
        private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*]");
        /** Each page's width and height in points. */
        private final List<int[]> pages = new ArrayList<>();

        @Implementation
        protected void __constructor__() {
        }

        /** The pages of the file: its page objects, each of its own media box or else the page tree's (Letter without one). */
        @Implementation
        protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
            String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
            if (!pdf.startsWith("%PDF-")) throw new IOException("file not in PDF format or corrupted");
            int[] inherited = {612, 792};
            List<String> kids = new ArrayList<>();
            for (Matcher object = OBJECT.matcher(pdf); object.find(); ) {
                String body = object.group(1);
                if (body.matches("(?s).*/Type\\s*/Pages\\b.*")) inherited = size(body, inherited);
                else if (body.matches("(?s).*/Type\\s*/Page\\b.*")) kids.add(body);
            }
            for (String page : kids) pages.add(size(page, inherited));
        }

        private static int[] size(String body, int[] otherwise) {
            Matcher box = MEDIA_BOX.matcher(body);
            if (!box.find()) return otherwise;
            return new int[] {(int) Math.abs(Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1))),
                    (int) Math.abs(Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2)))};
        }

        @Implementation
        protected int getNumPages() {
            return pages.size();
        }

        @Implementation
        protected int getPageWidth(int page) {
            return pages.get(page)[0];
        }

        @Implementation
        protected int getPageHeight(int page) {
            return pages.get(page)[1];
        }

        /** A plain white page over the bitmap (within destClip when given). */
        @Implementation
        protected void renderPage(int page, Bitmap bitmap, Rect destClip, Matrix transform, RenderParams params, boolean renderFormFields) {
            Canvas canvas = new Canvas(bitmap);
            if (destClip != null) canvas.clipRect(destClip);
            canvas.drawColor(Color.WHITE);
        }

        @Implementation
        protected void retainPage(int page) {
        }

        @Implementation
        protected void releasePage(int page) {
        }

        @Implementation
        protected void ensurePdfDestroyed() {
            pages.clear();
        }
    }
}
