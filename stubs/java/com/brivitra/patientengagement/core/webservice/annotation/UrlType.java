// Stand-in for the MyChart SDK core (not served): the kinds of web-service root a session knows.
package com.brivitra.patientengagement.core.webservice.annotation;

public enum UrlType { MyChart, Interconnect }
