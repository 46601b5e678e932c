// Stand-in for the MyChart SDK core (not served): whether a button's icon sits beside or above its text.
package com.brivitra.patientengagement.core.ui.buttons

enum class ButtonOrientation { HORIZONTAL, VERTICAL }
