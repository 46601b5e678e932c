// Stand-in for the MyChart SDK (not served): the screen that shows a PDF (the in-tree PdfFragment).
package epic.mychart.android.library.customviews;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.pdfviewer.PdfFragment;

import epic.mychart.android.library.components.ComponentActivity;

public class PdfViewerActivity extends ComponentActivity {
    /** The PDF (written to a file the viewer deletes after showing it) under its title. */
    public static Intent createIntent(Context context, byte[] content, String title, boolean allowDownload, boolean allowPrint, String orgId) {
        PdfFragment fragment = PdfFragment.newInstance(context, content, title, true);
        Intent intent = ComponentActivity.makeIntent(context, PdfFragment.class, fragment.getArguments(), title);
        intent.setClass(context, PdfViewerActivity.class);
        return intent;
    }
}
