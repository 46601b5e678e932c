package epic.mychart.android.library.shared.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.R;
import epic.mychart.android.library.shared.ViewModels.DateViewModel;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.LocaleUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Class that displays a full date as month, day and year in the locale's order
 */
public class DateView extends LinearLayout
{
    private TextView monthView;
    private TextView yearView;
    private TextView dayView;

    public DateView(Context context)
    {
        super(context);
        initViews();
    }

    public DateView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public DateView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The layout is picked once, at construction. A later locale change does not reorder an
     * existing view.
     */
    private void initViews()
    {
        View view = inflate(getContext(), getDateOrder(), this);
        monthView = view.findViewById(R.id.wp_date_view_month);
        yearView = view.findViewById(R.id.wp_date_view_year);
        dayView = view.findViewById(R.id.wp_date_view_day);
        // The day is shown whatever visibility the inflated layout gives it.
        dayView.setVisibility(VISIBLE);

        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        // Without an organization theme, the text colors come from the layout.
        if(theme != null)
        {
            int color = theme.getBrandedColor(getContext(), IPETheme.BrandedColor.TINT_COLOR);
            monthView.setTextColor(color);
            dayView.setTextColor(color);
            yearView.setTextColor(color);
        }

    }

    /**
     * Returns the layout file for the proper date order (DD/MM/YY or MM/DD/YY or YY/MM/DD).
     *
     * @return R.layout.wp_general_card_date_ymd, R.layout.wp_general_card_date_dmy, or R.layout.wp_general_card_date_mdy
     */
    private int getDateOrder()
    {
        // A day-first locale wins outright, without looking at the date pattern.
        if (LocaleUtil.isDayFirstLocale())
        {
            return R.layout.wp_general_card_date_dmy;
        }

        // Otherwise use the order of the locale's medium date format.
        int result = R.layout.wp_general_card_date_mdy;
        DateFormat df = DateUtil.getDateFormat(DateUtil.DateFormatStringType.MEDIUM_DATE);
        if (df instanceof SimpleDateFormat)
        {
            SimpleDateFormat sdf = (SimpleDateFormat) df;
            String dateFormat = sdf.toPattern();
            if (StringUtils.isNullOrWhiteSpace(dateFormat) == false)
            {
                // Determine date order
                String firstChar = dateFormat.substring(0, 1).toLowerCase();
                switch (firstChar)
                {
                    case "y":
                        result = R.layout.wp_general_card_date_ymd;
                        break;
                    case "d":
                        result = R.layout.wp_general_card_date_dmy;
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Gets the day text for the date in this {@link DateView}
     *
     * @return String containing the day text
     */
    public String getDayText()
    {
        // Returns whatever text is shown, which is empty before setViewModel.
        return dayView.getText().toString();
    }

    /**
     * Gets the month text for the date in this {@link DateView}
     *
     * @return String containing the month text
     */
    public String getMonthText()
    {
        return monthView.getText().toString();
    }

    /**
     * The model must be non-null. Only the month gets a content description.
     */
    public void setViewModel(DateViewModel dateViewModel)
    {
        monthView.setText(dateViewModel.getMonthText());
        monthView.setContentDescription(dateViewModel.getMonthContentDescription());
        dayView.setText(dateViewModel.getDayText());
        yearView.setText(dateViewModel.getYearText());
    }
}
