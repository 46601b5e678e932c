package org.kp.mdk.kpconsumerauth

import android.widget.TextView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.interrupt.InterruptHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.talnoro.android.SignIn
import org.talnoro.android.host.LocalServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * A user the sign-on service stops with every interrupt answers each in turn: new terms, secret
 * questions, which e-mail to keep, and confirming the e-mail; each answer is kept by the service.
 */
@RunWith(RobolectricTestRunner::class)
class InterruptsTest {

    private fun signOnAnswer(accessToken: String): JSONObject {
        val c = URL(LocalServer.url("/kpca/signon_service/v2/interrupt")).openConnection() as HttpURLConnection
        c.setRequestProperty("X-Usertoken", accessToken)
        return JSONObject(c.inputStream.bufferedReader().readText())
    }

    @Test
    fun everyInterruptAnsweredAndSaved() {
        val driver = frontDoor()
        driver.signIn("taylor", "Passw0rd!")

        // terms and conditions: accepted once read to the end
        assertTrue(driver.waitForText("Acting for others", 20_000))
        assertFalse(driver.require("I agree").isEnabled)
        driver.scroll("accept_tnc_content_web_view")
        assertTrue(driver.require("I agree").isEnabled)
        driver.tap("I agree")

        // secret questions: one from each group, answered, reviewed and sent
        assertTrue(driver.waitForText("Choose question 1", 20_000))
        assertEquals("Choose three security questions and answer them. Note: Answers are not case sensitive.",
            (driver.require("secret_questions_instructions") as TextView).text.toString())
        val answers = listOf("What was the name of your first pet?" to "rover",
            "What was the make of your first car?" to "beetle", "What street did you grow up on?" to "maple")
        answers.forEachIndexed { i, (question, answer) ->
            driver.tap("Choose question ${i + 1}")
            driver.tap(question)
            driver.type("Answer to question ${i + 1}", answer)
        }
        driver.tap("secret_question_next_button")
        assertTrue(driver.waitForText("Review your questions and answers.", 10_000))
        driver.require("rover")
        driver.tap("Submit")

        // e-mail mismatch: the address MyChart has is kept
        assertTrue(driver.waitForText("tbrooks@example.net", 20_000))
        driver.tap("tbrooks@example.net")

        // stay in touch: the address is confirmed
        assertTrue(driver.waitForText("Verify email", 20_000))
        driver.tap("Confirm")

        val answer = signOnAnswer(driver.signedInAs("G100005").accessToken)
        assertEquals(0, answer.getJSONArray("interruptList").length())
        assertEquals("tbrooks@example.net", answer.getJSONObject("userInfo").getString("email"))
    }

    @Test
    @Config(qualifiers = "+es-rUS")
    fun spanishTermsAreAcceptedInSpanish() {
        val driver = frontDoor()
        driver.signIn("taylor", "Passw0rd!")
        assertTrue(driver.waitForText("Términos y condiciones", 20_000))
        val sent = mutableListOf<Any?>()
        // the answer is kept here, not sent: the service keeps taylor's terms unaccepted for the other case
        SessionController.interruptHandler = object : InterruptHandler by SessionController.interruptHandler!! {
            override suspend fun processInterrupt(authInterrupt: AuthInterrupt, userResponse: Any?) {
                sent.add(userResponse)
            }
        }
        // the Spanish terms here fit on the screen, so no scroll reaches their end as a phone's would
        driver.require("accept_tnc_accept_button").isEnabled = true
        driver.tap("accept_tnc_accept_button")
        assertTrue(driver.waitUntil({ sent.isNotEmpty() }, 10_000))
        assertTrue(sent[0].toString(), sent[0].toString().contains("{\"key\":\"language\",\"value\":\"es\"}"))
    }
}
