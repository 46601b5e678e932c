package org.talnoro.android;

import android.app.ActivityManager;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.webtrends.mobile.android.WebtrendsApplication;

import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Constructor;

import org.talnoro.android.model.LocationManifest;
import org.talnoro.android.model.WaitTimeManifest;
import org.talnoro.android.services.LocationRefreshService;
import org.talnoro.android.services.WaitTimesRefreshService;
import org.talnoro.android.utilities.ConfigurationUtil;
import org.talnoro.android.utilities.Logger;

/**
 * Keeps a static reference to itself so static helpers can reach a Context without one being
 * passed in.
 */
public class GHApplication extends WebtrendsApplication {
	private static Application mApp;
	
    @Override
    public void onCreate() {
        super.onCreate();
        // The handler's constructor captures the default handler in place at this point, including
        // any set by super.onCreate(), and chains crashes to it.
        Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler());
        mApp = this;
        Logger.setLogLevel();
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
                Class<? extends Throwable> exceptionClass = (Class<? extends Throwable>)e.getClass();
                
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
