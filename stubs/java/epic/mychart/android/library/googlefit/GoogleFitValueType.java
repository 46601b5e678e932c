// Stand-in for the MyChart SDK (not served): the kinds of value in Google Fit's data points, with their names in its answers.
package epic.mychart.android.library.googlefit;

public enum GoogleFitValueType {
    INTEGER_VALUE("intVal"),
    FLOAT_POINT_VALUE("fpVal");

    private final String _name;

    GoogleFitValueType(String name) {
        _name = name;
    }

    public String getValueTypeString() {
        return _name;
    }
}
