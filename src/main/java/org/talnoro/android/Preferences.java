/*
 * Builds and maintains a settings screen. onCreate loads the preference layout, fills the location
 * list from the location manifest, attaches outgoing intents to the feedback, terms and home-page
 * entries, and sets each entry's starting summary. Between onResume and onPause it listens for
 * stored-preference changes and sends six known keys to updatePrefSummary, which chooses a summary
 * style by preference type. Unchecking the save-login checkbox blanks the stored member id and
 * password and detaches both login fields from their category. Checking it attaches them again,
 * which is why the two fields are kept on the activity.
 */
package org.talnoro.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Html;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.talnoro.android.model.DataAccess;
import org.talnoro.android.model.Location;
import org.talnoro.android.model.LocationManifest;
import org.talnoro.android.security.EncryptedEditTextPreference;
import org.talnoro.android.security.ObscuredSharedPreferences;
import org.talnoro.android.utilities.ConfigurationUtil;
import org.talnoro.android.utilities.Logger;

public class Preferences extends PreferenceActivity  implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	/**
	 * Kept as fields because the login entries are removed from and re-added to the login
	 * category, so findPreference cannot be relied on to return them afterwards.
	 */
	private EditTextPreference idPreference;
	private EncryptedEditTextPreference pwdPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		
		ListPreference lp = (ListPreference) findPreference("preferred_location");
		List<CharSequence> entries = new ArrayList<CharSequence>();
		List<CharSequence> values = new ArrayList<CharSequence>();
		// "None" with value "-1" always comes first, so the list offers a choice even when the
		// manifest has no locations.
		entries.add("None");
		values.add("-1");
		
		LocationManifest locationManifest = DataAccess.getInstance().getLocationManifest();
		List<Location> locations = locationManifest.getLocations();
		// Sorts the manifest's list in place by Location's natural order. Entries and values are
		// appended in the same loop, so index i of both arrays refers to the same location.
		Collections.sort(locations);
		for(Location l : locations) {
			entries.add(l.getLocationName());
			values.add(l.getLocationId());
		}
		// The arrays are sized exactly, so toArray fills them instead of allocating new ones.
		CharSequence[] entryArray = new CharSequence[entries.size()];
		CharSequence[] valueArray = new CharSequence[values.size()];
		
		lp.setEntries(entries.toArray(entryArray));
		lp.setEntryValues(values.toArray(valueArray));
		
		// Bind to username and pwd preferences.  
		idPreference = (EditTextPreference) findPreference("member_id");
		pwdPreference = (EncryptedEditTextPreference) findPreference("member_password");
		
		updatePrefSummary(findPreference("home_zip"));
		updatePrefSummary(findPreference("work_zip"));
		updatePrefSummary(lp);
		// Runs the checkbox branch at every screen open, so when save-login is off the stored id
		// and password are blanked again and the login fields are removed.
		updatePrefSummary(findPreference("save_login"));
		updatePrefSummary(pwdPreference);
		
		// The id summary is set only when text exists; otherwise the summary from the layout
		// stays.
		if(idPreference.getText().length() > 0) {
			updatePrefSummary((EditTextPreference) idPreference);
		}
		
		Preference feedbackPref = findPreference("feedback_email");
		String toAddr = ConfigurationUtil.getInstance().getConfigValue("feedbackEmail");
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	      
		emailIntent.setType("plain/text");
	    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{toAddr});
	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Android Feedback");
	    
	    TelephonyManager manager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
	    String carrierName = manager.getNetworkOperatorName();
	    
	    String version = "";
	    
	    try {
		    // If the lookup fails, version stays "", so both the feedback footer and the version
		    // entry's summary show blank.
		    PackageInfo pinfo =  getPackageManager().getPackageInfo(getPackageName(),0);
		    version = pinfo.versionName;
	    } 
	    catch (PackageManager.NameNotFoundException e) {
			Logger.LogWarn(getClass().getName(), e.getMessage(), e);
		}
	    
	    // A null carrier is replaced by "(null)" so the footer always has five fields joined by "
	    // > ", placed after a dashed separator below two blank lines for the user's message.
	    Object[] os = {version, Build.MODEL, Build.VERSION.RELEASE, carrierName == null ? "(null)" : carrierName, ConfigurationUtil.getInstance().getConfigValue("env")};
	    String text = String.format("\n\n-----------------\nApp Version: %s > Device Model: %s > Android Version: %s > Carrier: %s > Env: %s", os);
	    
	    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
	    // The chooser lets the user pick which mail app sends the prepared message.
	    feedbackPref.setIntent(Intent.createChooser(emailIntent, "Send e-mail..."));

	    Preference termsLink = findPreference("terms_privacy_link");
	    String termsOfUseUrl = ConfigurationUtil.getInstance().getConfigValue("termsOfUseUrl");
	    Intent termsPrivLinkIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(termsOfUseUrl));
	    termsLink.setIntent(termsPrivLinkIntent);
	    
	    Preference ghcLink = findPreference("ghc_website_link");
	    String groupHealthHomePageUrl = ConfigurationUtil.getInstance().getConfigValue("groupHealthHomePageUrl");
	    Intent ghcLinkIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(groupHealthHomePageUrl));
	    ghcLink.setIntent(ghcLinkIntent);
		
	    Preference appVersion = findPreference("ghc_android_app_version");
	    appVersion.setSummary(version);
	    
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    // Registering here and unregistering in onPause means summaries react to changes only
	    // while the screen is visible.
	    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only these keys get a summary refresh; changes to any other key are ignored.
		List<String> ids = Arrays.asList("home_zip", "work_zip", "member_id", "preferred_location", "save_login", "member_password");
		if(ids.contains(key)) {
			updatePrefSummary(findPreference(key));
		}
	}
	
	private void updatePrefSummary(Preference p) {
		if (p instanceof ListPreference) {
			ListPreference listPref = (ListPreference) p;
			p.setSummary(listPref.getEntry());
		}
		else if(p instanceof org.talnoro.android.security.EncryptedEditTextPreference) {
			// The password is read through ObscuredSharedPreferences wrapping the default
			// preferences. The summary is twelve bullets whatever the length, or empty when
			// nothing is stored. This branch is tested before the EditTextPreference branch, so a
			// password field takes it even if it is also an EditTextPreference.
			SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			ObscuredSharedPreferences pwdPrefs = new ObscuredSharedPreferences(this, defaultPrefs);
			String pwd = pwdPrefs.getString("member_password", "");
			
			if(pwd.length() > 0) {
				p.setSummary(Html.fromHtml("&bull;&bull;&bull;&bull;&bull;&bull;&bull;&bull;&bull;&bull;&bull;&bull;"));
			}
			else {
				p.setSummary("");
			}
		}
		else if (p instanceof EditTextPreference) {
			EditTextPreference editTextPref = (EditTextPreference) p;
			// A ListPreference is matched earlier, so only text entries reach this branch and show
			// their raw text, such as a typed zip code.
			p.setSummary(editTextPref.getText());
		} 
		
		else if(p instanceof CheckBoxPreference) {
			CheckBoxPreference checkbox = (CheckBoxPreference) p;
			PreferenceCategory cat = (PreferenceCategory)findPreference("login_category");
			
			if(checkbox.isChecked()) {
				cat.addPreference(idPreference);
				cat.addPreference(pwdPreference);
			}
			else {
				SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor prefEditor = defaults.edit();
				// Writes empty strings rather than removing the keys, and commit saves them
				// synchronously before the fields are detached.
				prefEditor.putString("member_id", "");
				prefEditor.putString("member_password", "");
				prefEditor.commit();
				
				cat.removePreference(idPreference);
				// After removal the id summary falls back to a fixed label and the password
				// summary is cleared, so no old value shows when the fields return.
				idPreference.setSummary("Group Health ID");
				cat.removePreference(pwdPreference);
				pwdPreference.setSummary("");
			}
		}
	}

}
