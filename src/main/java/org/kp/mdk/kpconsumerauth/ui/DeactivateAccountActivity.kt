/*
 * Hosts the deactivate-account flow: on creation it records an analytics view event, then adds
 * DeactivateAccountFragment to its container. The back key pops fragment back-stack entries first
 * and falls back to the default behaviour only when the stack is empty.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.util.AccessibilityUtil
import org.kp.mdk.log.KaiserDeviceLog

class DeactivateAccountActivity : AppCompatActivity() {
    internal lateinit var deviceLog: KaiserDeviceLog
    private val TAG = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kpca_deactivate_account_activity)
        deactivateAccountActivityinit()
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showDeactivateAccount()
        }
    }

    internal fun deactivateAccountActivityinit() {
        val  libUtil = DaggerWrapper.getComponent(this).libUtil
        // The "_ADA" suffix is passed only when accessibility is enabled. Otherwise null is
        // passed.
        val adaExtn = if (AccessibilityUtil.isAccessibilityEnabled(this)) "_ADA" else null
        // Runs on every onCreate, including recreations after configuration changes.
        libUtil.createAnalyticsEntry(this,"Deactivate Account Activity Created", adaExtn, KPAnalytics.EventType.VIEW)
    }

    internal fun showDeactivateAccount() {
        supportFragmentManager.beginTransaction()
                .add(R.id.deactivate_account_container,DeactivateAccountFragment.newInstance())
                .commit()
    }

    override fun onBackPressed() {
        if(supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}
