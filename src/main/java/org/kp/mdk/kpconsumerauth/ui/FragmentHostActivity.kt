@file:JvmName("FragmentHostActivityKt")

package org.kp.mdk.kpconsumerauth.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.fragmentHelper
import org.kp.mdk.kpconsumerauth.di.kaiserDeviceLog
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.util.FragmentHelper
import org.kp.mdk.kpconsumerauth.util.LibUtil
import org.kp.mdk.kpconsumerauth.util.MDKDeveloperRequest
import org.kp.mdk.log.KaiserDeviceLog

/**
 * Java callers see this top-level constant as FragmentHostActivityKt.ERRORTAG.
 */
const val ERRORTAG = "Invalid URI"

class FragmentHostActivity : AppCompatActivity() {

    private val TAG = "FragmentHostActivity"
    private lateinit var fragmentHelper: FragmentHelper
    private var deviceLog: KaiserDeviceLog? = null
    lateinit var sessionController: SessionController
    internal var isDaggerWrapperUninitializedTest: Boolean = false
    var isActivityRecreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state bundle means the system rebuilt this activity, which is the only case
        // where onResume compares permission counts.
        if (savedInstanceState != null) {
            isActivityRecreated = true
        }
        val supportFragmentManager = supportFragmentManager
        // The listener is registered before any fragment is added, so every later back stack
        // change updates accessibility.
        setupForAccessibility(supportFragmentManager)
        setContentView(R.layout.kpca_activity_fragment_host)
        // Use the same orientation as the activity below this one in the stack.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND)
        // Any exception in this block is caught, not only a missing Dagger component. After one,
        // sessionController and fragmentHelper may stay unset.
        try {
            deviceLog = DaggerWrapper.getComponent(this).kaiserDeviceLog
            sessionController = DaggerWrapper.getComponent(this).sessionController
            fragmentHelper = DaggerWrapper.getComponent(this).fragmentHelper
            sessionController.activityReady(this)
            // Without a URI path, no help fragment is resolved.
            if (intent != null && intent!!.data != null && intent!!.data!!.path != null) {
                fragmentHelper.resolveHelpFragments(intent!!.data!!.path!!, this)
            }
        } catch (daggerWrapperUninitialized: Exception) {
            // deviceLog is null if the first component lookup threw, and then nothing is logged.
            if (deviceLog != null) {
                deviceLog!!.e(TAG, "DaggerWrapper uninitialized")
            }
            isDaggerWrapperUninitializedTest = true
        }

    }

    public override fun onPause() {
        super.onPause()
        // commit() writes synchronously, so the count is stored before the activity leaves the
        // foreground.
        getSharedPreferences("permissionCountFragmentHostActivity", MODE_PRIVATE).edit().putInt(
            "permissionCountFragmentHostActivityInt",
            LibUtil.getGrantedPermissionsCount(this)
        ).commit()
        // Passing 0 and 0 turns off the exit transition animation.
        overridePendingTransition(0, 0)
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (::fragmentHelper.isInitialized && null != intent && null != intent.data && intent.data!!.path != null) {
            // Skipped when fragmentHelper was not set in onCreate.
            fragmentHelper.resolveHelpFragments(intent.data!!.path!!, this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Throws only on a rebuilt activity that has fewer granted permissions than at the last
        // pause. For example, 3 stored and 2 now throws. With nothing stored the default is 0,
        // which never fires.
        if (LibUtil.getGrantedPermissionsCount(this) < getSharedPreferences(
                "permissionCountFragmentHostActivity", MODE_PRIVATE
            ).getInt("permissionCountFragmentHostActivityInt", 0) && isActivityRecreated
        ) {
            throw MDKDeveloperRequest()
        }
    }

    /**
     * Accessibility Focus needs to be reset whenever the page has been changed, even for a screen reader user. To
     * do this, a listener is needed to listen to any change in the activity's fragments. When this happens, the visible
     * fragment should set its important for accessibility property to yes while the other fragments are hidden from
     * accessibility together with their descendants.
     * This resets the accessibility focus.
     * @param fragmentManager: FragmentManager of the activity
     */
    private fun setupForAccessibility(fragmentManager: FragmentManager) {
        fragmentManager.addOnBackStackChangedListener {
            // Fragment views are left alone while the activity is finishing.
            if (!isFinishing) {
                fragmentManager.fragments.let {
                    if (it.isNotEmpty()) {
                        val visibleFragment =
                            fragmentManager.fragments.findLast { fragment -> fragment.view != null }
                        fragmentManager.fragments.forEach { fragment ->
                            if (fragment == visibleFragment) {
                                fragment.view?.importantForAccessibility =
                                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                            } else {
                                fragment.view?.importantForAccessibility =
                                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                            }
                        }
                    }
                }
            }
        }
    }
}
