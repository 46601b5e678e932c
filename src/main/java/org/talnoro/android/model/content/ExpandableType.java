/*
 * Names the kinds of expandable entries; the constants carry no data or behaviour.
 */
package org.talnoro.android.model.content;

public enum ExpandableType {
    NURSE, URGENT_CARE, CARE_CLINIC, FIND_DOCTOR, APPOINTMENT, PHARMACY_WAIT_TIMES,
    CHAT_WITH_DOCTOR, FAST_PASS_ALERT, EVisit
}
