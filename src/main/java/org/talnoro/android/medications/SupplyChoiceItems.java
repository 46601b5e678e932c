/*
 * Provides the three supply-length options for the single-choice dialog and maps a chosen label to
 * its number of days.
 */
package org.talnoro.android.medications;

class SupplyChoiceItems extends SingleChoiceItems{

    private SupplyChoiceItems(CharSequence[] items, String defaultQuantity) {
        super(items, defaultQuantity);
    }

    private static final String THIRTY = "THIRTY";
    private static final String SIXTY = "SIXTY";
    private static final String NINETY = "NINETY";

    static SupplyChoiceItems create(String defQuantity){

        CharSequence[] values = { THIRTY, SIXTY, NINETY };

        return new SupplyChoiceItems(values, defQuantity);
    }

    static int getSelectedValue(String option){

        int selectedValue;

        // A null option throws NullPointerException, and any unrecognised label falls through to
        // 90.
        switch(option)
        {
            case THIRTY:
                selectedValue = 30;
                break;

            case SIXTY:
                selectedValue = 60;
                break;

            default:
                selectedValue = 90;
                break;
        }

        return selectedValue;
    }

}
