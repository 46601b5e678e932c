// Stand-in for the MyChart SDK (not served): the account's contact details for notifications.
package epic.mychart.android.library.alerts.models;

import com.google.gson.annotations.SerializedName;

public class ContactInfo {
    @SerializedName("Email") private String _email;
    @SerializedName("Phone") private String _phone;

    public ContactInfo() {
    }

    public ContactInfo(String email, String phone) {
        _email = email;
        _phone = phone;
    }

    public String getEmail() { return _email; }

    public String getPhoneNumber() { return _phone; }
}
