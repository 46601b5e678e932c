/*
 * Lists licenses and opens their details. onLicenseClicked receives the tapped row and picks the
 * title and body string ids for it. It then records an analytics action through
 * MobileCore.trackAction and shows a LicenseDetailsFragment bottom sheet carrying those ids as
 * arguments. The toolbar shows the licenses menu title with a back button.
 */
package org.talnoro.android.licenses

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.adobe.marketing.mobile.MobileCore
import org.talnoro.android.BaseBackButtonActivity
import org.talnoro.android.R
import org.talnoro.android.databinding.ActivityLicensesBinding

class LicensesActivity: BaseBackButtonActivity() {

    private lateinit var licensesContentBinding: ActivityLicensesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        licensesContentBinding = ActivityLicensesBinding.inflate(layoutInflater)
        setContentView(licensesContentBinding.root)
        setSupportActionBar(licensesContentBinding.root.findViewById(R.id.toolbar))
        setActionBarTitleWithBackButton(R.string.NavigationMenu_licenses)
    }

    /**
     * The public signature with a single View parameter fits an android:onClick handler set in the
     * layout. Only the five license row containers are handled, and the detail sheet needs the two
     * ids a branch stores.
     */
    fun onLicenseClicked(view: View) {
        val newFragment: LicenseDetailsFragment = LicenseDetailsFragment.newInstance()
        val args = Bundle()
        val clickEventPath = getClickEventPath()
        val contextData: MutableMap<String?, String?> = HashMap()

        // Each branch compares against a container id looked up in the inflated layout. The
        // branches are checked top to bottom, and the first match wins.
        when(view.id) {
            licensesContentBinding.root.findViewById<RelativeLayout>(R.id.apache_container).id -> {
                args.putInt("license_title", R.string.License_Apache_title)
                args.putInt("license_body", R.string.License_Apache_body)
                contextData[clickEventPath] = "Apache License Clicked"
                // For example, if the menu title were "Licenses" and the Apache title "Apache
                // 2.0", the action would be "/Licenses/Apache 2.0". contextData would then map
                // "/Licenses" to "Apache License Clicked".
                MobileCore.trackAction("$clickEventPath/"+getString(R.string.License_Apache_title), contextData)
            }
            licensesContentBinding.root.findViewById<RelativeLayout>(R.id.mit_container).id -> {
                args.putInt("license_title", R.string.License_MIT_title)
                args.putInt("license_body", R.string.License_MIT_body)
                contextData[clickEventPath] = "MIT License Clicked"
                MobileCore.trackAction("$clickEventPath/"+getString(R.string.License_MIT_title), contextData)
            }
            licensesContentBinding.root.findViewById<RelativeLayout>(R.id.bsd_container).id -> {
                args.putInt("license_title", R.string.License_BSD_title)
                args.putInt("license_body", R.string.License_BSD_body)
                contextData[clickEventPath] = "BSD License Clicked"
                MobileCore.trackAction("$clickEventPath/"+getString(R.string.License_BSD_title), contextData)
            }
            licensesContentBinding.root.findViewById<RelativeLayout>(R.id.adobe_container).id -> {
                args.putInt("license_title", R.string.License_Adobe_title)
                args.putInt("license_body", R.string.License_Adobe_body)
                contextData[clickEventPath] = "Adobe License Clicked"
                MobileCore.trackAction("$clickEventPath/"+getString(R.string.License_Adobe_title), contextData)
            }
            licensesContentBinding.root.findViewById<RelativeLayout>(R.id.chromium_container).id -> {
                args.putInt("license_title", R.string.License_Chromium_title)
                args.putInt("license_body", R.string.License_Chromium_body)
                contextData[clickEventPath] = "Chromium License Clicked"
                MobileCore.trackAction("$clickEventPath/"+getString(R.string.License_Chromium_title), contextData)
            }
        }

        // Arguments are attached before show so that the sheet's onCreateView can read them. The
        // tag identifies the sheet in the fragment manager.
        newFragment.arguments = args
        newFragment.show(supportFragmentManager, "detail_fragment")
    }

    /**
     * The result is a leading slash plus the licenses menu title. It serves both as the
     * context-data key and as the prefix of every action name.
     */
    private fun getClickEventPath(): String {
        return "/" + getString(R.string.NavigationMenu_licenses)
    }
}
