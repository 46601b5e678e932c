/*
 * Shows one tab of in-person care options inside a dialog-hosted bottom layout. newInstance packs
 * the option list into the fragment arguments and keeps the dialog in a file-level variable.
 * onCreateView reports a page view, sets up the disclaimer and cost table from the last loaded
 * content, then reads the list back and has setData build one row per option. Each row's action
 * buttons get this fragment as their click callback, so onClick can close the stored dialog.
 */
package org.talnoro.android.showallcareoptions

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.view.get
import com.adobe.marketing.mobile.MobileCore
import java.io.Serializable
import org.talnoro.android.GuidedCareCommonBottomFragment
import org.talnoro.android.R
import org.talnoro.android.databinding.GncBottomCommonLayoutBinding
import org.talnoro.android.model.content.Content
import org.talnoro.android.utilities.GuidedCareUtil
import org.talnoro.android.utilities.UIutil
import org.talnoro.android.utilities.UserAccountUtil
import org.talnoro.android.utilities.onClickEvent
import org.talnoro.android.widgets.TextViewCF

/**
 * Shared by every instance in the process and not saved in arguments, so each newInstance call
 * replaces it (a null dialog clears it) and onClick closes whichever dialog was passed last.
 */
private var currentDialog: Dialog? = null;

class InPersonTabFragment : GuidedCareCommonBottomFragment(), onClickEvent {

    /**
     * Assigned to this fragment in onCreateView; reading it before then throws because it is
     * lateinit.
     */
    lateinit var onClickEvent: onClickEvent

