/*
 * Drives screen navigation for the sign-in flow through the shared SessionController. Activities
 * are started by intents on the controller's context, and fragments are added to or replaced in
 * the fragment_container of SessionController.activity, mostly inside an executor's launchMain
 * block. The back-press helpers read that activity's back stack count to choose between finishing
 * the activity and popping one entry. Dialogs try a given activity first, then the session
 * activity, then the front-door activity, and are only logged if all of these fail. Help deep-link
 * paths go either to built-in fragments or to a client-supplied handler.
 */
package org.kp.mdk.kpconsumerauth.util

import android.content.Context
import android.content.Intent

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.kp.analytics.util.KPAnalyticsError
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.executor
import org.kp.mdk.kpconsumerauth.ui.FragmentHostActivity
import org.kp.mdk.kpconsumerauth.ui.FrontDoorActivity
import org.kp.mdk.kpconsumerauth.ui.PrivacyPolicyFragment
import org.kp.mdk.kpconsumerauth.ui.ProgressHandler
import org.kp.mdk.kpconsumerauth.ui.SignInHelp
import org.kp.mdk.kpconsumerauth.ui.SignInHelpFragment
import org.kp.mdk.kpconsumerauth.ui.TNCFragment

@Suppress("DEPRECATION")
class FragmentHelper {
    /**
     * Log tag built from the runtime class name; popFragments uses it when logging.
     */
    private val TAG = this::class.java.simpleName

