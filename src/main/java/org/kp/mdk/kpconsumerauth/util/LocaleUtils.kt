/*
 * Reports the app language: the default locale's language when it is Spanish, otherwise "en".
 */
package org.kp.mdk.kpconsumerauth.util

import java.util.Locale

object LocaleUtils {
  fun getAppLanguage() = appLanguage

  @get:JvmName("appLanguage")
  val appLanguage: String
    get() = if (Locale.getDefault().language.equals("es", ignoreCase = true)) {
      Locale.getDefault().language
    } else {
      "en"
    }
}
