/*
 * Shows care options in a bottom sheet, split into a virtual tab and an in-person tab.
 * onCreateView inflates the binding, records an analytics state and sets up an optional HTML
 * banner from the last loaded content. onViewCreated builds a URL from two stored preferences,
 * asks the view model to fetch the data and then observes it. Each emission goes to splitData,
 * which groups the items by category title into tabsList and then calls setupViewPager to build
 * the two tabs through Adapter. onResume clears two flags on BaseWebView and, if one of them is
 * set, closes the sheet.
 */
package org.talnoro.android.showallcareoptions

import android.os.Bundle
import android.preference.PreferenceManager
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager

import com.adobe.marketing.mobile.MobileCore
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.Objects

import org.talnoro.android.ProxyType
import org.talnoro.android.R
import org.talnoro.android.coveragedoc.PdfViewActivity
import org.talnoro.android.databinding.GncPopupAllcareFragmentBinding
import org.talnoro.android.model.content.Content
import org.talnoro.android.repository.GCNViewModel
import org.talnoro.android.utilities.GuidedCareUtil
import org.talnoro.android.webview.BaseWebView
import org.talnoro.android.webview.GenericWebView

import timber.log.Timber

class ShowAllCareOptionsFragment : BottomSheetDialogFragment() {

    /**
     * Maps each category title to its items in arrival order. It stays null until splitData runs,
     * and splitData is the only caller of setupViewPager, which reads it.
     */
    private var tabsList: HashMap<String, ArrayList<ShowAllCare.ShowAllCareData>>? = null
    lateinit var url: String
    lateinit var gncPopupCommonFragmentBinding: GncPopupAllcareFragmentBinding
    private val gcnViewModel: GCNViewModel by viewModels()

