// Stand-in for the MyChart SDK core (not served): the signed-in MyChart account.
package com.brivitra.patientengagement.core.session;

import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

public interface IPEUser {
    String getIdentifier();

    String getNickname();

    boolean hasSecurityPoint(String securityPoint);

    boolean isSameUser(IPEUser other);

    boolean isTimeout();

    String getWebServiceUrl(UrlType type);

    String getToken(TokenType type);

    String getLocaleString();

    String getDeviceID();
}
