// Stand-in for the MyChart SDK (not served): the base of the SDK's signed-in screens: after onCreate it sets up the views
// (setupViews) and loads the data (loadData) unless it has it; it ends when the session ends.
package epic.mychart.android.library.customactivities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import epic.mychart.android.library.R;
import epic.mychart.android.library.api.enums.WPAPIAuthenticationStatus;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customobjects.MyChartServerError;
import epic.mychart.android.library.general.PatientAccess;
import epic.mychart.android.library.timer.InactivityTimer;

public abstract class MyChartActivity extends AppCompatActivity {

    protected void setupViews() {
    }

    protected void loadData() {
    }

    protected void refreshData() {
    }

    protected boolean hasLoadedData() {
        return false;
    }

    protected boolean needsRefresh() {
        return false;
    }

    /** A screen of the sign-in itself (it runs before the session is complete). */
    protected boolean isAuthenticationActivity() {
        return false;
    }

    protected void restoreState(Bundle savedInstanceState) {
    }

    protected void saveState(Bundle outState) {
    }

    protected Object getRetainedObject() {
        return null;
    }

    protected boolean restoreRetainedObject(Object savedInstanceObject) {
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isFinishing()) return;
        if (savedInstanceState != null) restoreState(savedInstanceState);
        setupViews();
        if (!hasLoadedData()) {
            loadData();
        } else if (needsRefresh()) {
            refreshData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        InactivityTimer.reset();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setupActionBar() {
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** Ends the screen when the MyChart session it needs is gone. */
    protected void verifySession() {
        WPAPIAuthenticationStatus status = MyChartManager.getAuthenticationStatus();
        boolean valid = status == WPAPIAuthenticationStatus.FULLY_AUTHENTICATED
                || (isAuthenticationActivity() && status == WPAPIAuthenticationStatus.LIMITED_AUTHENTICATION);
        if (!valid) finish();
    }

    /** Shows whose record the screen is about when it is not the signed-in user's own. */
    protected void setupHeader(PatientAccess patient, PatientAccess current) {
        if (getSupportActionBar() != null && current != null && !current.isSelf()) {
            getSupportActionBar().setSubtitle(current.getName());
        }
    }

    /** Hides the keyboard before the screen goes away. */
    protected void cleanUp() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showServerError(MyChartServerError error, boolean finishOnDismiss) {
        String message = error == null || error.getMessage() == null ? getString(R.string.wp_generic_failed_servererror) : error.getMessage();
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> {
                    if (finishOnDismiss) finish();
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
