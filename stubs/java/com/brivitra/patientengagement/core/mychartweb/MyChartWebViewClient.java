// Stand-in for the MyChart SDK core (not served): decides where each url of a MyChart web view goes and reports page events to its fragment.
package com.brivitra.patientengagement.core.mychartweb;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MyChartWebViewClient extends WebViewClient implements DownloadListener {
    /** How long a page may take before the fragment is told it timed out. */
    private static final long PAGE_TIMEOUT_MS = 60_000L;

    public enum Destination {
        MyChartWebsite, EpicHttp, AllowedPdf, DisallowedPdf, ExternalApp, OtherAllowedWebsite, DisallowedWebsite,
        Error, LoginRedirect, LoginRedirectAbandonCurrent
    }

    public interface Client {
        boolean shouldOverrideUrlLoadingInMyChart(Uri uri, boolean isMyChart);

        void onPageStarted(String url);

        void onPageFinished(String url);

        void onPageCommitVisible(String url);

        void onMyChartError();

        void onHttpError();

        void onTimeout();

        void launchEpicHttpInMyChart(Uri epicHttpUri);

        void launchAllowedPdf(Uri pdfUri);

        void launchInExternalApp(Uri uri);

        void launchInExternalBrowser(Uri uri, GetLoginTokenResponse loginTokenResponse);

        void downloadFile(FileDownloadArgs fileDownloadArgs);

        void onMyChartLoginRedirect();

        void onAbandonCurrentLoginRedirect();

        boolean isShowingWebBlobHtmlFile();

        void setIsShowingWebBlobHtmlFile(boolean isShowingWebBlobHtmlFile);
    }

    private final Client _client;
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final Runnable _timeout;
    private final Set<String> _allowedHosts = new HashSet<>();
    private String _myChartHost;

    public MyChartWebViewClient(Client client) {
        _client = client;
        _timeout = client::onTimeout;
    }

    public Set<String> getAllowedHosts() { return _allowedHosts; }

    public void setAllowedHosts(List<String> hosts) {
        _allowedHosts.clear();
        for (String host : hosts) _allowedHosts.add(host.toLowerCase(Locale.US));
    }

    public String getMyChartHost() { return _myChartHost; }

    public void setMyChartHost(String host) { _myChartHost = host; }

    public void stopTimer() { _handler.removeCallbacks(_timeout); }

    public Destination whereIsThisTakingMe(Uri uri) {
        if (uri == null || uri.getScheme() == null) return Destination.Error;
        String scheme = uri.getScheme().toLowerCase(Locale.US);
        if (scheme.equals("epichttp") || scheme.equals("epichttps")) return Destination.EpicHttp;
        if (!scheme.equals("http") && !scheme.equals("https")) return Destination.ExternalApp;
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.US);
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.US);
        boolean pdf = path.endsWith(".pdf");
        boolean myChart = host.equalsIgnoreCase(_myChartHost);
        if (myChart) {
            if (path.contains("/authentication/login")) return Destination.LoginRedirect;
            return pdf ? Destination.AllowedPdf : Destination.MyChartWebsite;
        }
        if (_allowedHosts.contains(host)) return pdf ? Destination.AllowedPdf : Destination.OtherAllowedWebsite;
        return pdf ? Destination.DisallowedPdf : Destination.DisallowedWebsite;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        switch (whereIsThisTakingMe(uri)) {
            case MyChartWebsite:
                return _client.shouldOverrideUrlLoadingInMyChart(uri, true);
            case OtherAllowedWebsite:
                return _client.shouldOverrideUrlLoadingInMyChart(uri, false);
            case EpicHttp:
                _client.launchEpicHttpInMyChart(uri);
                return true;
            case AllowedPdf:
                _client.launchAllowedPdf(uri);
                return true;
            case DisallowedPdf:
            case ExternalApp:
                _client.launchInExternalApp(uri);
                return true;
            case DisallowedWebsite:
                _client.launchInExternalBrowser(uri, null);
                return true;
            case LoginRedirect:
            case LoginRedirectAbandonCurrent:
                _client.onMyChartLoginRedirect();
                return true;
            default:
                _client.onMyChartError();
                return true;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        _handler.removeCallbacks(_timeout);
        _handler.postDelayed(_timeout, PAGE_TIMEOUT_MS);
        _client.onPageStarted(url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        _client.onPageCommitVisible(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        stopTimer();
        _client.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            stopTimer();
            _client.onMyChartError();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (request.isForMainFrame()) {
            stopTimer();
            _client.onHttpError();
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        _client.downloadFile(new FileDownloadArgs(url, contentDisposition, mimetype));
    }
}
