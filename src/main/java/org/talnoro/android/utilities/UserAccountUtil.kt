/*
 * Central helper for the signed-in user's session state: it reads and writes flags in Android
 * shared preferences, inspects response cookies, classifies teen and proxy accounts, and tracks
 * request correlation ids. Most state lives in the default preferences store, which clearAllPrefs
 * wipes while carrying over a fixed set of keys. Biometric, location-disclosure and date values
 * live in separately named preference files that this wipe does not touch. Teen checks match the
 * current person from the person manager against the in-memory user list, and setIsTeen caches the
 * result so getIsTeen can answer without repeating the lookup. The flags, proxy cookie dictionary
 * and correlation ids kept in this object's fields last only for the process.
 */
package org.talnoro.android.utilities

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.webkit.CookieManager

import epic.mychart.android.library.api.classes.WPAPIPersonManager
import epic.mychart.android.library.api.classes.WPAPIUserManager
import epic.mychart.android.library.api.interfaces.IWPPerson

import java.util.UUID

import okhttp3.Cookie
import okhttp3.HttpUrl

import org.apache.commons.lang.StringUtils
import org.talnoro.android.ErrorAlertDialogActivity
import org.talnoro.android.GHApplication
import org.talnoro.android.R
import org.talnoro.android.model.UserManager
import org.talnoro.android.model.UserType
import org.talnoro.android.security.ObscuredSharedPreferences
import org.talnoro.android.services.RestClient
import org.joda.time.DateTime
import org.joda.time.Years
import org.kp.kpsecurity.KPSecurity

object UserAccountUtil {
    /**
     * Preference key read by needToDoMyChartLogout and reset by resetDoMyChartLogout; an absent
     * key reads as false.
     */
    private val DO_MY_CHART_LOGOUT: String = "DO_MY_CHART_LOGOUT"
    const val BIOMETRIC_PREF: String = "biometric_pref"
    const val BIOMETRIC_LOGIN_TOGGLE_PREF = "biometric_login_toggle_pref"
    const val LOCATION_DISCLOSURE_PREF: String = "location_disclosure_pref"
    const val LOCATION_REQ_PREF: String = "location_request_pref"
    const val COOKIE_KEY: String = "Set-Cookie"
    private val HOME_ZIP: String = "home_zip"
    private val WORK_ZIP = "work_zip"
    private val SHOW_WELCOME_TOUR: String = "SHOW_WELCOME_TOUR_"
    const val FAKE_PASSWORD: String = "00000000"
    private val CURRENT_DATE: String = "current_date"
    const val DATE_KEY: String = "Date"
    @JvmStatic
    var isLocationContentShowing = false
    /**
     * Process-wide flag reached only through isTravellingMemberAvailable and
     * setIsTravellingMemberAvailable.
     */
    private var isTravellingMemberAvailable = false
    @JvmStatic
    var isForceUpgradeAlertShowing = false
    @JvmStatic
    var isSettingsPermissionsDisplaying = false
    /**
     * Cache of proxy cookie values keyed by patient name with punctuation and spaces stripped;
     * setProxyCookie replaces it whenever it receives a non-null dictionary and reuses it when it
     * receives null.
     */
    private var proxyDictionary:HashMap<String, String>? = null
    /**
     * Holds the most recent id from generateAndGetCorrelationId, while correlationIdList keeps
     * every id not yet removed.
     */
    var correlationId: String = ""
    @JvmStatic
    var correlationIdList = arrayListOf<String>()
    private val USER_AGENT = "user-agent"
    private val KEY_IS_TEEN_ACCOUNT = "is_teen_account"
    private val KEY_IS_TEEN = "is_teen"
    private val SHOW_WELCOME_TOUR_TEEN = "SHOW_WELCOME_TOUR_TEEN"

