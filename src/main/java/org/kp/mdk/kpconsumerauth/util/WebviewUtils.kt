package org.kp.mdk.kpconsumerauth.util

import android.annotation.SuppressLint
import android.webkit.CookieManager
import java.util.Locale
import java.util.regex.Pattern

@SuppressLint("ObsoleteSdkInt")
fun retrieveLanguageCookie(urlString: String): String {
    val manager = CookieManager.getInstance()
    // Returns the whole pair, such as " kpLanguage=en-US", with any leading space. Returns "" when
    // there are no cookies.
    return manager.getCookie(urlString)?.split(";")?.find { currentCookie ->
        currentCookie.contains("kpLanguage")
    }?.let {
        it
    } ?: ""
}

/**
 * Sets affinity language of webview.
 */
@Suppress("DEPRECATION")
fun setLanguageCookie(urlString: String, systemLang: String) {
    val manager = CookieManager.getInstance()

    // The cookie is only set for English or Spanish
    when (systemLang) {
        "en" ->
            manager.setCookie(urlString, "kpLanguage=en-US")

        "es" ->
            manager.setCookie(urlString, "kpLanguage=es-US")
    }
}

/**
 * Checks whether System default language is the same as language cookie
 */
fun isLangCookieIncorrect(urlString: String): Boolean {
    // The trim removes the space left by the split. Languages other than "en" and "es" are never
    // written, so they always count as incorrect.
    return (retrieveLanguageCookie(urlString).trim() != "kpLanguage=" + Locale.getDefault().language + "-US")
}

/**
 * Checks whether the given string is an http or https URL
 */
fun isValidUrl(url: String): Boolean {
    val urlRegex =
        "https?:\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{1,256}\\.[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9()@:%_\\+.~#?&//=]*)"
    // The whole string must match, and the scheme must be http or https.
    return Pattern.matches(urlRegex, url)
}
