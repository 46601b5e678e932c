/*
 * Shows the usage details passed in its intent through GroupStatusAdapter, acting itself as the
 * adapter's UsageStatusFilterResultManager. createIntent stores the details JSON, the title and
 * the category code as extras, and the getters read them back. The details are parsed on first
 * request and cached in a field. Every adapter call, and the expanded flags set on grouped items,
 * then share one FilterResult for this activity instance.
 */
package org.talnoro.android.benefits.status;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.talnoro.android.R;
import org.talnoro.android.benefits.BaseInfoRowBenefitsActivity;
import org.talnoro.android.databinding.ActivityRecyclerviewLayoutBinding;

public class UsageStatusFilterResultActivity extends BaseInfoRowBenefitsActivity implements UsageStatusFilterResultManager {
    ActivityRecyclerviewLayoutBinding activityRecyclerviewLayoutBinding;
    private static final String FILTER_RES = "FILTER_RES", TITLE = "TITLE", BEN_TYPE = "BEN_TYPE";

    private FilterResult filterResult;

    public static Intent createIntent(Context context, String filterResult, String title, String beneType) {
        Intent intent = new Intent(context, UsageStatusFilterResultActivity.class);
        intent.putExtra(FILTER_RES, filterResult);
        intent.putExtra(TITLE, title);
        intent.putExtra(BEN_TYPE,  beneType);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview_layout;
    }

    @Override
    protected int getTitleResId() {
        return R.string.BenefitsUsageStatus_benefits;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityRecyclerviewLayoutBinding = (ActivityRecyclerviewLayoutBinding) layoutBinding;

        // The activity is passed twice: once as the Context and once as the manager that supplies
        // the data.
        GroupStatusAdapter groupStatusAdapter = new GroupStatusAdapter(this, this);
        activityRecyclerviewLayoutBinding.listView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activityRecyclerviewLayoutBinding.listView.setLayoutManager(layoutManager);
        activityRecyclerviewLayoutBinding.listView.setAdapter(groupStatusAdapter);
    }

    @Override
    public FilterResult getFilterResult() {
        // Lazy parse: the field stays null until the result is first asked for.
        if (filterResult == null) {
            filterResult = UsageStatusParser.createFilterResult(getIntent().getStringExtra(FILTER_RES));
        }

        return filterResult;
    }

    @Override
    public String getFilterResTitle() {
        return getIntent().getStringExtra(TITLE);
    }

    @Override
    public String getBenefitType() {
        // Category code of the selected type. The bottom panel uses it to pick type-specific text.
        return getIntent().getStringExtra(BEN_TYPE);
    }
}
