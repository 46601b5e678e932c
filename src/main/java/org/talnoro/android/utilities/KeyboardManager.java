/*
 * Shows or hides the soft keyboard for a view. showKeyboard focuses the view before asking for
 * input. hideKeyboard acts only when a height check says the keyboard is up, and then toggles it
 * with HIDE_IMPLICIT_ONLY.
 */
package org.talnoro.android.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardManager {
    public static void showKeyboard(View v, Context context) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    public static void hideKeyboard(View focusedView, Activity activity) {
        if (!isKeyboardVisible(focusedView, activity)) {
            return;
        }
        InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(mgr.isActive()) {
            mgr.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
    }

    private static boolean isKeyboardVisible(View rootView, Activity activity) {

        Rect r = new Rect();

        rootView.getWindowVisibleDisplayFrame(r);
        rootView = rootView.getRootView().getRootView();
        // Example: with a root view 2000 px tall and a visible frame of 1200 px, the difference is
        // 800. If getDisplaySize reports a y of 2000, the threshold is 500, so the method returns
        // true.
        int heightDiff = rootView.getHeight() - (r.bottom - r.top);
        int height = LayoutUtil.getDisplaySize(activity).y / 4;

        return heightDiff > height; // if more than quarter of the screen, it's probably a keyboard...
    }
}
