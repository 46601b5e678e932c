// Stand-in for the MyChart SDK core (not served): turns an answer's body into the call's result type.
package com.brivitra.patientengagement.core.webservice;

public interface IResponseProcessor<T> {
    T process(String body) throws Exception;
}
