/*
 * Displays a PaymentSummary received through the launching intent as labelled rows under a
 * subtitle set in two sizes, with a button that closes the screen. onCreate reads the extra, adds
 * the rows through the base class's row helpers, styles the back button and builds the subtitle.
 * info dereferences the summary directly, so the screen has to be opened through createIntent with
 * a non-null summary.
 */
package org.talnoro.android.benefits.explanation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import org.talnoro.android.R;
import org.talnoro.android.benefits.BaseInfoRowBenefitsActivity;
import org.talnoro.android.databinding.ActivityPaymentSummaryBinding;
import org.talnoro.android.utilities.DrawableBackgroundSelector;

public class PaymentSummaryActivity extends BaseInfoRowBenefitsActivity {

    /**
     * Extra key shared by createIntent and onCreate.
     */
    private static final String PAYMENT_SUM = "PAYMENT_SUM";

    private ActivityPaymentSummaryBinding activityPaymentSummaryBinding;

    static Intent createIntent(Context context, PaymentSummary paymentSummary) {
        Intent intent = new Intent(context, PaymentSummaryActivity.class);
        intent.putExtra(PAYMENT_SUM, paymentSummary);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast relies on the base class having bound the layout named by getLayoutId.
        activityPaymentSummaryBinding = (ActivityPaymentSummaryBinding) layoutBinding;
        PaymentSummary paymentSummary = getIntent().getParcelableExtra(PAYMENT_SUM);
        info(paymentSummary);
        DrawableBackgroundSelector.create(activityPaymentSummaryBinding.backToList);
        initSubTitle();
        activityPaymentSummaryBinding.backToList.setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_summary;
    }

    /**
     * Builds one line of text in two font sizes: the payment-summary title at the big title size,
     * a space, then the not-a-bill note at the normal title size. Both sizes are read as pixel
     * values from dimension resources and applied with absolute-size spans covering each whole
     * string.
     */
    private void initSubTitle() {
        int titleSize = getResources().getDimensionPixelSize(R.dimen.big_title_text);
        int infoTitleSize = getResources().getDimensionPixelSize(R.dimen.title_text);
        String title = getString(R.string.PaymentSummary_payment_summary);
        String infoTitle = getString(R.string.PaymentSummary_this_is_not_a_bill);
        SpannableString titleSpannable = new SpannableString(title);
        titleSpannable.setSpan(new AbsoluteSizeSpan(titleSize), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString infoSpannable = new SpannableString(infoTitle);
        infoSpannable.setSpan(new AbsoluteSizeSpan(infoTitleSize), 0, infoTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        CharSequence subTitle = TextUtils.concat(titleSpannable, " ", infoSpannable);
        activityPaymentSummaryBinding.subTitle.setText(subTitle);
    }

    /**
     * Adds seven currency rows and then four plain rows, in display order. Total paid and patient
     * responsibility come from the getters, which hold the sums set by the detail screen. Only the
     * statement date passes through convertToCorrectDateFormat; the check date is shown as
     * received.
     */
    private void info(PaymentSummary paymentSummary) {
        addInfoRowWithCurrency(activityPaymentSummaryBinding.container,
                getString(R.string.PaymentSummary_total_charges_for_this_claim), paymentSummary.chargesTotal);
        addInfoRowWithCurrency(activityPaymentSummaryBinding.container,
                getString(R.string.PaymentSummary_total_allowed_charges), paymentSummary.chargesAllowed);
        addInfoRowWithCurrency(activityPaymentSummaryBinding.container,
                getString(R.string.PaymentSummary_total_annual_deductible), paymentSummary.annualDeductible);
        addInfoRowWithCurrency(activityPaymentSummaryBinding.container,
                getString(R.string.PaymentSummary_total_coinsurance), paymentSummary.coinsurance);
        addInfoRowWithCurrency(activityPaymentSummaryBinding.container,
                getString(R.string.PaymentSummary_total_copay), paymentSummary.copay);
        addInfoRowWithCurrency(activityPaymentSummaryBinding.container,
                getString(R.string.PaymentSummary_patients_responsibility_colon), paymentSummary.getPatientResponsibility());
        addInfoRowWithCurrency(activityPaymentSummaryBinding.container,
                getString(R.string.PaymentSummary_total_paid), paymentSummary.getTotalPaid());
        addInfoRow(activityPaymentSummaryBinding.container,
                getString(R.string.PaymentSummary_statement_date),
                convertToCorrectDateFormat(paymentSummary.statementDate));

        addInfoRow(activityPaymentSummaryBinding.container,
                getString(R.string.PaymentSummary_check), paymentSummary.checkNumber);

        addInfoRow(activityPaymentSummaryBinding.container,
                getString(R.string.PaymentSummary_check_date), paymentSummary.checkDate);
        addInfoRow(activityPaymentSummaryBinding.container,
                getString(R.string.PaymentSummary_payment_made_to), paymentSummary.paymentMadeTo);
    }

    @Override
    protected int getTitleResId() {
        return R.string.PaymentSummary_payment_summary;
    }
}
