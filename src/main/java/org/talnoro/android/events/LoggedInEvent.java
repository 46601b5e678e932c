/*
 * Empty concrete LogEvent subclass; it carries no data, so only its type tells it apart.
 */
package org.talnoro.android.events;

public class LoggedInEvent extends LogEvent {
}
