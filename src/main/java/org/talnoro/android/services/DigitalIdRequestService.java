package org.talnoro.android.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adobe.marketing.mobile.MobileCore;

import epic.mychart.android.library.api.classes.WPAPIPersonManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.digitalid.DigitalIdFragment;
import org.talnoro.android.utilities.DownloadServicesUtil;
import org.talnoro.android.utilities.UserAccountUtil;

import timber.log.Timber;

/**
 * Class to create and request a Digital ID given a MemberId
 * Parses response for the base64 front and back images
 * and stores them locally for later use
 */
public class DigitalIdRequestService extends BaseTokenIntentService {
    private static final String TAG = DigitalIdRequestService.class.getName();

    public static final String DIGITALID = "org.talnoro.android.DIGITALID";

    private static final String REQUEST_TYPE = "REQUEST_TYPE";
    private static final String CAN_PROXY = "CAN_PROXY";

    private static final String MEMBER_TOKEN_KEY = "MemberIdCardDetail";

    public DigitalIdRequestService() {
        super("DigitalIdRequestService");
    }

    public DigitalIdRequestService(String name) {
        super(name);
    }

    /**
     * Builds the intent that requests a DigitalID from the API
     *
     * @return Intent to create
     */
    public static Intent createDigitalIdRequestIntent(Context context) {
        Intent intent = new Intent(context, DigitalIdRequestService.class);
        // Primary users fetch their own card directly; everyone else goes through the proxy
        // lookup, so CAN_PROXY is set to the inverse of this flag.
        boolean canQueryOther = UserAccountUtil.isPrimaryUser();

        String memberId = UserAccountUtil.getMemberId(context);

        if (canQueryOther) {
            intent.putExtra("REQUEST_URL", GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.digital_id) + memberId);
        } else { // Need to find the digital id on behalf of someone else
            intent.putExtra("REQUEST_URL", GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.digital_id_proxy) + memberId + "/can/proxy/for");
        }
        intent.putExtra(CAN_PROXY, !canQueryOther);

        // The token key has to match the URL chosen above: MemberIdCardDetail for the direct card
        // call, ProxyFor for the proxy lookup.
        intent.putExtra("TOKEN_KEY", canQueryOther ? MEMBER_TOKEN_KEY : "ProxyFor");

        intent.putExtra(REQUEST_TYPE, DIGITALID);
        return intent;
    }

    /**
     * Let's see if a digital id already exists in the cache or not
     *
     * @param context the application context
     * @return true if yes, false if no
     */
    public static boolean hasExistingImages(Context context) {
        File frontImage = DigitalIdFragment.getFullPath(context, "FRONT_IMAGE.jpg");
        File backImage = DigitalIdFragment.getFullPath(context, "BACK_IMAGE.jpg");

        // Both sides must be present; a single leftover image counts as no cached card.
        return frontImage.exists() && backImage.exists();
    }

    public static void clearInternalStorage(Context context) {
        File frontImage = DigitalIdFragment.getFullPath(context, "FRONT_IMAGE.jpg");
        File backImage = DigitalIdFragment.getFullPath(context, "BACK_IMAGE.jpg");

        if (frontImage.exists()) {
            frontImage.delete();
        }

        if (backImage.exists()) {
            backImage.delete();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String requestType = intent.getStringExtra(REQUEST_TYPE);

        String primaryUrl = intent.getStringExtra("REQUEST_URL");
        String primaryTokenKey = intent.getStringExtra("TOKEN_KEY");
        boolean requestProxy = intent.getBooleanExtra(CAN_PROXY, false);

        BaseResponse response = obtainDigitalIdRequest(primaryUrl, primaryTokenKey, requestProxy);

        if (response.isSuccess()) {
            try {
                Map<String, String> actionParams = new HashMap<>();
                actionParams.put("/DigitalIdRequestSuccess", "Digital ID request success");

                MobileCore.trackState("/DigitalIdRequestSuccess", actionParams);
                Bitmap[] parsedResponse = DigitalIdResponseParser.extractBitmapsFromResponse(response.getResponseText());
                processParsedBitmaps(parsedResponse);
                // After both images are saved, the broadcast carries a generic success response
                // instead of the image payload.
                response = BaseResponse.createUndefinedSuccessResponse();
            } catch (Exception e) {
                Timber.tag(TAG).e(e);
                response = BaseResponse.createUndefinedErrorResponse();

                Map<String, String> actionParams = new HashMap<>();
                actionParams.put("/DigitalIdRequestError", "Digital ID request error");

                MobileCore.trackState("/DigitalIdRequestError", actionParams);
            }
        }

        Context context = GHApplication.GetApplication().getApplicationContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        // The outcome is persisted before the broadcast: receivers read it from these preferences,
        // and code that was not registered when the broadcast went out can still read it.
        editor.putBoolean("RESPONSE_SUCCESS", response.isSuccess());
        editor.putBoolean("RESPONSE_ISNOTAUTH", response.isNotAuthError());

        editor.apply();

        // This is sent on every path, including a failed token request. The action is the request
        // type, so receivers filter on DIGITALID.
        Intent digitalIdIntent = new Intent();
        digitalIdIntent.setAction(requestType);
        digitalIdIntent.putExtra("RESPONSE", response);
        LocalBroadcastManager.getInstance(this).sendBroadcast(digitalIdIntent);
    }

    /**
     * Saves the bitmaps parsed from the response to internal storage
     *
     * @param parsedResponse array of bitmaps {Front Bitmap, Back Bitmap}
     */
    private void processParsedBitmaps(Bitmap[] parsedResponse) throws Exception {
        // Anything other than exactly two bitmaps throws, and onHandleIntent reports that as an
        // error.
        if (parsedResponse.length == 2) { // If we have the 2 valid bitmaps
            saveToInternalStorage(parsedResponse[0], "FRONT_IMAGE.jpg");
            // If this save throws, a new front image is left beside the previous back image.
            saveToInternalStorage(parsedResponse[1], "BACK_IMAGE.jpg");

            // Clean up
            for (Bitmap bitmap : parsedResponse) {
                bitmap.recycle();
            }
        } else {
            throw new Exception();
        }
    }

    /**
     * Before calling this method, ensure the user has appropriate credentials
     * before performing any digital id requests
     *
     * @param tokenUrl url to request once a valid cookie is obtained
     * @param tokenKey the cookie key to use
     * @param requestProxy true if a proxy request needs to be performed, else false
     * @return response of the request
     */
    private BaseResponse obtainDigitalIdRequest(String tokenUrl, String tokenKey, boolean requestProxy) {
        // In a proxy request the first call returns the proxy list, and the member id matched to
        // the current person's name is fetched with requestProxy false. The recursion therefore
        // goes at most one level deep, and each level requests its own token.
        BaseResponse response;

        String baseUrl = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.memberUrl);
        BaseResponse tokenResponse = RestClient.queryRESTurlUseCookies(GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.token_url) + tokenKey, baseUrl);

        if (tokenResponse.isSuccess()) {
            try {
                HashMap<String, String> headers = generateHeadersForRequest(tokenResponse.getResponseText(), tokenKey);

                if (requestProxy) {
                    BaseResponse baseResponse = RestClient.queryRESTurlUseCookies(tokenUrl, baseUrl, headers);
                    String memberId = DigitalIdResponseParser.getMemberIdFromResponse(baseResponse.getResponseText(), WPAPIPersonManager.getCurrentPerson().getName());

                    if (memberId != null) {
                        String requestUrl = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.digital_id) + memberId;

                        response = obtainDigitalIdRequest(requestUrl, MEMBER_TOKEN_KEY, false);
                    } else {
                        response = BaseResponse.createUndefinedErrorResponse();
                    }
                } else {
                    response = RestClient.queryRESTurlUseCookies(tokenUrl, baseUrl, headers);
                }
            } catch (Exception e) {
                Timber.tag(TAG).e(e);
                response = BaseResponse.createUndefinedErrorResponse();
            }
        } else {
            // A failed token response is returned unchanged, so its auth status reaches the stored
            // preferences.
            response = tokenResponse;
        }

        return response;
    }

    /**
     * Saves the bitmap to internal storage
     *
     * @param bitmap   bitmap to save
     * @param filename filename to save it into
     * @throws FileNotFoundException if the file could not be opened for writing
     */
    private void saveToInternalStorage(Bitmap bitmap, String filename) throws FileNotFoundException {
        File file = DigitalIdFragment.getFullPath(this, filename);
        // The return value is not checked; if the directory is still missing, opening the stream
        // throws FileNotFoundException.
        file.getParentFile().mkdirs();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Stored as PNG. PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } finally {
            // The stream is closed even when compress throws.
            DownloadServicesUtil.closeStreams(fos);
        }
    }
}
