/*
 * Calls AppUtilsKt.checkVideoPlayable and getButtonLabel directly with a title's access type, two
 * flags and the user's status. It checks whether each combination can play and which label the
 * button shows.
 */
package com.zennolia.asiancrush.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The entitlement rules every play button rests on (AppUtils.kt checkVideoPlayable / getButtonLabel). */
@RunWith(RobolectricTestRunner.class)
public class EntitlementRulesTest {
    @Test
    public void paidTitleNeedsAnActivePlan() {
        // A registered user on a paid title cannot play and is offered a subscription. An active
        // user can play.
        assertFalse(AppUtilsKt.checkVideoPlayable("paid", false, false, "registered"));
        assertEquals("SUBSCRIBE TO WATCH", AppUtilsKt.getButtonLabel("paid", false, false, "registered"));
        assertTrue(AppUtilsKt.checkVideoPlayable("paid", false, false, "active"));
        assertEquals("PLAY", AppUtilsKt.getButtonLabel("paid", false, false, "active"));
    }

    @Test
    public void rentalNeedsARentOrAPurchase() {
        // Even an active user cannot play a rental with both flags false.
        assertFalse(AppUtilsKt.checkVideoPlayable("rental", false, false, "active"));
        assertEquals("GET", AppUtilsKt.getButtonLabel("rental", false, false, "active"));
        // With the first flag true, a rental plays even for a registered user.
        assertTrue(AppUtilsKt.checkVideoPlayable("rental", true, false, "registered"));
    }

    @Test
    public void registeredTitleAsksAGuestToRegister() {
        // An empty status acts as a guest: registered titles are blocked, free titles play.
        assertFalse(AppUtilsKt.checkVideoPlayable("registered", false, false, ""));
        assertEquals("REGISTER TO WATCH", AppUtilsKt.getButtonLabel("registered", false, false, ""));
        assertTrue(AppUtilsKt.checkVideoPlayable("free", false, false, ""));
    }
}
