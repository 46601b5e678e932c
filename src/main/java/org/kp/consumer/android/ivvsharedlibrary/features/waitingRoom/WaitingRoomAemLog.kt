/*
 * Builds log text for an AEM response by putting "AEM " before the response's string form, each
 * time it is invoked.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import org.kp.consumer.android.ivvsharedlibrary.api.response.AEMResponse

class WaitingRoomAemLog(
    private val aemResponse: AEMResponse,
    private val outer: WaitingRoomFragmentEventObserver
) : () -> String {
    override fun invoke(): String =
        "AEM $aemResponse"
}
