// Stand-in for the MyChart SDK sign-in component (not served): a sign-in with a password.
package com.brivitra.patientengagement.authentication.login.models;

import com.brivitra.patientengagement.core.webservice.IWebService;

public class AuthenticatePasswordRequest extends AuthenticateRequest {
    private final String _secret;

    public AuthenticatePasswordRequest(String username, String secret, String deviceId, String appId, String websiteName, int width, int height, boolean encrypted) {
        super(username, deviceId, appId, websiteName, width, height, encrypted);
        _secret = secret;
    }

    @Override
    public void addParameters(IWebService<?> webService) {
        super.addParameters(webService);
        webService.addParameter("Password", _secret);
    }
}
