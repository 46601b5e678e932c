/*
 * Asks the user whether to download or preview a document-center TIFF named by a link's query
 * parameters, then does what they chose. onCreate sets its own loading layout, reads dcsId, org
 * and useSourceEncryption from the "queryparameters" extra and finishes when dcsId is blank.
 * Otherwise it shows a dialog: Download runs downloadDocument, Preview runs openPreview, and
 * cancelling finishes. downloadDocument fetches and prepares the attachment through
 * AttachmentLoader and passes it to DeviceUtil.downloadFile, whose success sets finishOnDownload
 * so that a later save-location result can close the screen. openPreview builds a deep link
 * instead and starts the generic jump feature with it.
 */
package epic.mychart.android.library.attachments;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivitra.patientengagement.core.deeplink.DeepLinkFeatureIdentifier;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.utilities.AlertUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import epic.mychart.android.library.R;
import epic.mychart.android.library.components.ComponentActivity;
import epic.mychart.android.library.customactivities.MyChartActivity;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.dialogs.DialogUtil;
import epic.mychart.android.library.general.DeepLinkManager;
import epic.mychart.android.library.messages.Attachment;
import epic.mychart.android.library.springboard.BaseFeatureType;
import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.utilities.AuditLogger;
import epic.mychart.android.library.utilities.DeviceUtil;
import epic.mychart.android.library.utilities.NotificationUtil;
import epic.mychart.android.library.utilities.StringHelper;
import epic.mychart.android.library.webapp.Parameter;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An activity to launch/preview TIFF files.
 *
 */
public class TiffLauncherActivity extends TitledMyChartActivity {

    private Context context;
    private View loadingContainer;

    private String documentId = "";
    private String documentExtension = "";
    private String orgId = "";
    private boolean useSourceEncryption = false;
    /**
     * Set by the download success callback; handleActivityResult finishes only when this is true
     * and the file was written.
     */
    private boolean finishOnDownload;
    /**
     * Null until the loader succeeds; handleActivityResult skips writing while it is null.
     */
    private Attachment attachment;

