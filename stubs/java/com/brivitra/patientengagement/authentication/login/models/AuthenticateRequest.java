// Stand-in for the MyChart SDK sign-in component (not served): the body of a sign-in call.
package com.brivitra.patientengagement.authentication.login.models;

import com.brivitra.patientengagement.core.webservice.IWebService;

public abstract class AuthenticateRequest {
    private final String _username;
    private final String _deviceId;
    private final String _appId;
    private final String _websiteName;
    private final int _width;
    private final int _height;
    private final boolean _encrypted;

    protected AuthenticateRequest(String username, String deviceId, String appId, String websiteName, int width, int height, boolean encrypted) {
        _username = username;
        _deviceId = deviceId;
        _appId = appId;
        _websiteName = websiteName;
        _width = width;
        _height = height;
        _encrypted = encrypted;
    }

    public void addParameters(IWebService<?> webService) {
        webService.addParameter("Username", _username);
        webService.addParameter("DeviceID", _deviceId);
        webService.addParameter("AppID", _appId);
        webService.addParameter("WebsiteName", _websiteName);
        webService.addParameter("ScreenWidth", _width);
        webService.addParameter("ScreenHeight", _height);
        webService.addParameter("IsEncrypted", _encrypted);
    }
}
