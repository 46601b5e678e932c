/*
 * Maps benefit type keys to display text read from JSON. Both lookups use the map directly, so
 * both throw NullPointerException when the map was never filled.
 */
package org.talnoro.android.model.benefits;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.HashMap;

public class BenefitsUsageStatus implements Serializable {

    @Expose
    private HashMap<String, String> benTypeTitle;

    public boolean hasTextForBenefitType(String benefitType) {
        return benTypeTitle.containsKey(benefitType);
    }

    public String getTextForBenefitType(String benefitType) {
        return benTypeTitle.get(benefitType);
    }
}
