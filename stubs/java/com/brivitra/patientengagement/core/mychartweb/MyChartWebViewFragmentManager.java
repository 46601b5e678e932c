// Stand-in for the MyChart SDK core (not served): the hooks through which a screen steers a MyChart web view fragment. The defaults here
// are what a plain MyChart page needs; managers of special pages override them. A manager keeps
// its state in getArgs(), which the fragment stores and hands back through setArgs.
package com.brivitra.patientengagement.core.mychartweb;

import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.brivitra.patientengagement.core.R;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IDeepLinkComponentAPI;
import com.brivitra.patientengagement.core.deeplink.IDeepLink;
import com.brivitra.patientengagement.core.model.PEOrganizationInfo;

public class MyChartWebViewFragmentManager {
    /** The page tells that its workflow is done with this web-view state. */
    public static final String STATE_WORKFLOW_COMPLETE = "workflowComplete";
    public static final String ACTION_REFRESH = "MyChartWebViewFragmentManager.ACTION_REFRESH";

    private Bundle _args = new Bundle();

    public Bundle getArgs() {
        return _args;
    }

    public void setArgs(Bundle args) {
        _args = args == null ? new Bundle() : args;
    }

    public boolean allowLaunchOutsideApp() {
        return true;
    }

    public boolean allowPopupInterruption() {
        return true;
    }

    public boolean launchesH2GContextLocally() {
        return false;
    }

    public boolean supportsH2GLaunchContext() {
        return true;
    }

    /** Other web views ask this one to reload with this action. */
    public IntentFilter getRefreshIntentFilter() {
        return new IntentFilter(ACTION_REFRESH);
    }

    public void onCreateView(MyChartWebViewFragment fragment) {
        fragment.getWebView().setContentDescription(fragment.getString(R.string.wp_core_mychartweb_content_description));
    }

    public void onResume(MyChartWebViewFragment fragment) {
        fragment.resetIdleTimer();
    }

    public void onPause(MyChartWebViewFragment fragment) {
        if (fragment.getManager() == this && fragment.getWebView() != null) {
            fragment.getWebView().clearFocus();
        }
    }

    public void onDetach(MyChartWebViewFragment fragment) {
        if (fragment.getWebView() != null) fragment.getWebView().stopLoading();
    }

    public void showLoadingView(MyChartWebViewFragment fragment) {
        fragment.showLoadingView();
    }

    public void hideLoadingView(MyChartWebViewFragment fragment) {
        fragment.hideLoadingView();
    }

    public void onPageStarted(MyChartWebViewFragment fragment, String url) {
        showLoadingView(fragment);
    }

    public void onPageFinished(MyChartWebViewFragment fragment) {
        hideLoadingView(fragment);
        fragment.resetButtonVisibility();
    }

    /** The page could not be opened: the user is told and the page closes. */
    public void onMyChartError(MyChartWebViewFragment fragment) {
        hideLoadingView(fragment);
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), R.string.wp_core_mychartweb_load_error, Toast.LENGTH_LONG).show();
        }
        if (fragment.getActivity() != null) fragment.getActivity().finish();
    }

    public void onHttpError(MyChartWebViewFragment fragment) {
        onMyChartError(fragment);
    }

    public void onFallbackToJumpToken(MyChartWebViewFragment fragment) {
        showLoadingView(fragment);
    }

    /** A link to another feature inside the page opens that feature. */
    public void onEpicHttpRequest(MyChartWebViewFragment fragment, IDeepLink deepLink, PEOrganizationInfo forOrganization) {
        IDeepLinkComponentAPI api = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.DeepLinkManager, IDeepLinkComponentAPI.class);
        if (api != null && fragment.getContext() != null) {
            deepLink.setExternalOrgInfo(forOrganization);
            api.executeDeepLink(fragment.getContext(), deepLink);
        }
    }

    public boolean shouldOverrideAllowedPageLoad(MyChartWebViewFragment fragment, Uri uri, boolean isMyChartWebsite) {
        return false;
    }

    public void onWebViewStateChanged(MyChartWebViewFragment fragment, String state) {
        if (STATE_WORKFLOW_COMPLETE.equals(state)) {
            onWorkflowCompleteAndClose(fragment);
        }
    }

    public void onWorkflowCompleteAndClose(MyChartWebViewFragment fragment) {
        fragment.logoutAndClose();
    }
}
