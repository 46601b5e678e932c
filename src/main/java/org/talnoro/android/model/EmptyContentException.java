/*
 * Checked exception with an optional message and no extra fields or behavior.
 */
package org.talnoro.android.model;

public class EmptyContentException extends Exception {
    public EmptyContentException()
    {
        super();
    }

    public EmptyContentException(String message)
    {
        super(message);
    }
}