    @JvmStatic
    fun checkIsTeenPatient(): Boolean {
        // Any failure ends in the catch and reports not-teen: first throws when no user name
        // contains the current person's name, and the !! throws when there is no current person.
        try {
            var result = false

            // Matching is by substring and the first hit wins, so a current person named "Lee"
            // also matches an earlier user named "Leeann".
            val user  = UserManager.Singleton.usersList.first {
                it.name != null && it.name!!.contains(WPAPIPersonManager.getCurrentPerson()!!.name)
            }

            // Teen accounts are basic teen, verified teen or teen proxy
            if(user.type == UserType.BASIC_TEEN || user.type == UserType.VERIFIED_TEEN || user.type == UserType.TEEN_PROXY ){
                return true;
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    @JvmStatic
    fun getCurrentUserType(): String {
        try {

            // Same substring lookup as checkIsTeenPatient; the enum's string form is returned, and
            // "" signals no match or no current person.
            val user = UserManager.Singleton.usersList.first {
                it.name != null && it.name!!.contains(WPAPIPersonManager.getCurrentPerson()!!.name)
            }
            return "${user.type}"
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    @JvmStatic
    fun removeLeadingZeros(stringToFormat: String): String {
        val length = stringToFormat.length
        // Returns from the first non-zero character, so "00120" gives "120"; an all-zero input
        // such as "000" finds none and comes back unchanged, and "" stays "".
        for (i in 0 until length) {
            if (stringToFormat[i] != '0') {
                return stringToFormat.substring(i)
            }
        }
        return stringToFormat
    }

    @JvmStatic
    fun isPrimaryUser(): Boolean {
            val manager = WPAPIUserManager.getUser()
            // True only when a signed-in user exists, a current patient is selected, and that
            // patient's account id equals the user's own.
            return (manager != null && GHApplication.hasCurPatient() &&
                    manager.accountId == WPAPIPersonManager.getCurrentPerson()?.accountId)
        }

    fun setWelcomeTourIsShown(context: Context?) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = pref.edit()
        editor.putBoolean(SHOW_WELCOME_TOUR, false)
        // commit writes synchronously, so the flag is stored before the caller continues.
        editor.commit()
    }

    @JvmStatic
    fun getAge(dateOfBirth: String): Int {

        var dobYear: Int
        var dobMonth: Int
        var dobDay: Int

        // Expects hyphen-separated year, month and day numbers; a missing part throws an index
        // exception and a non-numeric part throws NumberFormatException, both left to the caller.
        val parts = dateOfBirth.split("-".toRegex()).toTypedArray()

        dobYear = Integer.parseInt(parts[0])
        dobMonth = Integer.parseInt(parts[1])
        dobDay = Integer.parseInt(parts[2])

        val today = DateTime.now();
        today.minusYears(18);

        val dob = DateTime(dobYear, dobMonth, dobDay, 0, 0, 0);
        // Counts whole years from midnight on the birth date to now, so a birth date one day short
        // of 16 years ago gives 15, and one exactly 16 years ago gives 16.
        val ageDelta = Years.yearsBetween(dob, today).years
        return ageDelta
    }

    @JvmStatic
    fun needToShowWelcomeTeen(context: Context?): Boolean {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        // Defaults to true, so the teen tour counts as pending until setWelcomeTeenIsShown stores
        // false.
        return pref.getBoolean(SHOW_WELCOME_TOUR_TEEN, true)
    }

    @JvmStatic
    fun setWelcomeTeenIsShown(context: Context?) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = pref.edit()
        editor.putBoolean(SHOW_WELCOME_TOUR_TEEN, false)
        editor.commit()
    }

    @JvmStatic
    fun getUsernameCookie(ghcSmUsername: String?, cookies: MutableList<String>): String {
        for (cookie in cookies) {
            // Case-insensitive prefix match against each raw cookie string in list order; the
            // first hit is returned whole, and "" means none matched.
            if (StringUtils.startsWithIgnoreCase(cookie, ghcSmUsername)) {
                return cookie
            }
        }
        return ""
    }

    @JvmStatic
    fun clearAllPrefs(context: Context?) {
        // Read before the clear below, because after clearing the key would fall back to its
        // default of true.
        val show = needToShowWelcomeTeen(context)
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val home = preferences.getString(HOME_ZIP, "")
        val work = preferences.getString(WORK_ZIP, "")
        val member_id = preferences.getString("member_id", "")
        val save_login = preferences.getBoolean("save_login", false)
        val location_request = preferences.getBoolean(LOCATION_REQ_PREF, false)

        // The obscured wrapper built over the same default preferences is cleared through its own
        // editor before the plain clear below.
        val encryptedSharedPreferences = ObscuredSharedPreferences(context, preferences)
        val edit = encryptedSharedPreferences.edit()
        edit.clear()
        edit.apply()

        //Clear all except remember me, memberId, zips and location request
        val editor = preferences.edit()
        // Android applies clear before any puts in the same editor, so the store ends up with only
        // the values read above plus the welcome-tour flag.
        editor.clear()
        editor.putString(HOME_ZIP, home)
        editor.putString(WORK_ZIP, work)
        editor.putString("member_id", member_id)
        editor.putBoolean("save_login", save_login)
        editor.putBoolean(LOCATION_REQ_PREF, location_request)
        //Set welcome tour tooltips to be completed/hidden
        editor.putBoolean("IS_WELCOME_TOUR_COMPLETED", true)
        editor.apply()

        // Restores the teen-tour flag only when it had already been set to false; a still-pending
        // tour needs nothing, since the cleared key reads as true again.
        if (!show) {
            setWelcomeTeenIsShown(context)
        }
    }

    @JvmStatic
    fun getMemberId(context: Context?): String? {
        val memberId = GHApplication.getUsername()
        // A username that is null or holds only spaces or control characters (trim drops every
        // char up to ' ') falls back to the stored member id, whose default is "".
        return if (memberId != null && memberId.trim { it <= ' ' }.isNotEmpty()) memberId else getMemberIdFromStorage(context)
    }

    @JvmStatic
    fun generateAndGetCorrelationId(): String {
        correlationId = UUID.randomUUID().toString()
        correlationIdList.add(correlationId)
        return correlationId
    }

    @JvmStatic
    fun anotherMemberIdWasStored(context: Context?): Boolean {
        // Plain equality, so a null username against the "" default counts as different and yields
        // true.
        return GHApplication.getUsername() != getMemberIdFromStorage(context)
    }

    @JvmStatic
    fun getMemberIdFromStorage(context: Context?): String? {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString("member_id", "")
    }

    @JvmStatic
    fun getMemberIdFromStorageBiometric(context: Context?): String? {
        // Reads the biometric member id through the security library's decryptData under a fixed
        // key; a null context throws at the !!.
        return KPSecurity.decryptData("biometric_user_id", context!!)
    }

    @JvmStatic
    fun getPasswordFromStorage(context: Context?): String? {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The password is read through the obscured wrapper rather than the plain store, with ""
        // as the default.
        return ObscuredSharedPreferences(context, preferences).getString("member_password", "")
    }

    @JvmStatic
    fun needToDoMyChartLogout(context: Context?): Boolean {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        return pref.getBoolean(DO_MY_CHART_LOGOUT, false)
    }

    @JvmStatic
    fun resetDoMyChartLogout(context: Context?) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = pref.edit()
        editor.putBoolean(DO_MY_CHART_LOGOUT, false)
        editor.commit()
    }

    @JvmStatic
    fun getRememberMe(context: Context?): Boolean {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        return pref.getBoolean("save_login", false)
    }

    @JvmStatic
    fun getRememberMeBiometric(context: Context): Boolean {
        // Biometric settings sit in their own preference file, so clearAllPrefs, which clears only
        // the default store, leaves them in place.
        val pref = context.getSharedPreferences(BIOMETRIC_PREF, Context.MODE_PRIVATE)
        return pref.getBoolean("biometric_save_login", false)
    }

    @JvmStatic
    fun setRememberMeBiometric(context: Context, rememberMe: Boolean) {
        val sharedPrefs = context.getSharedPreferences(BIOMETRIC_PREF, Context.MODE_PRIVATE)
        val editor = sharedPrefs.edit()
        editor.putBoolean("biometric_save_login", rememberMe)
        editor.apply()
    }

    @JvmStatic
    fun setToggleForBiometricLogin(context: Context, toggleState: Boolean) {
        val sharedPrefs = context.getSharedPreferences(BIOMETRIC_LOGIN_TOGGLE_PREF, Context.MODE_PRIVATE)
        val editor = sharedPrefs.edit()
        editor.putBoolean("use_biometrics_to_login", toggleState)
        editor.apply()
    }

    @JvmStatic
    fun getWasLocationDisclosureShown(context: Context): Boolean {
        // Same separate-file pattern as the biometric flags, defaulting to false; the setter's
        // rememberMe parameter is just this disclosure flag.
        val pref = context.getSharedPreferences(LOCATION_DISCLOSURE_PREF, Context.MODE_PRIVATE)
        return pref.getBoolean("LOCATION_DISCLOSURE", false)
    }

    @JvmStatic
    fun setWasLocationDisclosureShown(context: Context, rememberMe: Boolean) {
        val sharedPrefs = context.getSharedPreferences(LOCATION_DISCLOSURE_PREF, Context.MODE_PRIVATE)
        val editor = sharedPrefs.edit()
        editor.putBoolean("LOCATION_DISCLOSURE", rememberMe)
        editor.apply()
    }

    @JvmStatic
    val isAuthorized: Boolean
        get() {
            val spUtil = GHApplication.getStringsUrlsUtil()
            val url = spUtil.getDomainStringUrl(R.string.myChartUrl)
            // Checks only that the web view cookie store holds some cookie for the configured URL,
            // not its expiry or which cookie it is.
            return CookieManager.getInstance().getCookie(url) != null
        }

    @JvmStatic
    fun hasValidCookies(context: Context?, requestHeaders: Map<String, MutableList<String>>): Boolean {
        // Both Set-Cookie and Date headers must be present before the cookies are examined; a null
        // context then throws at the !!.
        if (doesMapHaveCookies(requestHeaders)) {
            val cookies = requestHeaders[COOKIE_KEY]
            return isMyChart(context!!, cookies!!)
        }
        return false
    }

    @JvmStatic
    fun isMyChart(context: Context, cookies: MutableList<String>): Boolean {
        // Takes the first cookie starting with the roles-cookie prefix resource; when none exists
        // ghc is null and containsIgnoreCase returns false.
        val ghc = cookies.find { StringUtils.startsWithIgnoreCase(it, context.getString(R.string.ghcRoles)) }
        return StringUtils.containsIgnoreCase(ghc, context.getString(R.string.myChartRole))
    }

    @JvmStatic
    fun setIsTeen(context: Context?) {
        // Recomputes teen status from the user list and caches it, so it gives a true result only
        // after the user list and current person are loaded.
        setIsTeen(context, UserAccountUtil.checkIsTeenPatient())
    }

    @JvmStatic
    fun setIsTeen(context: Context?, isTeen: Boolean) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = pref.edit()
        editor.putBoolean(KEY_IS_TEEN, isTeen)
        editor.commit()
    }

    @JvmStatic
    fun getIsTeen(context: Context?): Boolean {

        // Without a current patient the stored flag is ignored and false is returned, so the
        // cached value counts only while a patient is selected.
        if (!GHApplication.hasCurPatient()) {
            return false
        }

        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        return pref.getBoolean(KEY_IS_TEEN, false)
    }

    @JvmStatic
    fun setIsTeenAccount(context: Context?, isTeenAccount: Boolean) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = pref.edit()
        editor.putBoolean(KEY_IS_TEEN_ACCOUNT, isTeenAccount)
        editor.commit()
    }

