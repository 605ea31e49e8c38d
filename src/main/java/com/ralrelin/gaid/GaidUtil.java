package com.ralrelin.gaid;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Looks the Google advertising id up off the main thread and keeps it.
 */
public class GaidUtil {

    private static final String TAG = "GaidUtil";

    /**
     * Written by the lookup thread and read from any thread, so it is volatile. It starts as "" so
     * readers never get null. A null id from the lookup leaves the current value.
     */
    private static volatile String sAdvertisingId = "";

    public static void init(Context context) {
        final Context appContext = context.getApplicationContext();
        // Each call starts a new lookup thread. The thread holds the application context rather
        // than the caller's, so it never keeps an activity alive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This call blocks, so it runs here instead of on the main thread.
                    String id = AdvertisingIdClient.getAdvertisingIdInfo(appContext).getId();
                    if (id != null) {
                        sAdvertisingId = id;
                    }
                    Log.d(TAG, "advertising id: " + sAdvertisingId);
                } catch (Exception e) {
                    Log.w(TAG, "advertising id not available: " + e);
                }
            }
        }).start();
    }

    /**
     * "" until the id is known, and when Google Play services are missing.
     */
    public static String getAdvertisingId() {
        return sAdvertisingId;
    }
}
