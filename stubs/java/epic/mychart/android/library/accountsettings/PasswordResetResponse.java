// Stand-in for the MyChart SDK (not served): the server's answer to a password change.
package epic.mychart.android.library.accountsettings;

import com.google.gson.annotations.SerializedName;

public class PasswordResetResponse {
    public enum PasswordStatus {
        PasswordStatusUnknown(0), PasswordStatusSuccess(1), PasswordStatusErrorIncorrectOld(2), PasswordStatusErrorIncorrectLength(3),
        PasswordStatusErrorAlphanumeric(4), PasswordStatusErrorCase(5), PasswordStatusErrorSpecialCharacters(6), PasswordStatusErrorID(7),
        PasswordStatusTooManyAttempts(8), PasswordStatusExpired(9), PasswordStatusErrorReusedTooSoon(10);

        private final int _value;

        PasswordStatus(int value) {
            _value = value;
        }

        static PasswordStatus fromInt(int value) {
            for (PasswordStatus status : values()) {
                if (status._value == value) return status;
            }
            return PasswordStatusUnknown;
        }
    }

    @SerializedName("Status") private int _status;
    @SerializedName("MinLength") private int _minLength;
    @SerializedName("MaxLength") private int _maxLength;

    public PasswordStatus getStatus() { return PasswordStatus.fromInt(_status); }

    public int getMinLength() { return _minLength; }

    public int getMaxLength() { return _maxLength; }
}
