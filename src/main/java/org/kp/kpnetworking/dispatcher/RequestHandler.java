package org.kp.kpnetworking.dispatcher;

import android.content.res.AssetManager;

import java.io.File;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.kp.kpnetworking.httpclients.ClientFetchDataListener;
import org.kp.kpnetworking.httpclients.HTTPClient;
import org.kp.kpnetworking.httpclients.okhttp.OkHTTPClient;
import org.kp.kpnetworking.request.BaseRequestConfig;
import org.kp.kpnetworking.response.Response;
import org.kp.kpsecurity.certificates.PinningMode;

/**
 * The RequestHandler class is what the Network or Data layers can use to make network calls through the
 * Networking Library. The handler uses an OkHTTP client to retrieve a response
 */
public class RequestHandler implements RequestHandlerInterface {

    // HTTP Client used under the hood of the handler
    private HTTPClient mHttpClient;

    /**
     * Constructor for Request Handler
     *
     * @param builder builder to create the handler
     */
    public RequestHandler(RequestHandlerBuilder builder) {
        // Every builder field is passed through unchanged, so options never set arrive as null or
        // false, except the two redirect flags, which default to true.
        mHttpClient = new OkHTTPClient(builder.cacheDirectory, builder.maxCacheSize, builder.x509TrustManager,
                builder.sslSocketFactory, builder.pinningMode, builder.assetManager, builder.supportsCookies,
                builder.loggingEnabled, builder.followRedirects, builder.followSslRedirects
        );
    }

    /**
     * Empty Constructor
     */
    public RequestHandler() {
    }

    /**
     * Collects options for a handler; setters can be called in any order before build, and a later
     * call overwrites an earlier one.
     */
    public static class RequestHandlerBuilder {
        private File cacheDirectory;
        private Long maxCacheSize;
        private X509TrustManager x509TrustManager;
        private SSLSocketFactory sslSocketFactory;
        private AssetManager assetManager;
        private PinningMode pinningMode;
        private boolean supportsCookies;
        private boolean loggingEnabled;
        /**
         * Redirect following is on unless turned off, while cookies and logging start off.
         */
        private boolean followRedirects = true;
        private boolean followSslRedirects = true;

        public RequestHandlerBuilder() {
        }

        /**
         * Request Handler constructor
         *
         * @param cacheDirectory Directory to cache the response in
         * @param maxCacheSize   Maximum cache size
         * @param trustManager   Custom x509 Trust manager for Certificate pinning
         * @param sslFactory     Custom sslFactory for certificate pinning
         */
        public RequestHandlerBuilder(File cacheDirectory, Long maxCacheSize, X509TrustManager trustManager,
                                     SSLSocketFactory sslFactory) {
            this.cacheDirectory = cacheDirectory;
            this.maxCacheSize = maxCacheSize;
            this.x509TrustManager = trustManager;
            this.sslSocketFactory = sslFactory;
        }

        /**
         * Method that will be set up for caching
         *
         * @param cacheDirectory Directory to cache Response data into
         * @param maxCacheSize   Maximum size of the overall cache
         * @return Network Requester Builder
         */
        public RequestHandlerBuilder setCaching(File cacheDirectory, Long maxCacheSize) {
            // Replaces any cache values given to the constructor.
            this.cacheDirectory = cacheDirectory;
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        /**
         * Method that will be set up for custom pinning of certs
         *
         * @param x509TrustManager the custom trust manager for the client
         * @param sslSocketFactory the custom ssl socket for the client
         * @return Network Requester Builder
         */
        public RequestHandlerBuilder setCustomCertificatePinning(X509TrustManager x509TrustManager, SSLSocketFactory sslSocketFactory) {
            // Stored independently of the pinning mode set below; both pairs are handed to the
            // client together.
            this.x509TrustManager = x509TrustManager;
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        /**
         * Method that will be set up for certificate pinning
         *
         * @param pinningMode  the pinning mode to use
         * @param assetManager the asset manager to load certificate files from
         * @return Network Requester Builder
         */
        public RequestHandlerBuilder setCertificatePinning(PinningMode pinningMode, AssetManager assetManager) {
            this.pinningMode = pinningMode;
            this.assetManager = assetManager;
            return this;
        }

        /**
         * Method that will turn on logging of network calls
         *
         * @return Network Requester Builder
         */
        public RequestHandlerBuilder enableLogging() {
            // There is no matching call on this builder to turn logging back off.
            this.loggingEnabled = true;
            return this;
        }

        /**
         * Method that will turn cookie support on
         *
         * @param supportsCookies true to support cookies false otherwise
         */
        public void supportCookies(boolean supportsCookies) {
            // Unlike the setters above, this and the two redirect methods return void, so they
            // cannot be chained.
            this.supportsCookies = supportsCookies;
        }

        /**
         * Method that will enable follow redirects as a default to the client
         *
         * @param followRedirects follows the redirected url
         */
        public void followRedirects(boolean followRedirects) {
            this.followRedirects = followRedirects;
        }

        /**
         * Method that will enable ssl follow redirects as a default to the client
         *
         * @param followSslRedirects follows the redirected url
         */
        public void followSslRedirects(boolean followSslRedirects) {
            this.followSslRedirects = followSslRedirects;
        }

        /**
         * Build method that will create the custom request handler
         *
         * @return The Network Requester class that the user will have access to
         */
        public RequestHandler build() {
            // Each call makes a new handler with its own client; the builder keeps its values and
            // can be reused.
            return new RequestHandler(this);
        }
    }

    /**
     * An instance from the empty constructor has no client, so this and the other request methods
     * throw NullPointerException on it.
     */
    @Override
    public void makeRequest(BaseRequestConfig requestConfig, ClientFetchDataListener listener) {
        // The client takes the listener first, so the arguments are swapped here.
        mHttpClient.makeRequest(listener, requestConfig);
    }

    @Override
    public void cancelAllRequests() {
        mHttpClient.cancelAllRequests();
    }

    @Override
    public void cancelRequestsForTag(String tag) {
        mHttpClient.cancelRequest(tag);
    }

    @Override
    public Response makeRequest(BaseRequestConfig requestConfig) {
        return mHttpClient.makeRequest(requestConfig);
    }
}
