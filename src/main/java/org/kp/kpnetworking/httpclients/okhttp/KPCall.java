package org.kp.kpnetworking.httpclients.okhttp;

import okhttp3.Call;

/**
 * Wrapper for okhttp3.Call that contains the tag that it was created with.
 */
public class KPCall {

    /**
     * Both fields are set once in the constructor and exposed only through getters.
     */
    private Call mCall;
    private String mTag;

    /**
     * Construct a KPCall
     *
     * @param call Call to wrap
     * @param tag  String tag
     */
    public KPCall(final Call call, final String tag) {
        mCall = call;
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }

    public Call getCall() {
        return mCall;
    }
}
