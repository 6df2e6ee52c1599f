/*
 * Asks the Google consent SDK for the user's ad consent status and reports the outcome to Unity as
 * a string. getConsentStatus requests a status update for the static publisherID. If the location
 * is in the EEA or unknown, an UNKNOWN status opens the form built by displayConsentForm, and
 * known statuses are forwarded as they are. Non-EEA locations and failures go straight to Unity
 * through SendConsentResultToUnity. The static fields are read when each call runs, so they hold
 * whatever values were last assigned.
 */
package com.welrira.consent;

import android.app.Activity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.unity3d.player.UnityPlayer;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentIntent{
    /**
     * Static so that the load callback can call show on the same instance that load was called on;
     * each displayConsentForm call replaces it.
     */
    static ConsentForm form;
    static String privacyPolicyURL;
    static String publisherID;
    static boolean testMode;

    public static void getConsentStatus(final Activity mainActivity) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(mainActivity);
        // Wraps the single configured publisher ID in the array that the update request takes.
        String[] publisherIds = {publisherID};
        // By default, treat the geography as outside of EEA; test mode forces EEA.
        consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);

        if (testMode){
            // The EEA debug geography is set on the instance for UnityPlayer.currentActivity,
            // while the location check in the callback reads the instance for mainActivity.
            ConsentInformation consentInformationUnityTest = ConsentInformation.getInstance(UnityPlayer.currentActivity);
            consentInformationUnityTest.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        }
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // User's consent status successfully updated.
                    if (ConsentInformation.getInstance(mainActivity).isRequestLocationInEeaOrUnknown()) {
                        // Only UNKNOWN needs the form; the other two statuses already carry the
                        // user's answer.
                        switch (consentStatus) {
                            case UNKNOWN:
                                // just show the consent form
                                displayConsentForm(mainActivity);
                                break;
                            case PERSONALIZED:
                                // personalized ads
                                SendConsentResultToUnity("personalized");
                                break;
                            case NON_PERSONALIZED:
                                SendConsentResultToUnity("non-personalized");
                                break;
                            // Any other status sends nothing, so Unity gets no reply in that case.
                            default: // do nothing
                                break;
                        }
                    } else {
                        // location outside of EEA
                        SendConsentResultToUnity("non-eea");
                    }
                }
            
                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // The error description is dropped, so Unity only sees "failed".
                    SendConsentResultToUnity("failed");
                }
            });
    }

    private static void displayConsentForm(final Activity mainActivity){
        URL privacyUrl = null;
        try {
            // A malformed privacyPolicyURL reports failure and returns before any form is built.
            privacyUrl = new URL(privacyPolicyURL);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            SendConsentResultToUnity("failed");
            return;
        }
        form = new ConsentForm.Builder(mainActivity, privacyUrl)
            .withListener(new ConsentFormListener() {
                @Override
                public void onConsentFormLoaded() {
                    // Showing waits until the content loaded by the load call below is ready.
                    form.show();
                }

                @Override
                public void onConsentFormOpened() {
                }

                @Override
                public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    // Unity gets "closed" whatever the chosen status or ad-free preference, so the
                    // choice itself is not forwarded.
                    SendConsentResultToUnity("closed");
                }

                @Override
                public void onConsentFormError(String errorDescription) {
                    SendConsentResultToUnity("failed");
                }
            })
            .withPersonalizedAdsOption()
            .withNonPersonalizedAdsOption()
            .withAdFreeOption()
            .build();
            
            form.load();

    }

    private static void SendConsentResultToUnity(String status){
        // Delivers the status to the OnConsentStatusReceived method on the Unity GameObject named
        // "MG: Mediation".
        UnityPlayer.UnitySendMessage("MG: Mediation","OnConsentStatusReceived", status);
    }
}
