/*
 * Base contract a menu host offers its fragments: intents for EpicActivity targets, action-bar
 * title, item selection, login requirement and collapsing.
 */
package org.talnoro.android.menu.interfaces;

import android.content.Intent;

import org.talnoro.android.menu.MenuItemType;
import org.talnoro.android.model.EpicActivity;

public interface MenuManager
{

	Intent getIntent(EpicActivity epicActivity);

	void setActionBarTitleWithMenuButton(int titleId);

	void selectItem(MenuItemType item);

	boolean requiresLogin();

	void forceCollapseAll();
}
