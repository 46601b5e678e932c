// Stand-in for the MyChart SDK core (not served): a person the account may act for (itself or a proxy subject).
package com.brivitra.patientengagement.core.session;

import android.content.Context;
import android.graphics.Bitmap;

import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

public interface IPEPerson {
    String getIdentifier();

    String getNickname();

    String getNickname(Context context, boolean includeSelfLabel);

    int getColor(Context context);

    Bitmap getPhoto(Context context, boolean circular);

    String getWebServiceUrl(UrlType type);

    String getToken(TokenType type);
}
