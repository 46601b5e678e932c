// Stand-in for the MyChart SDK core (not served): the kinds of token a session holds.
package com.brivitra.patientengagement.core.webservice.annotation;

public enum TokenType { MyChart }
