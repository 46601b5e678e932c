// Stand-in for the MyChart SDK core (not served): the MyChart web page's chrome client (its file uploads).
package com.brivitra.patientengagement.core.mychartweb;

public class MyChartWebChromeClient extends MyChartChromeClient<MyChartWebViewFragment> {
    public MyChartWebChromeClient(MyChartWebViewFragment fragment) {
        super(fragment);
    }
}
