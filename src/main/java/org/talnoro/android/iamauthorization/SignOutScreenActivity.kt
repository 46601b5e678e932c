/*
 * Sign-out screen that reads the reason stored under logoutStatusValue in the LogoutStatus
 * preferences and shows a matching message. Its sign-in button clears that reason and returns to
 * OAuthLoginActivity.
 */
package org.talnoro.android.iamauthorization

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.talnoro.android.GHApplication
import org.talnoro.android.R
import org.talnoro.android.widgets.ButtonCF
import org.talnoro.android.widgets.TextViewCF

class SignOutScreenActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signout_screen)

        val sharedPreferences: SharedPreferences =
            getSharedPreferences("LogoutStatus", MODE_PRIVATE)

        val logoutOutValue = sharedPreferences.getString(
            "logoutStatusValue",
            ""
        )
        // Any other value, including the empty default when nothing is stored, leaves the text
        // defined in the layout.
        if (logoutOutValue == "logout") {
            findViewById<TextViewCF>(R.id.logout_out_content).text =
                "You have successfully signed off."

        } else if (logoutOutValue == "sessionTimeOut") {
            findViewById<TextViewCF>(R.id.logout_out_content).text =
                "This session has timed out."
        }
        findViewById<ButtonCF>(R.id.signin_button).setOnClickListener({
            GHApplication.setDataSwappingErrorLogout(false)

            // The reason is removed before relaunching login so a later sign-out starts without a
            // leftover value. The apply call writes to disk asynchronously.
            val editor = sharedPreferences.edit()
            editor.remove("logoutStatusValue")
            editor.apply()

            val intent = Intent(this, OAuthLoginActivity::class.java)
            // CLEAR_TOP closes activities above an existing OAuthLoginActivity in the task rather
            // than stacking another copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)})
    }
}
