/*
 * Calls GenesysUtils.INSTANCE directly as plain JUnit, with no Android runner. It pins the hours
 * check on "HH:mm:ss" strings and the wait-time text built from seconds.
 */
package org.talnoro.android.genesyschat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.talnoro.android.genesyschat.data.utils.GenesysUtils;

/** The rules the chat's channel list rests on: a channel's opening hours and the wait time shown for it. */
public class ChatRulesTest {
    private final GenesysUtils utils = GenesysUtils.INSTANCE;

    @Test
    public void aChannelIsOpenStrictlyBetweenItsHoursAndAllDayWhenTheyAreEqual() {
        // Equal start and end times, here both midnight, count as open all day.
        assertTrue(utils.areValidOperationHours("00:00:00", "00:00:00", "03:15:00"));
        assertTrue(utils.areValidOperationHours("07:00:00", "19:00:00", "12:30:00"));
        assertFalse(utils.areValidOperationHours("07:00:00", "19:00:00", "06:59:59"));
        // The end time itself is closed, and one second before opening is closed too.
        assertFalse(utils.areValidOperationHours("07:00:00", "19:00:00", "19:00:00"));
        // An empty current time gives false rather than an exception.
        assertFalse(utils.areValidOperationHours("07:00:00", "19:00:00", ""));
    }

    @Test
    public void theWaitTimeIsShownInWholeMinutesUpToTwoHoursAndTheServiceClosedAt10000() {
        // Seconds are rounded down to whole minutes, so 59 gives 0 and 119 gives 1, both with the
        // singular "minute".
        assertEquals("0 minute", utils.waitTimeString(59));
        assertEquals("1 minute", utils.waitTimeString(119));
        assertEquals("5 minutes", utils.waitTimeString(300));
        // Exactly 3600 s and 7200 s give the "over" texts, and 10000 is the value that reads as
        // closed.
        assertEquals("over 60 minutes", utils.waitTimeString(3600));
        assertEquals("over 120 minutes", utils.waitTimeString(7200));
        assertEquals("closed", utils.waitTimeString(10000));
    }
}
