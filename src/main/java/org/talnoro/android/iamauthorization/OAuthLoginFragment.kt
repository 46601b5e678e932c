/*
 * Shows the login fragment's layout and starts sign-in on a background thread. It gets the
 * PingIDViewModel and has it initialize the controller with the application context. Then, if the
 * fragment is still attached and SessionController reports it is initialized, it builds a
 * front-door config and passes it to SessionController.showFrontDoor.
 */
package org.talnoro.android.iamauthorization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.talnoro.android.R
import org.kp.mdk.kpconsumerauth.controller.SessionController

class OAuthLoginFragment : Fragment() {

    private lateinit var viewModel: PingIDViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.oauth_login_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Controller setup and the front door run off the main thread. Any exception is printed
        // and a generic error toast is shown, and the inflated layout stays as is.
        Thread {
            try {
                viewModel = ViewModelProvider(this).get(PingIDViewModel::class.java)
                context?.let {
                    viewModel.initializeController(it.applicationContext)
                }
                val currentContext = context
                val currentActivity = activity
                if ((currentContext != null) && (currentActivity != null)) {
                    // If the controller did not become initialized, nothing is shown and no toast
                    // appears, so the plain layout stays on screen.
                    if (SessionController.isInitialized()) {
                        val loginConfig =
                            viewModel.buildFrontDoorConfig(currentContext, currentActivity)
                        SessionController.showFrontDoor(loginConfig)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Toasts must be posted to the UI thread. If the fragment has been detached by
                // then, activity or context is null and the toast is skipped.
                activity?.runOnUiThread {
                    context?.let {
                        Toast.makeText(it, R.string.def_error_during_request, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }.start()
    }

    companion object {
        fun newInstance() = OAuthLoginFragment()
    }
}
