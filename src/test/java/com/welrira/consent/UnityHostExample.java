/*
 * Stands in for the Unity game. It sets ConsentIntent's static settings and asks for the consent
 * status on a fresh activity. If a dialog appeared and a choice was given, it clicks that item and
 * asks again. It then returns every Unity-tag log line, one per line. run() reads its inputs from
 * system properties and prints the result, while the tests call play directly.
 */
package com.welrira.consent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.unity3d.player.UnityPlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

// Plays the Unity game's part: see README.md.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        // A missing testMode property gives false. A missing choice gives null, which skips the
        // click.
        System.out.print(play(Boolean.getBoolean("testMode"), System.getProperty("publisherID"),
                System.getProperty("privacyPolicyURL"), Integer.getInteger("choice")));
    }

    static String play(boolean testMode, String publisherID, String privacyPolicyURL, Integer choice) {
        ConsentIntent.testMode = testMode;
        ConsentIntent.publisherID = publisherID;
        ConsentIntent.privacyPolicyURL = privacyPolicyURL;
        ask();
        // getLatestAlertDialog is null when no dialog was shown, so no click or second ask happens
        // then.
        if (choice != null && ShadowAlertDialog.getLatestAlertDialog() != null) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
            // The second ask uses a new activity, but the stored status survives through
            // SharedPreferences.
            ask();
        }
        String received = "";
        // The lines include any logged earlier in the same test, since ShadowLog is only reset
        // between tests.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) received += item.msg + "\n";
        return received;
    }

    static void ask() {
        // Each ask gets a newly built activity and publishes it as UnityPlayer.currentActivity
        // before calling in.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentIntent.getConsentStatus(UnityPlayer.currentActivity);
        // Runs the work posted to the main looper, so the listener callbacks and their messages
        // happen before ask returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
