/*
 * Snapshot of a file download whose data is a raw OkHttp body, which streams only once.
 */
package org.talnoro.android.genesyschat.presentation.state

import okhttp3.ResponseBody

data class DownloadFileResponseState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val data: ResponseBody? = null
)