    @JvmStatic
    fun getIsTeenAccount(context: Context?): Boolean {

        if (!GHApplication.hasCurPatient()) {
            return false
        }

        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        return pref.getBoolean(KEY_IS_TEEN_ACCOUNT, false)
    }

    @JvmStatic
    fun doesMapHaveCookies(requestHeaders: Map<String, MutableList<String>>?): Boolean {
        // Null or empty maps give false; requiring both keys is the precondition hasValidCookies
        // relies on.
        return requestHeaders != null && requestHeaders.size > 0 &&
                requestHeaders.containsKey(COOKIE_KEY) && requestHeaders.containsKey(DATE_KEY)
    }

    @JvmStatic
    fun setProxyCookie(patient: IWPPerson, proxyDictionaryResult: HashMap<String, String>?) {
        //Use the patient name without punctuation and spaces to reference into the dictionary for the proxy's cookie
        if(proxyDictionaryResult != null){
            // A null argument keeps the earlier cached dictionary, so a later call can build the
            // cookie for another patient without passing it again.
            proxyDictionary = proxyDictionaryResult
        }
        var currentUri = HttpUrl.Builder().scheme("https").host("healthplan.example").build()
        var cookies = mutableListOf<Cookie>()
        var cookie = Cookie.Builder()
        // Removes periods, commas, hyphens, underscores and spaces, so "Ab C-d.e" becomes the key
        // "AbCde".
        val proxyKey = patient.name.replace("[.,\\-_ ]".toRegex(), "")
        //assign value from dictionary, default to "string empty"
        var proxy_cookie: String? = ""
        // A patient with no entry leaves the value as "", so a cookie with an empty value is still
        // built and saved.
        if (proxyDictionary != null && proxyDictionary!![proxyKey] != null) {
            proxy_cookie = proxyDictionary!![proxyKey]
        }
        cookie.name("WPPRXRELID")
        if (proxy_cookie != null) {
            cookie.value(proxy_cookie)
        }

        //Additional Settings
        cookie.domain("healthplan.example")

        //Create the cookie
        cookies.add(cookie.build())

        // Hands the single cookie to the REST client's cookie jar for the host, as if it had
        // arrived in a response from the https URL built above.
        RestClient.getCookieJarForUrl("healthplan.example").saveFromResponse(currentUri, cookies)
    }

