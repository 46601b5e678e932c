package org.talnoro.android;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A page that the virtual-care flow opens over itself (the content's modalUrls): the page of the
 * "URL" extra, closed with the close button or back.
 */
public class ModalWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_web_view);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        WebView webView = findViewById(R.id.modal_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
        findViewById(R.id.modal_close).setOnClickListener(v -> finish());
    }
}
