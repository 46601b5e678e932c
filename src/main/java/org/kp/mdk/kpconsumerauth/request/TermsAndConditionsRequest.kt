/*
 * Builds the GET for the mobile terms-and-conditions labels JSON on the environment's web URL. The
 * language-specific file is chosen from the app's current language.
 */
package org.kp.mdk.kpconsumerauth.request

import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.util.LocaleUtils

class TermsAndConditionsRequest() {


        fun get(environmentConfig: EnvironmentConfig, clientInfo: ClientInfo,uniqueRequestTag: String? = null): StandardRequest {
            // Only "es" selects the Spanish file. "en" and every other value, for example "fr",
            // fall through to the English file.
            return when (LocaleUtils.getAppLanguage()) {
                "en" -> StandardRequest(BaseRequestConfig.REQUEST_TYPE.GET,clientInfo,environmentConfig.webURL + "/bin/kporg/service/common/labels.en.national.kp-mobile-terms-and-conditions.json",uniqueRequestTag)
                "es" -> StandardRequest(BaseRequestConfig.REQUEST_TYPE.GET,clientInfo, environmentConfig.webURL + "/bin/kporg/service/common/labels.es.national.kp-mobile-terms-and-conditions.json",uniqueRequestTag)
               else -> StandardRequest(BaseRequestConfig.REQUEST_TYPE.GET,clientInfo,environmentConfig.webURL + "/bin/kporg/service/common/labels.en.national.kp-mobile-terms-and-conditions.json",uniqueRequestTag)
           }
    }

}
