/*
 * Log text naming the type of a newly created session description, such as OFFER.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.webrtc.SessionDescription

private class SdpCreateSuccessMessage(private val origSdp: SessionDescription) : () -> String {
    override fun invoke() =
        "onCreateSuccess ${origSdp.type}"
}
