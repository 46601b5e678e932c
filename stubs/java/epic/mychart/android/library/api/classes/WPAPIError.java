// Stand-in for the MyChart SDK (not served): why an API call failed.
package epic.mychart.android.library.api.classes;

import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

public class WPAPIError {
    private final String _message;
    private final int _statusCode;

    public WPAPIError(String message) {
        _message = message;
        _statusCode = -1;
    }

    public WPAPIError(WebServiceFailedException exception) {
        _message = exception.getType() + ": " + exception.getMessage();
        _statusCode = exception.getStatusCode();
    }

    public String getMessage() {
        return _message;
    }

    public int getStatusCode() {
        return _statusCode;
    }
}
