/*
 * Holds one environment picker row, looking up its title TextView once at creation so binds can
 * set the text without searching the view again.
 */
package org.kp.mdk.kpconsumerauth.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.kp.mdk.kpconsumerauth.R

class EnvironmentPickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var environmentName: TextView

    init {
        environmentName = view.findViewById<TextView>(R.id.kpca_environment_picker_title)
    }
}
