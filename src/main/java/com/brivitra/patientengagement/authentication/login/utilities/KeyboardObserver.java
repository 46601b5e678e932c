package com.brivitra.patientengagement.authentication.login.utilities;

import android.graphics.Rect;
import android.view.View;

/**
 * Reports soft keyboard show and hide by comparing the visible window frame with the root view
 * height on every global layout pass.
 */
public class KeyboardObserver {

    public interface IKeyboardListener {
        void onKeyboardVisibilityChanged(boolean isVisible);
    }
    /**
     * The observer starts as hidden and notifies only on a change of state, so a first layout with
     * the keyboard closed reports nothing.
     */
    private boolean _isKeyboardShowing = false;
    private IKeyboardListener _listener;

    public KeyboardObserver(View viewToObserve, IKeyboardListener listener){
        _listener = listener;
        viewToObserve.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            viewToObserve.getWindowVisibleDisplayFrame(r);
            int screenHeight = viewToObserve.getRootView().getHeight();

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            int keypadHeight = screenHeight - r.bottom;

            // Example: with a 2000 px root view the keyboard counts as shown once more than 300 px
            // are hidden. Smaller gaps, such as a navigation bar, count as closed.
            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                //Keyboard is opened
                if (_isKeyboardShowing) {
                    //No change, same state
                    return;
                }
                _isKeyboardShowing = true;
                if (_listener != null) {
                    _listener.onKeyboardVisibilityChanged(true);
                }
            } else {
                //Keyboard is closed
                if (!_isKeyboardShowing) {
                    //No change, same state
                    return;
                }
                _isKeyboardShowing = false;
                if (_listener != null) {
                    _listener.onKeyboardVisibilityChanged(false);
                }
            }
        });

    }
}
