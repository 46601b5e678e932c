package org.kp.kpnetworking.request;

/**
 * class MediaType.
 *
 */
public class MediaType {
    /**
     * the form type.
     */
    public static final String FORM = "multipart/form-data";
    /**
     * the json type.
     */
    public static final String APPLICATION_JSON_CHARSET_UTF_8 = "application/json; charset=UTF-8";
    /**
     * the media type.
     */
    private okhttp3.MediaType mMediaType;

    /**
     * Constructor.
     *
     * @param mediaType the media type.
     */
    public MediaType(String mediaType) {
        // OkHttp's parse returns null for a string it cannot parse, so getMediaType may return
        // null.
        mMediaType = okhttp3.MediaType.parse(mediaType);
    }

    /**
     * Getter.
     */
    public okhttp3.MediaType getMediaType() {
        return mMediaType;
    }
}
