/*
 * Routes the action bar home button to back handling and hands file chooser results to a pending
 * WebView callback.
 */
package org.talnoro.android;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public abstract class BaseBackButtonActivity extends BaseActivity {

    protected ValueCallback<Uri[]> mFilePathCallback;
    protected ValueCallback<Uri> mUploadMessage;

    protected static final int REQUEST_SELECT_FILE = 100;
    protected static final int FILECHOOSER_RESULTCODE = 103;
    protected boolean isGenesysWebViewFlow;



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Sending the up item through onBackPressed lets the base class's fragment back
                // handling apply to it.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_FILE) {
            // Delivered only when a callback is pending and isGenesysWebViewFlow is off; clearing
            // it afterwards means each chooser result is passed on once.
            if (mFilePathCallback != null && !isGenesysWebViewFlow){
                mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                mFilePathCallback = null;
            }
        }
    }

}
