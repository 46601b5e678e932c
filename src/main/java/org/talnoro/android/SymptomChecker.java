/*
 * Hosts a WebView that loads the symptom-checker page, whose address comes from configuration, and
 * manages what the user sees around each load. The WebViewClient shows a blocking progress dialog
 * when a page starts loading. onReceivedError records the failing URL in failedUrl, which
 * onPageStarted and onPageFinished check to show either the page or an error layout. After each
 * load, jQuery snippets hide parts of the page. The options menu reloads the page or leaves the
 * screen, and Back walks the WebView history past some entries before leaving the activity.
 */
package org.talnoro.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import org.talnoro.android.utilities.ConfigurationUtil;
import org.talnoro.android.utilities.Logger;
import org.talnoro.android.utilities.WebTrendsUtil;

public class SymptomChecker extends Activity {

    private WebView symptomCheckerWebView;
    private ProgressDialog progressDialog;
    private LinearLayout errorMessageView;
    /**
     * Holds the URL of the last load error and is cleared when a different URL starts loading.
     */
    private String failedUrl = "";
    
    private final WebViewClient symptomCheckerWebViewClient = new WebViewClient(){
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //SSL errors cancel the load.
            handler.cancel();
            // If dismiss throws, the dialog is set to null so the next onPageStarted builds a new
            // one.
            if(progressDialog != null && progressDialog.isShowing()){
                //The progress Dialog may sometimes be non-null, but already destroyed. this ensures that it will not be.
                try{
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog = null;
                }
            }
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            // Keeps link navigation in this WebView; returning true tells the WebView the app has
            // handled the URL.
            view.loadUrl(url);
            return true;
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon){
            // A reload of the URL that just failed skips this block, so the spinner is not shown
            // and failedUrl stays set for onPageFinished.
            if (!url.equals(failedUrl)) {
            	Logger.LogDebug(SymptomChecker.this.getClass().getName(), "SymptomChecker: page load started.", null);
                failedUrl = "";
                view.setVisibility(View.GONE);
                // The dialog is created on first use, and only once unless a failed dismiss
                // discards it; it cannot be cancelled, so it blocks the screen until the load
                // finishes.
                if(progressDialog == null) {
                    progressDialog = new ProgressDialog(SymptomChecker.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                }
                if(!progressDialog.isShowing()){
                    progressDialog.show();
                }            
            }
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {           	
        	Logger.LogDebug(SymptomChecker.this.getClass().getName(), "SymptomChecker: page load finished.", null);
            if(progressDialog.isShowing()) {
                //The progress Dialog may sometimes be non-null, but already destroyed. this ensures that it will not be.
                try {
                    progressDialog.dismiss();
                } catch (Exception e){
                    progressDialog = null;
                }
            }        
            // failedUrl matches here only when onReceivedError reported this same URL, and then
            // the error layout replaces the page.
            if(!failedUrl.equals(url)) {
                view.setVisibility(View.VISIBLE);
                errorMessageView.setVisibility(View.GONE);
                // 130 is View.FOCUS_DOWN, so list and detail views get focus moving downward,
                // while other views drop focus.
                if(url.toLowerCase().endsWith("#bodylistview") || url.toLowerCase().endsWith("#bodydetailsview")){
                    view.requestFocus(130);
                } else {
                    view.clearFocus();
                }
            } else {
                errorMessageView.setVisibility(View.VISIBLE);                 
                view.setVisibility(View.GONE);
            }

            //filter out header and footer.
            view.loadUrl("javascript:$('.HwMobileHeaderWrapper').css('display','none');");
            view.loadUrl("javascript:$('.HwSxMobileProgressBarList').css('display','none');");
            view.loadUrl("javascript:$('.HwSxMobileHeaderTop').css('display','none');");
            view.loadUrl("javascript:$('.HwMobileFooterWrapper').css('display','none');");
            // Styles the footer's colour and height after it has been hidden.
            view.loadUrl("javascript:$('.HwMobileFooterWrapper').css('background-color','#EEEEEE');");
            view.loadUrl("javascript:$('.HwMobileFooterWrapper').css('height','300px');");
            view.loadUrl("javascript:$('.HwScalibleLandingImageMap').css('height','620px');");
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        	Logger.LogInfo(getClass().getPackage().getName() + getClass().getName(), "Symptom Checker web view failed to load. Description: " + description, null);
            // Recorded so that the later onPageStarted and onPageFinished calls for this URL keep
            // the page hidden and show the error layout.
            SymptomChecker.this.failedUrl = failingUrl;
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.symptom_checker);
        
        this.symptomCheckerWebView = (WebView) findViewById(R.id.symptom_checker_webview);
        this.errorMessageView = (LinearLayout) findViewById(R.id.symptom_checker_error);
        
        this.symptomCheckerWebView.getSettings().setJavaScriptEnabled(true);		
        this.symptomCheckerWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);			
        this.symptomCheckerWebView.setWebViewClient(this.symptomCheckerWebViewClient);
        // The same configured URL is used by the reload menu item.
        this.symptomCheckerWebView.loadUrl(ConfigurationUtil.getInstance().getConfigValue("symptomCheckerUrl"));
    }    
    
