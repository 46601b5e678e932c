package org.talnoro.android.locations;

/**
 * Implementers are notified when an external dialog/popup has been cancelled.
 */
interface ZipDialogCancelListener
{
    /**
     * Callback to be implemented by the user interface layer to revert
     * the option selection after an external dialog/popup has been
     * cancelled.
     */
    void revertOptionSelection();
}
