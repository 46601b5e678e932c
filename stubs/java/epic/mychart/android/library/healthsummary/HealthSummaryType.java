// Stand-in for the MyChart SDK (not served): the tabs of the health summary.
package epic.mychart.android.library.healthsummary;

public enum HealthSummaryType {
    HealthIssues("healthissues"), Allergies("allergies"), Immunizations("immunizations"), Medications("medications");

    private final String _queryParameter;

    HealthSummaryType(String queryParameter) {
        _queryParameter = queryParameter;
    }

    public String getURLQueryParameter() {
        return _queryParameter;
    }
}
