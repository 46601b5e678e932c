/*
 * Shows a screening details web page and titles it by screening type. handleIntent loads
 * "screeningdetails" with the intent's query parameters and takes the title from the "type"
 * parameter; setupTitle then shows it. Back navigation steps through the web history before it
 * leaves, and finishing returns RESULT_OK.
 */
package epic.mychart.android.library.screenings;

import android.content.Intent;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.JavaScriptWebViewActivity;
import epic.mychart.android.library.healthsummary.Screening;
import epic.mychart.android.library.webapp.Parameter;

import java.util.List;

public class WebScreeningsActivity extends JavaScriptWebViewActivity
{
    @Override
    protected void setupTitle()
    {
        setTitle(pageTitle);
    }

    /**
     * TB and Immunizations get their own titles; any other type gives an empty title.
     */
    private String getScreeningTitle(int screeningType)
    {
        Screening.ScreeningType screeningTypeEnum = Screening.ScreeningType.getEnum(screeningType);
        switch (screeningTypeEnum)
        {
            case TB:
                return getString(R.string.wp_screening_title_tb);
            case Immunizations:
                return getString(R.string.wp_screening_title_immhx);
            default:
                return "";
        }
    }



    @Override
    protected void finishActivity()
    {
        setResult(RESULT_OK);
        super.finishActivity();
    }

    @Override
    protected void onBackNavigation()
    {
        if (webView.canGoBack())
        {
            webView.goBack();
            // Marks the page as not loaded, because going back starts a new page load.
            isPageLoaded.set(false);
            return;
        }

        exitWebView();
    }

    @Override
    protected void handleIntent(Intent intent)
    {
        super.handleIntent(intent);

        String baseUrl;

        baseUrl = "screeningdetails";

        pageType = 1;
        loadingContainer = findViewById(R.id.Loading_Container);

        // Stays empty unless a "type" parameter is found.
        pageTitle = "";

        if (intent != null)
        {
            // add parameters to the base url.
            List<Parameter> list = intent.getParcelableArrayListExtra("queryparameters");

            // The list must be present once an intent exists. Each "type" value goes through
            // Integer.parseInt, so a non-numeric value throws, and with several "type" entries the
            // last one sets the title.
            for (Parameter param : list)
            {
                if (param != null)
                {
                    if ("type".equals(param.getName()))
                    {
                        pageTitle = getScreeningTitle(Integer.parseInt(param.getValue()));
                    }
                }
            }

            // The page loads with the full parameter list even when no "type" was given.
            loadPage(baseUrl, list, true);
        }

    }
}
