/*
 * Keeps the MaterialButton of one list row so a RecyclerView adapter can bind it.
 */
package org.kp.mdk.kpconsumerauth.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import org.kp.mdk.kpconsumerauth.R

class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val buttonName: MaterialButton = view.findViewById(R.id.button_item)

}
