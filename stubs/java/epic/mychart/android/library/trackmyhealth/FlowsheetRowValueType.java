// Stand-in for the MyChart SDK (not served): the kinds of value a flowsheet row takes.
package epic.mychart.android.library.trackmyhealth;

public enum FlowsheetRowValueType { NUMERIC, STRING, CUSTOM_LIST }
