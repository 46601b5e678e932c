package epic.mychart.android.library.general

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.brivitra.patientengagement.core.deeplink.DeepLinkFeatureIdentifier
import com.brivitra.patientengagement.core.utilities.StringUtils
import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier
import epic.mychart.android.library.api.interfaces.IWPDeepLink
import epic.mychart.android.library.api.interfaces.IWPPerson
import epic.mychart.android.library.healthsummary.HealthSummaryType
import epic.mychart.android.library.springboard.BaseFeatureType
import epic.mychart.android.library.utilities.AppUtils
import epic.mychart.android.library.utilities.StringHelper
import epic.mychart.android.library.webapp.Parameter
import epic.mychart.android.library.webapp.WebAppUtils

/**
 * A helper class which can parse out deep link information and convert it into the proper [BaseFeatureType], as well as convert a deep link or URL
 * into an Intent.
 */
class DeepLinkRouter {
    companion object DeepLinkHelper {
        /**
         * Adds a parameter to a list of parameters, or updates the value of an existing parameter with the same name.
         */
        fun addParameter(parameters: ArrayList<Parameter>, param: Parameter) {
            // Names match case-insensitively, and only the first match is updated, keeping that
            // entry's original name. So adding tab=b to a list holding Tab=a leaves one entry,
            // Tab=b, rather than two.
            for (parameter in parameters) {
                if (parameter.name.equals(param.name, ignoreCase = true)) {
                    parameter.setValue(param.value)
                    return
                }
            }
            parameters.add(param)
        }

        /**
         * Calculates the feature type based on the url.
         */
        @JvmStatic
        fun getFeatureTypeFromUrl(deepLinkUrl: String) : BaseFeatureType{
            return resolveFeatureType(DeepLink(deepLinkUrl))
        }

        /**
         * Calculates the feature type based on the deep link.
         */
        @JvmStatic
        fun getFeatureTypeFromLink(deepLink: IWPDeepLink) : BaseFeatureType{
            return resolveFeatureType(DeepLink.fromWPDeepLink(deepLink))
        }

        /**
         * Returns the deep link parameters as a map.
         */
        @JvmStatic
        fun getDeepLinkParams(deepLinkUrl : String) : Map<String, String> {
            val deepLink = DeepLink(deepLinkUrl)
            var dictionary: Map<String, String> = deepLink.buildQueryParams()
            dictionary = dictionary.plus("url" to deepLinkUrl)
            dictionary = dictionary.plus("feature" to deepLink.featureString)
            return dictionary
        }

        /**
         * Resolves the FeatureType for a DeepLink
         */
        @JvmStatic
        fun resolveFeatureType(deepLink: DeepLink): BaseFeatureType {
            if (!deepLink.isProcessable) {
                return BaseFeatureType.UNSUPPORTED
            }

            val identifiers = getActivityIdentifier(deepLink)
            // A feature string with no known identifier is treated the same as UNSUPPORTED, so it
            // may still fall back to the generic jump.
            val type = getBaseFeatureType(identifiers ?: MyChartActivityIdentifiers.UNSUPPORTED)
            if (type != BaseFeatureType.GET_CUSTOMER_SERVICE) {
                return type
            }

            // Check whether this customer service request is a billing one
            val uri = Uri.parse(deepLink.url)
            // Keys are matched case-insensitively. The request counts as billing when account has
            // a non-blank value, or when messageinfo is non-blank and from equals billing in any
            // case. For example, ?From=BILLING&messageInfo=x gives GET_BILLING_CUSTOMER_SERVICE,
            // while ?from=billing alone stays GET_CUSTOMER_SERVICE.
            var hasFrom = false
            var hasMessageInfo = false
            var hasAccountId = false
            for (key in uri.queryParameterNames) {
                val value = uri.getQueryParameter(key)
                if (key.lowercase() == "account" && !StringUtils.isNullOrWhiteSpace(value)) {
                    hasAccountId = true
                } else if (key.lowercase() == "messageinfo" && !StringUtils.isNullOrWhiteSpace(
                        value
                    )
                ) {
                    hasMessageInfo = true
                } else if (key.lowercase() == "from" && value.equals("billing", ignoreCase = true)) {
                    hasFrom = true
                }
            }
            // Examine the combination of what we found:
            // - that the URL provided an accountID parameter
            // - that we have both MessageInfo parameter and an "FROM=Billing" parameter
            // One of these must be true for us to consider this a billing CS request; otherwise, we
            // use the more generic GET_CUSTOMER_SERVICE
            return if (hasAccountId || (hasMessageInfo && hasFrom)) {
                BaseFeatureType.GET_BILLING_CUSTOMER_SERVICE
            } else {
                BaseFeatureType.GET_CUSTOMER_SERVICE
            }
        }

        /**
         * Returns a [MyChartActivityIdentifiers] based upon a deep link feature string.
         */
        @JvmStatic
        fun getActivityIdentifier(deepLink: DeepLink): MyChartActivityIdentifiers? {
            return MyChartActivityIdentifiers.fromFeatureString(deepLink.featureString)
        }

        /**
         * Gets deep link parameters along with parameters at the end of the url represented as a URI.
         */
        @JvmStatic
        fun getParameters(deepLink: DeepLink): ArrayList<Parameter> {
            val uri = Uri.parse(deepLink.url)
            val foundParams = ArrayList<Parameter>()
            // The feature type is recomputed from the URL alone, so it passes through the same
            // billing and fallback rules as resolveFeatureType.
            val featureTypeFromUrl = getFeatureTypeFromUrl(deepLink.url)
            // The tab checks below search the whole lowercased URL, not just the feature string.
            // They stop at the first hit, so immunizations wins over allergies, which wins over
            // health issues.
            val features = StringHelper.toLowerCase(deepLink.url)

            // Parse the URI
            if (uri != null) {
                for (name in uri.queryParameterNames) {
                    addParameter(foundParams, Parameter(name, uri.getQueryParameter(name)))
                }
            }

            // Now check for known parameter issues.
            when (featureTypeFromUrl) {
                BaseFeatureType.HEALTH_SUMMARY -> {
                    // The !! throws if this identifier has no feature string.
                    val immunizations = MyChartActivityIdentifiers.IMMUNIZATIONS.featureString!!
                    if (features.contains(immunizations)) {
                        addParameter(foundParams, Parameter("tab", HealthSummaryType.Immunizations.getURLQueryParameter()))
                        return foundParams
                    }
                    val allergies = MyChartActivityIdentifiers.ALLERGIES.featureString!!
                    if (features.contains(allergies)) {
                        addParameter(foundParams, Parameter("tab", HealthSummaryType.Allergies.getURLQueryParameter()))
                        return foundParams
                    }
                    val healthIssues = MyChartActivityIdentifiers.HEALTH_ISSUES.featureString!!
                    if (features.contains(healthIssues)) {
                        addParameter(foundParams, Parameter("tab", HealthSummaryType.HealthIssues.getURLQueryParameter()))
                        return foundParams
                    }
                }
                BaseFeatureType.PAST_APPOINTMENT->{
                    if(hasAnyFeature(
                            deepLink,
                            arrayOf(
                                DeepLinkFeatureIdentifier.PAST_APPOINTMENT_NOTES.featureString,
                                DeepLinkFeatureIdentifier.PAST_ADMISSION_NOTES.featureString)
                    )){
                        addParameter(foundParams, Parameter("submode", "notes"))
                    }
                }
                BaseFeatureType.FUTURE_APPOINTMENT ->{
                    // A csn that does not parse as a Long is also passed on as ecsn, and the csn
                    // entry itself stays. So csn=12345 adds nothing, while csn=A1B2 adds ecsn=A1B2
                    // alongside it.
                    for (key in uri.queryParameterNames) {
                        if ("csn".equals(key, true)) {
                            val value= uri.getQueryParameter(key)
                            if (value?.toLongOrNull() == null
                                && featureTypeFromUrl == BaseFeatureType.FUTURE_APPOINTMENT) {
                                addParameter(foundParams, Parameter("ecsn", uri.getQueryParameter(key)))
                            }
                        }
                    }
                    // Unlike the URL search above, this needs the feature string to equal the
                    // identifier exactly, ignoring case.
                    if(hasFeature(deepLink, DeepLinkFeatureIdentifier.START_VIDEO_VISIT.featureString)){
                        addParameter(foundParams, Parameter("startVideoVisit", "true"))
                    }

                }
                else -> {
                    // Do nothing; just here to satisfy 'when' exhaustiveness
                }
            }

            return foundParams
        }

        /**
         * Returns an [WPAPIActivityIdentifier] based upon a deep link feature string.
         */
        @JvmStatic
        fun getApiActivityIdentifier(deepLink: DeepLink): WPAPIActivityIdentifier {
            val activityIdentifier = getActivityIdentifier(deepLink)
            if (activityIdentifier != null) {
                // An identifier with no API activity for this link falls back to Undefined, the
                // same as having no identifier at all.
                val apiActivityIdentifier = activityIdentifier.getApiActivity(deepLink)
                if (apiActivityIdentifier != null) {
                    return apiActivityIdentifier
                }
            }

            return WPAPIActivityIdentifier.Undefined()
        }

        /**
         * A recognised identifier maps straight to its own base feature. Only an unrecognised one
         * can become GENERIC_MO_JUMP. That needs both the server's 2019 generic jump feature and
         * an enabled web app; otherwise it stays UNSUPPORTED.
         */
        private fun getBaseFeatureType(feature: MyChartActivityIdentifiers): BaseFeatureType {
            if (feature != MyChartActivityIdentifiers.UNSUPPORTED) {
                return feature.baseFeature
            }

            val is2019FeatureOrHigher = AppUtils.isFeatureAvailable(AuthenticateResponse.Available2019Features.GENERIC_MO_JUMP)

            return if (is2019FeatureOrHigher && WebAppUtils.isEnabled()) {
                BaseFeatureType.GENERIC_MO_JUMP
            } else BaseFeatureType.UNSUPPORTED

        }

        @JvmStatic
        fun createIntent(deepLink: DeepLink, context: Context): Intent? {
            if (!deepLink.isProcessable) {
                return null
            }

            // Only internal links are routed here, so processable external and external-module
            // links still yield null. Internal links also need a logged-in user whose access
            // result is ACCESS_ALLOWED.
            if (!deepLink.isExternalLink && !deepLink.isExternalModuleLink) {
                // Validate that a user is logged in
                val user: IWPPerson = AppUtils.getCurrentUser() ?: return null

                // Validate this user can access the deep link
                val deepLinkManager = DeepLinkManager
                if (deepLinkManager.getAccessResult(deepLink, user) == AccessResult.ACCESS_ALLOWED) {
                    val featureType = resolveFeatureType(deepLink)
                    val intent = deepLinkManager.createIntent(context, featureType, deepLink)

                    // Check for any modifications to an intent for a specific feature, if it has been set.
                    if (intent != null) {
                        // The feature type gets the last say on the intent, after the manager has
                        // built it.
                        featureType.modifyIntent(intent, context)
                    }

                    return intent
                }
            }

            return null
        }
        private fun hasAnyFeature(deepLink: DeepLink, features: Array<String?>): Boolean {
            for (feature in features) {
                if (deepLink.featureString.equals(feature, ignoreCase = true)) {
                    return true
                }
            }
            return false
        }
        private fun hasFeature(deepLink: DeepLink, feature: String?) : Boolean{
            return hasAnyFeature(deepLink, arrayOf(feature))
        }
    }
}
