/*
 * Host contract for the launcher screen: content requests plus click callbacks, the action-bar
 * image, and access to the bottom menu view.
 */
package org.talnoro.android.menu.interfaces;

import android.view.View;

public interface LauncherManager extends ContentUpdater
{
	void onMessagesClicked();

	void onTestResultsClicked();

	void onImmunizationsClicked(String titleImmunizations);

	void onBillingContainerClicked();

	void setActionBarImage();

	void onPatientSwitcherClicked();

	View getBottomMenu();
}
