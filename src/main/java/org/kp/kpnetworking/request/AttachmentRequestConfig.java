package org.kp.kpnetworking.request;

import okhttp3.RequestBody;

/**
 * class AttachmentRequestConfig.
 */
public class AttachmentRequestConfig extends BaseRequestConfig {
    /**
     * the request body.
     */
    private RequestBody mRequestBody;

    /**
     * Constructor.
     *
     * @param requestType the request type.
     * @param url         the url.
     */
    public AttachmentRequestConfig(REQUEST_TYPE requestType, String url) {
        // The base constructor accepts the attachment request types only because this call comes
        // from an AttachmentRequestConfig instance.
        super(requestType, url);
    }

    /**
     * Setter for RequestBody.
     */
    public void setRequestBody(RequestBody requestBody) {
        // The body stays null until a subclass or caller sets it.
        mRequestBody = requestBody;
    }

    /**
     * Getter.
     */
    public RequestBody getRequestBody() {
        return mRequestBody;
    }
}