    /**
     * Calls SessionController.startActivity() before reading SessionController.activity in the
     * same block. The replace removes whatever is in fragment_container and adds no back stack
     * entry, so back press cannot return to the earlier fragment. The default executor is a new
     * ExecutorImpl, and callers may pass another one.
     */
    internal fun showFragment(fragment: Fragment, executor: Executor = ExecutorImpl()){
        executor.launchMain {
            SessionController.startActivity()
            SessionController.activity.supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }

    // inserting the Fragment on the top of the stack and keep the previous fragment in stack
    internal fun showAndAddToBackStackFragment(fragment: Fragment) {
        // Takes its executor from the Dagger component rather than from a parameter. Add keeps the
        // earlier fragment underneath, and the back stack entry is named by fragment.toString().
        DaggerWrapper.getComponent(SessionController.mContext).executor.launchMain {
            SessionController.startActivity()
            SessionController.activity.supportFragmentManager.beginTransaction()
                .addToBackStack(fragment.toString())
                .add(R.id.fragment_container, fragment)
                .commit()
        }
    }

    /**
     * Same as showAndAddToBackStackFragment, but also registers the fragment under tag so it can
     * later be found with findFragmentByTag.
     */
    internal fun showAndAddToBackStackFragmentWithTag(fragment: Fragment, tag: String, executor: Executor = ExecutorImpl()) {
        executor.launchMain {
            SessionController.startActivity()
            SessionController.activity.supportFragmentManager.beginTransaction()
                .addToBackStack(fragment.toString())
                .add(R.id.fragment_container, fragment, tag)
                .commit()
        }
    }

    internal fun showFrontDoorFragment(executor: Executor = ExecutorImpl()){
        // The process lifecycle is resumed only while an app activity is in the foreground, so
        // starting the front door waits until the app is visible.
        ProcessLifecycleOwner.get().lifecycleScope.launchWhenResumed {
            executor.launchMain {
                SessionController.startFrontDoorActivity()
            }
        }
    }

    internal fun showFrontDoorWithClearStack(executor: Executor = ExecutorImpl()){
        ProcessLifecycleOwner.get().lifecycleScope.launchWhenResumed {
            executor.launchMain {
                try {
                    SessionController.startFrontDoorActivityWithClearStack()
                } catch (e: Exception) {
                    DaggerWrapper
                        .getComponent(SessionController.mContext)
                        .getKPAnalytics().recordError(KPAnalyticsError("-1", "KPCA showFrontDoorWithClearStack Error", e.stackTraceToString()))
                    SessionController.startFrontDoorActivityWithClearStack()
                }
            }
        }
    }

    internal fun startFragmentHostActivity() {
        val intent = Intent (SessionController.mContext, FragmentHostActivity::class.java).apply {
            // FLAG_ACTIVITY_NEW_TASK is needed because mContext may be a non-activity context, and
            // NO_ANIMATION suppresses the transition into the host.
            flags = Intent . FLAG_ACTIVITY_NEW_TASK or
                Intent . FLAG_ACTIVITY_NO_ANIMATION
        }
        SessionController.mContext.startActivity(intent)
    }

    internal fun startFrontDoorActivity() {
        val intent = Intent (SessionController.mContext, FrontDoorActivity::class.java).apply {
            flags = Intent . FLAG_ACTIVITY_NEW_TASK or
                Intent . FLAG_ACTIVITY_NO_ANIMATION
        }
        SessionController.mContext.startActivity(intent)
    }

    internal fun startFrontDoorActivityWithClearStack() {
        val intent = Intent (SessionController.mContext, FrontDoorActivity::class.java).apply {
            flags = Intent . FLAG_ACTIVITY_NEW_TASK or
                // NEW_TASK combined with CLEAR_TASK finishes every activity in the existing task,
                // so the front door becomes its root and back press cannot return to earlier
                // screens.
                Intent . FLAG_ACTIVITY_CLEAR_TASK
        }
        SessionController.mContext.startActivity(intent)
    }

    /**
     * Checking for backStackEntryCount here is a safe operation to avoid crash:
     * with at most 1 element in stack finish the activity,
     * if we have more then 1 element in stack pop it
     */
    internal fun fragmentOnBackPressedLogic() {
        // A count of 0 also finishes the activity, which is the case when fragments were only
        // shown with showFragment. A count of 3 pops synchronously down to 2.
        if (SessionController.activity.supportFragmentManager!!.backStackEntryCount <= 1) {
            SessionController.activity.finish()
        } else {
            SessionController.activity.supportFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Checks the number of entries inside the back stack.
     * If its zero (which means no fragments are on focus) then close the Activity
     */
    internal fun finishActivityOnEmptyBackStack() {
        // Unlike fragmentOnBackPressedLogic, a count of 1 leaves the activity open; only an empty
        // stack finishes it.
        if (SessionController.activity!!.supportFragmentManager.backStackEntryCount == 0) {
            SessionController.activity.finish()
        }
    }

    /**
     * Will finish the session's Fragment Host activity
     */
    internal fun finishFragmentHostActivity() {
        SessionController.activity.finish()
    }

    /**
     * Notifies the interrupt handler of the cancel, then
     * with at most 1 element in stack finishes the activity,
     * if we have more then 1 element in stack pops it
     */
    internal fun interruptFragmentOnBackPressedLogic() {
        // The count is read at call time, but both branches post their work as a new coroutine on
        // Main. canceled() is always invoked before the finish or pop, and both run after this
        // method returns.
        if (SessionController.activity.supportFragmentManager!!.backStackEntryCount <= 1) {
            CoroutineScope(Dispatchers.Main).launch {
                SessionController.interruptHandler!!.canceled()
                SessionController.activity.finish()
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                SessionController.interruptHandler!!.canceled()
                SessionController.activity.supportFragmentManager.popBackStackImmediate()
            }
        }
    }

    /**
     * Intercept on back pressed action and finish activity,
     * or pop the back stack when coming from native sign in
     */
    internal fun handleLegalDocsViewsOnBackPressed(activity: FragmentActivity, fragment: Fragment, fromNativeSignIn: Boolean = false) {
        // The callback is bound to the fragment's view lifecycle, so it is removed when the view
        // is destroyed. This means the method must be called once the fragment has a view, because
        // viewLifecycleOwner throws otherwise.
        activity.onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Hides any progress bar first so it does not stay on screen after the view is
                // closed.
                ProgressHandler.hideProgressBar()
                if (!fromNativeSignIn) {
                    activity.finish()
                } else {
                    // Pops asynchronously, returning to the screen the legal document was opened
                    // from within native sign in.
                    activity.supportFragmentManager.popBackStack()
                }
            }

        })
    }

