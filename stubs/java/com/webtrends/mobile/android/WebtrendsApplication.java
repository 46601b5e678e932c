// Stand-in for the Webtrends Mobile SDK (not served): the Application base class of the app.
package com.webtrends.mobile.android;

import android.app.Application;

import com.webtrends.mobile.analytics.WebtrendsDataCollector;

/**
 * The SDK's application base: it makes the data collector ready before the app's onCreate goes on.
 */
public class WebtrendsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WebtrendsDataCollector.getInstance().setApplication(this);
    }
}
