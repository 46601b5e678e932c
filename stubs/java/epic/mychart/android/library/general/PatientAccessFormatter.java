// Stand-in for the MyChart SDK (not served): how a patient's name is shown.
package epic.mychart.android.library.general;

import android.content.Context;

public final class PatientAccessFormatter {
    private PatientAccessFormatter() {
    }

    public static String getName(PatientAccess access) {
        return access.getName();
    }

    /** The nickname, with the full name after it when asked and they differ. */
    public static String getDisplayName(Context context, PatientAccess access, boolean withFullName) {
        String nickname = access.getNickname();
        if (nickname == null || nickname.isEmpty()) return access.getName();
        return withFullName && !nickname.equals(access.getName()) ? nickname + " (" + access.getName() + ")" : nickname;
    }
}
