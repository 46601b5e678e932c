/*
 * Holds the two sections of coverage groups, period groups first and then summary groups, behind
 * one flat position index. Positions below the period count read the period list, and the rest
 * read the summary list. Each setter puts a placeholder item in an empty list, so each section it
 * sets has at least one row.
 */
package org.talnoro.android.coveragedoc;

import java.util.ArrayList;

/**
 * Holds the group items that should be displayed
 */
class CoverageDocsData {
    private ArrayList<GroupItem> covForPeriodGroups;
    private ArrayList<GroupItem> curSummaryGroups;

    CoverageDocsData() {
        covForPeriodGroups = new ArrayList<>();
        curSummaryGroups = new ArrayList<>();
    }

    int getCount(){
        return curSummaryGroups.size() + covForPeriodGroups.size();
    }

    /**
     * Counts only the summary section, unlike getCount, which adds both sections.
     */
    int getGroupSize(){
        return curSummaryGroups.size();
    }

    GroupItem getGroupItem(int position){
        // Example: with 2 period groups, position 3 is summary index 1.
        return isFromSummary(position) ? curSummaryGroups.get(position - covForPeriodGroups.size()) : covForPeriodGroups.get(position);
    }

    boolean isFromSummary(int position){
        return position >= covForPeriodGroups.size();
    }

    boolean hasTitle(int pos){
        // True only for the first row of each section.
        return isFromSummary(pos) ?
                pos - covForPeriodGroups.size() == 0 : pos == 0;
    }

    void setCovForPeriodGroups(ArrayList<GroupItem> covForPeriodGroups) {
        // This adds the placeholder to the list the caller passed in, and that list is then kept
        // as the field.
        if(covForPeriodGroups.isEmpty())
            covForPeriodGroups.add(GroupItem.createPlaceHolder());

        this.covForPeriodGroups = covForPeriodGroups;
    }

    void setCurSummaryGroups(ArrayList<GroupItem> curSummaryGroups) {
        if(curSummaryGroups.isEmpty())
            curSummaryGroups.add(GroupItem.createPlaceHolder());
        this.curSummaryGroups = curSummaryGroups;
    }

    void clearPeriodGroups() {
        covForPeriodGroups.clear();
    }
}
