/*
 * An activity that shows a web page in a WebView set up by BaseWebView. Static factory methods
 * build its Intent, packing a title, a URL, an optional script string and the genesys_key flag.
 * When that flag is set, onPause copies a fixed list of localStorage keys out of the page, onStop
 * saves them per member in the "ChatHistory" SharedPreferences, and each page start and finish
 * writes the current member's saved values back into localStorage. It also answers the page's
 * camera and microphone requests and its file-chooser requests through a bottom sheet, and routes
 * the results to mFilePathCallback via onRequestPermissionsResult and onActivityResult.
 */
package org.talnoro.android.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang.StringEscapeUtils;
import org.talnoro.android.DexEnvironmentActivity;
import org.talnoro.android.Environment;
import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.utilities.UserAccountUtil;
import org.talnoro.android.widgets.GenesysLocalHistory;
import org.talnoro.android.widgets.GenesysLocalHistoryResponse;

public class GenericWebView extends BaseWebView {

    /**
     * Intent extra key for a script string. The member-id, password and register factories fill it
     * from string resources, while createBaseUrlIntent and createBaseUrlIntentGenesys store null.
     */
    static final String EXTRA_JAVASCRIPT_TO_REMOVE = "js_to_remove";
    /**
     * Request code for the combined RECORD_AUDIO plus CAMERA runtime request made in
     * checkPermission; onRequestPermissionsResult acts only on this code.
     */
    private static final int MULTIPLE_REQUESTS = 123;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; any other
     * code there answers the pending chooser with null.
     */
    final int REQUEST_CODE_CAMERA = 1111;
    final int REQUEST_CODE_GALLERY = 2222;
    final int REQUEST_CODE_FILES = 3333;
    private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 101;
    private static final int MY_PERMISSIONS_REQUEST_VIDEO = 102;

    /**
     * Static, so a value set through setIsPermissionRequestAllowed is shared by every instance of
     * this activity in the process.
     */
    private static boolean isPermissionRequestAllowed = true;
    /**
     * The page's pending camera/microphone request; null means the permission flow was started
     * from the chooser's camera option, which is how onRequestPermissionsResult picks between
     * granting the page and opening the camera.
     */
    private PermissionRequest mPermissionRequest = null;
    /**
     * Set just before a chooser option starts another activity, so the dismiss listener does not
     * cancel mFilePathCallback while that activity is still open; reset to false for each new
     * chooser.
     */
    private boolean isIntentChooserInProgress = false;
    /**
     * Rebuilt on every prepareBottomSheet call, so click listeners always act on the dialog that
     * is currently shown.
     */
    BottomSheetDialog bottomSheetDialog;

    /**
     * Content URI the camera app writes to; set in launchCameraIntent and handed to the page on a
     * RESULT_OK camera result.
     */
    Uri captureFileUri = null;
    /**
     * Created in onCreate; storeGenesysData, getGenesysData, removeGenesysData and
     * toJsStringLiteral depend on it, so they must run after onCreate.
     */
    private Gson gson;
    private String stringValue;
    private GenesysLocalHistory genesysHistoryRecord;
    GenesysLocalHistoryResponse genesysLocalHistoryResponse;
    SharedPreferences sharedPreferences;
    /**
     * In-memory copy of the saved history list. getGenesysData replaces it from preferences,
     * storeGenesysData appends to it, and removeGenesysData prunes it; each change rewrites the
     * whole list as JSON under "genesysLocalHistoryList".
     */
    private ArrayList<GenesysLocalHistory> arrayList = new ArrayList<>();
    /**
     * Values read from localStorage in onPause, keyed by key name; they are filled in later by
     * evaluateJavascript callbacks, not during onPause itself.
     */
    private HashMap<String, String> values = new HashMap<>();
    /**
     * The eleven localStorage keys read in onPause and written back one by one through the switch
     * in getGenesysData.
     */
    ArrayList<String> keys = new ArrayList<>(Arrays
            .asList("alias", "chatEnded", "statusCode", "secureKey", "userId",
                    "chatOrigin", "chatId", "chatIntent", "memberId", "monitored", "nextPosition"));
    /**
     * Set from the genesys_key extra in onStart and cleared in onStop, so it is true only while
     * the activity is started.
     */
    boolean isGenesysFlow;
    /**
     * Intent extras captured in onCreate; onStart reads the flag from it again on each start.
     */
    Bundle mBundle;

    public static boolean isPermissionRequestAllowed() {
        return isPermissionRequestAllowed;
    }

