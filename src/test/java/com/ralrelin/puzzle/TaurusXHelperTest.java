/*
 * Checks the w_ad_imp events built when the TaurusX tracker reports a shown ad, read back from
 * what FirebaseAnalytics logged under its tag, and the ADs lookups for ids that match no enum
 * value. Before each test the tracker's listener list is cleared and the application is created
 * again. The expected event text lists its keys in sorted order because the logged values are kept
 * in a TreeMap.
 */
package com.ralrelin.puzzle;

import static com.ralrelin.puzzle.UnityMainTest.logged;
import static org.junit.Assert.assertEquals;

import com.taurusx.ads.core.api.model.AdType;
import com.taurusx.ads.core.api.model.AdUnit;
import com.taurusx.ads.core.api.model.LineItem;
import com.taurusx.ads.core.api.model.Network;
import com.taurusx.ads.core.api.model.SecondaryLineItem;
import com.taurusx.ads.core.api.tracker.TaurusXAdsTracker;
import com.taurusx.ads.core.api.tracker.TrackerInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaurusXHelperTest {

    /**
     * Every earlier test's application registered a listener on the tracker, which outlives it:
     * they are dropped and this test's application is created again.
     */
    @Before
    public void onlyThisApplicationListens() throws ReflectiveOperationException {
        // The tracker has no method to remove a listener, so the private field is reached by
        // reflection; its name must match the tracker class.
        Field listeners = TaurusXAdsTracker.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(TaurusXAdsTracker.getInstance())).clear();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The ad impression job: a mediated ad shown gives one event with every field. */
    @Test
    public void shownAdLogsOneImpressionEvent() {
        // Network.ADMOB and AdType.INTERSTITIAL are expected back by their lower-case names, admob
        // and interstitial, and ecpm 1.5f prints as 1.5.
        LineItem lineItem = new LineItem(Network.ADMOB, AdType.INTERSTITIAL, new AdUnit("unit_1"), "net_unit_1", 1.5f);
        SecondaryLineItem mediated = new SecondaryLineItem(Network.FACEBOOK, "fb_unit_1", 0.75);
        TaurusXAdsTracker.getInstance().trackAdShown(new TrackerInfo(lineItem, mediated, "scene_1"));

        // source is the AdUnit id, pid the network ad unit id, item_id the scene id, and the m_
        // fields hold the mediated item's network name, unit id and eCPM.
        assertEquals(List.of("logEvent w_ad_imp {ecpm=1.5, item_id=scene_1, m_ecpm=0.75, m_pid=fb_unit_1, "
                + "m_sdk_name=facebook, pid=net_unit_1, sdk_name=admob, source=unit_1, type=interstitial}"), logged("FirebaseAnalytics"));
    }

    @Test
    public void emptyValuesAndMissingMediationAreLeftOut() {
        // An empty AdUnit id and scene, a null network unit id and a null mediated item leave
        // source, item_id, pid and every m_ key out, while an ecpm of 0 is still sent, as 0.0.
        LineItem lineItem = new LineItem(Network.UNITY, AdType.REWARDED_VIDEO, new AdUnit(""), null, 0f);
        TaurusXAdsTracker.getInstance().trackAdShown(new TrackerInfo(lineItem, null, ""));

        assertEquals(List.of("logEvent w_ad_imp {ecpm=0.0, sdk_name=unity, type=rewarded_video}"), logged("FirebaseAnalytics"));
    }

    @Test
    public void unknownIdsPassThroughUnchanged() {
        // 999 matches no Network id (1 to 5) and 99 no AdType number (1 to 4), so each comes back
        // as given.
        assertEquals("999", ADs.transSdkName("999"));
        assertEquals("99", ADs.transType("99"));
    }
}
