package org.kp.mdk.log

/**
 * API logging implementation that does not record anything.
 */
object KaiserAPILogImpl : KaiserAPILog {

    /**
     * Every argument is ignored, so API calls are neither stored nor emitted to subscribers.
     */
    override fun log(
        url: String,
        requestHeader: Map<String, String>?,
        requestType: String,
        requestParams: Map<String, String>?,
        requestBody: String?,
        responseHeader: Map<String, List<String>>?,
        response: String,
        statusCode: Int,
        timestamp: Long?,
        fileName: String
    ) {
        // Nothing to to do here
    }
}
