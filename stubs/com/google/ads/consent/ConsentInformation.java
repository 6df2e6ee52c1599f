// Stand-in for the ad consent SDK: asks no server, keeps state in SharedPreferences.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private SharedPreferences prefs;

    public static ConsentInformation getInstance(Context context) {
        // This builds a new object on every call, unlike the SDK, which returns one shared
        // instance. State carries over only through the preferences.
        ConsentInformation information = new ConsentInformation();
        information.prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
        return information;
    }

    public void setDebugGeography(DebugGeography geography) {
        prefs.edit().putBoolean("notEea", geography == DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA).apply();
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return !prefs.getBoolean("notEea", false);
    }

    void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString("status", status.name()).apply();
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String id : publisherIds) {
                if (id == null || !id.startsWith("pub-")) {
                    listener.onFailedToUpdateConsentInfo("Not a publisher id: " + id);
                    return;
                }
            }
            listener.onConsentInfoUpdated(ConsentStatus.valueOf(prefs.getString("status", "UNKNOWN")));
        });
    }
}
