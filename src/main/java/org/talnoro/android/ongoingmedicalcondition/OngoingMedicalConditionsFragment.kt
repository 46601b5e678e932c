/*
 * Builds a bottom pop-up that lists care options for ongoing medical conditions. onCreateView
 * fills the header, the cost disclaimer, an optional HTML banner whose links open other screens,
 * analytics state tracking and the show-all-care link, all from arguments and the last loaded
 * content. onViewCreated builds the request URL from the "Id" argument and a stored preference. It
 * asks the view model to fetch only when it holds no value yet, then registers observers. Each
 * delivered list inflates one row per entry and binds its texts, icon and action buttons, after
 * which the dialog height is set.
 */
package org.talnoro.android.ongoingmedicalcondition

import android.app.Dialog
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.view.get
import androidx.fragment.app.viewModels

import com.adobe.marketing.mobile.MobileCore

import org.talnoro.android.GuidedCareCommonBottomFragment
import org.talnoro.android.ProxyType
import org.talnoro.android.R
import org.talnoro.android.coveragedoc.PdfViewActivity
import org.talnoro.android.databinding.GncBottomCommonLayoutBinding
import org.talnoro.android.model.content.Content
import org.talnoro.android.repository.GCNViewModel
import org.talnoro.android.showallcareoptions.ShowAllCareOptionsFragment
import org.talnoro.android.utilities.GuidedCareUtil
import org.talnoro.android.webview.GenericWebView
import org.talnoro.android.widgets.TextViewCF

import timber.log.Timber

/**
 * Expects arguments holding "title" and "Id", and optionally the show-all-care category id under
 * the key from R.string.showAllCareCategoryId.
 */
class OngoingMedicalConditionsFragment : GuidedCareCommonBottomFragment() {
    /**
     * Assigned in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var url: String
    /**
     * Scoped to this fragment, so a fetched value outlives a recreated view.
     */
    private val gcnViewModel: GCNViewModel by viewModels()

