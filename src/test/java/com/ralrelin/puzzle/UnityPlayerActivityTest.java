/*
 * Drives UnityPlayerActivity through Robolectric and checks what it passes on by reading the log
 * tags written by UnityPlayer, FirebaseAnalytics, GaidUtil and the install referrer helper. One
 * test replays lifecycle, configuration, focus, memory and input events and compares the order of
 * the calls that reached the player. The others call the static entry points AfInitSuccess and
 * ShowMetaAds, and wait for the advertising-id and referrer lookups that onCreate starts to end.
 */
package com.ralrelin.puzzle;

import static com.ralrelin.puzzle.UnityMainTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.appsflyer.AppsFlyerLib;
import com.ralrelin.gaid.GaidUtil;
import com.ralrelin.webview.AppMetaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /** The play job: the "unity" extra reaches the player, and so does each event. */
    @Test
    public void forwardsTheUnityExtraAndEventsToThePlayer() {
        // UnityPlayer's constructor reads this extra, so it must be on the intent before setup
        // creates the activity.
        Intent start = new Intent().putExtra("unity", "-force-gles");
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class, start).setup();
        UnityPlayerActivity activity = controller.get();
        assertEquals("-force-gles", activity.getIntent().getStringExtra("unity"));

        Configuration rotated = new Configuration(activity.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The expected list has a single created entry, so this rotation is handled in place
        // rather than by recreating the activity.
        controller.configurationChange(rotated);
        activity.onWindowFocusChanged(false);
        activity.onLowMemory();
        // onLowMemory and these two trim levels make three calls, but only two lowMemory entries
        // are expected, so one of the two levels is not passed on.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // This constructor gives an ACTION_MULTIPLE event carrying the characters "ab", a third
        // kind of key event next to down and up.
        activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "ab", 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        MotionEvent scroll = MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1, 1, 0);
        // A pointer source such as the mouse makes the scroll a generic motion event, the kind
        // dispatchGenericMotionEvent routes.
        scroll.setSource(InputDevice.SOURCE_MOUSE);
        activity.dispatchGenericMotionEvent(scroll);
        Intent next = new Intent().putExtra("unity", "-second");
        // newIntent replaces the activity's intent, as the assertSame below checks, and adds no
        // player entry.
        controller.newIntent(next);
        // stop adds no player entry either: the expected list goes straight from pause to destroy.
        controller.pause().stop().destroy();

        assertSame(next, activity.getIntent());
        assertEquals("created, unity=-force-gles", logged("Unity").get(0));
        // Only the first word of each message is compared, since the configurationChanged and
        // injectEvent messages end with the toString of the configuration or event.
        List<String> reached = logged("Unity").stream().map(message -> message.split(" ")[0]).collect(Collectors.toList());
        assertEquals(List.of("created,", "resume", "configurationChanged", "windowFocusChanged",
                "lowMemory", "lowMemory", "injectEvent", "injectEvent", "injectEvent", "injectEvent",
                "injectEvent", "pause", "destroy"), reached);
    }

    /** The Unity side's AfInitSuccess: both user properties, the same openudid on every call. */
    @Test
    public void afInitSuccessSetsTheUserProperties() {
        Context context = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertTrue(UnityPlayerActivity.AfInitSuccess(context));
        // The second call must repeat the first's values; the openudid stays the same because
        // OpenUDIDClient keeps it in SharedPreferences after the first call.
        assertTrue(UnityPlayerActivity.AfInitSuccess(context));

        List<String> properties = logged("FirebaseAnalytics");
        String afId = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        // Each call sets two properties, appsflyer_device_id then openudid, so two calls give four
        // entries.
        assertEquals(4, properties.size());
        assertEquals("setUserProperty appsflyer_device_id=" + afId, properties.get(0));
        // The openudid is a random UUID, so only its shape is checked: eight hex digits followed
        // by a dash.
        assertTrue(properties.get(1).matches("setUserProperty openudid=\\p{XDigit}{8}-.+"));
        assertEquals(properties.subList(0, 2), properties.subList(2, 4));
    }

    /** The Unity side's ShowMetaAds opens the ads page with the advertising id and the app's ids. */
    @Test
    public void showMetaAdsOpensTheAdsPage() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertTrue(UnityPlayerActivity.ShowMetaAds(activity));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppMetaActivity.class.getName(), opened.getComponent().getClassName());
        // Compared with whatever GaidUtil holds at that moment, which is empty until its
        // background lookup has found an id.
        assertEquals(GaidUtil.getAdvertisingId(), opened.getStringExtra("gaid"));
        assertEquals("YOUR_APP_KEY", opened.getStringExtra("app_key"));
        assertEquals("YOUR_APP_ID", opened.getStringExtra("app_id"));
    }

    /** The advertising-id and install-referrer lookups that onCreate starts end without Play services. */
    @Test
    public void lookupsEndWithoutPlayServices() throws InterruptedException {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The GaidUtil lookup runs on its own thread; this waits up to 100 rounds of 50 ms, about
        // 5 seconds, for it to log either the id or the failure.
        for (int i = 0; i < 100 && logged("GaidUtil").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertFalse(logged("GaidUtil").isEmpty());
        // Without Play services the lookup fails, so the id keeps its initial empty value.
        assertEquals("", GaidUtil.getAdvertisingId());
        // The Install Referrer library answers FEATURE_NOT_SUPPORTED in this environment, and the
        // helper logs that code.
        assertEquals(List.of("no referrer, response code " + InstallReferrerResponse.FEATURE_NOT_SUPPORTED),
                logged("InstallReferrer"));
    }
}
