/*
 * Callbacks a status screen supplies: row binding, the filter result, its title and benefit type.
 */
package org.talnoro.android.benefits.status;

import android.view.View;

@SuppressWarnings("WeakerAccess")
interface UsageStatusFilterResultManager {

    void bindInfoRow(View infoRow, String type, String row);

    FilterResult getFilterResult();

    String getFilterResTitle();

    String getBenefitType();
}
