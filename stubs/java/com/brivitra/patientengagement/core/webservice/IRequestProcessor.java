// Stand-in for the MyChart SDK core (not served): turns a call's parameters into its request body.
package com.brivitra.patientengagement.core.webservice;

import java.util.Map;

public interface IRequestProcessor {
    String getContentType();

    String process(Map<String, Object> parameters);
}
