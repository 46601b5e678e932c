// Stand-in for the MyChart SDK (not served): a flowsheet of the patient (a set of rows the patient records readings in), as the MyChart server lists it.
package epic.mychart.android.library.trackmyhealth;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Flowsheet {
    @SerializedName("ID") private String _id;
    @SerializedName("Name") private String _name;
    @SerializedName("Active") private boolean _active;
    @SerializedName("ViewByDay") private boolean _viewByDay;
    @SerializedName("Rows") private List<FlowsheetRow> _rows;
    @SerializedName("Readings") private List<FlowsheetReading> _readings;

    public Flowsheet() {
    }

    protected Flowsheet(String name) {
        _name = name;
    }

    public String getId() {
        return _id;
    }

    public String getName() {
        return _name;
    }

    public boolean isActive() {
        return _active;
    }

    /** Readings are kept one a day (else one a minute). */
    public boolean isViewByDay() {
        return _viewByDay;
    }

    public List<FlowsheetRow> getRows() {
        return _rows == null ? new ArrayList<>() : _rows;
    }

    public List<FlowsheetReading> getReadings() {
        return _readings == null ? new ArrayList<>() : _readings;
    }
}