    companion object {

        @JvmStatic
        fun newInstance(): ShowAllCareOptionsFragment {
            return ShowAllCareOptionsFragment()
        }

        private const val TAG = "ShowAllCareOptions"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        gncPopupCommonFragmentBinding =
            GncPopupAllcareFragmentBinding.inflate(inflater, container, false)
        gncPopupCommonFragmentBinding.lifecycleOwner = this

        gncPopupCommonFragmentBinding.toolbar.headerTvTitle.setText(R.string.gnc_show_all_care_options)
        val map = HashMap<String, String>()
        // Key and value are the same path, "/" plus the home menu label plus
        // "/ShowAllCareOptions", which is also the state name passed to trackState.
        map["/" + Objects.requireNonNull(requireActivity()).getString(R.string.NavigationMenu_home) + "/ShowAllCareOptions"] =
            "/" + requireActivity().getString(R.string.NavigationMenu_home) + "/ShowAllCareOptions"
        MobileCore.trackState("/" + requireActivity().getString(R.string.NavigationMenu_home) + "/ShowAllCareOptions", map)

        // Throws if no content has been loaded yet; the sheet expects the content to exist before
        // it opens.
        val content = Content.getLastLoadedContent()!!
        val alertBannerGcnInfo = content.bannerGcnInfo
        if (alertBannerGcnInfo == null) {
            gncPopupCommonFragmentBinding.banner.root.visibility = View.GONE
            val alertBanner = gncPopupCommonFragmentBinding.banner.alertBanner
            alertBanner!!.visibility = View.VISIBLE
        } else {
            gncPopupCommonFragmentBinding.banner.bannerViewLayout!!.visibility = View.VISIBLE
            gncPopupCommonFragmentBinding.banner.alertBanner.visibility = View.VISIBLE
            gncPopupCommonFragmentBinding.banner.bannerWebView!!.setBackgroundColor(
                resources
                    .getColor(R.color.header_background)
            )
            // Renders urlTitle as inline HTML with an empty base URL, so any link in the banner
            // goes through the client below instead of a network page load.
            gncPopupCommonFragmentBinding.banner.bannerWebView!!.loadDataWithBaseURL(
                "",
                alertBannerGcnInfo.urlTitle,
                "text/html; charset=utf-8",
                "UTF-8",
                ""
            )
            gncPopupCommonFragmentBinding.banner.bannerWebView!!.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    // Case-insensitive suffix match on the URL path, so a query string after ".pdf"
                    // still opens the PDF viewer.
                    if (request.url
                            .path
                            ?.endsWith(".pdf", ignoreCase = true) == true
                    ) {
                        startActivity(
                            PdfViewActivity.createIntent(
                                activity,
                                "",
                                request.url.toString(),
                                3
                            )
                        )
                    } else {
                        startActivity(
                            GenericWebView.createBaseUrlIntent(
                                context,
                                "",
                                request.url
                                    .toString()
                            )
                        )
                    }

                    // Returning true stops the banner WebView from navigating itself; every tapped
                    // link opens a separate screen instead.
                    return true
                }
            }
        }

        // The header's cancel/back control closes the sheet.
        gncPopupCommonFragmentBinding.toolbar.headerTvCancelBack.setOnClickListener { dismiss() }


        return gncPopupCommonFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProxyType.computeRoleType()
        // If unset, profile falls back to "default" and the category id falls back to an empty
        // string; both go into getGcnUrl.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(activity)
        val profile = sharedPref.getString("IS_VP_Member", "default")
        val gncCategoryId = sharedPref.getString("showAllCareCategoryId", "")
        // computeRoleType is called just before this, so the URL is built after that call.
        url = ProxyType.getGcnUrl(profile, gncCategoryId)
        // The fetch starts before the observers are attached; the LiveData passes a held value to
        // an observer that attaches later.
        gcnViewModel.fetchShowAllCareData(url)
        setupObservers()
    }

    private fun setupObservers() {
        try {
            // Both observers are tied to viewLifecycleOwner, so they stop getting updates once the
            // view is destroyed. Each new data emission rebuilds tabsList and the pager.
            gcnViewModel.showAllCareLiveData.observe(viewLifecycleOwner, { showAllCare: ShowAllCare ->
                splitData(showAllCare.data)
            })
            gcnViewModel.progressStatus.observe(viewLifecycleOwner, { showProgress ->
                if (showProgress) view!!.findViewById<FrameLayout>(R.id.progress).visibility =
                    View.GONE
            })
        } catch (e: Exception) {
            Timber.tag("GCNServices").e(e)
        }
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = Adapter(childFragmentManager)
        var virtual = resources.getString(R.string.GCN_virtual_care_title)
        var inPerson = resources.getString(R.string.GCN_in_person_title)
        // Tab titles come from the category names; any name without "Virtual" is the in-person tab
        for (key: String in tabsList!!.keys) {
            // contains is case-sensitive. Example: keys {"Virtual Visits", "Clinic"} give virtual
            // = "Virtual Visits" and inPerson = "Clinic". With more than two keys, the last one in
            // HashMap iteration order wins, and that order is not defined.
            if (key.contains("Virtual")) virtual = key else inPerson = key
        }
        var virtualCareList: ArrayList<ShowAllCare.ShowAllCareData>? = null
        // If no key matched, virtual is still the resource title, which is not a key, so the tab
        // gets an empty list.
        if (tabsList!!.containsKey(virtual)) {
            virtualCareList = tabsList!![virtual]
        } else {
            virtualCareList = ArrayList()
        }
        adapter.addFragment(
            VirtualCareTabFragment.newInstance(virtualCareList, dialog),
            virtual
        )
        var inPersonList: ArrayList<ShowAllCare.ShowAllCareData>? = null
        if (tabsList!!.containsKey(inPerson)) {
            inPersonList = tabsList!![inPerson]
        } else {
            inPersonList = ArrayList()
        }
        adapter.addFragment(
            InPersonTabFragment.newInstance(inPersonList, dialog),
            inPerson
        )
        // A new Adapter is built on every call, with virtual always at position 0 and in-person at
        // position 1.
        gncPopupCommonFragmentBinding.viewpager.adapter = adapter
        gncPopupCommonFragmentBinding.resultTabs.setupWithViewPager(viewPager)
        val countTabs = gncPopupCommonFragmentBinding.resultTabs.tabCount

        // Keep tab titles in their original case
        for (b in 0 until countTabs) {
            // Takes the TabLayout's first child as the strip of tab views. It casts child b of
            // that strip to a tab layout whose child at index 1 is its TextView.
            val vgTab =
                (gncPopupCommonFragmentBinding.resultTabs.getChildAt(0) as LinearLayout).getChildAt(b)
                    as LinearLayout
            val tabTextView = vgTab.getChildAt(1) as TextView
            tabTextView.isAllCaps = false
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // An exception from launching is logged, and the sheet stays open.
        try {
            super.startActivityForResult(intent, requestCode)
        } catch (e: java.lang.Exception) {
            Timber.tag("GCNServices").e(e)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; requireView throws if the view is gone.
        GuidedCareUtil.setBottomDialogHeight(dialog, requireView(), R.id.mainConstraintLayout,false,requireActivity())
    }

    /**
     * Holds two parallel lists, so a position indexes both the fragment and its title. A null
     * manager throws at construction.
     */
    class Adapter(manager: FragmentManager?) :
        FragmentPagerAdapter(manager!!) {
        private val mFragmentList: MutableList<Fragment> = ArrayList<Fragment>()
        private val mFragmentTitleList: MutableList<String?> =
            ArrayList<String?>()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        /**
         * Adding the fragment and its title together keeps both lists the same length and in the
         * same order.
         */
        fun addFragment(fragment: Fragment, title: String?) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }
    }

    private fun splitData(showAllCareDataList: List<ShowAllCare.ShowAllCareData>?) {
        tabsList = HashMap<String, ArrayList<ShowAllCare.ShowAllCareData>>()
        // A null list throws here. An empty list still leads to a pager with two empty tabs.
        val index = showAllCareDataList!!.size
        for (i in 0 until index) {
            val allCareData = showAllCareDataList[i]
            val careOptionEntity = allCareData.careOptionEntity
            // Items with no category title belong to no tab and are skipped.
            val categoryName = careOptionEntity?.careType?.title ?: continue
            // Example: items A("Virtual"), B("Clinic"), C("Virtual") give {"Virtual": [A, C],
            // "Clinic": [B]}.
            if (!tabsList!!.containsKey(categoryName)) {
                val showAllCareDataArrayList: ArrayList<ShowAllCare.ShowAllCareData> =
                    ArrayList<ShowAllCare.ShowAllCareData>()
                showAllCareDataArrayList.add(showAllCareDataList[i])
                tabsList!![categoryName!!] = showAllCareDataArrayList
            } else {
                // The list is changed in place, so putting it back into the map just stores the
                // same reference again.
                val showAllCareDataArrayList: ArrayList<ShowAllCare.ShowAllCareData> = tabsList!![categoryName]!!
                showAllCareDataArrayList.add(showAllCareDataList[i])
                tabsList!![categoryName!!] = showAllCareDataArrayList
            }
        }
        // The pager is built only after all items are grouped, because setupViewPager reads the
        // finished map.
        setupViewPager(gncPopupCommonFragmentBinding.viewpager)
    }


    override fun onResume() {
        super.onResume()
        // The flag is cleared every time the sheet resumes.
        if (BaseWebView.isShowAllCareOption) {
            BaseWebView.isShowAllCareOption = false
        }
        if (BaseWebView.goToHomeScreen) {
            BaseWebView.goToHomeScreen = false
            // When goToHomeScreen was set, the flag is cleared first, then the sheet is dismissed;
            // a null dialog leaves it as is.
            dialog?.dismiss()
        }
    }
}
