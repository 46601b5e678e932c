/*
 * Lets the user pick a start and end month and year on spinners, requests claim statements for
 * that range from ExpOfBenefitsRequestService, and lists each claim as a tappable preview that
 * opens ExpOfBenefitsDetailActivity. onCreate fills the spinners and sends a first request for the
 * default range. onRequestResult then parses the response, sizes the pagination and draws the
 * claims. The possibleYears list backs both year spinners and turns their positions into years.
 * The pagination object supplies the offset for every request, so the page buttons and a new
 * search change it before calling requestPages.
 */
package org.talnoro.android.benefits.explanation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import com.adobe.marketing.mobile.MobileCore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.talnoro.android.R;
import org.talnoro.android.benefits.BaseRequestBenefitsActivity;
import org.talnoro.android.databinding.ActivityExpOfBenefitsBinding;
import org.talnoro.android.iamauthorization.OAuthLoginActivity;
import org.talnoro.android.services.BaseResponse;
import org.talnoro.android.services.ExpOfBenefitsRequestService;
import org.talnoro.android.utilities.DrawableBackgroundSelector;
import org.talnoro.android.utilities.UIutil;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.Months;

public class ExpOfBenefitsActivity extends BaseRequestBenefitsActivity {

    public static final String EOB_LOG_TAG = "/ExplanationOfBenefits";
    private ActivityExpOfBenefitsBinding activityExpOfBenefitsBinding;
    /**
     * Filled by bindDates and used as the adapter data of both year spinners, so a spinner
     * position is also an index into this list; it must be built before any request or validation
     * reads it.
     */
    private List<Integer> possibleYears;
    private Pagination pagination;

