/*
 * Shows the views of child activities one at a time in a single window, keeping them on a stack
 * with the map activity at the bottom. replaceView pushes and shows a view, stopping location work
 * on the map view it covers. back pops the top view and stops the map if it was that view; if the
 * map becomes visible again, it is resumed and the tab title is refreshed, and the group finishes
 * once the stack is empty. Menu events and the group's own pause and resume are passed to
 * whichever activity owns the top view. The static group field lets child activities reach this
 * instance once onCreate has set it.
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

public class LocationsActivityGroup extends ActivityGroup
{
	/**
	 * Views in display order, with the visible one on top; each view's context is the child
	 * activity that owns it, which the casts below rely on.
	 */
	private Stack<View> history;
	public static LocationsActivityGroup group;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		history = new Stack<View>();
		group = this; /* used to access methods and members from child Activities. Lets us call LocationsActivityGroup.group.[method] */
		// The map's root view is the first entry pushed, so the stack stays non-empty until back
		// pops it.
		View view = getLocalActivityManager().startActivity("LocationsMap",
                new Intent(this, LocationsMap.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
        replaceView(view);
	}
	
	@Override
    public void onBackPressed(){
		group.back();
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// pass the event to the currently visible activity
        return((Activity)history.peek().getContext()).onMenuItemSelected(featureId, item);
	}
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		// pass the event to the currently visible activity
		 return((Activity)history.peek().getContext()).onCreateOptionsMenu(menu);
	 }
	 
	 @Override
	 public boolean onPrepareOptionsMenu(Menu menu) {
		// pass the event to the currently visible activity
		 return((Activity)history.peek().getContext()).onPrepareOptionsMenu(menu);
	 }
	 
	 @Override
	 protected void onResume() {
		 super.onResume();
		 
		 // Only the map needs resuming, and only when it is on top; a covered map was already
		 // stopped in replaceView.
		 if( history.size() > 0 ) {
			 Context viewContext = history.peek().getContext(); 
			 if( viewContext.getClass().equals(LocationsMap.class) ) {
				 ((LocationsMap)viewContext).resumeLocatingAndRegisterReceiver();
			 }
		 }
	 }
	 
	 @Override
	 protected void onPause() {
		 super.onPause();
		 
		 if( history.size() > 0 ) {
			 Context viewContext = history.peek().getContext(); 
			 if( viewContext.getClass().equals(LocationsMap.class) ) {
				 ((LocationsMap)viewContext).stopLocatingAndUnregisterReceiver();
			 }
		 }
	 }
	 
	 @Override
	 protected void onDestroy() {
		 // Clears the static reference only if it still points at this instance, so a newer
		 // group's reference is kept.
		 if( group == this ) {
			 group = null;
		 }
		 super.onDestroy();
	 }
	 
	 /** Call this from children Activity classes to display that Activities view  **/
	 public void replaceView(View v) {
		 
		// Covering the map stops its location updates and its receiver; back resumes them if the
		// map is shown again.
		if( history.size() > 0 ) {
			Context viewContext = history.peek().getContext(); 
			if( viewContext.getClass().equals(LocationsMap.class) ) {
				((LocationsMap)viewContext).stopLocatingAndUnregisterReceiver();
			}
		}

		history.push(v);
	    setContentView(v);
	 }


	 /** Pops the current view and shows the previous one; finishes when no view is left. **/
	public void back() {
		
		if( history.size() > 0 ) {
			View popped = history.pop();	
			if( popped.getContext().getClass().equals(LocationsMap.class) ) {
				((LocationsMap)popped.getContext()).stopLocatingAndUnregisterReceiver();
			}
			if( history.size() > 0 ) {
				View viewToShow = history.peek();
				setContentView(viewToShow);
				if( viewToShow.getContext().getClass().equals(LocationsMap.class) ) {
					((LocationsMap)viewToShow.getContext()).resumeLocatingAndRegisterReceiver();
					// The tab title is refreshed only when the map becomes visible again.
					GroupHealthTabHost.tabActivity.setTitle(getActivityTitle());
				}
			}
			else {
				// Popping the last view leaves nothing to show, so the group finishes.
				finish();
			}
		}
		else {
			finish();
		}
	}
	
	
	public String getActivityTitle() {
		View viewToShow = history.peek();
		return ((Activity)viewToShow.getContext()).getTitle().toString();
	}
}
