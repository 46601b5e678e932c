/*
 * Immutable event that carries a Class value fixed at construction.
 */
package org.talnoro.android.model;

public class IdleTimeOutEvent {
    public final Class curMenuClass;

    public IdleTimeOutEvent(Class curMenuClass) {
        this.curMenuClass = curMenuClass;
    }
}