    public static Intent createIntent(Context context) {
        return new Intent(context, ExpOfBenefitsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exp_of_benefits;
    }

    @Override
    protected int getTitleResId() {
        return R.string.ExplanationOfBenefits_benefits;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityExpOfBenefitsBinding = (ActivityExpOfBenefitsBinding)layoutBinding;
        DrawableBackgroundSelector.create(findViewById(R.id.find_statements));
        // bindDates has to run before requestPages, because the request reads the spinner
        // positions and possibleYears; this first request skips isDateRangeValid and uses the
        // default range.
        bindDates();
        pagination = Pagination.createDefault();
        requestPages();

        String title = getString(R.string.ExplanationOfBenefits_eob_title_default);
        activityExpOfBenefitsBinding.message.setText(getString(R.string.ExplanationOfBenefits_eob_message_default));
        UIutil.setLinkWithUnderLines(activityExpOfBenefitsBinding.title, title);

        activityExpOfBenefitsBinding.findStatements.setOnClickListener(v -> onFindStatementsClicked());
        activityExpOfBenefitsBinding.prevPage.setOnClickListener(v -> onPrevPageClicked());
        activityExpOfBenefitsBinding.nextPage.setOnClickListener(v -> onNextPageClicked());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Adobe Analytics Tracker
        Map<String, String> contextData = new HashMap<>();
        contextData.put(EOB_LOG_TAG, "ExpOfBenefits");
        // Runs on every resume, so coming back from the detail or login screen sends the action
        // and state again.
        MobileCore.trackAction(EOB_LOG_TAG + "/ExpOfBenefitsAction", contextData);

        MobileCore.trackState(EOB_LOG_TAG, contextData);
    }

    private void requestPages() {
        activityExpOfBenefitsBinding.eobProgressBarLayout.progress.setVisibility(View.VISIBLE);
        // Old claims are removed as soon as a request starts; nothing is returned here, since the
        // response is handled in onRequestResult. The start is the first day of the start month
        // and the end the last day of the end month, sent with 4 and the pagination offset.
        activityExpOfBenefitsBinding.container.removeAllViews();
        startService(ExpOfBenefitsRequestService.createExpOfBenefitsRequestIntent(this,
                createDateForRequest(getYearFromYearSpinner(activityExpOfBenefitsBinding.startYear),
                        activityExpOfBenefitsBinding.startMonth.getSelectedItemPosition(), false),
                createDateForRequest(getYearFromYearSpinner(activityExpOfBenefitsBinding.endYear),
                        activityExpOfBenefitsBinding.endMonth.getSelectedItemPosition(), true),
                4,
                pagination.getOffsetForNextPage()));
    }

    /**
     * month is the 0-based spinner position, so it is shifted to Joda's 1-based months. The start
     * date is the first day of the month and the end date the last day, so whole months are
     * requested. For year 2024 and position 1 as the end this gives
     * "2024-Feb-29". "MMM" prints the month name in English.
     */
    private String createDateForRequest(int year, int month, boolean isEndDate) {
        LocalDate localDate = new LocalDate(year, month + 1, 1);
        if(isEndDate) {
            localDate = localDate.dayOfMonth().withMaximumValue();
        }
        return localDate.toString("yyyy-MMM-dd", Locale.ENGLISH);
    }

    private int getYearFromYearSpinner(Spinner spinnerYear) {
        int position = spinnerYear.getSelectedItemPosition();
        // Relies on the year spinner adapters holding possibleYears in the same order; position 0
        // is always the current year.
        return possibleYears.get(position);
    }

    private void bindDates() {
        Calendar calendar = Calendar.getInstance();
        int endYear = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is 0-based, so MAY is 4 and this is true from January to May. The year
        // list is then this year, the previous one and the one before: in March 2025 it is [2025,
        // 2024, 2023], in August 2025 [2025, 2024].
        boolean isFirstTrimester = month <= Calendar.MAY;
        possibleYears = new ArrayList<>();
        List<String> months = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Labels run "01" to "12"; requests and validation use the spinner position (0 to 11),
            // not the label.
            months.add(String.format(Locale.getDefault(), "%02d", i + 1));
        }
        possibleYears.add(endYear);
        possibleYears.add(endYear - 1);
        if (isFirstTrimester) {
            possibleYears.add(endYear - 2);
        }

        activityExpOfBenefitsBinding.endMonth.setAdapter(new ArrayAdapter<>(this, R.layout.eob_date_range_spinner_item, months));
        // The end month comes from the unshifted calendar; the add below moves this same Calendar
        // back 120 days, so this line must stay before it.
        activityExpOfBenefitsBinding.endMonth.setSelection(calendar.get(Calendar.MONTH));

        // Default date range
        calendar.add(Calendar.DAY_OF_YEAR, -120);

        activityExpOfBenefitsBinding.startMonth.setAdapter(new ArrayAdapter<>(this, R.layout.eob_date_range_spinner_item, months));
        // Example: on 10 March 2025 the calendar becomes 10 November 2024, so the start month is
        // position 10 ("11") and the start year 2024 sits at position 1.
        activityExpOfBenefitsBinding.startMonth.setSelection(calendar.get(Calendar.MONTH));
        activityExpOfBenefitsBinding.startYear.setAdapter(new ArrayAdapter<>(this, R.layout.eob_date_range_spinner_item, possibleYears));
        activityExpOfBenefitsBinding.startYear.setSelection(getYearPosition(calendar.get(Calendar.YEAR)));

        activityExpOfBenefitsBinding.endYear.setAdapter(new ArrayAdapter<>(this, R.layout.eob_date_range_spinner_item, possibleYears));
        // Position 0 is the current year, so the default range always ends in the current month.
        activityExpOfBenefitsBinding.endYear.setSelection(0);
    }

    private int getYearPosition(Integer year) {
        for (int i = 0; i < possibleYears.size(); i++) {
            if (possibleYears.get(i).equals(year)) {
                return i;
            }
        }
        // A year missing from the list falls back to position 0, the current year.
        return 0;
    }

