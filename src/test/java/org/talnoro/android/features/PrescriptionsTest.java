/*
 * Signs in as alex and covers two pharmacy flows. The help screen is opened from the pharmacy tab,
 * and one of its entries opens a GenericWebView. The transfer form is started through
 * TransferPrescriptionActivity.createIntent from the current activity. It is then walked through
 * its personal and prescription steps by fillThePersonalAndPrescriptionSteps, which must start on
 * the first step. The last step is submitted by the order button or by the order-later row, and
 * the test waits for the confirmation.
 */
package org.talnoro.android.features;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.medications.TransferPrescriptionActivity;
import org.talnoro.android.pharmacy.PharmacyCustomerServiceActivity;
import org.talnoro.android.webview.GenericWebView;

/**
 * The pharmacy tab's help, and the native prescription transfer form: nothing in the app starts
 * that form (the tab's transfer entry opens the web transfer), so it is started by its intent.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionsTest {

    @Test
    public void pharmacyHelpListsTheServicesPages() throws Exception {
        AppDriver app = Member.signedIn("alex");
        // The taps chain: the pharmacy tab first, then its help layout.
        app.tap("pharmacy_container").tap("pharmacyHelpLayout");
        assertTrue(app.waitForActivity(PharmacyCustomerServiceActivity.class, 10_000));
        assertTrue(SignIn.screen(app), app.waitForText("Refill by mail", 10_000));
        // This help entry opens its page inside the app's GenericWebView.
        app.tap("Refill by mail");
        assertTrue(SignIn.screen(app), app.waitForActivity(GenericWebView.class, 10_000));
    }

    @Test
    public void transferFormChecksEachStepAndSendsTheTransfer() throws Exception {
        AppDriver app = Member.signedIn("alex");
        app.current().startActivity(TransferPrescriptionActivity.createIntent(app.current()));
        assertTrue(app.waitForActivity(TransferPrescriptionActivity.class, 10_000));
        // settle() lets the form lay out before the first tap.
        app.settle();

        // an empty step is not left
        app.tap("next");
        // The first field's validation message shows, and the form stays on its first step.
        assertTrue(SignIn.screen(app), app.find("Enter a valid First name") != null);

        fillThePersonalAndPrescriptionSteps(app);
        // The order button shows only after both filled steps have passed validation.
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("order_button") != null, 10_000));

        app.tap("order_button").tap("submit_button_layout");
        // The confirmation is waited for up to 20 s after submitting.
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("confirm_message") != null, 20_000));
    }

    @Test
    public void theOrderLaterRowChoosesOrderLater() throws Exception {
        AppDriver app = Member.signedIn("alex");
        app.current().startActivity(TransferPrescriptionActivity.createIntent(app.current()));
        assertTrue(app.waitForActivity(TransferPrescriptionActivity.class, 10_000));
        app.settle();
        fillThePersonalAndPrescriptionSteps(app);
        // Waits for the order-later row on the last step before tapping it.
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("order") != null, 10_000));

        // the row, not its radio button
        app.tap("order").tap("submit_button_layout");
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("confirm_message") != null, 20_000));
    }

    /** The transfer form's first two steps, filled in and left. */
    private static void fillThePersonalAndPrescriptionSteps(AppDriver app) {
        app.type("first_name", "Alex").type("last_name", "Rivera").type("date_of_birth", "01/02/1980");
        // Done is tapped only when it is on screen, so the helper runs whether or not the date
        // entry raises it.
        if (app.find("Done") != null) app.tap("Done");
        // "yes" answers the step's yes/no choice, and next leaves the personal step.
        app.type("phone_number", "2065550100").tap("yes").tap("next");
        // The current pharmacy field appearing marks the prescription step.
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("cur_pharmacy") != null, 10_000));
        app.type("cur_pharmacy", "Corner Drug").type("pharmacy_phone", "2065550111").type("prescription", "RX123")
                .type("medication_name", "Amoxicillin").type("doctors_name", "Dana Brooks").tap("supply");
        // supply opens a choice in which THIRTY is picked, button2 then closes it, and next leaves
        // the prescription step.
        app.tap("THIRTY").tap("button2").tap("next");
    }
}
