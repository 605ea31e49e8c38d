/*
 * Tests UnityMain, the launcher activity, which either opens UnityPlayerActivity or just finishes
 * depending on UnityApplication.mUnityActivity. That field is static and survives from one test to
 * the next, so it is reset to null before each. The logged helper, also used by the other tests in
 * this package, reads back the messages ShadowLog captured under a tag.
 */
package com.ralrelin.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityMainTest {

    @Before
    public void noPlayerYet() {
        // Without this reset, a player activity set up in an earlier test could change what
        // UnityMain does here.
        UnityApplication.mUnityActivity = null;
    }

    /** The launch job, started as the launcher starts it. */
    @Test
    public void launcherOpensThePlayerAndFinishes() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage finds UnityMain only if the manifest declares it as the
        // launcher activity.
        assertEquals(UnityMain.class.getName(), launch.getComponent().getClassName());

        UnityMain main = Robolectric.buildActivity(UnityMain.class, launch).setup().get();
        assertTrue(main.isFinishing());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), opened.getComponent().getClassName());

        // The opened intent carries no unity extra, so UnityPlayer logs null when it is created.
        Robolectric.buildActivity(UnityPlayerActivity.class, opened).setup();
        assertEquals(List.of("created, unity=null", "resume"), logged("Unity"));
    }

    @Test
    public void onlyFinishesWhenAPlayerExists() {
        // A player activity is set up first, before UnityMain runs.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();

        UnityMain main = Robolectric.buildActivity(UnityMain.class).setup().get();
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** What was logged under the tag in this test, such as what reached the Unity stand-in. */
    static List<String> logged(String tag) {
        // item.msg keeps just the message text, dropping the level and any throwable.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
