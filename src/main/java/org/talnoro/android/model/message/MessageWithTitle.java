/*
 * Adds a title to Message and bases hashing on the title and the text together.
 */
package org.talnoro.android.model.message;

import com.google.gson.annotations.Expose;

public class MessageWithTitle extends Message {

    @Expose
    String title;

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Concatenates before hashing, so title "A" with message "B" hashes like "AB", and a null
        // part becomes the text "null".
        return (title + message).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Defers to Message, which does not override equals, so equality stays reference identity.
        return super.equals(o);
    }
}
