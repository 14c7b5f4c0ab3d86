// Stand-in for the MoPub SDK, which no registry serves: only what the adapter calls, answering at once.
package com.mopub.common.privacy;

public class PersonalInfoManager {
    private boolean consentGranted;

    public void grantConsent() {
        consentGranted = true;
    }

    public void revokeConsent() {
        consentGranted = false;
    }

    /** Whether the user's consent is granted, as grantConsent and revokeConsent last set it. */
    public boolean getConsentData() {
        // MoPub's version returns a ConsentData object, not a flag.
        return consentGranted;
    }
}
