// Stand-in for the MyChart SDK (not served): the video visit waiting room: the visit's MyChart page.
package epic.mychart.android.library.telemedicine;

import android.content.Context;
import android.content.Intent;

import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.general.DeepLinkManager;

public final class TelehealthWaitingRoomActivity {
    private TelehealthWaitingRoomActivity() {
    }

    public static Intent createIntent(Context context, Appointment appointment) {
        return DeepLinkManager.createIntentForUrl(new WPAPIActivityIdentifier.StartVideoVisit(appointment.getCsn(), false).deepLinkUrl(), context);
    }
}
