// Stand-in for the MyChart SDK (not served): a web view inside a screen that shows an HTML text (a message body); its taps on links open them as MyChart deep links.
package epic.mychart.android.library.customviews;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.brivitra.patientengagement.core.model.PEOrganizationInfo;

import epic.mychart.android.library.general.DeepLink;
import epic.mychart.android.library.general.DeepLinkManager;

public class InlineWebViewContainer extends FrameLayout {
    private final WebView _webView;

    /** handleLinks: a tapped link opens as a deep link (else the web view follows it). */
    public InlineWebViewContainer(Context context, boolean handleLinks) {
        this(context, handleLinks, null, null, null);
    }

    /** The text comes from a linked organization (orgId): its links open in that organization's context. */
    public InlineWebViewContainer(Context context, boolean handleLinks, String orgName, String orgId, String orgLogoUrl) {
        super(context);
        _webView = new WebView(context);
        addView(_webView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (handleLinks) {
            _webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    DeepLink deepLink = new DeepLink(request.getUrl().toString());
                    if (orgId != null) {
                        deepLink.setExternalOrgInfo(new PEOrganizationInfo(orgId, orgName, orgLogoUrl, true));
                    }
                    DeepLinkManager.executeDeepLink(view.getContext(), deepLink);
                    return true;
                }
            });
        }
    }

    public void loadHtml(String html) {
        _webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
