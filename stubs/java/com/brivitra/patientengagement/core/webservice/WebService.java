// Stand-in for the MyChart SDK core (not served): an HTTP call run on a worker thread, its listeners called on the main thread.
package com.brivitra.patientengagement.core.webservice;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebService<T> implements IWebService<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final boolean _retryOnce;
    private String _url;
    private final Map<String, String> _headers = new LinkedHashMap<>();
    private final Map<String, Object> _parameters = new LinkedHashMap<>();
    private IRequestProcessor _requestProcessor;
    private IResponseProcessor<T> _responseProcessor;
    private OnWebServiceCompleteListener<T> _completeListener;
    private OnWebServiceErrorListener _errorListener;

    /**
     * A call with parameters is a POST of them (by its request processor), one without a GET.
     * @param retryOnce whether a call that could not connect is tried a second time
     */
    public WebService(boolean retryOnce) {
        _retryOnce = retryOnce;
    }

    @Override
    public void setUrl(String url) {
        _url = url;
    }

    public String getUrl() {
        return _url;
    }

    @Override
    public void addHeader(String name, String value) {
        if (value != null) {
            _headers.put(name, value);
        }
    }

    @Override
    public WebService<T> addParameter(String name, Object value) {
        _parameters.put(name, value);
        return this;
    }

    @Override
    public void setAuthorization(String authorization) {
        addHeader("Authorization", authorization);
    }

    @Override
    public void setUserAgent(String userAgent) {
        addHeader("User-Agent", userAgent);
    }

    @Override
    public void setRequestProcessor(IRequestProcessor processor) {
        _requestProcessor = processor;
    }

    @Override
    public void setResponseProcessor(IResponseProcessor<T> processor) {
        _responseProcessor = processor;
    }

    @Override
    public WebService<T> setCompleteListener(OnWebServiceCompleteListener<T> listener) {
        _completeListener = listener;
        return this;
    }

    @Override
    public WebService<T> setErrorListener(OnWebServiceErrorListener listener) {
        _errorListener = listener;
        return this;
    }

    @Override
    public void run() {
        EXECUTOR.execute(() -> {
            try {
                T result = execute();
                MAIN.post(() -> {
                    if (_completeListener != null) _completeListener.onWebServiceComplete(result);
                });
            } catch (WebServiceFailedException e) {
                MAIN.post(() -> {
                    if (_errorListener != null) _errorListener.onWebServiceError(e);
                });
            }
        });
    }

    /** Runs the call on the calling thread. */
    public T execute() throws WebServiceFailedException {
        try {
            return executeOnce();
        } catch (WebServiceFailedException e) {
            if (_retryOnce && e.getType() == WebServiceExceptionType.NoNetworkConnectionError) {
                return executeOnce();
            }
            throw e;
        }
    }

    private T executeOnce() throws WebServiceFailedException {
        if (_url == null) {
            throw new WebServiceFailedException(WebServiceExceptionType.WebUnknownError, "no url");
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(_url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            for (Map.Entry<String, String> header : _headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (!_parameters.isEmpty()) {
                IRequestProcessor processor = _requestProcessor != null ? _requestProcessor
                        : WebProcessorProvider.getRequestProcessor(com.brivitra.patientengagement.core.webservice.annotation.RequestFormat.JSON);
                byte[] body = processor.process(_parameters).getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", processor.getContentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            String text = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status == 429) {
                throw new WebServiceFailedException(WebServiceExceptionType.TooManyRequestsError, text, status, null);
            }
            if (status >= 400) {
                throw new WebServiceFailedException(WebServiceExceptionType.HttpError, "HTTP " + status + ": " + text, status, null);
            }
            try {
                return _responseProcessor == null ? null : _responseProcessor.process(text);
            } catch (Exception e) {
                throw new WebServiceFailedException(WebServiceExceptionType.ParseError, e.toString(), status, e);
            }
        } catch (ConnectException | UnknownHostException e) {
            throw new WebServiceFailedException(WebServiceExceptionType.NoNetworkConnectionError, e.toString(), -1, e);
        } catch (IOException e) {
            throw new WebServiceFailedException(WebServiceExceptionType.WebUnknownError, e.toString(), -1, e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
