package org.talnoro.android;

import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.host.LocalServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Starts the app from its launcher and signs in at the front door, as a member does. */
public final class SignIn {
    private SignIn() {
    }

    /** The app started and signed in as the account (users.json; maria's passcode from the outbox). */
    public static AppDriver as(String username) throws Exception {
        AppDriver app = AppDriver.start();
        expect(app, app.waitUntil(() -> app.find("sign_in_button") != null, 20_000));
        app.tap("sign_in_button");
        app.type("kpca_native_sign_in_userid_edittext", username);
        app.type("kpca_native_sign_in_password_edittext", "Passw0rd!");
        app.tap("kpca_native_sign_in_button");
        if (username.equals("maria")) {
            assertTrue(app.waitForText("Send passcode", 20_000));
            app.tap("Text (***) ***-0142");
            app.tap("Send passcode");
            assertTrue(app.waitForText("We sent a passcode to:", 20_000));
            app.type("kpca_2fa_passcode_text_edittext", lastPasscode("2065550142"));
            app.tap("Verify");
        }
        return app;
    }

    /**
     * Signed in as a member of one patient record (alex, sam...): on the main menu (the teen menu
     * for a teen), past the welcome tour that a fresh install shows first.
     */
    public static AppDriver toMainMenu(String username) throws Exception {
        AppDriver app = as(username);
        expect(app, app.waitUntil(() -> onScreen(app, "MainMenuActivity")
                || onScreen(app, "MainMenuTeenActivity") || onScreen(app, "WelcomeTourActivity"), 30_000));
        if (onScreen(app, "WelcomeTourActivity")) {
            app.tap("get_started");
            expect(app, waitForScreen(app, "MainMenuActivity"));
        }
        answerFirstStart(app);
        return app;
    }

    /**
     * The main menu's first-start questions answered as a member does, each as it comes to the top:
     * the privacy choices (all accepted), which show once their set-up is downloaded unless the
     * member's profile holds choices already, the plan's notice (OK), and the disclosure of the
     * location's use with its request (allowed).
     */
    public static void answerFirstStart(AppDriver app) {
        app.waitForText("Your privacy choices", 5_000);
        String[][] answers = {{"Your privacy choices", "Accept all"}, {"Welcome", "OK"}, {"Use of your location", "Continue"}};
        for (boolean answered = true; answered; ) {
            answered = false;
            for (String[] question : answers) {
                if (app.find(question[0]) == null || app.reachable(question[1]) == null) continue;
                app.tap(question[1]);
                if (question[1].equals("Continue")) app.answerPermissions(true);
                answered = true;
            }
        }
    }

    /** The screen's texts, for failure messages. */
    public static String screen(AppDriver app) {
        return String.join("\n", app.screen());
    }

    /** Fails with what is on screen unless the condition held. */
    public static void expect(AppDriver app, boolean held) {
        if (!held) throw new AssertionError(screen(app));
    }

    private static boolean onScreen(AppDriver app, String simpleName) {
        return app.current() != null && app.current().getClass().getSimpleName().equals(simpleName);
    }

    /** Waits until the activity of that simple name is on top. */
    public static boolean waitForScreen(AppDriver app, String simpleName) {
        return app.waitUntil(() -> onScreen(app, simpleName), 30_000);
    }

    private static String lastPasscode(String to) throws Exception {
        try (InputStream in = new URL(LocalServer.url("/kpca/outbox?to=" + to)).openStream()) {
            JSONArray sent = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            String text = sent.getJSONObject(sent.length() - 1).getString("text");
            return text.substring(text.lastIndexOf(' ') + 1);
        }
    }
}
