package org.kp.mdk.kpconsumerauth

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.robolectric.RobolectricTestRunner
import org.talnoro.android.host.LocalServer

/**
 * The library's developer screen and, from it, the environment picker: nothing in the app opens
 * them, so the test opens the screen over the app's front door.
 */
@RunWith(RobolectricTestRunner::class)
class DeveloperScreenTest {

    @Test
    fun environmentPickedFromTheDeveloperScreen() {
        val driver = frontDoor()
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
