/*
 * Adds label and value rows to benefits screens by inflating the info_raw layout into a given
 * parent; currency rows are formatted by BenefitDataFormatter and prefixed with the currency
 * string before taking the same path.
 */
package org.talnoro.android.benefits;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.commons.lang.StringUtils;
import org.talnoro.android.R;

public abstract class BaseInfoRowBenefitsActivity extends BaseBenefitsActivity {

    /**
     * Returns null and adds nothing when the value is null or only whitespace; otherwise returns
     * the row, already attached to parent.
     */
    protected View addInfoRow(ViewGroup parent, String title, String value) {
        if (value == null || StringUtils.isEmpty(value.trim())) {
            return null;
        }
        View view = LayoutInflater.from(BaseInfoRowBenefitsActivity.this).inflate(R.layout.info_raw, null);
        parent.addView(view);
        bindInfoRow(view, title, value);
        return view;
    }

    public void bindInfoRow(View row, String title, String value) {
        ((TextView) row.findViewById(R.id.name)).setText(title);
        ((TextView) row.findViewById(R.id.value)).setText(value);
    }

    protected View addInfoRowWithCurrency(ViewGroup parent, String title, String value) {
        value = BenefitDataFormatter.formatCurrencyValue(value);
        return addInfoRow(parent, title, getString(R.string.Benefits_def_currency) + value);
    }


}
