/*
 * Sets up a MyChart web view for outpatient conversations, keeping its ConversationMode in the
 * fragment arguments and rewriting outgoing deep links. Each onEpicHttpRequest passes through
 * rewriteDeepLink. That method renames one query parameter with the Uri extension and rebuilds the
 * link through the deep-link component API before the parent handles it.
 */
package com.brivitra.patientengagement.messaging

import android.net.Uri
import android.os.Bundle
import com.brivitra.patientengagement.core.component.ComponentAPIKey
import com.brivitra.patientengagement.core.component.ComponentAPIProvider
import com.brivitra.patientengagement.core.component.IDeepLinkComponentAPI
import com.brivitra.patientengagement.core.deeplink.IDeepLink
import com.brivitra.patientengagement.core.model.PEOrganizationInfo
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragment
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragmentManager

internal open class OutpatientConversationWebViewFragmentManager constructor(private var mode: ConversationMode? = null) : MyChartWebViewFragmentManager() {

    /**
     * Rebuilds the query in the order of queryParameterNames and renames any key that matches
     * keyToReplace, ignoring case; for example, ?RemoteOrgId=5&x=1 becomes ?h2g_org_id=5&x=1. A
     * repeated key keeps only its first value, because each name is visited once.
     */
    private fun Uri.replaceQueryParameter(keyToReplace: String, newKey: String): Uri {
        val builder = this.buildUpon()
        builder.clearQuery()
        queryParameterNames.forEach { key ->
            val value = getQueryParameter(key)
            val newQueryKey = if (key.lowercase() == keyToReplace.lowercase()) newKey else key
            builder.appendQueryParameter(newQueryKey, value)
        }
        return builder.build()
    }

    // Renames the remoteOrgId query parameter to h2g_org_id before the link is handled
    private fun rewriteDeepLink(deepLink: IDeepLink): IDeepLink {
        // Without the deep-link API, the link is passed on unchanged.
        val dlManagerApi = ComponentAPIProvider.getComponentAPIProvider()
            .get(ComponentAPIKey.DeepLinkManager, IDeepLinkComponentAPI::class.java)
            ?: return deepLink
        val uri = Uri.parse(deepLink.url) ?: return deepLink
        return dlManagerApi.constructDeepLinkFromUri(uri.replaceQueryParameter("remoteOrgId", "h2g_org_id"))
    }

    override fun launchesH2GContextLocally(): Boolean {
        return true
    }

    override fun supportsH2GLaunchContext(): Boolean {
        return true
    }

    override fun onEpicHttpRequest(fragment: MyChartWebViewFragment, deepLink: IDeepLink, forOrganization: PEOrganizationInfo) {
        super.onEpicHttpRequest(fragment, rewriteDeepLink(deepLink), forOrganization)
    }

    override fun setArgs(args: Bundle?) {
        super.setArgs(args)
        // A mode in the incoming arguments overrides the constructor value; without one, the
        // existing mode is kept.
        mode = args?.getParcelable(modeKey) ?: mode
    }

    init {
        // Runs during construction, so the mode is already stored before any subclass init block
        // adds to the same arguments.
        getArgs().putParcelable(modeKey, mode)
    }

    companion object {
        private const val modeKey = "KEY_MESSAGING_MODE"
    }
}
