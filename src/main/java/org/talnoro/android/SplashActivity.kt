/*
 * Shows the launch screen, starts the configuration, content and refresh loading, and then hands
 * off to OAuthLoginActivity. onCreate sets the status bar colour, creates the default notification
 * channel and sets the layout. onResume either shows an environment chooser in development builds
 * or calls startConfigRefreshService directly. startConfigRefreshService registers this activity
 * with ConfigHandler and requests content, then startOtherRefreshServices starts two refresh
 * services and calls startPreload. onPreloadReady runs the upgrade check on a worker thread and
 * then opens the login screen.
 */
package org.talnoro.android

import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.adobe.marketing.mobile.MobileCore
import org.talnoro.android.iamauthorization.OAuthLoginActivity
import org.talnoro.android.model.appUpdate.AppUpdateData
import org.talnoro.android.services.LocationRefreshService
import org.talnoro.android.services.WaitTimesRefreshService
import org.talnoro.android.utilities.ConfigurationUtil

class SplashActivity : PreloadActivity(), ConfigUpdateListener {

    /**
     * Set to this activity by startOtherRefreshServices.
     */
    private var splashActivity: SplashActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If another activity already sits below this one in the task, this copy closes at once,
        // so a second splash and login flow is not started.
        if (!isTaskRoot) {
            finish()
            return
        }

        this.window.statusBarColor = this.resources.getColor(R.color.app_bar_primary, null)

        // Create channel to show notifications.
        val channelId = getString(R.string.default_notification_channel_id)
        val channelName = getString(R.string.default_notification_channel_name)
        // getSystemService may return null, and the safe call then skips creating the channel.
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(
            NotificationChannel(
                channelId,
                channelName, NotificationManager.IMPORTANCE_LOW
            )
        )
        setContentView(R.layout.fragment_splash)
    }

    override fun onPreloadReady() {
        // The upgrade check runs off the main thread. The finally block makes sure the login
        // activity is started and the splash is finished even when appUpgradeVersion throws, and
        // that exception is also caught and printed.
        Thread {
            try {
                try {
                    ConfigurationUtil.appUpgradeVersion(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } finally {
                // The splash flag is cleared before the login activity is started.
                GHApplication.IS_SPLASH = false
                startActivity(
                    Intent(
                        this@SplashActivity,
                        OAuthLoginActivity::class.java
                    )
                        .putExtra("IsAfterSplashScreen", true)
                )
                finish()
            }
        }.start()
    }

    override fun onResume() {
        super.onResume()
        // In development builds, loading waits for the dialog's button. Because onResume runs on
        // every resume, the chooser can appear again.
        if (GHApplication.isDevelopmentBuild()) {
            showEnvironmentChooserDialog(this)
        } else {
            startConfigRefreshService()
        }
    }

    private fun startConfigRefreshService() {

        val configHandler = ConfigHandler.getInstance()
        // This activity is registered as the config listener before the request is sent. The
        // content request and the refresh services that follow do not wait for the config result.
        configHandler.registerReceiver(this, this)
        configHandler.requestContent()

        ContentHandler.getInstance().requestContent()
        startOtherRefreshServices()
    }

    /**
     * App update data is ignored on this screen.
     */
    override fun updateData(appUpdateData: AppUpdateData) {

    }

    /**
     * It is reached from startConfigRefreshService. Each refresh service is started only as
     * refreshIfNeeded decides, and preloading begins after both have been asked.
     */
    override fun startOtherRefreshServices() {
        GHApplication.refreshIfNeeded(WaitTimesRefreshService::class.java)
        GHApplication.refreshIfNeeded(LocationRefreshService::class.java)
        splashActivity = this

        startPreload()
    }

    private fun showEnvironmentChooserDialog(context: Context) {
        // The dialog cannot be cancelled, so its button is the only way on. Tapping a list item
        // applies that environment at once through setEnvironment, before the button is pressed.
        val environments = Environment.getEnvTypesList()
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(context.resources.getString(R.string.Splash_env_chooser_title))
            .setSingleChoiceItems(
                environments, getCurrentEnvId()
            ) { _, which -> setEnvironment(which, environments) }
            .setPositiveButton(
                context.resources.getString(R.string.LocationDisclosure_button_text)
            ) { dialog, _ ->
                startConfigRefreshService()
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * The chosen label is compared with each Environment.Type name. DEV and QA share one app ID,
     * while UIT and PROD each use their own. PRODTEST changes only the environment and leaves
     * MobileCore configured as it was. A label that matches none of these changes nothing.
     */
    private fun setEnvironment(which: Int, envList: Array<String>) {
        if (envList[which] == Environment.Type.DEV.toString()) {
            GHApplication.updateEnvironment(Environment.Type.DEV)
            MobileCore.configureWithAppID("YOUR_ADOBE_LAUNCH_APP_ID_DEVELOPMENT")
        } else if (envList[which] == Environment.Type.QA.toString()) {
            GHApplication.updateEnvironment(Environment.Type.QA)
            MobileCore.configureWithAppID("YOUR_ADOBE_LAUNCH_APP_ID_DEVELOPMENT")
        } else if (envList[which] == Environment.Type.UIT.toString()) {
            GHApplication.updateEnvironment(Environment.Type.UIT)
            MobileCore.configureWithAppID("YOUR_ADOBE_LAUNCH_APP_ID_STAGING")
        } else if (envList[which] == Environment.Type.PRODTEST.toString()) {
            GHApplication.updateEnvironment(Environment.Type.PRODTEST)
        } else if (envList[which] == Environment.Type.PROD.toString()) {
            GHApplication.updateEnvironment(Environment.Type.PROD)
            MobileCore.configureWithAppID("YOUR_ADOBE_LAUNCH_APP_ID_PRODUCTION")
        }
    }

    companion object {
        /**
         * Returns the position of the current environment in Environment.Type.values(), or -1 when
         * none matches, and -1 leaves no item checked. The index only lines up with the dialog if
         * getEnvTypesList lists the types in the same order.
         */
        private fun getCurrentEnvId(): Int {
            var envIndex = 0
            for (environment in Environment.Type.values()) {
                if (environment == GHApplication.getEnvironment()) {
                    return envIndex
                }
                envIndex++
            }
            return -1
        }
    }
}
