// Stand-in for the MyChart SDK core (not served): a deep link: url, params and launch options.
package com.brivitra.patientengagement.core.deeplink

import com.brivitra.patientengagement.core.model.PEOrganizationInfo
import java.io.Serializable

interface IDeepLink : Serializable {
    var url: String
    var params: MutableMap<DeepLinkParam, Any>
    var launchOptions: Set<DeepLinkOption>

    fun copyWithNewUrl(url: String): IDeepLink

    fun setExternalOrgInfo(orgInfo: PEOrganizationInfo?)
}
