// Stand-in for the MyChart SDK core (not served): how a component host shows a new fragment.
package com.brivitra.patientengagement.core.component;

public enum NavigationType { NEW_WORKFLOW, ALERT, PUSH }
