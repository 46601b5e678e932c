// Stand-in for the MyChart SDK core (not served): the JSON request and response processors (Gson).
package com.brivitra.patientengagement.core.webservice;

import com.brivitra.patientengagement.core.webservice.annotation.RequestFormat;
import com.brivitra.patientengagement.core.webservice.annotation.ResponseFormat;
import com.google.gson.Gson;

import java.util.Map;

public final class WebProcessorProvider {
    /** Dates travel as the MyChart server writes them: yyyy-MM-ddTHH:mm:ss. */
    private static final Gson GSON = new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    private WebProcessorProvider() {
    }

    public static IRequestProcessor getRequestProcessor(RequestFormat format) {
        if (format == RequestFormat.FORM) {
            return new IRequestProcessor() {
                @Override
                public String getContentType() {
                    return "application/x-www-form-urlencoded";
                }

                @Override
                public String process(Map<String, Object> parameters) {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, Object> p : parameters.entrySet()) {
                        if (body.length() > 0) body.append('&');
                        body.append(android.net.Uri.encode(p.getKey())).append('=').append(android.net.Uri.encode(String.valueOf(p.getValue())));
                    }
                    return body.toString();
                }
            };
        }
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
