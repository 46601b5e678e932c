/*
 * Serializable holder of main text, bold text and a URL; @Expose lets a Gson that requires it fill
 * them, and only getters exist.
 */
package org.talnoro.android.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class En implements Serializable
{
    @Expose
    private String mainText;
    @Expose
    private String boldText;
    @Expose
    private String url;


    public String getMainText() {
        return mainText;
    }

    public String getBoldText() {
        return boldText;
    }

    public String getUrl() {
        return url;
    }
}
