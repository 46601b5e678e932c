// Stand-in for the MyChart SDK core (not served): how prominent a button is (filled, outlined, text).
package com.brivitra.patientengagement.core.ui.buttons

enum class ButtonPriority { PRIMARY, SECONDARY, TERTIARY }
