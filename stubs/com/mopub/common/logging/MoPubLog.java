// Stand-in for the MoPub SDK, which no registry serves: only what the adapter calls, answering at once.
package com.mopub.common.logging;

public final class MoPubLog {
    private MoPubLog() {
    }

    public enum LogLevel {
        NONE
    }
}
