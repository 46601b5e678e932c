/*
 * Shows a PDF stored in the cache directory under a name built from an integer key. With no URL
 * extra, it renders that file at once. With a URL, it shows a loading view and starts a service
 * with the URL and key, and onRequestResult then renders the file or shows an error dialog that
 * closes the screen. When the vaccination-record flag is set, each load first copies the cached
 * file to the public Downloads folder under a timestamped name.
 */
package org.talnoro.android.coveragedoc;

import android.content.Context;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.channels.FileChannel;
import java.util.Locale;
import java.util.Objects;

import org.talnoro.android.R;
import org.talnoro.android.benefits.BaseRequestBenefitsActivity;
import org.talnoro.android.databinding.ActivtiyPdfViewBinding;
import org.talnoro.android.services.BaseResponse;
import org.talnoro.android.services.PdfFileCreationService;
import org.talnoro.android.utilities.UIutil;

public class PdfViewActivity extends BaseRequestBenefitsActivity {

    public static final String PDF_ATTRIBUTE = ".pdf";
    /**
     * FILENAME is the cache file prefix, while TEMPFILE, though it holds the same text, is an
     * intent extra key.
     */
    private static final String FILENAME = "temp_file";
    protected static final String TAG = "PdfViewActivity";
    /**
     * TITLE, URL, TEMPFILE and VACCINATION_RECORD are intent extra keys read back in onCreate and
     * getCurrentFile.
     */
    private static final String TITLE = "TITLE";
    private static final String URL = "CIRRUS_URL";
    private static final String TEMPFILE = "temp_file";
    private static final String VACCINATION_RECORD = "VACCINATION_RECORD";

    private ActivtiyPdfViewBinding activtiyPdfViewBinding;

    /**
     * Without a URL extra, onCreate renders the cached file directly and does not download it.
     */
    public static Intent createIntent(Context context, String title, int tempFile) {
        Intent intent = new Intent(context, PdfViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(TEMPFILE, tempFile);
        intent.putExtra(VACCINATION_RECORD, false);
        return intent;
    }

    public static Intent createIntent(Context context, String title, String url, int tempFile) {
        Intent intent = createIntent(context, title, tempFile);
        intent.putExtra(URL, url);
        intent.putExtra(VACCINATION_RECORD, false);
        return intent;
    }

    public static Intent createIntent(Context context, String title, String url, int tempFile, boolean isVaccinationRecord) {
        Intent intent = createIntent(context, title, tempFile);
        intent.putExtra(URL, url);
        intent.putExtra(VACCINATION_RECORD, isVaccinationRecord);
        return intent;
    }

    /**
     * Example: key 3 gives cacheDir/temp_file3.pdf, and a missing key extra (-1) gives
     * temp_file-1.pdf.
     */
    public static File getPdfFilePath(Context context, int tempFile) {
        return new File(context.getCacheDir(), FILENAME + tempFile + PDF_ATTRIBUTE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activtiyPdfViewBinding = (ActivtiyPdfViewBinding) layoutBinding;
        setActionBarTitleWithBackButton(getIntent().getStringExtra(TITLE));
        // requireNonNull throws if the base activity set no action bar.
        Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_icon_x);
        int padding = (int) getResources().getDimension(isTablet() ? R.dimen.big_padding : R.dimen.half_padding);
        activtiyPdfViewBinding.content.setPadding(padding, 0, padding, 0);

        String url = getIntent().getStringExtra(URL);
        // URL absent: the file is expected to be in the cache already.
        if (url == null) {
            initPdfView();
        } else {
            showLoadingView();
            // The same key goes to the service, and getRequestActions names the action this screen
            // handles in onRequestResult.
            startService(PdfFileCreationService.createPdfFileCreationRequestIntent(this, url, getIntent().getIntExtra(TEMPFILE, -1)));
        }
    }

    private void initPdfView() {
        // The page is read before loading so that fitToWidth can keep it once rendering finishes.
        int currentPage = activtiyPdfViewBinding.pdfView.getCurrentPage();
        activtiyPdfViewBinding.pdfView.fromFile(getCurrentFile())
                .enableDoubletap(true)
                .onRender((nbPages) -> onRendered(currentPage))
                .load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activtiy_pdf_view;
    }

    @Override
    protected int getTitleResId() {
        return R.string.app_name;
    }

    @Override
    protected void continueCurRequest() {

    }

    private void onRendered(int currentPage) {
        activtiyPdfViewBinding.pdfView.fitToWidth(currentPage);
    }

    private File getCurrentFile() {
        // Read on every load, so with the flag set, each render writes a new copy to Downloads.
        File pdfFilePath = getPdfFilePath(this, getIntent().getIntExtra(TEMPFILE, -1));
        //Download PDF to devices phone download folder
        if (getIntent().getBooleanExtra(VACCINATION_RECORD, false))
            savePDFToLocalStorage(pdfFilePath);

        return pdfFilePath;
    }

    private void savePDFToLocalStorage(File file) {
        try {
            // The stamp is year, month and day, then hour, minute and second, so copies made in
            // different seconds get distinct names.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String currentDateAndTime = sdf.format(System.currentTimeMillis());
            File newFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/kpwa_" + currentDateAndTime + ".pdf");
            // try-with-resources closes both channels, and transferTo copies from offset 0 through
            // the source size.
            try (FileChannel source = new FileInputStream(file).getChannel();
                 FileChannel destination = new FileOutputStream(newFile).getChannel()) {
                source.transferTo(0, source.size(), destination);
            }

            Toast.makeText(this, "File saved to Downloads folder", Toast.LENGTH_SHORT).show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save file saved to Downloads folder", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save file saved to Downloads folder", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save file saved to Downloads folder", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onRequestResult(Intent data) {
        // The loading view is hidden before either outcome.
        hideLoadingView();
        BaseResponse baseResponse = data.getParcelableExtra("RESPONSE");
        if (baseResponse.isSuccess()) {
            initPdfView();
        } else {
            // Cancelling the dialog closes the activity, because there is nothing to show.
            UIutil.showOkDialog(this, getString(R.string.def_error_during_request))
                    .setOnCancelListener(dialogInterface -> finish());
        }
    }

    @Override
    protected String[] getRequestActions() {
        return new String[]{"org.talnoro.android.PDF_FILE"};
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just finishes this screen and reports false.
        finish();
        return false;
    }

}
