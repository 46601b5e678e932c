/*
 * Empty abstract base type that LoggedInEvent and LoggedOutEvent extend; it declares no members.
 */
package org.talnoro.android.events;

public abstract class LogEvent {


}
