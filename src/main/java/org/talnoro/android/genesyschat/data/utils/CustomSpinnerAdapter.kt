/*
 * Spinner that reports selections through its own listener field, so every selection call can
 * notify the listener, even when the chosen position is already selected.
 */
package org.talnoro.android.genesyschat.data.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner

class CustomSpinnerAdapter(
    context: Context,
    attrs: AttributeSet?
): AppCompatSpinner(context, attrs) {
    var listener: AdapterView.OnItemSelectedListener? = null
    override fun setSelection(position: Int) {
        super.setSelection(position)
        // The listener must be set by the time this fires, since !! throws when it is null.
        if (position == selectedItemPosition) {
            listener!!.onItemSelected(
                this,
                selectedView, position, selectedItemId
            )
        }
    }

    /**
     * The listener is only stored here and never handed to the superclass, so its callbacks come
     * solely from setSelection above.
     */
    override fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        this.listener = listener
    }
}
