// Stand-in for the Appnext SDK, which no registry serves: only what the adapter calls, answering at once.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
