/*
 * Receives the display number and the raw number to dial when a phone row is tapped.
 */
package org.talnoro.android.customerservice;

public interface Caller {
    void call(String number, String rawNumber);
}
