// Stand-in for the Dynatrace OneAgent SDK for Android (not served): the click hooks; a click is a
// user action from onClick_enter to onClick_exit.
package com.dynatrace.android.callback;

import android.view.View;

import com.dynatrace.android.agent.DTXAction;
import com.dynatrace.android.agent.Dynatrace;

public final class Callback {
    private static final ThreadLocal<DTXAction> ACTION = new ThreadLocal<>();

    private Callback() {
    }

    public static void onClick_enter(View view) {
        CharSequence description = view == null ? null : view.getContentDescription();
        ACTION.set(Dynatrace.enterAction("Touch on " + (description != null ? description
                : view == null ? "view" : view.getClass().getSimpleName())));
    }

    public static void onClick_exit() {
        DTXAction action = ACTION.get();
        if (action != null) {
            action.leaveAction();
            ACTION.remove();
        }
    }
}
