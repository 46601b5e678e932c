/*
 * Drives the My Plan benefits screens in Robolectric as a signed-in member, checking statement
 * searches, claim details, usage status, coverage documents and the coverage agreement against
 * what the local server answers. Each test taps through the UI with AppDriver and waits, with a
 * timeout, for an activity or a text. On failure it prints the screen through SignIn.screen. Three
 * private helpers share the work: tapViewPdf checks a coverage row's group before tapping its
 * button, shownPdf reads the file the PDF viewer was started with, and openedPage follows a link's
 * browser intent and fetches that page.
 */
package org.talnoro.android.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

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
        // settle lets the spinner's new selection take effect before the tap, so the reversed
        // range is what the search checks.
        app.settle().tap("find_statements");
        assertEquals(app.current().getString(R.string.ExplanationOfBenefits_incorrect_date_range),
                ((TextView) app.require("date_range_state")).getText().toString());

        ((Spinner) app.require("end_year")).setSelection(0);
        // With the first end year back, the range is valid: E24001 and the "Page 1 of 2" pager
        // show the results span two pages.
        app.settle().tap("Find statements");
        assertTrue(SignIn.screen(app), app.waitForText("E24001", 20_000));
        assertTrue(SignIn.screen(app), app.find("Page 1 of 2") != null);

        app.tap("E24001");
        assertTrue(app.waitForActivity(ExpOfBenefitsDetailActivity.class, 10_000));
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("claim_details") != null, 20_000));
        // The glossary link is checked on the statement detail and again on the claim details
        // screen, each time by loading the page its browser intent points at.
        assertTrue(openedPage(app, "glossary of terms").contains("<h1>Glossary of Terms</h1>"));
        app.tap("claim_details");
        assertTrue(SignIn.screen(app), app.waitForActivity(ClaimDetailsActivity.class, 10_000));
        assertTrue(openedPage(app, "glossary of terms").contains("<h1>Glossary of Terms</h1>"));
        // Going back returns to the statement detail, whose payment_summary opens the payment
        // summary screen.
        app.back();
        app.tap("payment_summary");
        assertTrue(SignIn.screen(app), app.waitForActivity(PaymentSummaryActivity.class, 10_000));
    }

    @Test
    public void explanationOfBenefitsFindsStatementsInAFrenchLocale() throws Exception {
        AppDriver app = Member.signedIn("alex");
        // The default locale is JVM-wide, so it is saved and restored in finally to keep it from
        // reaching later tests.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            app.tap("My Plan").tap("eob_container");
            assertTrue(app.waitForActivity(ExpOfBenefitsActivity.class, 10_000));
            // Under the French default the search must still find E24001, and the next check
            // requires some screen line to hold a date of the form dd/dd/dddd.
            assertTrue(SignIn.screen(app), app.waitForText("E24001", 20_000));
            // the claims' dates of service shown as dates
            assertTrue(SignIn.screen(app), app.screen().stream().anyMatch(l -> l.matches(".*\\b\\d\\d/\\d\\d/\\d{4}\\b.*")));
        } finally {
            Locale.setDefault(before);
        }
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
        // The three-second wait gives the usage request's answer time to arrive. The detail screen
        // must still be on top afterwards, show no request-error message and keep claim_details.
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
        // The benefit-type field must be both present and enabled before the glossary link and
        // Continue are tried.
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("type_placeholder") != null
                && app.find("type_placeholder").isEnabled(), 20_000));

        assertTrue(openedPage(app, "Glossary of terms").contains("<h1>Glossary of Terms</h1>"));
        // Continuing without a benefit type shows the select-a-benefit-type message, which OK
        // dismisses before Medical is chosen.
        app.tap("Continue");
        assertTrue(SignIn.screen(app), app.find(app.current().getString(R.string.BenefitsUsageStatus_select_any_benefit_type)) != null);
        app.tap("OK");

        app.tap("type_placeholder").tap("Medical").tap("continue_search");
        assertTrue(SignIn.screen(app), app.waitForActivity(UsageStatusFilterResultActivity.class, 20_000));
        // The Medical results are recognised by the remaining amount of $451.20 served for this
        // member.
        assertTrue(SignIn.screen(app), app.waitForText("Remaining: $451.20", 10_000));
        // the deductible and the out-of-pocket maximum, each under its own name
        assertTrue(SignIn.screen(app), app.find("Annual deductible - Individual") != null);
        assertTrue(SignIn.screen(app), app.find("Out-of-pocket maximum - Individual") != null);
        // details opens the claim details status screen, which must list the same claim E24001 as
        // the statements.
        app.tap("details");
        assertTrue(SignIn.screen(app), app.waitForActivity(ClaimDetailsStatusActivity.class, 10_000));
        assertTrue(SignIn.screen(app), app.waitForText("E24001", 10_000));

        // maria's coverage began within the last year: the year before last has none, told once
        AppDriver maria = SignIn.as("maria");
        // SignIn.as takes maria through the text passcode. She then picks her own record by name
        // before reaching the main menu and its first-start questions.
        assertTrue(SignIn.screen(maria), maria.waitForText("Chen, Maria", 30_000));
        maria.tap("Chen, Maria");
        assertTrue(SignIn.screen(maria), SignIn.waitForScreen(maria, "MainMenuActivity"));
        SignIn.answerFirstStart(maria);
        maria.settle().tap("My Plan").tap("benefits_usage_status_container");
        assertTrue(SignIn.screen(maria), maria.waitUntil(() -> maria.find("type_placeholder") != null
                && maria.find("type_placeholder").isEnabled(), 20_000));
        ((Spinner) maria.require("year")).setSelection(2);
        // Year position 2 is the year before last. The message comes from resources, so the check
        // follows its current wording.
        String noCoverage = maria.current().getString(R.string.BenefitsUsageStatus_no_coverage_for_the_year);
        assertTrue(SignIn.screen(maria), maria.settle().waitForText(noCoverage, 20_000));
        // Counting the screen lines that hold the message checks that exactly one line shows it.
        assertEquals(SignIn.screen(maria), 1, maria.settle().screen().stream().filter(l -> l.contains(noCoverage)).count());
    }

    @Test
    public void coverageDocumentsShowTheDownloadedPdf() throws Exception {
        AppDriver app = Member.signedIn("alex");
        app.tap("My Plan").tap("cov_docs_container");
        assertTrue(app.waitForActivity(CoverageDocsActivity.class, 10_000));
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("view_pdf") != null, 20_000));
        assertTrue(SignIn.screen(app), app.find("Northwind Traders Employees") != null);
        RecyclerView list = (RecyclerView) app.require("list_view");
        // Scrolling to the last position puts the list's end on screen before openedPage taps the
        // coverage agreement text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(openedPage(app.settle(), "coverage agreement").contains("<h1>Coverage Agreement</h1>"));

        // each group's row opens its own group's document: today's first group
        tapViewPdf(app, 1, "Northwind Traders Employees");
        assertTrue(SignIn.screen(app), app.waitForActivity(PdfViewActivity.class, 20_000));
        String pdf = shownPdf(app);
        // PDF literal strings escape parentheses with a backslash, so the raw bytes hold the group
        // number as \(1201\).
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Northwind Traders Employees \\(1201\\)"));

        // a date's section, its second row (without the section's title)
        app.back().tap("My Plan").tap("cov_docs_container");
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("view_pdf") != null, 20_000));
        app.tap("date_container");
        // The date is sixty days back. Calendar months start at zero, hence the +1 for the picker,
        // and the US MM/dd/yyyy format matches the section heading.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -60);
        app.date(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        String date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
        assertTrue(SignIn.screen(app), app.waitForText("Coverage on " + date, 20_000));
        // Position 2 is the dated section's second row, whose group must be the dental plan. Its
        // PDF must also name the chosen date.
        tapViewPdf(app, 2, "Northwind Traders Dental");
        assertTrue(SignIn.screen(app), app.waitForActivity(PdfViewActivity.class, 20_000));
        pdf = shownPdf(app);
        assertTrue(pdf, pdf.contains("Northwind Traders Dental \\(1202\\)") && pdf.contains("In effect on " + date));
        // the documents screen finished as the PDF opened, and its loading dialog went with it
        app.back();
        // The ID card screen serves as a place to check that no Base_loading text is left behind.
        app.tap("ID Card");
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("front_image") != null, 20_000));
        assertNull(SignIn.screen(app), app.find(app.current().getString(R.string.Base_loading)));
    }

    /** Taps the View PDF of the list's row at that position (the n-th on screen), after checking the row's group. */
    private static void tapViewPdf(AppDriver app, int position, String groupName) {
        RecyclerView list = (RecyclerView) app.require("list_view");
        // Scrolling makes the list bind the row. Until then findViewHolderForAdapterPosition
        // returns null, so the wait polls for up to five seconds and row stays null if it never
        // binds.
        list.scrollToPosition(position);
        View row = app.settle().waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5_000)
                ? list.findViewHolderForAdapterPosition(position).itemView : null;
        // The group name is read from the second child of group_info's first child, so this check
        // depends on that layout's nesting.
        assertTrue(SignIn.screen(app), row != null && ((TextView) ((ViewGroup) ((ViewGroup) row.findViewById(R.id.group_info))
                .getChildAt(0)).getChildAt(1)).getText().toString().equals(groupName));
        // The same number picks the n-th View PDF on screen, so it has to match the row whose
        // group was just checked.
        app.tap("View PDF", position);
    }

    /** The text of the PDF that the viewer on top shows. */
    private static String shownPdf(AppDriver app) throws Exception {
        // The viewer's intent carries the temp file's number under temp_file, read as -1 when the
        // extra is absent, and getPdfFilePath turns that number into the file.
        File file = PdfViewActivity.getPdfFilePath(app.current(), app.current().getIntent().getIntExtra("temp_file", -1));
        // ISO-8859-1 maps each byte to one char, so binary PDF content reads without decoding
        // errors and ASCII markers such as %PDF stay intact.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }

    /** Taps the link of that text in a text: the device's browser loads its page. */
    private static String openedPage(AppDriver app, String link) throws Exception {
        app.tap(link);
        // The last outside intent is the one the tap just sent. It must be a VIEW, and its URL is
        // fetched directly to return the page's HTML.
        Intent view = app.outsideIntents().get(app.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        try (InputStream in = new URL(view.getDataString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void coverageAgreementFromItsLinkShowsTheCertificateOfCoverage() throws Exception {
        AppDriver app = Member.signedIn("alex");
        app.tap("My Plan").tap("cov_docs_container");
        assertTrue(app.waitForActivity(CoverageDocsActivity.class, 10_000));
        // The link sits in top_text, so the wait is for that view before the tap.
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("top_text") != null, 20_000));
        // the link in the screen's top text
        app.tap("coverage agreement");
        assertTrue(SignIn.screen(app), app.waitForActivity(CoverageAgreementActivity.class, 10_000));
        assertTrue(SignIn.screen(app), app.waitForText(app.current().getString(R.string.CoverageDocuments_current_agreement), 20_000));

        app.tap("view_pdf");
        assertTrue(SignIn.screen(app), app.waitForActivity(PdfViewActivity.class, 20_000));
        // The PDF is found by listing the .pdf files in the cache directory and reading the first,
        // not through the viewer's intent. listFiles returns null when the directory can't be
        // listed, hence the null check.
        File[] pdfs = app.current().getCacheDir().listFiles((dir, name) -> name.endsWith(".pdf"));
        assertTrue(pdfs != null && pdfs.length > 0);
        String pdf = new String(Files.readAllBytes(pdfs[0].toPath()), "ISO-8859-1");
        assertTrue(pdf, pdf.contains("(Certificate of Coverage)"));
    }
}
