/*
 * Shows guided-care option cards in a dialog for either the COVID or the respiratory screen, as
 * picked by the mobileScreen argument. onCreateView fills the header, the cost disclaimer and an
 * HTML banner from the last loaded Content. onViewCreated builds the request URL, asks
 * GCNViewModel to fetch that screen's data once, and then registers observers. When the chosen
 * LiveData emits data, setData inflates one card per category, wires its buttons through
 * GuidedCareUtil helpers and resizes the dialog, while a progress flag from the same view model
 * hides the loading frame.
 */
package org.talnoro.android.gcn

import android.os.Build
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
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.get
import androidx.fragment.app.viewModels
import org.talnoro.android.GuidedCareCommonBottomFragment
import org.talnoro.android.ProxyType
import org.talnoro.android.R
import org.talnoro.android.coveragedoc.PdfViewActivity
import org.talnoro.android.databinding.GncBottomCommonLayoutBinding
import org.talnoro.android.model.EpicActivity
import org.talnoro.android.model.content.Content
import org.talnoro.android.newhealthconcern.GetAllCareOptions.GetCareOptionsData
import org.talnoro.android.repository.GCNViewModel
import org.talnoro.android.utilities.GuidedCareUtil.getCareOptionByMobileScreen
import org.talnoro.android.utilities.GuidedCareUtil.setBottomDialogHeight
import org.talnoro.android.utilities.GuidedCareUtil.setCallAction
import org.talnoro.android.utilities.GuidedCareUtil.setDetails
import org.talnoro.android.utilities.GuidedCareUtil.setIvIcon
import org.talnoro.android.webview.GenericWebView
import org.talnoro.android.widgets.TextViewCF
import timber.log.Timber

/**
 * Reads the arguments "Id", "mobileScreen", "title", "getCareOptionsData" and
 * "getAllCareOptionsList"; requireArguments throws IllegalStateException when no arguments bundle
 * was set.
 */
