/*
 * Shows help questions as a vertical list of text rows and forwards a tapped row's answer,
 * together with the shared CSS, to VideoFragment.gotToAnswer. setData replaces the list and CSS
 * together and redraws every row. Each row's tap listener is set when it is bound.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.features.VideoFragment
import org.kp.consumer.android.ivvsharedlibrary.model.HelpAnswers
import org.kp.consumer.android.ivvsharedlibrary.util.Log

class QuestionAdapter(val context: VideoFragment) : RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    var list = listOf<HelpAnswers>()
    /**
     * One CSS string for all answers, passed unchanged with every tap.
     */
    var css = ""

    class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: HelpAnswers) {
            itemView.findViewById<TextView>(R.id.question_textview).text = item.question
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.question_list_item, parent, false)
        return QuestionViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val currentItem = list[position]
        holder.bind(currentItem)
        // The listener is replaced on each bind, so a recycled row opens the answer for the
        // position it was last bound to.
        holder.itemView.setOnClickListener {
            Log.step { "Tap the \"" + holder.itemView.findViewById<TextView>(R.id.question_textview).text + "\" button" }
            context.gotToAnswer(css, list[position].answer)
        }

    }

    fun setData(list: List<HelpAnswers>, css: String) {
        this.list = list
        this.css = css
        // Full refresh with no diffing, so all visible rows rebind and get new listeners.
        notifyDataSetChanged()
    }
}
