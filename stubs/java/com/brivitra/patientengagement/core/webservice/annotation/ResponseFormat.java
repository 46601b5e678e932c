// Stand-in for the MyChart SDK core (not served): how a web service decodes its answer.
package com.brivitra.patientengagement.core.webservice.annotation;

public enum ResponseFormat { JSON, TEXT }
