/*
 * Agreement variant of the coverage-documents screen: it requests type COC, reuses the screen
 * title resource for the PDF title and hides the header title text.
 */
package org.talnoro.android.coveragedoc;

import android.content.Context;
import android.content.Intent;

import org.talnoro.android.R;

public class CoverageAgreementActivity extends CovDocBaseActivity {

    @Override
    public String getTitleStr() {
        return getString(R.string.CoverageDocuments_summary_detail_agreement);
    }

    @Override
    public String getPdfTitleStr() {
        return getString(getTitleResId());
    }

    @Override
    public String getCurrentDayDataTitle() {
        return getString(R.string.CoverageDocuments_current_agreement);
    }

    @Override
    String getRequestKey() {
        return "COC";
    }

    /**
     * The intent carries no extras, so IN_PERSON_TAB reads as false.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, CoverageAgreementActivity.class);
    }

    @Override
    protected int getTitleResId() {
        return R.string.CoverageDocuments_title_agreement;
    }

    @Override
    public boolean showTile() {
        return false;
    }
}