    /**
     * Changes the flag for all instances at once, because the field is static.
     */
    public static void setIsPermissionRequestAllowed(boolean isPermissionRequestAllowed) {
        GenericWebView.isPermissionRequestAllowed = isPermissionRequestAllowed;
    }

    public static Intent createMemberIdIntent(Context c) {
        // Member-id lookup page with the header and footer removal scripts joined into a single
        // script string.
        return createIntent(c, c.getString(R.string.Login_member_id), c.getString(R.string.lookup_member_id), c.getString(R.string.remove_header_script) + c.getString(R.string.remove_footer_script));
    }
    public static Intent createForgotPasswordIntent(Context c) {
        // The reset-password URL is resolved through GHApplication's domain URL helper rather than
        // taken straight from a resource.
        return createIntent(c, c.getString(R.string.Preferences_forgot_password), GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.reset_password), c.getString(R.string.remove_header_script) + c.getString(R.string.remove_footer_script));
    }
    public static Intent createRegisterIntent(Context c) {
        // Same header and footer scripts as above, with register_script_suffix added after them.
        return createIntent(c, c.getString(R.string.Login_register), GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.register_account), c.getString(R.string.remove_header_script) + c.getString(R.string.remove_footer_script) + c.getString(R.string.register_script_suffix));
    }
    public static Intent createBaseUrlIntent(Context c, String title, String url) {
        // No script and genesys_key false, so none of the localStorage history handling runs.
        return createIntent(c, title, url, null);
    }

    public static Intent createBaseUrlIntentGenesys(Context c, String title, String url, Boolean key) {
        // The key is stored as given; because onCreate and onStart read it with Bundle.getBoolean,
        // a null key reads back as false.
        return createIntentGenesys(c, title, url, null, key);
    }

    private static Intent createIntent(Context c, String pageTitle, String pageUrl, String jsToRemove) {
        // Puts TITLE, the script, the URL under "loading_web_view", and genesys_key fixed at
        // false.
        Intent intent = new Intent(c, GenericWebView.class);
        intent.putExtra("TITLE", pageTitle);
        intent.putExtra(EXTRA_JAVASCRIPT_TO_REMOVE, jsToRemove);
        intent.putExtra("loading_web_view", pageUrl);
        intent.putExtra("genesys_key", false);
        return intent;
    }

    private static Intent createIntentGenesys(Context c, String pageTitle, String pageUrl, String jsToRemove, Boolean key) {
        // Same extras as createIntent, except genesys_key carries the caller's value.
        Intent intent = new Intent(c, GenericWebView.class);
        intent.putExtra("TITLE", pageTitle);
        intent.putExtra(EXTRA_JAVASCRIPT_TO_REMOVE, jsToRemove);
        intent.putExtra("loading_web_view", pageUrl);
        intent.putExtra("genesys_key", key);
        return intent;
    }

    @Override
    protected void onPause() {
        if (isGenesysFlow) {
            // Each key gets its own getItem call; the results arrive asynchronously in
            // onReceiveValue.
            for (int i = 0; i < keys.size(); i++) {
                // Copied into an effectively final local so the anonymous callback can index keys.
                int keyIndex = i;
                browserBinding.webview.evaluateJavascript("javascript:window".concat(".localStorage.getItem('" + keys.get(i) + "')"), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // evaluateJavascript returns the result as JSON text, so a stored abc
                        // comes back as "abc" with quotes and is stripped to abc; a missing item
                        // comes back as the text null, which is kept as the string "null".
                        String key = removeQuotesAndUnescape(value);
                        values.put(keys.get(keyIndex), key);
                        Log.d("KEY", "getLocalStorageAndSaveOnAndroidPref: " + value);
                    }
                });
            }
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        // Saves only when the flow is active and at least one value has arrived; the map is
        // serialized as a single JSON object.
        if (isGenesysFlow && !values.isEmpty()) {
               storeGenesysData(gson.toJson(values));
        }
        // Cleared so that onStart must read the extra again before any restore or save can happen.
        isGenesysFlow = false;
        super.onStop();
    }

    private void storeGenesysData(String genesysDataString) {
        if (!genesysDataString.isEmpty()) {
            String sanitizedGenesysDataJsonString = removeQuotesAndUnescape(genesysDataString);
            genesysHistoryRecord = gson.fromJson(sanitizedGenesysDataJsonString, GenesysLocalHistory.class);

            for (int i = 0; i < arrayList.size(); i++) {
                GenesysLocalHistory genesysLocalHistory;
                genesysLocalHistory = arrayList.get(i);
                ArrayList<String> arrayOfMemberId = new ArrayList<>();
                // The member-id list is rebuilt on every outer pass, so it includes a record
                // appended in an earlier pass.
                for (int j = 0; j < arrayList.size(); j++) {
                    arrayOfMemberId.add(arrayList.get(j).getMemberId());
                }
                boolean isMemberIdNotNull = genesysLocalHistory.getMemberId() != null;
                boolean isNewMemberId = !arrayOfMemberId.contains(genesysHistoryRecord.getMemberId());
                // Example: with stored members A and B and a new record for C, the first pass
                // finds C absent, appends it and saves; later passes see C in the rebuilt list and
                // add nothing. A record for A is never appended, and an entry with a null memberId
                // never triggers an append.
                if (isMemberIdNotNull && isNewMemberId && !genesysHistoryRecord.getMemberId().equals("null")) {
                    genesysLocalHistoryResponse = new GenesysLocalHistoryResponse();
                    genesysLocalHistoryResponse.setGenesysLocalHistory(arrayList);
                    arrayList.add(genesysHistoryRecord);
                    String json = gson.toJson(arrayList);
                    sharedPreferences = getSharedPreferences("ChatHistory", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("genesysLocalHistoryList", json);
                    editor.apply();
                }
            }
            // With no stored entries, the first record is saved directly, provided its memberId is
            // not the string "null" that onPause stores for a missing item.
            if (arrayList.isEmpty() && !genesysHistoryRecord.getMemberId().equals("null")) {
                genesysLocalHistoryResponse = new GenesysLocalHistoryResponse();
                genesysLocalHistoryResponse.setGenesysLocalHistory(arrayList);
                arrayList.add(genesysHistoryRecord);
                String json = gson.toJson(arrayList);
                sharedPreferences = getSharedPreferences("ChatHistory", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("genesysLocalHistoryList", json);
                editor.apply();
            }

        }
    }

    private String toJsStringLiteral(Object value) {
        return gson.toJson(String.valueOf(value));
    }

    private String removeQuotesAndUnescape(String stringJsonValue) {
        // Strips one leading and one trailing double quote, then resolves Java escapes, so the
        // JSON text "a\"b" becomes a"b.
        String partClean = stringJsonValue.replaceAll("^\"|\"$", "");
        return StringEscapeUtils.unescapeJava(partClean);

    }

    @Override
    protected void onStart() {
        // Read on every start because onStop clears the flag.
        isGenesysFlow = mBundle.getBoolean("genesys_key");
        super.onStart();
    }

    void removeGenesysData() {

        // Called for every request intercepted by BaseWebView. It removes each entry whose
        // memberId is the current user's or the string "null", and rewrites preferences after each
        // removal.
        for (int indexVal = 0; indexVal < arrayList.size(); indexVal++) {
            GenesysLocalHistory genesysLocalHistoryObject;
            genesysLocalHistoryObject = arrayList.get(indexVal);
            boolean isMemberIdNotNull = UserAccountUtil.getMemberId(GenericWebView.this).equals(genesysLocalHistoryObject.getMemberId()) || genesysLocalHistoryObject.getMemberId().equals("null");

            if (isMemberIdNotNull) {
                arrayList.remove(indexVal);
                // Steps back after a removal so the element shifted into this slot is checked; for
                // example, [A, A, B] for member A removes both A entries and keeps B.
                indexVal--;
                String json = gson.toJson(arrayList);
                sharedPreferences = getSharedPreferences("ChatHistory", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("genesysLocalHistoryList", json);
                editor.apply();
            }
        }
    }

    void getGenesysData() {
        // An empty default means there is no saved list; in that case arrayList keeps its current
        // contents.
        stringValue = getSharedPreferences("ChatHistory", Context.MODE_PRIVATE).getString("genesysLocalHistoryList", "");
        if (stringValue != null && stringValue != "") {
            Type type = new TypeToken<ArrayList<GenesysLocalHistory>>() {
            }.getType();
            arrayList = gson.fromJson(stringValue, type);
        }
        if (!arrayList.isEmpty()) {
            // Set when the stored chat of the current member was restored into localStorage
            boolean isChatRestored = false;
            for (int i = 0; i < arrayList.size(); i++) {
                GenesysLocalHistory genesysLocalHistory;
                genesysLocalHistory = arrayList.get(i);
                String getMemberId = UserAccountUtil.getMemberId(GenericWebView.this);
                boolean isNotNull = genesysLocalHistory.getMemberId() != null;
                boolean isAlreadytThereInGenesys = getMemberId.equals(genesysLocalHistory.getMemberId());
                // If several entries match the current member, each one is written in turn and the
                // last one's values remain in localStorage.
                if (isNotNull && isAlreadytThereInGenesys) {
                    // Every key goes through toJsStringLiteral, so a null field is stored as the
                    // string "null"; a name missing from the switch would be skipped without
                    // error.
                    for (int keyIndex=0; keyIndex < keys.size(); keyIndex++)
                    {
                        String keyName = keys.get(keyIndex);
                        switch (keyName)
                        {
                            case "alias":
                                browserBinding.webview.evaluateJavascript("javascript:localStorage.setItem('alias'," + toJsStringLiteral(genesysLocalHistory.getAlias()) + ");", null);
                                break;
                            case "chatEnded":
                                browserBinding.webview.evaluateJavascript("javascript:localStorage.setItem('chatEnded'," + toJsStringLiteral(genesysLocalHistory.getChatEnded()) + ");", null);
                                break;
                            case "secureKey":
                                browserBinding.webview.evaluateJavascript("javascript:localStorage.setItem('secureKey'," + toJsStringLiteral(genesysLocalHistory.getSecureKey()) + ");", null);
                                break;
                            case "userId":
                                browserBinding.webview.evaluateJavascript("javascript:localStorage.setItem('userId'," + toJsStringLiteral(genesysLocalHistory.getUserId()) + ");", null);
                                break;
                            case "statusCode":
                                browserBinding.webview.evaluateJavascript("javascript:localStorage.setItem('statusCode'," + toJsStringLiteral(genesysLocalHistory.getStatusCode()) + ");", null);
                                break;
                            case "chatOrigin":
                                browserBinding.webview.evaluateJavascript("javascript:localStorage.setItem('chatOrigin'," + toJsStringLiteral(genesysLocalHistory.getChatOrigin()) + ");", null);
                                break;
                            case "chatId":
                                browserBinding.webview.evaluateJavascript("javascript:localStorage.setItem('chatId'," + toJsStringLiteral(genesysLocalHistory.getChatId()) + ");", null);
                                break;
                            case "chatIntent":
                                browserBinding.webview.evaluateJavascript("javascript:localStorage.setItem('chatIntent'," + toJsStringLiteral(genesysLocalHistory.getChatIntent()) + ");", null);
                                break;
                            case "memberId":
                                browserBinding.webview.evaluateJavascript("javascript:localStorage.setItem('memberId'," + toJsStringLiteral(genesysLocalHistory.getMemberId()) + ");", null);
                                break;
                            case "monitored":
                                browserBinding.webview.evaluateJavascript("javascript:localStorage.setItem('monitored'," + toJsStringLiteral(genesysLocalHistory.getMonitored()) + ");", null);
                                break;
                            case "nextPosition":
                                browserBinding.webview.evaluateJavascript("javascript:localStorage.setItem('nextPosition'," + toJsStringLiteral(genesysLocalHistory.getNextPosition()) + ");", null);
                                break;
                        }
                    }
                    isChatRestored = true;
                }
            }
            if (!isChatRestored) {
                browserBinding.webview.evaluateJavascript("javascript:Object.assign(window.localStorage,);", null);
            }
        } else {
            browserBinding.webview.evaluateJavascript("javascript:Object.assign(window.localStorage,);", null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getIntent().getExtras();
        // Sets the inherited isGenesysWebViewFlow; isGenesysFlow is set separately in onStart.
        if (mBundle.getBoolean("genesys_key")) {
            isGenesysWebViewFlow = true;
        }
        // Must come before any lifecycle callback or page event that serializes or parses history.
        gson = new GsonBuilder().create();
        browserBinding.webview.getSettings().setAllowContentAccess(true);
        browserBinding.webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        browserBinding.webview.getSettings().setSaveFormData(false);
        // DOM storage must be on for the localStorage reads in onPause and the writes in
        // getGenesysData.
        browserBinding.webview.getSettings().setDomStorageEnabled(true);
        browserBinding.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        browserBinding.webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        try {
            getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("dexEnv", "alpha1");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // Adds a cookie for the site's domain naming the app and its build_version, so the web
        // pages can identify the app.
        cookieManager.setCookie(".healthplan.example", "KPWAAppName=KPWA AOS/" +
                this.getString(R.string.build_version));

        // Outside production, and only when the inherited isVucFlow is set, DexEnvironmentActivity
        // is opened on top of this page.
        if (GHApplication.getEnvironment() != Environment.Type.PROD){
            if (isVucFlow){
                Intent intent = new Intent(getApplicationContext(), DexEnvironmentActivity.class);
                startActivity(intent);
            }

        }

        browserBinding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // checkPermission stores the request again, so the stored value and the argument
                // always agree.
                mPermissionRequest = request;
                checkPermission(request);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A chooser still waiting from an earlier call is answered with null before the
                // new callback replaces it.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
                mFilePathCallback = filePathCallback;
                // Cleared so that dismissing the sheet without picking an option cancels this new
                // callback.
                isIntentChooserInProgress = false;

                prepareBottomSheet(false, "");

                bottomSheetDialog.show();
                // Returning true tells the WebView that the result will be delivered later through
                // filePathCallback.
                return true;
            }
        });

        // Needed for the evaluateJavascript scripts and for the "Android" interface added below.
        browserBinding.webview.getSettings().setJavaScriptEnabled(true);

        browserBinding.webview.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                // Opens the save-or-download sheet for the download URL; in this branch
                // prepareBottomSheet shows the sheet itself.
                prepareBottomSheet(true, url);
            }
        });

        WebSettings webSetting = browserBinding.webview.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        browserBinding.webview.getSettings().setDatabaseEnabled(true);
        browserBinding.webview.getSettings().setDomStorageEnabled(true);
        browserBinding.webview.getSettings().setUseWideViewPort(true);
        browserBinding.webview.getSettings().setLoadWithOverviewMode(true);

        // Exposes JavaScriptInterface to page scripts as window.Android.
        browserBinding.webview.addJavascriptInterface(new JavaScriptInterface(GenericWebView.this), "Android");
        browserBinding.webview.getSettings().setPluginState(WebSettings.PluginState.ON);

    }

    private void prepareBottomSheet(boolean isImageDownloadOrSaving, String url) {
        // false builds the camera/gallery/files chooser, which the caller shows; true builds the
        // save sheet for url and shows it here.
        bottomSheetDialog = new BottomSheetDialog(this);
        if (!isImageDownloadOrSaving) {

            bottomSheetDialog.setContentView(R.layout.intent_chooser_bottom_sheet);
            bottomSheetDialog.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be set before dismiss(), because dismissing runs the dismiss listener,
                    // which would otherwise cancel mFilePathCallback.
                    isIntentChooserInProgress = true;
                    // A null request sends checkPermission down the path that ends by launching
                    // the camera.
                    checkPermission(null);
                    bottomSheetDialog.dismiss();

                }
            });
            bottomSheetDialog.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isIntentChooserInProgress = true;
                    Intent chooseImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Allows several picks, which is why the gallery result may come back as
                    // ClipData.
                    chooseImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(chooseImageIntent, REQUEST_CODE_GALLERY);
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.findViewById(R.id.uploadFiles).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isIntentChooserInProgress = true;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        startActivityForResult(intent, REQUEST_CODE_FILES);
                    } catch (ActivityNotFoundException ex) {
                        // With no app to handle the request, the flag is reset so the dismiss
                        // below cancels the pending callback.
                        Toast.makeText(GenericWebView.this, "Please install a File Manager application", Toast.LENGTH_SHORT).show();
                        isIntentChooserInProgress = false;
                    }
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Only a sheet closed without a launched option answers the page with null.
                    if (mFilePathCallback != null && !isIntentChooserInProgress) {
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                    }
                }
            });
        } else {
            bottomSheetDialog.setContentView(R.layout.intent_chooser_bottom_sheet_save_photo);
            bottomSheetDialog.findViewById(R.id.download_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loads the script built by getBase64StringFromBlobUrl in "download" mode; the
                    // save button below uses "gallery" mode.
                    browserBinding.webview.loadUrl(JavaScriptInterface.getBase64StringFromBlobUrl(url, "download"));
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.findViewById(R.id.save_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    browserBinding.webview.loadUrl(JavaScriptInterface.getBase64StringFromBlobUrl(url, "gallery"));
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.findViewById(R.id.cancel_action_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.show();
        }

    }

    @Override
    protected void onPageStartedCalled(String url) {
        if (isGenesysFlow) {
            getGenesysData();
        }
    }

    @Override
    protected void onPageFinishedCalled(String url) {
        // The restore runs both when a page starts and when it finishes loading.
        if (isGenesysFlow) {
            getGenesysData();
        }
    }

    @Override
    protected void onShouldInterceptRequest() {
        // Runs regardless of isGenesysFlow.
        removeGenesysData();
    }

    private void checkPermission(PermissionRequest request) {
        mPermissionRequest = request;
        // While the settings permissions screen is displaying, nothing is requested: the page
        // request is denied, or the chooser is answered with null.
        if (UserAccountUtil.isSettingsPermissionsDisplaying()) {
            if (request != null) {
                request.deny();
            } else if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
            return;
        }

        // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the sum
        // differs from 0 when at least one permission is missing; for example, audio 0 plus camera
        // -1 gives -1 and both permissions are requested.
        boolean isAllPermissionsIsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) +
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;

        // If any or all permission not granted, request for it otherwise grant the page request or launch the camera
        if (isAllPermissionsIsGranted) {
            // The result comes back in onRequestPermissionsResult with index 0 for audio and index
            // 1 for camera.
            requestPermissions(new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA
            }, MULTIPLE_REQUESTS);
        } else if (request != null) {
            request.grant(request.getResources());
        } else {
            launchCameraIntent();
        }
    }

    private void launchCameraIntent() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Create the File where the photo should go
        try {

            // Names the file with a timestamp to the second, so captures taken in different
            // seconds get different files.
            String imageFileName = "JPEG " + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File storageDir = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws and the catch below cancels the chooser.
            captureFileUri = FileProvider.getUriForFile(this, "org.talnoro.android.provider", new File(storageDir, imageFileName + ".jpg"));
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureFileUri);
            // Lets the camera app write to the content URI.
            imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(imageCaptureIntent, REQUEST_CODE_CAMERA);

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure answers the page with null so its chooser does not stay pending.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MULTIPLE_REQUESTS:
                // An empty result array, as after an interrupted request, leaves everything
                // pending.
                if (grantResults.length > 0) {
                    if (mPermissionRequest != null) {
                        // The page's own camera and microphone request is answered; no camera app opens.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            mPermissionRequest.grant(mPermissionRequest.getResources());
                        } else {
                            mPermissionRequest.deny();
                        }
                        mPermissionRequest = null;
                    } else if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        launchCameraIntent();
                    } else {
                        Toast.makeText(this, "Camera Permission required", Toast.LENGTH_LONG).show();
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                            mFilePathCallback = null;
                        }
                    }

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results that arrive with no pending chooser are ignored.
        if (mFilePathCallback == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA: {
                if (resultCode == RESULT_OK) {
                    mFilePathCallback.onReceiveValue(new Uri[]{
                            captureFileUri
                    });
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = null;
                break;
            }
            case REQUEST_CODE_GALLERY: {
                if (resultCode == RESULT_OK) {
                    // ClipData results and a single data URI are turned into URIs; a result with
                    // neither is answered with no files.
                    if (intent.getClipData() != null) {
                        // For example, three picked images give a ClipData count of 3 and an array
                        // of three URIs.
                        int count = intent.getClipData().getItemCount();
                        Uri[] uris = new Uri[count];
                        for (int i = 0; i < count; i++) {
                            uris[i] = intent.getClipData().getItemAt(i).getUri();
                        }
                        mFilePathCallback.onReceiveValue(uris);
                    } else if (intent.getData() != null) {
                        mFilePathCallback.onReceiveValue(new Uri[]{intent.getData()});
                    } else {
                        mFilePathCallback.onReceiveValue(null);
                    }
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = null;
                break;
            }
            case REQUEST_CODE_FILES: {
                if (resultCode == RESULT_OK) {
                    if (intent.getData() != null) {
                        // Handles a single file only; the data string is parsed back into a Uri.
                        Uri uri = Uri.parse(intent.getDataString());
                        Uri[] uris = new Uri[1];
                        uris[0] = uri;
                        mFilePathCallback.onReceiveValue(uris);
                    } else {
                        mFilePathCallback.onReceiveValue(null);
                    }
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = null;
                break;
            }
            default: {
                // Any other request code cancels the pending chooser.
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }

    }

    @Override
    public ApiKey<Api.ApiOptions.NotRequiredOptions> getApiKey() {
        return null;
    }

    @Override
    public void savePassesJwt(String s, Activity activity, int i) {

    }

    @Override
    public void savePasses(String s, Activity activity, int i) {

    }

    @Override
    public Task<Integer> getPayApiAvailabilityStatus(int i) {
        return null;
    }
}
