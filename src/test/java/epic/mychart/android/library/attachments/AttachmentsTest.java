package epic.mychart.android.library.attachments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.talnoro.android.host.AppDriver;

import java.io.File;
import java.nio.file.Files;

import epic.mychart.android.library.MyChartSignIn;
import epic.mychart.android.library.api.classes.WPAPIActivity;
import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier;
import epic.mychart.android.library.customviews.PdfViewerActivity;
import epic.mychart.android.library.general.DeepLinkManager;

/** A document of the record opens in the PDF viewer, fetched from the server; so does a result's scan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttachmentsTest {
    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void documentOpensInTheViewer() throws Exception {
        MyChartSignIn.startSdk();
        MyChartSignIn.signIn("G100001");
        Intent intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.OpenAttachment("DCS-1001", "pdf", null), RuntimeEnvironment.getApplication());
        assertEquals(DocumentLauncherActivity.class.getName(), intent.getComponent().getClassName());
        AppDriver driver = AppDriver.startWith(intent);
        assertTrue(String.join("\n", driver.screen()), driver.waitForActivity(PdfViewerActivity.class, 10_000));
        File fetched = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mychart/attachments/DCS-1001.pdf");
        String pdf = new String(Files.readAllBytes(fetched.toPath()), "ISO-8859-1");
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("After Visit Summary"));
    }

    @Test
    public void scanOfAResultOpensInTheViewer() throws Exception {
        MyChartSignIn.startSdk();
        MyChartSignIn.signIn("G100001");
        Intent intent = DeepLinkManager.createIntentForUrl("epichttp://testresultdetail?blobKey=BLOB-77&eordId=ORD-5521&displayName=Chest%20X-ray",
                RuntimeEnvironment.getApplication());
        assertEquals(BlobScanLauncherActivity.class.getName(), intent.getComponent().getClassName());
        AppDriver driver = AppDriver.startWith(intent);
        assertTrue(String.join("\n", driver.screen()), driver.waitForActivity(PdfViewerActivity.class, 10_000));
    }
}
