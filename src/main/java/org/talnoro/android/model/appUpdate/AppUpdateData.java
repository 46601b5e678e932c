/*
 * Holds app configuration parsed from JSON by Gson: an upgrade block of version strings and a
 * link, a login-mode flag, and chat flags for three environments. getLastLoadedContent asks the
 * shared DataAccess instance for its config manifest and returns that manifest's content, or null
 * when no manifest is loaded. Callers reach each nested object through a plain getter, and any of
 * them may be null when its JSON key was absent.
 */
package org.talnoro.android.model.appUpdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.talnoro.android.model.ConfigManifest;
import org.talnoro.android.model.DataAccess;

public class AppUpdateData {

	@SerializedName("app_upgrade_conf_aOS")
	@Expose
	private AppUpgrade appUpgrade;

	@SerializedName("app_siteminder_conf")
	@Expose
	private AppSiteminderConfig siteminderConfig;

	@SerializedName("genesysChat")
	@Expose
	private GenesysFeatureFlag genesysFeatureFlag;

	public AppUpgrade getAppUpgrade() {
		return appUpgrade;
	}

	public AppSiteminderConfig getSiteminderConfig() {
		return siteminderConfig;
	}

	public GenesysFeatureFlag getGenesysFeatureFlag() {
		return genesysFeatureFlag;
	}

	public static AppUpdateData getLastLoadedContent() {
		ConfigManifest manifest = DataAccess.getInstance().getConfigManifest();
		return manifest == null ? null : manifest.getContent();
	}

	/**
	 * The lookup result is discarded, so the only effect is whatever the DataAccess calls
	 * themselves do.
	 */
	public static void prepareLocalFileVersion() {
		getLastLoadedContent();
	}

	public static class AppUpgrade implements Serializable {

		/**
		 * This is the Java serialization version. Changing it makes instances serialized earlier
		 * fail to deserialize.
		 */
		private static final long serialVersionUID = 7859465375019634845L;

		@SerializedName("aos_app_version")
		@Expose
		String aos_app_version;

		@SerializedName("aos_app_url")
		@Expose
		String aos_app_url;

		@SerializedName("aos_app_version_recommended")
		@Expose
		String aos_app_version_recommended;

		/**
		 * The day count is kept as a String, like the versions, so any numeric use needs the
		 * caller to parse it.
		 */
		@SerializedName("aos_app_recommended_days")
		@Expose
		String aos_app_recommended_days;

		public String getAos_app_recommended_days() {
			return aos_app_recommended_days;
		}

		public String getAos_app_version() {
			return aos_app_version;
		}

		public String getAos_app_version_recommended() {
			return aos_app_version_recommended;
		}

		public String getAos_app_url() {
			return aos_app_url;
		}
	}

	public static class AppSiteminderConfig implements Serializable {
		@SerializedName("siteminder_login_enabled_flag")
		@Expose
		boolean siteminderLoginEnabledFlag;

		public boolean getSiteminderLoginEnabledFlag() {
			return siteminderLoginEnabledFlag;
		}
	}

	public static class GenesysFeatureFlag implements Serializable {
		/**
		 * Hyphenated keys are not valid Java identifiers, hence the explicit names. A missing key
		 * leaves its flag false.
		 */
		@SerializedName("genesysActive-prod")
		@Expose
		boolean genesysActiveProd;

		@SerializedName("genesysActive-qa")
		@Expose
		boolean genesysActiveQA;

		@SerializedName("genesysActive-dev")
		@Expose
		boolean genesysActiveDev;

		public boolean getGenesysActiveDev() {
			return genesysActiveDev;
		}

		public boolean getGenesysActiveQA() {
			return genesysActiveQA;
		}

		public boolean getGenesysActiveProd() {
			return genesysActiveProd;
		}
	}
}
