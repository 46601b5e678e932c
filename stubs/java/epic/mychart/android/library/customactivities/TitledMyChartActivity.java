// Stand-in for the MyChart SDK (not served): the base of the SDK's titled feature screens. Its subclasses come from several SDK
// generations and use different hooks: the layout comes from getLayoutResourceId or getLayoutId;
// views are set up in setupViews or initViews; a save option calls handleSave; document screens
// load, then open their data.
package epic.mychart.android.library.customactivities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import epic.mychart.android.library.R;

public abstract class TitledMyChartActivity extends MyChartActivity {
    private static final int MENU_SAVE = 1;
    private static final int MENU_DELETE = 2;

    protected int getLayoutResourceId() {
        return 0;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initViews() {
    }

    protected void openData() {
    }

    protected boolean shouldShowToolbar() {
        return true;
    }

    protected boolean shouldShowBackButton() {
        return true;
    }

    protected Object getViewModel() {
        return null;
    }

    protected boolean isValid(Object id) {
        return id != null;
    }

    protected boolean showsSaveOption() {
        return false;
    }

    protected boolean showsDeleteOption() {
        return false;
    }

    public void handleSave() {
    }

    public void handleDone() {
    }

    public void handleCancel() {
        finish();
    }

    /** @return true when the back press was handled (nothing else happens then) */
    public boolean handleBackPressed() {
        return false;
    }

    protected boolean isValidData(Object data) {
        return data != null;
    }

    protected boolean shouldShowProgress() {
        return false;
    }

    protected boolean isDownloadEnabled() {
        return false;
    }

    protected Object getDownloadTarget() {
        return null;
    }

    protected void onActivityStarted() {
    }

    protected void onActivityStopped() {
    }

    protected void onActivityDestroyed() {
    }

    protected void onSaveState(Bundle outState) {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    /** Asks whether to save the changes before leaving: save runs handleSave, discard leaves. */
    protected void showUnsavedChangesDialog(int messageRes, int titleRes, int saveRes, int discardRes) {
        new android.app.AlertDialog.Builder(this).setTitle(titleRes).setMessage(messageRes)
                .setPositiveButton(saveRes, (d, w) -> handleSave())
                .setNegativeButton(discardRes, (d, w) -> finish())
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayoutResourceId() != 0 ? getLayoutResourceId() : getLayoutId();
        if (layout != 0) setContentView(layout);
        if (getSupportActionBar() != null) {
            if (!shouldShowToolbar()) {
                getSupportActionBar().hide();
            } else if (shouldShowBackButton()) {
                setupActionBar();
            }
        }
        if (savedInstanceState != null) onRestoreState(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!handleBackPressed()) finish();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        if (!isFinishing()) initViews();
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        onActivityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onActivityStopped();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onActivityDestroyed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showsSaveOption()) {
            menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.wp_generic_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (showsDeleteOption()) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.wp_generic_delete);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            handleSave();
            return true;
        }
        if (item.getItemId() == MENU_DELETE) {
            handleDone();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
