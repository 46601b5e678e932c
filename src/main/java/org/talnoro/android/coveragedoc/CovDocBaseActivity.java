/*
 * Base screen for coverage documents: on start it asks CovDocsRequestService for today's coverage
 * groups, after the date picker closes for the picked date's groups, and on a group's button for
 * that group's PDF. Each response arrives in onRequestResult, where the intent action and the two
 * request flags decide whether the groups fill the summary section, fill the picked-date section,
 * or open the PDF viewer. The same flags let continueCurRequest replay the last request started.
 * Subclasses supply the request type key and titles, and the adapter reads the shared
 * CoverageDocsData through the CoverageDocsManager methods.
 */
package org.talnoro.android.coveragedoc;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import org.talnoro.android.R;
import org.talnoro.android.benefits.BaseRequestBenefitsActivity;
import org.talnoro.android.databinding.ActivityRecyclerviewLayoutBinding;
import org.talnoro.android.services.BaseResponse;
import org.talnoro.android.services.CovDocsRequestService;
import org.talnoro.android.utilities.DatePickerHelper;
import org.talnoro.android.utilities.UIutil;
import org.talnoro.android.utilities.UserAccountUtil;

public abstract class CovDocBaseActivity extends BaseRequestBenefitsActivity implements CoverageDocsManager {

    /**
     * Date chosen in the picker, with slashes, compared against the MM/dd/yyyy form; null means
     * nothing was picked and counts as today.
     */
    private String curDateString = null;
    private CoverageDocsAdapter covDocAdapter;

    /**
     * True when coverage-group data rather than a PDF is pending; onRequestResult resets it from
     * the action of the response that arrived.
     */
    private boolean curCovInfoRequest = false;
    /**
     * True when the group request is for today's summary section, false for the picked-date
     * section.
     */
    private boolean curSummaryRequest = false;

    /**
     * Index into CoverageDocsData set by viewPdf; both the PDF request body and the file-name
     * suffix are built from it.
     */
    private int selectedGroupPos;
    private CoverageDocsData coverageDocsData;

    abstract String getRequestKey();

    protected abstract String getPdfTitleStr();

