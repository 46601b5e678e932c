// Stand-in for the MyChart SDK core (not served): a shortcut button, its icon above its text.
package com.brivitra.patientengagement.core.ui.buttons

import android.content.Context

class ShortcutButton(context: Context) : LinkButton(context) {
    init {
        buttonOrientation = ButtonOrientation.VERTICAL
    }
}
