// Stand-in for the Dynatrace OneAgent SDK for Android (not served): the OkHttp hooks. enqueue and
// execute run the call and time it as a web request; an enqueued call's timing ends when its
// callback is entered (onResponse_enter / onFailure_enter).
package com.dynatrace.android.callback;

import com.dynatrace.android.agent.Dynatrace;
import com.dynatrace.android.agent.WebRequestTiming;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class OkCallback {
    private static final Map<Call, WebRequestTiming> TIMINGS = Collections.synchronizedMap(new WeakHashMap<>());

    private OkCallback() {
    }

    public static void enqueue(Call call, Callback callback) {
        TIMINGS.put(call, start());
        call.enqueue(callback);
    }

    public static Response execute(Call call) throws IOException {
        WebRequestTiming timing = start();
        Response response = call.execute();
        stop(timing, call, response.code(), response.message());
        return response;
    }

    public static void onResponse_enter(Call call, Response response) {
        stop(TIMINGS.remove(call), call, response.code(), response.message());
    }

    public static void onResponse_exit() {
    }

    public static void onFailure_enter(Call call, IOException e) {
        stop(TIMINGS.remove(call), call, -1, String.valueOf(e));
    }

    public static void onFailure_exit() {
    }

    private static WebRequestTiming start() {
        WebRequestTiming timing = Dynatrace.getWebRequestTiming(Dynatrace.getRequestTag());
        timing.startWebRequestTiming();
        return timing;
    }

    private static void stop(WebRequestTiming timing, Call call, int code, String phrase) {
        if (timing == null) {
            return;
        }
        try {
            timing.stopWebRequestTiming(call.request().url().toString(), code, phrase);
        } catch (MalformedURLException ignored) {
            // an OkHttp URL is always a valid one
        }
    }
}
