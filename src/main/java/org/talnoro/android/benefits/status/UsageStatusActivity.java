/*
 * Lets the member pick a year and a benefit type, then requests usage details and opens
 * UsageStatusFilterResultActivity with them. Picking a year sends a US_LIST request. Its result
 * enables the type placeholder and stores the table data and benefit types, which the type spinner
 * lists once the placeholder is tapped. The continue button needs a selected type and sends a
 * detail request carrying the year, table data and category code. An authorization failure opens
 * the login screen and sets a flag so continueCurRequest can resend the kind of request that last
 * answered.
 */
package org.talnoro.android.benefits.status;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.adobe.marketing.mobile.MobileCore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.talnoro.android.R;
import org.talnoro.android.benefits.BaseRequestBenefitsActivity;
import org.talnoro.android.databinding.ActivityBenUsageStatusBinding;
import org.talnoro.android.iamauthorization.OAuthLoginActivity;
import org.talnoro.android.services.BaseResponse;
import org.talnoro.android.services.BenefitsUsageStatusRequestService;
import org.talnoro.android.utilities.DrawableBackgroundSelector;
import org.talnoro.android.utilities.UIutil;
import org.talnoro.android.utilities.UserAccountUtil;

public class UsageStatusActivity extends BaseRequestBenefitsActivity {

    public static final String USB_LOG_TAG = "/BenefitsUsageStatus";

    private ActivityBenUsageStatusBinding activityBenUsageStatusBinding;

    /**
     * Filled only by a successful US_LIST response. It is read by the type spinner, the request
     * body and the result title.
     */
    private List<BenefitType> benefitTypes;



    /**
     * Year chosen in the spinner. It is sent in both request kinds and saved across recreation.
     */
    private int selectedYear;
    /**
     * TABLE_DATA_KEY doubles as the validation error name that means no coverage. SEL_YEAR is the
     * saved-state key.
     */
    private final String TABLE_DATA_KEY = "TableData", SEL_YEAR = "SEL_YEAR";
    /**
     * Table data taken from the list response and sent back as is in the detail request body.
     */
    private String tableDataForRequest;

    /**
     * -1 means no type is chosen. Every year change resets it to -1.
     */
    private int selectedTypePos = -1;


