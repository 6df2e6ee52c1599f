/*
 * Drives ConsentIntent through UnityHostExample.play and compares the exact lines sent to the game
 * under the Unity log tag. Each case fixes the test-mode flag, publisher id, policy URL and list
 * choice.
 */
package com.welrira.consent;

import static com.welrira.consent.UnityHostExample.play;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ConsentIntentTest {
    static final String URL = "https://example.com/privacy", SENT = "MG: Mediation.OnConsentStatusReceived";

    @Test
    public void outsideEea() {
        assertEquals(SENT + "(non-eea)\n", play(false, "pub-1", URL, 0));
    }

    @Test
    public void formThenKeptChoice() {
        // One play gives both lines. The first ask reports the form closing. The second reads back
        // the status stored by the click on item 1, which is NON_PERSONALIZED.
        assertEquals(SENT + "(closed)\n" + SENT + "(non-personalized)\n", play(true, "pub-1", URL, 1));
        // The stub dialog uses the privacy URL as its title.
        assertEquals(URL, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The second ask did not show the form again.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void failures() {
        assertEquals(SENT + "(failed)\n", play(true, null, URL, 0));
        // ShadowLog keeps the first play's line within this test, so this output repeats it before
        // the bad URL's own failure.
        assertEquals(SENT + "(failed)\n" + SENT + "(failed)\n", play(true, "pub-1", "not a url", 0));
        // Neither failing case showed a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
