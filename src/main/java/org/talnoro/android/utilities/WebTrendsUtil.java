/*
 * Logs each screen-view event at debug level and then passes it to the Webtrends collector.
 */
package org.talnoro.android.utilities;

import com.webtrends.mobile.analytics.IllegalWebtrendsParameterValueException;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;

public class WebTrendsUtil {
	
	private WebTrendsUtil() {		
	}
	
	public static void logAnalyticEvent(String eventPath, String eventDesc, String eventType, String contentGroup) {
		Logger.LogDebug("org.talnoro.android.Utilities WebTrendsUtil", "logAnalyticsEvent: "
				+ "Path:" + eventPath + " | Desc:" + eventDesc + " | Type:" + eventType + " | Group:" + contentGroup, null);
		try {
        	// The fourth argument is passed as null.
        	WebtrendsDataCollector.getInstance().onScreenView(eventPath, eventDesc, eventType, null, contentGroup);
        } catch (IllegalWebtrendsParameterValueException e) {
            // A rejected parameter value is written to the collector's own debug log and not
            // rethrown, so callers never see the failure.
            WebtrendsDataCollector.getLog().d(e.getMessage());            
        }
	}
}
