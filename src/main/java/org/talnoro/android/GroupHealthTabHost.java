package org.talnoro.android;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * Hosts the five feature tabs plus a hidden placeholder at index 0.
 */
public class GroupHealthTabHost extends TabActivity {
	
	/**
	 * These are tab indexes. They must match the order tabs are added in onCreate, and Home passes
	 * them as the "tab" extra.
	 */
	public static final int EMPTY_TAB = 0;
	public static final int MY_CARE_TAB = 1;
	public static final int SYMPTOM_TAB = 2;
	public static final int NURSE_TAB = 3;
	public static final int LOCATIONS_TAB = 4;
	public static final int WAITTIME_TAB = 5;
	
    /**
     * Set in onCreate so other screens, such as ConsultingNurse, can switch tabs. It holds the
     * most recently created instance.
     */
    public static GroupHealthTabHost tabActivity;
    
    /**
     * Blank content for the hidden placeholder tab.
     */
    public static class EmptyTab extends Activity {}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tabs);
        tabActivity = this;
        
		// Get the extras that may have been included in the intent
		Bundle extras = getIntent().getExtras();
		// Set the default tab to show on handset.
		// Ordinarily, the MyCare pane is displayed as the default.
		// However, if it was set to something different, such as the 
		// LocationsActivityGroup, then that pane is the default.
		int defaultTab = MY_CARE_TAB;
		
		// Check to see if this activity displays a specific view by default.
		// This is typically called open via an intent from the Home page of 
		// the application.
		if (extras!=null && extras.getInt("tab") > 0){
			// Only positive values are used. A missing extra reads as 0 and leaves My Care as the
			// default.
			defaultTab = extras.getInt("tab");
		}
		
        TabHost tabHost = getTabHost();  // The activity TabHost
        TabHost.TabSpec spec;  // Reusable TabSpec for each tab
        Intent intent;  // Reusable Intent for each tab

        // Default tab - not visible
        intent = new Intent().setClass(this, EmptyTab.class);
        // TabHost makes the first added tab current, so a blank placeholder here keeps a real
        // tab's activity from starting before setCurrentTab(defaultTab). It also puts the real
        // tabs at indexes 1 to 5.
        spec = tabHost.newTabSpec("empty").setIndicator("").setContent(intent);
        tabHost.addTab(spec);
        
        // Create an Intent to launch an Activity for the tab (to be reused)
        intent = new Intent().setClass(this, MyCare.class);
        spec = tabHost.newTabSpec("mycare").setIndicator(buildTabView(this, R.drawable.mycare_tab_icon, "My Care")).setContent(intent);
        tabHost.addTab(spec);

        // Do the same for the other tabs
        intent = new Intent().setClass(this, SymptomChecker.class);
        spec = tabHost.newTabSpec("symptom").setIndicator(buildTabView(this, R.drawable.symptom_tab_icon, "Symptoms")).setContent(intent);
        tabHost.addTab(spec);
        intent = new Intent().setClass(this, ConsultingNurse.class);
        spec = tabHost.newTabSpec("nurse").setIndicator(buildTabView(this, R.drawable.nurse_tab_icon, "Nurse")).setContent(intent);
        tabHost.addTab(spec);
        intent = new Intent().setClass(this, LocationsActivityGroup.class);
        spec = tabHost.newTabSpec("locations").setIndicator(buildTabView(this, R.drawable.locations_tab_icon, "Locations")).setContent(intent);
        tabHost.addTab(spec);
        intent = new Intent().setClass(this, WaitTimesActivityGroup.class);
        spec = tabHost.newTabSpec("waittimes").setIndicator(buildTabView(this, R.drawable.waittimes_tab_icon, "Wait Times")).setContent(intent);	
        tabHost.addTab(spec);
        // Hide the default tab
        tabHost.getTabWidget().getChildTabViewAt(EMPTY_TAB).setVisibility(View.GONE);
        
        // This runs before the listener is attached, so it fires no title change. The switch below
        // sets the first title instead.
        tabHost.setCurrentTab(defaultTab);
        
        tabHost.setOnTabChangedListener(tabChangeListener);
        
        // Set the activity view label
        switch (defaultTab){
        case MY_CARE_TAB:
			setTitle("My Care");
			break;
        case SYMPTOM_TAB:
			setTitle("Symptom Checker");
			break;
        case NURSE_TAB:
			setTitle("Consulting Nurse");
			break;
        case LOCATIONS_TAB:
			setTitle("Locations");
			break;
        case WAITTIME_TAB:
			setTitle("Wait Times");
			break;
        }
    }
	
	/**
	 * Build a custom label and icon for the tabs
	 * @param context
	 * @param iconId
	 * @param tabLabel
	 * @return
	 */
	private LinearLayout buildTabView(Context context, int iconId, String tabLabel){
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    LinearLayout tabLayout = (LinearLayout)inflater.inflate(R.layout.tab_item, null);
	    
	    ImageView iconImageView = (ImageView)tabLayout.findViewById(R.id.tab_iv);
	    iconImageView.setImageResource(iconId);
	    TextView tabLabelView = (TextView)tabLayout.findViewById(R.id.tab_tv);
	    tabLabelView.setText(tabLabel);
	    return tabLayout;
	}
	
	private final TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
		
		public void onTabChanged(String tabId) {
	        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        // Hides any keyboard left open by the previous tab's input field.
	        imm.hideSoftInputFromWindow(getTabHost().getWindowToken(), 0);
			
			// These ids must match the newTabSpec tags used in onCreate.
			if ("mycare".equals(tabId)){
				setTitle("My Care");
			}else if("symptom".equals(tabId)){
				setTitle("Symptom Checker");
			}else if("nurse".equals(tabId)){
				setTitle("Consulting Nurse");
			}else if("locations".equals(tabId)){
				// Locations and wait times take their title from their activity group, which can
				// show nested screens. This relies on each static group being set.
				setTitle(LocationsActivityGroup.group.getActivityTitle());
			}else if("waittimes".equals(tabId)){
				setTitle(WaitTimesActivityGroup.group.getActivityTitle());
			}
		}
    }; 
}
