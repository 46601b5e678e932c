package org.kp.kpnetworking.request;

import android.util.Pair;

import java.util.List;

import okhttp3.FormBody;

/**
 * class FormRequestConfig.
 *
 */
public class FormRequestConfig extends AttachmentRequestConfig {
    /**
     * the list of key values.
     */
    private List<Pair<String, String>> mValues;

    /**
     * Constructor.
     *
     * @param requestType the request type.
     * @param url         the url.
     * @param values      the values to post.
     */
    public FormRequestConfig(REQUEST_TYPE requestType, String url,
                             List<Pair<String, String>> values) {
        // The base constructor runs first, so any request type is accepted here because this class
        // is an AttachmentRequestConfig.
        super(requestType, url);
        mValues = values;
        // The body is built once, in list order, and duplicate keys are all sent. Later changes to
        // the list are not reflected, and a null list throws when it is iterated.
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Pair<String, String> value : mValues) {
            formBuilder.add(value.first, value.second);
        }
        setRequestBody(formBuilder.build());
    }
}
