// Stand-in for the MyChart SDK (not served): the base of the SDK's screens shown during sign-in (before the session is complete):
// after onCreate it sets up the UI (setupUi), then loads the data (loadData) or shows it again.
package epic.mychart.android.library.customactivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

public abstract class PreLoginMyChartActivity extends AppCompatActivity {
    private ProgressDialog _loadingDialog;

    protected abstract void setupUi();

    protected abstract void loadData();

    protected abstract void displayData();

    protected boolean requiresAuthentication() {
        return false;
    }

    protected boolean isDataLoaded() {
        return false;
    }

    protected void saveState(Bundle outState) {
    }

    protected void restoreState(Bundle savedInstanceState) {
    }

    protected Object getRetainedData() {
        return null;
    }

    protected boolean restoreRetainedData(Object oldData) {
        return false;
    }

    /** The user goes back; returns whether the screen handled it. */
    public boolean onBackNavigation() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackNavigation();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isFinishing()) return;
        if (savedInstanceState != null) restoreState(savedInstanceState);
        setupUi();
        if (isDataLoaded()) {
            displayData();
        } else {
            loadData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    protected void showAlert(String message, String title, boolean finishOnDismiss) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> {
                    if (finishOnDismiss) finish();
                }).show();
    }

    protected void showLoadingDialog(String message) {
        hideLoadingDialog();
        _loadingDialog = new ProgressDialog(this);
        _loadingDialog.setMessage(message);
        _loadingDialog.setCancelable(false);
        _loadingDialog.show();
    }

    protected void hideLoadingDialog() {
        if (_loadingDialog != null) {
            _loadingDialog.dismiss();
            _loadingDialog = null;
        }
    }
}
