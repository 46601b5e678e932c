/*
 * Web view client that adjusts its WebView's text zoom by which page is loaded, running the same
 * check when each page starts and again when it finishes.
 */
package org.kp.mdk.kpconsumerauth.model

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity

class PrivacyScreenWebViewClient(var fragmentActivity: FragmentActivity,
                                 var webView: WebView, var textZoom:Int) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        adjustZoomLevel()
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        adjustZoomLevel()
        super.onPageStarted(view, url, favicon)
    }

    /**
     * A matching page gets overview mode, wide viewport and text zoom 230, unless the
     * constructor's textZoom is already 230; any other page gets the constructor's textZoom back.
     */
    private fun adjustZoomLevel() {
        if(isValidLink()) {
            if (textZoom !=230) {
                webView.settings.loadWithOverviewMode = true
                webView.settings.useWideViewPort = true
                webView.settings.textZoom = 230
            }
        }

        else
            webView.settings.textZoom = textZoom

    }

    /**
     * Reads the WebView's current URL, not the callback argument; a null URL yields false.
     */
    private fun isValidLink(): Boolean {
        return webView.url?.contains("https://feedback-form.truste.com/watchdog/request")==true||
                webView.url?.contains("health/care/consumer/locate-our-services/member-services/contact-web-manager/")==true||
                webView.url?.contains("https://optout.networkadvertising.org")==true
    }
}
