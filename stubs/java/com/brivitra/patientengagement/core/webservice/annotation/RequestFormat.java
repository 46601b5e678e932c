// Stand-in for the MyChart SDK core (not served): how a web service encodes its request body.
package com.brivitra.patientengagement.core.webservice.annotation;

public enum RequestFormat { JSON, FORM }
