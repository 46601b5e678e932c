/*
 * Shows the front-door screen. onCreate sets the layout, tells the session controller through the
 * dependency component that this activity is ready, and then adds a FrontDoorFragment built from
 * the controller's front-door config. If no config exists, it records an analytics error and
 * finishes. onPause stores how many permissions are granted, and onResume finishes a recreated
 * activity whose count has since dropped. onNewIntent only tells the controller again that the
 * activity is ready.
 */
@file:JvmName("FrontDoorActivityKt")

package org.kp.mdk.kpconsumerauth.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.kp.analytics.util.KPAnalyticsError
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kaiserDeviceLog
import org.kp.mdk.kpconsumerauth.di.kpAnalytics
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.util.LibUtil
import org.kp.mdk.log.KaiserDeviceLog

const val NO_CONFIG = "No configuration for fragment available"

class FrontDoorActivity : AppCompatActivity() {

    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    val TAG: String = this::class.java.simpleName
    private var deviceLog: KaiserDeviceLog? = null
    lateinit var sessionController: SessionController

    var isActivityRecreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            isActivityRecreated = true
        }
        setContentView(R.layout.kpca_activity_front_door)
        frontDoorActivityReady()
        showFrontDoorFragment()
    }

    override fun onResume() {
        super.onResume()
        // Finishes only when the activity was restored from saved state and fewer permissions are
        // granted now than at the last pause. For example, 3 saved and 2 now finishes. A missing
        // key reads as 0, so a first launch never finishes here.
        if (LibUtil.getGrantedPermissionsCount(this) < getSharedPreferences(
                "permissionCountFrontDoorActivity",
                MODE_PRIVATE
            ).getInt("permissionCountFrontDoorActivityInt", 0) && isActivityRecreated
        ) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        frontDoorActivityReady()
    }

    fun frontDoorActivityReady() {
        try {
            sessionController = DaggerWrapper.getComponent(this).sessionController
            deviceLog = DaggerWrapper.getComponent(this).kaiserDeviceLog
            sessionController.frontDoorActivityReady(this)
        } catch (daggerWrapperUninitialized: Exception) {
            // If the component lookup throws before deviceLog is assigned, nothing is logged.
            deviceLog?.let {
                it.v(TAG, "DaggerWrapper uninitialized")
            }

        }
    }

    public override fun onPause() {
        super.onPause()
        // commit() writes synchronously, so the count is stored before a later onResume reads it.
        getSharedPreferences("permissionCountFrontDoorActivity", MODE_PRIVATE).edit().putInt(
            "permissionCountFrontDoorActivityInt",
            LibUtil.getGrantedPermissionsCount(this)
        ).commit()
        overridePendingTransition(0, 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The superclass saves into a new empty Bundle, not into outState.
        super.onSaveInstanceState(Bundle())
    }

    internal fun showFrontDoorFragment() {
        // Unlike frontDoorActivityReady, a failed component lookup here is not caught.
        sessionController = DaggerWrapper.getComponent(this).sessionController
        if (sessionController.isFrontDoorConfigInitialized()) {
            supportFragmentManager.beginTransaction().add(
                R.id.front_door_container,
                FrontDoorFragment.newInstance(sessionController.frontDoorConfig)
            ).commit()
        } else {
            try {
                val component = DaggerWrapper.getComponent(this)
                component.kpAnalytics.recordError(
                    KPAnalyticsError(
                        "-1", TAG,
                        NO_CONFIG
                    )
                )
            } catch (e: UninitializedPropertyAccessException) {
            }
            // Runs whether or not the analytics error was recorded.
            finish()
        }
    }
}