    public void onFindStatementsClicked() {
        // Adobe Analytics Tracker
        Map<String, String> contextData = new HashMap<>();
        contextData.put(EOB_LOG_TAG, "EOB Statement Search");
        // Tracking runs before validation, so rejected searches are counted too.
        MobileCore.trackAction(EOB_LOG_TAG + "/StatementSearch", contextData);

        MobileCore.trackState(EOB_LOG_TAG, contextData);

        if (!isDateRangeValid()) {
            // On an invalid range the red message set by isDateRangeValid stays visible and no
            // request is sent.
            return;
        }
        showLoadingView();
        // Reset before requestPages reads the offset, so a new search doesn't continue from the
        // page of the previous one.
        pagination.resetData();
        requestPages();
    }

    private void setupPagesView() {
        if (pagination.hasPagination()) {
            activityExpOfBenefitsBinding.paginationContainer.setVisibility(View.VISIBLE);
            activityExpOfBenefitsBinding.curPageText.setText(getString(R.string.ExplanationOfBenefits_of,
                    pagination.getCurPageNum(),
                    pagination.getMaxPage()));
            // INVISIBLE rather than GONE keeps each button's space, so the page text doesn't shift
            // on the first or last page.
            activityExpOfBenefitsBinding.prevPage.setVisibility(pagination.hasPrevPage() ? View.VISIBLE : View.INVISIBLE);
            activityExpOfBenefitsBinding.nextPage.setVisibility(pagination.hasNextPage() ? View.VISIBLE : View.INVISIBLE);
        } else {
            activityExpOfBenefitsBinding.paginationContainer.setVisibility(View.GONE);
        }
    }

    public void onPrevPageClicked() {
        pagination.decrement();
        // The page label changes at once, before the response for the new page arrives.
        setupPagesView();
        requestPages();
    }

    public void onNextPageClicked() {
        pagination.increment();
        setupPagesView();
        requestPages();
    }

    private boolean isDateRangeValid() {
        int selectedStartYear = possibleYears.get(activityExpOfBenefitsBinding.startYear.getSelectedItemPosition());
        int selectedStartMonth = activityExpOfBenefitsBinding.startMonth.getSelectedItemPosition();
        int endYear = possibleYears.get(activityExpOfBenefitsBinding.endYear.getSelectedItemPosition());
        int endMonth = activityExpOfBenefitsBinding.endMonth.getSelectedItemPosition() + 1;

        // Both dates take the current day and time from DateTime.now() and only year and month
        // from the spinners, so the comparisons rest on the chosen months.
        DateTime startDate = DateTime.now().withYear(selectedStartYear).withMonthOfYear(selectedStartMonth + 1);
        DateTime endDate = DateTime.now().withYear(endYear).withMonthOfYear(endMonth);
        // Example: in March 2025 a start of September 2023 is 18 months back and accepted, while
        // August 2023 is 19 and rejected. A start month after today gives a negative count and
        // passes this check.
        boolean isInPeriods = Months.monthsBetween(startDate, DateTime.now()).getMonths() <= 18;
        boolean isCorrectDateRange = startDate.isBefore(endDate);

        int message;
        // A reversed range is reported before an out-of-range start; a valid range sets the
        // default message in grey, clearing any earlier red warning.
        if (!isCorrectDateRange) {
            message = R.string.ExplanationOfBenefits_incorrect_date_range;
        } else if (!isInPeriods) {
            message =  R.string.ExplanationOfBenefits_date_is_out_of_range;
        } else {
            message =  R.string.ExplanationOfBenefits_date_range;
        }

        setDateRangeStateText(ContextCompat.getColor(this,
                (isCorrectDateRange && isInPeriods) ? R.color.dark_grey : R.color.red_text)
                , message);

        return isCorrectDateRange && isInPeriods;
    }

    private void setDateRangeStateText(int colorsResId, int stringResId) {
        activityExpOfBenefitsBinding.dateRangeState.setText(getString(stringResId));
        activityExpOfBenefitsBinding.dateRangeState.setTextColor(colorsResId);
    }

    private void displayClaims(final List<Claim> listOfClaim) {
        // Cleared again here so a second result doesn't stack previews on top of earlier ones.
        activityExpOfBenefitsBinding.container.removeAllViews();
        for (Claim claim : listOfClaim) {
            // With attachToRoot false, inflate returns the preview root itself, which is added to
            // the container and then filled by bindClaimPreview.
            View claimPreview = LayoutInflater.from(this).inflate(R.layout.claim_preview, activityExpOfBenefitsBinding.container, false);
            activityExpOfBenefitsBinding.container.addView(claimPreview);
            bindClaimPreview(claim, claimPreview);
        }
    }

