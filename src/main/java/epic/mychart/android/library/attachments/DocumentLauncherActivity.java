/*
 * Fetches a document-center attachment named by a link's query parameters, then either opens it
 * directly or downloads it. onCreate reads dcsId, dcsExt, org and useSourceEncryption from the
 * "queryparameters" extra, plus a SKIP_PREVIEW boolean extra, and finishes when dcsId is blank.
 * initViews shows the loading panel, loadData asks AttachmentLoader for the attachment, and
 * openData hands the result to AttachmentOpener. When the opener reports success the activity
 * stays open with finishPending set. It then closes on the next activity result, which is also
 * where the file is written to a save location the user picked.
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

import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.dialogs.DialogUtil;
import epic.mychart.android.library.messages.Attachment;
import epic.mychart.android.library.messages.AttachmentOpener;
import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.utilities.AuditLogger;
import epic.mychart.android.library.utilities.DeviceUtil;
import epic.mychart.android.library.utilities.NotificationUtil;
import epic.mychart.android.library.utilities.StringHelper;
import epic.mychart.android.library.webapp.Parameter;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * An activity to launch/preview external documents.
 *
 **/
public class DocumentLauncherActivity extends TitledMyChartActivity {
    private Context activityContext;
    private View loadingContainer;

    private String documentId = "";
    private String documentExtension = "";
    private String orgId = "";
    private boolean useSourceEncryption = false;
    private Attachment attachment;
    /**
     * Set when AttachmentOpener reports success; the next handleActivityResult call then finishes
     * the activity, whatever its request code.
     */
    private boolean finishPending;
    /**
     * Read from the SKIP_PREVIEW extra, default false: true opens the attachment directly, false
     * downloads it.
     */
    private boolean skipPreview;

    private void hideLoading() {
        loadingContainer.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wp_general_fragment_container;
    }


    @Override
    protected void openData() {
        // The audit entry is written before the liveness guard below, so it is logged even when
        // the screen is already closing.
        AuditLogger.log(attachment.getId());

        // finish() sets the panel GONE, so this returns without starting the opener once the
        // screen is closing.
        if (loadingContainer == null || loadingContainer.getVisibility() == View.GONE) {
            return;
        }

        hideLoading();
        if (skipPreview) {
            // On failure the activity finishes at once; on success it stays open until the next
            // activity result finishes it.
            AttachmentOpener.openAttachment(attachment, activityContext, success -> {
                if (success) {
                    finishPending = true;
                } else {
                    finish();
                }
            });
        } else {
            AttachmentOpener.downloadAttachment(attachment, activityContext, success -> {
                if (success) {
                    finishPending = true;
                } else {
                    finish();
                }
            });
        }

    }

    @Override
    protected void loadData() {

        AttachmentLoader.AttachmentCallback downloadCallback = new AttachmentLoader.AttachmentCallback() {
            @Override
            public void onSuccess(Attachment loadedAttachment) {
                attachment = loadedAttachment;
                // The attachment's own extension wins and dcsExt is only a fallback. For example,
                // an attachment with "" and dcsExt "pdf" becomes "pdf", while one with "docx" and
                // dcsExt "pdf" stays "docx".
                if (!StringHelper.isEmpty(attachment.getExtension()) || StringHelper.isEmpty(documentExtension)) {
                } else {
                    // If the attachment has no extension but the query parameters gave one, use that
                    attachment.setExtension(documentExtension);
                }
                // prepare runs after the extension is settled and before openData, which receives
                // the prepared attachment.
                attachment.prepare(getApplicationContext());
                openData();

            }

            @Override
            public void onFailure(WebServiceFailedException exception) {
                // A reply that arrives after finish() finds the panel not VISIBLE and is dropped,
                // so no dialog appears on a closing screen.
                if (loadingContainer.getVisibility() != View.VISIBLE) {
                    return;
                }

                hideLoading();
                // OK and dismissal both finish, so a failed load never leaves an empty loading
                // screen.
                DialogUtil.showAlertDialog(activityContext, null, getString(R.string.wp_document_center_load_Failed, AppUtils.getOrgName())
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
            }
        };

        // orgId stays empty and useSourceEncryption stays false unless the link supplies them.
        AttachmentLoader.getAttachment(documentId, orgId, useSourceEncryption, downloadCallback);

    }

    @Override
    protected void initViews() {
        loadingContainer = findViewById(R.id.Loading_Container);
        final TextView loadingText = (TextView) findViewById(R.id.wp_loading_message);
        loadingText.setText(R.string.wp_document_loading_title);
        showLoading();
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);

        // Write the attachment file to the location the user picked
        if (requestCode == 733 && resultCode == Activity.RESULT_OK) {
            Uri uri = (data != null) ? data.getData() : null;
            // Nothing is written until the loader has produced an attachment with a file.
            if (uri != null && attachment != null && attachment.getFile() != null) {
                try {
                    ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(uri, "w");

                    DeviceUtil.writeFile(descriptor, attachment.getFile());
                    ToastUtil.makeText(this, R.string.wp_file_download_success_message, Toast.LENGTH_SHORT).show();

                    Intent showDownloads = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    // Tapping the notification opens the system downloads list.
                    NotificationUtil.postGeneralNotification(this, 50002, showDownloads, PendingIntent.FLAG_UPDATE_CURRENT
                            , getString(R.string.app_name), getString(R.string.wp_file_download_success_message));
                } catch (FileNotFoundException fileEx) {
                    // An unopenable target only shows an error toast; finishPending is still
                    // honoured below.
                    ToastUtil.makeErrorText(this, R.string.wp_file_download_error, Toast.LENGTH_SHORT).show();
                }

            }
        }
        // Runs for every result, not just 733, so any return after a successful open closes the
        // launcher.
        if (finishPending) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Hiding the panel after the base finish is what the loader and openData guards read as
        // closing; the null check covers finishes from onCreate before the panel has been found.
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }

        ArrayList<Parameter> parameters = getIntent().getParcelableArrayListExtra("queryparameters");
        if (parameters == null) {
            finish();
            return;
        }

        for (Parameter param : parameters) {
            if ("dcsId".equalsIgnoreCase(param.getName())) {
                // Spaces in the id become '+'; for example "ab c" is passed on as "ab+c".
                documentId = param.getValue().replaceAll(" ", "+");
            } else if ("dcsExt".equalsIgnoreCase(param.getName())) {
                documentExtension = param.getValue();
            } else if ("org".equalsIgnoreCase(param.getName())) {
                orgId = param.getValue();
            } else if ("useSourceEncryption".equalsIgnoreCase(param.getName())) {
                // parseBoolean gives true only for "true" in any letter case; anything else,
                // including null, gives false.
                useSourceEncryption = Boolean.parseBoolean(param.getValue());
            }
        }

        if (StringUtils.isNullOrWhiteSpace(documentId)) {
            finish();
            return;
        }
        activityContext = this;
        skipPreview = getIntent().getBooleanExtra("DocumentLauncherActivity.SKIP_PREVIEW", false);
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
