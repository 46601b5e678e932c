/*
 * Observes a WebRTC data channel and only logs what happens on it: buffered amount changes, state
 * changes and incoming messages.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import java.nio.charset.Charset

import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.webrtc.DataChannel

class DataChannelObserver(private val dc: DataChannel) : DataChannel.Observer {
    override fun onBufferedAmountChange(previousAmount: Long) {
        Log.info {
            "Data channel buffered amount changed: ${dc.label()}: ${dc.state()}"
        }
    }

    override fun onStateChange() {
        Log.info {
            "Data channel state changed: ${dc.label()}: ${dc.state()}"
        }
    }

    override fun onMessage(buffer: DataChannel.Buffer) {
        // Binary messages are logged as received, but their bytes are never read.
        if (buffer.binary) {
            Log.info {
                "Received binary msg over $dc"
            }
            return
        }
        val data = buffer.data
        // Sizes the array by the buffer's capacity, and get then reads that many bytes from the
        // buffer's current position.
        val bytes = ByteArray(data.capacity())
        data.get(bytes)
        // Decodes the copied bytes as UTF-8 text for the log line.
        val strData = String(bytes, Charset.forName("UTF-8"))
        Log.info {
            "Got msg: $strData over $dc"
        }
    }
}
