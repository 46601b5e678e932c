package org.kp.mdk.kpconsumerauth

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Signing in from the front door with a user ID and password, against the local sign-in service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {
    private val host = SignInHost()

    @After
    fun closeApp() = host.driver.finishAll()

    @Test
    fun signInFromTheFrontDoor() {
        val driver = host.start()
        host.signIn("alex", "Passw0rd!")
        assertTrue(driver.waitUntil({ host.session != null }, 20_000))
        assertEquals("G100001", host.session!!.user!!.guid)
        assertEquals("G100001", SessionController.getSession()!!.user!!.guid)
        assertEquals(host.session!!.accessToken, SessionController.getSession()!!.accessToken)
    }

    @Test
    fun wrongPasswordShowsTheServiceMessage() {
        val driver = host.start()
        host.signIn("alex", "not-the-password")
        assertTrue(driver.waitForText("The user ID or password you entered is not correct.", 20_000))
        assertEquals("AUTHENTICATION_ERROR", host.failure!!.code)
        assertNull(host.session)
    }
}
