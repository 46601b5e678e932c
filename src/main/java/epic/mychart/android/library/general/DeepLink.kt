package epic.mychart.android.library.general

import com.brivitra.patientengagement.core.deeplink.DeepLinkContext
import com.brivitra.patientengagement.core.deeplink.DeepLinkFeatureIdentifier
import com.brivitra.patientengagement.core.deeplink.DeepLinkOption
import com.brivitra.patientengagement.core.deeplink.DeepLinkParam
import com.brivitra.patientengagement.core.deeplink.IDeepLink
import com.brivitra.patientengagement.core.deeplink.IDeepLinkLoader
import com.brivitra.patientengagement.core.model.PEOrganizationInfo
import com.brivitra.patientengagement.core.utilities.StringUtils
import com.brivitra.patientengagement.core.utilities.WebUtil
import com.brivitra.patientengagement.core.utilities.guard
import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier
import epic.mychart.android.library.api.interfaces.IWPDeepLink
import epic.mychart.android.library.api.interfaces.IWPPerson
import epic.mychart.android.library.api.interfaces.WPAPIDeepLinkOption
import epic.mychart.android.library.springboard.BaseFeatureType
import epic.mychart.android.library.utilities.AppUtils
import epic.mychart.android.library.utilities.StringHelper
import epic.mychart.android.library.webapp.Parameter
import java.io.Serializable
import java.util.EnumMap
import java.util.Locale
import java.util.TreeMap

/**
 * Represents a DeepLink, which is a feature and optionally a query string representing feature-specific parameters and flags.
 */
