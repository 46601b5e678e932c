package org.talnoro.android.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.fragment.app.Fragment

import com.adobe.marketing.mobile.MobileCore

import org.talnoro.android.R
import org.talnoro.android.menu.interfaces.MenuManager
import org.talnoro.android.webview.AreaOfCareContentActivity

/**
 * This fragment displays the area of care screen, whose button opens the
 * area of care website in the app's web screen.
 *
 * Continue to Website -> /regionOFCare/Continue to Website
 *
 * RegionOFCare/Visited -> onResume
 */
class AreaOfCareFragment : BaseFragment<MenuManager>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_digital_id
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var inflater = inflater
        inflater = LayoutInflater.from(activity)
        return inflater.inflate(R.layout.area_of_care_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if bt_area_of_care in the inflated layout is not an ImageButton.
        val continueToWebsiteButton = requireView().findViewById<View>(R.id.bt_area_of_care) as ImageButton
        continueToWebsiteButton.setOnClickListener {
            val contextData = HashMap<String, String>()
            contextData["/Continue to Website"] = "regionOFCare"
            // The action is tracked before the web screen launch, so it is recorded even if
            // startActivity throws.
            MobileCore.trackAction("/regionOFCare/Continue to Website", contextData)
            // The URL is read from the current Environment on each click, not when the view is
            // created.
            startActivity(AreaOfCareContentActivity.createIntent(activity, getString(R.string.AreaOfCare_title)))
        }
        // This runs on every view creation, so the host menu marks this item each time the view is
        // rebuilt.
        host.selectItem(MenuItemType.aoc)
    }

    override fun onResume() {
        // onResume runs on every return to this fragment, so the visited state is sent once per
        // resume.
        super.onResume()
        val contextData = HashMap<String, String>()
        contextData["/RegionOFCare"] = "regionOFCare"
        MobileCore.trackState("/RegionOFCare/Visited", contextData)
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            return AreaOfCareFragment()
        }
    }
}
