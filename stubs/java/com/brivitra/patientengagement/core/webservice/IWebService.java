// Stand-in for the MyChart SDK core (not served): one web service call, configured and then run.
package com.brivitra.patientengagement.core.webservice;

public interface IWebService<T> {
    void setUrl(String url);

    void addHeader(String name, String value);

    IWebService<T> addParameter(String name, Object value);

    void setAuthorization(String authorization);

    void setUserAgent(String userAgent);

    void setRequestProcessor(IRequestProcessor processor);

    void setResponseProcessor(IResponseProcessor<T> processor);

    IWebService<T> setCompleteListener(OnWebServiceCompleteListener<T> listener);

    IWebService<T> setErrorListener(OnWebServiceErrorListener listener);

    void run();
}
