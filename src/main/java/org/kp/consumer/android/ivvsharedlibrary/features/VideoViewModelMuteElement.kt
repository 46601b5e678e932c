/*
 * Wraps a Gson element as a lazy string supplier: invoking it reads the element through asString.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import com.google.gson.JsonElement

internal class VideoViewModelMuteElement(val element: JsonElement) : () -> String {
    override fun invoke() = element.asString
}
