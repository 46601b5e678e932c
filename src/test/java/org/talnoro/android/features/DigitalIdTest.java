/*
 * Shows, prints and mails the member's ID card after signing in as alex and opening the ID Card
 * tab. cardShown waits until both card images have drawables, and each test starts from that
 * state. Printing is read back through HostPrinting.drawn, the bitmaps handed to the print host in
 * order. Mailing is read from the newest outgoing intent, and its attachments are opened through
 * the app's own content resolver. The last test clears stored images so the tab must fetch them
 * while another screen is in front.
 */
package org.talnoro.android.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.print.PrintAttributes;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.digitalid.FullScreenImageActivity;
import org.talnoro.android.licenses.LicensesActivity;
import org.talnoro.android.services.DigitalIdRequestService;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.host.HostPrinting;

import java.util.ArrayList;

/** The ID Card tab: the member's card, both sides, a side enlarged, printed and mailed. */
@RunWith(RobolectricTestRunner.class)
public class DigitalIdTest {

    @Test
    public void idCardShowsBothSidesOfTheMembersCard() throws Exception {
        AppDriver app = cardShown();
        // The enlarge control, not the image itself, opens the full-screen view, and the content
        // description tells which side it shows.
        app.tap("front_image_enlarge");
        assertTrue(SignIn.screen(app), app.waitForActivity(FullScreenImageActivity.class, 10_000));
        assertEquals("Front of ID card", app.require("image").getContentDescription());
        // back() returns to the tab before the back side's control is tapped, and the chain works
        // because back() returns the driver.
        app.back().tap("back_image_enlarge");
        assertTrue(SignIn.screen(app), app.waitForActivity(FullScreenImageActivity.class, 10_000));
        assertEquals("Back of ID card", app.require("image").getContentDescription());
    }

    @Test
    public void idCardPrintsFrontBeforeBackAndMailsBothSides() throws Exception {
        AppDriver app = cardShown();
        // The shown bitmaps are kept so the print check can use assertSame: the printed pages must
        // be these very objects, not equal copies.
        Bitmap front = ((BitmapDrawable) ((ImageView) app.find("front_image")).getDrawable()).getBitmap();
        Bitmap back = ((BitmapDrawable) ((ImageView) app.find("back_image")).getDrawable()).getBitmap();

        // the device's printer has A5 paper: one side a page
        HostPrinting.paper = PrintAttributes.MediaSize.ISO_A5;
        app.menu("print_this_page");
        // A count of exactly two also rules out a blank or repeated page.
        assertEquals(2, HostPrinting.drawn.size());
        assertSame("page 1 is the front", front, HostPrinting.drawn.get(0));
        assertSame("page 2 is the back", back, HostPrinting.drawn.get(1));

        app.menu("send_via_email");
        Intent chooser = app.outsideIntents().get(app.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Two attachments call for SEND_MULTIPLE, whose files come as the EXTRA_STREAM list.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        ArrayList<Uri> sides = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, sides.size());
        for (Uri side : sides) {
            // The authority is the package name plus ".digitalid.provider", so each attachment
            // points at the app's provider rather than a file path.
            assertEquals(app.current().getPackageName() + ".digitalid.provider", side.getAuthority());
            // the mail app reads the side through the provider
            assertTrue(app.current().getContentResolver().openInputStream(side).readAllBytes().length > 0);
        }
        // The first attachment is the front, the same order as the printed pages.
        assertTrue(sides.get(0).getPath().endsWith("FRONT_IMAGE.jpg"));
    }

    @Test
    public void idCardFetchedWhileTheMemberWasAwayShowsOnReturn() throws Exception {
        AppDriver app = Member.signedIn("alex");
        Context context = app.current();
        // no card kept on the device: the tab asks the service for it
        DigitalIdRequestService.clearInternalStorage(context);
        // Clicking the tab's container starts the request for the card, which the service has to
        // fetch.
        app.require("id_card_container").performClick();
        // the member opens another screen before the card comes
        app.current().startActivity(new Intent(context, LicensesActivity.class));
        // With LicensesActivity in front, the fetch has to finish while the tab is not shown.
        assertTrue(SignIn.screen(app), SignIn.waitForScreen(app, "LicensesActivity"));
        // Polls storage through the context captured before leaving, so it tracks the service's
        // result, not the screen, for up to 20 s.
        assertTrue(app.waitUntil(() -> DigitalIdRequestService.hasExistingImages(context), 20_000));
        // settle() lets pending work run before back() returns to the tab, which must then load
        // the stored images.
        app.settle().back();
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("front_image") != null
                && ((ImageView) app.find("front_image")).getDrawable() != null
                && ((ImageView) app.find("back_image")).getDrawable() != null, 20_000));
    }

    /**
     * Signs in, opens the tab and waits up to 20 s until the front view exists and both views hold
     * a drawable.
     */
    private static AppDriver cardShown() throws Exception {
        AppDriver app = Member.signedIn("alex");
        app.tap("ID Card");
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("front_image") != null
                && ((ImageView) app.find("front_image")).getDrawable() != null
                && ((ImageView) app.find("back_image")).getDrawable() != null, 20_000));
        return app;
    }
}
