/*
 * One titled URL parsed from JSON; the fields are package-private, so code in the same package can
 * read them directly.
 */
package org.talnoro.android.model.memberService;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Links implements Serializable {

    @Expose
    String urlTitle;

    @Expose
    String url;

    public String getUrlTitle() {
        return urlTitle;
    }

    public String getUrl() {
        return url;
    }

}