class GCNFragment : GuidedCareCommonBottomFragment() {
    /**
     * Set in onViewCreated before any fetch, so it must not be read earlier.
     */
    lateinit var url:String
    /**
     * Scoped to this fragment, so LiveData values outlive a recreated view; the fetch checks in
     * onViewCreated rely on this.
     */
    private val gcnViewModel: GCNViewModel by viewModels()
    private var getCareOptionsData: GetCareOptionsData? = null
    /**
     * Stays null when the bundle has no such list; it is passed unchanged to every setCallAction
     * call and lookup.
     */
    private var mGetAllCareOptionList: MutableList<GetCareOptionsData>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val memberId = requireArguments().getString("Id")
        val mobileScreen = requireArguments().getString("mobileScreen")
        // The stored IS_VP_Member preference, or "default" when unset, and the member id together
        // select the URL.
        url= ProxyType.getGcnUrl(PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("IS_VP_Member","default"),memberId)
        // API 33 added the class-typed getParcelable overloads; older versions use the untyped
        // ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getCareOptionsData = requireArguments().getParcelable("getCareOptionsData",GetCareOptionsData::class.java)
            mGetAllCareOptionList = requireArguments().getParcelableArrayList<GetCareOptionsData>("getAllCareOptionsList",
                GetCareOptionsData::class.java)?.toMutableList()
            } else {
            getCareOptionsData = requireArguments().getParcelable("getCareOptionsData")
            mGetAllCareOptionList = requireArguments().getParcelableArrayList<GetCareOptionsData>("getAllCareOptionsList")
        }
        // The ignoreCase equals accepts a null receiver, so a null or unknown screen starts no
        // fetch and gets only the progress observer.
        if(mobileScreen.equals(EpicActivity.GCNCovid.name,true)) {
            // Fetches only while the LiveData holds no value, so a recreated view reuses data the
            // view model already has.
            if (gcnViewModel.covidLiveData.value == null) gcnViewModel.fetchGCNCovidData(url)
        } else  if(mobileScreen.equals(EpicActivity.GCNRespiratory.name,true)) {
            if (gcnViewModel.respiratoryLiveData.value == null) gcnViewModel.fetchGCNRespiratoryData(url)
        }

        // Runs for every screen value, after any fetch has been started.
        setupObservers(mobileScreen)
    }


    private fun setupObservers(mobileScreen: String?) {
        try {
            if (mobileScreen.equals(EpicActivity.GCNCovid.name,true)) {
                // Tied to viewLifecycleOwner, so the observer goes away with the view; emissions
                // whose data is null draw nothing.
                gcnViewModel.covidLiveData.observe(viewLifecycleOwner) { event ->
                    event.data?.let { setData(it) }
                }
            } else if (mobileScreen.equals(EpicActivity.GCNRespiratory.name, true)) {
                gcnViewModel.respiratoryLiveData.observe(viewLifecycleOwner) { event ->
                    event.data?.let { setData(it) }
                }
            }
            // A true value hides the progress frame; a false value leaves its visibility
            // unchanged.
            gcnViewModel.progressStatus.observe(viewLifecycleOwner) {
                if (it) {
                    requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown while registering the observers reach this handler.
            Timber.tag(TAG).e(e)
        }
    }

    /**
     * Adds one card per category to guidedCareBottomLayout, in list order, then sets the dialog
     * height once.
     */
    private fun setData(gcnCategoryData: List<GCNCategoryData>) {
        val inflater = LayoutInflater.from(
            requireActivity().applicationContext
        )
        val viewGroup = gncPopupCommonFragmentBinding.guidedCareBottomLayout
        for (count in gcnCategoryData.indices) {
            // Inflated with attachToRoot false and then added at index count, so viewGroup[count]
            // below returns this same card.
            val guidedCareBottomLayoutBinding = GncBottomCommonLayoutBinding.inflate(inflater, viewGroup, false)
            val rootView = guidedCareBottomLayoutBinding.root
            viewGroup.addView(rootView,count)
            // With actions A, B and C the main button ends on B and the second button on C; with
            // one action only the main button is set. A null or empty action list leaves the added
            // card without title, description or icon.
            for (loopCount in gcnCategoryData[count].careOptionEntity?.action.orEmpty().indices) {
                val commonView = viewGroup[count]
                commonView.findViewById<TextViewCF>(R.id.gncTvTitle).text = gcnCategoryData[count].careOptionEntity?.title
                commonView.findViewById<TextViewCF>(R.id.gncTvDescription).text = gcnCategoryData[count].careOptionEntity?.description
                var iconType = gcnCategoryData[count].careOptionEntity?.iconType
                setIvIcon(iconType, commonView.findViewById<ImageView>(R.id.gncIvIcon), requireActivity())
                // A null element in the action list gives a null value, screen and URL here.
                var value = gcnCategoryData[count].careOptionEntity?.action?.get(loopCount)?.value
                // The non-null assertion cannot fail here, because the loop body runs only when
                // the action list is non-empty.
                var mobileScreen = gcnCategoryData[count].careOptionEntity?.action!![loopCount]?.mobileScreen
                // The tracking label is the string resource, a slash and the card title, for
                // example label "/" title gives "label/title".
                setCallAction(
                    value,
                    mobileScreen,
                    commonView.findViewById<Button>(R.id.gncActionButton),
                    requireActivity(),
                    gcnCategoryData[count].careOptionEntity?.action?.get(loopCount)?.url,
                    iconType,
                    getString(R.string.gnc_contact_member_services_adobe) + "/" + gcnCategoryData[count].careOptionEntity?.title,
                    getCareOptionByMobileScreen(mGetAllCareOptionList, gcnCategoryData[count].careOptionEntity?.action!![loopCount]?.mobileScreen),
                    parentFragmentManager,
                    mGetAllCareOptionList
                )
                // With details "A" and a non-blank userMessage "B" the cost text becomes "A<br>B";
                // a blank message gives "A", and null details leave the cost view untouched.
                if (gcnCategoryData[count].careOptionEntity?.details != null) {
                    setDetails(
                        if (gcnCategoryData[count].careOptionEntity?.userMessage?.isNotBlank() == true) (gcnCategoryData[count].careOptionEntity?.details + "<br>" + gcnCategoryData[count].careOptionEntity?.userMessage)
                        else (gcnCategoryData[count].careOptionEntity?.details!!),
                        commonView.findViewById<TextViewCF>(R.id.gncTvCost)
                    )
                }
                // With several actions, the main button gets the previous action and the second button this one
                if (loopCount > 0) {
                    // The second button is only made visible once a second action exists; with a
                    // single action it keeps the layout's visibility.
                    commonView.findViewById<Button>(R.id.gncActionAnotherButton).visibility = View.VISIBLE
                    var valuePrevious = gcnCategoryData[count].careOptionEntity?.action?.get(loopCount-1)?.value
                    var mobileScreenPrevious = gcnCategoryData[count].careOptionEntity?.action?.get(loopCount-1)?.mobileScreen
                    setCallAction(
                        valuePrevious,
                        mobileScreenPrevious,
                        commonView.findViewById<Button>(R.id.gncActionButton),
                        requireActivity(),
                        gcnCategoryData[count].careOptionEntity?.action?.get(loopCount-1)?.url,
                        iconType,
                        getString(R.string.gnc_contact_member_services_adobe) + "/" + gcnCategoryData[count].careOptionEntity?.title,
                        getCareOptionByMobileScreen(mGetAllCareOptionList, gcnCategoryData[count].careOptionEntity?.action!![loopCount-1]?.mobileScreen),
                        parentFragmentManager,
                        mGetAllCareOptionList
                    )
                    var valueAnother = gcnCategoryData[count].careOptionEntity?.action?.get(loopCount)?.value
                    var mobileScreenAnother = gcnCategoryData[count].careOptionEntity?.action?.get(loopCount)?.mobileScreen
                    setCallAction(
                        valueAnother,
                        mobileScreenAnother,
                        commonView.findViewById<Button>(R.id.gncActionAnotherButton),
                        requireActivity(),
                        gcnCategoryData[count].careOptionEntity?.action?.get(loopCount)?.url,
                        iconType,
                        getString(R.string.gnc_contact_member_services_adobe) + "/" + gcnCategoryData[count].careOptionEntity?.title,
                        getCareOptionByMobileScreen(mGetAllCareOptionList, gcnCategoryData[count].careOptionEntity?.action!![loopCount]?.mobileScreen),
                        parentFragmentManager,
                        mGetAllCareOptionList
                    )
                }
            }
        }
        // Called after the loop, so the height is set with every card already added.
        setModalPopUpHeight()

    }

        /**
         * requireDialog throws IllegalStateException when the fragment has no dialog.
         */
        fun setModalPopUpHeight() {
            setBottomDialogHeight(requireDialog(), requireView(), gncPopupCommonFragmentBinding.mainConstraintLayout.id, false, activity)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The superclass result is discarded; this method returns the binding root below.
        super.onCreateView(inflater, container, savedInstanceState)
        gncPopupCommonFragmentBinding.setLifecycleOwner(this@GCNFragment)
        val title = requireArguments().getString("title")
        gncPopupCommonFragmentBinding.header.headerTvTitle.text = title
        // The non-null assertion throws NullPointerException when no content has been loaded yet.
        val content = Content.getLastLoadedContent()
        val bannerGCNInfo = content!!.bannerGcnInfo
        val costDisclaimer = content.costDisclaimer
        // A null disclaimer leaves the text view at its layout visibility.
        if (costDisclaimer != null) {
            gncPopupCommonFragmentBinding.tvCostDisclaimer.visibility = View.VISIBLE
            gncPopupCommonFragmentBinding.tvCostDisclaimer.text = costDisclaimer
        }
        // The alert banner is found through the root with a safe call, so a layout without that id
        // is skipped.
        if (bannerGCNInfo == null) {
            gncPopupCommonFragmentBinding.banner.bannerViewLayout.visibility = View.GONE
            gncPopupCommonFragmentBinding.root.findViewById<RelativeLayout>(R.id.alertBanner)?.visibility = View.GONE
        } else {
            gncPopupCommonFragmentBinding.banner.bannerViewLayout?.visibility = View.VISIBLE
            gncPopupCommonFragmentBinding.banner.alertBanner?.visibility = View.VISIBLE
            gncPopupCommonFragmentBinding.banner.bannerWebView?.setBackgroundColor(resources.getColor(R.color.header_background))
            // The HTML comes from urlTitle and loads with an empty base URL.
            gncPopupCommonFragmentBinding.banner.bannerWebView?.loadDataWithBaseURL("", bannerGCNInfo.urlTitle, "text/html; charset=utf-8", "UTF-8", "")
            gncPopupCommonFragmentBinding.banner.bannerWebView?.setWebViewClient(object : WebViewClient() {
                // Both branches return true, so the banner WebView itself never navigates to a
                // tapped link.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // The match ignores case and is on the URL's path, so a query string after
                    // ".pdf" still opens the PDF viewer.
                    if (request.url.path?.endsWith(".pdf", ignoreCase = true) == true) {
                        // Opens the full link URL in PdfViewActivity, passing an empty string and
                        // the value 3.
                        startActivity(
                            PdfViewActivity.createIntent(
                                activity, "", request.url.toString(), 3
                            )
                        )
                        return true
                    }
                    // Any other link opens in GenericWebView with the full URL.
                    startActivity(
                        GenericWebView.createBaseUrlIntent(
                            activity, "", request.url
                                .toString()
                        )
                    )
                    return true
                }
            })
        }
        // Fails fast when the fragment is not shown as a dialog
        dialog!!
        return gncPopupCommonFragmentBinding.root
    }


    companion object {
        /**
         * Tag for the Timber log in setupObservers.
         */
        const val TAG = "GCNServices"

        @JvmStatic
        fun newInstance(): GCNFragment {
            return GCNFragment()
        }
    }
}
