// Stand-in for the MyChart SDK core (not served): the bridge between a MyChart page's script ("Android") and its fragment: the page calls the
// @JavascriptInterface methods, the fragment asks the page through its WP.Mobile functions.
package com.brivitra.patientengagement.core.mychartweb;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class MyChartJavascriptInterface {
    public interface Listener {
        void onJavascriptRequestsClose();

        void logoutAndClose();

        void resetIdleTimer();

        void setWebViewTitle(String title);

        void setWebViewStateChanged(String state);

        void disableCloseButton();

        void reenableCloseButton();

        /** Asks the page whether it warns before being left. */
        void shouldWarnBeforeUnload(OnBeforeUnloadCallback callback);
    }

    private final Activity _activity;
    private final WebView _webView;
    private final Listener _listener;

    public MyChartJavascriptInterface(Activity activity, WebView webView, Listener listener) {
        _activity = activity;
        _webView = webView;
        _listener = listener;
    }

    // --- called by the page ---

    @JavascriptInterface
    public void closeWorkflow() {
        _activity.runOnUiThread(_listener::onJavascriptRequestsClose);
    }

    @JavascriptInterface
    public void setTitle(String title) {
        _listener.setWebViewTitle(title);
    }

    @JavascriptInterface
    public void setWebViewState(String state) {
        _activity.runOnUiThread(() -> _listener.setWebViewStateChanged(state));
    }

    @JavascriptInterface
    public void disableClose() {
        _activity.runOnUiThread(_listener::disableCloseButton);
    }

    @JavascriptInterface
    public void enableClose() {
        _activity.runOnUiThread(_listener::reenableCloseButton);
    }

    @JavascriptInterface
    public void userActivity() {
        _activity.runOnUiThread(_listener::resetIdleTimer);
    }

    /** Called by the fragment when the user touches the page. */
    public void setActivity() {
        _listener.resetIdleTimer();
    }

    // --- asked of the page ---

    private void checkFunction(String function, ValueCallback<Boolean> callback) {
        _webView.evaluateJavascript("(typeof WP !== 'undefined' && WP.Mobile && typeof WP.Mobile." + function + " === 'function')",
                value -> callback.onReceiveValue("true".equals(value)));
    }

    private void call(String function) {
        _webView.evaluateJavascript("WP.Mobile." + function + "()", null);
    }

    public void checkIfMobileBackImplemented(ValueCallback<Boolean> callback) { checkFunction("back", callback); }

    public void checkIfLegacyMobileBackImplemented(ValueCallback<Boolean> callback) { checkFunction("legacyBack", callback); }

    public void checkIfMobileCloseImplemented(ValueCallback<Boolean> callback) { checkFunction("close", callback); }

    public void checkIfPopupExists(ValueCallback<Boolean> callback) { checkFunction("closePopup", callback); }

    public void checkIfPreviousStepExists(ValueCallback<Boolean> callback) { checkFunction("previousStep", callback); }

    public void checkIfCancelExists(ValueCallback<Boolean> callback) { checkFunction("cancel", callback); }

    public void checkIfContinueLaterExists(ValueCallback<Boolean> callback) { checkFunction("continueLater", callback); }

    public void tryCallMobileBack() { call("back"); }

    public void tryCallLegacyMobileBack() { call("legacyBack"); }

    public void tryCallMobileClose() { call("close"); }

    public void closePopup() { call("closePopup"); }

    public void goToPreviousStep() { call("previousStep"); }

    public void cancelWorkflow() { call("cancel"); }

    public void continueLater() { call("continueLater"); }

    /** The page's logout path, or null. */
    public void getLogoutPath(ValueCallback<String> callback) {
        _webView.evaluateJavascript("(typeof WP !== 'undefined' && WP.Mobile && WP.Mobile.logoutPath) || ''",
                value -> callback.onReceiveValue(value == null ? null : value.replace("\"", "")));
    }
}
