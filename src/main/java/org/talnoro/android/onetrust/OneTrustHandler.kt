/*
 * Wraps the OneTrust headless consent SDK, with one SDK instance per handler built from the given
 * context. Callers register a OneTrustResponseHandler, call setupOneTrust with a user ID, and can
 * then ask shouldShowBanner, show the banner or open the preference center. setupOneTrust builds
 * SDK parameters that sync a consent profile under the user ID, picks a domain identifier by build
 * environment, and passes the SDK's success or failure to the registered handler wrapped in
 * KPOTResponse.
 */
package org.talnoro.android.onetrust

import android.content.Context
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration
import com.onetrust.otpublishers.headless.Public.DataModel.OTProfileSyncParams
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse

import java.util.Locale

import org.talnoro.android.Environment
import org.talnoro.android.GHApplication

/**
 * Wrapper class for access to [OTPublishersHeadlessSDK]
 **/
class OneTrustHandler(context: Context) {

    private val otPublishersHeadlessSDK = OTPublishersHeadlessSDK(context)
    /**
     * setOnResponseListener must run before the SDK calls back, because reading an unset lateinit
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var onResponseHandler: OneTrustResponseHandler
    companion object {
        private const val ONE_TRUST_STORAGE_LOCATION: String = "cdn.cookielaw.org"
    }

    fun setOnResponseListener(onResponseHandler: OneTrustResponseHandler){
        this.onResponseHandler = onResponseHandler
    }

    fun setupOneTrust(userID: String) {

        val sdkParams = createProfile(userID)
            // PROD and PRODTEST share the plain identifier, and every other environment gets the
            // same identifier with a "-test" suffix.
            val domainIdentifier =
                if (GHApplication.getEnvironment() == Environment.Type.PROD || GHApplication.getEnvironment() == Environment.Type.PRODTEST) "YOUR_ONETRUST_APP_ID" else "YOUR_ONETRUST_APP_ID-test"



        // The language is the device's default locale language code, such as "en" on an en-US
        // device.
        otPublishersHeadlessSDK.startSDK(ONE_TRUST_STORAGE_LOCATION, domainIdentifier, Locale.getDefault().language, sdkParams, object :
            OTCallback{
            // Each SDK result is wrapped in a new KPOTResponse before it reaches the handler, so
            // listeners see only the wrapper type.
            override fun onSuccess(otSuccessResponse: OTResponse) {
                onResponseHandler.onSuccess(KPOTResponse(otSuccessResponse))
            }

            override fun onFailure(otErrorResponse: OTResponse) {
                onResponseHandler.onFailure(KPOTResponse(otErrorResponse))
            }
        })
    }

    fun showBanner(activity: AppCompatActivity){
        otPublishersHeadlessSDK.showBannerUI(activity)
    }

    // region HelperFunc
    private fun createProfile(userID: String): OTSdkParams {

        val profileSyncParams =
            OTProfileSyncParams.OTProfileSyncParamsBuilder.newInstance()
                .setSyncProfile("true")
                .setIdentifier(userID)
                .build()


        // The country is fixed to "US" whatever the device locale, and the flags are passed as the
        // string "true" because the builder takes strings.
        return OTSdkParams.SdkParamsBuilder.newInstance()
            .setOTCountryCode("US")
            .setOTRegionCode("")
            .setProfileSyncParams(profileSyncParams)
            .shouldCreateProfile("true")
            .build()
    }

    fun launchPreferenceCenter(activity: FragmentActivity) {
        this.otPublishersHeadlessSDK.showPreferenceCenterUI(
            activity,
            getOTConfiguration()
        )
    }


    /**
     * With a null view, the builder comes back unchanged, so the preference center opens with a
     * default configuration.
     */
    private fun getOTConfiguration(): OTConfiguration =
        getBuilderWithVLConfirmButtonConfig(OTConfiguration.OTConfigurationBuilder.newInstance(), null).build()

    private fun getBuilderWithVLConfirmButtonConfig(
        otConfigurationBuilder: OTConfiguration.OTConfigurationBuilder,
        view: View?
    ): OTConfiguration.OTConfigurationBuilder {
        var builder = otConfigurationBuilder
        // A sync notification view is set only when one is given.
        if (view != null)
            builder = builder.setSyncNotificationView(view)
        return builder
    }

    /**
     * The SDK decides the answer, and callers can use it to choose whether to call showBanner.
     */
    fun shouldShowBanner(): Boolean {
        return otPublishersHeadlessSDK.shouldShowBanner()
    }
    // endregionHelperFunc
}
