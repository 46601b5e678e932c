package org.talnoro.android.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.R;
import org.talnoro.android.benefits.explanation.ClaimDetailsActivity;
import org.talnoro.android.benefits.explanation.ExpOfBenefitsActivity;
import org.talnoro.android.benefits.explanation.ExpOfBenefitsDetailActivity;
import org.talnoro.android.benefits.explanation.PaymentSummaryActivity;
import org.talnoro.android.benefits.status.ClaimDetailsStatusActivity;
import org.talnoro.android.benefits.status.UsageStatusActivity;
import org.talnoro.android.benefits.status.UsageStatusFilterResultActivity;
import org.talnoro.android.coveragedoc.CoverageAgreementActivity;
import org.talnoro.android.coveragedoc.CoverageDocsActivity;
import org.talnoro.android.coveragedoc.PdfViewActivity;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.services.BenefitsUsageStatusRequestService;

import java.io.File;
import java.nio.file.Files;

/** My Plan's benefits screens with the signed-in member's claims, usage and coverage documents. */
@RunWith(RobolectricTestRunner.class)
public class BenefitsTest {

    @Test
    public void explanationOfBenefitsSearchesAMonthRangeAndOpensAClaim() throws Exception {
        AppDriver app = Member.signedIn("alex");
        app.tap("My Plan").tap("eob_container");
        assertTrue(app.waitForActivity(ExpOfBenefitsActivity.class, 10_000));

        // an end before the start: told so
        ((Spinner) app.require("end_year")).setSelection(1);
        app.settle().tap("find_statements");
        assertEquals(app.current().getString(R.string.ExplanationOfBenefits_incorrect_date_range),
                ((TextView) app.require("date_range_state")).getText().toString());

        ((Spinner) app.require("end_year")).setSelection(0);
        app.settle().tap("find_statements");
        assertTrue(SignIn.screen(app), app.waitForText("E24001", 20_000));
        assertTrue(SignIn.screen(app), app.find("Page 1 of 2") != null);

        app.tap("E24001");
        assertTrue(app.waitForActivity(ExpOfBenefitsDetailActivity.class, 10_000));
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("claim_details") != null, 20_000));
        app.tap("claim_details");
        assertTrue(SignIn.screen(app), app.waitForActivity(ClaimDetailsActivity.class, 10_000));
        app.back();
        app.tap("payment_summary");
        assertTrue(SignIn.screen(app), app.waitForActivity(PaymentSummaryActivity.class, 10_000));
    }

    @Test
    public void claimDetailIgnoresTheUsageDetailAnswer() throws Exception {
        AppDriver app = Member.signedIn("alex");
        app.tap("My Plan").tap("eob_container");
        assertTrue(app.waitForActivity(ExpOfBenefitsActivity.class, 10_000));
        assertTrue(SignIn.screen(app), app.waitForText("E24001", 20_000));
        app.tap("E24001");
        assertTrue(app.waitForActivity(ExpOfBenefitsDetailActivity.class, 10_000));
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("claim_details") != null, 20_000));

        // the usage screen's detail answer comes under its own action, not the claim's
        app.current().startService(BenefitsUsageStatusRequestService.createBenefitDetailRequestIntent(app.current(),
                "M500001", "Year=2026&TableData=&CategoryCode=MED"));
        app.waitFor(3000);
        assertTrue(app.current() instanceof ExpOfBenefitsDetailActivity);
        assertNull(app.find(app.current().getString(R.string.ExplanationOfBenefits_def_error_during_request)));
        assertTrue(SignIn.screen(app), app.find("claim_details") != null);
    }

    @Test
    public void usageStatusNeedsABenefitTypeThenShowsTheGroupsUsage() throws Exception {
        AppDriver app = Member.signedIn("alex");
        app.tap("My Plan").tap("benefits_usage_status_container");
        assertTrue(app.waitForActivity(UsageStatusActivity.class, 10_000));
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("type_placeholder") != null
                && app.find("type_placeholder").isEnabled(), 20_000));

        app.tap("continue_search");
        assertTrue(SignIn.screen(app), app.find(app.current().getString(R.string.BenefitsUsageStatus_select_any_benefit_type)) != null);
        app.tap("OK");

        app.tap("type_placeholder");
        ((Spinner) app.require("type")).setSelection(0);
        app.settle().tap("continue_search");
        assertTrue(SignIn.screen(app), app.waitForActivity(UsageStatusFilterResultActivity.class, 20_000));
        assertTrue(SignIn.screen(app), app.waitForText("Remaining: $451.20", 10_000));
        app.tap("details");
        assertTrue(SignIn.screen(app), app.waitForActivity(ClaimDetailsStatusActivity.class, 10_000));
        assertTrue(SignIn.screen(app), app.waitForText("E24001", 10_000));
    }

    @Test
    public void coverageDocumentsShowTheDownloadedPdf() throws Exception {
        AppDriver app = Member.signedIn("alex");
        app.tap("My Plan").tap("cov_docs_container");
        assertTrue(app.waitForActivity(CoverageDocsActivity.class, 10_000));
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("view_pdf") != null, 20_000));
        assertTrue(SignIn.screen(app), app.find("Northwind Traders Employees") != null);

        app.tap("view_pdf");
        assertTrue(SignIn.screen(app), app.waitForActivity(PdfViewActivity.class, 20_000));
        File[] pdfs = app.current().getCacheDir().listFiles((dir, name) -> name.endsWith(".pdf"));
        assertTrue(pdfs != null && pdfs.length > 0);
        assertTrue(new String(Files.readAllBytes(pdfs[0].toPath()), "ISO-8859-1").startsWith("%PDF"));
        // the documents screen finished as the PDF opened, and its loading dialog went with it
        app.back();
        app.tap("ID Card");
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("front_image") != null, 20_000));
        assertNull(SignIn.screen(app), app.find(app.current().getString(R.string.Base_loading)));
    }

    @Test
    public void coverageAgreementFromItsLinkShowsTheCertificateOfCoverage() throws Exception {
        AppDriver app = Member.signedIn("alex");
        app.tap("My Plan").tap("cov_docs_container");
        assertTrue(app.waitForActivity(CoverageDocsActivity.class, 10_000));
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("top_text") != null, 20_000));
        // the link in the screen's top text
        app.tap("coverage agreement");
        assertTrue(SignIn.screen(app), app.waitForActivity(CoverageAgreementActivity.class, 10_000));
        assertTrue(SignIn.screen(app), app.waitForText(app.current().getString(R.string.CoverageDocuments_current_agreement), 20_000));

        app.tap("view_pdf");
        assertTrue(SignIn.screen(app), app.waitForActivity(PdfViewActivity.class, 20_000));
        File[] pdfs = app.current().getCacheDir().listFiles((dir, name) -> name.endsWith(".pdf"));
        assertTrue(pdfs != null && pdfs.length > 0);
        String pdf = new String(Files.readAllBytes(pdfs[0].toPath()), "ISO-8859-1");
        assertTrue(pdf, pdf.contains("(Certificate of Coverage)"));
    }
}
