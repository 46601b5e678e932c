/*
 * Bottom sheet that shows one license. The caller passes string resource ids under license_title
 * and license_body, and onCreateView resolves them into the header and body text. The header's
 * cancel view dismisses the sheet.
 */
package org.talnoro.android.licenses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.talnoro.android.databinding.FragmentLicenseDetailsBinding
import org.talnoro.android.utilities.GuidedCareUtil

class LicenseDetailsFragment: BottomSheetDialogFragment() {
    private lateinit var detailFragmentContent: FragmentLicenseDetailsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        detailFragmentContent = FragmentLicenseDetailsBinding.inflate(layoutInflater, container, false)
        // requireArguments throws if no arguments were set. A missing key reads as 0, which
        // getString cannot resolve, so both keys must be present before the sheet is shown.
        detailFragmentContent.licenseDescToolbar.headerTvTitle.text = getString(requireArguments().getInt("license_title"))
        detailFragmentContent.licenseBodyText.text = getString(requireArguments().getInt("license_body"))

        detailFragmentContent.licenseDescToolbar.headerTvCancelBack.setOnClickListener {
            dismiss()
        }

        return detailFragmentContent.root

    }

    override fun onStart() {
        super.onStart()
        // Sizing is done here because both the dialog and the view created in onCreateView exist
        // by this point.
        GuidedCareUtil.setBottomDialogHeight(requireDialog(), requireView(), detailFragmentContent.licenseDetailContainer.id, false, requireActivity())
    }

    companion object {
        fun newInstance(): LicenseDetailsFragment {
            return LicenseDetailsFragment()
        }
    }
}
