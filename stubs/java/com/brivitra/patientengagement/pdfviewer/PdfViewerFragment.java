// Stand-in for the MyChart SDK (not served): shows a PDF file page by page (the platform's PdfRenderer), telling its parent fragment
// when it is shown or could not be.
package com.brivitra.patientengagement.pdfviewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.pdfviewer.PdfErrorCode;
import com.brivitra.patientengagement.pdfviewer.pdf.IOnPdfLoadListener;
import com.brivitra.patientengagement.pdfviewer.pdf.IOnPdfScrollChangeListener;

import java.io.File;

public class PdfViewerFragment extends Fragment {
    private static final String KEY_FILE = "PdfViewerFragment.File";

    private LinearLayout _pages;
    private File _file;

    public static PdfViewerFragment newInstance(Uri fileUri) {
        File file = new File(fileUri.getPath());
        PdfViewerFragment fragment = new PdfViewerFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_FILE, file);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(requireContext());
        _pages = new LinearLayout(requireContext());
        _pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(_pages);
        scroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (getParentFragment() instanceof IOnPdfScrollChangeListener) {
                ((IOnPdfScrollChangeListener) getParentFragment()).onScrollChanged(y - oldY);
            }
        });
        _file = (File) requireArguments().getSerializable(KEY_FILE);
        render();
        return scroll;
    }

    public void reloadPdfFile(Uri fileUri) {
        _file = new File(fileUri.getPath());
        render();
    }

    public void refreshView() {
        render();
    }

    private void render() {
        if (_pages == null || _file == null) return;
        _pages.removeAllViews();
        IOnPdfLoadListener listener = getParentFragment() instanceof IOnPdfLoadListener ? (IOnPdfLoadListener) getParentFragment() : null;
        int width = Math.max(1, getResources().getDisplayMetrics().widthPixels);
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(_file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(requireContext());
                    image.setImageBitmap(bitmap);
                    image.setAdjustViewBounds(true);
                    _pages.addView(image);
                }
            }
            if (listener != null) listener.onLoaded();
        } catch (Exception | LinkageError e) {
            if (listener != null) listener.onError(PdfErrorCode.VERSION_NOT_SUPPORTED);
        }
    }
}
