/*
 * Marks the last period of a group in FilterResult's list, copying every field of that period and
 * attaching its group's identity.
 */
package org.talnoro.android.benefits.status;

class BenefitWithGroup extends BenefitPeriod {

    GroupInfo groupInfo;
    boolean expanded = false;

    BenefitWithGroup(BenefitPeriod benefitPeriod, GroupLevel groupLevel) {
        super();
        this.lmtPrdEnd = benefitPeriod.lmtPrdEnd;
        this.beneTyp = benefitPeriod.beneTyp;
        this.beneDet = benefitPeriod.beneDet;
        this.lmtPer = benefitPeriod.lmtPer;
        this.lmtPrdStrt = benefitPeriod.lmtPrdStrt;
        this.unit = benefitPeriod.unit;
        this.amtRem = benefitPeriod.amtRem;
        this.amtUsed = benefitPeriod.amtUsed;
        this.amtMax = benefitPeriod.amtMax;
        this.lmtDsc = benefitPeriod.lmtDsc;
        // Copies only the contract, group number and name, leaving the limits out so the result
        // can be parcelled.
        groupInfo = new GroupInfo(groupLevel);
    }
}
