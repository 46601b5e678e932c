package org.kp.kpnetworking.dispatcher;

import android.content.Context;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Singleton class for the request handler. There is no global cache in this class. This class is reliant on the user
 * to use either 1 cache dir only or with support for multiple directories have 1 custom builder for each directory
 */
public class RequestHandlerSingleton {

    /**
     * Shared handler, read and written only inside the synchronized static methods below, which
     * all lock on the class.
     */
    private static RequestHandler mRequestHandler;

    private RequestHandlerSingleton() {
    }

    /**
     * A method that will create and return a request handler for the user
     *
     * @param context      the context needed to obtain the request handler
     * @param maxCacheSize the max size of the cache to match with the cache directory
     * @param trustManager custom x509 trustmanager for pinning logic
     * @param sslFactory   custom sslfactory for pinning logic
     * @return the requesthandler
     */
    synchronized public static RequestHandler init(final Context context, final Long maxCacheSize,
                                                   final X509TrustManager trustManager, final SSLSocketFactory sslFactory) {
        // Only the first init call builds; later calls return the existing handler and ignore
        // their arguments.
        if (mRequestHandler == null) {
            if (context != null) {
                mRequestHandler = new RequestHandler.RequestHandlerBuilder(context.getCacheDir(), maxCacheSize, trustManager,
                        sslFactory).build();
            } else {
                // Without a context there is no cache directory, so the cache size is dropped too.
                mRequestHandler = new RequestHandler.RequestHandlerBuilder(null, null, trustManager,
                        sslFactory).build();
            }
        }
        return mRequestHandler;
    }

    /**
     * A method that will create and return a request handler for the user
     *
     * @param builder the custom builder for the request handler
     * @return the requesthandler
     */
    synchronized public static RequestHandler init(final RequestHandler.RequestHandlerBuilder builder) {
        // The builder is used only when nothing exists yet; a null builder at that point throws
        // NullPointerException.
        if (mRequestHandler == null) {
            mRequestHandler = builder.build();
        }
        return mRequestHandler;
    }

    /**
     * Method that will return the current instance of the request handler
     *
     * @return the current instance of the request handler
     */
    synchronized public static RequestHandler getInstance() {
        if (mRequestHandler == null) {
            // Thrown when neither init method has run.
            throw new IllegalArgumentException("Request handler must be initialized prior to use");
        }
        return mRequestHandler;
    }

}
