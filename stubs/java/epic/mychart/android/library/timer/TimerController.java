// Stand-in for the MyChart SDK (not served): keeps the session's ticket alive on the server while a screen of the sign-in is open.
package epic.mychart.android.library.timer;

import android.os.Handler;
import android.os.Looper;

import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

import epic.mychart.android.library.general.MyChartUser;
import epic.mychart.android.library.utilities.AppUtils;

public final class TimerController {
    private static final long KEEP_ALIVE_MS = 5 * 60 * 1000L;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Runnable KEEP_ALIVE = new Runnable() {
        @Override
        public void run() {
            MyChartUser user = AppUtils.getUser();
            if (user == null) return;
            WebService<String> ws = new WebService<>(true);
            ws.setUrl(user.getWebServiceUrl(UrlType.MyChart) + "/keepalive");
            ws.setAuthorization("MyChart " + user.getToken(TokenType.MyChart));
            ws.setCompleteListener(r -> user.touch()).run();
            HANDLER.postDelayed(this, KEEP_ALIVE_MS);
        }
    };

    private TimerController() {
    }

    public static void startTimers() {
        HANDLER.removeCallbacks(KEEP_ALIVE);
        HANDLER.postDelayed(KEEP_ALIVE, KEEP_ALIVE_MS);
    }

    public static void stopTimers() {
        HANDLER.removeCallbacks(KEEP_ALIVE);
    }
}
