/*
 * Bottom-sheet fragment that reads a symptom, an id and a category id from its arguments, shows a
 * heading and an optional cost disclaimer, and reports a screen state to Adobe MobileCore. In
 * onViewCreated it builds a URL from those ids and a shared-preference flag, and asks GCNViewModel
 * to fetch recommendations unless its LiveData already holds a value. The LiveData observer
 * inflates one bottom-layout row per Datum, with title, description, icon, details and up to two
 * action buttons, then stretches the dialog height. The show-all link sets the companion flag,
 * opens ShowAllCareOptionsFragment and stores a category id in default shared preferences.
 * super.onCreateView must run first, since it provides gncPopupCommonFragmentBinding.
 */
package org.talnoro.android.carerecommendation

import android.app.Dialog
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.get
import androidx.fragment.app.viewModels
import com.adobe.marketing.mobile.MobileCore
import org.talnoro.android.GuidedCareCommonBottomFragment
import org.talnoro.android.ProxyType
import org.talnoro.android.R
import org.talnoro.android.databinding.GncBottomCommonLayoutBinding
import org.talnoro.android.model.content.Content
import org.talnoro.android.repository.GCNViewModel
import org.talnoro.android.showallcareoptions.ShowAllCareOptionsFragment
import org.talnoro.android.utilities.GuidedCareUtil
import org.talnoro.android.widgets.TextViewCF
import timber.log.Timber
import java.util.HashMap

/**
 * Shows list of Care options for a specific symptom.
 */
class CareRecommendationFragment : GuidedCareCommonBottomFragment() {
    companion object {
        /**
         * A JvmField shared by every instance; it is set to true when the show-all link is tapped
         * and is never reset in this class.
         */
        @JvmField
        var isShowAllCareVisibleFromCare: Boolean = false
        private const val TAG = "CareRecommendation"
        @JvmStatic
        fun newInstance(): CareRecommendationFragment {
            // Returns an instance without arguments, so symptom, Id and CategoryID stay null
            // unless the caller sets arguments before onCreateView runs.
            return CareRecommendationFragment()
        }
    }

    /**
     * Scoped to this fragment, so a value that is already loaded survives view recreation and lets
     * onViewCreated skip a second fetch.
     */
    private val gcnViewModel: GCNViewModel by viewModels()

    /**
     * These three are filled from arguments in onCreateView, and id and categoryId are then used
     * for the request URL in onViewCreated.
     */
    var categoryId: String? = null
    var id: String? = null
    var symptom: String? = null
    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var url: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        /**
         * Inflate the layout for this fragment
         */
        super.onCreateView(inflater, container, savedInstanceState)
        // Lets the binding follow this fragment's lifecycle.
        gncPopupCommonFragmentBinding.lifecycleOwner = this

        /**
         *  Set Screen data
         */
        symptom = arguments?.getString("symptom")
        // The keys "Id" and "CategoryID" are separate from the resource-string key that the
        // show-all click handler reads.
        id = arguments?.getString("Id")
        categoryId = arguments?.getString("CategoryID")
        // With no symptom, the heading keeps its layout visibility. Otherwise the parsed HTML is
        // turned into plain text by the string template, followed by the description on the next
        // line; trimIndent strips the shared indentation.
        symptom?.let {
            gncPopupCommonFragmentBinding.tvSymptomHeading.visibility = View.VISIBLE
            gncPopupCommonFragmentBinding.tvSymptomHeading.text =
                """
                ${Html.fromHtml(it)}
                ${resources.getString(R.string.GNC_care_recommendation_description)}
                """.trimIndent()
        }

        gncPopupCommonFragmentBinding.header.headerTvTitle?.text =
            activity?.getString(R.string.gnc_care_recommendations)
        gncPopupCommonFragmentBinding.gncTvShowAllCare.visibility = View.VISIBLE
        gncPopupCommonFragmentBinding.banner.alertBanner?.visibility = View.GONE

        /**
         * Show CostDisclaimer, if there is CostDisclaimer text
         */
        val content = Content.getLastLoadedContent()!!
        // The disclaimer row is shown only for a non-null value; an empty string still makes the
        // view visible with no text.
        val costDisclaimer: String? = content.costDisclaimer
        costDisclaimer?.let {
            gncPopupCommonFragmentBinding.tvCostDisclaimer.visibility = View.VISIBLE
            gncPopupCommonFragmentBinding.tvCostDisclaimer.text = it
        }

