/*
 * Holds one pending deep-link URL in companion state, and builds that URL when a login-token
 * response allows jumping to another organization. tryToJumpToRemoteOrg checks the response and
 * arguments, then loads phonebook entries asynchronously. It picks the entry for the response's
 * location, logs out current orgs and stores a tokenlogin URL through setJumpUri before reporting
 * success to the callback. A later launch reads that URL once with getAndClearLaunchUri, while
 * hasLaunchUri checks for it without clearing it.
 */
package com.brivitra.patientengagement.core.session

import android.content.Context
import android.net.Uri
import android.util.Log
import com.brivitra.patientengagement.core.component.ComponentAPIKey
import com.brivitra.patientengagement.core.component.ComponentAPIProvider
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI
import com.brivitra.patientengagement.core.mychartweb.GetLoginTokenResponse
import com.brivitra.patientengagement.core.mychartweb.MyChartWebArgs
import com.brivitra.patientengagement.core.utilities.guard
import com.brivitra.patientengagement.core.utilities.StringUtils
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener
import kotlin.jvm.JvmStatic

/**
 * This class can be used to jump to other organizations not currently logged in via MyChart
 */
class MyChartOrgToOrgJumpManager {
    companion object{
        /**
         * The only pending jump URL; null or whitespace means there is nothing to handle. Each
         * setJumpUri call replaces any earlier value.
         */
        private var autoJumpDeepLinkUrl:String ? = null

        /**
         * Handles getting the stored Uri to handle.
         * IMPORTANT: this method will get the current Uri and clear it so subsequent calls will
         * return null
         */
        @JvmStatic
        fun getAndClearLaunchUri():Uri?{
            val uri:Uri?
            if(!StringUtils.isNullOrWhiteSpace(autoJumpDeepLinkUrl)){
                uri = Uri.parse(autoJumpDeepLinkUrl)
                autoJumpDeepLinkUrl = null
            }
            else{
                uri = null
            }
            return uri
        }

        /**
         * Returns true if there is a stored Uri to handle
         */
        @JvmStatic
        fun hasLaunchUri():Boolean{
            return !StringUtils.isNullOrWhiteSpace(autoJumpDeepLinkUrl)
        }


        /**
         * Stores the deep link for the next launch. The host check below only logs, and the URL is
         * assigned whatever the result of that check.
         */
        @JvmStatic
        fun setJumpUri(deepLinkUrl:String){

            //Log an error when the uri does not have the tokenlogin host
            if(guard(Uri.parse(deepLinkUrl).host.equals("tokenlogin", ignoreCase = true)) != null){
                Log.e("MyChart","setJumpToken: illegal jump uri format send to jump manager")
            }

            autoJumpDeepLinkUrl = deepLinkUrl
        }

        @JvmStatic
        fun tryToJumpToRemoteOrg(context: Context, data: GetLoginTokenResponse?, jumpArgs: MyChartWebArgs?, callback: IOrgToOrgCallback){

            if(data == null){
                callback.orgToOrgResult(false)
                return
            }
            val mcRefApi = ComponentAPIProvider.getComponentAPIProvider()
                .get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java)
            val authApi = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Application, IApplicationComponentAPI::class.java)

            val jumpToken = getJumpToken(data.redirectURL)

            // Used only as a presence check in the guard below; its value is not read anywhere
            // else.
            val parameter = jumpArgs?.parameters?.firstOrNull {
                it.name == "epichttp" && it.value.startsWith("epichttp://home")
            }

            // When guard returns non-null, one of these conditions failed, so the callback gets
            // false and no phonebook load starts.
            guard(jumpArgs != null,
                        mcRefApi != null,
                        authApi != null,
                        !(authApi != null && authApi.isBrandedApp()),
                        data.doesSupportMobileTokenJump(),
                        jumpArgs?.mode == "handleepichttp",
                        parameter != null,
                        !StringUtils.isNullOrWhiteSpace(jumpToken))?.let {
                callback.orgToOrgResult(false)
                return
            }

            //get all phonebook entries
            mcRefApi?.loadAllPhonebookEntries(context, object : OnWebServiceCompleteListener<List<IAuthenticationComponentAPI.IPhonebookEntry>?>{
                override fun onWebServiceComplete(result: List<IAuthenticationComponentAPI.IPhonebookEntry>?) {
                    // Looked up again inside the callback instead of reusing the outer value.
                    val authApi = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Application, IApplicationComponentAPI::class.java)
                    // Prefers the entry matching cELocationId and tries fallbackCELocationId only
                    // when none matches. For example, with entries for ids 5 and 9, location 7 and
                    // fallback 9, entry 9 is chosen.
                    val entry = result?.firstOrNull { it.dxoId == data.cELocationId } ?: (result?.firstOrNull { it.dxoId == data.fallbackCELocationId })

                    if(guard(entry != null, authApi != null) != null){
                        callback.orgToOrgResult(false)
                        return
                    }

                    // Logout any currently signed in orgs
                    authApi?.logout(context,null,false)

                    //Store the jump url so it can be handled on the next launch
                    setJumpUri("epichttp://tokenlogin?oauthtoken=${Uri.encode(jumpToken)}&orgid=${entry?.orgId}")

                    callback.orgToOrgResult(true)
                }
            })
        }

        /**
         * Returns the value of the token query parameter, or null when the redirect URL has none.
         * For example, a query of token=abc&x=1 gives abc.
         */
        private fun getJumpToken(redirectUrl:String):String?{
            val uri = Uri.parse(redirectUrl)
            return uri.getQueryParameter("token")
        }
    }
}