    private void downloadDocument() {
        // Shown for the fetch; both loader callbacks hide it again.
        loadingContainer.setVisibility(View.VISIBLE);

        AttachmentLoader.AttachmentCallback attachmentCallback = new AttachmentLoader.AttachmentCallback() {
            @Override
            public void onSuccess(Attachment loadedAttachment) {
                attachment = loadedAttachment;
                if (StringHelper.isEmpty(attachment.getExtension()) && !StringHelper.isEmpty(documentExtension)) {
                    // If the attachment has no extension but the query parameters gave one, use that
                    attachment.setExtension(documentExtension);
                }
                attachment.prepare(getApplicationContext());

                if (loadingContainer.getVisibility() == View.VISIBLE) {
                    loadingContainer.setVisibility(View.GONE);
                }

                // The callbacks behave differently. onComplete finishes at once, onFailure only
                // shows a toast and leaves the screen open, and onSuccess logs the download and
                // leaves finishing to handleActivityResult through finishOnDownload.
                DeviceUtil.downloadFile((MyChartActivity) context, attachment.getUrl(), attachment.getExtension(), attachment.getFile(), new DeviceUtil.DownloadCallback() {
                    @Override
                    public void onComplete() {
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        ToastUtil.makeText(context, R.string.wp_file_download_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        AuditLogger.logDownload(attachment.getId());
                        finishOnDownload = true;
                    }
                });
            }

            @Override
            public void onFailure(WebServiceFailedException exception) {
                // A reply that arrives after the panel was hidden, for instance by finish(), is
                // dropped.
                if (loadingContainer.getVisibility() != View.VISIBLE) {
                    return;
                }

                // OK and dismissal both finish; the panel is hidden right after the dialog is
                // requested.
                DialogUtil.showAlertDialog(context, null, getString(R.string.wp_document_center_load_Failed, AppUtils.getOrgName())
                        , getString(R.string.wp_generic_ok), new DialogUtil.DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog, int which) {
                                finish();
                            }

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                loadingContainer.setVisibility(View.GONE);
            }
        };

        AttachmentLoader.getAttachment(documentId, orgId, useSourceEncryption, attachmentCallback);
    }

    private void openPreview() {
        PatientContext patientContext = AppUtils.getPatientContext();
        // The map always carries dcsId and adds org only when it is not blank. For example, dcsId
        // "x1" with org "" gives a map holding just dcsId.
        HashMap<String, String> dcsParams = new HashMap<>();
        dcsParams.put("dcsId", this.documentId);

        if (!StringUtils.isNullOrWhiteSpace(orgId)) {
            dcsParams.put("org", this.orgId);
        }

        String url = DeepLinkManager.buildDeepLinkUrl("epichttp://", DeepLinkFeatureIdentifier.TIFF_ATTACHMENT, dcsParams);

        // The jump intent is built for the current patient context, and the deep-link url rides on
        // it as the KEY_GENERIC_LINK extra.
        Intent genericMOJumpIntent = BaseFeatureType.GENERIC_MO_JUMP.getComponentIntent(context, patientContext);
        ComponentActivity.putLinkExtra(genericMOJumpIntent, "KEY_GENERIC_LINK", url);

        if (loadingContainer.getVisibility() == View.VISIBLE) {
            loadingContainer.setVisibility(View.GONE);
        }

        // Starts the preview, audit-logs the document id and finishes, so this launcher does not
        // stay underneath the preview.
        startActivity(genericMOJumpIntent);

        AuditLogger.log(documentId);
        finish();
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);

        // Write the attachment file to the location the user picked
        if (requestCode == 733 && resultCode == Activity.RESULT_OK) {
            Uri uri = (data != null) ? data.getData() : null;
            if (uri != null && attachment != null && attachment.getFile() != null) {
                try {
                    ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(uri, "w");

                    DeviceUtil.writeFile(descriptor, attachment.getFile());
                    ToastUtil.makeText(this, R.string.wp_file_download_success_message, Toast.LENGTH_SHORT).show();

                    Intent showDownloads = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    NotificationUtil.postGeneralNotification(this, 50002, showDownloads, PendingIntent.FLAG_UPDATE_CURRENT
                            , getString(R.string.app_name), getString(R.string.wp_file_download_success_message));
                    if (finishOnDownload) {
                        // When the download is finished, ensure the activity finishes properly
                        finish();
                    }
                } catch (FileNotFoundException fileEx) {
                    // An unopenable target only shows a toast, and the screen stays open even when
                    // finishOnDownload is set.
                    ToastUtil.makeText(this, R.string.wp_file_download_error, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    public void finish() {
        // Runs on every exit path, including the early ones in onCreate, so loadingContainer must
        // already be assigned.
        super.finish();
        loadingContainer.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wp_general_fragment_container;
    }

    /**
     * Left empty: loading, opening and view setup are driven from onCreate and the choice dialog.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void openData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check to see if anything is wrong before showing loading container.
        setContentView(R.layout.wp_loading_dialog);
        // The panel is looked up before any early exit because finish() hides it without a null
        // check.
        this.loadingContainer = findViewById(R.id.Loading_Container);
        final TextView loadingText = (TextView) findViewById(R.id.wp_loading_message);
        loadingText.setText(R.string.wp_document_loading_title);


        if (getIntent() == null) {
            finish();
            return;
        }
        context = this;

        ArrayList<Parameter> parameters = getIntent().getParcelableArrayListExtra("queryparameters");
        if (parameters == null) {
            finish();
            return;
        }

        for (Parameter param : parameters) {
            if ("dcsId".equalsIgnoreCase(param.getName())) {
                // Spaces in dcsId become '+'; for example "a b" becomes "a+b".
                documentId = param.getValue().replaceAll(" ", "+");
            } else if ("org".equalsIgnoreCase(param.getName())) {
                orgId = param.getValue();
            } else if ("useSourceEncryption".equalsIgnoreCase(param.getName())) {
                useSourceEncryption = Boolean.parseBoolean(param.getValue());
            }
        }

        if (StringUtils.isNullOrWhiteSpace(documentId)) {
            finish();
            return;
        }

        // Shown only after the parameters are valid, beneath the choice dialog.
        loadingContainer.setVisibility(View.VISIBLE);
        String actionText = getString(R.string.wp_generic_download);

        // The download label is lower-cased before it goes into the prompt, so a label such as
        // "Download" appears as "download".
        String message = getString(R.string.wp_generic_preview_or_download_document, actionText.toLowerCase());

        AlertUtil.AlertDialogFragment alert = AlertUtil.makeAlertFragment(this, AppUtils.getAlertTitle(), "", message, Boolean.TRUE);
        // Positive runs downloadDocument, neutral runs openPreview and cancelling finishes.
        alert.addPositiveButton(actionText, (dialog, which) -> downloadDocument());
        alert.addNeutralButton(getString(R.string.wp_generic_preview), (dialog, which) -> openPreview());
        alert.addCancelListener(dialog -> finish());
        alert.show(getSupportFragmentManager(), null);
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected boolean shouldShowBackButton() {
        return false;
    }

    @Override
    protected Object getViewModel() {
        return null;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isValid(Object id) {
        return false;
    }

    @Override
    protected void saveState(Bundle outState) {
    }
}
