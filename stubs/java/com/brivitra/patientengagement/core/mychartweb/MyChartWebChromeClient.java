// Stand-in for the MyChart SDK core (not served): a MyChart web view's file uploads and page titles.
package com.brivitra.patientengagement.core.mychartweb;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brivitra.patientengagement.core.utilities.file.FileChooserType;
import com.brivitra.patientengagement.core.utilities.file.FileUtil;

public class MyChartWebChromeClient extends WebChromeClient {
    private final MyChartWebViewFragment _fragment;
    private ValueCallback<Uri[]> _filePathCallback;

    public MyChartWebChromeClient(MyChartWebViewFragment fragment) {
        _fragment = fragment;
    }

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

    public void onFileReceived(FileChooserType type, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (_filePathCallback != null) {
            _filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            _filePathCallback = null;
        }
    }

    public void cancelUpload() {
        if (_filePathCallback != null) {
            _filePathCallback.onReceiveValue(null);
            _filePathCallback = null;
        }
    }
}
