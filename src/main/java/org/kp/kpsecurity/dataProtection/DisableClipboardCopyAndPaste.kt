package org.kp.kpsecurity.dataProtection

import android.widget.EditText

class DisableClipboardCopyAndPaste {
    companion object {
        /**
         * @param textField the text field to disable clipboard
         */
        @JvmStatic
        fun disableCopyAndPaste(textField: EditText) {
            // With text not selectable and long press off, the copy and paste action menu cannot
            // open on this field.
            textField.setTextIsSelectable(false)
            textField.isLongClickable = false
        }
    }
}