class DeepLink(
    override var url: String  = "",
    override var params: MutableMap<DeepLinkParam, Any> = EnumMap(DeepLinkParam::class.java),
    options: Set<DeepLinkOption> = HashSet(),
) : IWPDeepLink, IDeepLink, Serializable {
    override var launchOptions: Set<DeepLinkOption> = options
        set(value) {
            field = value
        }

    /**
     * Computed once on first use and never rebuilt, so later changes to url (such as
     * addQueryParam) are not seen by orgId or wprId. The map is case-insensitive, so "orgid" also
     * matches "OrgId" in the query.
     */
    private val lazyParams: Map<String, String> by lazy { buildQueryParams() }

    /**
     * Cached on first read, like lazyParams, so it reflects the url at that moment.
     */
    val featureString: String by lazy { parseFeatureString() }

    private fun parseFeatureString(): String {
        var featureString = stripScheme().url.lowercase(Locale.US).split("\\?".toRegex(), limit = 0).first()
        featureString = featureString.split("\\[".toRegex(), limit = 0).first()
        // Org selection links may carry more path after the feature string; only the feature string counts.
        if (featureString.startsWith(DeepLinkFeatureIdentifier.ORG_SELECT.featureString + "/")) {
            return DeepLinkFeatureIdentifier.ORG_SELECT.featureString;
        }

        // Drop anything from the first '[' onward
        var endIndex = -1

        featureString.indexOf('[').let {
            endIndex = it
        }

        if (endIndex != -1) {
            featureString = featureString.substring(0, endIndex)
        }

        return featureString.trim('/', ' ')
    }

    /**
     * strips the `scheme://` portion of this DeepLink's url if present. Does not modify `this`. Returns a modified
     * copy. If there was no scheme separator `://` in the string, simply returns a copy.
     */
    fun stripScheme(): DeepLink {
        // The copy shares this link's params map and options set, so changing the copy's params
        // also changes this link's params.
        val returnLink = DeepLink(url, params, launchOptions)

        val schemeSegmentIndex: Int = url.indexOf("://")
        if (schemeSegmentIndex == -1) {
            return returnLink
        }

        var fromIndex = 3
        fromIndex += schemeSegmentIndex

        returnLink.url = url.substring(fromIndex)
        return returnLink
    }

    override fun copyWithNewUrl(url: String): IDeepLink {
        return DeepLink(url, params, launchOptions)
    }

    /**
     * @return The BaseFeatureType for the feature referred to by the DeepLink.
     */
    fun getFeatureType(): BaseFeatureType {
        return DeepLinkRouter.resolveFeatureType(this)
    }

    override fun getApiActivity(): WPAPIActivityIdentifier {
        return DeepLinkRouter.getApiActivityIdentifier(this)
    }

    override fun getOptions(): MutableSet<WPAPIDeepLinkOption> {
        val returnSet: HashSet<WPAPIDeepLinkOption> = HashSet()
        for (launchOption in launchOptions) {
            // Only SwitchPersonContext has an API counterpart; every other launch option is left
            // out of the result.
            if (launchOption == DeepLinkOption.SwitchPersonContext) {
                returnSet += WPAPIDeepLinkOption.SwitchPersonContext
            }
        }

        return returnSet
    }

    override fun getPerson(): IWPPerson? {
        // Returns null when there is no WPR ID, no current user context, or no person with that
        // identifier.
        wprId?.let { personID ->
            return AppUtils.getCurrentUserContext()?.personList?.firstOrNull { it.identifier == personID } as? IWPPerson
        }

        return null
    }

    /**
     * @return The organization ID from the params, or else from the link's query parameters
     */
    val orgId: String?
        get() = when (val org = this.params[DeepLinkParam.OrgId]) {
            is String -> org
            else -> null
        } ?: lazyParams["orgid"]

    /**
     * @return The WPR ID from the params, or else from the link's query parameters
     */
    val wprId: String?
        get() = when (val wprId = this.params[DeepLinkParam.WprId]) {
            is String -> wprId
            else -> null
        } ?: lazyParams["wprid"]

    val isProcessable: Boolean
        /**
         * @return Whether this object has a valid url and a feature name within its url.
         */
        get() {
            if (this.params[DeepLinkParam.Context] is DeepLinkContext) {
                val context: DeepLinkContext = this.params[DeepLinkParam.Context] as DeepLinkContext
                // A push-notification link needs a context id. It may have an empty url only if
                // its data can be fetched from the server through a loader.
                if (context == DeepLinkContext.PushNotification) {
                    if (StringHelper.isNullOrEmpty(context.id)) {
                        return false
                    }

                    if (StringHelper.isNullOrEmpty(this.url)) {
                        return launchOptions.contains(DeepLinkOption.RetrieveExtraDataFromServer)
                                && this.params[DeepLinkParam.DataLoader] is IDeepLinkLoader
                    }
                }
            }

            // If the '&' symbol appears before the '?' symbol
            // then it's not proper link Format.
            val queryStringIndex = url.indexOf('&')
            if (queryStringIndex > -1) {
                var parameterIndex = url.indexOf('?')
                if (parameterIndex < 0 || parameterIndex > queryStringIndex) {
                    return false
                }
            }

            // Only links with a "://" scheme separator that are not http or https links can be processed.
            if (!url.contains("://")
                || url.startsWith("http://")
                || url.startsWith("https://")
            ) {
                return false
            }

            return !StringHelper.isNullOrEmpty(this.featureString) // If the url does not have a proper feature/page type, then it is not processable
        }

    override fun setExternalOrgInfo(orgInfo: PEOrganizationInfo?) {
        // Only a non-empty ID of an external org is recorded. A missing name or logo is stored as
        // "" so the keys are always present together.
        if (orgInfo != null && !StringHelper.isNullOrEmpty(orgInfo.organizationID) && orgInfo.isExternal) {
            params[DeepLinkParam.RemoteOrgId] = orgInfo.organizationID
            params[DeepLinkParam.RemoteOrgName] = orgInfo.organizationName ?: ""
            params[DeepLinkParam.RemoteOrgImageUrl] = orgInfo.logoUrl ?: ""
        }
    }

    /**
     * @return If this DeepLink navigates to an external location (like a mobile 'webapp' feature or embedded browser)
     */
    val isExternalLink: Boolean
        get() {
            val isExternalDeepLink = launchOptions.contains(DeepLinkOption.ExternalDeepLink)
            if (guard(isExternalDeepLink) != null) { return false }

            // Check the resolved feature type
            val featureType = DeepLinkRouter.resolveFeatureType(this)
            return when (featureType) {
                BaseFeatureType.EXTERNAL_PAYMENT_WINDOW -> true
                BaseFeatureType.OPEN_URL -> true

                else -> false
            }
        }

    /**
     * Determines if this DeepLink corresponds to a code module of an external feature.
     *
     * @return TRUE if this link is for an external module, FALSE otherwise.
     */
    val isExternalModuleLink: Boolean
        get() {
            val isExternalModuleLink =
                launchOptions.contains(DeepLinkOption.FromFeatureAndCodeModule)
            if (guard(isExternalModuleLink) != null) { return false }
            // Check the resolved feature type
            val featureType = DeepLinkRouter.resolveFeatureType(this)
            return when (featureType) {
                BaseFeatureType.EXTERNAL_PAYMENT_WINDOW -> true
                BaseFeatureType.OPEN_URL -> true

                else -> false
            }
        }

    fun buildQueryParams(): Map<String, String> {
        val keyValues: MutableMap<String, String> =
            TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)

        // Unprocessable links get an empty map. This keeps http(s) and scheme-less urls out of
        // parameter parsing.
        if (!this.isProcessable) {
            return keyValues
        }

        val paramList: MutableList<Parameter> = DeepLinkRouter.getParameters(this)

        for (param in paramList) {
            if ("h2g_org_id".equals(param.name, ignoreCase = true)) {
                keyValues["h2g_org_id"] = param.value
                continue
            }

            keyValues[param.name] = param.value
        }

        (params[DeepLinkParam.RemoteOrgId] as? String)?.let {
            // Written after the query loop, so a remote org ID set through setExternalOrgInfo
            // overrides any h2g_org_id from the query.
            keyValues["h2g_org_id"] = it
        }

        (params[DeepLinkParam.RemoteOrgName] as? String)?.let {
            keyValues["remoteOrgName"] = it
        }

        (params[DeepLinkParam.RemoteOrgImageUrl] as? String)?.let {
            keyValues["remoteOrgLogoUrl"] = it
        }

        // For url features, everything after "url=" is taken as the url parameter, since it may hold its own query string.
        val featureName = StringHelper.usLowerCase(this.featureString)
        if (featureName.startsWith("url")) {
            val url = StringHelper.usLowerCase(this.url)
            // Extract URL parameter
            if (url.contains("url=")) {
                keyValues["url"] =
                    this.url.substring(this.url.indexOf("url=", ignoreCase = true) + 4)
            }
        }

        return keyValues
    }

    fun buildParameterList(): ArrayList<Parameter> {
        if (!this.isProcessable) {
            // No parameters for an invalid Link
            return ArrayList<Parameter>()
        }

        val paramList: ArrayList<Parameter> = DeepLinkRouter.getParameters(this)

        for (param in paramList) {
            if ("h2g_org_id".equals(param.name, ignoreCase = true)) {
                DeepLinkRouter.addParameter(
                    paramList, Parameter(
                        "h2g_org_id", param.value
                    )
                )
                break
            }
        }

        (params[DeepLinkParam.RemoteOrgId] as? String)?.let {
            // Added after the query parameters, so a remote org ID set through setExternalOrgInfo
            // is added last.
            DeepLinkRouter.addParameter(
                paramList, Parameter("h2g_org_id", it)
            )
        }

        // For url features, everything after "url=" is taken as the url parameter, since it may hold its own query string.
        val featureName = StringHelper.usLowerCase(this.featureString)
        if (featureName.startsWith("url")) {
            val url = StringHelper.usLowerCase(this.url)
            // Extract URL parameter
            if (url.contains("url=")) {
                val value =
                    this.url.substring(this.url.indexOf("url=", ignoreCase = true) + 4)
                DeepLinkRouter.addParameter(
                    paramList, Parameter("url", value)
                )
            }
        }

        return paramList
    }

    /**
     * Adds a query param to the deep link.
     *
     * @param key name of the parameter to add.
     * @param value value of the parameter to add.
     * @param shouldEncode whether the value should be encoded
     * @return returns this DeepLink object with the new param added.
     */
    fun addQueryParam(key: String?, value: String?, shouldEncode: Boolean): DeepLink {
        // A null or empty key or value leaves the url unchanged. The link itself is returned so
        // calls can be chained.
        if (!StringHelper.isNullOrEmpty(key) && !StringHelper.isNullOrEmpty(value)) {
            url = WebUtil.addQueryParamToUrl(url, key, value, shouldEncode)
        }

        return this
    }

    /**
     * Trims leading and trailing whitespace from the url, treating null as empty, then constructs a DeepLink
     * without params or options.
     *
     * @param url the deep link url.
     */
    constructor(url: String?) : this(
        url?.trim() ?: "",
        EnumMap(DeepLinkParam::class.java),
        HashSet()
    )

    /**
     * Trims leading and trailing whitespace from the url then constructs a DeepLink.
     *
     * @param deepLink the DeepLink to copy members from.
     */
    constructor(deepLink: IDeepLink) : this(
        deepLink.url.trim(),
        deepLink.params,
        deepLink.launchOptions
    ) {
    }

    fun matchesUrlIgnoringScheme(rhs: String): Boolean {
        return StringUtils.schemeInsensitiveCompare(url, rhs)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepLink) return false

        if (url != other.url) return false
        if (params != other.params) return false
        if (launchOptions != other.launchOptions) return false

        return true
    }

    /**
     * Built from the same three fields as equals. Changing url or params while the link sits in a
     * hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + params.hashCode()
        result = 31 * result + launchOptions.hashCode()
        return result
    }

    override fun toString(): String {
        return ("DeepLink("
                + "url=" + url + ", "
                + "params=" + params + ", "
                + "options=" + launchOptions + ")")
    }

    companion object Factory {
        @JvmStatic
        fun fromNullableDeepLink(deepLink: IDeepLink?): DeepLink? {
            if (deepLink == null) return null
            return fromDeepLink(deepLink)
        }

        @JvmStatic
        fun fromDeepLink(deepLink: IDeepLink): DeepLink {
            return DeepLink(deepLink)
        }

        @JvmStatic
        fun fromNullableWPDeepLink(deepLink: IWPDeepLink?): DeepLink? {
            if (deepLink == null) return null
            return this.fromWPDeepLink(deepLink)
        }

        @JvmStatic
        fun fromWPDeepLink(deepLink: IWPDeepLink): DeepLink {
            (deepLink as? IDeepLink)?.let { return fromDeepLink(it) }

            // Enum valueOf throws IllegalArgumentException when no DeepLinkOption has the same
            // name as the API option.
            val options = deepLink.getOptions().fold(HashSet<DeepLinkOption>()) { acc, value ->
                acc.add(DeepLinkOption.valueOf(value.name))
                acc
            }

            // A plain IWPDeepLink carries no params here, so the copy starts with an empty map,
            // and its url is not trimmed.
            return DeepLink(
                url = deepLink.url,
                params = EnumMap<DeepLinkParam, Any>(DeepLinkParam::class.java),
                options = options
            )
        }

        @JvmStatic
        fun create(
            url: String?,
            params: MutableMap<DeepLinkParam, Any>?,
            options: Set<DeepLinkOption>?,
        ): DeepLink {
            // Null arguments become an empty url, params map, or option set, so the constructed
            // link never holds nulls.
            return DeepLink(
                url = url?.trim() ?: "",
                params = params ?: EnumMap<DeepLinkParam, Any>(DeepLinkParam::class.java),
                options = options ?: HashSet(),
            )
        }
    }
}
