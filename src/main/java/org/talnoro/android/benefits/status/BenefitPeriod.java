/*
 * Holds one benefit limit period as parsed by Gson, with amounts that may arrive either as plain
 * JSON values or as objects carrying a content member. Display strings are built by reading the
 * number and printing it as a truncated integer when unit is "V", or otherwise as a formatted
 * float prefixed with the unit. Claim data under the detail object is turned into ClaimStatusItem
 * lists for the claim details screen, and FilterResult overwrites lmtDsc after parsing.
 */
package org.talnoro.android.benefits.status;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.talnoro.android.benefits.BenefitDataFormatter;

public class BenefitPeriod {

    @SerializedName("LmtPrdEnd")
    String lmtPrdEnd;

    @SerializedName("lmtDsc")
    String lmtDsc;

    @SerializedName("LmtPrdStrt")
    String lmtPrdStrt;

    @SerializedName("LmtPer")
    String lmtPer;

    @SerializedName("unit")
    String unit;

    @SerializedName("AmtRem")
    JsonElement amtRem;

    @SerializedName("AmtUsed")
    JsonElement amtUsed;

    @SerializedName("BeneDet")
    BenefitDetail beneDet;

    @SerializedName("BeneTyp")
    public String beneTyp;

    @SerializedName("AmtMax")
    JsonElement amtMax;

    public boolean hasBenType() {
        return beneTyp != null && !beneTyp.isEmpty();
    }

    /**
     * Expects beneDet to be set, which hasClaimDetails checks. An array of claims is mapped to a
     * list, and a single object becomes a one-element list.
     */
    ArrayList<ClaimStatusItem> getClaimStatus() {
        if (beneDet.claims instanceof JsonArray) {
            final ArrayList<ClaimStatusItem>  claims =
                    new Gson().fromJson(beneDet.claims, new TypeToken<ArrayList<ClaimStatusItem>>() {}.getType());
            //Remove the first item that is not a claim
            for (int i=0; i<claims.size(); i++) {
                // Only the first element without a provider is removed, and the loop stops there,
                // so index shifting after the removal never matters; a second such element stays
                // in the list.
                if (!claims.get(i).isClaimItem()) {
                    claims.remove(i);
                    break;
                }
            }
            return claims;
        } else {
            final ClaimStatusItem claim = new Gson().fromJson(beneDet.claims, ClaimStatusItem.class);
            ArrayList<ClaimStatusItem> claims = new ArrayList<>();
            claims.add(claim);
            return claims;
        }
    }

    private boolean isAmount() {
        return unit != null && unit.equals("V");
    }

    /**
     * A supplied AmtRem wins; otherwise the remainder is max minus used. For unit "V" with max
     * 10.7 and used 3.2, each value truncates first, giving 10 - 3 = "7" with no prefix.
     */
    String getAmtRem() {
        if (amtRem != null) {
            return getValueByUnitType(amtRem);
        }
        final String value = isAmount() ?
                String.valueOf(getIntContentValue(this.amtMax) - getIntContentValue(amtUsed)) :
                BenefitDataFormatter.getFormattedFloat(getFloatContentValue(this.amtMax) - getFloatContentValue(amtUsed));
        return formatString(value);
    }

    /**
     * Looks for a yearly total on the detail, then on the first claim object that has YrTotAmt,
     * and returns an empty string when neither exists.
     */
    String getTotalAmount() {
        if (beneDet.yrTotAmt != null) {
            return getValueByUnitType(beneDet.yrTotAmt);
        }

        if (beneDet.claims instanceof JsonArray) {
            for (JsonElement claim : (JsonArray) beneDet.claims) {
                if (claim.getAsJsonObject().get("YrTotAmt") != null) {
                    return getValueByUnitType(claim.getAsJsonObject().get("YrTotAmt"));
                }
            }
        }
        return "";
    }

    String getAmtUsed() {
        return getValueByUnitType(amtUsed);
    }

    String getAmtMax() {
        return getValueByUnitType(amtMax);
    }

    /**
     * For unit "V" the number is returned bare; for any other unit, the unit text is prepended to
     * the currency formatting.
     */
    private String formatString(String value) {
        return isAmount() ? value : unit + BenefitDataFormatter.formatCurrencyValue(value);
    }

    private String getValueByUnitType(JsonElement value) {
        final String stringValue = isAmount() ?
                String.valueOf(getIntContentValue(value)) :
                BenefitDataFormatter.getFormattedFloat(getFloatContentValue(value));
        return formatString(stringValue);
    }

    /**
     * Reads the content member of an object, or the element itself, as a float; unlike
     * FilterResult.getFloatValue, it does not strip whitespace.
     */
    private float getFloatContentValue(JsonElement value) {
        if (value instanceof JsonObject) {
            value = ((JsonObject)value).get(FilterResult.CONTENT);
        }
        return value.getAsFloat();
    }

    /**
     * The cast truncates toward zero, so 7.9 becomes 7 and -2.5 becomes -2.
     */
    private int getIntContentValue(JsonElement value) {
        return (int)getFloatContentValue(value);
    }

    private class BenefitDetail extends TotalAmount {
        @SerializedName("Clms")
        JsonElement claims;

        boolean hasClaimDetails() {
            // An array counts only when it is non-empty; any other claims element counts when
            // present.
            return claims instanceof JsonArray ? ((JsonArray)claims).size() != 0 : claims != null;
        }
    }

    /**
     * Fraction of the maximum already used, e.g. 250 used of 1000 gives 0.25; values go through
     * FilterResult, so spaced numbers such as "1 000" still parse.
     */
    float getUsedPartValue() {
        final float amtMax = FilterResult.getFloatValue(this.amtMax);
        final float amtUsed = FilterResult.getFloatValue(this.amtUsed);
        return amtUsed / amtMax;
    }

    String getBenPerDates() {
        return lmtPrdStrt + " - " + lmtPrdEnd;
    }

    boolean hasClaimDetails() {
        return beneDet != null && beneDet.hasClaimDetails();
    }

}