        /**
         * Adobe call
         */
        val contextData = HashMap<String, String>()
        // The context key, its value and the state name are the same path, for example
        // "/Home/CareRecommendation"; with a null activity the home segment becomes "null".
        contextData["/" + (activity?.getString(R.string.NavigationMenu_home)) + "/" + "CareRecommendation"] =
            "/" + (activity?.getString(R.string.NavigationMenu_home)) + "/" + "CareRecommendation"
        MobileCore.trackState(
            "/" + (activity?.getString(R.string.NavigationMenu_home)) + "/" + "CareRecommendation",
            contextData
        )

        // onclick show all care options
        gncPopupCommonFragmentBinding.gncTvShowAllCare.setOnClickListener {
            // Set before the dialog opens, so ShowAllCareOptionsFragment can read it as soon as it
            // starts.
            isShowAllCareVisibleFromCare = true
            // This may be null; putString with null removes the key instead of storing a value.
            val categoryID = arguments?.getString(getString(R.string.showAllCareCategoryId))
            ShowAllCareOptionsFragment.newInstance()
                .show(parentFragmentManager, "show_all_care_options_fragment")

            // Set SharedPreferences
            val editor = PreferenceManager.getDefaultSharedPreferences(activity).edit()
            editor.putString(getString(R.string.showAllCareCategoryId), categoryID)
            // apply writes in the background, so the new dialog may start before the value is
            // saved to disk.
            editor.apply()
        }

