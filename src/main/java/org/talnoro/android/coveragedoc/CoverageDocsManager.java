/*
 * Callbacks a coverage-documents screen uses for its data and header strings, for binding info
 * rows, for opening a group's PDF, and for date clicks.
 */
package org.talnoro.android.coveragedoc;

import android.view.View;

interface CoverageDocsManager {
    void onDateChangedClicked();
    String getTitleStr();
    boolean showTile();
    void bindInfoRow(View view, String s, String phone);
    String getDateStr();
    void viewPdf(int groupNum);
    CoverageDocsData getCoverageDocsData();
    String getCurrentDayDataTitle();
}
