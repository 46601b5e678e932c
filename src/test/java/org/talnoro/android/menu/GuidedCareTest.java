/*
 * Signs in as a test member and opens the home tab's guided-care tiles, then checks each sheet's
 * care options and where their actions lead. The destinations are checked three ways: the URL the
 * top web view was asked to load, compared with the local server's address; the intents the app
 * sent outside itself; or the activity that came up. answer pushes a Gson-parsed payload straight
 * into the LiveData of the shown sheet's GCNViewModel, so malformed server data can be fed without
 * changing the server. optionRow and iconOf find a care option's row by its title and read which
 * drawable resource its icon was inflated from.
 */
package org.talnoro.android.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.talnoro.android.menu.MainMenuTest.loadedUrl;
import static org.talnoro.android.menu.MainMenuTest.page;
import static org.robolectric.Shadows.shadowOf;
import static org.talnoro.android.SignIn.screen;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.R;
import org.talnoro.android.SignIn;
import org.talnoro.android.contactmemberservice.ContactMemberService;
import org.talnoro.android.contactmemberservice.ContactMemberServiceFragment;
import org.talnoro.android.coveragedoc.PdfViewActivity;
import org.talnoro.android.gcn.GCNFragment;
import org.talnoro.android.gcn.GetGCNData;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.host.LocalServer;
import org.talnoro.android.ongoingmedicalcondition.MedicalCondition;
import org.talnoro.android.ongoingmedicalcondition.OngoingMedicalConditionsFragment;
import org.talnoro.android.repository.GCNViewModel;

/** The guided-care sheets of the home tab's tiles, with the server's care options and their actions. */
@RunWith(RobolectricTestRunner.class)
public class GuidedCareTest {

    /**
     * The most recent intent the app sent outside itself; it fails, with a dump of the screen,
     * when none was sent.
     */
    static Intent lastOutside(AppDriver app) {
        assertTrue(screen(app), !app.outsideIntents().isEmpty());
        // Only the last intent counts, so intents from earlier steps do not matter.
        return app.outsideIntents().get(app.outsideIntents().size() - 1);
    }