    /**
     * Flag whether the list of usage statuses was last received or not.
     */
    private boolean curUsListRequest = false;
    /**
     * Set when a request fails authorization, so continueCurRequest resends instead of returning
     * early.
     */
    private boolean needToContinueRequest = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ben_usage_status;
    }

    @Override
    protected int getTitleResId() {
        return R.string.BenefitsUsageStatus_benefits_usage_status;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, UsageStatusActivity.class);
    }

    @Override
    protected void onRequestResult(Intent resultData) {
        BaseResponse response = resultData.getParcelableExtra("RESPONSE");
        hideLoadingView();

        response.logCode();

        String responseText = response.getResponseText();
        // Recorded for every result, failed ones included, so a resend after login repeats the
        // request that just answered. A null action throws from requireNonNull.
        curUsListRequest = Objects.requireNonNull(resultData.getAction()).equals("US_LIST");

        if (response.isSuccess()) {
            if (curUsListRequest) {
                // Enabled only after a successful list response. onYearSelected disables it again
                // while a new list loads.
                activityBenUsageStatusBinding.typePlaceholder.setEnabled(true);
                tableDataForRequest = UsageStatusParser.extractTableData(responseText);
                benefitTypes = UsageStatusParser.createBenTypesListFromResponse(responseText);

            } else {
                // The analytics action and state are reported under the same tag before the
                // details are handled.
                Map<String, String> map = new HashMap<>();
                map.put(USB_LOG_TAG, "Benefits usage continue");
                MobileCore.trackAction(USB_LOG_TAG, map);
                MobileCore.trackState(USB_LOG_TAG, map);
                processBenefitDetailsRequestResult(responseText);
            }

        } else {
            if (response.isNotAuthError()) {
                needToContinueRequest = true;
                Intent authIntent = new Intent(this, OAuthLoginActivity.class);
                startActivityForResult(authIntent, LOGIN);
            } else {
                String errorMessage;

                try {
                    // A not-found response, or a validation error named TableData, means no
                    // coverage for the year; anything else gets the generic message.
                    // isNotFoundError is checked first, so the error name is only read when the
                    // response is not a not-found error.
                    errorMessage = !response.isNotFoundError() &&
                            !response.getValidationErrorName().equals(TABLE_DATA_KEY)
                            ? getString(R.string.BenefitsUsageStatus_def_error_during_request)
                            : getString(R.string.BenefitsUsageStatus_no_coverage_for_the_year);

                } catch (Exception e) {
                    // Any exception while reading the error, such as a null validation error name,
                    // falls back to the generic message.
                    errorMessage = getString(R.string.BenefitsUsageStatus_def_error_during_request);
                }

                UIutil.showOkDialog(this, errorMessage);
            }
        }
    }

    /**
     * Start {@link UsageStatusFilterResultActivity} when detail request result will processed with positive result.
     */
    private void processBenefitDetailsRequestResult(String responseText) {
        // The results screen receives the details re-serialized as a JSON string, the
        // year-and-type title and the selected type's category code. selectedTypePos must still be
        // valid at this point.
        if (UsageStatusParser.isBenefitDetailsRequestValid(responseText)) {
            startActivity(
                    UsageStatusFilterResultActivity.createIntent(
                            this,
                            UsageStatusParser.getBenefitDetailsAsJsonElement(responseText).toString(),
                            getFilterResTitle(),
                            benefitTypes.get(selectedTypePos).beneCatCd)
            );
        } else {
            UIutil.showOkDialog(this, getString(R.string.BenefitsUsageStatus_def_error_during_request));
        }
    }

    @Override
    protected void onParseResponseError() {
        UIutil.showOkDialog(this, getString(R.string.BenefitsUsageStatus_def_error_during_request));
    }

    @Override
    protected void continueCurRequest() {
        // Without a pending authorization retry there is nothing to resend.
        if (!needToContinueRequest) {
            return;
        }

        showLoadingView();

        // Which request to repeat depends on the action of the last result.
        if (curUsListRequest) {
            startService(BenefitsUsageStatusRequestService.createUsageStatusListRequestIntent(this,
                    String.valueOf(selectedYear),
                    UserAccountUtil.getMemberId(this)));
        } else {
            startService(BenefitsUsageStatusRequestService.createBenefitDetailRequestIntent(this,
                    UserAccountUtil.getMemberId(this), generateRequestBody()));
        }
    }

    private String generateRequestBody() {
        // Form-style body such as Year=Y&TableData=T&CategoryCode=C. It needs the type list loaded
        // and a type selected.
        return "Year=" + selectedYear +
                "&TableData=" + tableDataForRequest +
                "&CategoryCode=" + benefitTypes.get(selectedTypePos).beneCatCd;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the year is saved, and setupYearSpinner reselects it on recreation.
        outState.putInt(SEL_YEAR, selectedYear);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityBenUsageStatusBinding = (ActivityBenUsageStatusBinding) layoutBinding;
        DrawableBackgroundSelector.create(findViewById(R.id.continue_search));

        String title = getString(R.string.BenefitsUsageStatus_usage_status_title_default);
        UIutil.setLinkWithUnderLines(activityBenUsageStatusBinding.title, title);

        String glossary = getString(R.string.BenefitsUsageStatus_glossary);
        UIutil.setLinkWithUnderLines(activityBenUsageStatusBinding.glossary, glossary);

        // -1 tells setupYearSpinner there is no saved year.
        setupYearSpinner(savedInstanceState != null ? savedInstanceState.getInt(SEL_YEAR) : -1);

        activityBenUsageStatusBinding.continueSearch.setOnClickListener(v -> onContinueSearchClicked());

        activityBenUsageStatusBinding.typePlaceholder.setOnClickListener(v -> onPlaceHolderClicked());
    }

    public void onPlaceHolderClicked() {
        // The placeholder stands in until it is tapped. The real spinner is then built from the
        // loaded types and opened at once with performClick.
        activityBenUsageStatusBinding.typePlaceholder.setVisibility(View.GONE);
        setupTypeSpinner();
        activityBenUsageStatusBinding.type.setVisibility(View.VISIBLE);
        activityBenUsageStatusBinding.type.performClick();
    }

    public void onContinueSearchClicked() {
        // A detail request needs a category code, so the user is asked to pick a type first.
        if (!isBenefitTypeSelected()) {
            UIutil.showOkDialog(this, getString(R.string.BenefitsUsageStatus_select_any_benefit_type));
        } else {
            requestDetailStatus();
        }
    }

    private void setupTypeSpinner() {
        List<String> benefitTypesList = new ArrayList<>();

        // Spinner positions match benefitTypes indexes, which is what lets selectedTypePos index
        // that list.
        for (BenefitType benefitType : getBenefitTypes()) {
            benefitTypesList.add(benefitType.beneCatDsc);
        }

        activityBenUsageStatusBinding.type.setAdapter(new ArrayAdapter<>(this, R.layout.eob_spinner_item, benefitTypesList));

        activityBenUsageStatusBinding.type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setSelectedTypePos(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Callback for year selected dropdown list.
     */
    private void onYearSelected(String selectedYear) {
        // A new year makes the type list stale. The spinner is hidden and the placeholder shown
        // disabled until the new list response enables it.
        activityBenUsageStatusBinding.typePlaceholder.setVisibility(View.VISIBLE);
        activityBenUsageStatusBinding.type.setVisibility(View.INVISIBLE);
        activityBenUsageStatusBinding.typePlaceholder.setEnabled(false);

        // This also clears the selected type.
        setSelectedYear(Integer.valueOf(selectedYear));
        showLoadingView();

        startService(BenefitsUsageStatusRequestService.createUsageStatusListRequestIntent(this,
                selectedYear,
                UserAccountUtil.getMemberId(this)));
    }

    private void setupYearSpinner(int savedYear) {
        // Offers the current year and the two before it, newest first.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        List<String> yearsList = new ArrayList<>();

        yearsList.add(String.valueOf(currentYear));
        yearsList.add(String.valueOf(currentYear - 1));
        yearsList.add(String.valueOf(currentYear - 2));

        activityBenUsageStatusBinding.year.setAdapter(new ArrayAdapter<>(this, R.layout.eob_spinner_item, yearsList));
        if (savedYear != -1) {
            // Stays at 0, the current year, when the saved year is no longer in the list.
            int yearPos = 0;
            for (int i = 0; i < yearsList.size(); i++) {
                if (Integer.valueOf(yearsList.get(i)) == savedYear) {
                    yearPos = i;
                    break;
                }
            }

            activityBenUsageStatusBinding.year.setSelection(yearPos);
        }

        activityBenUsageStatusBinding.year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a year sends a new list request.
                onYearSelected(yearsList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void requestDetailStatus() {
        showLoadingView();
        startService(BenefitsUsageStatusRequestService.createBenefitDetailRequestIntent(this,
                UserAccountUtil.getMemberId(this), generateRequestBody()));
    }

    private boolean isBenefitTypeSelected() {
        return selectedTypePos != -1;
    }

    @Override
    protected String[] getRequestActions() {
        return new String[]{
                "US_LIST",
                "BENEFIT_DETAIL_REQUEST"};
    }

    private List<BenefitType> getBenefitTypes() {
        return benefitTypes;
    }

    private void setSelectedTypePos(int selectedTypePos) {
        this.selectedTypePos = selectedTypePos;
    }

    private void setSelectedYear(int selectedYear) {
        this.selectedYear = selectedYear;
        // Reset because type positions refer to the previous year's list.
        this.selectedTypePos = -1;
    }

    private String getFilterResTitle() {
        // Year and type description separated by a space, for example "Y D", shown as the results
        // title.
        return selectedYear + " " + benefitTypes.get(selectedTypePos).beneCatDsc;
    }
}
