package org.talnoro.android.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.webkit.CookieManager;

public class NetworkUtil {
	private ConnectivityManager mConnectivityManager;
	private Context mContext;

	public NetworkUtil(Context context) {
		mContext = context;
		mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Returns true if any connectivity exists
	 *
	 * @return Returns true if any connectivity exists
	 */
	public boolean isOnline() {
		// No active network means offline, and the wifi and cell checks are skipped.
		NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) return false;
		boolean isNetworkAvailable = networkInfo.isConnected();
		isNetworkAvailable |= isOnWifi();
		isNetworkAvailable |= isOnCell();
		return isNetworkAvailable;
	}

	/**
	 * Returns true if device is connected to the WIFI network
	 *
	 * @param networkInfo the network to check
	 * @return Returns true if device is connected to the WIFI network
	 */
	private boolean isOnWifi(NetworkInfo networkInfo) {
		// WiMAX counts as wifi here, so it is never reported as cellular.
		return (networkInfo != null) && (networkInfo.isConnected()) &&
				((networkInfo.getType() == ConnectivityManager.TYPE_WIFI) ||
						(networkInfo.getType() == ConnectivityManager.TYPE_WIMAX));
	}

	/**
	 * Returns true if device is connected to the WIFI network
	 *
	 * @return Returns true if device is connected to the WIFI network
	 */
	boolean isOnWifi() {
		NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
		return isOnWifi(networkInfo);
	}

	/**
	 * Returns true if device is connected to the Cellular network
	 *
	 * @param networkInfo the network to check
	 * @return Returns true if device is connected to the Cellular network
	 */
	private boolean isOnCell(NetworkInfo networkInfo) {
		// if we're in airplane mode, we don't show cell
		return (!isAirplaneModeOn()) && (networkInfo != null) && (!isOnWifi(networkInfo)) && (networkInfo.isConnected());
	}

	/**
	 * Returns true if device is connected to the Cellular network
	 *
	 * @return Returns true if device is connected to the Cellular network
	 */
	boolean isOnCell() {
		NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
		return isOnCell(networkInfo);
	}

	/**
	 * Returns true if Airplane mode is turned on
	 *
	 * @return Returns true if Airplane mode is turned on
	 */
	private boolean isAirplaneModeOn() {
		// A missing airplane-mode setting reads as 0, which means off.
		return Settings.Global.getInt(mContext.getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	/**
	 * Get the cookie that's stored in the android webview cookie manager
	 *
	 * @param siteName:  The URL of the site that the cookie is for
	 * @param cookieKey: The key we're looking for
	 * @return the value of the last matching cookie, or null if none matches
	 */
	public static String getCookie(String siteName, String cookieKey) {
		CookieManager cookieManager = android.webkit.CookieManager.getInstance();
		String cookies = cookieManager.getCookie(siteName);
		if (cookies == null) {
			return null;
		}
		String value = null;
		// Entries are split on ';' and matched when their text contains cookieKey anywhere, so the
		// last matching entry wins. For "a=1; b=2" and key "b", the result is "2", the text
		// between the first and second '='.
		String[] temp = cookies.split(";");
		for (String ar1 : temp) {
			if (ar1.contains(cookieKey)) {
				String[] temp1 = ar1.split("=", -1);
				value = temp1[1];
			}
		}
		return value;
	}
}
