package org.talnoro.android.host;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the app from its launcher under Robolectric and takes commands from stdin, one a line:
 *   tap ID|TEXT [#N]   tap a view by its id name, text, hint or content description, or a link in a text (#N: the N-th of several)
 *   type ID|TEXT WORDS type WORDS into that field ("QUOTED WORDS" for a hint or text of several words)
 *   allow, deny        answer the permission request on screen
 *   fingerprint [fail] a finger on the biometric prompt's sensor: the enrolled one, or another
 *   date YYYY-MM-DD    set the date picker on screen to that date and confirm it
 *   stars N            give the rating bar on screen N stars
 *   pick FILE          answer the document picker with that file
 *   menu TITLE|ID      pick an options-menu item
 *   scroll ID          scroll a web view or scroll view to its end
 *   back               the back key
 *   wait [MS]          let MS (1000) of real time pass
 *   advance MS         move the clock on at once (timers, idle time-out)
 *   shot [FILE]        write a PNG screenshot (target/screenshots/screen-N.png)
 *   screen             print the screen again
 *   quit               (or end of input)
 * -Dapp.deeplink=URL starts the app with that link (a VIEW intent, as another app would) instead of the launcher.
 * -Dapp.permissions=CAMERA,... the runtime permissions the member allowed on this device before, granted at the start.
 * After each command the screen's texts and ids are printed (a web view's page text and links under it). Not a test (no *Test name): RunApp starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {
    private int shots;

    @Test
    public void run() throws Exception {
        String deepLink = System.getProperty("app.deeplink");
        AppDriver app = deepLink == null ? AppDriver.start()
                : AppDriver.startWith(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)));
        print(app);
        shot(app, System.getProperty("app.screenshot"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] w = line.split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            try {
                switch (w[0]) {
                    case "tap": {
                        Matcher nth = Pattern.compile("(.+?)\\s+#(\\d+)").matcher(arg);
                        if (nth.matches()) app.tap(unquote(nth.group(1)), Integer.parseInt(nth.group(2)));
                        else app.tap(unquote(arg));
                        break;
                    }
                    case "type": {
                        String[] f = arg.startsWith("\"") && arg.indexOf('"', 1) > 0
                                ? new String[] {arg.substring(1, arg.indexOf('"', 1)), arg.substring(arg.indexOf('"', 1) + 1).trim()}
                                : arg.split("\\s+", 2);
                        app.type(f[0], f.length > 1 ? f[1] : "");
                        break;
                    }
                    case "allow": app.answerPermissions(true); break;
                    case "deny": app.answerPermissions(false); break;
                    case "fingerprint": app.fingerprint(!arg.equals("fail")); break;
                    case "date": {
                        String[] ymd = arg.split("-");
                        app.date(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
                        break;
                    }
                    case "stars": app.stars(Float.parseFloat(arg)); break;
                    case "pick": app.pick(new File(unquote(arg))); break;
                    case "menu": app.menu(arg); break;
                    case "scroll": app.scroll(arg); break;
                    case "back": app.back(); break;
                    case "wait": app.waitFor(arg.isEmpty() ? 1000 : Long.parseLong(arg)); break;
                    case "advance": app.advance(Long.parseLong(arg)); break;
                    case "shot": shot(app, arg.isEmpty() ? null : arg); continue;
                    case "screen": break;
                    case "quit": return;
                    default: System.out.println("? tap, type, allow, deny, fingerprint, date, stars, pick, menu, scroll, back, wait,"
                            + " advance, shot, screen, quit"); continue;
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("! " + e.getMessage().split("\n")[0]);
            }
            print(app);
        }
    }

    private static String unquote(String arg) {
        return arg.length() > 1 && arg.startsWith("\"") && arg.endsWith("\"") ? arg.substring(1, arg.length() - 1) : arg;
    }

    private static void print(AppDriver app) {
        List<String> lines = app.screen();
        for (String l : lines) System.out.println(l);
    }

    private void shot(AppDriver app, String path) throws Exception {
        File out = new File(path != null ? path : "target/screenshots/screen-" + (++shots) + ".png");
        System.out.println("screenshot: " + app.screenshot(out).getAbsolutePath());
    }
}
