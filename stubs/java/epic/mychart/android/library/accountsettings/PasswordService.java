// Stand-in for the MyChart SDK (not served): password changes on the MyChart server.
package epic.mychart.android.library.accountsettings;

import android.content.Context;

import com.brivitra.patientengagement.core.webservice.WebService;

import epic.mychart.android.library.customobjects.MyChartServerError;
import epic.mychart.android.library.utilities.AppUtils;

public final class PasswordService {
    public interface PasswordResetCallback {
        void onPasswordResetResponse(PasswordResetResponse response);

        void onPasswordExpiryResponse(PasswordResetResponse response);
    }

    public interface ServerErrorCallback {
        void onPasswordResetError(MyChartServerError serverError);

        void onPasswordExpiryError(MyChartServerError serverError);
    }

    public interface PasswordChangeCallback {
        void onSuccess();

        void onError();
    }

    private PasswordService() {
    }

    public static <T extends PasswordResetCallback & ServerErrorCallback> void changePassword(String oldPassword, String newPassword, T callback) {
        WebService<PasswordResetResponse> ws = AppUtils.newCall("/password/change", PasswordResetResponse.class);
        ws.addParameter("OldPassword", oldPassword);
        ws.addParameter("NewPassword", newPassword);
        ws.setCompleteListener(callback::onPasswordResetResponse)
                .setErrorListener(e -> callback.onPasswordResetError(new MyChartServerError(e.getMessage(), e))).run();
    }

    /** Sets a new password in place of an expired one (the sign-in proved the old one). */
    public static <T extends PasswordResetCallback & ServerErrorCallback> void changeExpiredPassword(String newPassword, T callback) {
        WebService<PasswordResetResponse> ws = AppUtils.newCall("/password/expired", PasswordResetResponse.class);
        ws.addParameter("NewPassword", newPassword);
        ws.setCompleteListener(callback::onPasswordExpiryResponse)
                .setErrorListener(e -> callback.onPasswordExpiryError(new MyChartServerError(e.getMessage(), e))).run();
    }

    /**
     * Updates the credentials kept on the device for the user (the secondary sign-ins' tokens).
     * None is enrolled here, so there is nothing to update.
     */
    public static void updateCredentials(Context context, String username, String newPassword, PasswordChangeCallback callback) {
        callback.onSuccess();
    }
}
