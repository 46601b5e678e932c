/*
 * Decides whether an incoming URI is a video visit deep link and pulls its token out.
 * isVideoVisitUrl picks the deep-link patterns for the current environment from the last loaded
 * content. seeIfMatchExistsInDeepLinksUrlAndUri then tests the URI against each pattern by scheme,
 * host, path prefix and sole query parameter. The matched pattern returned in UrlInfo is what
 * extractTokenFromURL takes to read the token.
 */
package org.talnoro.android.videovisit

import android.net.Uri
import org.talnoro.android.Environment
import org.talnoro.android.GHApplication
import org.talnoro.android.model.content.Content
import org.talnoro.android.model.videovisit.DeepLinkURL

class TokenExtractorUtil {


    companion object {
        private const val EMPTY_TOKEN = ""
        private const val ERROR_QUERY_PARAM = "error"

        fun extractTokenFromURL(uri: Uri?, deepLinkURLs: DeepLinkURL): TokenInfo {
            val keyForToken = deepLinkURLs.keyForToken
            // A null URI or an absent parameter gives an empty token rather than null.
            val token = uri?.getQueryParameter(keyForToken) ?: EMPTY_TOKEN;
            // The pattern's isScheduled flag is reported as isFromMyChart.
            val isMychart = deepLinkURLs.isScheduled
            return TokenInfo(isMychart, token)

        }


        fun isVideoVisitUrl(uri: Uri?): UrlInfo {
            if (uri == null) {
                return UrlInfo(VVUrlStatus.INVALID_URL, null, null)
            }

            // With no loaded content, or no video visit section for this environment, the pattern
            // list is null and only the error-parameter check remains.
            val content = Content.getLastLoadedContent()
            val environment: Environment.Type? = GHApplication.getEnvironment()
            val deepLinkUrl = content?.let {
                when (environment) {
                    Environment.Type.DEV -> content.videoVisitDev?.deepLinkURLs
                    Environment.Type.QA -> content.videoVisitQA?.deepLinkURLs
                    Environment.Type.UIT -> content.videoVisitQA?.deepLinkURLs
                    Environment.Type.PROD -> content.videoVisitProd?.deepLinkURLs
                    Environment.Type.PRODTEST -> content.videoVisitProd?.deepLinkURLs
                    null -> null
                }
            }

            return seeIfMatchExistsInDeepLinksUrlAndUri(uri, deepLinkUrl)
        }

        fun seeIfMatchExistsInDeepLinksUrlAndUri(receivedUri: Uri, deepLinkURLs: List<DeepLinkURL>?): UrlInfo {
            val otherPath = receivedUri.path ?: ""
            deepLinkURLs?.let {
                for (deepLinkURL in it) {
                    val scheme = deepLinkURL.scheme
                    val pathPrefix = deepLinkURL.pathPrefix
                    val host = deepLinkURL.host
                    var matchingPathPrefix = false
                    // A null or empty prefix accepts any path; otherwise prefix /vv accepts
                    // /vv/join but not /video.
                    if (pathPrefix.isNullOrEmpty()) {
                        matchingPathPrefix = true
                    } else {
                        if (otherPath.startsWith(pathPrefix)) {
                            matchingPathPrefix = true
                        }
                    }

                    var matchingQueryParam = false
                    // The URI must carry exactly one query parameter, the token key, so a link
                    // with that key plus any other parameter fails.
                    if (receivedUri.queryParameterNames.size == 1 && receivedUri.queryParameterNames.contains(deepLinkURL.keyForToken)) {
                        matchingQueryParam = true
                    }

                    // The first pattern passing all four checks wins, so list order decides
                    // between overlapping patterns.
                    if (receivedUri.scheme == scheme && receivedUri.host == host && matchingPathPrefix && matchingQueryParam) {
                        return UrlInfo(VVUrlStatus.VALID_URL, null, deepLinkURL)
                    }
                }
            }
            // With no match, error=42 gives ERROR_CODE with 42; a non-numeric value gives
            // INVALID_URL.
            return if (receivedUri.getQueryParameter(ERROR_QUERY_PARAM) != null) {
                val errorParam = receivedUri.getQueryParameter(ERROR_QUERY_PARAM)
                val errorCode = (errorParam ?: "0").toIntOrNull()
                if (errorCode != null) UrlInfo(VVUrlStatus.ERROR_CODE, errorCode, null) else UrlInfo(VVUrlStatus.INVALID_URL, null, null)
            } else {
                UrlInfo(VVUrlStatus.INVALID_URL, null, null)
            }
        }

    }

}
