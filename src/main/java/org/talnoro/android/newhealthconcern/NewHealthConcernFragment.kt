/*
 * Shows a bottom-sheet dialog with the symptom list for one category, followed by care-option
 * rows. onCreateView reads the arguments, records an analytics state, fills the cost disclaimer
 * and the optional banner, and wires the show-all-care link. onViewCreated builds the category URL
 * and asks the fragment-scoped GCNViewModel to fetch data only if none is cached yet. The
 * observers then fill the symptom RecyclerView and insert one row per care option into
 * guided_care_bottom_layout. careRowCount is shared between onViewCreated and setData so that rows
 * from an earlier emission are removed before new ones are added.
 */
package org.talnoro.android.newhealthconcern

import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.adobe.marketing.mobile.MobileCore

import java.util.Objects

import org.talnoro.android.GHApplication
import org.talnoro.android.GuidedCareCommonBottomFragment
import org.talnoro.android.ProxyType
import org.talnoro.android.R
import org.talnoro.android.carerecommendation.CareOptionForSymptoms
import org.talnoro.android.carerecommendation.CareRecommendationFragment
import org.talnoro.android.coveragedoc.PdfViewActivity
import org.talnoro.android.databinding.GncBottomCommonLayoutBinding
import org.talnoro.android.model.content.Content
import org.talnoro.android.repository.GCNViewModel
import org.talnoro.android.showallcareoptions.ShowAllCareOptionsFragment
import org.talnoro.android.utilities.GuidedCareUtil
import org.talnoro.android.utilities.UserAccountUtil
import org.talnoro.android.utilities.onClickEvent
import org.talnoro.android.webview.BaseWebView
import org.talnoro.android.webview.GenericWebView
import org.talnoro.android.widgets.TextViewCF

/**
 * The fragment is its own onClickEvent. onClick dismisses the dialog, and this listener is passed
 * to every GuidedCareUtil.setCallAction call made for the care-option buttons.
 */
class NewHealthConcernFragment : GuidedCareCommonBottomFragment(), onClickEvent {
    /**
     * Set from the "Id" argument in onCreateView, or through setId. onViewCreated reads it to
     * build urlSymptomCategory, and setSymptomsData passes it to SymptomAdapter.
     */
    var categoryId: String? = null
        private set
    /**
     * Assigned in onViewCreated. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var urlSymptomCategory: String


    /**
     * Read from the arguments under the key from R.string.showAllCareCategoryId. It is unwrapped
     * with !! when handed to SymptomAdapter.
     */
    private var showAllCareCategoryId: String? = null
    var Description: String? = null
    /**
     * Created in onCreateView. showAllCareFragments, which runs from onResume, reads isAdded on it
     * and relies on onCreateView having run first.
     */
    private lateinit var showAllCareOptionsFragment: ShowAllCareOptionsFragment
    var planType = false


    /**
     * Holds this fragment once onCreateView runs. It is passed as the click listener to the
     * care-option buttons.
     */
    private lateinit var onClickEvent: onClickEvent
    /**
     * The view model is scoped to the fragment rather than its view, so its LiveData keeps values
     * across view recreation. The null checks in onViewCreated rely on this to skip refetching.
     */
    private val gcnViewModel: GCNViewModel by viewModels()
    /**
     * Counts the rows setData inserted at the front of guided_care_bottom_layout, so the next call
     * can remove exactly those rows.
     */
    private var careRowCount = 0



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        gncPopupCommonFragmentBinding.lifecycleOwner = this
        onClickEvent = this

