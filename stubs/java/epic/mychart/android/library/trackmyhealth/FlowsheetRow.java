// Stand-in for the MyChart SDK (not served): a row of a flowsheet (one measurement) with its normal range.
package epic.mychart.android.library.trackmyhealth;

import com.google.gson.annotations.SerializedName;

public class FlowsheetRow {
    @SerializedName("ItemID") private String _itemId;
    @SerializedName("Name") private String _name;
    @SerializedName("DataType") private int _dataType;
    @SerializedName("Low") private Double _low;
    @SerializedName("High") private Double _high;

    public String getItemId() {
        return _itemId;
    }

    public String getName() {
        return _name;
    }

    /** The row's kind of data (a FlowsheetDataType value). */
    public int getDataType() {
        return _dataType;
    }

    public boolean hasLowThreshold() {
        return _low != null;
    }

    public boolean hasHighThreshold() {
        return _high != null;
    }

    public double getLowThreshold() {
        return _low == null ? 0 : _low;
    }

    public double getHighThreshold() {
        return _high == null ? 0 : _high;
    }
}
