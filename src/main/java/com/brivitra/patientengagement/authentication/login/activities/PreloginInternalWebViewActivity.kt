/*
 * Shows a PreloginInternalWebViewFragment for a single URL inside a themed activity that has a
 * close button. Callers build the launching Intent with getWebViewIntent, and the lazy properties
 * read those extras back under the same keys. onCreate reuses a fragment the fragment manager has
 * restored, or else creates one from the extras. It then colors the action bar and status bar from
 * the LoginTheme.
 */
package com.brivitra.patientengagement.authentication.login.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.brivitra.patientengagement.authentication.R
import com.brivitra.patientengagement.authentication.login.models.LoginTheme
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.BAR_BUTTON_COLOR
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.BAR_TEXT_COLOR
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.BAR_TINT_COLOR
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.STATUS_BAR_TINT_COLOR
import com.brivitra.patientengagement.core.utilities.UiUtil

class PreloginInternalWebViewActivity : PreloginActivity() {
    private var webFragment: PreloginInternalWebViewFragment? = null

    /**
     * These values are read from the extras on first access, which happens in onCreate. A missing
     * string extra gives null.
     */
    private val url: String? by lazy { intent?.getStringExtra(URL_KEY) }
    private val orgId: String? by lazy { intent?.getStringExtra(ORG_ID_KEY) }
    /**
     * If the theme extra is missing or has another type, an empty LoginTheme is used instead. Its
     * lookups then defer to the default theme, or to white.
     */
    private val loginTheme: LoginTheme by lazy { intent?.getSerializableExtra(LOGIN_THEME_KEY) as? LoginTheme ?: LoginTheme() }
    /**
     * A missing host array becomes an empty array rather than null.
     */
    private val allowedHosts: Array<String> by lazy { intent?.getStringArrayExtra(ALLOWED_HOSTS_KEY) as? Array<String> ?: arrayOf() }
    private val isPreloginExtensibility: Boolean by lazy { intent?.getBooleanExtra(IS_PRELOGIN_EXTENSIBILITY, false) ?: false }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wp_login_prelogin_webview_activity)
        // After a configuration change the fragment manager restores the existing fragment.
        // Looking it up first avoids stacking a second copy in the container, so a new fragment is
        // created and committed only when none is found.
        webFragment = supportFragmentManager.findFragmentById(R.id.wp_prelogin_webview_container) as? PreloginInternalWebViewFragment
        if (webFragment == null) {
            webFragment = PreloginInternalWebViewFragment.newInstance(url, allowedHosts, isPreloginExtensibility,
                orgId, loginTheme)
            supportFragmentManager.beginTransaction()
                .replace(R.id.wp_prelogin_webview_container, webFragment!!)
                .commit()
        }

        // This must run before the title is assigned below, so that setTitle already has the bar
        // text color.
        setActionBarColor(loginTheme.getBrandedColor(this, BAR_TINT_COLOR), loginTheme.getBrandedColor(this, BAR_TEXT_COLOR))
        setStatusBarColor(loginTheme.getBrandedColor(this, STATUS_BAR_TINT_COLOR))

        // The empty title still goes through the colored-span path, so the bar shows no title
        // text.
        title = ""
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Skips inflation if the close item is already in the menu, so a second call does not add
        // a duplicate item.
        if (menu.findItem(R.id.wp_mychartweb_close) == null) {
            menuInflater.inflate(R.menu.wp_mychart_close, menu)
            val item = menu.findItem(R.id.wp_mychartweb_close)
            val closeIcon = item.icon
            // The close icon is tinted with the theme's bar button color before it is set back on
            // the item.
            UiUtil.colorifyDrawable(closeIcon, loginTheme.getBrandedColor(this, BAR_BUTTON_COLOR))
            item.icon = closeIcon
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.wp_mychartweb_close) {
            // After finishing, the event is still passed to super, and super's result is returned.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val URL_KEY = "URL_KEY"
        private const val ORG_ID_KEY = "ORG_ID_KEY"
        private const val LOGIN_THEME_KEY = "LOGIN_THEME_KEY"
        private const val ALLOWED_HOSTS_KEY = "ALLOWED_HOSTS_KEY"
        private const val IS_PRELOGIN_EXTENSIBILITY = "IS_PRELOGIN_EXTENSIBILITY_KEY"

        @JvmStatic
        fun getWebViewIntent(context: Context?, url: String?, allowedHosts: Array<String>?, isPreloginExtensibility: Boolean, orgId: String?,
                             loginTheme: LoginTheme): Intent
        {
            // the initial url is always added to the allowed hosts
            @Suppress("UNCHECKED_CAST")
            val allowedHostsWithInitialUrl: Array<String?> = (allowedHosts as Array<String?>?)?.plus(url) ?: arrayOf(url)
            return Intent(context, PreloginInternalWebViewActivity::class.java)
                .putExtra(URL_KEY, url)
                .putExtra(ORG_ID_KEY, orgId)
                .putExtra(ALLOWED_HOSTS_KEY, allowedHostsWithInitialUrl)
                .putExtra(IS_PRELOGIN_EXTENSIBILITY, isPreloginExtensibility)
                .putExtra(LOGIN_THEME_KEY, loginTheme)
        }
    }
}
