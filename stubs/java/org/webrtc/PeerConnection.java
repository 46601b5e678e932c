// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): a peer connection's signalling side. It writes real SDP offers and answers for its
// transceivers (opus audio, VP8 video, one ICE ufrag/pwd per media section), applies the remote
// description, gathers host candidates on UDP sockets bound to this machine's addresses and
// reports them, and reports ICE as connected once both descriptions are set. It sends and
// receives no media: connectivity checks, DTLS and RTP are the native engine's part.
package org.webrtc;

import org.webrtc.audio.JavaAudioDeviceModule;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnection {
    public static class IceServer {
    }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        }

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final RTCConfiguration configuration;
    private final Observer observer;
    private final JavaAudioDeviceModule audioDeviceModule;
    /** WebRTC's signalling thread: every observer call is made on it, in order. */
    private final ExecutorService signaling = Executors.newSingleThreadExecutor(r -> new Thread(r, "webrtc-signaling"));
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final List<DatagramSocket> sockets = new ArrayList<>();
    private final long sessionId = Math.abs(RANDOM.nextLong());
    private final String fingerprint = fingerprint();
    private int sessionVersion = 1;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean gathered;
    private boolean connected;
    private boolean closed;

    PeerConnection(RTCConfiguration configuration, Observer observer, JavaAudioDeviceModule audioDeviceModule) {
        this.configuration = configuration;
        this.observer = observer;
        this.audioDeviceModule = audioDeviceModule;
    }

    public synchronized RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpSender sender = new RtpSender(track);
        MediaStreamTrack remote = MediaStreamTrack.VIDEO_TRACK_KIND.equals(track.kind())
                ? new VideoTrack("remote-" + track.kind() + transceivers.size())
                : new AudioTrack("remote-" + track.kind() + transceivers.size());
        transceivers.add(new RtpTransceiver(String.valueOf(transceivers.size()), sender, new RtpReceiver(remote)));
        signaling.execute(observer::onRenegotiationNeeded);
        return sender;
    }

    public synchronized List<RtpSender> getSenders() {
        List<RtpSender> senders = new ArrayList<>();
        for (RtpTransceiver transceiver : transceivers) if (transceiver.sender.track() != null) senders.add(transceiver.sender);
        return senders;
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        synchronized (this) {
            if (constraints != null && "true".equals(constraints.mandatoryValue("OfferToReceiveVideo")) && !hasKind(MediaStreamTrack.VIDEO_TRACK_KIND)) {
                transceivers.add(new RtpTransceiver(String.valueOf(transceivers.size()), new RtpSender(null),
                        new RtpReceiver(new VideoTrack("remote-video" + transceivers.size()))));
            }
        }
        String sdp = writeDescription("actpass");
        signaling.execute(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp)));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SessionDescription remote = getRemoteDescription();
        if (remote == null || remote.type != SessionDescription.Type.OFFER) {
            signaling.execute(() -> sdpObserver.onCreateFailure("CreateAnswer called without a remote offer"));
            return;
        }
        String sdp = writeDescription("active");
        signaling.execute(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp)));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (sdp == null) {
            signaling.execute(() -> sdpObserver.onSetFailure("SessionDescription is NULL."));
            return;
        }
        synchronized (this) {
            localDescription = sdp;
        }
        signaling.execute(() -> {
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            gatherCandidates(sdp);
            connectIfReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        // Only the leading "v=0" is checked, and nothing in the description is parsed or applied
        // to the transceivers; the library parses the whole description and fails on any malformed
        // line.
        if (sdp == null || !sdp.description.startsWith("v=0")) {
            signaling.execute(() -> sdpObserver.onSetFailure("Failed to parse SessionDescription."));
            return;
        }
        synchronized (this) {
            remoteDescription = sdp;
        }
        signaling.execute(() -> {
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            connectIfReady();
        });
    }

    /**
     * Candidates are accepted even before a remote description is set, whereas the library returns
     * false for a candidate added before one exists.
     */
    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (closed) return false;
        // Stored candidates serve only removeIceCandidates, and no connectivity check ever uses
        // them; the library pairs them with local candidates and checks each pair.
        remoteCandidates.add(candidate);
        return true;
    }

    public synchronized boolean removeIceCandidates(IceCandidate[] candidates) {
        if (candidates == null) return false;
        for (IceCandidate candidate : candidates) {
            remoteCandidates.removeIf(c -> c.sdp.equals(candidate.sdp) && String.valueOf(c.sdpMid).equals(String.valueOf(candidate.sdpMid)));
        }
        return true;
    }

    /** Legacy statistics: this connection carries no media, so there are no RTP streams to report. */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        if (closed) return false;
        signaling.execute(() -> statsObserver.onComplete(new StatsReport[0]));
        return true;
    }

    public void dispose() {
        synchronized (this) {
            if (closed) return;
            closed = true;
            for (DatagramSocket socket : sockets) socket.close();
            sockets.clear();
        }
        if (connected && audioDeviceModule != null) audioDeviceModule.stop();
        signaling.execute(() -> {
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
            observer.onConnectionChange(PeerConnectionState.CLOSED);
            observer.onSignalingChange(SignalingState.CLOSED);
        });
        signaling.shutdown();
    }

    private boolean hasKind(String kind) {
        for (RtpTransceiver transceiver : transceivers) {
            if (kind.equals(transceiver.getReceiver().track().kind())) return true;
        }
        return false;
    }

    /** Called on the signalling thread once a description is set: ICE connects when both are. */
    private void connectIfReady() {
        synchronized (this) {
            if (connected || closed || localDescription == null || remoteDescription == null) return;
            connected = true;
        }
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onConnectionChange(PeerConnectionState.CONNECTING);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
        observer.onIceConnectionReceivingChange(true);
        if (audioDeviceModule != null) audioDeviceModule.start();
    }

    /** Host candidates for each media section of the local description, on this machine's addresses. */
    private void gatherCandidates(SessionDescription local) {
        synchronized (this) {
            if (gathered || closed) return;
            gathered = true;
        }
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        List<InetAddress> addresses = hostAddresses();
        String mid = null;
        String ufrag = null;
        int index = -1;
        for (String line : local.description.split("\r\n")) {
            if (line.startsWith("m=")) {
                index++;
            } else if (line.startsWith("a=mid:")) {
                mid = line.substring(6);
            } else if (line.startsWith("a=ice-ufrag:")) {
                ufrag = line.substring(12);
            } else if (line.startsWith("a=rtcp-mux") && mid != null) {
                int foundation = 1;
                for (InetAddress address : addresses) {
                    DatagramSocket socket = bind(address);
                    if (socket == null) continue;
                    long priority = (126L << 24) + ((65535L - foundation) << 8) + 255;
                    String candidate = "candidate:" + (842163049L + foundation) + " 1 udp " + priority + " "
                            + address.getHostAddress() + " " + socket.getLocalPort() + " typ host generation 0 ufrag "
                            + ufrag + " network-id " + foundation;
                    foundation++;
                    observer.onIceCandidate(new IceCandidate(mid, index, candidate));
                }
                mid = null;
            }
        }
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    private DatagramSocket bind(InetAddress address) {
        try {
            DatagramSocket socket = new DatagramSocket(new InetSocketAddress(address, 0));
            synchronized (this) {
                if (closed) {
                    socket.close();
                    return null;
                }
                sockets.add(socket);
            }
            return socket;
        } catch (IOException e) {
            return null;
        }
    }

    private static List<InetAddress> hostAddresses() {
        List<InetAddress> addresses = new ArrayList<>();
        try {
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only IPv4 addresses of interfaces that are up and not loopback are kept, whereas
                // the library also gathers IPv6 host candidates.
                if (!nic.isUp() || nic.isLoopback()) continue;
                for (InetAddress address : Collections.list(nic.getInetAddresses())) {
                    if (address instanceof Inet4Address) addresses.add(address);
                }
            }
        } catch (IOException e) {
            // no interfaces listed
        }
        if (addresses.isEmpty()) addresses.add(InetAddress.getLoopbackAddress());
        return addresses;
    }

    /** The description of the transceivers, with fresh ICE credentials per media section. */
    private synchronized String writeDescription(String setup) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n")
                .append("o=- ").append(sessionId).append(' ').append(sessionVersion++).append(" IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n");
        if (configuration.bundlePolicy != BundlePolicy.MAXCOMPAT) {
            sdp.append("a=group:BUNDLE");
            for (RtpTransceiver transceiver : transceivers) sdp.append(' ').append(transceiver.mid);
            sdp.append("\r\n");
        }
        sdp.append("a=msid-semantic: WMS\r\n");
        for (RtpTransceiver transceiver : transceivers) {
            MediaStreamTrack sent = transceiver.sender.track();
            boolean video = MediaStreamTrack.VIDEO_TRACK_KIND.equals(transceiver.getReceiver().track().kind());
            // Each call draws new ICE credentials for every media section, whereas the library
            // keeps the same credentials across later offers and answers unless an ICE restart is
            // requested.
            sdp.append(video ? "m=video 9 UDP/TLS/RTP/SAVPF 96 97\r\n" : "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=rtcp:9 IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(token(4)).append("\r\n")
                    .append("a=ice-pwd:").append(token(24)).append("\r\n")
                    .append("a=ice-options:trickle\r\n")
                    .append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\n")
                    .append("a=setup:").append(setup).append("\r\n")
                    .append("a=mid:").append(transceiver.mid).append("\r\n")
                    .append(sent == null ? "a=recvonly\r\n" : "a=sendrecv\r\n");
            if (sent != null) sdp.append("a=msid:PEXIPKPaOS ").append(sent.id()).append("\r\n");
            sdp.append("a=rtcp-mux\r\n");
            if (video) {
                sdp.append("a=rtpmap:96 VP8/90000\r\n")
                        .append("a=rtcp-fb:96 nack\r\n")
                        .append("a=rtcp-fb:96 nack pli\r\n")
                        .append("a=rtpmap:97 rtx/90000\r\n")
                        .append("a=fmtp:97 apt=96\r\n");
            } else {
                sdp.append("a=rtpmap:111 opus/48000/2\r\n")
                        .append("a=fmtp:111 minptime=10;useinbandfec=1\r\n");
            }
            if (sent != null) {
                // A new SSRC and cname are drawn on every call, so a second offer announces
                // different values for the same track; the library keeps both stable for a sender.
                long ssrc = RANDOM.nextInt() & 0xffffffffL;
                sdp.append("a=ssrc:").append(ssrc).append(" cname:").append(token(16)).append("\r\n");
            }
        }
        return sdp.toString();
    }

    private static String token(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) token.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return token.toString();
    }

    /** A per-connection identity: the SHA-256 of random key material, written as the SDP fingerprint. */
    private static String fingerprint() {
        // The hashed bytes are random and no certificate is made, so the fingerprint matches no
        // certificate; the library writes the hash of the DTLS certificate it generates for the
        // connection.
        byte[] key = new byte[64];
        RANDOM.nextBytes(key);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                if (hex.length() > 0) hex.append(':');
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
