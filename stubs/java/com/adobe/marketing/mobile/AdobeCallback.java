// Stand-in for the Adobe Experience Platform Mobile SDK core (not served): a completion callback.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
