// Stand-in for the MyChart SDK (not served): a screen that shows one MyChart page (a page mode with parameters) in a web view with
// scripts on; subclasses name the page from their launch intent (handleIntent).
package epic.mychart.android.library.customactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivitra.patientengagement.core.mychartweb.HttpHeaderFieldsManager;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebArgs;
import com.brivitra.patientengagement.core.mychartweb.WebSessionWebServiceAPIHelper;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.webservice.IWebService;
import com.brivitra.patientengagement.core.mychartweb.GetMyChartUrlResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import epic.mychart.android.library.R;
import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.webapp.Parameter;

public abstract class JavaScriptWebViewActivity extends MyChartActivity {
    protected WebView webView;
    protected View loadingContainer;
    protected String pageTitle;
    protected int pageType;
    protected final AtomicBoolean isPageLoaded = new AtomicBoolean(false);

    protected abstract void setupTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wp_javascript_webview_activity);
        setupActionBar();
        webView = findViewById(R.id.wp_javascript_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                isPageLoaded.set(true);
                if (loadingContainer != null) loadingContainer.setVisibility(View.GONE);
            }
        });
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackNavigation();
            }
        });
        handleIntent(getIntent());
        setupTitle();
    }

    /** Reads what the page is from the launch intent (subclasses name the page and load it). */
    protected void handleIntent(Intent intent) {
    }

    /** Asks the server for the url of the page mode (in the signed-in session) and loads it. */
    protected void loadPage(String mode, List<Parameter> parameters, boolean showLoading) {
        PatientContext patient = AppUtils.getPatientContext();
        if (patient == null) {
            finishActivity();
            return;
        }
        if (showLoading && loadingContainer != null) loadingContainer.setVisibility(View.VISIBLE);
        isPageLoaded.set(false);
        IWebService<GetMyChartUrlResponse> call = WebSessionWebServiceAPIHelper.requestMyChartUrl(
                new MyChartWebArgs(patient, patient, null, mode, parameters == null ? new ArrayList<>() : parameters));
        call.setCompleteListener(response -> webView.loadUrl(response.getRedirectURL(), HttpHeaderFieldsManager.getInstance().getAllHttpHeaderFields()))
                .setErrorListener(e -> showServerError(null, true)).run();
    }

    protected void onBackNavigation() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitWebView();
        }
    }

    protected void exitWebView() {
        finishActivity();
    }

    protected void finishActivity() {
        finish();
    }
}
