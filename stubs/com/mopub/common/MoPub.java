// Stand-in for the MoPub SDK, which no registry serves: only what the adapter calls, answering at once.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mopub.common.privacy.PersonalInfoManager;

public final class MoPub {
    private static final PersonalInfoManager personalInfoManager = new PersonalInfoManager();
    private static Context context;

    private MoPub() {
    }

    /** Keeps the context, which marks the SDK started, and reports the start finished. */
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        // MoPub starts asynchronously and calls the listener later; here it reports finished
        // before returning and ignores the configuration.
        MoPub.context = context;
        if (listener != null) listener.onInitializationFinished();
    }

    /** The context the SDK was started with, or null before it is started. */
    public static Context getContext() {
        return context;
    }

    /** Whether the device has a connected network; an ad fills only then. */
    public static boolean isOnline(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
