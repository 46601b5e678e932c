// Stand-in for the MyChart SDK (not served): a patient the signed-in account may open: itself or one of its proxy subjects.
package epic.mychart.android.library.general;

import android.content.Context;
import android.graphics.Bitmap;

import com.brivitra.patientengagement.core.session.IPEPatientIndex;
import com.brivitra.patientengagement.core.session.IPEPerson;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

import java.io.Serializable;

import epic.mychart.android.library.api.interfaces.IWPPatient;

public class PatientAccess implements IWPPatient, IPEPerson, IPEPatientIndex, Serializable {
    private final String _name;
    private final String _nickname;
    private final String _accountId;
    private final int _patientIndex;
    private final boolean _isSelf;
    private final String _webServiceUrl;
    private final String _token;

    public PatientAccess(String name, String nickname, String accountId, int patientIndex, boolean isSelf, String webServiceUrl, String token) {
        _name = name;
        _nickname = nickname;
        _accountId = accountId;
        _patientIndex = patientIndex;
        _isSelf = isSelf;
        _webServiceUrl = webServiceUrl;
        _token = token;
    }

    public PatientAccess(PatientAccess other) {
        this(other._name, other._nickname, other._accountId, other._patientIndex, other._isSelf, other._webServiceUrl, other._token);
    }

    @Override public String getName() { return _name; }

    @Override public String getNickname() { return _nickname; }

    @Override public String getNickname(Context context, boolean includeSelfLabel) {
        return includeSelfLabel && _isSelf ? _nickname + " (" + context.getString(epic.mychart.android.library.R.string.wp_person_self_label) + ")" : _nickname;
    }

    @Override public String getAccountId() { return _accountId; }

    @Override public String getIdentifier() { return _accountId; }

    @Override public int getPatientIndex() { return _patientIndex; }

    public boolean isSelf() { return _isSelf; }

    /** A proxy subject of the signed-in account (not the account itself). */
    public boolean isProxy() { return !_isSelf; }

    /** The account may only act for others (it has no record of its own here). */
    public boolean isProxyOnly() { return false; }

    @Override public int getColor(Context context) {
        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        IPETheme.BrandedColor color = IPETheme.BrandedColor.valueOf("PERSON_COLOR_" + (_patientIndex % 7 + 1));
        return theme == null ? 0xFF1D5B8F : theme.getBrandedColor(context, color);
    }

    /** No photo is kept for a person. */
    @Override public Bitmap getPhoto(Context context, boolean circular) { return null; }

    @Override public String getWebServiceUrl(UrlType type) { return _webServiceUrl; }

    @Override public String getToken(TokenType type) { return _token; }

    @Override public boolean equals(Object o) {
        return o instanceof PatientAccess && ((PatientAccess) o)._accountId.equals(_accountId);
    }

    @Override public int hashCode() { return _accountId.hashCode(); }

    @Override public String toString() { return _name; }
}
