package org.talnoro.android;

import android.app.ActivityManager;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.webtrends.mobile.android.WebtrendsApplication;

import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Constructor;

import epic.mychart.android.library.api.classes.WPAPIPersonManager;

import org.kp.mdk.kpconsumerauth.controller.SessionController;
import org.kp.mdk.kpconsumerauth.model.OAuthRefreshHandler;
import org.kp.mdk.kpconsumerauth.model.OAuthSession;
import org.kp.mdk.kpconsumerauth.model.error.AuthError;
import org.talnoro.android.genesyschat.data.utils.GenesysUtils;
import org.talnoro.android.model.LocationManifest;
import org.talnoro.android.model.User;
import org.talnoro.android.model.WaitTimeManifest;
import org.talnoro.android.services.LocationRefreshService;
import org.talnoro.android.services.WaitTimesRefreshService;
import org.talnoro.android.utilities.ConfigurationUtil;
import org.talnoro.android.utilities.Logger;
import org.talnoro.android.utilities.StringsArraysUtil;
import org.talnoro.android.utilities.StringsUrlsUtil;

/**
 * Keeps a static reference to itself so static helpers can reach a Context without one being
 * passed in.
 */
public class GHApplication extends WebtrendsApplication {
	private static Application mApp;

    /** True until the splash screen hands over to sign-in. */
    public static boolean IS_SPLASH = true;
    /** True while a member chat is open: a MyChart time-out then refreshes the session instead. */
    public static boolean IsInActiveChat = false;