        // The key and the value are the same path. If NavigationMenu_home resolved to "Home", both
        // would be "/Home/NewHealthConcern", which is also the state name passed to trackState.
        val contextData = HashMap<String, String>()
        contextData["/" + requireActivity().getString(R.string.NavigationMenu_home) + "/" + "NewHealthConcern"] =
            "/" + requireActivity().getString(R.string.NavigationMenu_home) + "/" + "NewHealthConcern"
        MobileCore.trackState(
            "/" + requireActivity().getString(R.string.NavigationMenu_home) + "/" + "NewHealthConcern",
            contextData
        )
        // These arguments replace any id set earlier through setId. categoryId and
        // showAllCareCategoryId are unwrapped with !! when the symptom list arrives, so both
        // arguments are required.
        categoryId = requireArguments().getString("Id")
        showAllCareCategoryId = requireArguments().getString(getString(R.string.showAllCareCategoryId))
        Description = requireArguments().getString("Description")
        val title = requireArguments().getString("title")
        gncPopupCommonFragmentBinding.header.headerTvTitle.text = title

        gncPopupCommonFragmentBinding.gncTvShowAllCare.visibility = View.VISIBLE
        gncPopupCommonFragmentBinding.tvSymptomHeading.visibility = View.VISIBLE
        gncPopupCommonFragmentBinding.tvSymptomHeading.text = Html.fromHtml(
            Description,
            Html.FROM_HTML_MODE_COMPACT
        )


        // Throws NullPointerException when no content has been loaded yet.
        val lastLoadedContent = Content.getLastLoadedContent()!!
        val bannerGcnInfo = lastLoadedContent.bannerGcnInfo
        val costDisclaimerInfo = lastLoadedContent.costDisclaimer
        if (costDisclaimerInfo != null) {
            gncPopupCommonFragmentBinding.tvCostDisclaimer.visibility = View.VISIBLE
            gncPopupCommonFragmentBinding.tvCostDisclaimer.text = costDisclaimerInfo
        }

