package org.kp.mdk.kpconsumerauth

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kp.mdk.kpconsumerauth.model.Alert
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The front door shows what the app configures and runs the app's buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FrontDoorTest {
    private val host = SignInHost()

    @After
    fun closeApp() = host.driver.finishAll()

    @Test
    fun configuredFrontDoor() {
        val driver = host.start(alerts = listOf(Alert("Our phone lines are busy today.", null, null, null, null, null)))
        driver.require("Family and doctor")
        driver.require("Our phone lines are busy today.")
        driver.require("Sign in")
        driver.tap("Find a Doctor")
        assertEquals(listOf("Find a Doctor"), host.tapped)
    }
}
