/*
 * Titled message carrying a URL and its title, which can render the message as HTML with the title
 * turned into an anchor.
 */
package org.talnoro.android.model.message;

import com.google.gson.annotations.Expose;

public class MessageWithLink extends MessageWithTitle {

    @Expose
    String urlLink;

    @Expose
    String urlTitle;

    /**
     * Replaces every occurrence of urlTitle: message "Read FAQ", urlTitle "FAQ" and urlLink "u"
     * give Read <a href="u">FAQ</a>. Both message and urlTitle must be non-null, or String.replace
     * throws.
     */
    public String getMessageWithLink() {
        return message.replace(urlTitle, "<a href=\"" + urlLink + "\">" + urlTitle + "</a>");
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public String getUrlLink() {
        return urlLink;
    }

}
