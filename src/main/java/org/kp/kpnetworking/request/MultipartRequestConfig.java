package org.kp.kpnetworking.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * MultipartRequestConfig.
 *
 */
public class MultipartRequestConfig extends AttachmentRequestConfig {
    /**
     * Constructor.
     *
     * @param requestType the request type.
     * @param url         the url.
     */
    public MultipartRequestConfig(REQUEST_TYPE requestType, String url) {
        super(requestType, url);
    }

    /**
     * Set multipart body.
     *
     * @param builder the builder.
     */
    public void setMultiPartBody(RequestBodyBuilder builder) {
        // A null builder is rejected here instead of leaving the request without a body.
        if (builder == null) {
            throw new IllegalArgumentException("Builder can not be null");
        }
        // The body is built at this call. Parts added to the builder afterwards are not included
        // unless this method is called again.
        setRequestBody(builder.build());
    }

    /**
     * Builder class.
     */
    public static class RequestBodyBuilder {
        /**
         * the media type.
         */
        private MediaType mMediaType;
        /**
         * the list of parts.
         */
        private List<MultipartBody.Part> mParts;
        /**
         * the boundary.
         */
        private String mBoundary;

        /**
         * Constructor.
         *
         * @param boundary the boundary.
         */
        public RequestBodyBuilder(String boundary) {
            mParts = new ArrayList<>();
            // A null boundary is replaced with a random UUID string of 36 characters, so every
            // build from this builder uses the same boundary.
            if (boundary == null) {
                mBoundary = UUID.randomUUID().toString();
            } else {
                mBoundary = boundary;
            }
        }

        /**
         * Add media type.
         *
         * @param mediaType the media type.
         * @return the builder.
         */
        public RequestBodyBuilder setMediaType(String mediaType) {
            // This must be called before build, because build reads mMediaType without a null
            // check.
            mMediaType = new MediaType(mediaType);
            return this;
        }

        /**
         * Add form data.
         *
         * @param key         the key.
         * @param path        the file name.
         * @param contentType the contentType.
         * @param file        the file.
         * @return the builder.
         */
        public RequestBodyBuilder addFormDataPart(String key, String path,
                                                  String contentType, File file) {
            // Path becomes the filename of the form-data part. OkHttp reads the file when the body
            // is written, not here.
            MultipartBody.Part part =
                    MultipartBody.Part.createFormData(key, path,
                            RequestBody.create(new MediaType(contentType).getMediaType(), file));
            mParts.add(part);
            return this;
        }

        /**
         * Add part.
         *
         * @param contentType the content type.
         * @param content     the content.
         * @return the builder.
         */
        public RequestBodyBuilder addPart(String contentType, String content) {
            RequestBody body = RequestBody.create(
                    new MediaType(contentType).getMediaType(), content);
            // This part has no headers, so it carries no field name or filename.
            mParts.add(MultipartBody.Part.create(body));
            return this;
        }

        /**
         * Building multipart to build the request body.
         *
         * @return the request body from the builder.
         */
        private RequestBody build() {
            MultipartBody.Builder builder = new MultipartBody.Builder(mBoundary);

            // Parts are written in the order they were added.
            for (MultipartBody.Part part : mParts) {
                builder.addPart(part);
            }

            // OkHttp requires the type to be "multipart". For example, FORM
            // ("multipart/form-data") is accepted, while other types throw
            // IllegalArgumentException.
            builder.setType(mMediaType.getMediaType());
            return builder.build();
        }
    }
}
