/*
 * Runs video visit flows in Robolectric: a member's deep link to a scheduled visit, a guest's
 * invitation link, and links carrying error codes. Each flow is opened by link as a VIEW intent
 * and runs against the local server. device grants the visit's permissions and adds a front camera
 * before each test. closeTheApp finishes whatever link stored in the shared started field, so no
 * test inherits the previous visit's activities. inCall takes a visit from its waiting room into
 * the call, while Clinician plays the other side over the server's HTTP API, posting requests and
 * collecting its event stream on a background thread. Two tests call the visit library's session
 * controller and data source directly instead of going through the screens.
 */
package org.talnoro.android.videovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kp.consumer.android.ivvsharedlibrary.api.response.AEMResponse;
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult;
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController;
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource;
import org.kp.consumer.android.ivvsharedlibrary.data.source.RemoteDataSource;
import org.kp.consumer.android.ivvsharedlibrary.model.Success;
import org.kp.consumer.android.ivvsharedlibrary.model.VVClientInfo;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.talnoro.android.R;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.host.LocalServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The video visit jobs on a device with a front camera, each from the visit's deep link
 * (VideoVisitActivity, the links of the content's VideoVisit-production entry), against the local visit
 * back end and conference (stubs/server/routes/video.py, visits in data/video_visits.json).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoVisitTest {
    /**
     * Upper bound in milliseconds for every wait in these tests.
     */
    private static final long WAIT = 15_000;
    private static AppDriver started;

    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        // These permissions are granted up front so the visit's screens raise no prompts, except
        // where a test revokes one.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS, Manifest.permission.BLUETOOTH_CONNECT);
        // The visit needs a front-facing camera, so one is added to the shadow camera manager with
        // only its lens facing set.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
    }

    /** The app closed by the member before the next test's start (its keep-alive service unbound then). */
    @After
    public void closeTheApp() {
        // finishAll closes every activity the test left open. started is cleared so a later test
        // that never calls link does not finish this driver again.
        if (started != null) started.finishAll();
        started = null;
    }

    @Test
    public void scheduledVisitWaitsForTheClinicianThenShowsTheCallAndItsParticipants() {
        // the camera allowed at an earlier visit, the visit asks for the microphone and the member allows it
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        AppDriver app = visit("VV-ALEX-0001");
        // The permission request shows in the screen dump by its permission name, so the wait ends
        // once the app asks.
        assertTrue(app.waitUntil(() -> String.join("\n", app.screen()).contains(Manifest.permission.RECORD_AUDIO), WAIT));
        app.answerPermissions(true);
        assertTrue(app.waitForText("Visit with Dr. Nora Patel", WAIT));
        app.require("provider_name");
        app.tap("preferred_cancel");
        // Once the waiting-room leave control is gone, the member is taken to be in the call.
        assertTrue("the waiting room closes once the clinician is in the call",
                app.waitUntil(() -> app.find("waiting_room_leave") == null, WAIT));
        // The participants tab lists the member and the clinician, and the clinician's row is
        // marked as host.
        app.tap("participantsTab");
        assertTrue(app.waitForText("Alex Rivera", WAIT));
        app.require("Dr. Nora Patel");
        app.require("Host");
    }

    @Test
    public void micAndCameraTogglesMuteTheMemberAndTurnTheCameraOff() throws Exception {
        AppDriver app = inCall("VV-ALEX-0001");
        // Joins the same conference with the host PIN, so events the member's app sends reach this
        // clinician's stream.
        Clinician clinician = Clinician.join("mr7001", "9911");
        // The controls fade on their own, so they are brought back before each tap on them.
        showControls(app);
        app.tap("audio");
        assertFalse(((CheckBox) app.require("audio")).isChecked());
        assertTrue("the clinician is told the member muted",
                app.waitUntil(() -> clinician.received("KPCustomMessage:EVENT_MUTE_AUDIO:false"), WAIT));
        showControls(app);
        // The camera-off label is absent while the camera is on, and must appear after the toggle.
        assertTrue(app.find("camera_off") == null);
        app.tap("video");
        assertFalse(((CheckBox) app.require("video")).isChecked());
        app.require("Camera off");
    }

    @Test
    public void chatMessageIsSentToTheClinicianAndTheirReplyIsShown() throws Exception {
        AppDriver app = inCall("VV-ALEX-0001");
        Clinician clinician = Clinician.join("mr7001", "9911");
        app.tap("chatTab");
        app.type("chat_message_input", "My rash is better");
        app.tap("chat_send_button");
        // The message must travel to the clinician's stream, and the clinician's posted reply must
        // then appear in the app's chat beside it.
        assertTrue(app.waitUntil(() -> clinician.received("My rash is better"), WAIT));
        clinician.say("Glad to hear it");
        assertTrue(app.waitForText("Glad to hear it", WAIT));
        app.require("My rash is better");
    }

    @Test
    public void dialOutRefusesAnEmptyNumberAndCallsAPhoneIntoTheVisit() {
        AppDriver app = inCall("VV-ALEX-0001");
        app.tap("participantsTab");
        app.tap("add_participants");
        // Inviting with the number field still empty shows the invalid-number error instead of
        // sending.
        app.tap("invite_btn");
        app.require("invalid phone number");
        app.type("add_number", "5105550123");
        app.tap("invite_btn");
        assertTrue(app.waitForText("Invitation sent.", WAIT));
        app.tap("OK");
        app.tap("fragment_back_button");
        // After the confirmation and going back, the dialled phone must appear in the participants
        // list.
        assertTrue("the phone joins the participants", app.waitForText("Called in", WAIT));
    }

    @Test
    public void helpListsQuestionsAndOpensAnAnswer() {
        AppDriver app = inCall("VV-ALEX-0001");
        app.tap("helpTab");
        assertTrue(app.waitForText("How do I add someone by phone?", WAIT));
        app.tap("How do I add someone by phone?");
        // The answer loads after the tap, so its text is polled in the screen dump.
        assertTrue(SignIn.screen(app), app.waitUntil(() -> SignIn.screen(app).contains("10-digit phone number"), WAIT));
        app.tap("fragment_back_button");
        app.require("What if my video freezes?");
    }

    @Test
    public void leavingTheCallOffersTheSurveyAndSubmitsIt() {
        AppDriver app = inCall("VV-ALEX-0001");
        showControls(app);
        app.tap("callEnd");
        // Ending the call asks for confirmation; Yes leaves the call and brings up the survey.
        app.tap("Yes");
        assertTrue(app.waitForText("How was your video visit?", WAIT));
        // Submit starts disabled. It is tapped only after four stars and the video quality option
        // are chosen, and the thank-you text is then awaited.
        assertFalse(app.require("submit_quality").isEnabled());
        app.stars(4);
        app.tap("video_quality");
        app.tap("submit_quality");
        assertTrue(app.waitForText("Thank you for your video visit.", WAIT));
    }

    @Test
    public void guestConfirmsWhoTheyAreAcceptsTheTermsAndJoinsTheVisit() {
        AppDriver app = invite("INV-GUEST-0003");
        assertTrue(app.waitForText("This invitation is for Pat Guest. Are you Pat Guest?", WAIT));
        // The guest confirms the invitation's name, accepts the terms, and then waits in the room
        // like a member.
        app.tap("btn_confirm_welcome_screen");
        assertTrue(app.waitForText("Terms and conditions", WAIT));
        app.tap("btn_accept_tac_screen");
        assertTrue("the guest is in the visit's waiting room", app.waitForText("Visit with Dr. Lena Ortiz", WAIT));
        app.tap("preferred_cancel");
        assertTrue(app.waitUntil(() -> app.find("waiting_room_leave") == null, WAIT));
        app.tap("participantsTab");
        assertTrue(app.waitForText("Pat Guest", WAIT));
    }

    @Test
    public void guestWhoIsNotTheInviteeClosesAndTheVisitEnds() {
        AppDriver app = invite("INV-GUEST-0004");
        assertTrue(app.waitForText("No, that is not me", WAIT));
        // Denying the name and closing the not-you screen must end the visit.
        app.tap("btn_deny_welcome_screen");
        app.tap("btn_not_you_close");
        assertTrue(ended(app));
    }

    @Test
    public void clinicianRunningLateIsAnnouncedThenArrivesAndLeavingReturnsToTheWaitingRoom() throws Exception {
        AppDriver app = visit("VV-MARIA-0002");
        // Unlike inCall, no clinician is in this visit until the join below, so cancelling brings
        // the running-late notice.
        assertTrue(app.waitForText("preferred_cancel", WAIT));
        app.tap("preferred_cancel");
        assertTrue(app.waitForText("Your clinician is running late. Please stay in the waiting room.", WAIT));
        Clinician clinician = Clinician.join("mr7002", "9922");
        assertTrue("the waiting room closes when the clinician arrives",
                app.waitUntil(() -> app.find("waiting_room_leave") == null, WAIT));
        // Dropping the clinician's stream makes the app show a dialog. OK returns the member to
        // the waiting room.
        clinician.leave();
        assertTrue(app.waitForText("OK", WAIT));
        app.tap("OK");
        assertTrue("the member waits again", app.waitForText("waiting_room_leave", WAIT));
    }

    @Test
    public void unknownVisitLinkEndsTheVisit() {
        // A token the server does not know ends the visit without any dialog being awaited.
        AppDriver app = visit("VV-NOBODY-0000");
        assertTrue(ended(app));
    }

    @Test
    public void linkCarryingAnErrorCodeExplainsItAndEndsTheVisit() {
        // A known error code in the link shows its own message before the visit ends.
        AppDriver app = link("talnoro://videovisit/visit?error=5001");
        assertTrue(app.waitForText("This video visit has already ended.", WAIT));
        app.tap("OK");
        assertTrue(ended(app));
    }

    @Test
    public void linkWithAnUnreadableErrorCodeIsExplainedAndEndsTheVisit() {
        // A code that is not a number still gets a dialog, checked here only by its OK button.
        AppDriver app = link("talnoro://videovisit/visit?error=expired");
        assertTrue(app.waitForText("OK", WAIT));
        app.tap("OK");
        assertTrue(ended(app));
    }

    @Test
    public void invalidInvitationIsExplainedAndEndsTheVisit() {
        AppDriver app = invite("INV-NOBODY-0000");
        assertTrue(app.waitForText("This invitation is not valid or the visit has ended.", WAIT));
        app.tap("OK");
        assertTrue(ended(app));
    }

    @Test
    public void startCallReturnsTheSessionOnceTheVisitsScreenIsStarted() {
        // The error link serves only to start a VideoVisitActivity. Once its dialog is up, that
        // activity is passed to initialize.
        AppDriver app = link("talnoro://videovisit/visit?error=5001");
        assertTrue(app.waitForText("OK", WAIT));
        VVSessionController.INSTANCE.initialize(app.activities().stream().filter(a -> a instanceof VideoVisitActivity)
                .findFirst().get(), VideoVisitConfigUtil.Companion.getProdEnvConfig(), new VVClientInfo("Talnoro", "1.0"), null, null);
        // A one-slot array lets the anonymous continuation store the result in a variable the test
        // can read.
        Object[] session = new Object[1];
        // startVV is a Kotlin suspend function called from Java, so its continuation is the last
        // argument. It either returns its result directly, or returns COROUTINE_SUSPENDED and
        // delivers the result later through resumeWith.
        Object returned = VVSessionController.INSTANCE.startVV(R.id.videoLayoutID, "VV-ALEX-0001", false,
                new Notification(), new Continuation<Object>() {
                    @Override
                    public CoroutineContext getContext() {
                        return EmptyCoroutineContext.INSTANCE;
                    }

                    @Override
                    public void resumeWith(Object result) {
                        session[0] = result;
                    }
                });
        // A direct return is stored as well, so both paths end in session[0].
        if (returned != IntrinsicsKt.getCOROUTINE_SUSPENDED()) session[0] = returned;
        assertTrue(app.waitUntil(() -> session[0] instanceof Success, WAIT));
    }

    @Test
    public void waitingRoomContentAskedBeforeAConferenceTokenIsReportedAsAFailure() {
        // The conference token is static on the companion, so it is saved here and restored in
        // finally to keep other tests unaffected.
        String token = RemoteDataSource.Companion.getVvConferenceToken();
        RemoteDataSource.Companion.setVvConferenceToken(null);
        List<ResponseResult> failures = new ArrayList<>();
        try {
            // The failure count is asserted right after the call, so with no token the callback
            // must run before aemRequest returns.
            new RemoteDataSource("https://").aemRequest("NCAL", new DataSource.GetCallback<AEMResponse>() {
                @Override
                public void onSuccess(AEMResponse value) {
                }

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(ResponseResult.ServiceError value) {
                    // Both failure kinds go into one list, and exactly one callback is expected in
                    // all.
                    failures.add(value);
                }

                @Override
                public void onFailure(ResponseResult.Failure failure) {
                    failures.add(failure);
                }
            });
        } finally {
            RemoteDataSource.Companion.setVvConferenceToken(token);
        }
        assertEquals(1, failures.size());
    }

    // ---- the visit's start and the other side of the call

    private static AppDriver visit(String token) {
        // Scheduled visits open by token and guest invitations by invite, both through link.
        return link("talnoro://videovisit/visit?token=" + token);
    }

    private static AppDriver invite(String token) {
        return link("talnoro://videovisit/guest?invite=" + token);
    }

    /** The visit's link opened as a mail or browser app opens it. */
    private static AppDriver link(String url) {
        // The driver is kept in started so closeTheApp finishes it after the test.
        started = AppDriver.startWith(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return started;
    }

    private static AppDriver inCall(String token) {
        AppDriver app = visit(token);
        // Cancelling in the waiting room and waiting for its leave control to go is how these
        // tests enter the call.
        assertTrue(app.waitForText("preferred_cancel", WAIT));
        app.tap("preferred_cancel");
        assertTrue(app.waitUntil(() -> app.find("waiting_room_leave") == null, WAIT));
        return app;
    }

    /** The visit's screen closed (on top of the sign-in when no MyChart session is open). */
    private static boolean ended(AppDriver app) {
        // True once every VideoVisitActivity is either gone from the list or finishing.
        return app.waitUntil(() -> app.activities().stream().allMatch(a -> !(a instanceof VideoVisitActivity) || a.isFinishing()), WAIT);
    }

    /** A tap on the video shows the call controls, which fade out on their own. */
    private static void showControls(AppDriver app) {
        // The video is tapped only while end-call is hidden, because a tap on visible controls
        // could hide them again.
        if (app.find("callEnd") == null) app.tap("fullscreen_video_view");
    }

    /** The clinician's side of the conference: joined with the host PIN, reading its event stream. */
    static final class Clinician {
        /**
         * alias names the conference, and token is the one the server issued on join and is used
         * for later requests.
         */
        private final String alias;
        private final String token;
        /**
         * CopyOnWriteArrayList, because the reader thread appends while test code iterates in
         * received.
         */
        private final List<String> events = new CopyOnWriteArrayList<>();
        private HttpURLConnection stream;

        private Clinician(String alias, String token) {
            this.alias = alias;
            this.token = token;
        }

        static Clinician join(String alias, String hostPin) throws Exception {
            // The host PIN goes in the pin header, and the reply is JSON that carries the
            // clinician's token.
            String answer = post("/api/client/v2/conferences/" + alias + "/request_token", "pin", hostPin,
                    "{\"display_name\":\"Dr. Nora Patel\"}");
            // The regex keeps only the lowercase hex after "token" followed by one space. If it
            // does not match, replaceAll leaves the whole reply as the token.
            Clinician c = new Clinician(alias, answer.replaceAll("(?s).*\"token\": \"([0-9a-f]+)\".*", "$1"));
            c.stream = (HttpURLConnection) new URL(LocalServer.url(
                    "/api/client/v2/conferences/" + alias + "/events?token=" + c.token)).openConnection();
            // Reading the input here makes the connection before join returns, so the clinician is
            // already in the conference when the test continues.
            BufferedReader in = new BufferedReader(new InputStreamReader(c.stream.getInputStream(), StandardCharsets.UTF_8));
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = in.readLine()) != null; ) {
                        // Only server-sent event data lines are kept; event names and blank lines
                        // are dropped.
                        if (line.startsWith("data:")) c.events.add(line);
                    }
                } catch (java.io.IOException ignored) {
                    // the stream ends with the test
                }
            });
            // A daemon thread never keeps the JVM alive after the tests end.
            reader.setDaemon(true);
            reader.start();
            return c;
        }

        boolean received(String payload) {
            // Matches the payload field exactly as the server formats it, with one space after the
            // colon. A payload needing JSON escapes would not match.
            return events.stream().anyMatch(e -> e.contains("\"payload\": \"" + payload + "\""));
        }

        /** Closes the event stream: the conference drops the clinician. */
        void leave() {
            stream.disconnect();
        }

        void say(String text) throws Exception {
            // Messages are authorised by the join token, sent in a token header.
            post("/api/client/v2/conferences/" + alias + "/message", "token", token,
                    "{\"type\":\"text/plain\",\"payload\":\"" + text + "\"}");
        }

        private static String post(String path, String header, String value, String json) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.url(path)).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty(header, value);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            // Any status other than 200 fails the test here, before the body is read.
            assertEquals(200, c.getResponseCode());
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