    /**
     * Note : Provided context can either be Activity or Application context
     * If an activity is given the dialog is shown on it, otherwise on the session activity
     * or, failing that, on the front door activity
     */
    internal fun showDialogFragment(dialogFragment: DialogFragment, tag: String? = null,
                                    context: Context, activity: AppCompatActivity?) {
        // tag may be null, in which case the dialog is shown without a tag.
        if (activity != null) {
            dialogFragment.show(activity.supportFragmentManager, tag)
        } else {
            try {
                // Any exception from this attempt moves on to the front-door activity. If that
                // attempt also throws, the failure is only logged and the dialog is not shown;
                // context is used only to reach the logger.
                dialogFragment.show(SessionController.activity.supportFragmentManager, tag)
            } catch (e: Exception) {
                try {
                    dialogFragment.show(SessionController.frontDoorActivity.supportFragmentManager, tag)
                } catch (e: java.lang.Exception) {
                    val log = DaggerWrapper.getComponent(context).getKaiserDeviceLog()
                    log?.e(
                        "FragmentHelperUtility",
                        "no activities available to show error dialog" + " " + "on"
                    )
                }
            }
        }
    }

    internal fun popFragments(context: Context) {
        val fragmentManager = SessionController.activity.supportFragmentManager
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry at once.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: java.lang.IllegalStateException) {
            val log = DaggerWrapper.getComponent(context).getKaiserDeviceLog()
            log?.d(TAG, "Pop Fragments failed while app was in the background")
        }
    }

    /**
     * Note : Provided context can either be Activity or Application context
     *  Compares data with the SignInHelp paths and shows the corresponding screen
     *  (sign in help menu, terms and conditions or privacy policy),
     *  or hands it to the client's CustomURLHandler when one is set.
     */
    internal fun resolveHelpFragments(data:String, context: Context) {
        // The controller and fragment manager come from the Dagger component, and the
        // customURLHandler read here decides every branch below.
        val sessionController = DaggerWrapper.getComponent(context).getSessionController()
        val fragmentManager = sessionController.activity.supportFragmentManager
        val customURLHandler = sessionController.mClientInfo.customURLHandler

        when(data) {
            SignInHelp.MENU.path -> {
                if (customURLHandler == null) {
                    // The menu gets a back stack entry, and executePendingTransactions attaches it
                    // before the method returns.
                    fragmentManager.beginTransaction()
                            .add(R.id.fragment_container, SignInHelpFragment.newInstance(
                                    sessionController.mEnvironmentConfig,
                                    sessionController.mClientInfo), null)
                            .addToBackStack(null).commit()
                    // Flushing the queue here means the help menu is already in the back stack
                    // count when any back-press helper next reads it.
                    fragmentManager.executePendingTransactions()
                } else {
                    sessionController.activity.finish()
                    customURLHandler?.handleSignInHelp()
                }
            }

            SignInHelp.TERMS.path -> {
                if (customURLHandler == null) {
                    // commitNow cannot be combined with addToBackStack, so the terms and privacy
                    // screens add no back stack entry. For example, opening terms on an empty
                    // stack leaves the count at 0.
                    fragmentManager.beginTransaction()
                            .add(R.id.fragment_container, TNCFragment.newInstance(
                                    SessionController.mEnvironmentConfig,
                                    SessionController.mClientInfo), null)
                            .commitNow()
                } else {
                    // When a client handler is set, the session activity is finished before
                    // control passes to the handler.
                    sessionController.activity.finish()
                    customURLHandler?.handleTNC()
                }
            }

            SignInHelp.PRIVACYPOLICY.path -> {
                if (customURLHandler == null) {
                    fragmentManager.beginTransaction()
                            .add(R.id.fragment_container, PrivacyPolicyFragment.newInstance(), null)
                            .commitNow()
                } else {
                    sessionController.activity.finish()
                    customURLHandler?.handlePrivacyPolicy()
                }
            }

            else -> {
                // unknown path: log the invalid URI
                val log = DaggerWrapper.getComponent(context).getKaiserDeviceLog()
                // Logs under the tag "Invalid URI" with the deep-link error string; the unmatched
                // data itself is not logged.
                log?.d("Invalid URI", context.getString(R.string.kpca_error_deeplink_error))

            }
        }
    }
}
