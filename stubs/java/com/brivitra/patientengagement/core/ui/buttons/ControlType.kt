// Stand-in for the MyChart SDK core (not served): what accessibility services announce a button as.
package com.brivitra.patientengagement.core.ui.buttons

enum class ControlType { BUTTON, LINK }
