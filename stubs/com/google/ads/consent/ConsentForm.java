// Stand-in for the ad consent SDK: a dialog of the options asked for.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import java.net.URL;
import java.util.LinkedHashMap;

public class ConsentForm {
    private Context context;
    private URL privacyUrl;
    private ConsentFormListener listener;
    private final LinkedHashMap<String, ConsentStatus> options = new LinkedHashMap<>();

    public void load() {
        context.getMainExecutor().execute(listener::onConsentFormLoaded);
    }

    /**
     * This shows a plain list dialog whether or not load() has finished. The SDK's form is a web
     * page and reports onConsentFormError if it is shown before loading.
     */
    public void show() {
        String[] names = options.keySet().toArray(new String[0]);
        new AlertDialog.Builder(context).setTitle(privacyUrl.toString()).setItems(names, (dialog, which) -> {
            ConsentStatus status = options.get(names[which]);
            ConsentInformation.getInstance(context).setConsentStatus(status);
            listener.onConsentFormClosed(status, status == ConsentStatus.UNKNOWN);
        }).show();
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private final ConsentForm form = new ConsentForm();

        public Builder(Context context, URL privacyUrl) {
            form.context = context;
            form.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            form.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            form.options.put("Personalized ads", ConsentStatus.PERSONALIZED);
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            form.options.put("Non-personalized ads", ConsentStatus.NON_PERSONALIZED);
            return this;
        }

        public Builder withAdFreeOption() {
            form.options.put("Ad-free", ConsentStatus.UNKNOWN);
            return this;
        }

        public ConsentForm build() {
            return form;
        }
    }
}
