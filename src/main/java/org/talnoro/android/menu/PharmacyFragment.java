/*
 * Drives the medications screen: it binds the layout, titles the action bar, marks the Medications
 * menu item and wires each tappable row. Every row first sends a MobileCore action named under
 * getClickEventPath and then, in most cases, opens another screen. The chat row picks the in-app
 * ChatActivity or the care-chat screen from a per-environment flag. onViewCreated must fill
 * gncPharmacyMedicationsFragmentBinding and prefEditor before any listener runs. onResume and
 * updateScreen later refresh the chevron and the chat row's visibility.
 */
package org.talnoro.android.menu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.adobe.marketing.mobile.MobileCore;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.talnoro.android.Environment;
import org.talnoro.android.GHApplication;
import org.talnoro.android.LauncherPresenter;
import org.talnoro.android.R;
import org.talnoro.android.databinding.GncPharmacyMedicationsFragmentBinding;
import org.talnoro.android.events.LogEvent;
import org.talnoro.android.genesyschat.presentation.ui.ChatActivity;
import org.talnoro.android.locations.LocationsMap;
import org.talnoro.android.menu.interfaces.ContentUpdater;
import org.talnoro.android.model.EpicActivity;
import org.talnoro.android.model.Location;
import org.talnoro.android.model.UserType;
import org.talnoro.android.model.appUpdate.AppUpdateData;
import org.talnoro.android.pharmacy.PharmacyCustomerServiceActivity;
import org.talnoro.android.utilities.UserAccountUtil;
import org.talnoro.android.webview.GenericWebView;

public class PharmacyFragment extends NearestLocationFragment<ContentUpdater>
{
	/**
	 * Typed view of the inherited binding, set in onViewCreated; reading it before then gives
	 * null.
	 */
	GncPharmacyMedicationsFragmentBinding gncPharmacyMedicationsFragmentBinding;
	/**
	 * Editor used by the chat handler only, to write the IS_CALLED_FROM_MEDICATION_PHARMACY_CHAT
	 * flag; set in onViewCreated.
	 */
	SharedPreferences.Editor prefEditor;
	SharedPreferences preferences;

	public static PharmacyFragment newInstance()
	{
		return new PharmacyFragment();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The cast throws ClassCastException if the inherited binding is of any other type.
		gncPharmacyMedicationsFragmentBinding = (GncPharmacyMedicationsFragmentBinding) binding;

		host.setActionBarTitleWithMenuButton(R.string.Pharmacy_title);
		host.selectItem(MenuItemType.Medications);

		// Hidden here and again in setupNavigation, so the label ends hidden whichever of the two
		// runs last.
		proxyLabelBinding.proxyLabel.setVisibility(View.GONE);
		updateMainPharmacyLocationChevron();

		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		prefEditor = preferences.edit();

		// Listeners are registered after prefEditor is set, because the chat handler writes
		// through it.
		registerOnClickEvents();
	}

	@Override
	protected synchronized void setupNavigation(final LogEvent event)
	{
		super.setupNavigation(event);
		proxyLabelBinding.proxyLabel.setVisibility(View.GONE);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Rechecked on resume so that a permission granted or revoked while the screen was away
		// updates the chevron.
		updateMainPharmacyLocationChevron();
	}

	protected String getClickEventPath()
	{
		// Prefix for analytics action names; for example, /Home/Medications plus /WaitTime gives
		// /Home/Medications/WaitTime.
		return "/Home/Medications";
	}

	@Override
	MenuType getMenuType()
	{
		return MenuType.Medications;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.gnc_pharmacy_medications_fragment;
	}

	protected LauncherPresenter createPresenter()
	{
		return LauncherPresenter.createFilterInstance(this);
	}

	private void updateMainPharmacyLocationChevron()
	{
		// The chevron shows only without location permission. requireNonNull throws
		// NullPointerException at once if the binding has no chevron view.
		if (hasLocationPermission())
		{
			Objects.requireNonNull(gncPharmacyMedicationsFragmentBinding.closestLocLayout.closestPharmacyChevron).setVisibility(View.GONE);
		}
		else
		{
			Objects.requireNonNull(gncPharmacyMedicationsFragmentBinding.closestLocLayout.closestPharmacyChevron).setVisibility(View.VISIBLE);
		}
	}

