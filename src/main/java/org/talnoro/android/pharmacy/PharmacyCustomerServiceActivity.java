/*
 * Lists pharmacy help links from the last loaded content. Tapping a row logs a tracked action and
 * opens that link's environment-adjusted URL in a web view. When the content has no pharmacy
 * service, only an error title is shown and no list or click handling is set up.
 */
package org.talnoro.android.pharmacy;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.adobe.marketing.mobile.MobileCore;

import java.util.HashMap;
import java.util.Map;

import org.talnoro.android.BaseBackButtonActivity;
import org.talnoro.android.R;
import org.talnoro.android.databinding.ActivityServiceLinksBinding;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.model.memberService.PharmacyService;
import org.talnoro.android.utilities.EnvironmentLinksUtil;
import org.talnoro.android.webview.GenericWebView;

public class PharmacyCustomerServiceActivity extends BaseBackButtonActivity {

    ActivityServiceLinksBinding activityServiceLinksBinding;
    private EnvironmentLinksUtil environmentLinksUtil;

    private ListView listView;
    private PharmacyService pharmacyService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityServiceLinksBinding = ActivityServiceLinksBinding.inflate(getLayoutInflater());
        setContentView(activityServiceLinksBinding.getRoot());
        setSupportActionBar(activityServiceLinksBinding.toolbarLayout.toolbar);
        environmentLinksUtil = new EnvironmentLinksUtil(this);

        // get the pharmacy service content
        pharmacyService = Content.getLastLoadedContent().getPharmacyService();
        // setupListeners is called only in the else branch, because its handler reads
        // pharmacyService and listView.
        if (pharmacyService == null) {
            setActionBarTitleWithBackButton(R.string.def_error_occurred);
        } else {
            setActionBarTitleWithBackButton(pharmacyService.getScreenTitle());

            // Row titles are built from getLinks() in order, so a row's position indexes straight
            // into that list in the click handler.
            ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.item_url_link_row, environmentLinksUtil.getLinkTitles(pharmacyService.getLinks()));
            listView = findViewById(R.id.lv_service_links);
            listView.setAdapter(adapter);
            setupListeners();
        }
    }


    private void setupListeners(){
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The stored URL is rewritten for the current environment before it is opened.
            String url = environmentLinksUtil.convertUrlBasedOnEnv(pharmacyService.getLinks().get(position).getUrl());
            String urlTitle = pharmacyService.getLinks().get(position).getUrlTitle();

            //Tracking
            Map<String, String> contextData = new HashMap<>();
            // Context data has a single entry: a string-resource key whose value is the screen
            // title. The action name is the link title prefixed with "Clicked: ".
            contextData.put(getString(R.string.Pharmacy_pharmacy_help), pharmacyService.getScreenTitle());
            MobileCore.trackAction("Clicked: " + urlTitle, contextData);

            startActivity(GenericWebView.createBaseUrlIntent(getApplicationContext(), urlTitle, url));
        });

    }
}
