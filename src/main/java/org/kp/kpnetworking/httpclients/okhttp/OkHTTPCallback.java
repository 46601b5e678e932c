package org.kp.kpnetworking.httpclients.okhttp;

import com.dynatrace.android.callback.OkCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.kp.kpnetworking.KPNetworkLog;
import org.kp.kpnetworking.httpclients.ClientFetchDataListener;
import org.kp.kpnetworking.httpclients.RequestFinishedCallback;
import org.kp.kpnetworking.response.ErrorResponse;
import org.kp.kpnetworking.response.SuccessfulResponse;

/**
 * On response callback for the OkHTTP Client and its responses
 */
public class OkHTTPCallback implements Callback {

    private static final String TAG = "OkHTTPCallback";

    private ClientFetchDataListener mClientFetchDataListener;
    private RequestFinishedCallback mRequestFinishedCallback;

    /**
     * Public constructor method for the okhttp kp callback built for OkHTTP Client
     *
     * @param listener the listener for the callback that will return the response as a call back
     * @param finCall  request finished call back that will release the calls from the okhttp client
     */
    public OkHTTPCallback(ClientFetchDataListener listener, RequestFinishedCallback finCall) {
        mClientFetchDataListener = listener;
        mRequestFinishedCallback = finCall;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        OkCallback.onFailure_enter(call, e);
        // The finally keeps OkCallback's enter and exit paired even if the listener throws.
        try {
            KPNetworkLog.e(TAG, "The network request failed. Reason: " + e.getMessage());
            // The code is -1 because no HTTP response was received.
            ErrorResponse failureResponse = new ErrorResponse(e.toString(), -1, ErrorResponse.ErrorType.NETWORK);
            // The call is released before the listener is told, on both the failure and the
            // response path.
            mRequestFinishedCallback.onFinish(call);
            mClientFetchDataListener.onFailure(failureResponse);
        } finally {
            OkCallback.onFailure_exit();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        OkCallback.onResponse_enter(call, response);
        try {
            KPNetworkLog.v(TAG, "The network request was a success");
            // Runs for every response, successful or not, before the body is read.
            mRequestFinishedCallback.onFinish(call);
            if (response.isSuccessful()) {
                SuccessfulResponse success;
                ResponseBody body = response.body();
                if (body != null) {
                    // bytes() reads the whole body into memory; an IOException from it is
                    // reported to the listener as a network failure.
                    byte[] bytesData;
                    try {
                        bytesData = body.bytes();
                    } catch (IOException e) {
                        KPNetworkLog.e(TAG, "Reading the response body failed. Reason: " + e.getMessage());
                        mClientFetchDataListener.onFailure(new ErrorResponse(e.toString(), response.code(),
                                ErrorResponse.ErrorType.NETWORK));
                        return;
                    }
                    // new String(bytes) decodes with the platform default charset, not the charset
                    // the response declares.
                    String bodyString = new String(bytesData);
                    success = new SuccessfulResponse(bodyString, response.code());
                    success.setBytes(bytesData);
                    // The body has already been read and closed, so expose the buffered bytes as the stream
                    success.setInputStream(new ByteArrayInputStream(bytesData));
                    MediaType contentType = body.contentType();
                    if (contentType != null) {
                        // For "application/json; charset=utf-8" the content type becomes
                        // "application" and the encoding the full header value.
                        success.setContentType(body.contentType().type());
                        success.setEncoding(body.contentType().toString());
                    }
                } else {
                    success = new SuccessfulResponse(null, response.code());
                }
                success.setHeaders(response.headers().toMultimap());
                success.setIsFromCache(response.cacheResponse() != null);
                mClientFetchDataListener.onSuccess(success);
            } else {
                // Any status outside 200–299 lands here, with the body read as text.
                ErrorResponse failureResponse = new ErrorResponse(response.body().string(),
                        response.code(), response.headers().toMultimap(), ErrorResponse.ErrorType.UNKNOWN);
                failureResponse.setHeaders(response.headers().toMultimap());
                mClientFetchDataListener.onFailure(failureResponse);
            }
        } finally {
            OkCallback.onResponse_exit();
        }
    }
}
