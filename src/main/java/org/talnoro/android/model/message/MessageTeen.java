/*
 * Titled message extended with a FAQ link, its title and an exit label, all read from JSON and
 * exposed through getters.
 */
package org.talnoro.android.model.message;

import com.google.gson.annotations.Expose;

public class MessageTeen extends MessageWithTitle {
    @Expose
    private String faqUrl;

    @Expose
    private String faqTitle;

    @Expose
    private String exitTitle;

    public String getFaqTitle() {
        return faqTitle;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public String getExitTitle() {
        return exitTitle;
    }
}
