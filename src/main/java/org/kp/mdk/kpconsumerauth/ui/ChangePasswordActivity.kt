/*
 * Hosts the change-password fragment, passing the launch intent's extras on as its arguments. When
 * the user backs out, it tells the shared change-password handler that the flow was canceled.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.handler.HandlerPool

class ChangePasswordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle: Bundle? = intent.extras
        val changePasswordFragment = org.kp.mdk.kpconsumerauth.ui.ChangePasswordFragment()
        changePasswordFragment.arguments = bundle

        setContentView(R.layout.kpca_change_password_activity)

        // On recreation the fragment manager restores the existing fragment, so the instance built
        // above is simply discarded. commitNow attaches the fragment synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.change_password_fragment_container, changePasswordFragment)
                .commitNow()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // If no handler is registered in the pool, the cancel goes unreported.
        val changePasswordHandler = HandlerPool.changePasswordHandler
        changePasswordHandler?.onCanceled()
    }
}
