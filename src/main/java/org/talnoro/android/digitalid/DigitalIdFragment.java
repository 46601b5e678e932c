/*
 * Shows the front and back of the current patient's digital ID card, and lets the user enlarge,
 * email or print them. onViewCreated takes one of three paths: it sends the user to
 * OAuthLoginActivity, loads images already cached under getFullPath, or calls continueCurRequest
 * to start DigitalIdRequestService. The service's answer arrives as a local REQUEST_TYPE
 * broadcast, or is read from shared preferences in onResume. getIntentResponse then uses the
 * RESPONSE_SUCCESS and RESPONSE_ISNOTAUTH flags to load the images, log in again or show the
 * unavailable layout. The email and print menu items stay hidden until both image views hold a
 * bitmap.
 */
package org.talnoro.android.digitalid;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.adobe.marketing.mobile.MobileCore;

import epic.mychart.android.library.api.classes.WPAPIPatientManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.databinding.ActivityDigitalIdBinding;
import org.talnoro.android.iamauthorization.OAuthLoginActivity;
import org.talnoro.android.menu.BaseFragment;
import org.talnoro.android.menu.LauncherFragment;
import org.talnoro.android.menu.MenuItemType;
import org.talnoro.android.menu.interfaces.MenuManager;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.model.message.Message;
import org.talnoro.android.services.DigitalIdRequestService;
import org.talnoro.android.utilities.PhoneNumberUtil;
import org.talnoro.android.utilities.UIutil;

import timber.log.Timber;

/**
 * The fragment also serves as the ImagesContainer that PrintImagesAdapter reads bitmaps from when
 * it writes pages.
 */
