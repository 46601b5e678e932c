// Stand-in for the MyChart SDK core (not served): the colour family of a button.
package com.brivitra.patientengagement.core.ui.buttons

enum class ButtonTone { POSITIVE, NEGATIVE, NEUTRAL, CUSTOM }
