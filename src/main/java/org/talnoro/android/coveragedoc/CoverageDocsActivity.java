/*
 * Summary-of-benefits variant of the coverage-documents screen: it requests type SOB, uses a
 * separate PDF title string and shows the header title text.
 */
package org.talnoro.android.coveragedoc;

import android.content.Context;
import android.content.Intent;

import org.talnoro.android.R;

public class CoverageDocsActivity extends CovDocBaseActivity {

    @Override
    public String getTitleStr() {
        return getString(R.string.CoverageDocuments_summary_of_benefits_detail);
    }

    @Override
    public String getPdfTitleStr() {
        return getString(R.string.CoverageDocuments_summary_of_benefits);
    }

    @Override
    public String getCurrentDayDataTitle() {
        return getString(R.string.CoverageDocuments_current_summary);
    }

    @Override
    String getRequestKey() {
        return "SOB";
    }

    public static Intent createIntent(Context context) {
        // No extras are added, so the screen starts outside the in-person flow.
        return new Intent(context, CoverageDocsActivity.class);
    }

    @Override
    protected int getTitleResId() {
        return R.string.CoverageDocuments_title;
    }

    @Override
    public boolean showTile() {
        return true;
    }
}