    companion object {
        // Returns a fragment with no arguments, so the caller must set them before it is shown;
        // both view callbacks call requireArguments, which throws IllegalStateException when they
        // are missing.
        @JvmStatic
        fun newInstance(): OngoingMedicalConditionsFragment = OngoingMedicalConditionsFragment()
        // Used as the Timber tag when registering observers fails.
        const val TAG = "OngoingMedicalCondition"
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: (ViewGroup?),
            savedInstanceState: Bundle?

    ): View? {
        // Called first; its return value is discarded and the binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        gncPopupCommonFragmentBinding.lifecycleOwner = this
        val args = requireArguments()
        val title = args.getString("title")
        gncPopupCommonFragmentBinding.header.headerTvTitle.text = title
        // Throws NullPointerException if no content has been loaded yet.
        val content = Content.getLastLoadedContent()!!
        val bannerGcnInfo = content.bannerGcnInfo
        val costDisclaimer = content.costDisclaimer
        // Without a disclaimer the disclaimer view keeps its inflated state.
        costDisclaimer?.let {
            gncPopupCommonFragmentBinding.tvCostDisclaimer.visibility = View.VISIBLE
            gncPopupCommonFragmentBinding.tvCostDisclaimer.text = costDisclaimer
        }
        gncPopupCommonFragmentBinding.gncTvShowAllCare.visibility = View.VISIBLE
        // The key, the value and the tracked state name are the same path, so with a home label of
        // "Home" all three read "/Home/OngoingHealthConcern".
        val stateContext = HashMap<String, String>()
        stateContext["/" + requireActivity().getString(R.string.NavigationMenu_home) + "/" + "OngoingHealthConcern"] = "/" + requireActivity().getString(R.string.NavigationMenu_home) + "/" + "OngoingHealthConcern"
        MobileCore.trackState("/" + requireActivity().getString(R.string.NavigationMenu_home) + "/OngoingHealthConcern", stateContext);
        // With no banner info the banner layout is hidden; otherwise it is shown with the info's
        // urlTitle rendered as HTML.
        if (bannerGcnInfo == null) {
            gncPopupCommonFragmentBinding.banner.bannerViewLayout.visibility = View.GONE
            val alertLayout = view?.findViewById<RelativeLayout>(R.id.alertBanner)
            alertLayout?.visibility = View.GONE
        } else {
            gncPopupCommonFragmentBinding.banner.bannerViewLayout?.visibility = View.VISIBLE
            gncPopupCommonFragmentBinding.banner.alertBanner?.visibility = View.VISIBLE
                gncPopupCommonFragmentBinding.banner.bannerWebView?.setBackgroundColor(
                    resources.getColor(
                        R.color.header_background
                    )
                )
                // urlTitle is loaded as markup, not fetched as an address, with empty base and
                // history URLs.
                gncPopupCommonFragmentBinding.banner.bannerWebView?.loadDataWithBaseURL(
                    "",
                    bannerGcnInfo.urlTitle,
                    "text/html; charset=utf-8",
                    "UTF-8",
                    ""
                )
                // Every link tapped in the banner opens another screen, and returning true keeps
                // the banner itself from navigating. The check is on the URL's path, ignoring
                // case, so "doc.pdf?x=1" opens the PDF viewer.
                gncPopupCommonFragmentBinding.banner.bannerWebView?.webViewClient =
                    object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                            if (request.url.path?.endsWith(".pdf", ignoreCase = true) == true) {
                                startActivity(
                                    PdfViewActivity.createIntent(
                                        activity, "", request.url.toString(),
                                        3
                                    )
                                )
                            } else {
                                startActivity(
                                    GenericWebView.createBaseUrlIntent(
                                        activity,
                                        "",
                                        request.url.toString()
                                    )
                                )
                            }

                            return true
                        }
                    }

        }
        // On each tap, reads the category id, opens the show-all-care dialog and saves the id in
        // default shared preferences under the same resource key; a missing argument yields null,
        // and putString with null removes any stored id.
        gncPopupCommonFragmentBinding.gncTvShowAllCare.setOnClickListener {
            val args = arguments
            val showAllCareCategoryId = args?.getString(getString(R.string.showAllCareCategoryId))
            val dialog = ShowAllCareOptionsFragment.newInstance()
            dialog.show(parentFragmentManager, "show_all_care_options_fragment")
            val sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(activity)
            val editor = sharedPreferences.edit()
            editor.putString(
                    getString(R.string.showAllCareCategoryId),
                    showAllCareCategoryId
            )
            // apply writes asynchronously, after the dialog has already been shown.
            editor.apply()
        }
        // Throws NullPointerException when this fragment has no dialog, that is, when it is not
        // being shown as one.
        dialog!!
        return gncPopupCommonFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = requireArguments()
        val categoryId = args.getString("Id")

        val sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(activity)
        // The membership flag falls back to "default" when it was never stored, and categoryId is
        // null if the "Id" argument is absent.
        url = ProxyType.getGcnUrl(
                sharedPreferences.getString("IS_VP_Member", "default"),
                categoryId
        )
        // After the view is recreated, the view model still holds the earlier result, so no new
        // request is made and the observer below replays that value.
        if (gcnViewModel.ongoingLiveData.value == null) {
            gcnViewModel.fetchGCNOngoingMedicalConditionData(url)
        }
        setupObservers()
    }

    /**
     * Both observers use viewLifecycleOwner, so they are removed when the view is destroyed and
     * registered again on each onViewCreated.
     */
    private fun setupObservers() {
        // The try covers only registering the observers. An exception inside a callback is not
        // caught here.
        try {
            gcnViewModel.ongoingLiveData.observe(viewLifecycleOwner) {
                // A result whose data is null leaves the rows untouched.
                it.data?.let { medicalData -> setOngoingMedicalConditionData(medicalData) }
            }
            gcnViewModel.progressStatus.observe(viewLifecycleOwner, {
                // Only true hides the progress layout; false leaves it as it is.
                if (it) {
                    val mProgressLayout = view?.findViewById<FrameLayout>(R.id.progress)
                    mProgressLayout?.visibility = View.GONE
                }
            })
        } catch (exception: Exception) {
            Timber.tag(TAG).e(exception)
        }
    }

    /**
     * For each entry, inflates a row, inserts it at index i of the bottom layout and binds it.
     * With n entries the new rows take indices 0 to n-1, ahead of any children already there, so a
     * second delivery adds a fresh set ahead of the earlier one.
     */
    private fun setOngoingMedicalConditionData(medicalDataList: List<MedicalData>) {
        // Creation of new liner layout for below modal pop up view as many template given in UI template
        val layoutInflater = LayoutInflater.from(requireActivity().applicationContext)
        // If this lookup returns null no row is added, and the index lookup below then finds no
        // child at i and throws IndexOutOfBoundsException.
        val commonLayout = view?.findViewById<ViewGroup>(R.id.guided_care_bottom_layout)
        for (i in medicalDataList.indices) {
            // attachToRoot is false, so the parent only supplies layout params, and addView places
            // the row at position i.
            val gncBottomLayout = GncBottomCommonLayoutBinding.inflate(layoutInflater, commonLayout, false)
            commonLayout?.addView(gncBottomLayout.root, i)

            // To Modify the data from api response
            for (j in medicalDataList[i].careOptionEntity?.action.orEmpty().indices) {
                // Runs once per action, so the title, description, icon and primary button of row
                // i are rewritten on every pass. A row whose action list is null or empty keeps its
                // inflated defaults.
                val modalEmergency: View = gncPopupCommonFragmentBinding.guidedCareBottomLayout[i]
                // Dynamically added view resolve in modified data
                modalEmergency.findViewById<TextViewCF>(R.id.gncTvTitle).text =
                        medicalDataList[i].careOptionEntity?.title
                modalEmergency.findViewById<TextViewCF>(R.id.gncTvDescription).text =
                        medicalDataList[i].careOptionEntity?.description
                // Inside this loop careOptionEntity and action are non-null, because a null one
                // yields an empty range, so these !! checks do not throw here.
                val iconType = medicalDataList[i].careOptionEntity!!.iconType
                GuidedCareUtil.setIvIcon(
                    iconType,
                    modalEmergency.findViewById(R.id.gncIvIcon),
                    requireActivity()
                )

                // The last argument is the analytics name: the gnc_ongoing_medical_adobe text, a
                // slash and the title. A null title appears as the text "null".
                GuidedCareUtil.setCallAction(
                        medicalDataList[i].careOptionEntity!!.action!![j].value,
                        medicalDataList[i].careOptionEntity!!.action!![j].mobileScreen,
                        modalEmergency.findViewById(R.id.gncActionButton),
                        activity, medicalDataList[i].careOptionEntity!!.action!![j].url
                    , medicalDataList[i].careOptionEntity!!.iconType,
                        getString(org.talnoro.android.R.string.gnc_ongoing_medical_adobe) + "/" + medicalDataList[i].careOptionEntity!!.title + ""
                )
                val details = medicalDataList[i].careOptionEntity!!.details
                GuidedCareUtil.setDetails(details, modalEmergency.findViewById(R.id.gncTvCost))
                    //Secondary Action Button
                        if (j > 0) {
                            // From the second action on, the primary button is rebound to the
                            // previous action and the secondary button is shown with the current
                            // one. With three actions, the last pass leaves action 1 on the
                            // primary and action 2 on the secondary; with one action only the
                            // primary is bound.
                            modalEmergency.findViewById<Button>(R.id.gncActionAnotherButton)?.visibility = View.VISIBLE
                            GuidedCareUtil.setCallAction(
                                medicalDataList[i].careOptionEntity!!.action!![j-1].value,
                                medicalDataList[i].careOptionEntity!!.action!![j-1].mobileScreen,
                                modalEmergency.findViewById(R.id.gncActionButton),
                                activity, medicalDataList[i].careOptionEntity!!.action!![j-1].url,
                                medicalDataList[i].careOptionEntity!!.iconType,
                                getString(org.talnoro.android.R.string.gnc_ongoing_medical_adobe) + "/" + medicalDataList[i].careOptionEntity!!.title + ""
                            )

                            GuidedCareUtil.setCallAction(
                                medicalDataList[i].careOptionEntity!!.action!![j].value,
                                medicalDataList[i].careOptionEntity!!.action!![j].mobileScreen,
                                modalEmergency.findViewById(R.id.gncActionAnotherButton),
                                activity,
                                medicalDataList[i].careOptionEntity!!.action!![j].url,
                                medicalDataList[i].careOptionEntity!!.iconType,
                                getString(org.talnoro.android.R.string.gnc_ongoing_medical_adobe) + "/" + medicalDataList[i].careOptionEntity!!.title + ""
                            )

                        }
            }
        }
        // Called once per delivery, after all of its rows are in place.
        setModalPopUpHeight()
    }

    private fun setModalPopUpHeight() {
        val myDialog: Dialog? = dialog
        // requireView throws IllegalStateException when there is no view; this is reached from the
        // observer, which only fires while the view lifecycle is active.
        val view = requireView()
        GuidedCareUtil.setBottomDialogHeight(myDialog, view, R.id.mainConstraintLayout, false, activity)
    }
}
