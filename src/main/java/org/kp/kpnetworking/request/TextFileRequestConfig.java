package org.kp.kpnetworking.request;

import java.io.File;

import okhttp3.RequestBody;

/**
 * TextFileRequestConfig.
 *
 */

public class TextFileRequestConfig extends AttachmentRequestConfig {
    /**
     * the text media type used for the attachment.
     */
    public static final okhttp3.MediaType TEXT = okhttp3.MediaType.parse("text/plain; charset=utf-8");

    /**
     * Constructor.
     *
     * @param requestType the request type.
     * @param url         the url.
     * @param file        the text file.
     */
    public TextFileRequestConfig(REQUEST_TYPE requestType, String url, File file) {
        super(requestType, url);
        // The body is set once, here. The file's contents are read only when OkHttp writes the
        // body.
        setRequestBody(getRequestBodyWithAttatchment(file));
    }

    /**
     * Builds the request body.
     *
     * @param file the file to post.
     * @return the request body.
     */
    private RequestBody getRequestBodyWithAttatchment(File file) {
        return RequestBody.create(TEXT, file);
    }
}