        // The banner starts hidden and is shown only when bannerGcnInfo exists.
        gncPopupCommonFragmentBinding.banner.bannerViewLayout.visibility = View.GONE
        if (bannerGcnInfo != null) {
            gncPopupCommonFragmentBinding.banner.bannerViewLayout.visibility = View.VISIBLE
            gncPopupCommonFragmentBinding.banner.alertBanner?.visibility = View.VISIBLE
            gncPopupCommonFragmentBinding.banner.bannerWebView?.setBackgroundColor(resources.getColor(R.color.header_background))
            // urlTitle is loaded as HTML markup, not as a URL to fetch.
            gncPopupCommonFragmentBinding.banner.bannerWebView?.loadDataWithBaseURL(
                "",
                bannerGcnInfo.urlTitle,
                "text/html; charset=utf-8",
                "UTF-8",
                ""
            )

            // Links in the banner open as PDF or in the in-app web view instead of inside the banner
            gncPopupCommonFragmentBinding.banner.bannerWebView?.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

                    // The URL's path is tested, ignoring case, so a query string after .pdf still
                    // opens the PDF viewer.
                    if (request.url.path?.endsWith(".pdf", ignoreCase = true) == true) {
                        // Returning true below cancels navigation inside the banner, so the only
                        // effect of a tap is the started activity.
                        startActivity(PdfViewActivity.createIntent(activity, "", request.url.toString(), 3))
                    } else {
                        startActivity(GenericWebView.createBaseUrlIntent(activity, "", request.url.toString()))
                    }
                    return true
                }
            }

        } else {
            // The alert banner is looked up by id from the root and hidden alongside the banner
            // layout.
            gncPopupCommonFragmentBinding.banner.bannerViewLayout.visibility = View.GONE
            val alertBanner =
                gncPopupCommonFragmentBinding.root.findViewById<RelativeLayout>(R.id.alertBanner)
            alertBanner?.visibility = View.GONE

        }


        // A single instance per view. The isAdded check keeps it from being shown twice.
        showAllCareOptionsFragment = ShowAllCareOptionsFragment.newInstance()
        gncPopupCommonFragmentBinding.gncTvShowAllCare.setOnClickListener {
            // The id is read from the arguments at click time. It is written to default shared
            // preferences even when the sheet is already showing.
            val getShowAllCareOptionsCategoryId = arguments?.getString(
                this.getString(R.string.showAllCareCategoryId)
            )
            if (!showAllCareOptionsFragment.isAdded) {
                showAllCareOptionsFragment.show(parentFragmentManager, "show_all_care_options_fragment")
            }
            val editor = PreferenceManager.getDefaultSharedPreferences(activity).edit()
            editor.putString(getString(R.string.showAllCareCategoryId), getShowAllCareOptionsCategoryId)
            editor.apply()
        }

       // Throws when the fragment has no dialog. Otherwise let ignores the dialog and returns the
       // binding root.
       return dialog!!.let { gncPopupCommonFragmentBinding.root }

    }
    /**
     * A value set before onCreateView is replaced there by the "Id" argument. So only a call made
     * between onCreateView and onViewCreated changes the URL built in onViewCreated.
     */
    fun setId(categoryId: String?) {
        this.categoryId = categoryId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The member flag falls back to "default" when it has never been stored. Together with
        // categoryId, it selects the URL through ProxyType.getGcnUrl.
        val isVPMember = PreferenceManager.getDefaultSharedPreferences(activity).getString("IS_VP_Member", "default")
        urlSymptomCategory = ProxyType.getGcnUrl(isVPMember, categoryId)

        // Fetches only when nothing is cached. After a view recreation, observing the existing
        // LiveData delivers the stored value again without a network call.
        if (gcnViewModel.careRecommendationLiveData.value == null) {
            gcnViewModel.fetchGCNCareRecommendationData(urlSymptomCategory)
        }
        // The symptom list URL comes from a fixed domain string and does not depend on categoryId.
        val url: String = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.gcn_symptoms)
        if (gcnViewModel.newHealthConcernLiveData.value == null) {
            gcnViewModel.fetchGCNNewHealthConcern(url)
        }

        // A freshly created view holds none of the earlier care rows, so the count restarts before
        // observers can deliver data again.
        careRowCount = 0
        setupObservers()
    }

    /**
     * Uses viewLifecycleOwner, so it must run after the view exists. Each observer stops when the
     * view is destroyed.
     */
    fun setupObservers() {
        gcnViewModel.newHealthConcernLiveData.observe(viewLifecycleOwner) { getNewHealthConcern ->
            setSymptomsData(getNewHealthConcern.data as MutableList<GetAllSymptoms.Data>)
        }
        gcnViewModel.progressStatus.observe(viewLifecycleOwner) { status ->
            if (status) {
                // Only a true status hides the progress overlay. A false status leaves it as it
                // is.
                view!!.findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
            }
        }
        // Emissions with null data leave the existing rows untouched.
        gcnViewModel.careRecommendationLiveData.observe(viewLifecycleOwner) { getCareOptionForSymptoms ->
            getCareOptionForSymptoms.data?.let { setData(it) }
        }
    }

    /**
     * Each emission replaces the adapter and the layout manager, then recomputes the sheet height
     * for the new content.
     */
    private fun setSymptomsData(getAllSymptomsList: List<GetAllSymptoms.Data>) {
        gncPopupCommonFragmentBinding.rvSymptomsList.visibility = View.VISIBLE
        // A null categoryId or showAllCareCategoryId throws here.
        gncPopupCommonFragmentBinding.rvSymptomsList.adapter =
            SymptomAdapter(getAllSymptomsList, requireActivity(), categoryId!!, showAllCareCategoryId!!)
        gncPopupCommonFragmentBinding.rvSymptomsList.layoutManager = LinearLayoutManager(activity)
        gncPopupCommonFragmentBinding.rvSymptomsList.isNestedScrollingEnabled = false
        val decoration =
            DividerItemDecoration(Objects.requireNonNull(requireActivity().applicationContext), DividerItemDecoration.VERTICAL)
        val drawable =
            ContextCompat.getDrawable(requireActivity().applicationContext, R.drawable.listview_separator)
        if (drawable != null) {
            decoration.setDrawable(drawable)
        }
        // Adds the divider only once, so repeated emissions do not stack separators.
        if (gncPopupCommonFragmentBinding.rvSymptomsList.itemDecorationCount == 0) {
            gncPopupCommonFragmentBinding.rvSymptomsList.addItemDecoration(decoration)
        }

        setModalPopUpHeight()
    }

    /**
     * Removes the rows added by the previous call, then inflates one row per care option and
     * inserts it at index i. This keeps the care rows ahead of any other children of the layout.
     * For example, 3 options followed by 2 removes 3 rows and inserts 2.
     */
    private fun setData(getCareOptionForSymptoms: List<CareOptionForSymptoms.Datum>) {
        val layoutInflater = LayoutInflater.from(activity?.applicationContext)

        val rootView =
            this.view
        val layout = rootView?.findViewById<ViewGroup>(R.id.guided_care_bottom_layout)
        if (careRowCount > 0) {
            layout?.removeViews(0, careRowCount)
        }
        careRowCount = 0
        for (i in getCareOptionForSymptoms.indices) {
            val child = GncBottomCommonLayoutBinding.inflate(layoutInflater, layout, false)
            layout?.addView(child.root,i)
            careRowCount++
            // With a null or empty action list the range is 0..-1, so the body never runs and the
            // inflated row keeps its layout defaults.
            val indices = getCareOptionForSymptoms[i].careOptionEntity?.action.orEmpty().indices
            for (info in indices.first..indices.last) {
                // Reading index i from the binding's layout throws IndexOutOfBoundsException when
                // the row was not added. That happens when the layout lookup by id returned null.
                val singleViewGroup = gncPopupCommonFragmentBinding.guidedCareBottomLayout[i]
                // Title, description and icon are written again on every pass over the actions.
                // The result is the same for each pass.
                singleViewGroup.findViewById<TextViewCF>(R.id.gncTvTitle).text =
                    getCareOptionForSymptoms[i].careOptionEntity?.title
                singleViewGroup.findViewById<TextViewCF>(R.id.gncTvDescription).text =
                    getCareOptionForSymptoms[i].careOptionEntity?.description
                GuidedCareUtil.setIvIcon(getCareOptionForSymptoms[i].careOptionEntity?.iconType,
                    singleViewGroup.findViewById(R.id.gncIvIcon),
                    requireActivity()
                )
                // The primary button gets action info. Its analytics label is
                // "<prefix>/<title>/<user type>".
                GuidedCareUtil.setCallAction(
                    getCareOptionForSymptoms[i].careOptionEntity?.action?.get(info)?.value,
                    getCareOptionForSymptoms[i].careOptionEntity?.action?.get(info)?.mobileScreen,
                    singleViewGroup.findViewById(R.id.gncActionButton),
                    activity,
                    getCareOptionForSymptoms[i].careOptionEntity?.action?.get(info)?.url,
                    getCareOptionForSymptoms[i].careOptionEntity?.iconType,
                    (getString(R.string.gnc_new_health_concern_adobe) +
                            "/" +
                            (getCareOptionForSymptoms[i].careOptionEntity?.title) +
                            "/" + UserAccountUtil.getCurrentUserType()),
                    onClickEvent = onClickEvent
                )
                // When userMessage is blank, details is shown alone; a missing details value shows as
                // empty. Otherwise both parts are joined with an HTML line break.
                val details =
                    if (getCareOptionForSymptoms[i].careOptionEntity?.userMessage.isNullOrBlank()) {
                        getCareOptionForSymptoms[i].careOptionEntity?.details.orEmpty()
                    } else "${getCareOptionForSymptoms[i].careOptionEntity?.details.orEmpty()}" + "<br>" + "${getCareOptionForSymptoms[i].careOptionEntity?.userMessage}"
                GuidedCareUtil.setDetails(details, singleViewGroup.findViewById(R.id.gncTvCost))
                // From the second action on, the extra button is shown. The primary button is
                // rewired to action info-1 and the extra button to action info. With actions [A,
                // B], the primary button ends on A and the extra button on B. With [A, B, C], they
                // end on B and C. These labels omit the user type.
                if (info > 0) {
                    singleViewGroup.findViewById<Button>(R.id.gncActionAnotherButton).visibility =
                        View.VISIBLE
                    GuidedCareUtil.setCallAction(getCareOptionForSymptoms[i].careOptionEntity?.action?.get(info - 1)?.value,
                        getCareOptionForSymptoms[i].careOptionEntity?.action?.get(info - 1)?.mobileScreen,
                        singleViewGroup.findViewById(R.id.gncActionButton),
                        activity,
                        getCareOptionForSymptoms[i].careOptionEntity?.action?.get(info - 1)?.url,
                        getCareOptionForSymptoms[i].careOptionEntity?.iconType,
                        getString(R.string.gnc_new_health_concern_adobe) + "/" +
                                (getCareOptionForSymptoms[i].careOptionEntity?.title),
                        onClickEvent = onClickEvent)
                    GuidedCareUtil.setCallAction(getCareOptionForSymptoms[i].careOptionEntity?.action?.get(
                        info)?.value,
                        getCareOptionForSymptoms[i].careOptionEntity?.action?.get(info)?.mobileScreen,
                        singleViewGroup.findViewById(R.id.gncActionAnotherButton),
                        activity,
                        getCareOptionForSymptoms[i].careOptionEntity?.action?.get(info)?.url,
                        getCareOptionForSymptoms[i].careOptionEntity?.iconType,
                        getString(R.string.gnc_new_health_concern_adobe) + "/" +
                                (getCareOptionForSymptoms[i].careOptionEntity?.title),
                        onClickEvent = onClickEvent)

                }
            }
        }
    }

    /**
     * Sizes the bottom dialog by passing the dialog, the view and the mainConstraintLayout id to
     * GuidedCareUtil.setBottomDialogHeight.
     */
    private fun setModalPopUpHeight() {
        GuidedCareUtil.setBottomDialogHeight(dialog,
            requireView(),
            R.id.mainConstraintLayout,
            false,
            activity)
    }

    companion object {
        @JvmStatic
        fun newInstance() = NewHealthConcernFragment()
        private const val TAG = "NewHealthConcern"
    }

    /**
     * Each static flag on BaseWebView is cleared before it is acted on, so one request leads to
     * one show or dismiss. This holds even when onResume runs again.
     */
    override fun onResume() {
        super.onResume()
        if (BaseWebView.isShowAllCareOption) {
            BaseWebView.isShowAllCareOption = false
           showAllCareFragments()
        }
        if (BaseWebView.goToHomeScreen) {
            BaseWebView.goToHomeScreen = false
            if (dialog != null) {
                dialog?.dismiss()
            }
        }
    }
    /**
     * Shows the all-care sheet only if it is not already added and
     * CareRecommendationFragment.isShowAllCareVisibleFromCare is false. The category id is stored
     * in preferences in either case.
     */
    private fun showAllCareFragments() {
        val getShowAllCareOptionsCategoryId =
            arguments?.getString(getString(R.string.showAllCareCategoryId))

        if (!showAllCareOptionsFragment.isAdded) {
            if (!CareRecommendationFragment.isShowAllCareVisibleFromCare) {
                showAllCareOptionsFragment.show(parentFragmentManager, "show_all_care_options_fragment")
            }
        }
        val editor = PreferenceManager.getDefaultSharedPreferences(activity).edit()
        editor.putString(
            getString(R.string.showAllCareCategoryId),
            getShowAllCareOptionsCategoryId)
        editor.apply()
    }

    /**
     * Called through the listener passed to setCallAction. It closes the whole sheet.
     */
    override fun onClick() {
        if (dialog != null) {
            dialog?.dismiss()
        }
    }

}
