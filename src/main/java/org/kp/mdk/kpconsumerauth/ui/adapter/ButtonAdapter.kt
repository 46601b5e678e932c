/*
 * Shows ButtonConfig entries as MaterialButtons, each wired to its own onClicked callback. Binding
 * sets the title, the stroke width and an optional corner radius. After layout it checks the line
 * count, so the host RecyclerView found in view switches from a grid to a single-column
 * LinearLayoutManager once any title wraps.
 */
package org.kp.mdk.kpconsumerauth.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.model.ButtonConfig

class ButtonAdapter(
    val list: List<ButtonConfig>,
    val context: Context,
    val view: View
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = list.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView = LayoutInflater.from(context)
            .inflate(R.layout.kpca_front_door_button, parent, false)
        return ViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val button_item = holder.itemView.findViewById<MaterialButton>(R.id.button_item)
        button_item.text = list[position].localizedTitle
        button_item.setOnClickListener { list[position].onClicked.invoke() }
        // Fall back to a single-column list once a button title wraps
        holder.itemView.findViewById<MaterialButton>(R.id.button_item).post {
            // post delays the check until after the button is laid out, when lineCount is known.
            // The GridLayoutManager test makes the swap happen at most once. For example, a title
            // wrapping to 2 lines switches the whole list, and later wraps find a
            // LinearLayoutManager and do nothing.
            if (holder.itemView.findViewById<MaterialButton>(R.id.button_item).lineCount >= 2 &&
                view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager is GridLayoutManager
            ) {
                view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                    LinearLayoutManager(context)
            }
        }
        // A null borderWidth falls back to the kpca_button_stroke_width size in pixels.
        list[position].borderWidth?.let {
            button_item.strokeWidth = it
        } ?: button_item.setStrokeWidth(context.resources.getDimensionPixelSize(R.dimen.kpca_button_stroke_width))

        // The corner radius is set only when configured; otherwise the button keeps the radius it
        // already has.
        list[position].secondaryButtonCornerRadius?.let {
            button_item.cornerRadius = it
        }
    }
}
