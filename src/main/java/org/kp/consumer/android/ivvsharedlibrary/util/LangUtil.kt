package org.kp.consumer.android.ivvsharedlibrary.util

import android.content.Context

/**
 * The language of the app's current configuration, as a two-letter code such as "en".
 */
object LangUtil {
    fun getCurrentLanguage(context: Context): String =
        context.resources.configuration.locales[0].language
}
