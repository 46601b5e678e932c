package com.brivitra.patientengagement.problemlist;

import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.webservice.IWebService;
import com.brivitra.patientengagement.problemlist.models.ProblemListResponse;

/**
 * Defines a factory for creating web service requests for data related to problem list
 */
public interface ProblemListWebServiceFactory {
    /**
     * Creates a web service that queries the problem list
     * @param encounterContext The context for the encounter to find problems for
     * @return A web service that when run will query for problem list
     */
    IWebService<ProblemListResponse> createWebService(EncounterContext encounterContext);
}
