// Stand-in for the MoPub SDK, which no registry serves: only what the adapter calls, answering at once.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
