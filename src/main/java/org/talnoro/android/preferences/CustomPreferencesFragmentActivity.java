/*
 * The preferences fragment fills the window's content, and the two-step and help screens replace
 * it through show(), each pushed on the back stack so Back returns to the screen beneath. The bar
 * methods set preferencesShown and invalidate the menu, so onPrepareOptionsMenu shows Save only
 * while the preferences' bar is up. Save asks the fragment currently in the content for its edits:
 * it saves them if there are any, and otherwise closes the activity.
 */
package org.talnoro.android.preferences;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import org.talnoro.android.BaseBackButtonActivity;
import org.talnoro.android.R;
import org.talnoro.android.databinding.ActivityContainerPrefBinding;

/**
 * The Settings screen of the drawer: the member's preferences (CustomPreferencesFragment), from
 * which the two-step verification screen and its help open, one over the other. Save (in the
 * action bar of the preferences) saves their edits.
 */
public class CustomPreferencesFragmentActivity extends BaseBackButtonActivity {

    /**
     * False until showBar runs with Save, so Save stays hidden until initToolbar is called.
     */
    private boolean preferencesShown;

    public static Intent createIntent(Context context) {
        return new Intent(context, CustomPreferencesFragmentActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityContainerPrefBinding.inflate(getLayoutInflater()).getRoot());
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragments and back stack itself, and replacing here would drop the restored screen.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new CustomPreferencesFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Save is always added here, and onPrepareOptionsMenu decides whether it shows.
        menu.add(Menu.NONE, R.id.preferences_save, Menu.NONE, R.string.Preferences_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.preferences_save).setVisible(preferencesShown);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.preferences_save) {
            Fragment current = getFragmentManager().findFragmentById(android.R.id.content);
            // Save only writes when the shown fragment is EditableUserData with changes; with no
            // changes, or another kind of fragment, it closes the screen.
            if (current instanceof EditableUserData && ((EditableUserData) current).hasChangedData()) {
                ((EditableUserData) current).saveUserChanges();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The preferences' bar: "Settings", back, and Save. */
    public void initToolbar() {
        showBar(getString(R.string.Preferences_title), true);
    }

    public void gotoTwoFA(boolean twoFAStatus) {
        Fragment fragment = new TwoFactorAuthentication();
        Bundle args = new Bundle();
        // Passed in the arguments, so the fragment still has it after being recreated.
        args.putBoolean("twoFAStatus", twoFAStatus);
        fragment.setArguments(args);
        show(fragment, TwoFactorAuthentication.TAG);
    }

    public void gotoHelpTwoFA() {
        show(new HelpWith2fa(), HelpWith2fa.TAG);
    }

    /**
     * The tag lets setTwoFAToolbar find the two-step fragment later, and the back-stack entry lets
     * Back pop to the previous screen.
     */
    private void show(Fragment fragment, String tag) {
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /** The two-step verification screen brings its own toolbar: the window's bar gives way to it. */
    public void setTwoFAToolbar() {
        // Clear the flag before invalidating, since the rebuilt menu reads it in
        // onPrepareOptionsMenu.
        preferencesShown = false;
        invalidateOptionsMenu();
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        Fragment twoFA = getFragmentManager().findFragmentByTag(TwoFactorAuthentication.TAG);
        // The fragment or its view may not exist yet, and then the title is left as it is.
        View title = twoFA == null || twoFA.getView() == null ? null : twoFA.getView().findViewById(R.id.two_fa_title);
        if (title != null) title.setVisibility(View.VISIBLE);
    }

    public void setHelpTwoFAToolbar() {
        // Help gets the back arrow but no Save.
        showBar(getString(R.string.help_2fa_title), false);
    }

    private void showBar(String title, boolean withSave) {
        // Set before invalidateOptionsMenu so the rebuilt menu sees the new value; it still
        // applies when there is no action bar.
        preferencesShown = withSave;
        invalidateOptionsMenu();
        ActionBar bar = getSupportActionBar();
        if (bar == null) return;
        bar.show();
        bar.setTitle(title);
        bar.setDisplayHomeAsUpEnabled(true);
    }
}
