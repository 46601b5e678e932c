// Stand-in for the MyChart SDK (not served): the Google Fit permissions (OAuth scopes) the app asks for: reading body and activity data.
package epic.mychart.android.library.googlefit;

import java.util.ArrayList;
import java.util.List;

public enum GoogleFitScope {
    BODY_READ("https://www.googleapis.com/auth/fitness.body.read"),
    ACTIVITY_READ("https://www.googleapis.com/auth/fitness.activity.read"),
    HEART_RATE_READ("https://www.googleapis.com/auth/fitness.heart_rate.read"),
    BLOOD_PRESSURE_READ("https://www.googleapis.com/auth/fitness.blood_pressure.read"),
    OXYGEN_SATURATION_READ("https://www.googleapis.com/auth/fitness.oxygen_saturation.read");

    private final String _scope;

    GoogleFitScope(String scope) {
        _scope = scope;
    }

    public String getScope() {
        return _scope;
    }

    public static List<GoogleFitScope> getEnabledScopes() {
        List<GoogleFitScope> scopes = new ArrayList<>();
        for (GoogleFitScope scope : values()) scopes.add(scope);
        return scopes;
    }
}
