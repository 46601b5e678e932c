// Stand-in for the MyChart SDK sign-in component (not served): a sign-in with a token.
package com.brivitra.patientengagement.authentication.login.models;

import com.brivitra.patientengagement.core.webservice.IWebService;

public class AuthenticateTokenRequest extends AuthenticateRequest {
    private final String _secret;

    public AuthenticateTokenRequest(String username, String secret, String deviceId, String appId, String websiteName, int width, int height, boolean encrypted) {
        super(username, deviceId, appId, websiteName, width, height, encrypted);
        _secret = secret;
    }

    @Override
    public void addParameters(IWebService<?> webService) {
        super.addParameters(webService);
        webService.addParameter("Token", _secret);
    }
}
