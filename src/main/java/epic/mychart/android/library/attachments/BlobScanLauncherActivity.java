/*
 * Opens a stored blob as a PDF, using values taken from a link's query parameters. onCreate reads
 * blobKey, eordId, displayName and h2g_org_id from the "queryparameters" extra and finishes early
 * when blobKey or eordId is blank. initViews shows the loading panel, and loadData asks
 * AttachmentLoader for the bytes. On success the bytes go to PdfViewerActivity and the activity
 * finishes; on failure an alert appears, and OK or dismissing it also finishes. The loading
 * panel's visibility doubles as a liveness flag: finish() hides it, and both callbacks drop their
 * results once it is GONE.
 */
package epic.mychart.android.library.attachments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customviews.PdfViewerActivity;
import epic.mychart.android.library.dialogs.DialogUtil;
import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.utilities.AuditLogger;
import epic.mychart.android.library.webapp.Parameter;

import java.util.ArrayList;

public class BlobScanLauncherActivity extends TitledMyChartActivity {
    private String blobKey;
    private String eordId;
    private String displayName;
    /**
     * Defaults to empty, so getBlob still gets a non-null org id when the link has no h2g_org_id
     * parameter.
     */
    private String h2gOrgId = "";

    /**
     * Set to this only after every parameter check passes; the failure dialog uses it as its
     * context.
     */
    private Context context;
    private View loadingContainer;

    private void hideLoading() {
        loadingContainer.setVisibility(View.GONE);
    }

    private void loadBlob() {
        AttachmentLoader.BlobCallback blobCallback = new AttachmentLoader.BlobCallback() {
            @Override
            public void onSuccess(byte[] content) {
                // A reply that arrives after finish() or after the failure dialog hid the panel
                // finds it GONE and is ignored, so a second viewer is never started.
                if (loadingContainer == null || loadingContainer.getVisibility() == View.GONE) {
                    return;
                }

                hideLoading();
                // Hands the raw bytes and display name to the PDF viewer, then finishes so this
                // launcher does not stay underneath it.
                startActivity(PdfViewerActivity.createIntent(getBaseContext(), content, displayName, true, true, ""));
                AuditLogger.log("");
                finish();
            }

            @Override
            public void onFailure(WebServiceFailedException exception) {
                // Same guard as onSuccess: once the panel is GONE the screen is already closing,
                // so no dialog is raised.
                if (loadingContainer == null || loadingContainer.getVisibility() == View.GONE) {
                    return;
                }

                showLoadFailedDialog();
            }
        };

        // onCreate finishes when blobKey or eordId is blank; displayName is never checked and may
        // be null.
        AttachmentLoader.getBlob(blobKey, eordId, h2gOrgId, blobCallback);
    }

    private void showLoadFailedDialog() {
        // Hiding the panel first makes any later callback hit the GONE guard while the dialog is
        // showing.
        hideLoading();

        DialogUtil.showAlertDialog(context, null, getString(R.string.wp_document_center_load_Failed, AppUtils.getOrgName()),
                getString(R.string.wp_generic_ok), new DialogUtil.DialogCallback() {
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

    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wp_general_fragment_container;
    }

    @Override
    protected void loadData() {
        loadBlob();
    }

    @Override
    protected void openData() {
        // Do nothing.
    }

    @Override
    protected void initViews() {
        loadingContainer = findViewById(R.id.Loading_Container);
        final TextView loadingText = (TextView) findViewById(R.id.wp_loading_message);
        loadingText.setText(R.string.wp_document_loading_title);
        showLoading();
    }

    @Override
    public void finish() {
        super.finish();

        // Hiding the panel after the base finish marks this screen as closing for the blob
        // callbacks; the null check covers calls made before the panel has been looked up.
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

        // Names match case-insensitively, unknown names are skipped, and a repeated name keeps its
        // last value.
        for (Parameter param : parameters) {
            String name = param.getName();
            if ("blobKey".equalsIgnoreCase(name)) {
                blobKey = param.getValue();
            } else if ("eordId".equalsIgnoreCase(name)) {
                eordId = param.getValue();
            } else if ("displayName".equalsIgnoreCase(name)) {
                displayName = param.getValue();
            } else if ("h2g_org_id".equalsIgnoreCase(name)) {
                h2gOrgId = param.getValue();
            }
        }

        if (StringUtils.isNullOrWhiteSpace(blobKey) || StringUtils.isNullOrWhiteSpace(eordId)) {
            finish();
            return;
        }

        context = this;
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
        // Do nothing.
    }

    @Override
    protected boolean isValid(Object id) {
        return false;
    }

    @Override
    protected void saveState(Bundle outState) {
        // Do nothing.
    }

    @Override
    public boolean supportsH2GLaunchContext() {
        return true;
    }
}
