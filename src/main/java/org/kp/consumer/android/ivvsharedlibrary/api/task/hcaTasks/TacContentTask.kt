/*
 * Wraps a TacContentRequest for one language in a VVBaseHttpTask. When no language is passed, the
 * default reads Locale.getDefault().language at construction time, such as "en" on an
 * English-locale device.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks

import java.util.Locale

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.TacContentRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.TacContentResponseConverter
import org.kp.consumer.android.ivvsharedlibrary.api.task.VVBaseHttpTask

class TacContentTask(language: String = Locale.getDefault().language): VVBaseHttpTask(
        TacContentRequest(language),
        TacContentResponseConverter())
