package org.talnoro.android.host;

import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's web view without its browser engine (a renderer, not rebuilt): a plain stand-in on
 * Robolectric's ShadowWebView (robolectric.properties installs it). It fetches what the app loads
 * (loadUrl with its extra headers and the CookieManager's cookies for that address, keeping the
 * cookies the server sets; loadData and loadDataWithBaseURL), and calls the WebViewClient's and
 * WebChromeClient's page callbacks as a load does. The page shows as text: its lines and links
 * in AppDriver's print, drawn in screenshots. A tap on a link hands its address to the client's
 * shouldOverrideUrlLoading and loads it when that answers false. No JavaScript runs:
 * evaluateJavascript answers null, as a page without that function does; no forms are filled.
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
    @RealObject private WebView view;
    private Spanned page = Html.fromHtml("", 0);
    private StaticLayout layout;
    private String at;
    private int loads;
    /** The pages shown at each address, which the back key shows again as a browser's cache does. */
    private final Map<String, Spanned> visited = new HashMap<>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        if (url.startsWith("javascript:")) return;   // a script for the page: no engine runs it
        super.loadUrl(url, headers);
        open(url, headers);
    }

    @Implementation
    @Override
    protected void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        String html = "base64".equals(encoding) ? new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8) : Uri.decode(data);
        post(++loads, () -> show("data:" + mimeType + "," + data, html, false));
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        post(++loads, () -> show(baseUrl == null ? "about:blank" : baseUrl, data, false));
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue("null"));
    }

    @Implementation
    @Override
    protected void goBack() {
        boolean back = canGoBack();
        super.goBack();
        if (back) show(getUrl(), null, false);
    }

    /** The page's height in CSS pixels, from its text laid out at the view's width. */
    @Implementation
    protected int getContentHeight() {
        return (int) (layout().getHeight() / view.getResources().getDisplayMetrics().density);
    }

    /** As wide as it is given, as tall as its page unless it is given a height. */
    @Implementation
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = View.getDefaultSize(0, widthSpec);
        int height = View.resolveSize(layout(width).getHeight(), heightSpec);
        ReflectionHelpers.callInstanceMethod(View.class, view, "setMeasuredDimension",
                ClassParameter.from(int.class, width), ClassParameter.from(int.class, height));
    }

    /** The frame kept as a view keeps it (the engine's delegate would). */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) throws Throwable {
        return (boolean) MethodHandles.privateLookupIn(WebView.class, MethodHandles.lookup())
                .findSpecial(View.class, "setFrame", MethodType.methodType(boolean.class, int.class, int.class, int.class, int.class), WebView.class)
                .invoke(view, left, top, right, bottom);
    }

    @Implementation
    protected void onDraw(Canvas canvas) {
        layout().draw(canvas);
    }

    /** The load's step on the main thread, unless a later load came since. */
    private void post(int load, Runnable step) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (load == loads) step.run();
        });
    }

    /** An address as the engine takes it: http(s) is fetched off the main thread, about: is an empty page. */
    private void open(String url, Map<String, String> headers) {
        int load = ++loads;
        if (url.startsWith("about:")) {
            post(load, () -> show(url, "", true));
            return;
        }
        if (!url.startsWith("http:") && !url.startsWith("https:")) return;
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                if (headers != null) headers.forEach(c::setRequestProperty);
                String cookies = CookieManager.getInstance().getCookie(url);
                if (cookies != null) c.setRequestProperty("Cookie", cookies);
                InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
                String html = in == null ? "" : read(in);
                List<String> set = c.getHeaderFields().get("Set-Cookie");
                if (set != null) for (String cookie : set) CookieManager.getInstance().setCookie(url, cookie);
                String at = c.getURL().toString();
                post(load, () -> show(at, html, true));
            } catch (IOException e) {
                post(load, () -> {
                    if (getWebViewClient() != null) getWebViewClient().onReceivedError(view, request(url, false), new WebResourceError() {
                        @Override public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
                        @Override public CharSequence getDescription() { return e.toString(); }
                    });
                });
            }
        }, "webview-load").start();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            s.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** The page at url (html, or the one shown there before when null) shown, with the callbacks of a load. */
    private void show(String url, String html, boolean newEntry) {
        if (html != null) {
            // what a reader sees: no head, scripts or styles; a table's cells and rows apart
            page = Html.fromHtml(html.replaceAll("(?is)<(head|script|style)\\b.*?</\\1>", "")
                    .replaceAll("(?i)</t[dh]>", " ").replaceAll("(?i)</tr>", "<br>"), Html.FROM_HTML_MODE_COMPACT);
            visited.put(url, page);
        } else {
            page = visited.getOrDefault(url, page);
        }
        at = url;
        layout = null;
        view.requestLayout();
        if (newEntry) pushEntryToHistory(url);
        Matcher title = Pattern.compile("(?is)<title>(.*?)</title>").matcher(html == null ? "" : html);
        view.setWillNotDraw(false);
        view.scrollTo(0, 0);
        view.invalidate();
        WebViewClient client = getWebViewClient();
        if (getWebChromeClient() != null) getWebChromeClient().onProgressChanged(view, 10);
        if (client != null) client.onPageStarted(view, url, null);
        if (client != null) client.onPageCommitVisible(view, url);
        if (getWebChromeClient() != null) {
            getWebChromeClient().onReceivedTitle(view, title.find() ? Html.fromHtml(title.group(1), 0).toString() : url);
            getWebChromeClient().onProgressChanged(view, 100);
        }
        if (client != null) client.onPageFinished(view, url);
    }

    private StaticLayout layout() {
        return layout(view.getWidth());
    }

    /** The page's text laid out at that width of the view, as the page is drawn. */
    private StaticLayout layout(int viewWidth) {
        int width = Math.max(1, viewWidth - view.getPaddingLeft() - view.getPaddingRight());
        if (layout == null || layout.getWidth() != width) {
            TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            paint.setTextSize(16 * view.getResources().getDisplayMetrics().scaledDensity);
            paint.linkColor = 0xff1a5fb4;
            layout = StaticLayout.Builder.obtain(page, 0, page.length(), paint, width).setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        }
        return layout;
    }

    private WebResourceRequest request(String url, boolean gesture) {
        Uri uri = Uri.parse(url);
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return uri; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return gesture; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private static HostWebView of(View v) {
        return v instanceof WebView ? Shadow.extract(v) : null;
    }

    /** The page's lines and links, each a line for the screen print, under the web view's own. */
    static void print(View v, List<String> lines) {
        HostWebView web = of(v);
        if (web == null || web.at == null) return;
        lines.add(web.at.isEmpty() || web.at.startsWith("data:") ? "    page" : "    page " + web.at);
        for (String line : web.page.toString().split("\n")) {
            if (!line.isBlank()) lines.add("    | " + line.trim());
        }
        for (URLSpan link : web.page.getSpans(0, web.page.length(), URLSpan.class)) {
            lines.add("    | link \"" + web.linkText(link) + "\" -> " + web.address(link));
        }
    }

    /** Whether the web view's page shows this text as a line or a link. */
    static boolean shows(View v, String text) {
        HostWebView web = of(v);
        if (web == null) return false;
        for (String line : web.page.toString().split("\n")) {
            if (text.equalsIgnoreCase(line.trim())) return true;
        }
        return web.link(text) != null;
    }

    /**
     * A finger on the page's link of this text: the client's shouldOverrideUrlLoading gets its
     * address, and the page loads it when that answers false. False when no link has that text.
     */
    static boolean tapLink(View v, String text) {
        HostWebView web = of(v);
        URLSpan link = web == null ? null : web.link(text);
        if (link == null) return false;
        String url = web.address(link);
        WebViewClient client = web.getWebViewClient();
        if (url.startsWith("javascript:") || (client != null && client.shouldOverrideUrlLoading(web.view, web.request(url, true)))) return true;
        web.view.loadUrl(url);
        return true;
    }

    /**
     * Scrolls a web view or a scroll view to its end, as a finger's swipes would: the view's
     * scroll listeners, and the tree's on the next frame, hear it.
     */
    static void scrollToEnd(View v) {
        HostWebView web = of(v);
        if (web != null) {
            int end = web.layout().getHeight() - v.getHeight();
            v.scrollTo(0, Math.max(end, v.getScrollY()));
        } else {
            for (int i = 0; i < 1000 && v.canScrollVertically(1); i++) v.scrollBy(0, Math.max(1, v.getHeight() / 2));
        }
        v.invalidate();
    }

    private URLSpan link(String text) {
        for (URLSpan link : page.getSpans(0, page.length(), URLSpan.class)) {
            if (text.equalsIgnoreCase(linkText(link))) return link;
        }
        return null;
    }

    private String linkText(URLSpan link) {
        return page.subSequence(page.getSpanStart(link), page.getSpanEnd(link)).toString().trim();
    }

    /** The link's address, resolved against the page's. */
    private String address(URLSpan link) {
        if (at == null || !at.startsWith("http")) return link.getURL();
        try {
            return new URL(new URL(at), link.getURL()).toString();
        } catch (IOException e) {
            return link.getURL();
        }
    }
}
