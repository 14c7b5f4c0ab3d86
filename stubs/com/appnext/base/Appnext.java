// Stand-in for the Appnext SDK, which no registry serves: only what the adapter calls, answering at once.
package com.appnext.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

public final class Appnext {
    private static final Map<String, String> params = new HashMap<>();
    private static Context context;

    private Appnext() {
    }

    /**
     * Only stores the context, unlike Appnext's init, which starts the SDK.
     */
    public static void init(Context context) {
        Appnext.context = context;
    }

    public static void setParam(String key, String value) {
        params.put(key, value);
    }

    public static String getParam(String key) {
        return params.get(key);
    }

    /** Whether the device has a connected network; an ad fills only then. */
    public static boolean isOnline(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
