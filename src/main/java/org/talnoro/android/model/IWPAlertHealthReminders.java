/*
 * Abstract type implementing IWPAlert without adding members, so concrete subclasses supply its
 * methods.
 */
package org.talnoro.android.model;

import epic.mychart.android.library.api.alerts.IWPAlert;

public abstract class IWPAlertHealthReminders implements IWPAlert {
}
