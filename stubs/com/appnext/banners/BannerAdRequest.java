// Stand-in for the Appnext SDK, which no registry serves: only what the adapter calls, answering at once.
package com.appnext.banners;

public class BannerAdRequest {
}
