/*
 * Pairs a client ID with a list of deep-link descriptions, both filled from JSON keys of the same
 * names.
 */
package org.talnoro.android.model.videovisit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoVisit implements Serializable
{

    @SerializedName("clientID")
    @Expose
    private String clientID;
    @SerializedName("deepLinkURLs")
    @Expose
    private List<DeepLinkURL> deepLinkURLs = null;

    public String getClientID() {
        return clientID;
    }

    public List<DeepLinkURL> getDeepLinkURLs() {
        return deepLinkURLs;
    }

}
