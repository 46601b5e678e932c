package org.talnoro.android.iamauthorization

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.talnoro.android.R
import org.talnoro.android.widgets.ButtonCF

/**
 * Shown instead of the app when the signed-in account belongs to another region: the app serves
 * members of this region only. The button goes back to sign-in.
 */
class NonMemberActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_non_member)
        supportActionBar?.hide()
        findViewById<ButtonCF>(R.id.non_member_back_button).setOnClickListener {
            val intent = Intent(this, OAuthLoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }
}
