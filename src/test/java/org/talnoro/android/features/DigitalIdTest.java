package org.talnoro.android.features;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.digitalid.FullScreenImageActivity;
import org.talnoro.android.host.AppDriver;

/** The ID Card tab: the member's card, both sides, and a side enlarged. */
@RunWith(RobolectricTestRunner.class)
public class DigitalIdTest {

    @Test
    public void idCardShowsBothSidesOfTheMembersCard() throws Exception {
        AppDriver app = Member.signedIn("alex");
        app.tap("ID Card");
        assertTrue(Member.screen(app), app.waitUntil(() -> app.find("front_image") != null
                && ((ImageView) app.find("front_image")).getDrawable() != null
                && ((ImageView) app.find("back_image")).getDrawable() != null, 20_000));

        app.tap("front_image_enlarge");
        assertTrue(Member.screen(app), app.waitForActivity(FullScreenImageActivity.class, 10_000));
    }
}
