/*
 * Holds a URL check result: the status, an error code set only for ERROR_CODE, and the matched
 * pattern set only for VALID_URL.
 */
package org.talnoro.android.videovisit

import org.talnoro.android.model.videovisit.DeepLinkURL

data class UrlInfo(
        val urlStatus: VVUrlStatus,
        val errorCode: Int?,
        val deepLinkURLs: DeepLinkURL?
)
