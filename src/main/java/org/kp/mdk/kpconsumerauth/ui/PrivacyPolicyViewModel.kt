package org.kp.mdk.kpconsumerauth.ui

import android.app.Application
import android.util.Base64

import androidx.lifecycle.AndroidViewModel

import kotlin.text.Charsets

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.util.LoadRawHTMLResource

/**
 * [ViewModel] for the privacy policy screen.
 */
class PrivacyPolicyViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Loads the static HTML content and encodes it to base64.
     *
     * @return the base64-encoded HTML content
     */
    fun getEncodedHtml(): String {
        // NO_PADDING drops trailing '=' (4 bytes give 6 characters, not 8); without NO_WRAP the
        // output contains line breaks.
        return Base64.encodeToString(
            LoadRawHTMLResource.loadStaticContentFromFileID(
                getApplication(), R.raw.kpca_privacy_statement
            ).toByteArray(Charsets.UTF_8),
            Base64.NO_PADDING
        )
    }
}
