package org.kp.mdk.kpconsumerauth

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.talnoro.android.host.LocalServer

/** The library's developer screen and, from it, the environment picker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeveloperScreenTest {
    private val host = SignInHost()

    @After
    fun closeApp() = host.driver.finishAll()

    @Test
    fun environmentPickedFromTheDeveloperScreen() {
        val driver = host.start()
        SessionController.showDeveloperScreen()
        assertTrue(driver.waitForText("Front Door Authentication", 10_000))
        val options = driver.require("kpca_developer_options_recycler_view") as RecyclerView
        options.scrollToPosition(options.adapter!!.itemCount - 1)
        driver.settle()
        driver.tap("Environment Picker")
        assertTrue(driver.waitForText("default", 10_000))
        driver.tap("default")
        driver.require("Current environment: DEFAULT")
        driver.require("API: " + LocalServer.url("/kpca/api"))
        assertEquals(LocalServer.url("/kpca/pf"), SessionController.mEnvironmentConfig.oAuthApiURL)
    }
}
