/*
 * An onboarding host that shows a single print onboarding page, built from a user context passed
 * in through the fragment arguments. Dismissing it records that print onboarding was seen. Back
 * presses are always consumed, and the pager closes once the base class has nothing left to go
 * back to.
 */
package com.brivitra.patientengagement.core.mychartweb

import android.os.Bundle
import android.os.Parcelable
import com.brivitra.patientengagement.core.onboarding.OnboardingHostFragment
import com.brivitra.patientengagement.core.onboarding.OnboardingView
import com.brivitra.patientengagement.core.session.UserContext
import com.brivitra.patientengagement.core.utilities.PrintUtil

class PrintOnboardingHostFragment: OnboardingHostFragment() {
    companion object {
        fun newInstance(userContext: UserContext): PrintOnboardingHostFragment {
            // The cast throws ClassCastException if the UserContext implementation is not
            // Parcelable.
            return PrintOnboardingHostFragment().apply { arguments = Bundle().also { it.putParcelable("ONBOARDING.KEY_USER_CONTEXT", userContext as Parcelable) } }
        }
    }

    override fun addFragmentsToViewPager(onboardingView: OnboardingView) {
        onboardingView.adapterFragmentList = listOf(PrintOnboardingFragment.getInstance(_userContext, false, true))
    }

    override fun onboardingDismissed(onboardingActionCompleted: Boolean) {
        super.onboardingDismissed(onboardingActionCompleted)
        PrintUtil.setPrintOnboardingSeen()
    }

    override fun handleBackNavigation(): Boolean {
        if(!super.handleBackNavigation()) {
            // nothing left to navigate back to, dismiss the pager completely
            _onboardingView.dismissPager(false)
        }
        return true
    }
}
