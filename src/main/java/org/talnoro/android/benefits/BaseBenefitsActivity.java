/*
 * Base for benefits screens: onCreate inflates the subclass layout through data binding, keeps the
 * binding in layoutBinding, installs the toolbar found inside the toolbar_layout include and sets
 * the title with a back button. Subclasses supply the layout and title ids and read layoutBinding
 * only after super.onCreate returns.
 */
package org.talnoro.android.benefits;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.talnoro.android.R;
import org.talnoro.android.login.LoggedInActivity;

public abstract class BaseBenefitsActivity extends LoggedInActivity {
    protected ViewDataBinding layoutBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before the toolbar lookup, since the toolbar is found through
        // its root view.
        layoutBinding = DataBindingUtil.setContentView(this, getLayoutId());
        setSupportActionBar((Toolbar) layoutBinding.getRoot().findViewById(R.id.toolbar_layout).findViewById(R.id.toolbar));
        setActionBarTitleWithBackButton(getTitleResId());
    }

    protected abstract int getLayoutId();

    protected abstract int getTitleResId();

    /**
     * Turns year-abbreviatedMonth-day into MM/dd/yyyy. Month names are parsed in English. Input
     * that can't be parsed is returned unchanged.
     */
    protected String convertToCorrectDateFormat(String date) {
        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            // Only ParseException is caught; other exceptions thrown by parse reach the caller.
            return sdf.format(inputFormat.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
