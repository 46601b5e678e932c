/*
 * Shows supplied HTML text in a WebView dialog and routes tapped links either to an in-app web
 * view activity or, after a confirmation prompt, to an external browser. getInstance stores the
 * text, allowed hosts, org id and login theme in the arguments. onCreateDialog inflates the
 * layout, and bindView loads the HTML wrapped with alignment CSS. Each navigation goes through
 * shouldOverrideUrlLoading, which asks overrideUrlLoading and shouldLaunchExternalPage whether the
 * URL is external. The dialog's own WebView never navigates away from the text.
 */
package com.brivitra.patientengagement.authentication.login.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.login.activities.PreloginInternalWebViewActivity;
import com.brivitra.patientengagement.authentication.login.models.LoginTheme;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.AlertUtil;
import com.brivitra.patientengagement.core.utilities.IntentUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class LongTextDialogFragment extends DialogFragment {
    private static final String LONG_TEXT_KEY = "long_text_key";
    private static final String ALLOWED_HOST_KEY = "allowed_host_key";
    private static final String LOGIN_THEME_KEY = "LOGIN_THEME_KEY";
    private static final String ORG_ID_KEY = "org_id_key";

    private void bindView(View view) {
        WebView webView = (WebView) view.findViewById(R.id.webView);
        webView.setWebViewClient(webViewClient());
        // Loads the wrapped text as UTF-8 HTML with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, StringUtils.wrapHtmlContentInAlignmentCss(getContext(), getLongText()), "text/html", "UTF-8", null);
    }

    private String[] getAllowedHosts() {
        return getArguments().getStringArray(ALLOWED_HOST_KEY);
    }

    public static LongTextDialogFragment getInstance(String longText, String[] allowedHosts, String orgId, LoginTheme loginTheme) {
        LongTextDialogFragment dialogFragment = new LongTextDialogFragment();
        Bundle args = new Bundle();
        args.putString(LONG_TEXT_KEY, longText);
        args.putStringArray(ALLOWED_HOST_KEY, allowedHosts);
        args.putString(ORG_ID_KEY, orgId);
        args.putSerializable(LOGIN_THEME_KEY, loginTheme);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    private LoginTheme getLoginTheme() {
        return (LoginTheme) getArguments().getSerializable(LOGIN_THEME_KEY);
    }

    private String getLongText() {
        return getArguments().getString(LONG_TEXT_KEY);
    }

    private String getOrgId() {
        return getArguments().getString(ORG_ID_KEY);
    }

    /**
     * Asks before leaving the app; the message is formatted with the URL itself. "No" has no
     * listener and does nothing. The alert is shown through the child fragment manager, so it
     * belongs to this dialog.
     */
    private void launchOutsideUrl(final String url) {
        String msg = getResources().getString(R.string.wp_login_web_gotobrowser, url);
        AlertUtil.AlertDialogFragment af = AlertUtil.makeAlertFragment(getContext(), (IPETheme) null, (String) null, msg, false);
        af.addNegativeButton(getResources().getString(R.string.wp_login_web_no), null);
        af.addPositiveButton(getResources().getString(R.string.wp_login_web_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = IntentUtil.getBrowserIntent(url);
                // setFlags replaces any flags the browser intent already carried with NEW_TASK
                // alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        af.show(getChildFragmentManager(), (String) null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View fragView = inflater.inflate(R.layout.wp_login_long_text, null);
        //Bind the view
        bindView(fragView);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(fragView).setPositiveButton(R.string.wp_generic_ok, new DialogInterface.OnClickListener() {
            // The OK button simply cancels the dialog.
            public void onClick(DialogInterface dialog, int id) {
                getDialog().cancel();
            }
        });
        return builder.create();
    }

    /**
     * Only http and https URLs are checked against the host rules. Any other scheme, such as
     * "mailto:", returns false and so opens in the internal web view activity.
     */
    protected boolean overrideUrlLoading(WebView view, String url) {
        boolean shouldLaunchExternalPage = false;

        Uri aUri = Uri.parse(url);
        if(aUri != null) {
            String scheme = aUri.getScheme();
            if (scheme != null) {
                if (scheme.equals("http") || scheme.equals("https")) {
                    shouldLaunchExternalPage = shouldLaunchExternalPage(url);
                }
            }
        }

        return  shouldLaunchExternalPage;
    }

    /**
     * This returns true for any URL ending in .txt, in any letter case, or for one WebUtil rejects
     * against the allowed host list. The allowed host array must not be null, since Arrays.asList
     * rejects it.
     */
    protected boolean shouldLaunchExternalPage(String url){
        String[] allowedHostList = getAllowedHosts();

        ArrayList<String> allowedHosts = new ArrayList<String>(Arrays.asList(allowedHostList));
        boolean shouldLaunchExternalPage = false;
        if (url.toLowerCase().endsWith(".txt")) {
            shouldLaunchExternalPage = true;
        } else if (!WebUtil.applicationShouldHandleUrlWithAllowedHosts(url, allowedHosts)) {
            shouldLaunchExternalPage = true;
        }
        return shouldLaunchExternalPage;
    }

    /**
     * Intercepts every link the text triggers. Both paths carry the same allowed hosts, org id and
     * theme onward.
     */
    protected WebViewClient webViewClient() {
        return new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }

            // Overrides the older String-URL callback.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (overrideUrlLoading(view, url)) {
                    launchOutsideUrl(url);
                } else {
                    startActivity(PreloginInternalWebViewActivity.getWebViewIntent(getContext(), url, getAllowedHosts(), false, getOrgId(), getLoginTheme()));
                }
                // Stopping the load and returning true keep the WebView on the original text
                // whichever path was taken.
                view.stopLoading();
                return true;
            }
        };
    }
}
