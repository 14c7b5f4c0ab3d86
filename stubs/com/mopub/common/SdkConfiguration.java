// Stand-in for the MoPub SDK, which no registry serves: only what the adapter calls, answering at once.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

/** The stand-in neither logs nor uses a unit id at start, so a configuration carries nothing. */
public class SdkConfiguration {
    public static class Builder {
        public Builder(String adUnitId) {
        }

        /**
         * Ignored here; MoPub sets its log level from it.
         */
        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