    private void bindClaimPreview(final Claim claim, View claimPreview) {
        ViewGroup infoContainer = claimPreview.findViewById(R.id.info_container);
        DrawableBackgroundSelector.create(claimPreview);
        addInfoRow(infoContainer, getString(R.string.ExplanationOfBenefits_date_of_service), convertToCorrectDateFormat(claim.dateOfService));
        addInfoRow(infoContainer, getString(R.string.ExplanationOfBenefits_claim), claim.claimNumber);
        addInfoRow(infoContainer, getString(R.string.ExplanationOfBenefits_type_of_service), claim.typeOfService);
        addInfoRow(infoContainer, getString(R.string.ExplanationOfBenefits_provider), claim.provider);
        addInfoRowWithCurrency(infoContainer, getString(R.string.ExplanationOfBenefits_total_charges), claim.totalCharges);

        // The listener captures this claim, so each preview opens the details of its own claim.
        claimPreview.setOnClickListener(v -> {
            // Adobe Analytics Tracker
            Map<String, String> contextData = new HashMap<>();
            contextData.put(EOB_LOG_TAG, "Explanation of Benefits Details");
            MobileCore.trackAction(EOB_LOG_TAG + "/Details", contextData);

            MobileCore.trackState(EOB_LOG_TAG, contextData);

            startActivity(ExpOfBenefitsDetailActivity.createIntent(this, claim));
        });
    }

    @Override
    protected void onRequestResult(Intent request) {
        BaseResponse baseResponse = request.getParcelableExtra("RESPONSE");
        baseResponse.logCode();
        boolean success = baseResponse.isSuccess();
        // The progress bar and loading view are hidden before success is checked, so they go away
        // on every outcome.
        activityExpOfBenefitsBinding.eobProgressBarLayout.progress.setVisibility(View.GONE);
        hideLoadingView();
        if (success) {
            List<Claim> listOfClaim = ClaimsParser.createClaimListFromResponse(baseResponse.getResponseText());
            // The total count is read separately from the parsed list and is what sets the number
            // of pages.
            int count = ClaimsParser.getMaxClaimsCountFromResponse(baseResponse.getResponseText());
            if (listOfClaim != null && !listOfClaim.isEmpty()) {
                activityExpOfBenefitsBinding.errorText.setVisibility(View.GONE);
                pagination.setMaxPageByItemsCount(count);
                setupPagesView();
                displayClaims(listOfClaim);
            } else {
                // With no claims the pagination view is not updated, and the container stays empty
                // because requestPages already cleared it.
                showErrorLabel(getString(R.string.ExplanationOfBenefits_no_statements));
            }
        } else if (baseResponse.isNotAuthError()) {
            Intent intent = new Intent(this, OAuthLoginActivity.class);
            // On an auth error the login screen is opened with request code LOGIN instead of
            // showing an error.
            startActivityForResult(intent, LOGIN);
        } else {
            showErrorLabel(getString(R.string.ExplanationOfBenefits_def_error_during_request));
        }
    }

    @Override
    protected void onParseResponseError() {
        // A response that can't be parsed shows the same generic message as a failed request.
        showErrorLabel(getString(R.string.ExplanationOfBenefits_def_error_during_request));
    }

    private void showErrorLabel(final String errorMessage) {
        activityExpOfBenefitsBinding.errorText.setVisibility(View.VISIBLE);
        activityExpOfBenefitsBinding.errorText.setText(errorMessage);
    }

    @Override
    protected void continueCurRequest() {
        showLoadingView();
        // Re-sends with the current spinner values and pagination offset, without validating the
        // range or resetting the page.
        requestPages();
    }

    @Override
    protected String[] getRequestActions() {
        // The only request action this screen names.
        return new String[] {"EOB_REQUEST"};
    }
}
