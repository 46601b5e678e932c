/*
 * Gson mapping of one contract group level together with its limits, whose benefit periods and
 * description FilterResult reads while grouping.
 */
package org.talnoro.android.benefits.status;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Ctr Group Level
 */

@SuppressWarnings("unused, WeakerAccess")
public class GroupLevel extends GroupInfo {

    @SerializedName("LmtLvl")
    String lmtLvl;

    @SerializedName("Lmts")
    private Limits limits;

    /**
     * Both accessors expect the Lmts member to be present in the parsed data.
     */
    ArrayList<BenefitPeriod> getBenefitPeriod() {
        return limits.benes;
    }

    String getLmtDsc() {
        return limits.lmtDsc;
    }

    private class Limits {
        @SerializedName("LmtCd")
        String lmtCd;

        @SerializedName("LmtDsc")
        String lmtDsc;

        @SerializedName("Benes")
        ArrayList<BenefitPeriod> benes;
    }

    /**
     * Two levels match on contract number and group name only, ignoring group number and limits,
     * and serve as HashMap keys in FilterResult.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final GroupLevel that = (GroupLevel) o;

        if (ctrNo.equals(that.ctrNo) ) {
            return grpNm.equals(that.grpNm);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since it hashes the same two fields.
        return  (ctrNo + grpNm).hashCode();
    }

    @Override
    public String toString() {
        return "GroupLevel{" +
                "ctrNo='" + ctrNo + '\'' +
                ", grpNo='" + grpNo + '\'' +
                ", grpNm='" + grpNm + '\'' +
                (limits == null ? "limits==null" : ", limits count='" + limits.benes.size() + '\'' ) +
                '}';
    }
}
