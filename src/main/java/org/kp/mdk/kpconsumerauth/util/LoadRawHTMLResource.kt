/*
 * Reads a raw resource by ID into one string; use closes the reader afterward.
 */
package org.kp.mdk.kpconsumerauth.util

import android.content.Context

object LoadRawHTMLResource {
  fun loadStaticContentFromFileID(context: Context, file: Int): String {
    val inputStream = context.resources.openRawResource(file)
    return inputStream.bufferedReader().use {
      it.readText()
    }
  }
}
