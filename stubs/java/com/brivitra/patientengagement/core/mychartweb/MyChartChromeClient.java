// Stand-in for the MyChart SDK core (not served): a MyChart web view's file uploads, chosen through its fragment.
package com.brivitra.patientengagement.core.mychartweb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.utilities.file.FileChooserType;
import com.brivitra.patientengagement.core.utilities.file.FileUtil;

public class MyChartChromeClient<T extends Fragment & FileUtil.FileChooserTypeSelectionListener> extends WebChromeClient {
    protected final T _fragment;
    private ValueCallback<Uri[]> _filePathCallback;

    public MyChartChromeClient(T fragment) {
        _fragment = fragment;
    }

    /** The page asks for a file: the user picks where it comes from (camera, images, files). */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        cancelUpload();
        _filePathCallback = filePathCallback;
        FileUtil.showFileChooserTypeDialog(_fragment.requireContext(), _fragment);
        return true;
    }

    public Intent getUploadIntent(FileChooserType type) {
        switch (type) {
            case CAMERA:
                return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            case IMAGE:
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            default:
                return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        }
    }

    /** Hands the chosen file to the page, or nothing when the choice was cancelled. */
    public void onFileReceived(FileChooserType type, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (_filePathCallback != null) {
            _filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            _filePathCallback = null;
        }
    }

    public void onFileUploadActivityFinished(ActivityResult result, FileChooserType type) {
        onFileReceived(type, result.getResultCode() == Activity.RESULT_OK ? result.getData() : null);
    }

    public void cancelUpload() {
        if (_filePathCallback != null) {
            _filePathCallback.onReceiveValue(null);
            _filePathCallback = null;
        }
    }
}
