/*
 * Sends HTTP requests through OkHttp: the constructor builds one shared OkHttpClient with an
 * optional disk cache, custom TLS or certificate pinning, a cookie jar, redirect settings and body
 * logging. Each request method turns a BaseRequestConfig into an okhttp Request, adding query
 * parameters, Cache-Control rules and a body typed from the Content-Type header or defaulting to
 * JSON. It then takes either the shared client or a copy with custom timeouts, records the call
 * and its tag in a queue, and either enqueues it with an OkHTTPCallback that receives this object,
 * or executes it at once and converts the result into a Response. The call queue is the shared
 * state for cancelling calls by tag or all at once, and it is changed only inside synchronized
 * methods.
 */
package org.kp.kpnetworking.httpclients.okhttp;

import android.content.res.AssetManager;

import com.dynatrace.android.callback.OkCallback;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.kp.kpnetworking.KPNetworkLog;
import org.kp.kpnetworking.httpclients.ClientFetchDataListener;
import org.kp.kpnetworking.httpclients.HTTPClient;
import org.kp.kpnetworking.httpclients.RequestFinishedCallback;
import org.kp.kpnetworking.request.AttachmentRequestConfig;
import org.kp.kpnetworking.request.BaseRequestConfig;
import org.kp.kpnetworking.response.Response;
import org.kp.kpsecurity.certificates.CertificateHelper;
import org.kp.kpsecurity.certificates.CertificateUtility;
import org.kp.kpsecurity.certificates.PinningMode;

/**
 * HTTPClient Implementation via OkHTTP
 */
public class OkHTTPClient extends HTTPClient implements RequestFinishedCallback {
    
    private final static String TAG = OkHttpClient.class.getSimpleName();

    /**
     * Looked up by getContentTypeOrDefault; OkHttp's Headers.get matches names case-insensitively,
     * so "content-type" is found too.
     */
    private static final String CONTENT_TYPE_HEADER_KEY = "Content-Type";

    /**
     * Built once in the constructor and never changed afterwards; clients with custom timeouts are
     * derived from it with newBuilder, so they share its configuration, cache and connection pool.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Holds calls that have been issued and not yet finished or cancelled, each paired with its
     * tag; addToQueue adds entries, and onFinish, cancelRequest and cancelAllRequests remove them,
     * all synchronized on this.
     */
    private Queue<KPCall> mCallQueue;


    /**
     * A null cacheDirectory means no disk cache. TLS settings are applied in order, so when both
     * an explicit trust manager and a pinning mode are given, the pinning socket factory set later
     * replaces the explicit one.
     */
    public OkHTTPClient(File cacheDirectory,
                        Long cacheSize,
                        X509TrustManager trustManager,
                        SSLSocketFactory sslSocketFactory,
                        PinningMode pinningMode,
                        AssetManager assetManager,
                        boolean useCookiJar,
                        boolean prettyLogging,
                        boolean followRedirects,
                        boolean followSslRedirects) {
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
        mCallQueue = new LinkedList<>();

        if (cacheDirectory != null) {
            if (cacheSize == null) {
                // The L suffix makes the product long arithmetic: 10 * 1024 * 1024 = 10,485,760
                // bytes.
                cacheSize = 10 * 1024 * 1024L; // 10 MiB default
            }

            Cache okCache = new Cache(cacheDirectory, cacheSize);
            httpClient.cache(okCache);
        }

        // Both values are needed; if only one is supplied, OkHttp's default TLS setup is kept
        // unless pinning is configured below.
        if (trustManager != null && sslSocketFactory != null) {
            httpClient.sslSocketFactory(sslSocketFactory, trustManager);
        }

        // Applies after the block above, so this trust manager and socket factory win over any
        // explicit pair.
        if (pinningMode != null) {
            CertificateHelper.loadCertificates(assetManager);
            X509TrustManager trustMgr = CertificateHelper.buildTrustManager(pinningMode);
            SSLContext context = CertificateUtility.buildSSLContext(new TrustManager[]{trustMgr});
            httpClient.sslSocketFactory(context.getSocketFactory(), trustMgr);
        }
        
        if (useCookiJar) {
            // Manage cookies
            CookieJar cookieJar = KPCookieJar.getInstance();
            httpClient.cookieJar(cookieJar);
        }

        httpClient.followRedirects(followRedirects);
        httpClient.followSslRedirects(followSslRedirects);

        // BODY level logs the request and response lines, headers and full bodies of every call.
        if (prettyLogging) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(loggingInterceptor);
        }

