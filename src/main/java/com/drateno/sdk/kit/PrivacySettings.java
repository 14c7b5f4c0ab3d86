/*
 * Consent is fixed at construction, so changing it means handing a new instance to
 * setPrivacySettings, as the tests do.
 */
package com.drateno.sdk.kit;

/**
 * The user's privacy choice, which the app hands to each adapter with
 * AdvertAdapter.setPrivacySettings and the adapters pass on to their SDKs.
 */
public class PrivacySettings {
    private final boolean userConsent;

    public PrivacySettings(boolean userConsent) {
        this.userConsent = userConsent;
    }

    public boolean hasUserConsent() {
        return userConsent;
    }
}
