// Stand-in for the Webtrends Mobile SDK (not served): thrown for an event parameter the collector refuses.
package com.webtrends.mobile.analytics;

public class IllegalWebtrendsParameterValueException extends Exception {
    public IllegalWebtrendsParameterValueException(String message) {
        super(message);
    }
}
