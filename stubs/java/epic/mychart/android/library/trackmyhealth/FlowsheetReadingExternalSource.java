// Stand-in for the MyChart SDK (not served): the outside sources of readings, with the number the MyChart server knows each by.
package epic.mychart.android.library.trackmyhealth;

public enum FlowsheetReadingExternalSource {
    GOOGLE_FIT(2);

    private final int _value;

    FlowsheetReadingExternalSource(int value) {
        _value = value;
    }

    public int getValue() {
        return _value;
    }
}
