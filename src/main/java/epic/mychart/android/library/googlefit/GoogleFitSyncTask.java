/*
 * Pulls health data points from Google Fit in the background and turns them into numeric
 * FlowsheetReadings for one user. doInBackground checks its inputs and computes a start date
 * daysBack days in the past. It then reduces the requested types so the blood-pressure pair is
 * fetched once, and calls fetchReadings for each distinct Fit request. fetchReadings obtains a
 * cached or fresh access token, downloads the data points and records paging tokens in the shared
 * pageTokens map. It also converts units and merges same-day step and distance values. The last
 * reading time per type and the overall last sync time are kept through PrefUtils. onPostExecute
 * then passes the readings and pageTokens to the callback, or reports no data.
 */
package epic.mychart.android.library.googlefit;

import android.content.Context;
import android.net.Network;
import android.os.AsyncTask;

import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.google.android.gms.auth.GoogleAuthException;

import epic.mychart.android.library.trackmyhealth.FlowsheetDataType;
import epic.mychart.android.library.trackmyhealth.FlowsheetReading;
import epic.mychart.android.library.trackmyhealth.FlowsheetReadingExternalSource;
import epic.mychart.android.library.trackmyhealth.FlowsheetRowValueType;
import epic.mychart.android.library.utilities.ActivityNavigator;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.LocaleUtil;
import epic.mychart.android.library.utilities.PrefUtils;
import epic.mychart.android.library.utilities.StringHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoogleFitSyncTask extends AsyncTask<Void, Void, List<FlowsheetReading>> {

	/**
	 * Unit string per flowsheet type value, copied from the caller and passed to googleFitToCache;
	 * a missing type yields a null unit.
	 */
	private final Map<Integer, String> typeUnits = new HashMap<>();
	/**
	 * Written only by fetchReadings during the background run and read in onPostExecute, which
	 * AsyncTask runs after doInBackground finishes.
	 */
	private final Map<Integer, String> pageTokens = new HashMap<>();
    private SyncCallback callback;
	private Network network;
	private Context context;
	private String errorTag;
	private String userId;
	private String clientId;
	private String accountName;
	private String authScope;
	private int daysBack;
	private int[] dataTypes;

	/**
	 * Both methods are invoked from onPostExecute; exactly one of them runs per task.
	 */
	interface SyncCallback {

		void onNoData();

        void onReadingsLoaded(List<FlowsheetReading> readings, Map<Integer, String> pageTokens);
	}

	/**
	 * PrefUtils is initialised here so the preference reads and writes done later in
	 * doInBackground have a context.
	 */
	GoogleFitSyncTask(Context applicationContext, String errorTag, String userId, String clientId,
					  String accountName, String authScope, int daysBack, int[] dataTypes,
					  Map<Integer, String> typeUnits, Network network, SyncCallback callback) {
		this.context = applicationContext;
		this.errorTag = errorTag;
		this.userId = userId;
		this.clientId = clientId;
		this.accountName = accountName;
		this.authScope = authScope;
		this.daysBack = daysBack;
		this.dataTypes = dataTypes;
		this.typeUnits.clear();
		this.typeUnits.putAll(typeUnits);
		this.network = network;
        this.pageTokens.clear();
        this.callback = callback;

		PrefUtils.initialize(context);
	}

	/**
	 * Keys are plain concatenations; for example, user "u1" and type 7 give "Last Readingu17".
	 */
	private static String lastReadingKey(String userId, int flowsheetDataType) {
		return "Last Reading" + userId + flowsheetDataType;
	}

	@Override
	protected List<FlowsheetReading> doInBackground(Void... params) {

		// A null result skips all fetching and later makes onPostExecute report no data.
		if (StringUtils.isNullOrWhiteSpace(userId)
		|| StringUtils.isNullOrWhiteSpace(clientId)
		|| dataTypes == null
		|| dataTypes.length == 0) {
			return null;
		}

		List<FlowsheetReading> readings = new ArrayList<>();
        boolean noRecentData = true;
		Date currentDate = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(currentDate);

		// For daysBack 7 this is the current moment seven days earlier, not the start of that day.
		cal.add(Calendar.DATE, -daysBack);
		//Translate OuR DAyS BaCk tO aN aCtUaL dAtE oBjEcT
		Date backDate = cal.getTime();
		int[] filteredDataTypes = filterDataTypes(dataTypes);
		// Holds the stored page token per type; a type with no entry yields null, which
		// fetchReadings treats as a first request.
		Map<Integer, String> lastSyncUnits = ReadingStore.getPageTokens(userId, filteredDataTypes);
		Set<String> googleFitDataTypes = new HashSet<>();
		for (int flowsheetDataType : filteredDataTypes) {
			FlowsheetDataType flowsheetDataTypeObject = FlowsheetDataType.toDataType(flowsheetDataType);
			// Types that share the same Fit request content are fetched once, by whichever comes
			// first in the filtered array, whose order follows set iteration.
			if (googleFitDataTypes.contains(flowsheetDataTypeObject.getGoogleFitRestRequestContent())) {
			 	continue;
			}
			googleFitDataTypes.add(flowsheetDataTypeObject.getGoogleFitRestRequestContent());

			try {
				List<FlowsheetReading> readingList = fetchReadings(backDate, currentDate,
						flowsheetDataType, lastSyncUnits.get(flowsheetDataType));
                // Only an empty result skips clearing noRecentData; a type that failed with an
                // exception still clears it, so "no data" is logged only when every fetch
                // succeeded with nothing.
                if (readingList.isEmpty()) {
                    continue;
				}

				readings.addAll(readingList);
			} catch (IllegalStateException | JSONException e) {
				GoogleFitLogger.logSyncError(context, flowsheetDataTypeObject, e, errorTag);
			}
            noRecentData = false;
		}

        if (noRecentData) {
            GoogleFitLogger.logSyncSuccessNoData(context, errorTag);
        }
        // The last sync time is stored even when every fetch failed.
        Calendar c = Calendar.getInstance(LocaleUtil.getCurrentLocale());
        GoogleFitSyncTask.this.setLastSyncTime(userId, c.getTimeInMillis());

		return readings;
	}

	private static String lastSyncKey(String userId) {
		return "Last Sync" + userId;
	}

	@Override
	protected void onPostExecute(List<FlowsheetReading> readings) {
		if (readings != null && !readings.isEmpty()) {
			callback.onReadingsLoaded(readings, pageTokens);
		} else {
			callback.onNoData();
		}
	}

	/**
	 * Removes duplicates and keeps at most one of the blood-pressure pair. Systolic alone is
	 * removed. Otherwise diastolic is removed, so {SYSTOLIC, DIASTOLIC, STEP} becomes {SYSTOLIC,
	 * STEP}, and fetchReadings then emits both pressures from the systolic points.
	 */
	private int[] filterDataTypes(int[] existingDataTypes) {
		Set<Integer> dataTypeSet = new HashSet<>();
		for (int i : existingDataTypes) {
			dataTypeSet.add(i);
		}

		if (dataTypeSet.contains(FlowsheetDataType.SYSTOLIC.getValue()) &&
				!dataTypeSet.contains(FlowsheetDataType.DIASTOLIC.getValue())) {
			dataTypeSet.remove(FlowsheetDataType.SYSTOLIC.getValue());
		} else {
			dataTypeSet.remove(FlowsheetDataType.DIASTOLIC.getValue());
		}

		int[] outputArray = new int[dataTypeSet.size()];

		int i = 0;
		for (int d : dataTypeSet) {
			outputArray[i] = d;
			i++;
		}
		return outputArray;
	}

	/**
	 * A saved token has the form "<token>&&&<expiry millis>". For example, "abc&&&5000" with the
	 * clock at 6000 counts as expired. Expired or malformed entries fall through to a new token
	 * request. The result is null when that request fails, and may be blank if the service returns
	 * a blank token.
	 */
	private String fetchAccessToken() {
		String token = ActivityNavigator.getSavedAccessToken(userId);
		if (!StringUtils.isNullOrWhiteSpace(token)) {
			String[] tokenArray = token.split("&&&");
			if (tokenArray.length != 2) {
				token = "";
			} else {
				try {
					Calendar calendar = Calendar.getInstance(); //current time
					long now = calendar.getTimeInMillis();
					long fetchedTime = Long.parseLong(tokenArray[1]);
					if (now > fetchedTime) {
						token = "";
					} else {
						token = tokenArray[0];
					}
				} catch (NumberFormatException ex) {
					token = "";
				}
			}
		}

		//If fetched token is invalid, re-authorize
		if (StringUtils.isNullOrWhiteSpace(token)) {
			token = null;
			AuthTokens tokenResult;
			try {
				tokenResult = GoogleFitClient.requestAccessToken(accountName, authScope, clientId, network);
			} catch (IOException e) {
				GoogleFitLogger.logConnectionFailed(context, e, errorTag);
				// token is null at this point, so a connection failure returns null just like the
				// auth branch.
				return token;
				//Let the user keep trying until we either succeed or hit an auth failure
			} catch (GoogleAuthException | JSONException e) {
				GoogleFitLogger.logReauthentication(context, e, errorTag);
				return null;
			}
			token = tokenResult.getAccessToken();

			// Only a non-blank token with a positive expiry is cached; otherwise the token is
			// still returned, and a blank one makes fetchReadings throw.
			if (!StringUtils.isNullOrWhiteSpace(token) && tokenResult.getExpirationTime() > 0) {
				GoogleFitWebService.saveAccessToken(context, userId, token, tokenResult.getExpirationTime());
			} else {
				GoogleFitLogger.logReauthentication(context, new IllegalStateException("Received blank access token"), errorTag);
			}
		}
		return token;
	}

	/**
	 * Seconds are always zeroed, and primaryInDay also zeroes hour and minute; milliseconds are
	 * left as they are. For example, 14:35:42.500 becomes 14:35:00.500, or 00:00:00.500 when
	 * primaryInDay is true.
	 */
	private FlowsheetReading createReading(int dataType, long time, String dataSourceIdString, boolean primaryInDay) {
		FlowsheetReading reading = new FlowsheetReading();
		reading.setExternalSource(FlowsheetReadingExternalSource.GOOGLE_FIT);
		reading.setDataType(dataType);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		if (primaryInDay) {
			c.set(Calendar.HOUR_OF_DAY, c.getActualMinimum(Calendar.HOUR_OF_DAY));
			c.set(Calendar.MINUTE, c.getActualMinimum(Calendar.MINUTE));
		}
		c.set(Calendar.SECOND, c.getActualMinimum(Calendar.SECOND));
		reading.setDate(c.getTime());
		reading.setValueType(FlowsheetRowValueType.NUMERIC);
		if (!primaryInDay && !StringUtils.isNullOrWhiteSpace(dataSourceIdString)) {
			//Identifies the source of the data point
			reading.setOriginalSource(StringHelper.sanitize(dataSourceIdString));
		}
		return reading;
	}

	/**
	 * Returns readings for one type from startTime onward, updates pageTokens and the stored last
	 * reading time, and throws IllegalStateException or JSONException for the caller to log. For
	 * steps and distance it can call itself once with an empty page token to fetch the detailed
	 * points.
	 */
	private List<FlowsheetReading> fetchReadings(
				Date startTime,
				Date endTime,
				int datastreamId,
				String requestPageToken) throws IllegalStateException, JSONException {

		List<FlowsheetReading> readings = new ArrayList<>();


		FlowsheetDataType flowsheetDataType = FlowsheetDataType.toDataType(datastreamId);
		// Thrown before any network work, so unsupported types cost no token request.
		if (flowsheetDataType.getGoogleFitValueType() == null) {
			throw new IllegalStateException("Google Fit Value type is null");
		}

		String token = fetchAccessToken();
		if (StringUtils.isNullOrWhiteSpace(token)) {
			throw new IllegalStateException("Access token null or empty");
		}

		// The initial token is recorded only on a first request; a nextPageToken in the response
		// overwrites it below.
		if (StringUtils.isNullOrWhiteSpace(requestPageToken)) {
			//Only set an initial page token when none was requested
			pageTokens.put(datastreamId, ReadingStore.getInitialPageToken());
		}

		String jsonString;

		//Tracks whether the previous request already failed authorization
		String randomFailArg = userId + datastreamId + "RandomFail";
		try {
			jsonString = GoogleFitClient.fetchDataPoints(
					token,
					startTime,
					endTime,
					datastreamId,
					requestPageToken,
					network);
		} catch (IOException e) {
			GoogleFitLogger.logConnectionFailed(context, e, errorTag);
			jsonString = "";
		} catch (GoogleAuthException e) {
			// The first auth failure for this user and type only sets the flag and logs; a second
			// consecutive one logs reauthentication and clears it.
			if (PrefUtils.getBoolean(randomFailArg, false)) {
				PrefUtils.putBoolean(randomFailArg, false);
				//We've already failed once so now we'll post up an error
				GoogleFitLogger.logReauthentication(context, e, errorTag);
			} else {
				PrefUtils.putBoolean(randomFailArg, true);
				//First failure: log it and allow a retry
				GoogleFitLogger.logInitialFailure(context, e, errorTag);
			}
			jsonString = "";
		}
		// Both failure branches leave an empty string and end here, so no readings are returned
		// for this type.
		if (StringUtils.isNullOrWhiteSpace(jsonString)) {
			throw new IllegalStateException("jsonString response is null");
		}

		// Any successful response resets the consecutive-failure flag.
		PrefUtils.putBoolean(randomFailArg, false);


		boolean isDistance = flowsheetDataType == FlowsheetDataType.DISTANCE_WALKING_RUNNING;
		boolean isSteps = flowsheetDataType == FlowsheetDataType.STEP_COUNT;
		boolean isBP = flowsheetDataType == FlowsheetDataType.SYSTOLIC;
		// Starting from the stored value means the stored last reading time never moves backwards.
		long mostRecentTime = getLastReadingTime(userId, datastreamId);
		JSONObject jsonObject = new JSONObject(jsonString);

		if (jsonObject.has("nextPageToken")) {
			String nextPageToken = jsonObject.getString("nextPageToken");
			if (!StringUtils.isNullOrWhiteSpace(nextPageToken)) {
				pageTokens.put(datastreamId, nextPageToken);
			}
		}

		JSONArray jsonReadingArray = null;
		int jsonArrayCount = 0;
		// Either response shape is accepted; a response with neither key is treated as an error.
		if (jsonObject.has("point")) {
			jsonReadingArray = jsonObject.getJSONArray("point");
			jsonArrayCount = jsonReadingArray.length();
		} else if (jsonObject.has("insertedDataPoint")) {
			jsonReadingArray = jsonObject.getJSONArray("insertedDataPoint");
			jsonArrayCount = jsonReadingArray.length();
		}

		if (jsonReadingArray == null) {
			throw new IllegalStateException("expected Json keys not found");
		}

		long minCombineTime = Long.MAX_VALUE;
		long maxCombineTime = 0;
		FlowsheetReading lastReading = null;
		for (int i = 0; i < jsonArrayCount; i++) {
			JSONObject readingJSONObject = jsonReadingArray.getJSONObject(i);
			// Times arrive as nanosecond strings; cutting the last six digits truncates to
			// milliseconds, so "12345678901" becomes 12345. Strings of six characters or fewer are
			// skipped.
			String time = readingJSONObject.getString("endTimeNanos");

			//Get rid of nanos and leave a close approximation in millis
			int timeLength = time.length();
			if (timeLength <= 6) {
				continue;
			}
			time = time.substring(0, time.length() - 6);
			long thisTime = Long.parseLong(time);
			// Points ending before the requested start are ignored and do not advance
			// mostRecentTime.
			if (thisTime < startTime.getTime()) {
				continue;
			}

			mostRecentTime = Math.max(mostRecentTime, thisTime);

			// With a page token, step and distance points only widen the day range here. The
			// detailed fetch below then reads those days again with an empty token, so that nested
			// call cannot recurse further.
			if ((isDistance || isSteps) && !StringUtils.isNullOrWhiteSpace(requestPageToken)) {
				//Record the range of daily readings so the detailed readings
				//in between can be fetched afterwards.
				minCombineTime = Math.min(minCombineTime, thisTime);
				maxCombineTime = Math.max(maxCombineTime, thisTime);
				continue;
			}

			JSONArray dataValuesJSONArray = readingJSONObject.getJSONArray("value");
			// Points without values are skipped, although their time has already advanced
			// mostRecentTime.
			if (dataValuesJSONArray.length() <= 0) {
				continue;
			}

			JSONObject dataValuesJSONObject = dataValuesJSONArray.getJSONObject(0);
			String dataSourceIdString = readingJSONObject.getString("originDataSourceId");
			FlowsheetReading reading;

			boolean primaryInDay = isDistance || isSteps;

			//Distance and step readings are truncated to the start of their day,
			//other readings to the minute.
			reading = createReading(datastreamId, thisTime, dataSourceIdString, primaryInDay);

			if (flowsheetDataType.getGoogleFitValueType() == GoogleFitValueType.INTEGER_VALUE) {
				// The converted value is truncated to an int by the cast.
				int intValue = (int) flowsheetDataType.googleFitToCache(
						dataValuesJSONObject.getInt(GoogleFitValueType.INTEGER_VALUE.getValueTypeString()),
						typeUnits.get(flowsheetDataType.getValue()));
				reading.setNumericValue(intValue);
				// lastReading is always the most recently added reading, so only points from the
				// same day that arrive consecutively are summed. Points ordered day A, day B, day
				// A yield two day-A readings.
				if (isSteps && lastReading != null && isSameReadingTime(lastReading, reading)) {
					//Add step counts from the same day to the previous reading
					lastReading.setNumericValue(lastReading.getNumericValue() + reading.getNumericValue());
				} else {
					readings.add(reading);
					lastReading = reading;
				}

			} else if (flowsheetDataType.getGoogleFitValueType() == GoogleFitValueType.FLOAT_POINT_VALUE) {

				double value = dataValuesJSONObject.getDouble(GoogleFitValueType.FLOAT_POINT_VALUE.getValueTypeString());
				String unit = typeUnits.get(flowsheetDataType.getValue());
				double floatValue = flowsheetDataType.googleFitToCache(value, unit);

				reading.setNumericValue(floatValue);

				if (isDistance && lastReading != null && isSameReadingTime(lastReading, reading)) {
					//Add distances from the same day to the previous reading
					lastReading.setNumericValue(lastReading.getNumericValue() + reading.getNumericValue());
				} else {
					readings.add(reading);
					lastReading = reading;
				}

				// The diastolic value is read from index 1 and converted with the systolic unit. A
				// value array with a single entry throws JSONException, which ends this type's
				// fetch.
				if (isBP) {
					//Diastolic pressure is the second entry of the value array
					JSONObject dataDiastolicJSONObject = dataValuesJSONArray.getJSONObject(1);
					value = dataDiastolicJSONObject.getDouble(GoogleFitValueType.FLOAT_POINT_VALUE.getValueTypeString());
					FlowsheetDataType diastolicDataType = FlowsheetDataType.DIASTOLIC;
					floatValue = diastolicDataType.googleFitToCache(value, unit);
					FlowsheetReading diastolicReading = createReading(diastolicDataType.getValue(), thisTime, dataSourceIdString, false);
					diastolicReading.setNumericValue(floatValue);
					readings.add(diastolicReading);
				}
			}
		}

		//Grab the detailed readings that we'll use to accurately sum up steps and distances
		if ((isDistance || isSteps) && maxCombineTime > 0) {
			String pageTokenBeforeDetail = pageTokens.get(datastreamId);
			readings.addAll(fetchReadings(DateUtil.getStartOfDay(new Date(minCombineTime)),
					DateUtil.getEndOfDay(new Date(maxCombineTime)),
					datastreamId, ""));
			if (pageTokenBeforeDetail == null) {
				pageTokens.remove(datastreamId);
			} else {
				pageTokens.put(datastreamId, pageTokenBeforeDetail);
			}
		}

		// The nested detail call stores its own time first; this outer write comes last and uses
		// the larger value.
		setLastReadingTime(userId, datastreamId, mostRecentTime);
		return readings;
	}

	/**
	 * Two readings match when DateUtil finds their dates on the same calendar day; time of day is
	 * ignored.
	 */
	private boolean isSameReadingTime(FlowsheetReading reading1, FlowsheetReading reading2) {
		return DateUtil.isSameDay(reading1.getDate(), reading2.getDate());
	}

	//region Most recent synced time management methods
	static long getLastReadingTime(String userId, int flowsheetDataType) {
		return PrefUtils.getLong(lastReadingKey(userId, flowsheetDataType), 0L);
	}

	private void setLastReadingTime(String userId, int flowsheetDataType, long lastSyncedTime) {
		PrefUtils.putLong(lastReadingKey(userId, flowsheetDataType), lastSyncedTime);
	}

	/**
	 * 0 means no sync has been recorded for this user.
	 */
	static long getLastSyncTime(String userId) {
		return PrefUtils.getLong(lastSyncKey(userId), 0L);
	}

	private void setLastSyncTime(String userId, long lastSyncedTime) {
		PrefUtils.putLong(lastSyncKey(userId), lastSyncedTime);
	}
	//endregion

}