        mOkHttpClient = httpClient.build();
    }

    /**
     * Keeps the older signature and follows both plain and HTTP-to-HTTPS redirects.
     */
    public OkHTTPClient(File cacheDirectory,
                        Long cacheSize,
                        X509TrustManager trustManager,
                        SSLSocketFactory sslSocketFactory,
                        PinningMode pinningMode,
                        AssetManager assetManager,
                        boolean useCookieJar,
                        boolean prettyLogging) {
        this(cacheDirectory, cacheSize, trustManager, sslSocketFactory, pinningMode, assetManager, useCookieJar, prettyLogging, true, true);
    }


    /**
     * The call goes into the queue before it is enqueued, so cancelRequest can reach it from its
     * start, and this object is handed to OkHTTPCallback as its RequestFinishedCallback. The
     * method returns without waiting for the response.
     */
    @Override
    protected void getRequest(ClientFetchDataListener listener, BaseRequestConfig requestConfig) {
        Headers headers = Headers.of(requestConfig.getHeaders());
        String urlWithpathParams = getUrlWithParamsAppended(requestConfig.getParams(), requestConfig.getUrl());

        Request request = buildRequestForGET(requestConfig, headers, urlWithpathParams);

        Call call = getOkHttpClientForRequest(requestConfig).newCall(request);
        addToQueue(new KPCall(call, requestConfig.getCallTag()));
        OkCallback.enqueue(call, new OkHTTPCallback(listener, this));
    }

    @Override
    protected void putRequest(ClientFetchDataListener listener, BaseRequestConfig requestConfig) {
        Headers headers = Headers.of(requestConfig.getHeaders());
        String urlWithpathParams = getUrlWithParamsAppended(requestConfig.getParams(), requestConfig.getUrl());

        Request request = buildRequestForPUT(requestConfig, headers, urlWithpathParams);

        Call call = getOkHttpClientForRequest(requestConfig).newCall(request);
        addToQueue(new KPCall(call, requestConfig.getCallTag()));
        OkCallback.enqueue(call, new OkHTTPCallback(listener, this));
    }

    @Override
    protected void postRequest(ClientFetchDataListener listener, BaseRequestConfig requestConfig) {
        Headers headers = Headers.of(requestConfig.getHeaders());
        String urlWithpathParams = getUrlWithParamsAppended(requestConfig.getParams(), requestConfig.getUrl());

        Request request = buildRequestForPOST(requestConfig, headers, urlWithpathParams);

        Call call = getOkHttpClientForRequest(requestConfig).newCall(request);
        addToQueue(new KPCall(call, requestConfig.getCallTag()));
        OkCallback.enqueue(call, new OkHTTPCallback(listener, this));
    }

    @Override
    protected void deleteRequest(ClientFetchDataListener listener, BaseRequestConfig requestConfig) {
        Headers headers = Headers.of(requestConfig.getHeaders());
        String urlWithpathParams = getUrlWithParamsAppended(requestConfig.getParams(), requestConfig.getUrl());

        Request request = buildRequestForDELETE(requestConfig, headers, urlWithpathParams);

        Call call = getOkHttpClientForRequest(requestConfig).newCall(request);
        addToQueue(new KPCall(call, requestConfig.getCallTag()));
        OkCallback.enqueue(call, new OkHTTPCallback(listener, this));
    }

    /**
     * requestConfig must be an AttachmentRequestConfig or the cast throws ClassCastException;
     * unlike the blocking variant, the body always comes from getRequestBody.
     */
    @Override
    protected void postAttatchmentRequest(ClientFetchDataListener listener, BaseRequestConfig requestConfig) {
        Headers headers = Headers.of(requestConfig.getHeaders());
        String urlWithpathParams = getUrlWithParamsAppended(requestConfig.getParams(), requestConfig.getUrl());

        AttachmentRequestConfig attachmentConfig = (AttachmentRequestConfig) requestConfig;
        Request request = buildRequestForPOSTWithAttachments(attachmentConfig, headers, urlWithpathParams);

        Call call = getOkHttpClientForRequest(requestConfig).newCall(request);
        addToQueue(new KPCall(call, requestConfig.getCallTag()));
        OkCallback.enqueue(call, new OkHTTPCallback(listener, this));
    }

    /**
     * Same as the POST attachment variant, but sends the RequestBody with PUT.
     */
    @Override
    protected void putAttatchmentRequest(ClientFetchDataListener listener, BaseRequestConfig requestConfig) {
        Headers headers = Headers.of(requestConfig.getHeaders());
        String urlWithpathParams = getUrlWithParamsAppended(requestConfig.getParams(), requestConfig.getUrl());

        AttachmentRequestConfig attachmentConfig = (AttachmentRequestConfig) requestConfig;
        Request request = buildRequestForPUTWithAttachments(attachmentConfig, headers, urlWithpathParams);

        Call call = getOkHttpClientForRequest(requestConfig).newCall(request);
        addToQueue(new KPCall(call, requestConfig.getCallTag()));
        OkCallback.enqueue(call, new OkHTTPCallback(listener, this));
    }

    /**
     * Blocking variant: the calling thread waits until makeCallForResponse has a response or has
     * caught an IOException.
     */
    @Override
    protected Response getRequest(BaseRequestConfig requestConfig) {
        Headers headers = Headers.of(requestConfig.getHeaders());
        String urlWithpathParams = getUrlWithParamsAppended(requestConfig.getParams(), requestConfig.getUrl());

        Request request = buildRequestForGET(requestConfig, headers, urlWithpathParams);

        return makeCallForResponse(requestConfig, null, request, getOkHttpClientForRequest(requestConfig));
    }

    @Override
    protected Response putRequest(BaseRequestConfig requestConfig) {
        Headers headers = Headers.of(requestConfig.getHeaders());
        String urlWithpathParams = getUrlWithParamsAppended(requestConfig.getParams(), requestConfig.getUrl());

        Request request = buildRequestForPUT(requestConfig, headers, urlWithpathParams);

        return makeCallForResponse(requestConfig, null, request, getOkHttpClientForRequest(requestConfig));
    }

    @Override
    protected Response postRequest(BaseRequestConfig requestConfig) {
        Headers headers = Headers.of(requestConfig.getHeaders());
        String urlWithpathParams = getUrlWithParamsAppended(requestConfig.getParams(), requestConfig.getUrl());

        Request request = buildRequestForPOST(requestConfig, headers, urlWithpathParams);

        return makeCallForResponse(requestConfig, null, request, getOkHttpClientForRequest(requestConfig));
    }

    /**
     * Runs the call on the calling thread and copies status, body, content type, headers and cache
     * origin into a Response. Transport failures do not throw; they come back as a Response
     * holding the exception message with code 0. The response argument is replaced on every path
     * before it is returned.
     */
    private Response makeCallForResponse(BaseRequestConfig requestConfig, Response response, Request request, OkHttpClient client) {
        Call call = client.newCall(request);
        addToQueue(new KPCall(call, requestConfig.getCallTag()));
        try {
            okhttp3.Response okResponse = OkCallback.execute(call);
            // Removes the queue entry as soon as execute returns. If reading the body then throws,
            // the second onFinish in the catch finds no match and does nothing.
            onFinish(call);

            ResponseBody body = okResponse.body();

            if (body != null) {
                // bytes() reads the whole body into memory and closes it, so the same content is
                // then offered as a String, a byte array and a new stream that can be read once.
                byte[] bytes = body.bytes();

                String data = new String(bytes);
                response = new Response(data, okResponse.code());
                response.setBytes(bytes);
                response.setInputStream(new ByteArrayInputStream(bytes));

                // For "application/json; charset=utf-8", setContentType gets "application" and
                // setEncoding gets the full string.
                MediaType mediaType = body.contentType();
                if (mediaType != null) {
                    response.setContentType(mediaType.type());
                    response.setEncoding(mediaType.toString());
                }
            } else {
                // A missing body still keeps the status code, with null data.
                response = new Response(null, okResponse.code());
            }

            response.setHeaders(okResponse.headers().toMultimap());
            // cacheResponse is non-null whenever the cache took part, including a conditional
            // request that the server answered with 304.
            response.setIsFromCache(okResponse.cacheResponse() != null);
        } catch (IOException e) {
            KPNetworkLog.e(TAG, e.toString());
            onFinish(call);
            response = new Response(e.getMessage(), 0);
        }
        
        return response;
    }

    @Override
    protected Response deleteRequest(BaseRequestConfig requestConfig) {
        Headers headers = Headers.of(requestConfig.getHeaders());
        String urlWithpathParams = getUrlWithParamsAppended(requestConfig.getParams(), requestConfig.getUrl());

        Request request = buildRequestForDELETE(requestConfig, headers, urlWithpathParams);

        return makeCallForResponse(requestConfig, null, request, getOkHttpClientForRequest(requestConfig));
    }

    /**
     * body and RequestBody are mutually exclusive. With a string body, for example "{}", the
     * request is built as a plain POST; otherwise the attachment RequestBody is sent.
     */
    @Override
    protected Response postAttatchmentRequest(BaseRequestConfig requestConfig) {
        AttachmentRequestConfig attachmentConfig = (AttachmentRequestConfig) requestConfig;
        Headers headers = Headers.of(requestConfig.getHeaders());
        String urlWithpathParams = getUrlWithParamsAppended(requestConfig.getParams(), requestConfig.getUrl());

        if (attachmentConfig.getBody() != null && attachmentConfig.getRequestBody() != null) {
            throw new IllegalArgumentException("You can EITHER specify the RequestBody OR the body. Not both");
        }

        Request request = attachmentConfig.getBody() != null ? buildRequestForPOST(requestConfig, headers, urlWithpathParams) : buildRequestForPOSTWithAttachments(attachmentConfig, headers, urlWithpathParams);

        return makeCallForResponse(requestConfig, null, request, getOkHttpClientForRequest(requestConfig));
    }

    /**
     * Same choice as the POST variant above: a string body selects buildRequestForPUT, otherwise
     * the attachment RequestBody is used.
     */
    @Override
    protected Response putAttatchmentRequest(BaseRequestConfig requestConfig) {
        AttachmentRequestConfig attachmentConfig = (AttachmentRequestConfig) requestConfig;
        Headers headers = Headers.of(requestConfig.getHeaders());
        String urlWithpathParams = getUrlWithParamsAppended(requestConfig.getParams(), requestConfig.getUrl());

        if (attachmentConfig.getBody() != null && attachmentConfig.getRequestBody() != null) {
            throw new IllegalArgumentException("You can EITHER specify the RequestBody OR the body. Not both");
        }

        Request request = attachmentConfig.getBody() != null ? buildRequestForPUT(requestConfig, headers, urlWithpathParams) : buildRequestForPUTWithAttachments(attachmentConfig, headers, urlWithpathParams);

        return makeCallForResponse(requestConfig, null, request, getOkHttpClientForRequest(requestConfig));
    }

    /**
     * tag must be non-null, since tag.equals is called on it; entries with a null tag never match.
     * Every matching call is cancelled and dropped from the queue, so a later onFinish for it
     * finds nothing to remove.
     */
    @Override
    public synchronized void cancelRequest(String tag) {
        KPNetworkLog.i(TAG, "Cancelling all calls w/ tag: " + tag);
        Iterator<KPCall> iter = mCallQueue.iterator();
        while (iter.hasNext()) {
            KPCall kpCall = iter.next();
            if (tag.equals(kpCall.getTag())) {
                Call call = kpCall.getCall();
                Request request = call.request();
                KPNetworkLog.i(TAG, "Cancelling request: " + request);
                call.cancel();
                iter.remove();
            }
        }
    }

    /**
     * Cancels and removes every queued call, whatever its tag, while holding the same lock as
     * addToQueue and onFinish.
     */
    @Override
    public synchronized void cancelAllRequests() {
        KPNetworkLog.i(TAG, "Cancelling all calls");
        Iterator<KPCall> iter = mCallQueue.iterator();
        while (iter.hasNext()) {
            Call call = iter.next().getCall();
            Request request = call.request();
            KPNetworkLog.i(TAG, "Cancelling request: " + request);
            call.cancel();
            iter.remove();
        }
    }

    /**
     * Cache rules shared by all builders: isCaching false adds no-store so the response is not
     * written to the cache, and canBeRetrievedViaCache false adds no-cache so the server must
     * validate the response. With both true the CacheControl is empty and no directive is sent.
     */
    private Request buildRequestForGET(BaseRequestConfig requestConfig, Headers headers, String urlWithpathParams) {
        Request.Builder builder = new Request.Builder();
        CacheControl.Builder cacheContror = new CacheControl.Builder();

        builder.url(urlWithpathParams).headers(headers);

        if (!requestConfig.isCaching()) {
            cacheContror.noStore();
        }

        if (!requestConfig.canBeRetrievedViaCache()) {
            cacheContror.noCache();
        }

        builder.cacheControl(cacheContror.build());

        return builder.build();
    }

    private Request buildRequestForPUT(BaseRequestConfig requestConfig, Headers headers, String urlWithpathParams) {
        Request.Builder builder = new Request.Builder();
        CacheControl.Builder cacheContror = new CacheControl.Builder();

        // The body type comes from the request's own Content-Type header, defaulting to JSON in
        // UTF-8.
        RequestBody requestBody = RequestBody.create(getContentTypeOrDefault(headers), requestConfig.getBody());

        builder.url(urlWithpathParams).headers(headers).put(requestBody);

        if (!requestConfig.isCaching()) {
            cacheContror.noStore();
        }

        if (!requestConfig.canBeRetrievedViaCache()) {
            cacheContror.noCache();
        }

        builder.cacheControl(cacheContror.build());

        return builder.build();
    }

    private Request buildRequestForPOST(BaseRequestConfig requestConfig, Headers headers, String urlWithpathParams) {
        Request.Builder builder = new Request.Builder();
        CacheControl.Builder cacheContror = new CacheControl.Builder();

        builder.url(urlWithpathParams).headers(headers);

        // A null or empty body is sent as an empty POST body.
        String body = requestConfig.getBody() != null ? requestConfig.getBody() : "";
        RequestBody requestBody = RequestBody.create(getContentTypeOrDefault(headers), body);

        builder.post(requestBody);

        if (!requestConfig.isCaching()) {
            cacheContror.noStore();
        }

        if (!requestConfig.canBeRetrievedViaCache()) {
            cacheContror.noCache();
        }

        builder.cacheControl(cacheContror.build());

        return builder.build();
    }

    /**
     * The prepared RequestBody carries its own media type, so the Content-Type header is not
     * parsed here.
     */
    private Request buildRequestForPOSTWithAttachments(AttachmentRequestConfig requestConfig, Headers headers, String urlWithpathParams) {
        RequestBody requestBody;
        Request.Builder builder = new Request.Builder();
        CacheControl.Builder cacheContror = new CacheControl.Builder();

        requestBody = requestConfig.getRequestBody();

        builder.url(urlWithpathParams).headers(headers).post(requestBody);

        if (!requestConfig.isCaching()) {
            cacheContror.noStore();
        }

        if (!requestConfig.canBeRetrievedViaCache()) {
            cacheContror.noCache();
        }

        builder.cacheControl(cacheContror.build());

        return builder.build();
    }

    private Request buildRequestForPUTWithAttachments(AttachmentRequestConfig requestConfig, Headers headers, String urlWithpathParams) {
        Request.Builder builder = new Request.Builder();
        CacheControl.Builder cacheContror = new CacheControl.Builder();

        RequestBody requestBody = requestConfig.getRequestBody();

        builder.url(urlWithpathParams).headers(headers).put(requestBody);

        if (!requestConfig.isCaching()) {
            cacheContror.noStore();
        }

        if (!requestConfig.canBeRetrievedViaCache()) {
            cacheContror.noCache();
        }

        builder.cacheControl(cacheContror.build());

        return builder.build();
    }

    private Request buildRequestForDELETE(BaseRequestConfig requestConfig, Headers headers, String urlWithpathParams) {
        Request.Builder builder = new Request.Builder();
        CacheControl.Builder cacheContror = new CacheControl.Builder();
        // A null body stays null, so delete(null) sends a DELETE with no body.
        RequestBody requestBody = null;

        if (requestConfig.getBody() != null) {
            requestBody = RequestBody.create(getContentTypeOrDefault(headers), requestConfig.getBody());
        }

        builder.url(urlWithpathParams).headers(headers).delete(requestBody);

        if (!requestConfig.isCaching()) {
            cacheContror.noStore();
        }

        if (!requestConfig.canBeRetrievedViaCache()) {
            cacheContror.noCache();
        }

        builder.cacheControl(cacheContror.build());

        return builder.build();
    }

    /**
     * Despite the name, every map entry becomes an encoded query parameter, appended in the map's
     * iteration order after any existing query; for example, key "q" with value "x y" is added as
     * q=x%20y. The url must be an absolute http or https URL for HttpUrl.parse to succeed.
     */
    protected String getUrlWithParamsAppended(Map<String,String> pathParams, String url) {
        Set<String> keys = pathParams.keySet();
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();

        for (String key : keys) {
            urlBuilder.addQueryParameter(key, pathParams.get(key));
        }

        HttpUrl urlWithpathParams = urlBuilder.build();

        return urlWithpathParams.toString();
    }

    /**
     * When the config has non-default timeouts, all three are taken from it in milliseconds and
     * applied to a new client derived from the shared one; otherwise the shared client is returned
     * unchanged.
     */
    protected OkHttpClient getOkHttpClientForRequest(BaseRequestConfig requestConfig) {
        OkHttpClient client;
        if (!requestConfig.hasDefaultTimeout()) {
            client =
                    mOkHttpClient.newBuilder()
                            .readTimeout(requestConfig.getReadTimeout(), TimeUnit.MILLISECONDS)
                            .writeTimeout(requestConfig.getWriteTimeout(), TimeUnit.MILLISECONDS)
                            .connectTimeout(requestConfig.getConnectTimeout(), TimeUnit.MILLISECONDS)
                            .build();
        } else {
            client = mOkHttpClient;
        }
        return client;
    }

    //*****************************************
    // Getters
    //*****************************************
    protected OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Returns the live queue itself.
     */
    protected Queue<KPCall> getCallQueue() {
        return mCallQueue;
    }

    //*****************************************
    // Call management (request tracking)
    //*****************************************

    private synchronized void addToQueue(KPCall call) {
        // Synchronized because async callbacks and cancel calls can touch the queue from other
        // threads.
        mCallQueue.add(call);
    }

    /**
     * Removes at most one entry, the first whose call equals the given one; a call that was
     * already cancelled or removed leaves the queue unchanged.
     */
    @Override
    public synchronized void onFinish(Call call) {
        // Remove from our list
        Iterator<KPCall> callIterator = mCallQueue.iterator();
        while (callIterator.hasNext()) {
            Call queued = callIterator.next().getCall();
            if (call.equals(queued)) {
                callIterator.remove();
                return;
            }
        }
    }

    /**
     * An absent header falls back to JSON. A header OkHttp cannot parse, such as "json" with no
     * subtype, throws IllegalArgumentException before any request is built.
     */
    private static MediaType getContentTypeOrDefault(Headers headers) {
        String contentType = headers.get(CONTENT_TYPE_HEADER_KEY);
        if (contentType == null) {
            return generateJsonMediaType();
        }

        // At this point, we have a content type. Let's attempt to parse it
        MediaType mediaType = MediaType.parse(contentType);
        if (mediaType == null) {
            //Have a content type, but cannot parse it. Throw an exception
            throw new IllegalArgumentException(String.format("The %1$s with value %2$s could not be parsed into a MediaType. Is it a valid %1$s header?", CONTENT_TYPE_HEADER_KEY, contentType));
        }

        // Return the parsed mediaType
        return mediaType;
    }

    /**
     * The literal is a valid media type, so requireNonNull here never throws.
     */
    private static MediaType generateJsonMediaType() {
        //noinspection ConstantConditions
        return Objects.requireNonNull(MediaType.parse("application/json; charset=utf-8"));
    }

}