    @Override
    protected void onStart(){
        super.onStart();
        WebTrendsUtil.logAnalyticEvent("/symptomChecker/view", "SymptomChecker Content View", "view", "NativeApp - Android");
    }
    
    @Override
    protected void onResume(){
        super.onResume();
        this.symptomCheckerWebView.clearFocus();       
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.symptom_checker_menu, menu);
        return true;
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {     
        switch (item.getItemId()) {        
        case R.id.symptom_checker_reload:
            // Reloads from the start page, not from the current page.
            this.symptomCheckerWebView.loadUrl(ConfigurationUtil.getInstance().getConfigValue("symptomCheckerUrl"));
            break;               
        case R.id.symptom_checker_go_home:
            Intent goToHomePage = new Intent(this, Home.class);
            // CLEAR_TOP brings an existing Home to the front and finishes the activities above it.
            goToHomePage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goToHomePage);        
            break;
        case R.id.symptom_checker_goto_settings:
            Intent goToSettings = new Intent(this,Preferences.class);
            startActivity(goToSettings);
            break;
        }  
        // Each case breaks to here, so the base class sees every selection.
        return super.onMenuItemSelected(featureId, item);
    }
    
    @Override
    public void onBackPressed() {
    	// Handles Back itself only while the page is visible and has history; otherwise the
    	// activity closes.
    	if(this.symptomCheckerWebView.getVisibility() == View.VISIBLE && this.symptomCheckerWebView.canGoBack()) {
	    	WebBackForwardList forwardList = this.symptomCheckerWebView.copyBackForwardList();
	    	
	    	if(forwardList.getCurrentIndex() > 0) {
	    		int historyIndex = forwardList.getCurrentIndex() - 1;
	    		String currentItemUrl = forwardList.getCurrentItem().getUrl().toLowerCase();
	    		int historyGoBackQty = 1;
	    		boolean closeWebView = false;
	    		
	    		// Walks back from the entry before the current one. For example, with history
	    		// [index.jsp, A, A/content, current], the walk skips index 2 (/content) and stops
	    		// at A, so qty is 2 and the view goes back two entries.
	    		while(historyIndex >= 0) {
	    			String historyUrl = forwardList.getItemAtIndex(historyIndex).getUrl().toLowerCase();
	    				    			
	    			if(historyUrl.contains("/content") || historyUrl.contains("#bodydetailsview") || historyUrl.endsWith("#home") || historyUrl.equals(currentItemUrl)) {
	    				//Skip content pages, detail views, home entries and repeats of the current page.
	    				historyIndex--;
                        historyGoBackQty++;
	    			} else if(historyUrl.endsWith("index.jsp") || historyUrl.endsWith("#home")) {
	    				closeWebView = true;
	    				break;
	    			} else {		    				
	    				break;				
	    			}	    			
	    		 }
	    		// A negative historyIndex means every earlier entry was skipped, so there is no
	    		// page to return to.
	    		if(closeWebView || historyIndex < 0) {
	    			super.onBackPressed(); 
	    		} else {
	    			this.symptomCheckerWebView.goBackOrForward(historyGoBackQty * -1);
                    // Calls the page's changeSegment with the new hash so the page shows the
                    // section for that entry.
                    this.symptomCheckerWebView.loadUrl("javascript:changeSegment(location.hash)");
	    		}
	    	} else {
	    		//Already on the first page, so exit
	    		super.onBackPressed(); 
	    	}
    	} else {
    		super.onBackPressed(); 
    	}
    }
    
}
