/*
 * Hosts the OAuth login screen by showing its layout, placing an OAuthLoginFragment in the
 * fragment container on first creation, and hiding the action bar.
 */
package org.talnoro.android.iamauthorization

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.talnoro.android.R

class OAuthLoginActivity: AppCompatActivity() {
    lateinit var mActivity: OAuthLoginActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.oauth_login_activity)
        mActivity = this
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing login fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, OAuthLoginFragment.newInstance())
                .commitNow()
        }
        supportActionBar?.hide()
    }

    override fun onStart() {
        super.onStart()
        setVisible(true)
    }

}
