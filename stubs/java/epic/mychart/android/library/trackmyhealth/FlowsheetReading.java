// Stand-in for the MyChart SDK (not served): one reading of a flowsheet row (its value and when it was taken).
package epic.mychart.android.library.trackmyhealth;

import com.google.gson.annotations.SerializedName;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

public class FlowsheetReading {
    @SerializedName("ItemID") private String _itemId;
    @SerializedName("Date") private Date _date;
    @SerializedName("Value") private Double _numericValue;
    @SerializedName("Text") private String _stringValue;
    @SerializedName("Deleted") private boolean _deleted;
    private FlowsheetRowValueType _valueType;
    private FlowsheetReadingExternalSource _externalSource;
    private String _originalSource;
    private int _dataType;

    public FlowsheetReading() {
    }

    public String getItemId() {
        return _itemId;
    }

    public Date getDate() {
        return _date;
    }

    public void setDate(Date date) {
        _date = date;
    }

    public boolean isDeleted() {
        return _deleted;
    }

    public FlowsheetRowValueType getValueType() {
        if (_valueType != null) return _valueType;
        return _numericValue != null ? FlowsheetRowValueType.NUMERIC : FlowsheetRowValueType.STRING;
    }

    public void setValueType(FlowsheetRowValueType valueType) {
        _valueType = valueType;
    }

    public double getNumericValue() {
        return _numericValue == null ? 0 : _numericValue;
    }

    public void setNumericValue(double value) {
        _numericValue = value;
    }

    /** The value in the locale's digits, or (localized false) as the server reads numbers. */
    public String getFormattedNumericValue(boolean localized) {
        NumberFormat format = NumberFormat.getNumberInstance(localized ? Locale.getDefault() : Locale.US);
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(4);
        return format.format(getNumericValue());
    }

    public String getStringValue() {
        return _stringValue;
    }

    public FlowsheetReadingExternalSource getExternalSource() {
        return _externalSource;
    }

    public void setExternalSource(FlowsheetReadingExternalSource source) {
        _externalSource = source;
    }

    public String getOriginalSource() {
        return _originalSource;
    }

    public void setOriginalSource(String source) {
        _originalSource = source;
    }

    /** The reading's kind of data (a FlowsheetDataType value). */
    public int getDataType() {
        return _dataType;
    }

    public void setDataType(int dataType) {
        _dataType = dataType;
    }

    /** A reading has a date and a value of its type. */
    public boolean isValid() {
        if (_date == null || _deleted) return false;
        return getValueType() == FlowsheetRowValueType.NUMERIC ? _numericValue != null : _stringValue != null && !_stringValue.isEmpty();
    }
}
