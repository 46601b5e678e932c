package org.talnoro.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import org.talnoro.android.services.LocationRefreshService;
import org.talnoro.android.services.WaitTimesRefreshService;
import org.talnoro.android.utilities.Logger;

/**
 * Launcher screen. It starts the location and wait-time refreshes when due, and its buttons open
 * the tab host on a chosen tab or open preferences.
 */
public class Home extends Activity {
	
	/*
	 * Preference keys are stored in Constants.java
	 */
	protected Dialog mSplashDialog;
	/**
	 * Every launch uses this request code. onActivityResult ignores both the code and the result.
	 */
	private static final int TAB_HOST_ACTIVITY = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The splash shows only for ACTION_MAIN, as the launcher sends. Intents built from a
		// class, such as the menu's go-home intent, carry no action and skip it.
		if (Intent.ACTION_MAIN.equals(getIntent().getAction())){
			showSplashScreen();
		}
		this.setContentView(R.layout.main);
		
        Logger.LogDebug("Home","Home.onCreate()",null);
		// Set default values for our preferences. This is only done once
		// when the user launches the application for the first time.
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
		
		// Start refresh services if necessary
		startBackgroundServices();

        addButtonClickListeners();
	}
	
	/**
	 * Executed when an activity (started via startActivityForResult()) exits
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Perform the scale transition as another activity exits
	    overridePendingTransition(R.anim.hold, R.anim.scale_in_to_center);
	}
	/**
	 * Removes the Dialog that displays the splash screen
	 */
	protected void removeSplashScreen() {
		// The null check plus reset make a second call harmless.
		if (mSplashDialog != null) {
			mSplashDialog.dismiss();
			mSplashDialog = null;
		}
	}
	/**
	 * Shows the splash screen over the full Activity
	 */
	protected void showSplashScreen() {
		mSplashDialog = new Dialog(this, R.style.SplashScreen);
		mSplashDialog.setContentView(R.layout.splashscreen);
		// Not cancelable, so Back cannot close it early. Only the timer removes it.
		mSplashDialog.setCancelable(false);
		mSplashDialog.show();
		// Remove the splash screen after two seconds
		final Handler handler = new Handler();
		// Created on the UI thread, so the Handler runs the dismissal there after 2000 ms.
		handler.postDelayed(new Runnable() {
		  public void run() {
		    removeSplashScreen();
		  }
		}, 2000);
	}
	
	private void startBackgroundServices(){
		// Each call checks its own due date and skips the start if that service is already
		// running.
		GHApplication.refreshIfNeeded(LocationRefreshService.class);
		GHApplication.refreshIfNeeded(WaitTimesRefreshService.class);
	}

    private void addButtonClickListeners(){
        final Button myCareBtn = (Button)findViewById(R.id.button_mycare);
        myCareBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	showMyCare();
            }
        });

        final Button symptomCheckerBtn = (Button)findViewById(R.id.button_symptom);
        symptomCheckerBtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            	showSymptomChecker();
            }
        });
        
        final Button consultingNurseBtn = (Button)findViewById(R.id.button_nurse);
        consultingNurseBtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            	showConsultingNurse();
            }
        });

        final Button locationBtn = (Button)findViewById(R.id.button_location);
        locationBtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            	showLocationMap();
            }
        });
        
        final Button waitTimesBtn = (Button)findViewById(R.id.button_waittime);
        waitTimesBtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            	showWaitTimes();
            }
        });

        final Button settingsBtn = (Button)findViewById(R.id.button_settings);
        settingsBtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            	showPreferences();
            }
        });
    }

    private void showMyCare(){
    	Intent i = new Intent(this, GroupHealthTabHost.class);
    	// Set the Tab to display by default
    	i.putExtra("tab", GroupHealthTabHost.MY_CARE_TAB);
    	// Started for a result so onActivityResult runs when the tab host exits and plays the
    	// reverse scale transition.
    	startActivityForResult(i, TAB_HOST_ACTIVITY);
    	// Perform the scale transition as the new activity opens
        overridePendingTransition(R.anim.scale_out_from_center, R.anim.hold);
    }

    private void showSymptomChecker(){
        Intent i = new Intent(this, GroupHealthTabHost.class);
        // The extra must be one of the GroupHealthTabHost index constants. 0 or a missing value
        // falls back to My Care.
        i.putExtra("tab", GroupHealthTabHost.SYMPTOM_TAB);
        startActivityForResult(i, TAB_HOST_ACTIVITY);
        // Perform the scale transition as the new activity opens
        overridePendingTransition(R.anim.scale_out_from_center, R.anim.hold);
    }

    private void showConsultingNurse(){
        Intent i = new Intent(this, GroupHealthTabHost.class);
        i.putExtra("tab", GroupHealthTabHost.NURSE_TAB);
        startActivityForResult(i, TAB_HOST_ACTIVITY);
        // Perform the scale transition as the new activity opens
        overridePendingTransition(R.anim.scale_out_from_center, R.anim.hold);
    }

    private void showLocationMap(){
        Intent i = new Intent(this, GroupHealthTabHost.class);
        i.putExtra("tab", GroupHealthTabHost.LOCATIONS_TAB);
        startActivityForResult(i, TAB_HOST_ACTIVITY);
        // Perform the scale transition as the new activity opens
        overridePendingTransition(R.anim.scale_out_from_center, R.anim.hold);
    }

    private void showWaitTimes(){
        Intent i = new Intent(this, GroupHealthTabHost.class);
        i.putExtra("tab", GroupHealthTabHost.WAITTIME_TAB);
        startActivityForResult(i, TAB_HOST_ACTIVITY);
        // Perform the scale transition as the new activity opens
        overridePendingTransition(R.anim.scale_out_from_center, R.anim.hold);
    }

    private void showPreferences(){
        Intent i = new Intent(this, Preferences.class);
        // Also started for a result, so returning from preferences plays the same exit transition.
        startActivityForResult(i, TAB_HOST_ACTIVITY);
        // Scale in the new activity while this one fades out
        overridePendingTransition(R.anim.scale_out_from_center, R.anim.fade_out);
    }
}
