/*
 * Holds a panel's message, an optional link and its title, and an integer expanded flag, with
 * helpers that turn the flag and the link into booleans.
 */
package org.talnoro.android.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ExpandablePanelInfo implements Serializable {

    @Expose
    private String urlLink;

    @Expose
    public String urlTitle;

    @Expose
    public String message;

    @Expose
    private Integer expanded;

    public boolean isPreExpanded() {
        // The null check comes first, so an absent flag reads as collapsed; only 1 counts as
        // expanded, so 0 or 2 do not.
        return expanded != null && expanded == 1;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public boolean hasLink() {
        return getUrlLink() != null;
    }

}
