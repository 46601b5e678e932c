// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): a stream grouping audio and video tracks.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();
}
