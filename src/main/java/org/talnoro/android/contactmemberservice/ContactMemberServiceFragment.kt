/*
 * Shows a bottom dialog that lists ways to contact member services, built from data that
 * GCNViewModel fetches. onCreateView fills in the header from the "title" argument, reports a
 * screen-state event, shows or hides an HTML banner from the last loaded Content, and wires the
 * help button to open MemberServiceActivity. onViewCreated builds the request URL from the "Id"
 * argument and a stored preference. It fetches only when the view model holds no data yet, then
 * observes the results. Each item received inflates one row whose buttons GuidedCareUtil
 * configures, and the fragment passes itself as the click callback so a row action can dismiss the
 * dialog.
 */
package org.talnoro.android.contactmemberservice

import android.content.Intent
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
import com.adobe.marketing.mobile.MobileCore
import org.talnoro.android.GuidedCareCommonBottomFragment
import org.talnoro.android.MemberServiceActivity
import org.talnoro.android.ProxyType
import org.talnoro.android.R
import org.talnoro.android.coveragedoc.PdfViewActivity
import org.talnoro.android.databinding.GncBottomCommonLayoutBinding
import org.talnoro.android.model.content.Content
import org.talnoro.android.repository.GCNViewModel
import org.talnoro.android.utilities.GuidedCareUtil
import org.talnoro.android.utilities.onClickEvent
import org.talnoro.android.webview.GenericWebView
import org.talnoro.android.widgets.TextViewCF
import timber.log.Timber

class ContactMemberServiceFragment : GuidedCareCommonBottomFragment(), onClickEvent {
    private val gcnViewModel: GCNViewModel by viewModels()