    companion object {
        /**
         * The list is stored under "CareOptionsKey", which onCreateView reads back; the dialog is
         * not put in the Bundle.
         */
        fun newInstance(inPersonCareData: ArrayList<out Serializable>?, dialog: Dialog?): InPersonTabFragment {
            val args = Bundle()
            currentDialog = dialog
            args.putSerializable("CareOptionsKey", inPersonCareData)
            val fragment = InPersonTabFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        gncPopupCommonFragmentBinding.lifecycleOwner = this
        onClickEvent = this
        val map = HashMap<String, String>()
        // Key and value are the same page path, built from the localized home menu string.
        map["/" + requireActivity().getString(R.string.NavigationMenu_home) + "/ShowAllCare/InPersonTab"] = "/" + requireActivity().getString(R.string.NavigationMenu_home) + "/ShowAllCare/InPersonTab"

        MobileCore.trackState("/" + requireActivity().getString(R.string.NavigationMenu_home) + "/ShowAllCare/InPersonTab", map)

        gncPopupCommonFragmentBinding.banner.root.visibility = View.GONE
        gncPopupCommonFragmentBinding.header.root.visibility = View.GONE
        gncPopupCommonFragmentBinding.header.headerTvTitle.setText(R.string.gnc_show_all_care_options)
        // The !! throws if no content has been loaded yet.
        val content = Content.getLastLoadedContent()!!
        val costDisclaimer: String? = content.costDisclaimer
        // The disclaimer is made visible only when its text is non-null; otherwise the view keeps
        // its layout visibility.
        costDisclaimer?.let {
            gncPopupCommonFragmentBinding.tvCostDisclaimer.visibility = View.VISIBLE
            gncPopupCommonFragmentBinding.tvCostDisclaimer.text = costDisclaimer
        }
        // Net effect: the cost comparison table is hidden only for a teen who is the primary user;
        // every other case shows it with summaryCoverageBenefit rendered as HTML.
        if (UserAccountUtil.getIsTeen(activity?.applicationContext)) {
            gncPopupCommonFragmentBinding.tvCostComparisionTable.visibility = View.GONE
            if (!UserAccountUtil.isPrimaryUser())
            {
                gncPopupCommonFragmentBinding.tvCostComparisionTable.visibility = View.VISIBLE
                UIutil.setTextViewHTML(gncPopupCommonFragmentBinding.tvCostComparisionTable,
                                        content.summaryCoverageBenefit, activity)
            }
        }
        else {
            if(!UserAccountUtil.isPrimaryUser())
            {
                gncPopupCommonFragmentBinding.tvCostComparisionTable.visibility = View.VISIBLE
                UIutil.setTextViewHTML(gncPopupCommonFragmentBinding.tvCostComparisionTable,
                                        content.summaryCoverageBenefit, activity)
            }
            else if(UserAccountUtil.isPrimaryUser())
            {
                gncPopupCommonFragmentBinding.tvCostComparisionTable.visibility = View.VISIBLE
                UIutil.setTextViewHTML(gncPopupCommonFragmentBinding.tvCostComparisionTable,
                                                content.summaryCoverageBenefit, activity)
            }
        }
        gncPopupCommonFragmentBinding.progress.root.visibility = View.GONE
        // Unchecked cast of the list stored by newInstance; a missing key yields null, which
        // setData then rejects.
        val data = requireArguments().getSerializable("CareOptionsKey") as ArrayList<ShowAllCare.ShowAllCareData>?
        setData(data)
        return gncPopupCommonFragmentBinding.root
    }

    private fun setData(data: List<ShowAllCare.ShowAllCareData>?) {
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        // The !! throws when data is null, so a null list fails instead of rendering nothing; an
        // empty list adds no rows.
        for (i in data?.indices!!) {
            // Each row is inflated without attaching and added at index i, so get(i) below finds
            // the row just added.
            val gncBottomCareOptionLayoutBinding = GncBottomCommonLayoutBinding.inflate(
                    inflater, gncPopupCommonFragmentBinding.guidedCareBottomLayout, false)
            gncPopupCommonFragmentBinding.guidedCareBottomLayout.addView(gncBottomCareOptionLayoutBinding.root, i)
            // With a null or empty action list the row is added but its title, icon and buttons
            // are never filled.
            for (j in data[i].careOptionEntity?.action.orEmpty().indices) {
                // Title, description, icon and details do not depend on j, so each pass rewrites
                // them with the same values.
                gncPopupCommonFragmentBinding.guidedCareBottomLayout.get(i).findViewById<TextViewCF>(R.id.gncTvTitle).text = data[i].careOptionEntity?.title
                gncPopupCommonFragmentBinding.guidedCareBottomLayout.get(i).findViewById<TextViewCF>(R.id.gncTvDescription).text = data[i].careOptionEntity?.description
                GuidedCareUtil.setIvIcon(data[i].careOptionEntity?.iconType,
                                            gncPopupCommonFragmentBinding.guidedCareBottomLayout.get(i).findViewById<ImageView>(R.id.gncIvIcon), requireActivity())
                // Each pass points the main button at action j; the analytics label joins the
                // show-all-care string, the option title and the user type with slashes, and this
                // fragment is passed as the click callback.
                GuidedCareUtil.setCallAction(data[i].careOptionEntity?.action?.get(j)?.value,
                                            data[i].careOptionEntity?.action?.get(j)?.mobileScreen,
                        gncPopupCommonFragmentBinding.guidedCareBottomLayout.get(i).findViewById<Button>(R.id.gncActionButton),
                                            activity, data[i].careOptionEntity?.action?.get(j)?.url, data[i].careOptionEntity?.iconType, getString(R.string.gnc_show_all_care_options_adobe) + "/" + data[i].careOptionEntity?.title + "/" + UserAccountUtil.getCurrentUserType(), onClickEvent = onClickEvent)
                GuidedCareUtil.setDetails(data[i].careOptionEntity?.details,
                        gncPopupCommonFragmentBinding.guidedCareBottomLayout.get(i).findViewById<TextViewCF>(R.id.gncTvCost))
                // From the second action on, the main button is re-pointed at action j-1 and the
                // second button is shown for action j, so the last pass leaves the final two
                // actions. Example: actions a0, a1, a2 end with a1 on the main button and a2 on
                // the other; a single action leaves only the main button, set to a0.
                if (j > 0) {
                    gncPopupCommonFragmentBinding.guidedCareBottomLayout.get(i).findViewById<Button>(R.id.gncActionAnotherButton).visibility = View.VISIBLE
                    GuidedCareUtil.setCallAction(data[i].careOptionEntity?.action?.get(j - 1)?.value,
                                                data[i].careOptionEntity?.action?.get(j - 1)?.mobileScreen,
                            gncPopupCommonFragmentBinding.guidedCareBottomLayout.get(i).findViewById<Button>(R.id.gncActionButton),
                                                activity, data[i].careOptionEntity?.action?.get(j - 1)?.url, data[i].careOptionEntity?.iconType, getString(R.string.gnc_show_all_care_options_adobe) + "/" + data[i].careOptionEntity?.title + "/" + UserAccountUtil.getCurrentUserType(), onClickEvent = onClickEvent)

                    GuidedCareUtil.setCallAction(data[i].careOptionEntity?.action?.get(j)?.value,
                                                    data[i].careOptionEntity?.action?.get(j)?.mobileScreen,
                            gncPopupCommonFragmentBinding.guidedCareBottomLayout.get(i).findViewById<Button>(R.id.gncActionAnotherButton),
                                                    activity, data[i].careOptionEntity?.action?.get(j)?.url, data[i].careOptionEntity?.iconType,
                                                    getString(R.string.gnc_show_all_care_options_adobe) + "/" + data[i].careOptionEntity?.title + "/" + UserAccountUtil.getCurrentUserType(), onClickEvent = onClickEvent)
                }
            }
        }
    }

    /**
     * Any exception from launching the activity is logged and dropped, so a failed launch neither
     * crashes nor returns a result.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        try {
            super.startActivityForResult(intent, requestCode)
        } catch (ex: Exception) {
            Log.e("InPersonTabFragment", "Unable to start activity for care option action", ex)
        }
    }

    /**
     * Closes the dialog stored by the most recent newInstance call, whichever instance made it;
     * does nothing if none was stored.
     */
    override fun onClick() {
        currentDialog?.dismiss()
    }
}
