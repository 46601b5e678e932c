/*
 * Holds the app's configuration as one lazily created instance of Properties, loaded from the
 * ghc.properties asset or, for tests, from a given file. Any key can be overridden for an
 * environment by prefixing it with the value of the env property. Built on that lookup are checks
 * of whether the location and wait-time refreshes are due, hiding of features listed as disabled,
 * and the app-upgrade dialog. The dialog compares version strings and keeps the time a
 * recommendation was last declined in shared preferences.
 */
package org.talnoro.android.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import org.talnoro.android.BuildConfig;
import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.model.EpicActivity;
import org.talnoro.android.model.appUpdate.AppUpdateData;
import org.joda.time.DateTime;

public class ConfigurationUtil {

	/**
	 * Whichever of getInstance or getTestInstance runs first decides where the values come from
	 * for the rest of the process.
	 */
	private static ConfigurationUtil mInstance = null;
	
	/**
	 * Stays null when loading throws before it is assigned, and getConfigValue would then fail.
	 */
	private Properties mConfigValues;
	
	/**
	 * Read once at load; a config with no env property leaves it null, which yields the prefix
	 * "null".
	 */
	private String env;
	
	private ConfigurationUtil() {
		loadConfigValues();
	}
	
	private ConfigurationUtil(File configFile) {
		InputStream is = null;
		try {
			is = new FileInputStream(configFile);
			mConfigValues = new Properties();
			mConfigValues.load(is);
			env = mConfigValues.getProperty("env");
		} catch (Exception e) {
			Logger.LogError(getClass().getName(), "Failed to load configuration properties.", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioEx) {
					Logger.LogWarn(ConfigurationUtil.class.getName(), "failed to close input stream", ioEx);
				}
			}
		}
	}
	
	private void loadConfigValues() {
		Resources res = GHApplication.GetApplication().getResources();
		AssetManager assetManager = res.getAssets();
		try (InputStream is = assetManager.open("ghc.properties")) {
			mConfigValues = new Properties();
			mConfigValues.load(is);
			env = mConfigValues.getProperty("env");
		} catch (IOException e) {
			Logger.LogError(getClass().getName(), "Failed to load configuration properties.", e);
		}
	}
	
	public static ConfigurationUtil getInstance() {
		synchronized (ConfigurationUtil.class) {
			if (mInstance == null) {
				mInstance = new ConfigurationUtil();
			}
			return mInstance;
		}
	}
	
	/**
	 * If an instance already exists, configFile is ignored and the existing one is returned.
	 */
	public static ConfigurationUtil getTestInstance(File configFile) {
		synchronized (ConfigurationUtil.class) {
			if (mInstance == null) {
				mInstance = new ConfigurationUtil(configFile);
			}
			return mInstance;
		}
	}
	
	public String getConfigValue(String key) {
		// With env "Prod" and key "x", "Prod.x" is looked up first and "x" only when "Prod.x" is
		// absent.
		String envKey = String.format("%s.%s", env, key);
		return mConfigValues.containsKey(envKey) ? 
				mConfigValues.getProperty(envKey) :
					mConfigValues.getProperty(key);
	}
	
	public boolean locationsRefreshIsDue(DateTime refDate) {
		if (refDate != null) {
			// The value is whole days, trimmed; with 7 the refresh is due once refDate plus 7 days
			// is in the past. A null refDate, a missing value or a non-number all give false.
			String updateConfigValue = getConfigValue("locationDataUpdateFrequencyDays");
			if (updateConfigValue != null) {
				try {
					int updateFreqDays = Integer.parseInt(updateConfigValue.trim());
					DateTime dueDate = refDate.plusDays(updateFreqDays);
					return dueDate.isBeforeNow();
				} catch (NumberFormatException nfe) {
					Logger.LogError("org.talnoro.android.utilities.ConfigurationUtil locationsRefreshIsDue", 
							"Failed to parse int for property locationDataUpdateFrequencyDays", nfe);
				}
			}
		}
		return false;
	}
	
	public boolean waitTimesRefreshIsDue(DateTime refDate) {
		if (refDate != null) {
			// Same rule as the location check, counted in minutes: a value of 30 makes the refresh
			// due 30 minutes after refDate.
			String updateConfigValue = getConfigValue("waitTimesDataUpdateFrequencyMin");
			if (updateConfigValue != null) {
				try {
					int updateFreqMins = Integer.parseInt(updateConfigValue.trim());
					DateTime dueDate = refDate.plusMinutes(updateFreqMins);
					return dueDate.isBeforeNow();
				} catch (NumberFormatException nfe) {
					Logger.LogError("org.talnoro.android.utilities.ConfigurationUtil waitTimesRefreshIsDue", 
							"Failed to parse int for property waitTimesDataUpdateFrequencyMin", nfe);				
				}
			}
		}
		return false;
	}

	/**
	 * Shows a feature's entry only when ghc.properties does not list the feature (an EpicActivity
	 * name) under disabledFeatures.
	 */
	public static void checkFeatureAvailability(View view, EpicActivity feature) {
		if (view == null || feature == null) return;
		String disabled = getInstance().getConfigValue("disabledFeatures");
		boolean available = true;
		if (disabled != null) {
			// The list is comma-separated with spaces trimmed, and each entry must equal the enum
			// constant name exactly, case included.
			for (String name : disabled.split(",")) {
				if (name.trim().equals(feature.name())) available = false;
			}
		}
		view.setVisibility(available ? View.VISIBLE : View.GONE);
	}

	/**
	 * Compares the app's version with the configuration's upgrade rules: below aos_app_version the
	 * member must update (the dialog can't be passed); below aos_app_version_recommended the update
	 * is offered again every aos_app_recommended_days. Off the main thread the caller waits until
	 * the dialog is answered, so a forced one holds it for good.
	 */
	public static void appUpgradeVersion(Activity activity) {
		AppUpdateData data = AppUpdateData.getLastLoadedContent();
		if (data == null || data.getAppUpgrade() == null) return;
		AppUpdateData.AppUpgrade upgrade = data.getAppUpgrade();
		// A negative compareVersions result means the installed version is below the required one.
		boolean force = compareVersions(BuildConfig.VERSION_NAME, upgrade.getAos_app_version()) < 0;
		// A recommendation applies only when no update is forced, the app is below the recommended
		// version and the reminder interval has run out.
		boolean recommend = !force && compareVersions(BuildConfig.VERSION_NAME, upgrade.getAos_app_version_recommended()) < 0
				&& recommendationDue(activity, upgrade.getAos_app_recommended_days());
		if (!force && !recommend) return;

		// The button handlers count this down, and a waiting background caller resumes at that
		// point.
		CountDownLatch answered = new CountDownLatch(1);
		activity.runOnUiThread(() -> {
			UserAccountUtil.setForceUpgradeAlertShowing(force);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity)
					.setTitle(R.string.app_upgrade_title)
					.setMessage(force ? R.string.app_upgrade_required_message : R.string.app_upgrade_recommended_message)
					.setCancelable(false)
					.setPositiveButton(R.string.app_upgrade_update, (dialog, which) -> {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgrade.getAos_app_url())));
							answered.countDown();
					});
			// Only a recommended update gets a Later button.
			if (!force) {
				builder.setNegativeButton(R.string.app_upgrade_later, (dialog, which) -> {
					// Declining stores the current time, so the next offer waits another full
					// interval.
					upgradePreferences(activity).edit().putLong(RECOMMENDED_SHOWN, System.currentTimeMillis()).apply();
					answered.countDown();
				});
			}
			AlertDialog alert = builder.show();
			// The listener is replaced after show so that tapping Update opens the store link
			// without closing the dialog, and the latch is never counted down.
			if (force) {
				alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgrade.getAos_app_url()))));
			}
		});
		// Waiting on the main thread would block the thread that must show and answer the dialog,
		// so only other threads wait.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			try {
				answered.await();
			} catch (InterruptedException e) {
				// Restores the interrupt flag that await cleared, so the caller can still see it.
				Thread.currentThread().interrupt();
			}
		}
	}

	private static final String RECOMMENDED_SHOWN = "upgrade_recommended_shown";

	private static SharedPreferences upgradePreferences(Activity activity) {
		return activity.getSharedPreferences("app_upgrade", Activity.MODE_PRIVATE);
	}

	private static boolean recommendationDue(Activity activity, String days) {
		// With no stored time the value is 0, the epoch, so the first recommendation is due at
		// once.
		long shown = upgradePreferences(activity).getLong(RECOMMENDED_SHOWN, 0);
		int every;
		try {
			// A missing or non-numeric interval counts as 0 days, which makes every check due.
			every = days == null ? 0 : Integer.parseInt(days.trim());
		} catch (NumberFormatException e) {
			every = 0;
		}
		return new DateTime(shown).plusDays(every).isBeforeNow();
	}

	/** Compares dotted versions number by number ("5.10" > "5.9"); a missing version counts as lowest. */
	static int compareVersions(String a, String b) {
		// An empty target returns 1 and a null current version returns -1. For "5.10" against
		// "5.9", the first parts match at 5 and 10 > 9 gives a positive result. Missing parts
		// count as 0, so "5.2" equals "5.2.0".
		if (b == null || b.trim().isEmpty()) return 1;
		if (a == null) return -1;
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int xi = i < x.length ? parseOrZero(x[i]) : 0;
			int yi = i < y.length ? parseOrZero(y[i]) : 0;
			if (xi != yi) return Integer.compare(xi, yi);
		}
		return 0;
	}

	private static int parseOrZero(String part) {
		try {
			// Non-digits are stripped first, so "3-beta" reads as 3 and a part with no digits
			// falls to 0.
			return Integer.parseInt(part.replaceAll("[^0-9]", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
