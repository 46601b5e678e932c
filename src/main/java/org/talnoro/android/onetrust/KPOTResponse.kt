package org.talnoro.android.onetrust

import com.onetrust.otpublishers.headless.Public.Response.OTResponse

/**
 * Wrapper class around a OneTrust [OTResponse].
 **/
data class KPOTResponse(
    val otResponse: OTResponse
)
