// Stand-in for the MyChart SDK (not served): which signs a flowsheet data type's values may have.
package epic.mychart.android.library.trackmyhealth;

public enum FlowsheetDataSign { POSITIVE_ONLY, ANY }
