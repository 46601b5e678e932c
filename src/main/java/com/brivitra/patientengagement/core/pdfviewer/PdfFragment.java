/*
 * Shows a PDF in a child viewer fragment by passing the source Uri from the arguments to a
 * PdfViewModel and observing the File it publishes. The static factories store the Uri, title and
 * delete flag as arguments; the byte-array variant first writes the bytes to a temp file in the
 * internal cache. onCreate starts observing, then sets the Uri. The file then reaches onFileReady
 * through onChanged, or through onViewCreated when the view model already holds one, and
 * onFileReady adds or reloads the viewer. Load callbacks hide the spinner and may delete the file.
 * Error callbacks offer to save the file to Downloads after a storage permission request, or to
 * open the original link in a browser.
 */
package com.brivitra.patientengagement.core.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.brivitra.patientengagement.core.R;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IComponentFragment;
import com.brivitra.patientengagement.core.component.IComponentHost;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.permissions.PermissionGroup;
import com.brivitra.patientengagement.core.permissions.PermissionUtil;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.OrganizationContext;
import com.brivitra.patientengagement.core.utilities.AlertUtil;
import com.brivitra.patientengagement.core.utilities.DeviceUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.brivitra.patientengagement.core.utilities.WebUtil;
import com.brivitra.patientengagement.core.utilities.file.FileUtil;
import com.brivitra.patientengagement.pdfviewer.PdfViewerFragment;
import com.brivitra.patientengagement.pdfviewer.pdf.IOnPdfLoadListener;
import com.brivitra.patientengagement.pdfviewer.pdf.IOnPdfScrollChangeListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * A wrapper view for PDFViewer. It handles loading the PDF file from a byte array or URL and
 * displays it in a child PdfViewerFragment.
 */
public class PdfFragment extends Fragment implements IComponentFragment, IOnPdfLoadListener, IOnPdfScrollChangeListener, Observer<File> {
    /**
     * @exclude
     * This is the key used to place a URI of the PDF resource into arguments.
     */
    private final static String KEY_PDF_URI = "com.brivitra.patientengagement.core.pdf.PdfFragment#KEY_PDF_URI";

    /**
     * Tag used when adding the child viewer, so getViewerFragment can find an existing viewer
     * after recreation instead of adding a second one.
     */
    private static final String TAG_PDF_VIEWER = "com.brivitra.patientengagement.core.pdf.PdfFragment#TAG_PDF_VIEWER";

    private static final String KEY_TITLE = "com.brivitra.patientengagement.core.pdf.PdfFragment#KEY_TITLE";

    private static final String KEY_DELETE_AFTER_DISPLAY = "com.brivitra.patientengagement.core.pdf.PdfFragment#KEY_DELETE_AFTER_DISPLAY";

    /**
     * Local file Uri last given to the viewer, set only in onFileReady; the VERSION_NOT_SUPPORTED
     * dialog is skipped while it is null, and the permission callback saves this file to
     * Downloads.
     */
    private Uri _fileUri;

    private View _loadingView;
    /**
     * Text of the argument Uri exactly as passed in; it is shown and opened in a browser after a
     * DOWNLOAD_FAILED error, and that dialog is skipped when it is null.
     */
    private String _originalPdfLink;

