// Stand-in for the MyChart SDK core (not served): the calls that ask the organization's server for the url of a MyChart page.
package com.brivitra.patientengagement.core.mychartweb;

import com.brivitra.patientengagement.core.model.PEOrganizationInfo;
import com.brivitra.patientengagement.core.session.IPEPerson;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.webservice.IWebService;
import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebProcessorProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.RequestFormat;
import com.brivitra.patientengagement.core.webservice.annotation.ResponseFormat;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WebSessionWebServiceAPIHelper {
    private WebSessionWebServiceAPIHelper() {
    }

    /** The url of the page args names, in the session kept by the web views; null without a session. */
    public static IWebService<GetMyChartUrlResponse> requestMyChartUrl(MyChartWebArgs args) {
        return build(args, "/GetMyChartUrl", GetMyChartUrlResponse.class, null, false, false);
    }

    public static IWebService<GetLoginTokenResponse> getLoginToken(MyChartWebArgs args) {
        return getLoginToken(args, null, false, false);
    }

    /** A one-time login url of the page args names. */
    public static IWebService<GetLoginTokenResponse> getLoginToken(MyChartWebArgs args, PEOrganizationInfo organization,
                                                                  boolean fullSiteAccessToken, boolean pinchToZoomToken) {
        return build(args, "/GetLoginToken", GetLoginTokenResponse.class, organization, fullSiteAccessToken, pinchToZoomToken);
    }

    private static <T> IWebService<T> build(MyChartWebArgs args, String path, Class<T> type, PEOrganizationInfo organization,
                                            boolean fullSiteAccessToken, boolean pinchToZoomToken) {
        UserContext user = args == null ? null : args.getUserContext();
        if (user == null) return null;
        WebService<T> ws = new WebService<>(true);
        ws.setUrl(user.getUser().getWebServiceUrl(UrlType.MyChart) + path);
        ws.setAuthorization("MyChart " + user.getUser().getToken(TokenType.MyChart));
        ws.setUserAgent(UserAgentProvider.getInstance().getUserAgentString());
        ws.addHeader("X-Epic-WebsiteName", user.getOrganization().getWebsiteName());
        ws.setRequestProcessor(WebProcessorProvider.getRequestProcessor(RequestFormat.JSON));
        ws.setResponseProcessor(WebProcessorProvider.getResponseProcessor(ResponseFormat.JSON, type));
        ws.addParameter("Mode", args.getMode());
        IPEPerson patient = args.getPatientContext() == null ? null : args.getPatientContext().getPatient();
        ws.addParameter("PatientAccountID", patient == null ? null : patient.getIdentifier());
        List<Map<String, String>> parameters = new ArrayList<>();
        for (Parameter p : args.getParameters()) {
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("Name", p.getName());
            entry.put("Value", p.getValue());
            parameters.add(entry);
        }
        ws.addParameter("Parameters", parameters);
        if (organization != null && organization.isExternal()) ws.addParameter("OrganizationID", organization.getOrganizationID());
        ws.addParameter("FullSiteAccess", fullSiteAccessToken);
        ws.addParameter("PinchToZoom", pinchToZoomToken);
        return ws;
    }
}
