/*
 * Base fragment for auth interrupt screens: it carries an AuthInterrupt in its arguments bundle
 * and restores it in onCreate. It can also register a back-press callback that reports
 * cancellation to the session controller's interrupt handler and then finishes the host activity.
 * Callers must call setAuthInterruptArg before the fragment is created; otherwise authInterrupt
 * stays uninitialized.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.interrupt.InterruptHandler

open class InterruptFragment : Fragment() {

    /**
     * Assigned only when the arguments hold an AuthInterrupt under "authInterrupt"; reading it
     * otherwise throws UninitializedPropertyAccessException.
     */
    lateinit var authInterrupt: AuthInterrupt
    private val callBackKey = "callbackKey"

    // Always resolved from the session controller; the stored value is never read
    internal var interruptDoneCallback: InterruptHandler? = null
        get() = SessionController.interruptHandler
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            val serializable: AuthInterrupt?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                serializable =
                    bundle.getSerializable("authInterrupt", AuthInterrupt::class.java)
            } else {
                @Suppress("DEPRECATION")
                serializable = bundle.getSerializable("authInterrupt") as? AuthInterrupt
            }
             // A missing entry or one of another type leaves authInterrupt unset rather than
             // failing here.
             serializable?.let {
                 authInterrupt = it
             }
        }
    }

    fun setAuthInterruptArg(authInterrupt: AuthInterrupt) {
        // Reuses any existing bundle so that other arguments already set on the fragment are kept.
        val args = arguments ?: Bundle()
        args.putSerializable(
            "authInterrupt", authInterrupt
        )
        arguments = args
    }

    fun addCancelCallBack(activity: FragmentActivity) {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Dispatchers.Main posts the work, so cancel, disable and finish run after
                // handleOnBackPressed returns.
                CoroutineScope(Dispatchers.Main).launch {
                    interruptDoneCallback?.canceled()
                    // Once disabled, this callback no longer intercepts back presses.
                    isEnabled = false
                    activity.finish()
                }
            }
        }

        // Registered against the fragment's own lifecycle, so the dispatcher drops the callback
        // when the fragment is destroyed.
        activity.onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onResume() {
        super.onResume()
        ProgressHandler.hideProgressBar()
    }

}
