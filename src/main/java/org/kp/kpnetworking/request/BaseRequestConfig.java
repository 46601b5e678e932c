package org.kp.kpnetworking.request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class which holds various request configurations.
 *
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class BaseRequestConfig implements Serializable {

    /**
     * max age key.
     */
    public static final String OK_HTTP_CACHE_MAX_AGE_KEY = "Cache-Control: max-age";

    /**
     * default time out in milliseconds.
     */
    public static final int DEFAULT_TIMEOUT = 10000;
    /**
     * if the request should be cached.
     */
    protected boolean mShouldCacheRequest;

    /**
     * if the request should be retrieved via cache.
     */
    protected boolean mCanBeRetrievedViaCache;

    /**
     * the cache expiration interval.
     */
    protected long mCacheExpirationInterval;
    /**
     * the string body.
     */
    private String mBody;

    /**
     * headers map.
     */
    protected Map<String, String> mHeaders;
    /**
     * params map.
     */
    protected Map<String, String> mParams;
    /**
     * the request type.
     */
    protected REQUEST_TYPE mRequestType;
    /**
     * the url.
     */
    protected String mUrl;
    /**
     * the time out for read.
     */
    protected int mReadTimeout;
    /**
     * the write time out.
     */
    protected int mWriteTimeout;
    /**
     * the connect time out.
     */
    protected int mConnectTimeout;
    /**
     * request call tag.
     */
    private String callTag;

    /**
     * Constructor.
     *
     * @param requestType requestType.
     * @param url         url to be used in the request.
     */
    public BaseRequestConfig(REQUEST_TYPE requestType, String url) {
        // Defaults are no caching, cache reads allowed, a 3600-second (one hour) expiry and 10000
        // ms for all three timeouts.
        mShouldCacheRequest = false;
        mCanBeRetrievedViaCache = true;
        mCacheExpirationInterval = 3600;//One hour in seconds
        mHeaders = new HashMap<>();
        mParams = new HashMap<>();
        mReadTimeout = DEFAULT_TIMEOUT;
        mWriteTimeout = DEFAULT_TIMEOUT;
        mConnectTimeout = DEFAULT_TIMEOUT;
        mRequestType = requestType;
        mUrl = url;


        // During the super call, "this" is already the subclass instance, so any
        // AttachmentRequestConfig subclass passes this check. A plain BaseRequestConfig with an
        // attachment type throws before the constructor returns.
        if ((requestType == REQUEST_TYPE.POST_ATTATCHMENT || requestType
                == REQUEST_TYPE.PUT_ATTATCHMENT)
                && !(this instanceof AttachmentRequestConfig)) {
            throw new IllegalArgumentException(
                    "If you wish to upload an attatchment you must extend AttachmentRequestConfig," +
                            " not BaseRequestConfig");
        }

    }

    /**
     * Sets whether the request should be cached; adds or removes the
     * max-age header accordingly.
     */
    public void setCaching(boolean shouldCacheRequest) {
        // The header value is the interval at the time of this call. With the default interval,
        // turning caching on stores "3600".
        mShouldCacheRequest = shouldCacheRequest;
        if (mShouldCacheRequest) {
            addHeader(OK_HTTP_CACHE_MAX_AGE_KEY, String.valueOf(mCacheExpirationInterval));
        } else {
            // Turning caching off removes the header entirely rather than setting it to zero.
            deleteHeader(OK_HTTP_CACHE_MAX_AGE_KEY);
        }

    }

    /**
     * Whether the request should be cached.
     *
     * @return isCaching
     */
    public boolean isCaching() {
        return mShouldCacheRequest;
    }

    /**
     * Sets whether this request can be retrieved from cache.
     */
    public void setCanBeRetrievedViaCache(boolean canBeRetrievedViaCache) {
        mCanBeRetrievedViaCache = canBeRetrievedViaCache;
    }

    /**
     * Whether this request can be retrieved via cache.
     */
    public boolean canBeRetrievedViaCache() {
        return mCanBeRetrievedViaCache;
    }


    /**
     * Getter for headers.
     */
    public Map<String, String> getHeaders() {
        // This returns the live map, so changes made by the caller alter the headers of this
        // config.
        return mHeaders;
    }

    /**
     * Getter for Params.
     */
    public Map<String, String> getParams() {
        // This also returns the live map, shared with the caller.
        return mParams;
    }

    /**
     * Getter for body.
     */
    public String getBody() {
        return mBody;
    }

    /**
     * Setter for body.
     */
    public void setBody(String mBody) {
        this.mBody = mBody;
    }

    /**
     * Method to add Additional Header.
     *
     * @param key   Header key
     * @param value Header value
     */
    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    /**
     * Method to delete a Header.
     *
     * @param key Header key
     */
    public void deleteHeader(String key) {
        mHeaders.remove(key);
    }

    /**
     * Method to update a Header.
     *
     * @param key   Header key
     * @param value Header value to overwrite previous.
     */
    public void updateHeader(String key, String value) {
        // On a HashMap, removing and then putting gives the same result as a single put. A missing
        // key is simply added.
        mHeaders.remove(key);
        mHeaders.put(key, value);
    }

    /**
     * Method to add Additional Params.
     *
     * @param key   Param key
     * @param value Param value
     */
    public void addParam(String key, String value) {
        // A repeated key replaces the earlier value, so only one value per parameter name is kept.
        mParams.put(key, value);
    }

    /**
     * Setter for Url.
     */
    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    /**
     * Getter for Url.
     *
     * @return the url
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Getter fot the request type.
     */
    public REQUEST_TYPE getRequestType() {
        return mRequestType;
    }

    /**
     * Setter for cache expiration interval in seconds.
     *
     * @param cacheExpirationInterval the updated cache expiration interval
     *                                request. default value is 1 hour.
     */
    public void setCacheExpirationInterval(long cacheExpirationInterval) {
        mCacheExpirationInterval = cacheExpirationInterval;
        // The header is refreshed only while caching is on. If caching is off, the new interval is
        // used the next time setCaching(true) is called.
        if (isCaching()) {
            updateHeader(OK_HTTP_CACHE_MAX_AGE_KEY, String.valueOf(mCacheExpirationInterval));
        }
    }

    /**
     * getter for cache expiration interval in seconds.
     *
     * @return the time
     */
    public long getCacheExpirationInterval() {
        return mCacheExpirationInterval;
    }

    /**
     * Setter for call tag
     */
    public void setCallTag(String tag) {
        this.callTag = tag;
    }

    /**
     * Getter for call tag
     *
     * @return call tag
     */
    public String getCallTag() {
        return callTag;
    }

    /**
     * Setter for Connect timeout.
     *
     * @param mConnectTimeout the timeout
     */
    public void setConnectTimeout(int mConnectTimeout) {
        this.mConnectTimeout = mConnectTimeout;
    }

    /**
     * Setter for read timeout.
     *
     * @param mReadTimeout the timeout
     */
    public void setReadTimeout(int mReadTimeout) {
        this.mReadTimeout = mReadTimeout;
    }

    /**
     * Setter for write timeout.
     *
     * @param mWriteTimeout the timeout
     */
    public void setWriteTimeout(int mWriteTimeout) {
        this.mWriteTimeout = mWriteTimeout;
    }

    /**
     * Getter for connection timeout.
     *
     * @return the timeout
     */
    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    /**
     * Getter for write timeout.
     *
     * @return the timeout
     */
    public int getWriteTimeout() {
        return mWriteTimeout;
    }

    /**
     * Getter for read timeout.
     *
     * @return the timeout
     */
    public int getReadTimeout() {
        return mReadTimeout;
    }

    /**
     * specify whether one or more of the timeouts have been manually set.
     * @return true if we are using the default timeout values for all boundaries.
     */
    public boolean hasDefaultTimeout(){
        // A timeout set explicitly to 10000 still counts as default here, since only the values
        // are compared.
        return mConnectTimeout == DEFAULT_TIMEOUT && mWriteTimeout == DEFAULT_TIMEOUT && mReadTimeout == DEFAULT_TIMEOUT;
    }
    /**
     *
     * This enum has all the constant for various request types that can be
     * requested.
     *
     */
    public enum REQUEST_TYPE {
        /**
         * Do a GET request.
         */
        GET,
        /**
         * Do a Post request.
         */
        POST,
        /**
         * Do a Put request.
         */
        PUT,
        /**
         * Do a Delete request.
         */
        DELETE,
        /**
         * default.
         */
        DEFAULT,
        /**
         * Do a Post request with attachment.
         */
        POST_ATTATCHMENT,
        /**
         * Do a Put request with attachment.
         */
        PUT_ATTATCHMENT,
    }
}
