/*
 * Extends the MenuManager host contract with a request for content.
 */
package org.talnoro.android.menu.interfaces;

public interface ContentUpdater extends MenuManager
{
    public void requestContent();
}