    /**
     * Creates a new PdfFragment to view a local resource.
     * @param pdfPath Uri for the local PDF resource.
     * @param title Title to use.
     * @param deleteAfterDisplay Flag that determines to delete the PDF file after displaying it
     * @return A new PdfFragment intended to view a local resource.
     */
    public static PdfFragment newInstance(Uri pdfPath, String title, boolean deleteAfterDisplay) {
        PdfFragment fragment = new PdfFragment();

        // Provide the required view arguments (the pdf resource path)
        Bundle args = new Bundle();
        args.putParcelable(KEY_PDF_URI, pdfPath);
        args.putString(KEY_TITLE, title);
        args.putBoolean(KEY_DELETE_AFTER_DISPLAY, deleteAfterDisplay);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Creates a new PdfFragment to view a byte stream.
     * @param context Context in which to cache the PDF byte array.
     * @param pdf Byte array for the PDF resource.
     * @param title Title to use.
     * @param deleteAfterDisplay Flag that determines to delete the PDF file after displaying it
     * @return A new PdfFragment intended to view a PDF byte stream.
     */
    public static PdfFragment newInstance(Context context, byte[] pdf, String title, boolean deleteAfterDisplay) {
        ByteArrayInputStream inStream = new ByteArrayInputStream(pdf);
        // byteStreamToTempFile returns null if creating or writing the temp file fails; that null
        // Uri is then stored in the arguments unchanged.
        Uri tempUri = PdfViewModel.byteStreamToTempFile(new ByteArrayInputStream(pdf), FileUtil.getDirectory(context, FileUtil.FileType.MYCHART_INTERNAL_CACHE));
        try {
            inStream.close();
        } catch (IOException e) {
            // fail quietly
        }

        return newInstance(tempUri, title, deleteAfterDisplay);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is the lifecycle owner, so values arrive only while it is at least started,
        // and the latest value is delivered again when it becomes active.
        getViewModel().getPdfFileHolder().observe(this, this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            Uri pdfUri = arguments.getParcelable(KEY_PDF_URI);
            // setUri ignores a Uri equal to the one it already holds, so recreation with the same
            // arguments starts no second download; file Uris are published directly, http and
            // https start a background download, and other schemes publish null.
            getViewModel().setUri(pdfUri, getContext());
            _originalPdfLink = pdfUri != null ? pdfUri.toString() : null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wp_pdf_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _loadingView = view.findViewById(R.id.wp_pdf_display_loading);
        // The host may be the parent fragment or the activity, and a blank or missing title leaves
        // the host's title unchanged.
        if (getArguments() != null && getComponentHost() != null) {
            String title = getArguments().getString(KEY_TITLE);
            if (!StringUtils.isNullOrWhiteSpace(title)) {
                getComponentHost().setComponentTitle(title);
            }
        }

        // If the view model already holds an existing file, as after recreation, the viewer is
        // shown at once; otherwise the spinner stays until onChanged delivers a file or null.
        File pdfFile = getViewModel().getPdfFileHolder().getValue();
        if (pdfFile == null || !pdfFile.exists()) {
            if (_loadingView != null) {
                _loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            onFileReady(Uri.fromFile(pdfFile));
        }
    }

    @Override
    public void onChanged(File pdfFile) {
        // The view model posts null when the URL is malformed, the download fails, the scheme is
        // unsupported or its state is reset, and this code reports each of these cases as
        // DOWNLOAD_FAILED.
        if (pdfFile == null) {
            // the error case is when the path can't be converted into a file, so report that error
            onError(PdfErrorCode.DOWNLOAD_FAILED);
        } else {
            Uri fileUri = Uri.fromFile(pdfFile);
            if (fileUri != null) {
                onFileReady(fileUri);
            }
        }
    }

    @Override
    public void onLoaded() {
        // The viewer can report after this fragment is detached, so views and arguments are
        // touched only while it is added.
        if (isAdded()) {
            if (_loadingView != null) {
                _loadingView.setVisibility(View.GONE);
            }
            if (getArguments() != null) {
                Boolean shouldDeleteAfterDisplay = getArguments().getBoolean(KEY_DELETE_AFTER_DISPLAY);
                // getBoolean yields false when the key is absent; when the flag is set, whichever
                // file the view model currently holds is deleted once the viewer reports it as
                // loaded.
                if (shouldDeleteAfterDisplay) {
                    getViewModel().deleteFile();
                }
            }
        }
    }

    @Override
    public void onError(PdfErrorCode errorCode) {
        if (isAdded()) {
            if (_loadingView != null) {
                _loadingView.setVisibility(View.GONE);
            }
        }
        // Only VERSION_NOT_SUPPORTED and DOWNLOAD_FAILED open a dialog; any other code only hides
        // the spinner.
        if (errorCode == PdfErrorCode.VERSION_NOT_SUPPORTED) {
            if (_fileUri != null) {
                final Context context = getContext();
                if (context == null) {
                    return;
                }

                AlertUtil.AlertDialogFragment downloadExternallyDialog = AlertUtil.makeAlertFragment(context,
                        ContextProvider.get().getContext(),
                        getString(R.string.wp_pdf_download_title),
                        getString(R.string.wp_pdf_download_message, ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class).getAppDisplayName(context)),
                        true);
                // The permission result is handled by requestPermissionLauncher, which saves
                // _fileUri to Downloads only if every requested permission was granted.
                downloadExternallyDialog.addPositiveButton(getString(R.string.wp_pdf_yes_download), (dialog, which) -> PermissionUtil.Companion.requestPermission(context, PermissionGroup.STORAGE, this.requestPermissionLauncher));
                downloadExternallyDialog.addNegativeButton(getString(R.string.wp_generic_cancel), (dialog, which) -> { });

                downloadExternallyDialog.show(getParentFragmentManager(), null);
            }
        } else if (errorCode == PdfErrorCode.DOWNLOAD_FAILED && _originalPdfLink != null) {
            final Context context = getContext();
            if (context == null) {
                return;
            }
            // Both buttons and any dismissal finish the host activity, so this dialog closes the
            // screen whatever the user picks; the positive button first opens the original link in
            // a browser.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.wp_pdf_download_error))
                    .setMessage(context.getString(R.string.wp_core_mychartweb_opennewapp, _originalPdfLink))
                    .setPositiveButton(context.getString(R.string.wp_core_mychartweb_opennewapp_yes), (dialog, which) -> {
                        WebUtil.launchBrowser(getActivity(), _originalPdfLink);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton(context.getString(R.string.wp_core_mychartweb_opennewapp_no), (dialog, which) -> {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    })
                    .setOnDismissListener(dialog -> {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    public void onRetainedConfigurationChange() {
        // Does nothing if no viewer has been added yet, as when the file is still downloading.
        PdfViewerFragment viewer = getViewerFragment();
        if (viewer != null) {
            viewer.refreshView();
        }
    }

    @Override
    public void onScrollChanged(int dy) {
        // Without a host, the scroll is passed on to the activity if it listens for it; with a
        // host, a positive dy collapses the toolbar, while zero or negative dy leaves it
        // unchanged.
        IComponentHost componentHost = getComponentHost();
        if (componentHost == null) {
            if (getActivity() instanceof IOnPdfScrollChangeListener) {
                ((IOnPdfScrollChangeListener)getActivity()).onScrollChanged(dy);
            }
            return;
        }
        if (dy > 0) {
            componentHost.setToolBarExpanded(false);
        }
    }

    /**
     * Registered in a field initializer so that it exists before the fragment is created, as
     * registerForActivityResult requires; a single denied permission in the result map is enough
     * to show the toast instead of saving.
     */
    private final ActivityResultLauncher<String[]> requestPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                if (result.containsValue(false)) {
                    ToastUtil.makeText(getContext(), R.string.wp_pdf_no_permission, Toast.LENGTH_SHORT).show();
                } else {
                    // Save the PDF to Downloads
                    DeviceUtil.savePdfToDownloads(getContext(), _fileUri);
                }
            });

    @Override
    public boolean handleBackNavigation() {
        // Returning false leaves back navigation to the host.
        return false;
    }

    private void onFileReady(Uri fileUri) {
        // The viewer container lives in the inflated layout, so without a view nothing happens;
        // onViewCreated later picks up the file from the view model.
        View v = getView();
        if (v == null) {
            return;
        }

        // save the fileUri for later in case an error requires we download it externally
        _fileUri = fileUri;

        // Reusing the tagged viewer means that a second delivery, for example from both
        // onViewCreated and onChanged, reloads the PDF instead of stacking another viewer.
        PdfViewerFragment pdfFragment = getViewerFragment();
        if (pdfFragment == null) {
            addViewerFragment(fileUri);
        } else {
            pdfFragment.reloadPdfFile(fileUri);
        }
    }

    private PdfViewerFragment getViewerFragment() {
        return (PdfViewerFragment) getChildFragmentManager().findFragmentByTag(TAG_PDF_VIEWER);
    }

    private void addViewerFragment(Uri file) {
        PdfViewerFragment pdfFragment = PdfViewerFragment.newInstance(file);
        // The child fragment manager ties the viewer's lifecycle to this fragment; commit runs
        // asynchronously, so an immediate findFragmentByTag may not yet see the new viewer.
        getChildFragmentManager().beginTransaction().add(R.id.wp_pdf_viewer, pdfFragment, TAG_PDF_VIEWER).commit();
    }

    private PdfViewModel getViewModel() {
        // ViewModelProvider scoped to this fragment returns the same instance across configuration
        // changes, so a running download and the published file survive rotation.
        return new ViewModelProvider(this).get(PdfViewModel.class);
    }

    @Nullable
    private IComponentHost getComponentHost() {
        // A parent fragment that is a host takes precedence over a host activity; null means
        // neither is one.
        if (getParentFragment() instanceof IComponentHost) {
            return (IComponentHost)getParentFragment();
        }
        if (getActivity() instanceof IComponentHost) {
            return (IComponentHost)getActivity();
        }
        return null;
    }
}
