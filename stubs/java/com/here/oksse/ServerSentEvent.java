// Stand-in for com.here.oksse (not served; JitPack only): the server-sent event stream the video
// visit library subscribes to, on top of okhttp-sse.
package com.here.oksse;

import okhttp3.Request;
import okhttp3.Response;

/** One open server-sent event stream. */
public interface ServerSentEvent {

    /** The request the stream was opened with. */
    Request request();

    /** Closes the stream; the listener gets no further calls. */
    void close();

    /** Receives what the stream delivers. */
    interface Listener {
        void onOpen(ServerSentEvent sse, Response response);

        void onMessage(ServerSentEvent sse, String id, String event, String message);

        void onComment(ServerSentEvent sse, String comment);

        /** A "retry:" field arrived; true accepts the new reconnection time. */
        boolean onRetryTime(ServerSentEvent sse, long milliseconds);

        /** The connection failed; true reconnects, false ends the stream. */
        boolean onRetryError(ServerSentEvent sse, Throwable throwable, Response response);

        void onClosed(ServerSentEvent sse);

        /** The request for a reconnection; null keeps the original request. */
        Request onPreRetry(ServerSentEvent sse, Request originalRequest);
    }
}
