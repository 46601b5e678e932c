package org.kp.mdk.kpconsumerauth.ui

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher

/**
 * Tells onTypingChanged(true) when the text changes and onTypingChanged(false) once the user has
 * stopped typing for a second, so a field can be checked when the user pauses.
 */
class TypingListener(private val onTypingChanged: (Boolean) -> Unit) : TextWatcher {
    private val delayMillis = 1000L
    private val handler = Handler(Looper.getMainLooper())
    private val stoppedTyping = Runnable { onTypingChanged(false) }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        handler.removeCallbacks(stoppedTyping)
        onTypingChanged(true)
    }

    override fun afterTextChanged(s: Editable?) {
        handler.postDelayed(stoppedTyping, delayMillis)
    }
}