public class DigitalIdFragment extends BaseFragment<MenuManager>
        implements ImagesContainer {

    private static final String TAG = "DigitalIdFragment";
    public static final String FRONT_FILE_NAME = "FRONT_IMAGE.jpg";
    public static final String BACK_FILE_NAME = "BACK_IMAGE.jpg";
    private static final String REQUEST_TYPE = "org.talnoro.android.DIGITALID";
    private static final int WRITE_PERMISSION = 1;

    private ActivityDigitalIdBinding activityDigitalIdBinding;
    private Menu menu;
    private final int LOGIN = 10;
    /**
     * Set to true by continueCurRequest and cleared by getIntentResponse, so onResume handles a
     * stored answer only while a request is still outstanding.
     */
    private boolean awaitingResponse;

    public static DigitalIdFragment newInstance() { return new DigitalIdFragment(); }

    @Override
    protected int getLayoutId() { return R.layout.activity_digital_id; }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activityDigitalIdBinding = (ActivityDigitalIdBinding) binding;

        host.selectItem(MenuItemType.IDCard);
        host.setActionBarTitleWithMenuButton(R.string.NavigationMenu_idCard);
        
        // The images and menu items are hidden before any branch runs, so only the spinner shows
        // until a branch reaches the success layout or the unavailable layout.
        showLoadingView();
        setHasOptionsMenu(true);
        // Login takes priority over cached files. A new request is started only when no login is
        // needed and hasExistingImages reports no files.
        if (host.requiresLogin()) {
            final Intent login = new Intent(getContext(), OAuthLoginActivity.class);
            startActivityForResult(login, LOGIN);
        } else if (DigitalIdRequestService.hasExistingImages(getContext())) {
            logRequestEvent(true);
            loadImagesIntoViews();
        } else {
            continueCurRequest();
        }

        final Content content = Content.getLastLoadedContent();
        // Returning here also skips attaching the click listeners below, so the images and the
        // call button react only when Content has loaded data.
        if (content == null) {
            return;
        }

        final Message digitalIDMessage = content.getDigitalIDMessage();
        if (digitalIDMessage != null) {
            activityDigitalIdBinding.message.setVisibility(View.VISIBLE);
            activityDigitalIdBinding.message.setText(digitalIDMessage.getMessage());
        }

        activityDigitalIdBinding.backImage.setOnClickListener(this::onImageClicked);
        activityDigitalIdBinding.frontImage.setOnClickListener(this::onImageClicked);
        activityDigitalIdBinding.frontImageEnlarge.setOnClickListener(this::onImageClicked);
        activityDigitalIdBinding.backImageEnlarge.setOnClickListener(this::onImageClicked);
        activityDigitalIdBinding.idCardCallAction.setOnClickListener(v -> callAction());
    }

    /**
     * Called from the broadcast receiver, or from onResume after the service has stored its
     * result. Success wins over isNotAuth when both are set, and a missing key reads as false, so
     * an absent answer falls through to the unavailable layout. Any exception, such as
     * requireContext throwing after the fragment has detached, is caught and printed.
     */
    private void getIntentResponse() {
        awaitingResponse = false;
        final Context appContext = GHApplication.GetApplication().getApplicationContext();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        final boolean success = sharedPreferences.getBoolean("RESPONSE_SUCCESS", false);
        final boolean isNotAuth = sharedPreferences.getBoolean("RESPONSE_ISNOTAUTH", false);
        try {
            if (success) {
                logRequestEvent(true);
                loadImagesIntoViews();
            } else if (isNotAuth) {
                final Intent login = new Intent(getActivity(), OAuthLoginActivity.class);
                startActivityForResult(login, LOGIN);
            } else {
                showDigitalIdErrorDialog();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    protected void showLoadingView() {
        activityDigitalIdBinding.progressBarLayout.progress.setVisibility(View.VISIBLE);
        activityDigitalIdBinding.imagesScrollContainer.setVisibility(View.GONE);
        setIdOptionsMenuVisibility(false);
    }

    protected void hideLoadingView() {
        if (activityDigitalIdBinding.progressBarLayout.progress != null && activityDigitalIdBinding.imagesScrollContainer != null) {
            activityDigitalIdBinding.progressBarLayout.progress.setVisibility(View.GONE);
            activityDigitalIdBinding.imagesScrollContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both files are decoded on separate BitmapFromFileTasks, which can finish in either order.
     * Each task checks whether the other view already has a drawable, so
     * showDigitalIdSuccessLayout runs when the second one completes. A null bitmap from either
     * file switches to the unavailable layout.
     */
    private void loadImagesIntoViews() {
        showLoadingView();
        new BitmapFromFileTask(photo -> {
            if(photo == null){
                showDigitalIdErrorDialog();
                return;
            }
            if(activityDigitalIdBinding.frontImage == null){
                return;
            }
            activityDigitalIdBinding.frontImage.setImageBitmap(photo);
            if (activityDigitalIdBinding.backImage.getDrawable() != null){
                showDigitalIdSuccessLayout();
            }
        }).execute(getFullPath(requireContext(), FRONT_FILE_NAME));

        new BitmapFromFileTask(photo -> {
            if(photo == null){
                showDigitalIdErrorDialog();
                return;
            }
            if(activityDigitalIdBinding.backImage == null){
                return;
            }
            activityDigitalIdBinding.backImage.setImageBitmap(photo);
            if (activityDigitalIdBinding.frontImage.getDrawable() != null){
                showDigitalIdSuccessLayout();
            }
        }).execute(getFullPath(requireContext(), BACK_FILE_NAME));
    }

    /**
     * Launches FullScreenImageActivity on image click.
     * @param view - view clicked
     */
    public void onImageClicked(View view) {
        // Only the two front views map to the front file. Any other view, including both back
        // views, opens the back image.
        final boolean isFront =
                view.getId() == R.id.front_image ||
                        view.getId() == R.id.front_image_enlarge;
        final String fileName = isFront ? FRONT_FILE_NAME : BACK_FILE_NAME;
        final String title = isFront ? getString(R.string.DigitalID_front) : getString(R.string.DigitalID_back);
        Intent intent = FullScreenImageActivity.createIntent(
                requireContext(), fileName, title);
        startActivity(intent);
    }

    void callAction() {
        // The member-service number comes from a string resource and is formatted before it is
        // called or shared.
        String formattedNumber = PhoneNumberUtil.formatPhoneNumberString(getString(R.string.DigitalID_button_member_service_number));
        PhoneNumberUtil.callOrSharePhoneNumber(
                requireContext(),
                formattedNumber);
    }

    private void showDigitalIdSuccessLayout() {
        activityDigitalIdBinding.successLayout.setVisibility(View.VISIBLE);
        activityDigitalIdBinding.idFeatureUnavailable.setVisibility(View.GONE);
        setIdOptionsMenuVisibility(true);
        hideLoadingView();
    }

    /**
     * No dialog is opened here. The method swaps to the feature-unavailable layout, labels the
     * call button with the formatted number, hides the menu items and logs a failure event.
     */
    private void showDigitalIdErrorDialog() {
        logRequestEvent(false);
        final String formattedNumber = PhoneNumberUtil.formatPhoneNumberString(getString(R.string.DigitalID_button_member_service_number));
        activityDigitalIdBinding.idCardCallAction.setText(getString(R.string.LocationDetail_call_upper_case, formattedNumber));
        activityDigitalIdBinding.idFeatureUnavailable.setVisibility(View.VISIBLE);
        activityDigitalIdBinding.successLayout.setVisibility(View.GONE);
        setIdOptionsMenuVisibility(false);
        hideLoadingView();
    }

    private  void logRequestEvent(boolean success){
        // Both outcomes send the same context data and differ only in the action name.
        final Map<String, String> data = new HashMap<>();
        data.put("WT.dl", "60");
        if(success){
            MobileCore.trackAction("DigitalId", data);
        }else{
            MobileCore.trackAction("DigitalIdError", data);
        }
    }

    @Override
    public Bitmap getFrontImage() {
        Drawable imageDrawable = activityDigitalIdBinding.backImage.getDrawable();
        if (imageDrawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) imageDrawable).getBitmap();
        }
        return null;
    }

    @Override
    public Bitmap getBackImage() {
        Drawable imageDrawable = activityDigitalIdBinding.frontImage.getDrawable();
        if (imageDrawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) imageDrawable).getBitmap();
        }
        return null;
    }

    //                      * * * * * * * * * * * * * * * * *
    //                              * OPTIONS MENU *
    //                      * * * * * * * * * * * * * * * * *
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated with the activity's inflater and kept so setIdOptionsMenuVisibility
        // can toggle it later; its items start hidden. If the images finished loading before this
        // runs, the items stay hidden until showDigitalIdSuccessLayout is called again.
        requireActivity().getMenuInflater().inflate(R.menu.digital_id_menu, menu);
        this.menu = menu;
        this.setIdOptionsMenuVisibility(false);
        super.onCreateOptionsMenu(menu ,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.send_via_email) {
            sendEmail();
        } else if (itemId == R.id.print_this_page) {
            print();
        }
        // Both handled items still fall through to super, and super's result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void print() {
        // The adapter fetches the bitmaps from this fragment's image views through ImagesContainer
        // at the moment it writes the pages.
        final PrintImagesAdapter printImagesAdapter = new PrintImagesAdapter(this, requireContext());
        final PrintManager printManager = (PrintManager) requireContext().getSystemService(Context.PRINT_SERVICE);
        // getSystemService returns null when the print service is unavailable; the user then gets
        // an OK dialog instead.
        if (printManager == null) {
            final String message = getString(R.string.DigitalID_print_error);
            UIutil.showOkDialog(getContext(), message);
            return;
        }
        printManager.print(getString(R.string.app_name), printImagesAdapter, null);
    }

    private void sendEmail() {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // This flag lets the receiving app read the content URIs without needing storage
        // permission.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.setType("plain/text");
        final ArrayList<Uri> files = new ArrayList<>();
        // Both URIs use the authority packageName + ".digitalid.provider".
        // FileProvider.getUriForFile throws IllegalArgumentException if a file lies outside the
        // paths configured for that authority.
        files.add(FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".digitalid.provider", getFullPath(requireContext(), FRONT_FILE_NAME)));
        files.add(FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".digitalid.provider", getFullPath(requireContext(), BACK_FILE_NAME)));
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        startActivity(Intent.createChooser(emailIntent,
                getString(R.string.DigitalID_send_mail)));

    }

    /**
     * menu is null until onCreateOptionsMenu runs, so earlier calls do nothing. Every item in the
     * menu is toggled together.
     */
    private void setIdOptionsMenuVisibility(final boolean isVisible) {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(isVisible);
        }
    }

    //                      * * * * * * * * * * * * * * * * *
    //                                * Permissions *
    //                      * * * * * * * * * * * * * * * * *
    private void onSaveClicked() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            case WRITE_PERMISSION:
                // Only the first result is checked, which matches the single permission requested
                // in onSaveClicked.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onSaveClicked();
                }
                break;
        }
    }

    protected void moveToTheRoot() {
        showFragment(LauncherFragment.newInstance());
    }

    private void showFragment(Fragment fragment) {
        final FragmentManager fm = requireActivity().getSupportFragmentManager();
        final FragmentTransaction fmTransaction = fm.beginTransaction();

        // This replaces whatever is in R.id.container and tags the new fragment with this class's
        // TAG. commit is asynchronous.
        fmTransaction.replace(R.id.container, fragment, TAG).commit();
    }

    /**
     * Image loading, the full-screen viewer and sendEmail all use this, so they read the same
     * files. The patient name becomes a directory under the external cache with spaces replaced by
     * %20. For example, the name "first last" with FRONT_FILE_NAME gives
     * <externalCache>/first%20last/FRONT_IMAGE.jpg.
     */
    public static File getFullPath(Context context, String imageFileName) {
        final String patientName = WPAPIPatientManager.getCurrentPatient().getName();
        final File cachedPatientDirectory = new File(
                context.getExternalCacheDir(), patientName.replaceAll(" ","%20")
        );

        return new File(
                cachedPatientDirectory,
                imageFileName
        );
    }

    //                      * * * * * * * * * * * * * * * * *
    //                              * REQUEST START *
    //                      * * * * * * * * * * * * * * * * *
    protected void continueCurRequest() {
        // The service answers with a REQUEST_TYPE broadcast, and that only reaches this fragment
        // while it is resumed; onResume reads an answer stored while it was paused.
        showLoadingView();
        awaitingResponse = true;
        // Any earlier answer is cleared, so onResume's contains check sees only an answer written
        // for this request.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().remove("RESPONSE_SUCCESS").apply();
        final Intent intent = DigitalIdRequestService.createDigitalIdRequestIntent(requireContext());
        requireActivity().startService(intent);
    }

    // * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
    //                          *BroadCast Receiver*
    // * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
    private final BroadcastReceiver broadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // requireNonNull throws NullPointerException for an intent with no action. The filter
            // registered in onResume matches only REQUEST_TYPE.
            if(Objects.requireNonNull(intent.getAction()).equals(REQUEST_TYPE)){
                getIntentResponse();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only between onResume and onPause. A result broadcast while
        // paused is not delivered here, so one the service stored meanwhile is read now.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadCastReceiver, new IntentFilter(REQUEST_TYPE));
        // Both conditions are needed. Because getIntentResponse clears awaitingResponse, an answer
        // already handled is not processed again on every later resume.
        if (awaitingResponse && PreferenceManager.getDefaultSharedPreferences(requireContext()).contains("RESPONSE_SUCCESS")) {
            getIntentResponse();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // make sure to hide the progress bar when leaving the Fragment
        hideLoadingView();
        // This pairs with the registration in onResume, so the receiver is active only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadCastReceiver);
    }

    @Override
    public void onDestroy() {
        // Both bitmaps are recycled to release their memory as the fragment ends. Any exception is
        // logged with Timber rather than stopping onDestroy.
        try {
            clearBitmap(activityDigitalIdBinding.frontImage);
            clearBitmap(activityDigitalIdBinding.backImage);
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
        super.onDestroy();
    }

    /**
     * Only BitmapDrawable content is recycled; other drawables and an empty view are left alone. A
     * recycled bitmap can no longer be drawn.
     */
    private void clearBitmap(ImageView mImageView) {
        Drawable imageDrawable = mImageView.getDrawable();
        if (imageDrawable instanceof BitmapDrawable) {
            ((BitmapDrawable) imageDrawable).getBitmap().recycle();
        }
    }

    private void delayedStart() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this::getIntentResponse, 6000);
    }

    /**
     * This repeats the cached-or-request branch of onViewCreated, without the login check or the
     * success analytics event.
     */
    public void refreshUserIdCard(){
        if (DigitalIdRequestService.hasExistingImages(getContext())) {
            loadImagesIntoViews();
        } else {
            continueCurRequest();
        }
    }
}
