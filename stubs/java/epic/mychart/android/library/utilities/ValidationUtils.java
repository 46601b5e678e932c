// Stand-in for the MyChart SDK (not served): input checks.
package epic.mychart.android.library.utilities;

import android.util.Patterns;

public final class ValidationUtils {
    private ValidationUtils() {
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
