package org.talnoro.android.utilities;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.talnoro.android.GHApplication;
import org.joda.time.DateTime;

public class ConfigurationUtil {

	private static ConfigurationUtil mInstance = null;
	
	private Properties mConfigValues;
	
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
		try {
			InputStream is = assetManager.open("ghc.properties");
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
	
	public static ConfigurationUtil getTestInstance(File configFile) {
		synchronized (ConfigurationUtil.class) {
			if (mInstance == null) {
				mInstance = new ConfigurationUtil(configFile);
			}
			return mInstance;
		}
	}
	
	public String getConfigValue(String key) {
		String envKey = String.format("%s.%s", env, key);
		return mConfigValues.containsKey(envKey) ? 
				mConfigValues.getProperty(envKey) :
					mConfigValues.getProperty(key);
	}
	
	public boolean locationsRefreshIsDue(DateTime refDate) {
		if (refDate != null) {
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
}
