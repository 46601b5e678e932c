/*
 * Holds one environment's service URLs and exposes them as strings. createFromJSON reads a raw
 * JSON resource with Gson, takes the first entry whose title matches, and builds the config from
 * that entry's URL strings. The string properties are computed once at construction, so webURL
 * keeps the language that was active then.
 */
package org.kp.mdk.kpconsumerauth.model

import android.content.Context
import com.google.gson.Gson
import java.io.InputStream
import java.io.Serializable
import java.net.URL
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.util.LocaleUtils

@Suppress("PrivatePropertyName")
data class EnvironmentConfig constructor(
    private var mApiURL: URL,
    private var mEnglishWebURL: URL,
    private var mSpanishWebURL: URL,
    private var mOAuthApiURL: URL,
    private var mInterruptURL: URL,
    private var mMFAEnvironmentURL: URL? = null
) : Serializable {

    /**
     * The client app's names for the same URLs: the member API, the English and Spanish web
     * sites, the sign-on (OAuth) service and the sign-on interrupt service.
     */
    constructor(
        fmApiBaseUrl: URL,
        fmHealthyHost: URL,
        fmEspañolUrl: URL,
        signonBaseUrl: URL,
        signonServiceUrl: URL
    ) : this(fmApiBaseUrl, fmHealthyHost, fmEspañolUrl, signonBaseUrl, signonServiceUrl, null)

    /**
     * Language code "es" selects the Spanish site, and any other value selects the English one.
     */
    private val localeBasedURL: URL
        get() {
            return if (LocaleUtils.getAppLanguage() == "es") mSpanishWebURL else mEnglishWebURL
        }

    /**
     * These properties are declared outside the primary constructor, so the data-class equals,
     * hashCode and copy ignore them.
     */
    var apiURL = mApiURL.toString()
    var webURL = localeBasedURL.toString()
    var oAuthApiURL = mOAuthApiURL.toString()
    val interruptURL = mInterruptURL.toString()
    val mfaEnvironmentURL: String? = mMFAEnvironmentURL?.toString()

    fun mfaEnabled(): Boolean {
        // True only when an MFA URL was passed to the primary constructor; the secondary
        // constructor and createFromJSON always pass none.
        return this.mfaEnvironmentURL != null
    }

    companion object {
        val DEFAULT = "default"
        val MOCK = "mock"

        /**
         * Returns null unless some title equals name exactly, case included, and the first match
         * wins. Without jsonID the bundled environment list is read.
         */
        fun createFromJSON(context: Context, name: String, jsonID: Int? = null): EnvironmentConfig? {
            val environments = parseJsonToEnvArray(context, jsonID ?: R.raw.kpca_kpenvironments)

            var targetEnvironment: Environment? = null
            for (env in environments) {
                if (env.title == name) {
                    targetEnvironment = env
                    break
                }
            }

            return targetEnvironment?.let {
                // Each URL constructor throws MalformedURLException for a malformed string, so one
                // bad entry fails the whole call instead of returning null.
                EnvironmentConfig(
                    mApiURL = URL(it.apiURL),
                    mEnglishWebURL = URL(it.englishWebURL),
                    mSpanishWebURL = URL(it.spanishWebURL),
                    mOAuthApiURL = URL(it.oauthBaseUrl),
                    mInterruptURL = URL(it.interruptURL)
                )
            }
        }

        internal fun parseJsonToEnvArray(context: Context, jsonID: Int): Array<Environment> {
            val inputStream: InputStream = context.resources.openRawResource(jsonID)
            // use closes the reader and the underlying stream once the text is read.
            val jsonStr = inputStream.bufferedReader().use { it.readText() }
            val gson = Gson()
            return gson.fromJson(jsonStr, Array<Environment>::class.java)
        }

        // Data class for JSON deserialization
        data class Environment(
            val title: String,
            val apiURL: String,
            val englishWebURL: String,
            val spanishWebURL: String,
            val oauthBaseUrl: String,
            val interruptURL: String
        ) : Serializable
    }

    internal fun isProd(): Boolean {
        // This is a case-insensitive substring test, so a webURL containing "Healthy" also counts
        // as production.
        return webURL.contains(other = "healthy", ignoreCase = true) ||
                webURL.contains(other = "identityauth", ignoreCase = true)
    }
}
