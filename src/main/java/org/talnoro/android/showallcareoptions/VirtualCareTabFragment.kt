/*
 * Shows a list of virtual care options, passed in through the fragment arguments, as rows with a
 * title, description, icon, cost text and one or two action buttons. newInstance puts the list
 * under "CareOptionsKey" and keeps the dialog in the package-level dialog variable. onCreateView
 * records an analytics state, hides the banner, header and progress views, and shows the cost
 * disclaimer. onResume then reads the list back and rebuilds the rows in setData, which hands this
 * fragment to GuidedCareUtil.setCallAction as onClickEvent. onClick dismisses the stored dialog.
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
import java.util.ArrayList
import java.util.HashMap

import org.talnoro.android.GuidedCareCommonBottomFragment
import org.talnoro.android.R
import org.talnoro.android.databinding.GncBottomCommonLayoutBinding
import org.talnoro.android.model.content.Content
import org.talnoro.android.utilities.GuidedCareUtil
import org.talnoro.android.utilities.UserAccountUtil
import org.talnoro.android.utilities.onClickEvent
import org.talnoro.android.widgets.TextViewCF

class VirtualCareTabFragment :
    GuidedCareCommonBottomFragment(), onClickEvent {

    /**
     * Set to this fragment in onCreateView and passed to every setCallAction call. setData runs
     * from onResume, which the lifecycle calls after onCreateView, so the field is set before it
     * is read.
     */
    lateinit var onClickEvent: onClickEvent

    override fun onResume() {
        super.onResume()
        // A missing argument gives null, and setData's !! then throws; a value of another type
        // throws ClassCastException. This runs on every resume, so the rows are rebuilt each time.
        val onlineCareScheduledArrayList =
            requireArguments().getSerializable("CareOptionsKey") as ArrayList<ShowAllCare.ShowAllCareData>?
        setData(onlineCareScheduledArrayList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        gncPopupCommonFragmentBinding.lifecycleOwner = this
        onClickEvent = this
        //Adobe
        val contextData = HashMap<String, String?>()
        // Key and value are the same path, which is also the tracked state name; for a home label
        // of "Home" all three are "/Home/ShowAllCare/VirtualCare".
        contextData["/" + requireActivity().getString(R.string.NavigationMenu_home) + "/ShowAllCare/VirtualCare"] =
            "/" + requireActivity().getString(R.string.NavigationMenu_home) + "/ShowAllCare/VirtualCare"
        MobileCore.trackState(
            "/" + requireActivity().getString(R.string.NavigationMenu_home) + "/ShowAllCare/VirtualCare",
            contextData
        )
        gncPopupCommonFragmentBinding.banner.root.visibility = View.GONE
        gncPopupCommonFragmentBinding.header.root.visibility = View.GONE
        gncPopupCommonFragmentBinding.header.headerTvTitle.setText(R.string.gnc_show_all_care_options)
        // Throws NullPointerException if no content has been loaded yet, so loaded content is
        // needed before this view is created.
        val content = Content.getLastLoadedContent()!!
        val costDisclaimer = content.costDisclaimer
        if (costDisclaimer != null) {
            gncPopupCommonFragmentBinding.tvCostDisclaimer.visibility = View.VISIBLE
            gncPopupCommonFragmentBinding.tvCostDisclaimer.text = costDisclaimer
        }
        gncPopupCommonFragmentBinding.progress.root.visibility = View.GONE
        return gncPopupCommonFragmentBinding.root
    }

    private fun setData(dataList: List<ShowAllCare.ShowAllCareData>?) {
        val layoutInflater = LayoutInflater.from(requireActivity().applicationContext)
        val guidedCareBottomLayout = gncPopupCommonFragmentBinding.guidedCareBottomLayout
        // Clearing first stops repeated onResume calls from stacking duplicate rows. Each row is
        // added at index i, so guidedCareBottomLayout[i] below returns that same row.
        guidedCareBottomLayout.removeAllViews()
        for (i in dataList!!.indices) {
            val layoutCityBinding = GncBottomCommonLayoutBinding.inflate(
                layoutInflater,
                guidedCareBottomLayout, false
            )
            guidedCareBottomLayout.addView(layoutCityBinding.root, i)
            // Runs once per action, refilling the same row each pass. A row whose action list is
            // null or empty stays unfilled.
            for (j in dataList[i].careOptionEntity?.action.orEmpty().indices) {
                val view = gncPopupCommonFragmentBinding.guidedCareBottomLayout[i]
                val title = view.findViewById<TextViewCF?>(R.id.gncTvTitle)
                if (title != null) {
                    title.text = dataList[i].careOptionEntity?.title
                }
                val description = view.findViewById<TextViewCF?>(R.id.gncTvDescription)
                if (description != null) {
                    description.text = dataList[i].careOptionEntity?.description
                }

                GuidedCareUtil.setIvIcon(
                    dataList[i].careOptionEntity?.iconType,
                    view.findViewById<ImageView>(R.id.gncIvIcon), requireActivity()
                )
                // The analytics label joins the show-all string, the title and the user type with
                // "/"; a null title is written as "null".
                GuidedCareUtil.setCallAction(
                    dataList[i].careOptionEntity?.action?.get(j)?.value,
                    dataList[i].careOptionEntity?.action?.get(j)?.mobileScreen,
                    view.findViewById<Button?>(R.id.gncActionButton), activity,
                    dataList[i].careOptionEntity?.action?.get(j)?.url,
                    dataList[i].careOptionEntity?.iconType, getString(R.string.gnc_show_all_care_options_adobe) + "/" +
                            dataList[i].careOptionEntity?.title + "/" + UserAccountUtil.getCurrentUserType(), onClickEvent = onClickEvent
                )
                // Uses the details alone when userMessage is null or blank, otherwise details +
                // "<br>" + userMessage; for example, "Free" and "Call first" give "Free<br>Call
                // first". Null details become an empty string.
                GuidedCareUtil.setDetails(
                    if (dataList[i].careOptionEntity?.userMessage.isNullOrBlank()) dataList[i].careOptionEntity?.details.orEmpty() else dataList[i].careOptionEntity?.details.orEmpty() + "<br>" + dataList[i].careOptionEntity?.userMessage,
                    view.findViewById<TextViewCF>(R.id.gncTvCost)
                )
                // From the second action on, the primary button takes action j-1 and the second
                // button takes action j. With actions A and B, pass j=0 sets the primary button to
                // A, and pass j=1 sets the primary button to A and the second button to B. Each
                // pass overwrites the one before, so only the values from the last pass remain.
                if (j > 0) {
                    val actionAnotherButton =
                        view.findViewById<Button?>(R.id.gncActionAnotherButton)
                    actionAnotherButton?.visibility = View.VISIBLE
                    GuidedCareUtil.setCallAction(
                        dataList[i].careOptionEntity?.action?.get(j - 1)?.value,
                        dataList[i].careOptionEntity?.action?.get(j - 1)?.mobileScreen,
                        view.findViewById<Button?>(R.id.gncActionButton), activity,
                        dataList[i].careOptionEntity?.action?.get(j - 1)?.url,
                        dataList[i].careOptionEntity?.iconType, getString(R.string.gnc_show_all_care_options_adobe) + "/" +
                                dataList[i].careOptionEntity?.title + "/" + UserAccountUtil.getCurrentUserType(), onClickEvent = onClickEvent
                    )
                    GuidedCareUtil.setCallAction(
                        dataList[i].careOptionEntity?.action?.get(j)?.value,
                        dataList[i].careOptionEntity?.action?.get(j)?.mobileScreen,
                        view.findViewById<Button?>(R.id.gncActionAnotherButton), activity,
                        dataList[i].careOptionEntity?.action?.get(j)?.url,
                        dataList[i].careOptionEntity?.iconType, getString(R.string.gnc_show_all_care_options_adobe) + "/" +
                                dataList[i].careOptionEntity?.title + "/" + UserAccountUtil.getCurrentUserType(), onClickEvent = onClickEvent
                    )
                }
            }
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // A launch exception is logged, and a failed launch leaves this screen as it is.
        try {
            super.startActivityForResult(intent, requestCode)
        } catch (ex: Exception) {
            Log.e("VirtualCareTabFragment", "Unable to start activity for care option action", ex)
        }
    }

    /**
     * Dismisses the package-level dialog, which is the one from the latest newInstance call;
     * nothing happens when it is null.
     */
    override fun onClick() {
        dialog?.dismiss()
    }

    companion object {
        fun newInstance(
            virtualCareData: ArrayList<out Serializable>?,
            mDialog: Dialog?
        ): VirtualCareTabFragment {
            val args =
                Bundle()
            // The dialog is kept in the package-level variable rather than the arguments, so it is
            // shared by all instances and replaced by each call.
            dialog = mDialog
            // onResume reads the list back under this same key.
            args.putSerializable(
                "CareOptionsKey", virtualCareData
            )
            val mVirtualCareTabFragment =
                VirtualCareTabFragment()
            mVirtualCareTabFragment.arguments = args
            return mVirtualCareTabFragment
        }
    }
}
