/*
 * Plays both sides of a member chat. The app side is driven through AppDriver: the pharmacy tab's
 * chat or a care card, the terms screen, then the about-me entry that starts the chat. The
 * representative side is driven through HTTP calls to LocalServer's /chat/agent/ routes.
 * newestChat reads the service's record of the chat just started, so a test calls it only after
 * startPharmacyChat. agent posts join, send, file and leave actions. transcript and lastEvent read
 * what the service recorded, and http fails the test on any status of 400 or above.
 */
package org.talnoro.android.genesyschat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.host.LocalServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/**
 * The member chat from the app's start: signed in, the pharmacy tab's chat (or a care card), the
 * chat's terms, then a chat with the local chat service, whose representative side the test plays
 * (stubs/server/routes/chat.py, /chat/agent/).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void termsBeforeTheFirstChatThenTheChannelsWithTheirWaitTimes() throws Exception {
        AppDriver app = openPharmacyChat();
        // A member's first chat opens on the terms screen.
        assertTrue(SignIn.waitForScreen(app, "GenesysTermsAndConditionsActivity"));
        app.require("Terms and Conditions");

        app.tap("button_close");
        assertTrue(SignIn.waitForScreen(app, "ChatActivity"));
        // the service's statistic: 300 s for a clinician while no clinician chat waits
        assertTrue(SignIn.screen(app), app.waitForText("Wait Time : 5 minutes", 15_000));
        // The channel shows its display name, not the service's request type.
        assertEquals("Pharmacy Representative", text(app, "tv_selected_channel"));

        // read once: the next chat opens without them
        app.tap("imv_close");
        app.tap("pharmacy_container");
        app.tap("pharmacyChat");
        // Had the terms come back, this wait for ChatActivity would fail.
        assertTrue(SignIn.waitForScreen(app, "ChatActivity"));
    }

    @Test
    public void theChatOpensOnADeviceInAnotherLanguage() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        // The default locale is global to the JVM, so it is saved and restored in finally for the
        // tests that follow.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            app.tap("pharmacy_container");
            app.tap("pharmacyChat");
            assertTrue(SignIn.waitForScreen(app, "GenesysTermsAndConditionsActivity"));
            app.tap("button_close");
            // The about-me entry appearing means the chat screen got through loading under the
            // French locale.
            assertTrue(SignIn.screen(app), app.waitForText("tv_chat_about_me", 15_000));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aChatStartsAndAMessageSentShowsInTheTranscript() throws Exception {
        AppDriver app = startPharmacyChat();
        // The chat as the service recorded it, with request type and member name as sent by the
        // app.
        JSONObject chat = newestChat();
        assertEquals("CHAT_PHARMACY", chat.getString("requestType"));
        assertEquals("Alex Rivera", chat.getString("member"));

        app.type("et_chat_message", "Is my refill ready?");
        app.tap("btn_chat_send");
        assertTrue(app.waitForText("Is my refill ready?", 15_000));
        // The input is cleared after the message is sent.
        assertEquals("", text(app, "et_chat_message"));
        // an empty message is not sent
        int before = transcript(chat).length();
        app.tap("btn_chat_send");
        // There is nothing to poll when checking that nothing arrives, so a fixed 4 s wait comes
        // before comparing lengths.
        app.waitFor(4_000);
        assertEquals(before, transcript(chat).length());
        // The member's text is at index 1, so the first message was not sent twice.
        assertEquals("Is my refill ready?", transcript(chat).getJSONObject(1).getString("text"));
    }

    @Test
    public void theRepresentativesMessageArrivesOnRefresh() throws Exception {
        AppDriver app = startPharmacyChat();
        String id = newestChat().getString("chatId");
        // The representative joins with a nickname and then speaks as participant 3.
        agent(id, "join", "{\"nickname\":\"Pat Lee\"}");
        agent(id, "send", "{\"participantId\":3,\"text\":\"Hi Alex, your refill is ready.\"}");

        // Nothing is tapped in the app: the message must appear within 15 s through the app's own
        // refresh.
        assertTrue(app.waitForText("Hi Alex, your refill is ready.", 15_000));
    }

    @Test
    public void aMessageNamingTheChannelShowsTheChannelsName() throws Exception {
        AppDriver app = startPharmacyChat();
        String id = newestChat().getString("chatId");
        agent(id, "join", "{\"nickname\":\"Pat Lee\"}");
        agent(id, "send", "{\"participantId\":3,\"text\":\"You are chatting with CHAT_PHARMACY.\"}");

        // The app replaces the request type in the message with the channel's display name.
        assertTrue(SignIn.screen(app), app.waitForText("You are chatting with Pharmacy Representative.", 15_000));
    }

    @Test
    public void aFileIsAttachedAndOnesOverTheLimitsRefused() throws Exception {
        AppDriver app = startPharmacyChat();
        JSONObject chat = newestChat();
        File dir = Files.createTempDirectory("picked").toFile();

        File big = new File(dir, "scan.pdf");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes a 6 MiB file without writing its contents, over the 5 MB limit.
            f.setLength(6L * 1024 * 1024); // the config allows 5 MB
        }
        pick(app, big);
        app.require("Files can be at most 5 MB.");
        app.tap("OK");
        File tool = new File(dir, "tool.exe");
        // A tiny file refused by its extension alone, since .exe is not in the allowed list.
        Files.write(tool.toPath(), new byte[] {0x4d, 0x5a});
        pick(app, tool);
        app.require("Only these file types can be sent: jpg, jpeg, png, gif, pdf, txt, doc, docx.");
        app.tap("OK");

        File note = new File(dir, "note.txt");
        Files.write(note.toPath(), "refill list".getBytes(StandardCharsets.UTF_8));
        pick(app, note);
        // "refill list" is 11 bytes in UTF-8, hence "11 B".
        assertEquals("note.txt - 11 B", text(app, "tv_chat_attachments"));
        // the service takes files once a representative has joined: its advice is shown, the file waits
        app.tap("btn_chat_send");
        // Toasts appear among the screen lines as "-- toast" followed by the quoted text.
        assertTrue(app.waitUntil(() -> app.screen().contains("-- toast \"Files can be sent once a representative has joined the chat.\""), 10_000));
        agent(chat.getString("chatId"), "join", "{\"nickname\":\"Pat Lee\"}");
        // After the join, the same tap sends the file that was kept waiting.
        app.tap("btn_chat_send");
        // Polls the service's last event until it is the upload.
        assertTrue(app.waitUntil(() -> lastEvent(chat).optString("type").equals("FileUploaded"), 15_000));
        JSONObject sent = lastEvent(chat);
        assertEquals("Client", sent.getJSONObject("from").getString("type"));
        assertEquals("note.txt", sent.getJSONObject("userData").getString("file-name"));
    }

    @Test
    public void aFileTheRepresentativeSentIsDownloaded() throws Exception {
        AppDriver app = startPharmacyChat();
        String id = newestChat().getString("chatId");
        agent(id, "join", "{\"nickname\":\"Pat Lee\"}");
        // The representative sends the file's content base64-encoded.
        agent(id, "file", "{\"participantId\":3,\"fileName\":\"label.pdf\",\"contentBase64\":\"JVBERi0xLjQ=\"}");
        // The label shows the file's name and its size in bytes.
        assertTrue(app.waitForText("label.pdf - 8 B", 15_000));

        app.tap("Download");
        // The download lands in the app's external Downloads directory under the sent name.
        File saved = new File(app.current().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "label.pdf");
        assertTrue(app.waitUntil(saved::exists, 10_000));
        // The saved file holds these raw bytes, not the base64 text that was sent.
        assertArrayEquals("%PDF-1.4".getBytes(StandardCharsets.US_ASCII), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void endingTheChatDisconnects() throws Exception {
        AppDriver app = startPharmacyChat();
        JSONObject chat = newestChat();
        app.type("et_chat_message", "Thanks");
        app.tap("btn_chat_send");
        assertTrue(app.waitForText("Thanks", 15_000));

        app.tap("imv_close");
        // imv_close asks for confirmation first, and End chat gives it.
        app.tap("End chat");
        // The service marks the chat ended, and the app then shows it as ended by the patient.
        assertTrue(app.waitUntil(() -> newestChat().optBoolean("ended"), 10_000));
        assertTrue(app.waitForText("Patient Ended Chat", 10_000));
        assertFalse(app.require("et_chat_message").isEnabled());
        // The member leaving is the service's last recorded event.
        assertEquals("ParticipantLeft", lastEvent(chat).getString("type"));
    }

    @Test
    public void theRepresentativeEndsTheChat() throws Exception {
        AppDriver app = startPharmacyChat();
        String id = newestChat().getString("chatId");
        agent(id, "join", "{\"nickname\":\"Pat Lee\"}");
        agent(id, "leave", "{\"participantId\":3}");

        assertTrue(app.waitForText("The representative ended this chat.", 15_000));
        // With the chat ended, the message input is disabled.
        assertFalse(app.require("et_chat_message").isEnabled());
    }

    @Test
    public void aCareCardStartsTheMemberServicesChat() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("Contact Member Services");
        app.tap("Start a chat");
        assertTrue(SignIn.waitForScreen(app, "GenesysTermsAndConditionsActivity"));
        app.tap("button_close");
        SignIn.expect(app, app.waitForText("Wait Time : 2 minutes", 15_000));
        // A care card starts the chat on the Member Services channel, whose wait differs from the
        // pharmacy's.
        assertEquals("Member Services", text(app, "tv_selected_channel"));
    }

    // --- the app's side ---------------------------------------------------------------------------

    private static AppDriver openPharmacyChat() throws Exception {
        // Signs in to the main menu and opens the pharmacy tab's chat, stopping before the terms.
        AppDriver app = SignIn.toMainMenu("alex");
        app.tap("pharmacy_container");
        app.tap("pharmacyChat");
        return app;
    }

    /** The terms read, a chat about the member requested and open for input. */
    private static AppDriver startPharmacyChat() throws Exception {
        AppDriver app = openPharmacyChat();
        assertTrue(SignIn.waitForScreen(app, "GenesysTermsAndConditionsActivity"));
        app.tap("button_close");
        assertTrue(app.waitForText("tv_chat_about_me", 15_000));
        app.tap("tv_chat_about_me");
        // An enabled message input marks the chat as open.
        assertTrue(app.waitUntil(() -> app.find("et_chat_message").isEnabled(), 15_000));
        return app;
    }

    /** The document picker's answer to the attach button: that file. */
    private static void pick(AppDriver app, File file) {
        app.tap("btn_chat_attach");
        // The attach button must hand off a GET_CONTENT intent, which app.pick then answers with
        // the file.
        assertEquals(Intent.ACTION_GET_CONTENT, app.outsideIntents().get(app.outsideIntents().size() - 1).getAction());
        app.pick(file);
    }

    private static String text(AppDriver app, String id) {
        // require fails the test if the view is missing.
        return ((TextView) app.require(id)).getText().toString();
    }

    // --- the representative's side ----------------------------------------------------------------

    private static JSONObject newestChat() {
        try {
            // The first entry of the chat list is taken as the newest, and failures become
            // AssertionError so lambdas given to waitUntil can call it.
            return new JSONObject(http("GET", "/chat/agent/chats", null)).getJSONArray("chats").getJSONObject(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONArray transcript(JSONObject chat) throws Exception {
        // The chat's events, read from the service by chat id.
        return new JSONObject(http("GET", "/chat/agent/" + chat.getString("chatId"), null)).getJSONArray("transcript");
    }

    private static JSONObject lastEvent(JSONObject chat) {
        try {
            JSONArray events = transcript(chat);
            // The last element is the latest event, and an empty transcript throws, which surfaces
            // as AssertionError.
            return events.getJSONObject(events.length() - 1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void agent(String chatId, String action, String body) throws Exception {
        // Posts the JSON body to the chat's action route, such as /chat/agent/{id}/join.
        http("POST", "/chat/agent/" + chatId + "/" + action, body);
    }

    private static String http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.url(path)).openConnection();
        c.setRequestMethod(method);
        // Output is enabled only when a body is given, and GET calls pass null.
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The message names the method, path and status code, so a rejected call is easy to trace.
        assertTrue(method + " " + path + ": " + c.getResponseCode(), c.getResponseCode() < 400);
        try (InputStream in = c.getInputStream()) {
            // The whole response body is returned as a UTF-8 string for the callers to parse as
            // JSON.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
