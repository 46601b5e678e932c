// Stand-in for the MyChart SDK (not served): the server features a sign-in answer reports, by the year they came.
package epic.mychart.android.library.general;

public final class AuthenticateResponse {
    private AuthenticateResponse() {
    }

    public enum Available2017Features {
        MESSAGE_VIEWERS(1L), H2G_ENABLED(2L), EXTERNALBILLINGPAGE(4L), PASSWORD_CHANGE_IN_APP(64L);

        public final long flag;

        Available2017Features(long flag) {
            this.flag = flag;
        }
    }

    public enum Available2019Features {
        GENERIC_MO_JUMP(1L), PushNotificationDeepLink(2L);

        public final long flag;

        Available2019Features(long flag) {
            this.flag = flag;
        }
    }

    public enum Available2022Features {
        ARRIVAL_EVENT_AUDIT(1L);

        public final long flag;

        Available2022Features(long flag) {
            this.flag = flag;
        }
    }
}
