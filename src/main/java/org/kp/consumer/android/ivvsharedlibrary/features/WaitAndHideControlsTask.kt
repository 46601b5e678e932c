package org.kp.consumer.android.ivvsharedlibrary.features

import android.view.View

/**
 * A runnable task that hides the video controls on the UI thread.
 */
internal class WaitAndHideControlsTask(
    private val fragment: VideoFragment
) : Runnable {
    override fun run() {
        // The activity is null when the fragment is detached, so nothing runs then; views change
        // only on the UI thread.
        fragment.activity?.runOnUiThread(HideControlsRunnable())
    }

    private inner class HideControlsRunnable : Runnable {
        override fun run() {
            fragment.toggleVideoControls(View.GONE)
        }
    }
}
