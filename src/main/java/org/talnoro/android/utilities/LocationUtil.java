/*
 * Looks up an address with the public Google geocoding HTTP endpoint and turns the first result's
 * coordinates into a GeoPoint in microdegrees. It also checks location services and the
 * fine-location permission, requests precise or approximate location, and shows the disclosure
 * dialog that comes before that request. getLocationInfo returns a JSONObject even on failure,
 * while getGeoPoint throws IllegalArgumentException when the response holds no result.
 */
package org.talnoro.android.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.talnoro.android.R;

import com.google.android.maps.GeoPoint;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtil {

	private static String TAG_NAME = LocationUtil.class.getName();

	private LocationUtil() {
	}

	public static JSONObject getLocationInfo(String address) {
		String encodedAddress = null;
		try {
			// UTF-8 is supported on every Java platform, so this catch is not reached in practice.
			encodedAddress = URLEncoder.encode(address, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			Logger.LogWarn(TAG_NAME, "Failed to url encode address", e1);
		}
		HttpGet httpGet = new HttpGet(
				"http://maps.google.com/maps/api/geocode/json?address=" + encodedAddress
						+ "&sensor=false");
		// A new client is created per call and shut down in finally, so no connections outlive the
		// lookup.
		HttpClient client = new DefaultHttpClient();
		HttpResponse response;
		StringBuilder stringBuilder = new StringBuilder();
		InputStream stream = null;
		try {
			response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();
			stream = entity.getContent();
			InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
			int b;
			// The body is read one character at a time into the builder.
			while ((b = reader.read()) != -1) {
				stringBuilder.append((char) b);
			}
		} catch (Exception e) {
			Logger.LogWarn(TAG_NAME, "Location lookup from Google http geocoding service failed.",
					e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					Logger.LogWarn(TAG_NAME, "failed to close input stream", e);
				}
			}
			client.getConnectionManager().shutdown();
		}

		// Starts as an empty object so that a parse failure still returns a non-null result;
		// getGeoPoint on an empty object throws.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(stringBuilder.toString());
		} catch (JSONException e) {
			Logger.LogWarn(TAG_NAME,
					"Failed to parse JSON returned from Google http geocoding service.", e);

		}

		return jsonObject;
	}

	public static GeoPoint getGeoPoint(JSONObject jsonGeocodeResponse) {
		return createGeoPointFromDegrees(getLatFromJSON(jsonGeocodeResponse),
				getLonFromJSON(jsonGeocodeResponse));
	}

	public static GeoPoint createGeoPointFromDegrees(double lat, double lon) {
		return new GeoPoint(LocationUtil.convertToMicroDegrees(lat), LocationUtil.convertToMicroDegrees(lon));
	}

	public static int convertToMicroDegrees(double degrees) {
		// Rounds to the nearest microdegree: 41.878113 becomes 41878113. Latitudes and longitudes
		// fit well within the int range.
		return (int) Math.round(degrees * 1000000.0);
	}
	
	public static boolean isPreferredLocationSet(String preferredCentralIdStr) {
		// A blank string or the marker "-1" both mean no preferred location is set.
		return !StringUtils.isBlank(preferredCentralIdStr) && !"-1".equals(preferredCentralIdStr);
	}

	// called from getGeoPoint()
	private static double getLatFromJSON(JSONObject jsonGeocodeResponse) {
		double lat = 0.;

		try {
			JSONArray jResultsArr = (JSONArray) jsonGeocodeResponse
					.get("results");
			// Only the first entry of results is used, and an empty array throws JSONException
			// here.
			lat = jResultsArr.getJSONObject(0).getJSONObject("geometry").getJSONObject("location")
					.getDouble("lat");
		} catch (JSONException je) {
			Logger.LogWarn(TAG_NAME,
					"Could not parse GeoPoint from JSON returned from Google geocoding service.",
					je);
			// The checked exception is rethrown as unchecked, so callers of getGeoPoint must
			// handle IllegalArgumentException.
			throw new IllegalArgumentException("No location in the geocoding response", je);
		}

		return lat;
	}

	private static double getLonFromJSON(JSONObject jsonGeocodeResponse) {
		double lon = 0.;

		try {
			JSONArray jResultsArr = (JSONArray) jsonGeocodeResponse
					.get("results");
			lon = jResultsArr.getJSONObject(0).getJSONObject("geometry").getJSONObject("location")
					.getDouble("lng");
		} catch (JSONException je) {
			Logger.LogWarn(TAG_NAME,
					"Could not parse GeoPoint from JSON returned from Google geocoding service.",
					je);
			throw new IllegalArgumentException("No location in the geocoding response", je);
		}

		return lon;
	}

	/** Location services (GPS or network) are on. */
	public static boolean isLocationEnabled(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A null service counts as disabled.
		return manager != null && manager.isLocationEnabled();
	}

	public static boolean isFineLocationPermissionGranted(Context context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED;
	}

	/** Asks for precise or approximate location, whichever the member allows. */
	public static void requestFineORCoarseLocationPermission(Activity activity, int requestCode) {
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
	}

	/**
	 * The prominent disclosure shown before the first location request: why the app uses the
	 * location. Going on records it as shown and asks for the permission.
	 */
	public static void showLocationDisclosureDialog(Context context, Activity activity, int requestCode) {
		// The showing flag is raised before the dialog appears. The dialog cannot be cancelled, so
		// it is cleared only by the button.
		UserAccountUtil.setLocationContentShowing(true);
		new AlertDialog.Builder(context)
				.setTitle(R.string.LocationDisclosure_title)
				.setMessage(R.string.LocationDisclosure_message)
				.setCancelable(false)
				.setPositiveButton(R.string.LocationDisclosure_button_text, (dialog, which) -> {
					// The disclosure is recorded as shown before the permission prompt appears.
					UserAccountUtil.setWasLocationDisclosureShown(context, true);
					UserAccountUtil.setLocationContentShowing(false);
					requestFineORCoarseLocationPermission(activity, requestCode);
				})
				.show();
	}
}
