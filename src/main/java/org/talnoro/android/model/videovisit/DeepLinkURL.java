/*
 * Holds one deep-link description read from JSON: a scheme, host, path prefix, a key naming the
 * token and a scheduled flag, each exposed only through a getter.
 */
package org.talnoro.android.model.videovisit;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DeepLinkURL implements Serializable
{

    @Expose
    private String keyForToken;
    @Expose
    private String scheme;
    @Expose
    private String host;
    @Expose
    private String pathPrefix;
    /**
     * Boxed, so it stays null when the value is absent.
     */
    @Expose
    private Boolean isScheduled;

    public String getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }

    public String getPathPrefix() {
        return pathPrefix;
    }

    public String getKeyForToken() {
        return keyForToken;
    }

    public Boolean getIsScheduled() {
        return isScheduled;
    }
}