        // Throws NullPointerException when the fragment is shown without a dialog.
        dialog!!
        return gncPopupCommonFragmentBinding.root
    }

    /**
     * Called immediately after the fragment's view hierarchy has been created.
     * @param view      The view returned by onCreateView().
     * @param savedInstanceState If non-null, this fragment is being reconstructed from a previous saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * Get CareOptionsForSymptom data by category ID
         */
        url = ProxyType.getCareRecomendationGcnUrl(
            PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("IS_VP_Member", "default"),
            id,
            categoryId
        )
        // Only the first view creation with an empty LiveData triggers a network fetch; a value
        // that is already cached is simply delivered to the observer.
        if (gcnViewModel.careRecommendationLiveData.value == null) {
            gcnViewModel.fetchGCNCareRecommendationData(url)
        }
        // Registered after the fetch starts; LiveData still delivers the latest value once the
        // view lifecycle is active.
        setupObservers()
    }
    private fun setupObservers() {
        try {
            // The try only covers observer registration; an exception thrown later inside a
            // callback is not caught here.
            gcnViewModel.careRecommendationLiveData.observe(viewLifecycleOwner) { careRecommendation ->
                    careRecommendation.data?.let { setcareOptionsData(it) }
            }
            // Hides the spinner only on true; false leaves its current visibility unchanged.
            gcnViewModel.progressStatus.observe(viewLifecycleOwner) { status ->
                if (status) view!!.findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
            }
        } catch (e: Exception) {
            Timber.tag("OngoingMedicalCondition").e(e)
        }
    }

    /**
     * Picks care options from response and displays on the screen.
     * if there is one action item then one action button is displayed, otherwise
     * a second action button is displayed as well.
     * Cost is displayed based on the details attribute
     * @param data : care options for the symptom
     */
    private fun setcareOptionsData(data: List<CareOptionForSymptoms.Datum>) {
        // Rows are inflated with the application context, not the activity context.
        val inflater = LayoutInflater.from(activity?.applicationContext)

        /**
         * Load a Group View from GNCBottomLayout for each call action and data cost
         */
        var view: View
        val layout = this@CareRecommendationFragment.view?.findViewById<ViewGroup>(R.id.guided_care_bottom_layout)
        // Each Datum's row is inserted at index j, so rows follow data order ahead of any children
        // already in the layout.
        for (j in data.indices) {
            val gncBottomCommonLayoutBinding: GncBottomCommonLayoutBinding =
                GncBottomCommonLayoutBinding.inflate(inflater, layout, false)
            layout?.addView(gncBottomCommonLayoutBinding.root, j)

            /**
             * Show Title and description
             */
            for (i in 0 until data[j].careOptionEntity?.action.orEmpty().size) {
                // The row is looked up again for each action, so title, description, icon and
                // details are rewritten on every pass. A Datum with no actions gets an inflated
                // row with nothing set.
                view = gncPopupCommonFragmentBinding.guidedCareBottomLayout[j]
                view.findViewById<TextViewCF>(R.id.gncTvTitle).text =
                    data[j].careOptionEntity?.title
                view.findViewById<TextViewCF>(R.id.gncTvDescription).text =
                    data[j].careOptionEntity?.description

                /**
                 * Show Icon
                 */
                val iconType = data[j].careOptionEntity!!.iconType
                // The row icon is chosen by iconType.
                GuidedCareUtil.setIvIcon(
                    iconType,
                    view.findViewById<ImageView>(R.id.gncIvIcon),
                    requireActivity()
                )

                /**
                 * Call action
                 */
                GuidedCareUtil.setCallAction(
                    data[j].careOptionEntity!!.action!![i].value,
                    data[j].careOptionEntity!!.action!![i].mobileScreen,
                    view.findViewById(R.id.gncActionButton),
                    activity,
                    data[j].careOptionEntity!!.action!![i].url,
                    data[j].careOptionEntity!!.iconType,
                    getString(R.string.gnc_care_recommendation_adobe) + "/" +
                        data[j].careOptionEntity!!.title
                )
                // A non-blank userMessage is appended to details after an HTML line break.
                // Otherwise details is shown alone; a missing details value shows as empty.
                val toDisplay: String =
                    if (!data[j].careOptionEntity?.userMessage.isNullOrBlank()) {
                        // For example, details "$20" and userMessage "Covered" display as
                        // "$20<br>Covered".
                        data[j].careOptionEntity?.details.orEmpty() + "<br>" + data[j].careOptionEntity?.userMessage
                    } else {
                        data[j].careOptionEntity?.details.orEmpty()
                    }
                GuidedCareUtil.setDetails(
                    toDisplay,
                    view.findViewById(R.id.gncTvCost)
                )
                // Example with actions [A, B, C]: on i=1 the second button shows, the primary
                // button gets A and the second gets B; on i=2 the primary gets B and the second
                // gets C. The last two actions win, and a single action leaves only the primary
                // button set.
                if (i > 0) {
                    view.findViewById<Button>(R.id.gncActionAnotherButton)?.visibility = View.VISIBLE
                    GuidedCareUtil.setCallAction(
                        data[j].careOptionEntity!!.action!![i - 1].value,
                        data[j].careOptionEntity!!.action!![i - 1].mobileScreen,
                        view.findViewById(R.id.gncActionButton),
                        activity,
                        data[j].careOptionEntity!!.action!![i - 1].url,
                        data[j].careOptionEntity!!.iconType,
                        getString(R.string.gnc_care_recommendation_adobe) + "/" +
                            data[j].careOptionEntity!!.title
                    )
                    GuidedCareUtil.setCallAction(
                        data[j].careOptionEntity!!.action!![i].value,
                        data[j].careOptionEntity!!.action!![i].mobileScreen,
                        view.findViewById(R.id.gncActionAnotherButton),
                        activity,
                        data[j].careOptionEntity!!.action!![i].url,
                        data[j].careOptionEntity!!.iconType,
                        getString(R.string.gnc_care_recommendation_adobe) + "/" +
                            data[j].careOptionEntity!!.title
                    )
                }
            }
        }
        // Runs once after all rows are added, so the height is measured with the full list.
        dialog?.let { setModalPopUpHeight(it) }
    }

    /**
     * Used to increase modal popup height to maximum
     */
    private fun setModalPopUpHeight(dialog: Dialog) {
        // Throws IllegalStateException if the view is already gone, for example when a late
        // LiveData callback arrives.
        val bottomSheetView = requireView()
        // mainConstraintLayout is the view to resize; the false flag and activity are passed
        // through to the helper.
        GuidedCareUtil.setBottomDialogHeight(
            dialog,
            bottomSheetView,
            R.id.mainConstraintLayout,
            false,
            activity
        )
    }
}
