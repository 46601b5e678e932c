package com.brivitra.patientengagement.problemlist;

import android.net.Uri;

import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.IPEPatientIndex;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.webservice.IWebService;
import com.brivitra.patientengagement.core.webservice.UrlProvider;
import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebProcessorProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.RequestFormat;
import com.brivitra.patientengagement.core.webservice.annotation.ResponseFormat;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;
import com.brivitra.patientengagement.problemlist.models.ProblemListResponse;

/**
 * Provider for web service factory to create web requests
 */
public class ProblemListServiceProvider {
    /**
     * Created lazily on the first getFactory call and kept for all later calls.
     */
    private static ProblemListWebServiceFactory factory;

    /**
     * Default static accessor for global factory
     * Default behavior is to create implementation of factory using built-in web service provider
     * @return Always returns a factory for creating IWebService for problem list
     */
    public static ProblemListWebServiceFactory getFactory() {
        // The first call installs the built-in implementation. Every later call returns that same
        // instance.
        if (factory == null) {
            factory = new ProblemListServiceImpl();
        }

        return factory;
    }

    /**
     * Default implementation of factory to create problem list web service requests
     */
    private static class ProblemListServiceImpl implements ProblemListWebServiceFactory {
        /**
         * Creates a web service for the default problem list web service
         * @param encounterContext Required for all web service requests
         * @return A web service to execute the request for problem list
         */
        @Override
        public IWebService<ProblemListResponse> createWebService(EncounterContext encounterContext) {
            IWebService<ProblemListResponse> webService = new WebService<>(false);
            String root = null;
            Uri.Builder uriBuilder = new Uri.Builder();

            // The root URL is taken from the encounter first, then the patient, then the user.
            // Each later source is tried only while root is still null or whitespace.
            if(encounterContext != null) {
                if(encounterContext.getEncounter() != null) {
                    root = encounterContext.getEncounter().getWebServiceUrl(UrlType.Interconnect);
                }

                if(StringUtils.isNullOrWhiteSpace(root) && encounterContext.getPatient() != null){
                    root = encounterContext.getPatient().getWebServiceUrl(UrlType.Interconnect);
                }

                if(StringUtils.isNullOrWhiteSpace(root) && encounterContext.getUser() != null) {
                    root = encounterContext.getUser().getWebServiceUrl(UrlType.Interconnect);
                }
            }

            // Falls back to the global provider, so a root is always chosen even when the context
            // is null.
            if(StringUtils.isNullOrWhiteSpace(root)){
                root = UrlProvider.getInstance().getUrlString(UrlType.Interconnect);
            }

            // "_2018" is joined to the root with no separator. For example, a root of
            // "x/Interconnect" becomes "x/Interconnect_2018".
            uriBuilder.encodedPath(root + "_2018");
            String basePathFormat = "{PatientIndex}/ClinicalInfo/GetEncounterSpecificProblemList";
            String pathFormat = basePathFormat;

            // When the patient does not implement IPEPatientIndex, "{PatientIndex}" stays in the
            // path literally.
            if (encounterContext != null && encounterContext.getPatient() instanceof IPEPatientIndex) {
                // Patients that expose an index have it placed in the path
                final IPEPatientIndex epicPatient = (IPEPatientIndex) encounterContext.getPatient();
                // Concatenating with "" turns the index into its string form before it is
                // substituted.
                pathFormat = basePathFormat.replace("{PatientIndex}", "" + epicPatient.getPatientIndex());
            }
            uriBuilder.appendEncodedPath(pathFormat);
            webService.setUrl(uriBuilder.build().toString());

            webService.setUserAgent(UserAgentProvider.getInstance().getUserAgentString());

            // Set the token - patient token takes precedence over user (device) token
            String tokenString = encounterContext.getPatient().getToken(TokenType.MyChart);
            // The user token is used only when the patient token is null or whitespace.
            tokenString = StringUtils.isNullOrWhiteSpace(tokenString) ? encounterContext.getUser().getToken(TokenType.MyChart) : tokenString;
            webService.setAuthorization("MyChart " + tokenString);

            webService.addHeader("X-Epic-Locale", encounterContext.getUser().getLocaleString());
            webService.addHeader("X-Epic-DeviceID", encounterContext.getUser().getDeviceID());
            webService.addHeader("X-Epic-WebsiteName", encounterContext.getOrganization().getWebsiteName());

            webService.setRequestProcessor(WebProcessorProvider.getRequestProcessor(RequestFormat.JSON));
            // Requests and responses are both JSON. The response processor also receives the
            // encounter context.
            webService.setResponseProcessor(WebProcessorProvider.getResponseProcessor(ResponseFormat.JSON, ProblemListResponse.class, encounterContext));

            return webService;
        }
    }
}
