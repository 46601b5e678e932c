// Stand-in for the MyChart SDK (not served): the error of a failed MyChart web service call.
package epic.mychart.android.library.customobjects;

public class WebServiceError extends MyChartServerError {
    public WebServiceError(String message, Throwable throwable) {
        super(message, throwable);
    }
}
