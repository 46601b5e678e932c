// Stand-in for the MyChart SDK sign-in component (not served): a sign-in with a devicetoken.
package com.brivitra.patientengagement.authentication.login.models;

import com.brivitra.patientengagement.core.webservice.IWebService;

public class AuthenticateDeviceRequest extends AuthenticateRequest {
    private final String _secret;

    public AuthenticateDeviceRequest(String username, String secret, String deviceId, String appId, String websiteName, int width, int height, boolean encrypted) {
        super(username, deviceId, appId, websiteName, width, height, encrypted);
        _secret = secret;
    }

    @Override
    public void addParameters(IWebService<?> webService) {
        super.addParameters(webService);
        webService.addParameter("DeviceToken", _secret);
    }
}
