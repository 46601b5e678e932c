/*
 * One claim line as sent in the claims array, able to cross between screens as a Parcelable.
 * Amount fields stay as raw JSON elements and are turned into text only on request, through
 * FilterResult, with either the claim's unit or a default supplied by the caller. The parcel
 * writes six strings and then four JSON texts, and the private constructor reads them back in that
 * exact order.
 */
package org.talnoro.android.benefits.status;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.StringUtils;

public class ClaimStatusItem implements Parcelable{

    @SerializedName("ManAdj")
    private String manAdj; //If this is equal to "T" - this is manual adjustment.

    @SerializedName("Prv")
    String prv;

    @SerializedName("ClmNo")
    String clmNo;

    @SerializedName("NoSvcs")
    String noSvcs;

    @SerializedName("unit")
    private String unit;

    @SerializedName("DOS")
    String DOS;

    @SerializedName("PlnPd")
    private JsonElement plnPd; //can be a json object if unit exists

    @SerializedName("PatRsp")
    private JsonElement patRsp; //can be a json object if unit exists

    @SerializedName("PrvBlld")
    private JsonElement prvBlld; //can be a json object if unit exists

    @SerializedName("BeneRcvd")
    private JsonElement beneRcvd; //can be a json object if unit exists

    boolean isManualAdjustment() {
        return manAdj != null && manAdj.equals("T");
    }

    /**
     * Entries without a provider are treated as non-claims; BenefitPeriod.getClaimStatus drops the
     * first such entry.
     */
    boolean isClaimItem() {
        return prv != null;
    }

    /**
     * A value such as "0.00" parses to zero and counts as absent, the same as a missing field.
     */
    private boolean hasValue(JsonElement value) {
        return value != null && FilterResult.getFloatValue(value) != 0;
    }

    /**
     * The claim's own unit replaces the default only when it is non-empty; an amount given as an
     * object still uses the unit inside it.
     */
    private String getPrintValue(JsonElement value, String defaultUnit) {
        return FilterResult.getPrintValue(value, StringUtils.isNotEmpty(unit) ? unit : defaultUnit);
    }

    boolean hasPatResponsibility() {
        return hasValue(patRsp);
    }

    boolean hasNumOfServices() {
        return StringUtils.isNotBlank(noSvcs);
    }

    String getPlnPd(String defaultUnit) {
        return getPrintValue(plnPd, defaultUnit);
    }

    /**
     * Falls back to plan paid when BeneRcvd is missing or zero.
     */
    String getBenefitReceived(String defaultUnit) {
        final JsonElement value = hasValue(beneRcvd) ? beneRcvd : plnPd;
        return getPrintValue(value, defaultUnit);
    }


    String getPatRsp(String defaultUnit) {
        return getPrintValue(patRsp, defaultUnit);
    }

    String getPrvBlld(String defaultUnit) {
        return getPrintValue(prvBlld, defaultUnit);
    }

    private ClaimStatusItem(Parcel in) {
        manAdj = in.readString();
        prv = in.readString();
        clmNo = in.readString();
        noSvcs = in.readString();
        unit = in.readString();
        DOS = in.readString();

        // Amounts were written as JSON text. A field that was null is written as the text null and
        // comes back as a JSON null element rather than a Java null.
        final JsonParser parser = new JsonParser();
        plnPd = parser.parse(in.readString());
        patRsp = parser.parse(in.readString());
        prvBlld = parser.parse(in.readString());
        beneRcvd = parser.parse(in.readString());
    }

    public static final Parcelable.Creator<ClaimStatusItem> CREATOR = new Parcelable.Creator<ClaimStatusItem>() {

        public ClaimStatusItem createFromParcel(Parcel p) {
            return new ClaimStatusItem(p);
        }

        public ClaimStatusItem[] newArray(int size) {
            return new ClaimStatusItem[size];
        }
    };

    /**
     * The order must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(manAdj);
        out.writeString(prv);
        out.writeString(clmNo);
        out.writeString(noSvcs);
        out.writeString(unit);
        out.writeString(DOS);

        final Gson gson = new Gson();
        out.writeString(gson.toJson(plnPd));
        out.writeString(gson.toJson(patRsp));
        out.writeString(gson.toJson(prvBlld));
        out.writeString(gson.toJson(beneRcvd));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
