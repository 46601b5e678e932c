/*
 * Supplies spinner rows for a list of question strings, reusing each row view through a holder
 * kept in the view's tag. A row is marked selected when its text equals the text of the given
 * SecretQuestion.
 */
package org.kp.mdk.kpconsumerauth.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.model.SecretQuestion

class SecretQuestionsAdapter(context: Context, private val mSpinnerItemResource: Int, private val mSecretQuestions: MutableList<String>,
                             private val mSelectedQuestion: SecretQuestion?) :
        ArrayAdapter<String>(context, mSpinnerItemResource, mSecretQuestions) {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Count and items come straight from the list this adapter was built with.
     */
    override fun getCount() = mSecretQuestions.size
    override fun getItem(position: Int) = mSecretQuestions[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup) : View {
        val question: String? = getItem(position)
        val holder: ViewHolder
        // A null convertView means there is no row to reuse, so one is inflated from the same
        // resource given to the base adapter and its holder is stored in the tag. Otherwise the
        // holder is read back from the reused view's tag.
        val view: View = when (convertView) {
            null -> {
                val view = mInflater.inflate(mSpinnerItemResource, null)
                holder = ViewHolder()
                holder.questionView =
                        view.findViewById(R.id.spinner_item_text) as TextView
                // Turning off single-line mode lets long question text wrap across lines.
                holder.questionView!!.isSingleLine = false
                view.tag = holder
                view
            }
            else -> {
                holder = convertView.tag as ViewHolder
                convertView
            }
        }

        holder.questionView!!.text = question
        // Selection is by text equality. With no selected question, no row is selected, and equal
        // strings would all be marked.
        holder.questionView!!.isSelected = mSelectedQuestion != null && mSelectedQuestion.questionText == question

        return view
    }

    class ViewHolder {
        var questionView: TextView? = null
    }

    companion object {
        private val LOG_TAG = SecretQuestionsAdapter::class.java.name
    }

}
