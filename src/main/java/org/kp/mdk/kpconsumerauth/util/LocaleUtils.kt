package org.kp.mdk.kpconsumerauth.util

import java.util.Locale

object LocaleUtils {
  val appLanguage: String
    get() = if (Locale.getDefault().language.equals("es", ignoreCase = true)) {
      Locale.getDefault().language
    } else {
      "en"
    }
}
