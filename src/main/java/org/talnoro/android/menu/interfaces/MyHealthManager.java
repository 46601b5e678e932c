/*
 * Host contract with message and test-result callbacks but no content requests.
 */
package org.talnoro.android.menu.interfaces;

public interface MyHealthManager extends MenuManager
{
	void onMessagesClicked();

	void onTestResultsClicked();
}