    ActivityRecyclerviewLayoutBinding activityRecyclerviewLayoutBinding;
    private boolean isFromInPerson = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRecyclerviewLayoutBinding = (ActivityRecyclerviewLayoutBinding) layoutBinding;
        if (getIntent().getExtras() != null) {
            isFromInPerson = getIntent().getExtras().getBoolean("IN_PERSON_TAB");
        }
        covDocAdapter = new CoverageDocsAdapter(this, this, isFromInPerson);
        coverageDocsData = new CoverageDocsData();
        activityRecyclerviewLayoutBinding.listView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        activityRecyclerviewLayoutBinding.listView.setLayoutManager(llm);
        activityRecyclerviewLayoutBinding.listView.setAdapter(covDocAdapter);
        requestDocsForToday();
    }

    private void requestDocsForToday() {
        showLoadingView(getString(R.string.Base_loading), isFromInPerson);
        curCovInfoRequest = true;
        curSummaryRequest = true;
        startService(CovDocsRequestService.createCovInfoRequestIntent(this, getTodayStr(), UserAccountUtil.getMemberId(this)));
    }

    private String getTodayStr() {
        // Month, day and four-digit year with no separators, the same form sent as Date in the PDF
        // request body.
        return new SimpleDateFormat("MMddyyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    private void requestDocsForDate() {
        showLoadingView(getString(R.string.Base_loading), isFromInPerson);
        curCovInfoRequest = true;
        // False so the result is stored as the picked-date section instead of replacing the
        // summary.
        curSummaryRequest = false;
        SimpleDateFormat sdf = new SimpleDateFormat(curDateString.replaceAll("/", ""), Locale.getDefault());
        String date = sdf.format(Calendar.getInstance().getTime());
        startService(CovDocsRequestService.createCovInfoRequestIntent(this, date, UserAccountUtil.getMemberId(this)));
    }

    private void requestPdf() {
        showLoadingView(getString(R.string.Base_loading), isFromInPerson);
        curCovInfoRequest = false;
        startService(CovDocsRequestService.createCovDocumentRequestIntent(this, UserAccountUtil.getMemberId(this),
                generateRequestBody(), generateFileNameSuffix()));
    }

    private boolean isSelectedDayToday() {
        // Null, or a string equal to today's date in MM/dd/yyyy, both count as today.
        return curDateString == null ||
                curDateString.equals(new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime()));
    }

    @Override
    protected void onRequestResult(Intent intent) {
        BaseResponse response = intent.getParcelableExtra("RESPONSE");
        hideLoadingView();
        String responseText = response.getResponseText();
        // The flag is taken from the response's action, so a COV_INFO response is always handled
        // as group data; a missing action throws NullPointerException.
        curCovInfoRequest = Objects.requireNonNull(intent.getAction()).equals("org.talnoro.android.COV_INFO");
        if (response.isSuccess()) {
            if (curCovInfoRequest) {
                if (curSummaryRequest) {
                    coverageDocsData.setCurSummaryGroups(CovDocParser.createGroups(responseText));
                } else {
                    coverageDocsData.setCovForPeriodGroups(CovDocParser.createGroups(responseText));
                }
                covDocAdapter.notifyDataSetChanged();
            } else {
                viewPdfFile();
            }
        } else {
            try {
                // A not-found error, or any failed PDF request, goes to obtainNoDataError; an
                // exception from the check is swallowed and falls through to the handling below.
                if (response.isNotFoundErrorMessage() || !curCovInfoRequest) {
                    obtainNoDataError();
                    return;
                }
            } catch (Exception ignored) {
            }
            if (isFromInPerson) {
                // Opened from the in-person tab, the screen closes with result code 101 instead of
                // showing a dialog.
                setResult(101, new Intent());
                finish();
            } else {
                UIutil.showOkDialog(this, getString(R.string.CoverageDocuments_no_pdf));
            }
        }
    }

    private void obtainNoDataError() {
        // For a failed PDF the message depends on whether the selected group sits in the summary
        // section or the picked-date section.
        if (!curCovInfoRequest) {
            UIutil.showOkDialog(this, getString(coverageDocsData.isFromSummary(selectedGroupPos) ?
                    R.string.CoverageDocuments_no_pdf :
                    R.string.CoverageDocuments_no_pdf_for_date));
        } else {
            ArrayList<GroupItem> items = new ArrayList<>(); // 0 groups
            // For group data an empty list replaces the requested section so the adapter redraws
            // it without groups.
            if (curSummaryRequest) {
                coverageDocsData.setCurSummaryGroups(items);
            } else {
                coverageDocsData.setCovForPeriodGroups(items);
            }
            covDocAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onParseResponseError() {
        UIutil.showOkDialog(this, getString(R.string.CoverageDocuments_def_error_during_request));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview_layout;
    }

    private void viewPdfFile() {
        Intent intent = PdfViewActivity.createIntent(this, getPdfTitleStr(), generateFileNameSuffix());
        startActivity(intent);
        finish();
    }

    private String generateRequestBody() {
        GroupItem group = coverageDocsData.getGroupItem(selectedGroupPos);
        boolean fromSummary = coverageDocsData.isFromSummary(selectedGroupPos);
        // Example: contract C1, group G1 in the summary section and key SOB give
        // ContractNbr=C1&GroupNbr=G1&Date=<today as MMddyyyy>&Type=SOB; a picked-date group uses
        // curDateString with slashes removed, so it needs a date to be set.
        return "ContractNbr=" + group.contractNum +
                "&GroupNbr=" + group.groupNum +
                "&Date=" + (fromSummary ? getTodayStr() : curDateString.replaceAll("/", "")) +
                "&Type=" + getRequestKey();
    }

    private int generateFileNameSuffix() {
        // The same body gives the same hash, so requestPdf and viewPdfFile agree on the file name
        // only while selectedGroupPos and curDateString stay unchanged in between.
        return generateRequestBody().hashCode();
    }

    @Override
    protected String[] getRequestActions() {
        return new String[]{"org.talnoro.android.COV_DOC", "org.talnoro.android.COV_INFO"};
    }

    @Override
    protected void continueCurRequest() {
        // Replays the last request type from the flags: today's groups, picked-date groups, or the
        // PDF for selectedGroupPos.
        if (curCovInfoRequest) {
            if (curSummaryRequest) {
                requestDocsForToday();
            } else {
                requestDocsForDate();
            }
        } else {
            requestPdf();
        }
    }

    @Override
    public CoverageDocsData getCoverageDocsData() {
        return coverageDocsData;
    }

    @Override
    public String getDateStr() {
        return (curDateString == null || isSelectedDayToday()) ?
                getString(R.string.CoverageDocuments_no_date_selected) : curDateString;
    }

    @Override
    public void onDateChangedClicked() {
        // The picker callback only stores the new date; the work happens on dismiss, where today
        // clears the period section, any other date requests its groups, and the list is refreshed
        // in both cases.
        DatePickerHelper.showDateCovDocsPicker(curDateString, this, newDate -> curDateString = newDate)
                .withDismissListener(dialog -> {
                    if (isSelectedDayToday()) {
                        coverageDocsData.clearPeriodGroups();
                    } else {
                        requestDocsForDate();
                    }
                    covDocAdapter.notifyDataSetChanged();
                });
    }

    @Override
    public void viewPdf(int selectedGroupPos) {
        // Stored before requestPdf because the request body and file-name suffix both read it.
        this.selectedGroupPos = selectedGroupPos;
        requestPdf();
    }
}
