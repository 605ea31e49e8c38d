/*
 * Hosts the Unity player view. onCreate records the activity in UnityApplication, rewrites the
 * unity command-line extra, builds the player and starts the ad-ID and install-referrer lookups.
 * Lifecycle callbacks are forwarded to the player, and key, touch and generic motion input is
 * injected into it. Two static methods set Firebase user properties from the AppsFlyer and
 * OpenUDID ids, and open AppMetaActivity with the advertising id.
 */
package com.ralrelin.puzzle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrelin.webview.AppMetaActivity;
import com.satori.sdk.io.event.openudid.OpenUDIDClient;
import com.unity3d.player.UnityPlayer;
import com.vegautils.installreferer.IntallRefererHelper;

public class UnityPlayerActivity extends Activity
{
    /**
     * Created in onCreate; the lifecycle and input methods below dereference it, so they depend on
     * onCreate having run.
     */
    protected UnityPlayer mUnityPlayer;
    private MopubListener m_MopubListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature must come before content is set, so it runs ahead of super.onCreate
        // and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        UnityApplication.mUnityActivity = this;
        // The command line travels as the string extra "unity"; it is written back to the intent
        // before the UnityPlayer is constructed, so the intent already holds any change a subclass
        // makes.
        String cmdLine = getIntent().getStringExtra("unity");
        cmdLine = updateUnityCommandLineArguments(cmdLine);
        getIntent().putExtra("unity", cmdLine);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        initImpressionListener();
        // ShowMetaAds later reads the advertising id from GaidUtil, which is initialized here.
        com.ralrelin.gaid.GaidUtil.init(this);
        IntallRefererHelper.obtainReferrer(this);
    }

    void initImpressionListener()
    {

    }

    public void setImpressionListener(MopubListener listener)
    {
        m_MopubListener = listener;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Later getIntent calls see the newest intent, but the command-line handling in onCreate
        // is not rerun for it.
        setIntent(intent);
    }

    @Override
    protected void onDestroy ()
    {
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is passed to the player; other trim levels reach just
        // the superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events, such as repeated keys or a character string, go straight to the
        // player; others take the normal path into onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // super is not called here or in onKeyDown, so the Activity's own key handling, such as
        // Back, does not run and the player's return value decides consumption.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @SuppressLint("MissingPermission")
    public static boolean AfInitSuccess(Context context) {
        FirebaseAnalytics.getInstance(context).setUserProperty("appsflyer_device_id", AppsFlyerLib.getInstance().getAppsFlyerUID(context));

        FirebaseAnalytics.getInstance(context).setUserProperty("openudid", OpenUDIDClient.getOpenUDID(context));
        return true;
    }
    public static boolean ShowMetaAds(Context context) {
        // The advertising id is logged under tag ooo and passed first, followed by fixed key and
        // id strings; returns true.
        Log.d("ooo",com.ralrelin.gaid.GaidUtil.getAdvertisingId());
        AppMetaActivity.start(context, com.ralrelin.gaid.GaidUtil.getAdvertisingId(),
                "YOUR_APP_KEY",
                "YOUR_APP_ID");
        return true;
    }

    // override this function to update the cmdLine
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        // The default returns the value unchanged, which is null when the launching intent has no
        // unity extra.
        return cmdLine;
    }


}
