/*
 * Shows a dialog that lists, for one organization, the people whose subject account ids were
 * passed in. newInstance puts the id list and the organization into the fragment arguments, and
 * onCreateDialog reads them back to pick a singular or plural title. It then resolves a user
 * context through ContextProvider and inflates one row for each id that matches a person, showing
 * a circular photo and the nickname. A single OK button dismisses the dialog.
 */
package com.brivitra.patientengagement.core.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.DialogFragment
import com.brivitra.patientengagement.core.R
import com.brivitra.patientengagement.core.model.PEOrganizationInfo
import com.brivitra.patientengagement.core.session.ContextProvider
import com.brivitra.patientengagement.core.session.IPEPerson
import com.brivitra.patientengagement.core.session.UserContext

class ShowSubjectsForH2GOrgFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity the dialog cannot be built, so the elvis at the end throws
        // IllegalStateException.
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            val inflater = requireActivity().layoutInflater
            val view = inflater.inflate(R.layout.wp_h2g_datasource_fragment, null)

            val titleView = view.findViewById<TextView>(R.id.wp_community_datasource_title)
            // The title is set only when an org was passed; otherwise the layout's own text stays.
            val org = arguments?.getParcelable<PEOrganizationInfo?>(ARG_ORG)
            val subjectAccountIds = arguments?.getStringArrayList(ARG_SUBJECT_IDS)
            if (org != null) {
                // Exactly one id picks the singular title. Zero ids, several ids or a missing list
                // all use the plural title.
                if (subjectAccountIds != null && subjectAccountIds.size == 1)
                    titleView.text = view.context.resources.getString(R.string.wp_community_information_for_title_single, org.organizationName)
                else titleView.text = view.context.resources.getString(R.string.wp_community_information_for_title, org.organizationName)
            }
            val listRoot = view.findViewById<LinearLayout>(R.id.wp_community_datasource_listroot)

            val organizationContext = ContextProvider.get().context?.organization
            // Only the first user of the current context is used to resolve persons.
            val userContext = ContextProvider.get().context?.users?.get(0)

            if (organizationContext != null && userContext != null){
                val context = ContextProvider.get().getContext(organizationContext, userContext)
                if (subjectAccountIds != null && context != null) {
                    for (subjectAccountId in subjectAccountIds) {
                        // Ids with no matching person produce no row, so the list can be shorter
                        // than subjectAccountIds.
                        val person = getPerson(context, subjectAccountId)

                        person?.let { theSubject ->
                            val listItem = inflater.inflate(R.layout.wp_h2g_datasource_item, listRoot, false) as LinearLayout

                            val photoDrawable = listItem.findViewById<ImageView>(R.id.wp_community_datasource_logo)
                            val titleDrawable = listItem.findViewById<TextView>(R.id.wp_community_datasource_name)
                            val errorIndicator = listItem.findViewById<ImageView>(R.id.wp_community_datasource_error_indicator)

                            // The photo is wrapped in a circular drawable built with the
                            // activity's resources; getPhoto is called with true as its second
                            // argument.
                            val roundedImage = RoundedBitmapDrawableFactory.create(it.resources, theSubject.getPhoto(this@ShowSubjectsForH2GOrgFragment.context, true))
                            roundedImage.isCircular = true
                            photoDrawable.setImageDrawable(roundedImage)

                            titleDrawable.text = theSubject.nickname
                            // The error indicator is hidden on every row built here.
                            errorIndicator.visibility = View.GONE

                            listRoot.addView(listItem)
                        }
                    }
                }
            }

            builder.setView(view).setPositiveButton(R.string.wp_generic_ok,
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    })
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * Returns the person with the specified subject account ID from the personList
     */
    private fun getPerson(userContext: UserContext, subjectAccountId: String): IPEPerson? {
        // Matches on identifier and returns the first match when there are duplicates. It returns
        // null when the person list is null or has no such entry.
        return userContext.getPersonList()?.firstOrNull { it.identifier == subjectAccountId }
    }

    companion object {

        private const val ARG_ORG = "ARG_ORG"
        private const val ARG_SUBJECT_IDS = "ARG_SUBJECT_IDS"


        /**
         * Packs the ids and the org into the arguments Bundle, which onCreateDialog reads back
         * under the same keys.
         */
        fun newInstance(subjectIds: java.util.ArrayList<String>, org: PEOrganizationInfo): ShowSubjectsForH2GOrgFragment {

            val fragment = ShowSubjectsForH2GOrgFragment()

            val args = Bundle()
            args.putStringArrayList(ARG_SUBJECT_IDS, subjectIds)
            args.putParcelable(ARG_ORG, org)
            fragment.arguments = args

            return fragment
        }
    }
}
