/*
 * Shows the consulting nurse screen, whose two buttons either phone the nurse or send the member
 * to write a message. onCreate reads the nurse's number from configuration for the call button,
 * which opens a confirmation dialog titled with the formatted number and dials the raw one on
 * confirm. The message button sets the MyCare new-message flag and switches the static tab host to
 * its My Care tab, and the options menu leads home or to the preferences.
 */
package org.talnoro.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import org.talnoro.android.utilities.ConfigurationUtil;
import org.talnoro.android.utilities.Logger;
import org.talnoro.android.utilities.PhoneNumberUtil;
import org.talnoro.android.utilities.WebTrendsUtil;

public class ConsultingNurse extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.consulting_nurse);
		
		String nursePhoneNumber = ConfigurationUtil.getInstance().getConfigValue("consultingNursePhone");
		
		// Declare local variables for views
		Button callNurseButton = (Button) findViewById(R.id.button_call_nurse);
		Button emailNurseButton = (Button) findViewById(R.id.button_email_nurse);
		// Copied into a final local so the anonymous click listener below can capture it.
		final String formattedPhoneNumber = nursePhoneNumber;
		
		// Set up OnClickListeners
		callNurseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		        WebTrendsUtil.logAnalyticEvent("/consultingNurse/callNurseButtonTapped", "'Call Consulting Nurse' button tapped.", "action", "NativeApp - Android");
				// The formatted form becomes the dialog title; the unformatted form is what gets
				// dialed.
				callNurse(PhoneNumberUtil.formatPhoneNumberString(formattedPhoneNumber), formattedPhoneNumber);
			}
		});
		emailNurseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		        WebTrendsUtil.logAnalyticEvent("/consultingNurse/emailNurseButtonTapped", "'Email Consulting Nurse' button tapped.", "action", "NativeApp - Android");
		        MyCare.setNewMessage(true);	// Set the "new message" flag
		        // GroupHealthTabHost.tabActivity is a static that the tab host's onCreate sets, so
		        // this works while the screen sits inside that host.
		        GroupHealthTabHost.tabActivity.getTabHost().setCurrentTab(GroupHealthTabHost.MY_CARE_TAB);
			}
		});
	}
	
	/**
	 * Webtrends analytics event notification
	 */
	@Override
    protected void onStart(){
        super.onStart();
        // onStart runs each time the screen becomes visible again, so this view event is logged on
        // every return, not only on first creation.
        WebTrendsUtil.logAnalyticEvent("/consultingNurse/view", "Consulting Nurse Content View", "view", "NativeApp - Android");
    }
    
    /**
     * Overriding to display custom application menu
     */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.nurse_menu, menu);
	    return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item){
		// Handle menu item selection
	    switch (item.getItemId()){
	    case R.id.nurse_go_home:
	    	Intent goHomeIntent = new Intent(this, Home.class);
	        // CLEAR_TOP finishes any activities above an existing Home in the task, so going home
	        // does not stack more screens.
	        goHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(goHomeIntent);
	        break;
	    case R.id.nurse_settings:
	        // Display the application preferences
	    	Intent displayPreferences = new Intent(this, Preferences.class);
	        startActivity(displayPreferences);
	        break;
	    }
	    // Both cases break to this call, so the superclass handling runs after the intent is
	    // started.
	    return super.onMenuItemSelected(featureId, item);
	}
	
    /**
     * Call the consulting nurse
     * @param formattedPhoneNumber
     * @param phoneNumber
     */
    private void callNurse(final String formattedPhoneNumber, final String phoneNumber){
        
        // Prompt user for confirmation
        AlertDialog ad = new AlertDialog.Builder(this).create();
        ad.setTitle(formattedPhoneNumber);
        ad.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                return;
            } }
        );
        ad.setButton(DialogInterface.BUTTON_POSITIVE, "Call", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try{
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // A ten-character number gets the leading 1: "5551234567" dials
                    // tel:15551234567, while any other length, such as eleven digits or a number
                    // with dashes, is dialed as given. A null number throws here and is caught
                    // below.
                    if (phoneNumber.length() == 10){
                        callIntent.setData(Uri.parse(String.format("tel:1%s",phoneNumber)));
                    }else{
                        callIntent.setData(Uri.parse(String.format("tel:%s",phoneNumber)));
                    }
                    // ACTION_CALL places the call straight away rather than opening the dialer; if
                    // the platform refuses, the exception is logged instead of crashing.
                    startActivity(callIntent);
                }catch(Exception e){
                    Logger.LogError("org.talnoro.LocationDetail Call Failed", 
                            String.format("Failed to dial number: %s. With error message: %s.", phoneNumber, e.getMessage()), e);
                }
            } }
        );
        ad.show();
    }
}
