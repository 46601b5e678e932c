/*
 * Hosts the wait-times list and any detail views it opens as a stack of views within one tab.
 * Child activities reach it through the static group field and call replaceView to push a view,
 * and back() pops to the previous one. Menu calls go to the activity that owns the top view, and
 * the list's refresh receiver is turned off while it is covered and on again when it returns.
 */
package org.talnoro.android;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.Stack;

public class WaitTimesActivityGroup extends ActivityGroup {
	/**
	 * Pushed views; the top one is always the one currently shown.
	 */
	private Stack<View> history;
	/**
	 * Set in onCreate so that embedded activities can push views onto this group.
	 */
	public static WaitTimesActivityGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		history = new Stack<View>();
		group = this;
		View view = getLocalActivityManager().startActivity("WaitTimes", new Intent(this, WaitTimes.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		replaceView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (history.size() > 0)
		{
			Context c = history.peek().getContext();

			// The exact class is compared, so only the wait-times list is re-enabled here.
			if (c.getClass().equals(WaitTimes.class)){
				((WaitTimes)c).reloadAndRegisterReceiver();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (history.size() > 0)
		{
			Context c = history.peek().getContext();

			if (c.getClass().equals(WaitTimes.class)){
				((WaitTimes)c).unregisterReceiver();
			}
		}
	}

	@Override
	public void onBackPressed() {
		group.back();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Menu handling is forwarded to whichever embedded activity owns the visible view.
		return ((Activity)history.peek().getContext()).onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return ((Activity)history.peek().getContext()).onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return ((Activity)history.peek().getContext()).onPrepareOptionsMenu(menu);
	}


	/**
	 * Pops the current view and shows the previous one; when nothing is left to show, the group
	 * finishes.
	 */
	public void back() {
		if(history.size() > 0) {
			history.pop();
			if(history.size()>0) {
				View viewToShow = history.peek();
				setContentView(viewToShow);
				if (viewToShow.getContext().getClass().equals(WaitTimes.class)){
					//We are returning to the wait times list, re-enable the updating of times.
					((WaitTimes)viewToShow.getContext()).reloadAndRegisterReceiver();

					//Update the tab host title
					GroupHealthTabHost.tabActivity.setTitle(getActivityTitle());
				}
			}
			else
			{
				finish();
			}
		} else {
			finish();
		}
	}
	/**
	 * Unregisters the wait-times list's receiver before covering it, then shows the new view.
	 */
	public void replaceView(View v) {

		if (history.size() > 0)
		{
			Context c = history.peek().getContext();

			if (c.getClass().equals(WaitTimes.class)){
				//We are moving from the wait times list, disable the updating of times.
				((WaitTimes)c).unregisterReceiver();
			}
		}

		history.push(v);
		setContentView(v);
	}

	/**
	 * Returns the title of the activity that owns the top view; back() uses it to restore the tab
	 * title.
	 */
	public String getActivityTitle()
	{
		String title = "";
		View viewToShow = history.peek();
		title = ((Activity)viewToShow.getContext()).getTitle().toString();
		
		return title;
	}
}
