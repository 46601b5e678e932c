/*
 * Shows the member service links from the last loaded content as a list and opens the tapped link
 * in a web view. The screen title comes from the same content. On a tap, the URL is adjusted for
 * the current environment, and an analytics action is tracked with the link title and screen
 * title. Then a GenericWebView intent is started with that title and URL.
 */
package org.talnoro.android;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.adobe.marketing.mobile.MobileCore;

import java.util.HashMap;
import java.util.Map;

import org.talnoro.android.databinding.ActivityServiceLinksBinding;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.model.memberService.MemberService;
import org.talnoro.android.utilities.EnvironmentLinksUtil;
import org.talnoro.android.webview.GenericWebView;

public class MemberServiceActivity extends BaseBackButtonActivity {

    private ListView listView;
    private MemberService memberService;
    private EnvironmentLinksUtil environmentLinksUtil;
    private ActivityServiceLinksBinding activityServiceLinksBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityServiceLinksBinding = ActivityServiceLinksBinding.inflate(getLayoutInflater());
        setContentView(activityServiceLinksBinding.getRoot());
        setSupportActionBar(activityServiceLinksBinding.toolbarLayout.toolbar);
        environmentLinksUtil = new EnvironmentLinksUtil(this);
        // Without member service content the screen shows only an error title and no list or click
        // handler is set up.
        memberService = Content.getLastLoadedContent().getMemberService();
        if (memberService == null) {
            setActionBarTitleWithBackButton(R.string.def_error_occurred);
            return;
        }
        setActionBarTitleWithBackButton(memberService.getScreenTitle());

        // Rows show the titles returned by EnvironmentLinksUtil; the click handler indexes
        // getLinks() by the same position, so titles must keep the links' order and count.
        ArrayAdapter<String> mAdapter = new ArrayAdapter<>(
                this, R.layout.item_url_link_row,
                environmentLinksUtil.getLinkTitles(memberService.getLinks()));

        listView = activityServiceLinksBinding.lvServiceLinks;
        listView.setAdapter(mAdapter);

        setupListeners();
    }

    private void setupListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The stored URL is converted for the current environment before it is opened.
            String url = environmentLinksUtil.convertUrlBasedOnEnv(memberService.getLinks().get(position).getUrl());
            String urlTitle = memberService.getLinks().get(position).getUrlTitle();

            Map<String, String> data = new HashMap<>();
            // The analytics data maps the contact member service string to this screen's title,
            // and the action name is "Clicked: " plus the link title.
            data.put(getString(R.string.contact_member_service), memberService.getScreenTitle());
            MobileCore.trackAction("Clicked: " + urlTitle, data);

            startActivity(GenericWebView.createBaseUrlIntent(
                    getApplicationContext(),
                    urlTitle,
                    url
            ));
        });
    }
}
