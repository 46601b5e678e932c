/*
 * Empty concrete LogEvent subclass with no fields; its class alone identifies it.
 */
package org.talnoro.android.events;

public class LoggedOutEvent extends LogEvent {
}
