/*
 * Formats benefit amounts as text: formatCurrencyValue turns "1234.5" into "1,234.50" using the
 * default locale's separators and returns text that isn't a number unchanged.
 */
package org.talnoro.android.benefits;

import java.text.DecimalFormat;
import java.util.Locale;

public class BenefitDataFormatter {
    public static String getFormattedFloat(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    public static String formatCurrencyValue(String value) {
        try {
            double number = Double.parseDouble(value);
            DecimalFormat formatter = new DecimalFormat("#,##0.00");
            value = formatter.format(number);
        } catch (NumberFormatException ignored) {
        }
        return value;
    }
}
