// Stand-in for the MoPub SDK, which no registry serves: only what the adapter calls, answering at once.
package com.mopub.common;

/** What a completed rewarded video earns; the stand-in grants no amount of its own. */
public class MoPubReward {
}