    @Test
    public void covidSheetOpensAnOptionsWebPage() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("COVID-19");
        assertTrue(screen(app), app.waitForText("COVID-19 testing", 20_000));
        app.tap("Get tested");
        assertTrue(screen(app), SignIn.waitForScreen(app, "GenericWebView"));
        // The exact address is compared, so the sheet must build its link from the local server's
        // base and this path.
        assertEquals(LocalServer.url("/web/gcn/covid-testing"), loadedUrl(app));
    }

    @Test
    public void bannersPdfLinkOpensTheDownloadedPdf() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("COVID-19");
        // a tap on the banner's link: the web view asks the sheet's client whether it loads the link itself
        assertTrue(screen(app), app.waitForText("When to go to the emergency room (PDF)", 20_000));
        app.tap("When to go to the emergency room (PDF)");
        // The viewer shows before the download finishes, so the cache directory is polled
        // afterwards.
        assertTrue(screen(app), app.waitForActivity(PdfViewActivity.class, 20_000));
        assertTrue(screen(app), app.waitUntil(() -> {
            // listFiles returns null when the directory cannot be read, which is treated as not
            // downloaded yet.
            File[] pdfs = app.current().getCacheDir().listFiles((dir, name) -> name.endsWith(".pdf"));
            return pdfs != null && pdfs.length > 0;
        }, 20_000));
        File pdf = app.current().getCacheDir().listFiles((dir, name) -> name.endsWith(".pdf"))[0];
        // ISO-8859-1 maps every byte to one character, so the binary PDF bytes survive as text and
        // the title can be found as a PDF string literal in parentheses.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("(When to Go to the Emergency Room)"));
    }

    @Test
    public void respiratorySheetCallsTheConsultingNurse() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("Cold, flu and RSV");
        assertTrue(screen(app), app.waitForText("Consulting nurse", 20_000));
        app.tap("Call 1-800-555-0175");
        Intent dial = lastOutside(app);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries only the digits: "Call 1-800-555-0175" becomes tel:18005550175.
        assertEquals("tel:18005550175", dial.getDataString());
    }

    @Test
    public void newConcernsSymptomRecommendsCareThatFindsUrgentCare() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("Get care now");
        assertTrue(screen(app), app.waitForText("Rash or skin problem", 20_000));
        app.tap("Rash or skin problem");
        assertTrue(screen(app), app.waitForText("E-visit", 20_000));
        // The heading is the symptom's title, a newline, then the fixed recommendation sentence.
        assertEquals("Rash or skin problem\nBased on your symptom, we recommend these ways to get care for:",
                MainMenuTest.text(app, "tvSymptomHeading"));
        app.tap("Find urgent care");
        assertTrue(screen(app), SignIn.waitForScreen(app, "LocationsMap"));
    }

    @Test
    public void symptomsCareOptionsEachShowTheirOwnIcon() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("Get care now");
        assertTrue(screen(app), app.waitForText("Rash or skin problem", 20_000));
        app.tap("Rash or skin problem");
        // the recommendation sheet on top, with its rows
        assertTrue(screen(app), app.waitUntil(() -> app.find("tvSymptomHeading") != null
                && MainMenuTest.text(app, "tvSymptomHeading").startsWith("Rash or skin problem\n")
                && optionRow(app, "Urgent care") != null, 20_000));
        assertEquals(R.drawable.ic_carechat, iconOf(optionRow(app, "Chat with a clinician")));
        assertEquals(R.drawable.ic_evisits, iconOf(optionRow(app, "E-visit")));
        assertEquals(R.drawable.ic_iconvideo, iconOf(optionRow(app, "Video visit")));
        assertEquals(R.drawable.urgent_care_icon, iconOf(optionRow(app, "Urgent care")));
    }

    /** The row of the care option of that title in the sheet on top, or null. */
    private static View optionRow(AppDriver app, String title) {
        // Null when no sheet is showing; the loop guard then makes the method return null.
        ViewGroup rows = (ViewGroup) app.find("guided_care_bottom_layout");
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.gncTvTitle);
            // contentEquals compares the title with the view's CharSequence directly, whether or
            // not it is styled.
            if (t != null && title.contentEquals(t.getText())) return rows.getChildAt(i);
        }
        return null;
    }

    private static int iconOf(View row) {
        // Robolectric's drawable shadow records the resource id the drawable was created from,
        // which is then compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.gncIvIcon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ongoingConditionSheetSchedulesOnItsPage() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("Ongoing medical condition");
        assertTrue(screen(app), app.waitForText("Schedule an appointment", 20_000));
        app.tap("Schedule");
        assertTrue(screen(app), SignIn.waitForScreen(app, "GenericWebView"));
        assertEquals(LocalServer.url("/web/gcn/schedule"), loadedUrl(app));
    }

    @Test
    public void ongoingConditionSheetMessagesTheCareTeam() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("Ongoing medical condition");
        assertTrue(screen(app), app.waitForText("Message your care team", 20_000));
        app.tap("Send a message");
        // Any activity whose class is under the epic.mychart package counts as having reached the
        // messaging screen.
        assertTrue(screen(app), app.waitUntil(() -> app.current().getClass().getName().startsWith("epic.mychart"), 20_000));
    }

    /** Care options the server sends without an action list: the sheets still build their rows. */
    @Test
    public void careOptionsWithoutActionsStillBuildTheSheets() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("Ongoing medical condition");
        assertTrue(screen(app), app.waitForText("Message your care team", 20_000));
        // The first option has no careOptionEntity at all, and neither option has an action list.
        answer(app, OngoingMedicalConditionsFragment.class, GCNViewModel::getOngoingLiveData, MedicalCondition.class,
                "{\"data\":[{\"uid\":1},{\"uid\":2,\"careOptionEntity\":{\"title\":\"Nurse line\"}}]}");
        // The sheet still showing its heading after the new data means rebuilding the rows did not
        // fail.
        assertTrue(screen(app), app.find("Message your care team") != null);
        // Closes this sheet so the next tile can be tapped on the home tab.
        app.back();
        app.tap("COVID-19");
        assertTrue(screen(app), app.waitForText("COVID-19 testing", 20_000));
        answer(app, GCNFragment.class, GCNViewModel::getCovidLiveData, GetGCNData.class,
                "{\"data\":[{\"uid\":3,\"careOptionEntity\":{\"title\":\"Flu clinic\"}}]}");
        assertTrue(screen(app), app.find("COVID-19 testing") != null);
        app.back();
        app.tap("Contact Member Services");
        assertTrue(screen(app), app.waitForText("Call Member Services", 20_000));
        answer(app, ContactMemberServiceFragment.class, GCNViewModel::getContactMemberServiceLiveData, ContactMemberService.class,
                "{\"data\":[{\"uid\":4,\"careOptionEntity\":{\"title\":\"Fax\"}}]}");
        assertTrue(screen(app), app.find("Call Member Services") != null);
    }

    /** The server's answer of that JSON given to the shown sheet of that class, as its fetch does. */
    @SuppressWarnings("unchecked")
    private static <T> void answer(AppDriver app, Class<? extends Fragment> sheet, Function<GCNViewModel, LiveData<T>> data,
                                   Class<T> type, String json) {
        // The search starts at the top activity's fragment manager and also walks into child
        // fragments.
        Fragment shown = find(((FragmentActivity) app.current()).getSupportFragmentManager(), sheet);
        // ViewModelProvider with the fragment as owner returns the GCNViewModel scoped to that
        // fragment. setValue then hands the parsed object to its active observers at once, on the
        // main thread the test runs on.
        assertTrue(screen(app), shown != null);
        ((MutableLiveData<T>) data.apply(new ViewModelProvider(shown).get(GCNViewModel.class))).setValue(new Gson().fromJson(json, type));
    }

    /**
     * The search is depth first: each fragment is checked before its children, and the first match
     * in that order wins. It returns null when there is no match.
     */
    private static Fragment find(FragmentManager manager, Class<? extends Fragment> sheet) {
        for (Fragment f : manager.getFragments()) {
            if (sheet.isInstance(f)) return f;
            Fragment child = find(f.getChildFragmentManager(), sheet);
            if (child != null) return child;
        }
        return null;
    }

    @Test
    public void memberServicesSheetOpensTheEmailPage() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("Contact Member Services");
        assertTrue(screen(app), app.waitForText("Call Member Services", 20_000));
        app.tap("Send an email");
        assertTrue(screen(app), SignIn.waitForScreen(app, "GenericWebView"));
        assertEquals(LocalServer.url("/web/gcn/member-services-email"), loadedUrl(app));
        // the sheet's help leads to Member Services' links, each opening its page
        app.back();
        // The help control on the member-services sheet, found by its view id.
        app.tap("contactMemberServiceHelp");
        assertTrue(screen(app), SignIn.waitForScreen(app, "MemberServiceActivity"));
        // Each link opens the web view; page then fetches the same URL to check that the server
        // serves that page.
        app.tap("Billing questions");
        assertTrue(screen(app), SignIn.waitForScreen(app, "GenericWebView"));
        assertEquals(LocalServer.url("/web/member-services/billing"), loadedUrl(app));
        assertTrue(page(loadedUrl(app)).contains("<h1>Billing Questions</h1>"));
        // Back returns to the list of Member Services links for the next one.
        app.back();
        app.tap("Change your plan");
        assertTrue(screen(app), SignIn.waitForScreen(app, "GenericWebView"));
        assertEquals(LocalServer.url("/web/member-services/plan"), loadedUrl(app));
        assertTrue(page(loadedUrl(app)).contains("<h1>Change Your Plan</h1>"));
    }

    @Test
    public void mentalHealthTileOpensItsPage() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("Mental health");
        assertTrue(screen(app), SignIn.waitForScreen(app, "GenericWebView"));
        assertEquals(LocalServer.url("/web/gcn/mental-health"), loadedUrl(app));
    }

    @Test
    public void allCareOptionsInPersonAndVirtualTabs() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("Show all care options");
        // The in-person tab shows first; waiting for its "Urgent care" row means the options have
        // arrived.
        assertTrue(screen(app), app.waitForText("In-person care", 20_000));
        assertTrue(screen(app), app.waitForText("Urgent care", 10_000));
        app.tap("Virtual care");
        assertTrue(screen(app), app.waitForText("Video visit", 10_000));
        app.tap("Schedule a video visit");
        assertTrue(screen(app), SignIn.waitForScreen(app, "GenericWebView"));
        assertEquals(LocalServer.url("/web/gcn/video-visit"), loadedUrl(app));
    }
}