	private void registerOnClickEvents()
	{
		gncPharmacyMedicationsFragmentBinding.prescriptionPreferencesContainer.setOnClickListener(v ->
		{
			Map<String, String> contextData = new HashMap<>();
			// The context key is the bare path with a readable label; only the action name carries
			// the /PrescriptionPreferences suffix.
			contextData.put(getClickEventPath(), "Prescription Preferences");
			MobileCore.trackAction(getClickEventPath() + "/PrescriptionPreferences", contextData);
			startActivity(GenericWebView.createBaseUrlIntent(getContext(), getString(R.string.Pharmacy_prescription_preferences),
			                                                 Environment.getCurrent().prescriptionPreferencesUrl));
		});

		gncPharmacyMedicationsFragmentBinding.pharmacyHelpLayout.setOnClickListener(v ->
		{
			Map<String, String> contextData = new HashMap<String, String>();
			// Here the key carries the /CustomerService suffix as well, matching the action name.
			contextData.put(getClickEventPath() + "/CustomerService", "Pharmacy Customer Service");
			MobileCore.trackAction(getClickEventPath() + "/CustomerService", contextData);
			startActivity(new Intent(getActivity(), PharmacyCustomerServiceActivity.class));
		});

		gncPharmacyMedicationsFragmentBinding.transferPrescriptionContainer.setOnClickListener(v ->
		{
			Map<String, String> contextData = new HashMap<String, String>();
			contextData.put(getClickEventPath(), "Transfer a Prescription");
			MobileCore.trackAction(getClickEventPath() + "/TransferPrescription", contextData);
			startActivity(this.host.getIntent(EpicActivity.TransferPrescription));
		});

		gncPharmacyMedicationsFragmentBinding.refillPrescriptionContainer.setOnClickListener(v ->
		{
			Map<String, String> contextData = new HashMap<String, String>();
			contextData.put(getClickEventPath(), "Manage Prescriptions");
			MobileCore.trackAction(getClickEventPath() + "/ManagePrescription", contextData);
			startActivity(host.getIntent(EpicActivity.Medications));
		});

		gncPharmacyMedicationsFragmentBinding.closestLocLayout.getRoot().setOnClickListener(v ->
		{
			Map<String, String> contextData = new HashMap<String, String>();
			contextData.put(getClickEventPath(), "Pharmacy Wait Times");
			MobileCore.trackAction(getClickEventPath() + "/WaitTime", contextData);
			// Opens the locations map with the CLINICAL_LOC argument, then calls forceCollapseAll
			// once the start has been requested.
			startActivity(LocationsMap.createIntent(getActivity(), "CLINICAL_LOC"));
			forceCollapseAll();
		});

		gncPharmacyMedicationsFragmentBinding.pharmacyChat.setOnClickListener(v ->
		{
			Map<String, String> contextData = new HashMap<>();
			contextData.put(getClickEventPath() + "/PharmacyFAQ", getString(R.string.PHARMACY_PREFERENCES_VALUE));
			MobileCore.trackAction(getClickEventPath() + "/PharmacyFAQ", contextData);
			// The flag set comes from the last loaded app-update content. When it is null, no
			// screen opens and only the preference string below is stored.
			AppUpdateData.GenesysFeatureFlag genesysFeatureFlag = AppUpdateData.getLastLoadedContent().getGenesysFeatureFlag();
			if (genesysFeatureFlag != null)
			{
				// Environments without a flag of their own go straight to the in-app chat
				boolean isFeatureFlagActive = true;
				// Example: in QA or UIT with getGenesysActiveQA false, isFeatureFlagActive becomes
				// false and the care-chat screen opens instead of ChatActivity.
				switch (GHApplication.getEnvironment())
				{
				case DEV:
					isFeatureFlagActive = genesysFeatureFlag.getGenesysActiveDev();
					break;
				case QA:
				case UIT:
					isFeatureFlagActive = genesysFeatureFlag.getGenesysActiveQA();
					break;
				case PROD:
					isFeatureFlagActive = genesysFeatureFlag.getGenesysActiveProd();
					break;
				}

				if (!isFeatureFlagActive)
				{
					// Flag off: open the care-chat screen, store the preference string, then
					// return, which skips the in-app chat setup below.
					startActivity(host.getIntent(EpicActivity.CareChat));
					final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
					editor.putString(getString(R.string.PHARMACY_FRAGMENT_PREFERENCES), getString(R.string.PHARMACY_PREFERENCES_VALUE));
					editor.apply();
					return;
				}

				// Flag on: mark the chat as started from this screen before launching ChatActivity
				// with the pharmacy routing extras.
				prefEditor.putBoolean("IS_CALLED_FROM_MEDICATION_PHARMACY_CHAT", true);
				prefEditor.apply();
				Intent intent = new Intent(getContext(), ChatActivity.class);
				intent.putExtra("userData[GVP_LOB]", "PHARMACY").putExtra("userData[WEB_REQUEST_TYPE]", "CHAT_PHARMACY");
				// After the start, the host activity is cast to MainMenuActivity to call
				// onMenuHomeClicked; under any other host this throws ClassCastException.
				startActivity(intent);
				((MainMenuActivity) getActivity()).onMenuHomeClicked();
			}
			// Reached on the flag-on path and when no flag set exists, so each of the three paths
			// writes the preference string exactly once.
			final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
			editor.putString(getString(R.string.PHARMACY_FRAGMENT_PREFERENCES), getString(R.string.PHARMACY_PREFERENCES_VALUE));
			editor.apply();
		});
	}

	@Override
	public void updateScreen(final Location location)
	{
		super.updateScreen(location);
		// The chat row and its companion view show only for a primary user or a CHILD_PROXY user.
		// Comparing the enum name against the stored string means a null type hides them unless
		// the user is primary.
		if (UserAccountUtil.isPrimaryUser() || UserType.CHILD_PROXY.name().equals(UserAccountUtil.getCurrentUserType()))
		{
			gncPharmacyMedicationsFragmentBinding.pharmacyChat.setVisibility(View.VISIBLE);
			gncPharmacyMedicationsFragmentBinding.viewPharmacyChat.setVisibility(View.VISIBLE);
		}
		else
		{
			gncPharmacyMedicationsFragmentBinding.pharmacyChat.setVisibility(View.GONE);
			gncPharmacyMedicationsFragmentBinding.viewPharmacyChat.setVisibility(View.GONE);
		}
	}
}
