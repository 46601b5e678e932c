// Stand-in for the MyChart SDK sign-in component (not served): the sign-in component's web service calls after the login call.
package com.brivitra.patientengagement.authentication.login.utilities;

import com.brivitra.patientengagement.authentication.login.models.GetPatientAccessesResponse;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.webservice.IWebService;
import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebProcessorProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.ResponseFormat;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

public class GeneratedLoginWebServiceAPI {
    private static final GeneratedLoginWebServiceAPI INSTANCE = new GeneratedLoginWebServiceAPI();

    public static GeneratedLoginWebServiceAPI getApi() {
        return INSTANCE;
    }

    /** The proxy subjects of the signed-in user. */
    public IWebService<GetPatientAccessesResponse> getPatientAccesses(UserContext userContext) {
        WebService<GetPatientAccessesResponse> ws = new WebService<>(true);
        ws.setUrl(userContext.getUser().getWebServiceUrl(UrlType.MyChart) + "/patientaccesses");
        ws.setAuthorization("MyChart " + userContext.getUser().getToken(TokenType.MyChart));
        ws.setUserAgent(UserAgentProvider.getInstance().getUserAgentString());
        ws.addHeader("X-Epic-WebsiteName", userContext.getOrganization().getWebsiteName());
        ws.setResponseProcessor(WebProcessorProvider.getResponseProcessor(ResponseFormat.JSON, GetPatientAccessesResponse.class));
        return ws;
    }
}
