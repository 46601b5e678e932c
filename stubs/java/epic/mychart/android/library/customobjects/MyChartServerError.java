// Stand-in for the MyChart SDK (not served): an error a MyChart server call ended with.
package epic.mychart.android.library.customobjects;

public class MyChartServerError {
    private final String _message;
    private final Throwable _throwable;

    public MyChartServerError(String message, Throwable throwable) {
        _message = message;
        _throwable = throwable;
    }

    public String getMessage() {
        return _message;
    }

    public Throwable getThrowable() {
        return _throwable;
    }
}
