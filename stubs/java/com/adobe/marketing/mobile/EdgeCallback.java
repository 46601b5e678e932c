// Stand-in for the Adobe Experience Platform Edge extension (not served): told when an event has
// been sent, with the handles the Edge Network answered.
package com.adobe.marketing.mobile;

import java.util.List;
import java.util.Map;

public interface EdgeCallback {
    void onComplete(List<Map<String, Object>> handles);
}
