// Stand-in for the MyChart SDK core (not served): loads the data a deep link needs from the server before it can run.
package com.brivitra.patientengagement.core.deeplink

interface IDeepLinkLoader {
    /** Calls callBack with whether the deep link can then be processed. */
    fun getData(deepLink: IDeepLink, callBack: (Boolean) -> Unit)

    /** The deep link changed by the loaded data. */
    fun modify(deepLink: IDeepLink): IDeepLink

    /** Loads the data, then hands callback the link ready to run (changed by the data) or, on failure, the link as it was. */
    fun getData(deepLink: IDeepLink, callback: IRetrieveDataCallback) {
        getData(deepLink) { ok -> callback.onDataRetrieved(if (ok) modify(deepLink) else deepLink, ok) }
    }

    interface IRetrieveDataCallback {
        fun onDataRetrieved(deepLink: IDeepLink, successful: Boolean)
    }
}
