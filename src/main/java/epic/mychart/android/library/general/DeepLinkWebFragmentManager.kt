package epic.mychart.android.library.general

import android.os.Bundle
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragmentManager

/**
 * A fragment manager class that maintains a DeepLink object and overrides appropriate methods of its superclass.
 */
class DeepLinkWebFragmentManager : MyChartWebViewFragmentManager {

    /**
     * Null when no link was given or the given link is not processable.
     */
    private var deepLink : DeepLink? = null

    private val excludedFromH2G: List<MyChartActivityIdentifiers>
    private val localLaunchActivities: List<MyChartActivityIdentifiers>

    /**
     * Constructs a DeepLinkWebFragmentManager using a DeepLink object.
     */
    constructor(deepLink: DeepLink?) {
        this.deepLink = deepLink
        // An unprocessable link is dropped, so the manager behaves as if blank and stores a null
        // URL.
        if (this.deepLink?.isProcessable == false) {
            this.deepLink = null
        }

        // Only the URL goes into args. Params and options are not kept when setArgs rebuilds the
        // link.
        args.putString(KEY_DEEPLINK_URL, this.deepLink?.url)

        excludedFromH2G = listOf(
            MyChartActivityIdentifiers.ACCOUNT_DEACTIVATION,
            MyChartActivityIdentifiers.COMMUNICATION_PREFERENCES,
            MyChartActivityIdentifiers.CLAIMS,
            MyChartActivityIdentifiers.DOCUMENT_HUB,
            MyChartActivityIdentifiers.INSURANCE_COVERAGE_DETAILS,
            MyChartActivityIdentifiers.SHARING_HUB,
            MyChartActivityIdentifiers.VIDEO_VISIT_PARTICIPANTS)

        // Features listed here launch locally in the H2G context. Others defer to the superclass.
        localLaunchActivities = listOf(MyChartActivityIdentifiers.IMPLANTS)
    }

    /**
     * Constructs a DeepLinkWebFragmentManager using a DeepLink URL.
     */
    constructor(deepLinkUrl: String) : this(DeepLink(deepLinkUrl))

    /**
     * Constructs a blank DeepLinkWebFragmentManager.
     */
    constructor() : this("")

    /**
     * Returns whether or not the deeplink feature launches locally for the H2G context.
     */
    override fun launchesH2GContextLocally(): Boolean {
        // With no link, or a feature string that maps to no identifier, the superclass decides.
        deepLink?.let { deepLink ->
            val identifier: MyChartActivityIdentifiers? = MyChartActivityIdentifiers.fromFeatureString(deepLink.featureString)
            if (identifier != null) {
                return localLaunchActivities.contains(identifier)
            }
        }

        return super.launchesH2GContextLocally()
    }

    /**
     * Loads a deeplink from the incoming bundle.
     */
    override fun setArgs(args: Bundle?) {
        super.setArgs(args)
        // The link is replaced only when the bundle holds a URL under KEY_DEEPLINK_URL. Otherwise
        // the current link stays.
        args?.let {
            val deepLinkUrl =  args.getString(KEY_DEEPLINK_URL)
            deepLinkUrl?.let {
                this.deepLink = DeepLink(it)
            }
        }
    }

    /**
     * Returns whether or not the deeplink feature supports H2G Launch Context.
     */
    override fun supportsH2GLaunchContext(): Boolean {
        // Only identifiers in excludedFromH2G return false. Unrecognized features and a missing
        // link count as supported.
        deepLink?.let { deepLink ->
            val identifier: MyChartActivityIdentifiers? = MyChartActivityIdentifiers.fromFeatureString(deepLink.featureString)
            if (identifier != null) {
                return !excludedFromH2G.contains(identifier)
            }
        }

        return true
    }

    companion object {
        private const val KEY_DEEPLINK_URL: String = "KEY_DEEPLINK_URL"
    }
}
