/*
 * Shows each symptom name in a RecyclerView row. Tapping a row opens a CareRecommendationFragment
 * dialog that carries the symptom, its id and the two category ids given to the constructor. The
 * list is fixed at construction, and getItemCount reads its size. The context must be an
 * AppCompatActivity, because the click handler casts it to reach the fragment manager.
 */
package org.talnoro.android.newhealthconcern

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import org.talnoro.android.R
import org.talnoro.android.carerecommendation.CareRecommendationFragment
import org.talnoro.android.widgets.TextViewCF

/**
 * @brief Lists symptoms; tapping one opens the care recommendation.
 */
class SymptomAdapter(
    private val getAllSymptoms: List<GetAllSymptoms.Data>,
    private val context: Context,
    var ID: String,
    var showAllCareCategoryId: String
) : RecyclerView.Adapter<SymptomAdapter.SymptomsViewHolder>() {

    /**
     * Inflates the row without attaching it to the parent, because RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SymptomsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.layout_item_symptoms, parent, false)
        return SymptomsViewHolder(view)
    }

    override fun onBindViewHolder(holder: SymptomsViewHolder, position: Int) {
        holder.textView.text = getAllSymptoms[position].symptoms

        // Each bind sets a new listener, which replaces the one left from the row's earlier
        // position.
        holder.symptomItemContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val carePromptFragment = CareRecommendationFragment.newInstance()
                carePromptFragment.show(
                    (context as AppCompatActivity).supportFragmentManager,
                    "care_recommendation"
                )

                // show() only schedules the fragment transaction, so these arguments are attached
                // before the fragment is added.
                val args = Bundle()

                args.putString("symptom", getAllSymptoms[position].symptoms)
                // A null id is sent as the string "null".
                args.putString("Id",getAllSymptoms[position].id.toString())
                // The adapter's ID is sent under the key "CategoryID".
                args.putString("CategoryID",ID)
                args.putString("showAllCareCategoryId",showAllCareCategoryId)

                carePromptFragment.arguments = args
            }

        })


    }

    override fun getItemCount(): Int {
        return getAllSymptoms.size
    }

    /**
     * Looks up the row's views once, so each bind only sets the text and the listener.
     */
    class SymptomsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var textView: TextViewCF = itemView.findViewById(R.id.tvSymptomsName)
        var symptomItemContainer: ConstraintLayout = itemView.findViewById(R.id.symptomItemContainer)
    }


}
