// Stand-in for com.here.oksse (not served; JitPack only): opens server-sent event streams with
// okhttp-sse and hands their events to a ServerSentEvent.Listener.
package com.here.oksse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

public class OkSse {
    private static final long RETRY_DELAY_MS = 1000;

    private final OkHttpClient client;

    public OkSse() {
        this(new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build());
    }

    public OkSse(OkHttpClient client) {
        this.client = client;
    }

    public ServerSentEvent newServerSentEvent(Request request, ServerSentEvent.Listener listener) {
        Stream stream = new Stream(request, listener);
        stream.connect(request);
        return stream;
    }

    private final class Stream implements ServerSentEvent {
        private final Request request;
        private final ServerSentEvent.Listener listener;
        private volatile EventSource source;
        private volatile boolean closed;

        Stream(Request request, ServerSentEvent.Listener listener) {
            this.request = request;
            this.listener = listener;
        }

        void connect(Request target) {
            // Only open, message, closed and failure reach the listener, so onComment and
            // onRetryTime are never called here, unlike oksse, which parses comment lines and
            // retry fields itself.
            source = EventSources.createFactory(client).newEventSource(target, new EventSourceListener() {
                @Override
                public void onOpen(EventSource eventSource, Response response) {
                    if (!closed) listener.onOpen(Stream.this, response);
                }

                @Override
                public void onEvent(EventSource eventSource, String id, String type, String data) {
                    if (!closed) listener.onMessage(Stream.this, id, type != null ? type : "message", data);
                }

                @Override
                public void onClosed(EventSource eventSource) {
                    if (!closed) {
                        closed = true;
                        listener.onClosed(Stream.this);
                    }
                }

                @Override
                public void onFailure(EventSource eventSource, Throwable t, Response response) {
                    if (closed) return;
                    if (listener.onRetryError(Stream.this, t, response)) {
                        Request retry = listener.onPreRetry(Stream.this, request);
                        try {
                            Thread.sleep(RETRY_DELAY_MS);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                        if (!closed) connect(retry != null ? retry : request);
                    } else {
                        closed = true;
                        listener.onClosed(Stream.this);
                    }
                }
            });
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public void close() {
            closed = true;
            EventSource current = source;
            if (current != null) current.cancel();
        }
    }
}
