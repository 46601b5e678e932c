package org.talnoro.android.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.talnoro.android.digitalid.FullScreenImageActivity;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** The ID Card tab: the member's card, both sides, a side enlarged, printed and mailed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DigitalIdTest.PrintService.class, DigitalIdTest.PdfPages.class})
public class DigitalIdTest {

    @Test
    public void idCardShowsBothSidesOfTheMembersCard() throws Exception {
        AppDriver app = cardShown();
        app.tap("front_image_enlarge");
        assertTrue(SignIn.screen(app), app.waitForActivity(FullScreenImageActivity.class, 10_000));
        assertEquals("Front of ID card", app.require("image").getContentDescription());
        app.back().tap("back_image_enlarge");
        assertTrue(SignIn.screen(app), app.waitForActivity(FullScreenImageActivity.class, 10_000));
        assertEquals("Back of ID card", app.require("image").getContentDescription());
    }

    @Test
    public void idCardPrintsFrontBeforeBackAndMailsBothSides() throws Exception {
        AppDriver app = cardShown();
        Bitmap front = ((BitmapDrawable) ((ImageView) app.find("front_image")).getDrawable()).getBitmap();
        Bitmap back = ((BitmapDrawable) ((ImageView) app.find("back_image")).getDrawable()).getBitmap();

        app.menu("print_this_page");
        PrintDocumentAdapter job = PrintService.job;
        assertNotNull("nothing sent to the printer", job);
        // A5 paper: one side a page
        PrintAttributes a5 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A5)
                .setResolution(new PrintAttributes.Resolution("r", "r", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        job.onLayout(null, a5, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
        }, null);
        File out = File.createTempFile("print", ".pdf");
        job.onWrite(new PageRange[] {PageRange.ALL_PAGES}, ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE),
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                });
        assertEquals(2, PdfPages.drawn.size());
        assertSame("page 1 is the front", front, PdfPages.drawn.get(0));
        assertSame("page 2 is the back", back, PdfPages.drawn.get(1));

        app.menu("send_via_email");
        Intent chooser = app.outsideIntents().get(app.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        ArrayList<Uri> sides = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, sides.size());
        for (Uri side : sides) {
            assertEquals(app.current().getPackageName() + ".digitalid.provider", side.getAuthority());
            // the mail app reads the side through the provider
            assertTrue(app.current().getContentResolver().openInputStream(side).readAllBytes().length > 0);
        }
        assertTrue(sides.get(0).getPath().endsWith("FRONT_IMAGE.jpg"));
    }

    private static AppDriver cardShown() throws Exception {
        AppDriver app = Member.signedIn("alex");
        app.tap("ID Card");
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("front_image") != null
                && ((ImageView) app.find("front_image")).getDrawable() != null
                && ((ImageView) app.find("back_image")).getDrawable() != null, 20_000));
        return app;
    }

    /** The device's print service: it takes the job that the app hands to PrintManager. */
    @Implements(PrintManager.class)
    public static class PrintService {
        static PrintDocumentAdapter job;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            job = adapter;
            return null;
        }
    }

    /** The device's PDF writer (native): each page a canvas that notes the bitmap drawn on it. */
    @Implements(PdfDocument.class)
    public static class PdfPages {
        static final List<Bitmap> drawn = new ArrayList<>();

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
