package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import org.kp.consumer.android.ivvsharedlibrary.api.response.AEMResponse

/**
 * Output is "AEM " followed by the response's toString.
 */
class WaitingRoomAemLog(
    private val aemResponse: AEMResponse,
    private val outer: WaitingRoomOnViewCreated13
) : () -> String {
    override fun invoke(): String =
        "AEM $aemResponse"
}
