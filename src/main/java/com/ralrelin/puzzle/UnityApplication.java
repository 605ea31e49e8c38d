/*
 * Application class that registers the ad-impression analytics listener at process start.
 */
package com.ralrelin.puzzle;

import android.app.Activity;
import android.app.Application;

public class UnityApplication extends Application {

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    /**
     * Set by UnityPlayerActivity.onCreate; UnityMain reads it to avoid launching a second player.
     */
    public static Activity mUnityActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        TaurusXHelper.send_w_ad_imp(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }

}
