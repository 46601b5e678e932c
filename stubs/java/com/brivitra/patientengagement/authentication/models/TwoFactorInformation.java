// Stand-in for the MyChart SDK sign-in component (not served): how a second sign-in factor may be delivered.
package com.brivitra.patientengagement.authentication.models;

import java.io.Serializable;

public class TwoFactorInformation implements Serializable {
    private final String[] _destinations;
    private final boolean _allowTrustedDevices;
    private final String _maskedEmail;
    private final String _maskedPhone;

    public TwoFactorInformation(String[] destinations, boolean allowTrustedDevices, String maskedEmail, String maskedPhone) {
        _destinations = destinations;
        _allowTrustedDevices = allowTrustedDevices;
        _maskedEmail = maskedEmail;
        _maskedPhone = maskedPhone;
    }

    public String[] getDestinations() { return _destinations; }

    public boolean allowsTrustedDevices() { return _allowTrustedDevices; }

    public String getMaskedEmail() { return _maskedEmail; }

    public String getMaskedPhone() { return _maskedPhone; }
}
