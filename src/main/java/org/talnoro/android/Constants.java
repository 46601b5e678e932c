/*
 * Collects the shared string constants: the preferences file name and its keys, keys for saved
 * login values, local filenames for the location and wait-time data, keys for their last-updated
 * stamps, and the text of member-identity GraphQL requests. The class is final and cannot be
 * instantiated, so its members are reached statically.
 */
package org.talnoro.android;

public final class Constants {
    /**
     * A private constructor stops instances from being made; every member here is static.
     */
    private Constants(){}
	
	// Application preferences name
	public static final String PREFERENCES_NAME = "org.talnoro.android";
	
	// Application preference constants
	public static final String LOCATION_IMAGE_CACHE_AGE_LIMIT_PROPERTY = "locationImageCacheAgeLimitDays";
	public static final String SYMPTOM_CHECKER_URL_PROPERTY = "symptomCheckerUrl";
	public static final String MY_CHART_URL_PROPERTY = "myChartUrl";
	public static final String LOCATION_UPDATE_URL_PROPERTY = "locationsUpdateUrl";
	public static final String WAITTIMES_UPDATE_URL_PROPERTY = "waitTimesUpdateUrl";
	/**
	 * The two refresh-frequency keys name different units: days for location data, minutes for
	 * wait-time data.
	 */
	public static final String LOCATION_DATA_UPDATE_FREQ_DAYS_PROPERTY = "locationDataUpdateFrequencyDays";
	public static final String WAITTIMES_DATA_UPDATE_FREQ_MINS_PROPERTY = "waitTimesDataUpdateFrequencyMin";
	public static final String DEFAULT_DATA_TIMESTAMP = "2001-01-01 01:00:00";
	public static final String LOG_LEVEL_PROPERTY = "logLevel"; 

    // MyCare login specific constants
	public static final String MEMBER_ID = "member_id";
	public static final String MEMBER_PASSWORD = "member_password";
	public static final String PREFERRED_LOCATION = "preferred_location";
	public static final String SAVE_LOGIN = "save_login";
	
	// Manifest filenames
	public static final String LOCATION_MANIFEST_FILENAME = "GHLocations.dat";
	/**
	 * Each data set has a .dat manifest file and a .json file under separate names, one pair for
	 * locations and one for wait times.
	 */
	public static final String LOCATIONS_LOCAL_JSON_FILENAME = "GHLocations.json";
	public static final String WAITTIME_MANIFEST_FILENAME = "GHWaitTimes.dat";
	public static final String WAITTIMES_LOCAL_JSON_FILENAME = "GHWaitTimes.json";
	
	// Manifest last updated date strings
	public static final String WAITTIMES_UPDATED_DATE = "waitTimesUpdatedDate";
	public static final String LOCATIONS_UPDATED_DATE = "locationsUpdatedDate";

	// Member-identity GraphQL queries (posted as {"query": ...} to midsBaseUrl + "graph")
	public static final String MIDS_GET_ACC_DETAILS = "query {my{email phones{areaCode phoneNumber} profile{mfaEnrolled}}}";
	/**
	 * Requests just the MFA enrollment flag, the last field that MIDS_GET_ACC_DETAILS also
	 * returns.
	 */
	public static final String MIDS_GET_MFA = "query {my{profile{mfaEnrolled}}}";
	/** MFA_VALUE is replaced by true or false. */
	public static final String MIDS_MFA_FLAG = "mutation {updateProfile(mfaEnrolled:MFA_VALUE){mfaEnrolled}}";
	/** relationshipID is replaced by the proxy relationship id of the patient shown. */
	public static final String MIDS_SURFACE_APPOINTMENTS_QUERY_PROXY = "query {myProxy(relId:\"relationshipID\"){id relId mrn futureAppointments(count:1){date visitType contactIds{csnDecrypted} provider{address name phone{scheduling general}}}}}";
}
