/*
 * Marker interface with no members; implementers provide nothing.
 */
package org.talnoro.android.locations;

public interface MapItemList {
}