    private static Environment.Type environment;
    private static StringsArraysUtil stringsUtil;
    private static StringsUrlsUtil stringsUrlsUtil;
    private static String accessToken;
    private static String username;
    private static long lastActivityTime = -1;
    private static Class<?> curMenuClass;
    private static boolean dataSwappingErrorLogout;
    private static int alertPopupHashCode;
    private static User genesysChatUser;

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler's constructor captures the default handler in place at this point, including
        // any set by super.onCreate(), and chains crashes to it.
        Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler());
        mApp = this;
        try {
            Environment.initialize();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        stringsUtil = new StringsArraysUtil(this);
        stringsUrlsUtil = new StringsUrlsUtil(this);
        Logger.setLogLevel(this);
        GenesysUtils.INSTANCE.startKoin(this);
    }

    public static Context getAppContext() {
        return mApp;
    }

    /** A debug build: it offers the environment chooser at start. */
    public static boolean isDevelopmentBuild() {
        return BuildConfig.DEBUG;
    }

    /** The environment chosen last (kept in the preferences), else DEV for a debug build and PROD for a release. */
    public static Environment.Type getEnvironment() {
        if (environment == null) {
            String saved = PreferenceManager.getDefaultSharedPreferences(mApp).getString(Environment.ENVIRONMENT_KEY, null);
            environment = saved != null ? Environment.Type.valueOf(saved)
                    : isDevelopmentBuild() ? Environment.Type.DEV : Environment.Type.PROD;
        }
        return environment;
    }

    public static void updateEnvironment(Environment.Type type) {
        environment = type;
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString(Environment.ENVIRONMENT_KEY, type.name()).apply();
        Logger.setLogLevel(mApp);
    }

    /** The remote strings file's strings and arrays, with the app's resources behind them. */
    public static StringsArraysUtil getStringsUtil() {
        return stringsUtil;
    }

    /** The remote URL table, with the environment's domain and the app's resources behind it. */
    public static StringsUrlsUtil getStringsUrlsUtil() {
        return stringsUrlsUtil;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    /** The member chat sends the signed-in member's access token as its Authorization header. */
    public static String getGenesysChatAccessToken() {
        return accessToken == null ? null : "Bearer " + accessToken;
    }

    public static User getGenesysChatUser() {
        return genesysChatUser;
    }

    public static void setGenesysChatUser(User user) {
        genesysChatUser = user;
    }

    public static String getUsername() {
        return username;
    }

    public static void setUsername(String name) {
        username = name;
    }

    public static long getLastActivityTime() {
        return lastActivityTime;
    }

    public static void setLastActivityTime(long time) {
        lastActivityTime = time;
    }

    /** A MyChart person is chosen for this session. */
    public static boolean hasCurPatient() {
        return WPAPIPersonManager.getCurrentPerson() != null;
    }

    public static void setCurMenuClass(Class<?> menuClass) {
        curMenuClass = menuClass;
    }

    public static void resetCurMenuClass() {
        curMenuClass = null;
    }

    public static boolean getDataSwappingErrorLogout() {
        return dataSwappingErrorLogout;
    }

    public static void setDataSwappingErrorLogout(boolean value) {
        dataSwappingErrorLogout = value;
    }

    public static int getAlertPopupHashCode() {
        return alertPopupHashCode;
    }

    public static void setAlertPopupHashCode(int hashCode) {
        alertPopupHashCode = hashCode;
    }

    /**
     * Hands the sign-in session's cookies to the web views and to the member services: each cookie
     * of the signed-in session is set on the environment's domain, where the MyChart and member
     * pages and the token services are.
     */
    public static void setCookies() {
        java.util.Map<String, String> cookies = SessionController.INSTANCE.getSession() == null ? null
                : SessionController.INSTANCE.getSession().getCookies();
        Environment env = Environment.getCurrent();
        if (cookies == null || env == null) return;
        CookieManager manager = CookieManager.getInstance();
        for (java.util.Map.Entry<String, String> cookie : cookies.entrySet()) {
            manager.setCookie(env.domain, cookie.getKey() + "=" + cookie.getValue() + "; path=/");
        }
        manager.flush();
    }

    /** Renews the access token through the sign-in library, keeping a member chat signed in. */
    public static void refreshOAuthSession() {
        SessionController.INSTANCE.refreshAuthentication(new OAuthRefreshHandler() {
            @Override
            public void onSuccessfullReauthentication(OAuthSession session) {
                setAccessToken(session.getAccessToken());
                setCookies();
            }

            @Override
            public void onFailedReauthentication(AuthError authError) {
                Logger.LogWarn("GHApplication", "session refresh failed", null);
            }
        });
    }

    /** Ends the app's side of the session: the member's cookies, name and activity time go. */
    public static void obtainLogout(android.app.Activity activity) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        username = null;
        accessToken = null;
        lastActivityTime = -1;
        IsInActiveChat = false;
        genesysChatUser = null;
        curMenuClass = null;
    }
    
    /**
     * Returns null until onCreate has run.
     */
    public static Application GetApplication(){
    	return mApp;
    }
    
    /**
	 * Indicates if the specified extension of IntentService is running 
	 * in the background
	 * @param clazz	The particular class extended from IntentService
	 * @return	True if the service is running. Otherwise, false.
	 */
    public static boolean refreshIsRunning(Class<? extends IntentService> clazz){
    	// Uses mApp, so it only works after onCreate.
    	ActivityManager manager = (ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE);
    	boolean isRunning = false;
        // Integer.MAX_VALUE keeps any running service from being left out. Matching is by fully
        // qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (clazz.getName().equals(service.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
    	return isRunning;
    }
    
    /**
     * Executes the refresh command through the specified service
     * @param serviceClass The extension of IntentService for 
     * which the refresh should be performed.
     */
    public static void refresh(Class<? extends IntentService> serviceClass){
    	// Starting only when not running avoids queueing a second refresh behind one in progress.
    	if (!refreshIsRunning(serviceClass)){
    		Intent i = new Intent(mApp, serviceClass);
    		mApp.startService(i);
    	}else{
    		Logger.LogDebug(serviceClass.getName(), "Service is already running...", null);
    	}
    }
    
    /**
     * Runs the refresh job now, whether or not one is due: JobIntentServices take their work
     * through the job scheduler.
     */
    public static void forceRefresh(Class<? extends JobIntentService> serviceClass) {
        JobIntentService.enqueueWork(mApp, serviceClass, serviceClass.getName().hashCode(), new Intent(mApp, serviceClass));
    }

    /**
     * Executes a refresh through the specified service if a 
     * refresh is required. Otherwise, no refresh will be performed.
     * @param serviceClass The extension of IntentService for which
     * the new service should be started.
     */
    public static void refreshIfNeeded(Class<? extends IntentService> serviceClass){
		// Only these two service classes are recognised. Any other class just logs "No refresh
		// required" and never starts.
		if (serviceClass == WaitTimesRefreshService.class && 
				ConfigurationUtil.getInstance().waitTimesRefreshIsDue(WaitTimeManifest.getLastUpdatedDate())){
			Logger.LogInfo(serviceClass.getName(), "Refresh REQUIRED. Refreshing wait times manifest...", null);
			// Refresh the wait times manifest
			refresh(serviceClass);
		}else if (serviceClass == LocationRefreshService.class && 
				ConfigurationUtil.getInstance().locationsRefreshIsDue(LocationManifest.getLastUpdatedDate())){
			Logger.LogInfo(serviceClass.getName(), "Refresh REQUIRED. Refreshing location manifest", null);
			// Refresh the location manifest
			refresh(serviceClass);
		}else{
			Logger.LogInfo(serviceClass.getName(), "No refresh required", null);
			// Those waiting on these two refreshes (the nearest location) count an up-to-date manifest as one done.
			String upToDate = serviceClass == LocationRefreshService.class ? LocationRefreshService.LOCATION_REFRESH_SERVICE_UP_TO_DATE_INTENT
					: serviceClass == WaitTimesRefreshService.class ? WaitTimesRefreshService.WAITTIMES_REFRESH_SERVICE_UP_TO_DATE_INTENT : null;
			if (upToDate != null) LocalBroadcastManager.getInstance(mApp).sendBroadcast(new Intent(upToDate));
		}
    }
    
    /**
     * Adds device details to every uncaught exception, then hands it to the previous default
     * handler so normal crash handling still runs.
     */
    class GlobalExceptionHandler implements UncaughtExceptionHandler {
    	 
        private final UncaughtExceptionHandler defaultUEH;
 
        public GlobalExceptionHandler() {
            this.defaultUEH =  Thread.getDefaultUncaughtExceptionHandler();
        }
 
        @SuppressWarnings("unchecked")
		public void uncaughtException(Thread t, Throwable e) {
            // Append device details to the exception message
            String errorMessage = e.getMessage() +
            		"\nDevice Manufacturer: " + Build.MANUFACTURER +
            		"\nDevice Model: " + Build.MODEL +
            		"\nAndroid Version: " + Build.VERSION.RELEASE + 
            		"\nBrand: "+Build.BRAND+
            		"\nHardware: "+Build.HARDWARE;
            
            // Re-instantiate the exception with an enhanced exception message
            // and pass it on to the default UEH
            try{
                // Get the Class of the original exception
                Class<? extends Throwable> exceptionClass = e.getClass();
                
                // Create the constructor for the new exception object and instantiate it.
                Constructor<? extends Throwable> exceptionConstructor = 
                    exceptionClass.getConstructor(new Class[]{String.class, Throwable.class});
                // Rebuilds the same exception type, with the original as cause, so reports keep
                // the type. getConstructor finds only a public (String, Throwable) constructor. If
                // there is none, or it throws, the generic Exception below is used. A null message
                // shows as "null" before the device details.
                defaultUEH.
                    uncaughtException(t, exceptionConstructor.newInstance(new Object[] {errorMessage, e}));
            	
            // Alternate instantiation of the exception if the original exception's
            // type cannot be re-instantiated with a (String, Throwable) constructor.
            }catch(Exception ex){
                // Create a generic exception object
                defaultUEH.
                    uncaughtException(t, new Exception(errorMessage, e));
            }
        }
    }
}
