/*
 * Flattens a list of benefit details into one list of periods grouped by contract group, where the
 * last entry of each group is a BenefitWithGroup carrying that group's identity. Callers read it
 * by position with size and get, and getGroupInfoForItem finds an item's group by scanning forward
 * to that closing entry. Static helpers read numbers and print values from amounts that are either
 * plain or wrapped in an object with unit and content.
 */
package org.talnoro.android.benefits.status;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.talnoro.android.benefits.BenefitDataFormatter;

/**
 * POJO with logic for parse filter response
 */

public class FilterResult {

    private static final String UNIT = "unit";
    public static final String CONTENT = "content";

    private List<BenefitPeriod> groupLevels = new ArrayList<>();

    public FilterResult(List<BenefitsStatusDetail> filterResult) {
        // Keys use GroupLevel's equality on contract number and group name, so matching levels
        // from different details merge their periods.
        final HashMap<GroupLevel, ArrayList<BenefitPeriod>> map = new HashMap<>();
        ArrayList<BenefitPeriod> periods;

        for (BenefitsStatusDetail filter :  filterResult) {
            for (GroupLevel fitemCtr : filter.ctrGrpLvl) {
                periods = map.get(fitemCtr);
                if (periods == null) {
                    periods = new ArrayList<>();
                }

                final ArrayList<BenefitPeriod> curPeriods = fitemCtr.getBenefitPeriod();
                for (BenefitPeriod benefitPeriod : curPeriods) {
                    // Each period takes the description of its group level's limits, replacing any
                    // value parsed for it.
                    benefitPeriod.lmtDsc = fitemCtr.getLmtDsc();
                }

                periods.addAll(curPeriods);
                map.put(fitemCtr, periods);
            }
        }

        // Group order follows HashMap iteration. Within a group, the last period is swapped for a
        // copy that carries group info, so periods [A, B, C] become [A, B, C'], where C' holds the
        // group.
        for (GroupLevel key: map.keySet()) {
            periods = map.get(key);
            final BenefitPeriod summary = periods.get(periods.size() - 1);
            final BenefitWithGroup benfitWithGroup = new BenefitWithGroup(summary, key);
            periods.remove(periods.size() - 1);
            periods.add(benfitWithGroup);
            groupLevels.addAll(periods);
        }
    }

    static float getFloatValue(JsonElement value) {
        return value instanceof  JsonObject ?
                getFloatValue(((JsonObject)value).get(CONTENT).getAsString()) :
                getFloatValue(value.getAsString());
    }

    /**
     * Whitespace is removed before parsing, so "1 250.5" reads as 1250.5.
     */
    private static float getFloatValue(String value) {
        return Float.valueOf(value.replaceAll("\\s+",""));
    }


    /**
     * An object supplies its own unit; a plain value takes the default unit passed in.
     */
    static String getPrintValue(JsonElement value, String defaultUnit) {
        return value instanceof  JsonObject ? ((JsonObject)value).get(UNIT).getAsString() +
                BenefitDataFormatter.formatCurrencyValue(((JsonObject) value).get(CONTENT).getAsString()) :
                defaultUnit + BenefitDataFormatter.formatCurrencyValue(value.getAsString());
    }

    public int size() {
        return groupLevels.size();
    }

    public BenefitPeriod get(int pos) {
        return groupLevels.get(pos);
    }

    /**
     * Returns null when no closing entry lies at or after i.
     */
    public GroupInfo getGroupInfoForItem(int i) {
        GroupInfo groupInfo = null;
        for (int n = i; n < groupLevels.size(); n++) {
            final BenefitPeriod benefitPeriod = groupLevels.get(n);
            if (benefitPeriod instanceof BenefitWithGroup) {
                 groupInfo = ((BenefitWithGroup) benefitPeriod).groupInfo;
                 break;
            }
        }
        return groupInfo;
    }
}
