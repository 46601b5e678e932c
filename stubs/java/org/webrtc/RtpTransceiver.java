// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): one media section of a connection: a sender and a receiver of the same kind.
package org.webrtc;

public class RtpTransceiver {
    final String mid;
    final RtpSender sender;
    private final RtpReceiver receiver;

    RtpTransceiver(String mid, RtpSender sender, RtpReceiver receiver) {
        this.mid = mid;
        this.sender = sender;
        this.receiver = receiver;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }
}
