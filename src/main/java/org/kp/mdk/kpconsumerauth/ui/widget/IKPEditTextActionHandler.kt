/*
 * Callbacks a KPEditText calls for taps on its left icon, its right icon, or elsewhere.
 */
package org.kp.mdk.kpconsumerauth.ui.widget

import android.view.MotionEvent

interface IKPEditTextActionHandler {
    fun performLeftButtonAction()
    fun performRightButtonAction(editText: KPEditText)
    fun performNormalAction(event: MotionEvent)
}
