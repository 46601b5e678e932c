// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): a session description (SDP text and its type).
package org.webrtc;

public class SessionDescription {
    public enum Type {
        OFFER, PRANSWER, ANSWER, ROLLBACK
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
