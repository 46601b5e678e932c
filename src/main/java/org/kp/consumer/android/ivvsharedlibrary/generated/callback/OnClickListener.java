/*
 * Turns each View click into a call on Listener, passing the source id fixed at construction so
 * that one Listener can tell clicks from several views apart.
 */
package org.kp.consumer.android.ivvsharedlibrary.generated.callback;

import android.view.View;

import com.dynatrace.android.callback.Callback;

// Click listener that forwards clicks, together with its source id, to a Listener
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        Callback.onClick_enter(view);
        try {
            mListener._internalCallbackOnClick(mSourceId, view);
        } finally {
            // This runs even when the listener throws, so every onClick_enter call is matched by
            // an exit call.
            Callback.onClick_exit();
        }
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