    /**
     * Assigned to this fragment in onCreateView, which runs before the observers in onViewCreated
     * can build rows that read it.
     */
    private lateinit var onClickEvent: onClickEvent
    /**
     * Set only in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var url: String

    companion object {
        private const val TAG = "ContactMemberService"

        @JvmStatic
        fun newInstance() = ContactMemberServiceFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Lets LiveData-backed binding expressions in the inherited binding update with this
        // fragment's lifecycle.
        gncPopupCommonFragmentBinding.lifecycleOwner = this

        onClickEvent = this
        val lastLoadedContent = Content.getLastLoadedContent()
        // The !! throws if no Content has been loaded yet, so this screen depends on a prior load.
        val bannerInfo = lastLoadedContent!!.getBannerGcnInfo()
        val title = requireArguments().getString("title")
        gncPopupCommonFragmentBinding.header.headerTvTitle?.text = title
        val dataMap: HashMap<String, String> = HashMap()
        // Key and value are the same path; for example, a home label of "Home" gives
        // "/Home/ContactMemberService", and a null activity puts "null" in the path.
        dataMap["/${activity?.getString(R.string.NavigationMenu_home)}/${TAG}"] =
            "/${activity?.getString(R.string.NavigationMenu_home)}/${TAG}"
        MobileCore.trackState("/${activity?.getString(R.string.NavigationMenu_home)}/${TAG}",
            dataMap)
        // Without banner info, both the binding's banner root and any view with id alertBanner are
        // hidden.
        if (bannerInfo == null) {
            gncPopupCommonFragmentBinding.banner.root.visibility = View.GONE
            val alertBannerLayout =
                gncPopupCommonFragmentBinding.root.findViewById<RelativeLayout>(R.id.alertBanner)
            alertBannerLayout?.visibility = View.GONE
        } else {
            gncPopupCommonFragmentBinding.banner.bannerViewLayout!!.visibility = View.VISIBLE
            gncPopupCommonFragmentBinding.banner.alertBanner?.visibility = View.VISIBLE
            val view = gncPopupCommonFragmentBinding.banner.bannerWebView!!
            view.setBackgroundColor(resources.getColor(R.color.header_background))
            // The HTML is loaded with empty base and history URLs, so links in it are handled only
            // by the client set below.
            view.loadDataWithBaseURL(
                "",
                bannerInfo.getUrlTitle(),
                "text/html; charset=utf-8",
                "UTF-8",
                ""
            )
            // Links in the banner open in the PDF viewer or the in-app web view
            view.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest,
                ): Boolean {
                    // Only URLs whose path ends in ".pdf" (any case) go to the PDF viewer; all
                    // others open in GenericWebView.
                    if (request.url.path?.endsWith(".pdf", ignoreCase = true) == true) {
                        startActivity(PdfViewActivity.createIntent(activity,
                            "",
                            request.url.toString(),
                            3))
                    } else {
                        startActivity(GenericWebView.createBaseUrlIntent(activity,
                            "",
                            request.url.toString()))
                    }
                    // Returning true stops the WebView from navigating to the link itself after
                    // the activity is started.
                    return true
                }
            }
        }
        // Throws NullPointerException if the fragment is not being shown as a dialog.
        dialog!!
        gncPopupCommonFragmentBinding.contactMemberServiceHelp.setOnClickListener {
            val dataMap: HashMap<String, String> = HashMap()
            dataMap["$clickEventPath/MemberServiceHelp"] = requireActivity().getString(
                R.string.contact_member_service)
            MobileCore.trackAction("$clickEventPath/MemberServiceHelp", dataMap)

            val intent = Intent(activity, MemberServiceActivity::class.java)
            // The extra key is the text of the contact_member_service string, with true as its
            // value.
            intent.putExtra(getString(R.string.contact_member_service), true)
            startActivity(intent)
        }
        return gncPopupCommonFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = requireArguments().getString("Id")
        // Falls back to "default" when the IS_VP_Member preference is absent.
        url = ProxyType.getGcnUrl(PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("IS_VP_Member",
            "default"),
            id)
        // The view model outlives view recreation, so a non-null value means data is already
        // present and no second request is made.
        if (gcnViewModel.contactMemberServiceLiveData.value == null) {
            gcnViewModel.fetchGCNContactMemberServiceData(url)
        }
        setupObservers()
    }


    private fun setupObservers() {
        try {
            gcnViewModel.contactMemberServiceLiveData.observe(viewLifecycleOwner) { response ->
                response.data?.let { setContactMemberServiceData(it) }
                // The help button appears once any response arrives, even one with null data.
                gncPopupCommonFragmentBinding.contactMemberServiceHelp.visibility = View.VISIBLE
            }
            gcnViewModel.progressStatus.observe(viewLifecycleOwner) { state ->
                if (state) {
                    view!!.findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            Timber.tag("GCNServices").e(e)
        }
    }

    private fun setContactMemberServiceData(contactMemberServiceList: List<MemberServiceData>) {
        val inflater = LayoutInflater.from(requireActivity().applicationContext)
        val layout = gncPopupCommonFragmentBinding.guidedCareBottomLayout
        for (i in contactMemberServiceList.indices) {
            val gncLayout = GncBottomCommonLayoutBinding.inflate(inflater, layout, false)
            // Row i is inserted at index i, ahead of any children the layout already holds at that
            // position.
            layout.addView(gncLayout.root, i)
            // The !! throws if an item has no careOptionEntity.
            val content = contactMemberServiceList[i].careOptionEntity!!
            // With no actions the inner loop never runs, so the row is added with its title,
            // description, icon and details left unset.
            val data = content.action.orEmpty()
            for (j in data.indices) {
                // Title, description and icon are set again on every action pass with the same
                // values.
                layout[i].findViewById<TextViewCF>(R.id.gncTvTitle).text =
                    content.title
                layout[i]
                    .findViewById<TextViewCF>(R.id.gncTvDescription).text =
                    content.description
                GuidedCareUtil.setIvIcon(content.iconType,
                    layout[i]
                        .findViewById<ImageView>(R.id.gncIvIcon),
                    requireActivity())
                GuidedCareUtil.setCallAction(data[j].value,
                    data[j].mobileScreen,
                    layout[i].findViewById(R.id.gncActionButton),
                    activity,
                    data[j].url,
                    content.iconType,
                    getString(R.string.gnc_contact_member_services_adobe) + "/" + content.title,
                    onClickEvent = onClickEvent)
                val detailText = content.details
                if (detailText != null) {
                    var detailTextFinal = detailText
                    // For example, details "Open 8am" with userMessage "Closed holidays" becomes
                    // "Open 8am<br>Closed holidays".
                    if (!content.userMessage.isNullOrBlank()) detailTextFinal =
                        detailText + "<br>" + content.userMessage
                    GuidedCareUtil.setDetails(detailTextFinal,
                        layout[i].findViewById(R.id.gncTvCost))
                }
                // With more than one action, the previous action goes on the main button and the current one on the second button
                if (j > 0) {
                    layout[i]
                        .findViewById<Button>(R.id.gncActionAnotherButton).visibility =
                        View.VISIBLE
                    // Each pass overwrites both buttons, so the last pass wins: with three
                    // actions, pass 1 sets actions 0 and 1, then pass 2 sets actions 1 and 2,
                    // leaving only the final two reachable.
                    GuidedCareUtil.setCallAction(data[j - 1].value,
                        data[j - 1].mobileScreen,
                        layout[i].findViewById(R.id.gncActionButton),
                        activity,
                        data[j - 1].url,
                        content.iconType,
                        getString(R.string.gnc_contact_member_services_adobe) + "/" + content.title,
                        onClickEvent = onClickEvent)
                    GuidedCareUtil.setCallAction(data[j].value,
                        data[j].mobileScreen,
                        layout[i].findViewById(R.id.gncActionAnotherButton),
                        activity,
                        data[j].url,
                        content.iconType,
                        getString(R.string.gnc_contact_member_services_adobe) + "/" + content.title,
                        onClickEvent = onClickEvent)
                }
            }
        }
        // Runs after every row is added, so the height calculation sees the full list.
        setModalPopUpHeight()
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        try {
            // Any exception thrown when starting the activity, such as one for no matching
            // activity, is logged under TAG and swallowed rather than crashing.
            super.startActivityForResult(intent, requestCode)
        } catch (e: java.lang.Exception) {
            Timber.tag(TAG).e(e)
        }
    }

    fun setModalPopUpHeight() {
        // Sizes the dialog against the mainConstraintLayout view; requireView throws if called
        // before the view exists.
        GuidedCareUtil.setBottomDialogHeight(dialog,
            requireView(),
            R.id.mainConstraintLayout,
            false,
            activity)
    }

    protected val clickEventPath: String
        get() = getString(R.string.gnc_contact_member_services_adobe)

    override fun onClick() {
        // Reached through the callback passed to GuidedCareUtil.setCallAction; the safe call makes
        // it do nothing when no dialog exists.
        dialog?.dismiss()
    }
}
