// Stand-in for the MyChart SDK (not served): the account settings the MyChart server keeps: contact details, appointment arrival.
package epic.mychart.android.library.accountsettings;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import epic.mychart.android.library.alerts.models.ContactInfo;
import epic.mychart.android.library.customobjects.MyChartServerError;
import epic.mychart.android.library.utilities.AppUtils;

public final class AccountSettingsService {
    private static ContactInfo _contactInfo = new ContactInfo();

    public interface SaveCallback {
        void onSaved(boolean emailVerificationNeeded, boolean mobileVerificationNeeded, boolean verifyLaunched);

        /** @param isError the server failed (true) or rejected the values (false) */
        void onSaveFailed(boolean isError);

        void onServerError(MyChartServerError serverError);
    }

    public interface SettingsSaveCallback {
        void onSave();

        void onFailSave();

        void OnServerError(MyChartServerError serverError);
    }

    static class SaveContactResponse {
        @SerializedName("Success") boolean success;
        @SerializedName("Error") String error;
        @SerializedName("EmailNeedsVerification") boolean emailNeedsVerification;
        @SerializedName("PhoneNeedsVerification") boolean phoneNeedsVerification;
    }

    static class ArrivalSettingResponse {
        @SerializedName("Success") boolean success;
    }

    private AccountSettingsService() {
    }

    /** The contact details last loaded from or saved to the server. */
    public static ContactInfo getContactInfo() {
        return _contactInfo;
    }

    public static void loadContactInfo(Runnable done) {
        AppUtils.newCall("/contact", ContactInfo.class).setCompleteListener(info -> {
            _contactInfo = info;
            done.run();
        }).setErrorListener(e -> done.run()).run();
    }

    public static void saveContactInfo(String email, String phone, SaveCallback callback) {
        com.brivitra.patientengagement.core.webservice.WebService<SaveContactResponse> ws = AppUtils.newCall("/contact", SaveContactResponse.class);
        ws.addParameter("Email", email);
        ws.addParameter("Phone", phone);
        ws.setCompleteListener(response -> {
            if (response.success) {
                _contactInfo = new ContactInfo(email, phone);
                callback.onSaved(response.emailNeedsVerification, response.phoneNeedsVerification, false);
            } else {
                callback.onSaveFailed(!"InvalidPhone".equals(response.error));
            }
        }).setErrorListener(e -> callback.onServerError(new MyChartServerError(e.getMessage(), e))).run();
    }

    /** Whether the account may change its location settings (asking for the permission first when not). */
    public static boolean canUpdateLocationSettings(Context context, boolean prompt) {
        return AppUtils.getUser() != null && AppUtils.hasSecurityPoint("APPOINTMENTS");
    }

    /** Turns appointment arrival (location check-in) on or off for the account on the server. */
    public static void saveAppointmentArrivalSetting(Context context, boolean enabled, SettingsSaveCallback callback) {
        com.brivitra.patientengagement.core.webservice.WebService<ArrivalSettingResponse> ws = AppUtils.newCall("/arrival/setting", ArrivalSettingResponse.class);
        ws.addParameter("Enabled", enabled);
        ws.setCompleteListener(r -> {
            if (r.success) callback.onSave(); else callback.onFailSave();
        }).setErrorListener(e -> callback.OnServerError(new MyChartServerError(e.getMessage(), e))).run();
    }
}
