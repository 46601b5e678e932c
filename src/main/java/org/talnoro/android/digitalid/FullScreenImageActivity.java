/*
 * Displays one side of the ID card full screen. createIntent packs a file name and a title into
 * the intent. onCreate takes the name from saved state when there is one, otherwise from the
 * intent, then decodes the file at getFullPath on a BitmapFromFileTask. That task's onBitmapReady
 * callback fills the image view and hides the progress bar. The file name is saved in
 * onSaveInstanceState, so a recreated activity reloads the same side.
 */
package org.talnoro.android.digitalid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import java.util.Objects;

import org.talnoro.android.R;
import org.talnoro.android.databinding.ActivityFullScreenImageBinding;
import org.talnoro.android.login.LoggedInActivity;

public class FullScreenImageActivity extends LoggedInActivity
        implements BitmapFromFileTaskListener {

    private static final String FILE_NAME = "FILE_NAME";
    private static final String TITLE = "TITLE";

    private String filePath;

    private ActivityFullScreenImageBinding activityFullScreenImageBinding;

    public static Intent createIntent(Context context, String fname, String title) {
        Intent intent = new Intent(context, FullScreenImageActivity.class);
        intent.putExtra(FILE_NAME, fname);
        intent.putExtra(TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityFullScreenImageBinding = ActivityFullScreenImageBinding.inflate(getLayoutInflater());
        setContentView(activityFullScreenImageBinding.getRoot());

        setSupportActionBar(activityFullScreenImageBinding.toolbarLayout.toolbar);
        setActionBarTitleWithBackButton(getIntent().getStringExtra(TITLE));
        // setSupportActionBar runs just above, so the action bar is expected to exist;
        // requireNonNull throws if it does not.
        Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_icon_x);

        filePath = savedInstanceState == null ? getIntent().getStringExtra(FILE_NAME) : savedInstanceState.getString(FILE_NAME);
        // Any name other than BACK_FILE_NAME, including null, gets the front description.
        activityFullScreenImageBinding.image.setContentDescription(getString(DigitalIdFragment.BACK_FILE_NAME.equals(filePath)
                ? R.string.digital_id_back_description : R.string.digital_id_front_description));

        new BitmapFromFileTask(this).execute(DigitalIdFragment.getFullPath(this, filePath));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(FILE_NAME, filePath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A second decode starts only if the image view is still empty, so a bitmap that
        // onCreate's task already delivered is not loaded again.
        if(activityFullScreenImageBinding.image != null && activityFullScreenImageBinding.image.getDrawable() == null) {
            filePath = savedInstanceState.getString(FILE_NAME);

            new BitmapFromFileTask(this).execute(DigitalIdFragment.getFullPath(this, filePath));
        }
    }

    @Override
    public void showLoadingView() {
        activityFullScreenImageBinding.progressBarLayout.progress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoadingView() {
        activityFullScreenImageBinding.progressBarLayout.progress.setVisibility(View.GONE);
    }

    @Override
    public void onBitmapReady(Bitmap photo) {
        if(photo == null || activityFullScreenImageBinding.image == null) {
            this.finish();
        }

        activityFullScreenImageBinding.image.setImageBitmap(photo);

        hideLoadingView();
    }

    /**
     * Up simply finishes this activity rather than navigating to a parent screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        return false;
    }
}
