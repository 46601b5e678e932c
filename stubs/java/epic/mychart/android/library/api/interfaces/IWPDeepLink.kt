// Stand-in for the MyChart SDK (not served): a deep link handed to the app.
package epic.mychart.android.library.api.interfaces

import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier

interface IWPDeepLink {
    val url: String

    fun getApiActivity(): WPAPIActivityIdentifier

    fun getOptions(): MutableSet<WPAPIDeepLinkOption>

    fun getPerson(): IWPPerson?
}