    @JvmStatic
    fun setUserAgent(context: Context?, ua: String?) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString(USER_AGENT, ua)
        editor.apply()
    }

    @JvmStatic
    fun getUserAgent(context: Context?): String? {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(USER_AGENT, "")
    }

    @JvmStatic
    fun setCurrentDate(context: Context, currentDate: String?) {
        // Kept in a separately named preference file that clearAllPrefs does not touch; reads
        // default to "".
        val prefs = context.getSharedPreferences("pref_name", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString(CURRENT_DATE, currentDate)
        editor.apply()
    }

    @JvmStatic
    fun getCurrentDate(context: Context): String? {
        return context.getSharedPreferences("pref_name", Context.MODE_PRIVATE)
            .getString(CURRENT_DATE, "")
    }

    fun getProxyUserType(dateAccessEnd : String): UserType? {
        // A blank end date is treated as an adult proxy without parsing.
        if(dateAccessEnd.isBlank()){
            return UserType.ADULT_PROXY
        }
        // Same hyphenated year-month-day format as getAge, with the same exceptions on malformed
        // input.
        val parts = dateAccessEnd.split("-".toRegex()).toTypedArray();
        var endYear = Integer.parseInt(parts[0]);
        var endMonth = Integer.parseInt(parts[1]);
        var endDay = Integer.parseInt(parts[2]);

        val today = DateTime.now();

        val accessEndDate = DateTime(endYear, endMonth, endDay, 0, 0, 0);
        // Classifies by distance to the access end: already passed gives ADULT_PROXY, under five
        // years ahead gives TEEN_PROXY, over five years ahead gives CHILD_PROXY; an end three
        // years away gives TEEN_PROXY and one seven years away gives CHILD_PROXY. An instant
        // exactly on either boundary falls to the last branch and yields ADULT_PROXY.
        var type =  if (today.isAfter(accessEndDate)){

            UserType.ADULT_PROXY
        } else if (today.isBefore(accessEndDate)  && today.isAfter(accessEndDate.minusYears(5))){
                 UserType.TEEN_PROXY
        } else if (today.isBefore(accessEndDate.minusYears(5))){

                UserType.CHILD_PROXY
            } else { //for equal dates
                  UserType.ADULT_PROXY
        }
        return type;
    }

    @JvmStatic
    fun removeCorrelationID(correlation_id: String) {
        if(correlationIdList.isNotEmpty()){
            // Removes only the first matching occurrence; an id not in the list leaves it
            // unchanged.
            correlationIdList.remove(correlation_id)
        }
    }

    @JvmStatic
    fun clearCorrelationIdList() {
        // Drops every outstanding id but leaves correlationId holding the last generated value.
        correlationIdList.clear()
    }

    @JvmStatic
    fun isTravellingMemberAvailable(): Boolean {
        return isTravellingMemberAvailable
    }

    fun setIsTravellingMemberAvailable(isTravellingMemberFeatureAvailable: Boolean) {
        isTravellingMemberAvailable = isTravellingMemberFeatureAvailable
    }

    @JvmStatic
    fun showErrorAlert(){
        // Posting to the main looper lets callers on any thread trigger the alert while the
        // activity start itself runs on the UI thread.
        Handler(Looper.getMainLooper()).post {
            showUserSignOutAlert(GHApplication.getAppContext())
        }
    }

    fun showUserSignOutAlert(context: Context) {

        val intent = Intent(context, ErrorAlertDialogActivity::class.java)
        // The application context is not an activity, and Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from such a context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        context.startActivity(intent)
    }
}
