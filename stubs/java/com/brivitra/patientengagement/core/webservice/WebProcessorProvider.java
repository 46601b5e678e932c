// Stand-in for the MyChart SDK core (not served): the JSON request and response processors (Gson).
package com.brivitra.patientengagement.core.webservice;

import com.brivitra.patientengagement.core.webservice.annotation.RequestFormat;
import com.brivitra.patientengagement.core.webservice.annotation.ResponseFormat;
import com.google.gson.Gson;

import java.util.Map;

public final class WebProcessorProvider {
    private static final Gson GSON = new Gson();

    private WebProcessorProvider() {
    }

    public static IRequestProcessor getRequestProcessor(RequestFormat format) {
        return new IRequestProcessor() {
            @Override
            public String getContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public String process(Map<String, Object> parameters) {
                return GSON.toJson(parameters);
            }
        };
    }

    public static <T> IResponseProcessor<T> getResponseProcessor(ResponseFormat format, Class<T> type) {
        return body -> type == String.class ? type.cast(body) : GSON.fromJson(body, type);
    }

    /** The context is what the answer belongs to; JSON answers carry all they need. */
    public static <T> IResponseProcessor<T> getResponseProcessor(ResponseFormat format, Class<T> type, Object context) {
        return getResponseProcessor(format, type);
    }
}
